/*
 * Holds the views of one swipeable team row. The item view is a SwipeLayout whose right edge pulls
 * out the bottom wrapper, which holds the delete button. The layout given by contentId is inflated
 * into the main content area. The row container, name, flag icon and radio button are then found
 * there for the adapter to bind.
 */
package com.project.gottago.ui;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lib.bb.daiqi.BadgedIconButton;
import com.daimajia.swipe.SwipeLayout;
import com.rey.material.widget.LinearLayout;
import com.rey.material.widget.RadioButton;
import com.project.gottago.R;

class ExpeditionTeamViewHolder extends RecyclerView.ViewHolder {
    final ExpeditionTeamList team;
    TextView nameText = null;
    BadgedIconButton badgeButton = null;
    LinearLayout container = null;
    RadioButton radioButton = null;
    BadgedIconButton deleteButton = null;
    SwipeLayout swipeLayout = null;
    private View rowView;
    private android.widget.LinearLayout contentLayout = null;
    private SwipeLayout.SwipeListener swipeListener = new ExpeditionTeamSwipeListener(this);

    public ExpeditionTeamViewHolder(ExpeditionTeamList team, View itemView, int contentId) {
        super(itemView);
        this.team = team;
        // Swipe setup runs only when the root is a SwipeLayout; otherwise swipeLayout stays null.
        if (itemView instanceof SwipeLayout) {
            swipeLayout = (SwipeLayout)itemView;
            swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
            swipeLayout.addDrag(SwipeLayout.DragEdge.Right, itemView.findViewById(R.id.bootom_wrapper));
            swipeLayout.addSwipeListener(swipeListener);
        }
        contentLayout = (android.widget.LinearLayout)itemView.findViewById(R.id.main_content);
        if (contentLayout != null) {
            // Inflating with attach set to true returns contentLayout itself, so the later lookups
            // search the inflated row through its parent.
            rowView = LayoutInflater.from(contentLayout.getContext()).inflate(contentId, contentLayout, true);
            container = (LinearLayout)rowView.findViewById(R.id.container);
            nameText = (TextView) rowView.findViewById(R.id.package_name);
            badgeButton = (BadgedIconButton) rowView.findViewById(R.id.icon);
            radioButton = (RadioButton) rowView.findViewById(R.id.checkbox);
            // The delete button sits in the swipe wrapper, outside the inflated row, so it is
            // looked up from itemView.
            deleteButton = (BadgedIconButton) itemView.findViewById(R.id.delete);
        }
    }

}
