/*
 * RecyclerView view holder that keeps the item view it was built with and returns it from getView.
 */
package com.lib.widgets;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SimpleViewHolder extends RecyclerView.ViewHolder{

    private View view = null;

    public SimpleViewHolder(View itemView) {
        super(itemView);
        this.view = itemView;
    }

    public View getView(){
        return view;
    }
}
