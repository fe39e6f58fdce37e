/*
 * RecyclerView view holder that finds the item's title TextView once, at construction, for binding
 * code to set.
 */
package com.lib.widgets;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

public class TextItemViewHolder extends RecyclerView.ViewHolder{
    public TextView titleView = null;
    public TextItemViewHolder(View itemView) {
        super(itemView);
        titleView  = (TextView)itemView.findViewById(R.id.text_item_title);
    }
}
