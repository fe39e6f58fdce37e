/*
 * Switches the city list adapter between its modes as the search text changes, and refills the
 * activity's searchResults to match.
 */
package com.project.gottago.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.baidu.mapapi.map.offline.MKOLSearchRecord;
import com.common.base.util.Logger;

import java.util.ArrayList;

class OfflineSearchTextWatcher implements TextWatcher {
    final OfflineActivity activity;

    OfflineSearchTextWatcher(OfflineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start,
                                  int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {

        // Empty text restores mode 0, with searchResults holding the full offline city list as the
        // "all cities" section.
        if (s.length() == 0) {
            Logger.log(4, "onTextChanged: (0)");
            activity.cityAdapter.mode = 0;
            ArrayList<MKOLSearchRecord> records1 = activity.offlineMap
                    .getOfflineCityList();
            // Cleared and refilled in place rather than replaced, because the adapter reads the
            // activity's list on every call.
            activity.searchResults.clear();
            activity.searchResults.addAll(records1);
        } else {
            ArrayList<MKOLSearchRecord> records2 = activity.offlineMap
                    .searchCity(s.toString());
            // A null search result means no match, so mode 2 shows the single "not found" row.
            if (records2 == null) {
                activity.cityAdapter.mode = 2;
                Logger.log(4, "onTextChanged: (1)");
                activity.searchResults.clear();
            } else {
                activity.cityAdapter.mode = 1;
                Logger.log(4, "onTextChanged: (2)");
                activity.searchResults.clear();
                activity.searchResults.addAll(records2);
            }
        }
        // Runs after every branch so the list redraws with the new mode and results.
        activity.cityAdapter.notifyDataSetChanged();
    }
}
