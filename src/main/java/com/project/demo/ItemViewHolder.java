/*
 * Holds one demo row. When the row root is a SwipeLayout, the holder sets pull-out mode, attaches
 * the control body as the right-edge drag view and registers a swipe listener. It then inflates
 * the cell content into the row's container and looks up the title, the badge button, the image
 * and the action layout. Each of these fields stays null when its view is missing, and all of this
 * content setup is skipped when the container is absent.
 */
package com.project.demo;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lib.bb.daiqi.BadgedIconButton;
import com.daimajia.swipe.SwipeLayout;
import com.rey.material.widget.LinearLayout;
import com.project.gottago.ui.widget.MyImageViewEx;

class ItemViewHolder extends RecyclerView.ViewHolder {
    final DemoPage page;
    /**
     * Set only when the container exists; otherwise it stays null.
     */
    public Context context;
        
    TextView title = null;
    BadgedIconButton badgeButton = null;
    MyImageViewEx imageView = null;
    LinearLayout actionLayout = null;
    android.widget.LinearLayout container = null;
    /**
     * Field initializers run before the constructor body, so this listener already exists when the
     * constructor registers it.
     */
    SwipeLayout.SwipeListener swipeListener = new SwipeStateListener(this);

    public ItemViewHolder(DemoPage p, View itemView) {
        super(itemView);
        
        page = p;
        
        if (itemView instanceof SwipeLayout) {
            SwipeLayout layout = (SwipeLayout) itemView;
            layout.setShowMode(SwipeLayout.ShowMode.PullOut);
            View bottomView = itemView.findViewById(R.id.control_body);
            layout.addDrag(SwipeLayout.DragEdge.Right, bottomView);
            layout.addSwipeListener(swipeListener);
        }
        
        container = (android.widget.LinearLayout) itemView.findViewById(R.id.linearlayout_recyclerview_cell_holder);
        if (container != null) {
            Context c = container.getContext();
            context = c;
            LayoutInflater inflater = LayoutInflater.from(c);
            // With attachToRoot true, inflate returns the container itself, so the lookups below
            // search the whole container.
            View v = inflater.inflate(R.layout.linearlayout_recyclerview_itemview, container, true);
            
            actionLayout = (LinearLayout) v.findViewById(R.id.swipyrefreshlayout);
            title = (TextView) v.findViewById(R.id.textview_title);
            badgeButton = (BadgedIconButton) v.findViewById(R.id.badged_icon_hello_world);
            imageView = (MyImageViewEx) v.findViewById(R.id.image);
            
            if (badgeButton != null)
                badgeButton.initBadge();
            if (actionLayout != null)
                actionLayout.setOnClickListener(page.buttonListener);
        }
    }
}
