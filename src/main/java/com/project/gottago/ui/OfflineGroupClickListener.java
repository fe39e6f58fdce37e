/*
 * Starts an offline download for a tapped city group, then switches to the download tab.
 */
package com.project.gottago.ui;

import android.view.View;
import android.widget.ExpandableListView;

import com.baidu.mapapi.map.offline.MKOLSearchRecord;
import com.common.base.util.Logger;

class OfflineGroupClickListener implements ExpandableListView.OnGroupClickListener {
    final OfflineActivity activity;

    OfflineGroupClickListener(OfflineActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, final View v,
                                int groupPosition, long id) {

        // getGroup returns null for title rows, so tapping them starts nothing.
        MKOLSearchRecord r = (MKOLSearchRecord) activity.cityAdapter.getGroup(groupPosition);
        // Type 1 records start no download, matching the adapter hiding their status and size.
        if (r != null && r.cityType != 1) {
            activity.offlineMap.start(r.cityID);
            activity.downloadTabListener.onClick(activity.downloadTab);
            Logger.log(4, "download: " + r.cityName);
        }

        Logger.log(4, "download: " + groupPosition);
        // Returning false lets the list expand or collapse the group as usual.
        return false;
    }
}
