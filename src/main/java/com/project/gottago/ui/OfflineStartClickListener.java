/*
 * Starts the download of the selected row through the activity's offline map, then refreshes the
 * list. The same listener serves suspended rows and finished rows that have an update.
 */
package com.project.gottago.ui;

import android.view.View;

import com.baidu.mapapi.map.offline.MKOLUpdateElement;

class OfflineStartClickListener implements View.OnClickListener {
    final OfflineDownloadAdapter adapter;

    OfflineStartClickListener(OfflineDownloadAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(final View v) {
        // Reads the element at selectedPosition, which is set on any row whose action button is
        // visible.
        this.adapter.activity.offlineMap.start(((MKOLUpdateElement) this.adapter.getItem(this.adapter.selectedPosition)).cityID);
        this.adapter.activity.updateList();
    }
}
