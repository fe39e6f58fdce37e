/*
 * Holder for head and tail rows that keeps the page and finds its title view by a numeric id;
 * title is null when no such view exists.
 */
package com.project.demo;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

class TextViewHolder extends RecyclerView.ViewHolder {
    final DemoPage page;
    TextView title = null;

    public TextViewHolder(DemoPage p, View itemView) {
        super(itemView);
        
        page = p;
        title = (TextView) itemView.findViewById(2131493451);
    }
}
