/*
 * Pauses the download of the selected row through the activity's offline map, then refreshes the
 * list.
 */
package com.project.gottago.ui;

import android.view.View;

import com.baidu.mapapi.map.offline.MKOLUpdateElement;

class OfflinePauseClickListener implements View.OnClickListener {
    final OfflineDownloadAdapter adapter;

    OfflinePauseClickListener(OfflineDownloadAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(final View v) {
        // Reads the element at selectedPosition, which is set on any row whose pause button is
        // visible.
        this.adapter.activity.offlineMap.pause(((MKOLUpdateElement) this.adapter.getItem(this.adapter.selectedPosition)).cityID);
        this.adapter.activity.updateList();
    }
}
