/*
 * Routes clicks for an ActivityItem: a view with id 0x7F0C0065 calls notifyFavorite, while a click
 * on an ActivityItem view sends its activityId to the item's listener, if one is set.
 */
package com.project.gottago.ui.widget;

import android.view.View;

class ActivityItemClickListener implements View.OnClickListener {
    final ActivityItem item;

    ActivityItemClickListener(ActivityItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == 0x7F0C0065) {
            this.item.notifyFavorite();
        }
        else if(v instanceof ActivityItem && this.item.listener != null) {
            this.item.listener.onNotify(1880166401, Integer.valueOf(this.item.activityId));
        }
    }
}
