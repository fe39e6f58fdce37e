/*
 * Starts an offline map download for the tapped child row of the city list, then switches to the
 * download tab.
 */
package com.project.gottago.ui;

import android.view.View;
import android.widget.ExpandableListView;

import com.baidu.mapapi.map.offline.MKOLSearchRecord;
import com.common.base.util.Logger;

import java.util.ArrayList;

class OfflineChildClickListener implements ExpandableListView.OnChildClickListener {
    final OfflineActivity activity;

    OfflineChildClickListener(OfflineActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, final View v,
                                int groupPosition, int childPosition, long id) {

            // Uses the same mapping as the adapter: groups below groupOffset are title and city
            // rows. With groupOffset 6, group 7 reads cities[1], and the child position picks the
            // record within it.
            MKOLSearchRecord r = ((ArrayList<MKOLSearchRecord>) (activity.cityAdapter.cities.get(groupPosition - (activity.cityAdapter.groupOffset)))).get(childPosition);
            activity.offlineMap.start(r.cityID);
            // Calls the tab listener directly, as if the download tab had been tapped.
            activity.downloadTabListener.onClick(activity.downloadTab);
            Logger.log(4, "children download: " + groupPosition + ":" + childPosition + ":" + r.cityName);
        // Returning false leaves the click unconsumed, so the list's default child-click handling
        // still runs.
        return false;
    }
}
