/*
 * Switches the offline activity between its download list and its city list, by the id of the
 * tapped tab. The chosen tab gets highlight text on the pane background, the other tab takes the
 * reverse colors, and only the matching list stays visible. The group and child click listeners
 * call onClick with downloadTab to jump to the download list.
 */
package com.project.gottago.ui;

import android.view.View;

import com.common.base.util.Logger;
import com.project.gottago.R;

class OfflineTabClickListener implements View.OnClickListener {
    final OfflineActivity activity;

    OfflineTabClickListener(OfflineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        // A view with any other id changes nothing.
        if (v.getId() == R.id.offline_tab_download) {
            this.activity.downloadTab.setTextColor(activity.getResources().getColor(R.color.offline_highlight));
            this.activity.downloadTab.setBackgroundColor(activity.getResources().getColor(R.color.repeat_pane_block_background));
            this.activity.cityTab.setTextColor(activity.getResources().getColor(R.color.repeat_pane_block_background));
            this.activity.cityTab.setBackgroundColor(activity.getResources().getColor(R.color.offline_highlight_bg));
            this.activity.downloadListView.setVisibility(View.VISIBLE);
            this.activity.cityListView.setVisibility(View.GONE);
            Logger.log(4, "show download");
        } else if (v.getId() == R.id.offline_tab_city) {
            this.activity.cityTab.setTextColor(activity.getResources().getColor(R.color.offline_highlight));
            this.activity.cityTab.setBackgroundColor(activity.getResources().getColor(R.color.repeat_pane_block_background));
            this.activity.downloadTab.setTextColor(activity.getResources().getColor(R.color.repeat_pane_block_background));
            this.activity.downloadTab.setBackgroundColor(activity.getResources().getColor(R.color.offline_highlight_bg));
            this.activity.downloadListView.setVisibility(View.GONE);
            this.activity.cityListView.setVisibility(View.VISIBLE);
            Logger.log(4, "show city");
        }
    }
}
