/*
 * RecyclerView view holder. For a SwipeLayout item, it sets pull-out mode with a right-edge drag
 * to the bottom wrapper, registers the caller's listener if one is given, and inflates the custom
 * layout into the horizontal content layout. Any other item view is cast to LinearLayout and used
 * as the custom view itself.
 */
package com.lib.widgets;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.daimajia.swipe.SwipeLayout;

public class SwipeViewHolder extends RecyclerView.ViewHolder{

    LinearLayout contentLayout = null;
    View customView = null;
    SwipeLayout swipeLayout = null;

    SwipeLayout.SwipeListener swipeListener;

    public SwipeViewHolder(View itemView, int customLayoutId, SwipeLayout.SwipeListener swipeListener) {
        super(itemView);

        // The field gets an adapter with empty callbacks; only the constructor argument is
        // registered on the layout.
        this.swipeListener = new SwipeListenerAdapter(this);


        if (itemView instanceof  SwipeLayout){

            this.swipeLayout = (SwipeLayout)itemView;
            this.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
            this.swipeLayout.addDrag(SwipeLayout.DragEdge.Right, itemView.findViewById(R.id.list_swipe_bottom_wrapper));

            if (swipeListener != null){
                this.swipeLayout.addSwipeListener(swipeListener);
            }
            this.contentLayout = (LinearLayout)itemView.findViewById(R.id.list_horizontal_layout);

            if (this.contentLayout != null){
                // With attachToRoot true, inflate returns contentLayout itself, so customView is
                // the container and not the inflated child.
                this.customView = LayoutInflater.from(this.contentLayout.getContext()).inflate(customLayoutId, this.contentLayout, true);
            }
        }else{
            this.customView = (LinearLayout)itemView;
        }
    }


    public View getCustomView(){
        return  customView;
    }

}
