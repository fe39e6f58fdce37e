/*
 * Wraps an inflated activity card and initializes it once with the context and notifier when the
 * holder is created, so later binds only need to set data.
 */
package com.project.gottago.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.common.base.util.Notifier;
import com.project.gottago.ui.widget.ActivityItem;

public class ActivityViewHolder extends RecyclerView.ViewHolder {
    public ActivityViewHolder(Context context, View view, Notifier listener ) {
        super(view);
        ActivityItem card = (ActivityItem)view;
        if(null != card) {
            card.initialize(context, listener);
        }
    }         
}
