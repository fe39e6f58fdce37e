/*
 * Removes the offline map of the selected download row through the activity's offline map, then
 * refreshes the list.
 */
package com.project.gottago.ui;

import android.view.View;

import com.baidu.mapapi.map.offline.MKOLUpdateElement;

class OfflineDeleteClickListener implements View.OnClickListener {
    final OfflineDownloadAdapter adapter;

    OfflineDeleteClickListener(OfflineDownloadAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(final View v) {
        // Acts on the adapter's selectedPosition, not on the row that was tapped. The delete
        // button only shows on the selected row, so the two are the same.
        this.adapter.activity.offlineMap.remove(((MKOLUpdateElement) this.adapter.getItem(this.adapter.selectedPosition)).cityID);
        this.adapter.activity.updateList();
    }
}
