/*
 * Marks the tapped download row as selected so the adapter shows its action buttons, then rebuilds
 * the list through updateList.
 */
package com.project.gottago.ui;

import android.view.View;
import android.widget.AdapterView;

import com.common.base.util.Logger;

class OfflineItemClickListener implements AdapterView.OnItemClickListener {
    final OfflineActivity activity;

    OfflineItemClickListener(OfflineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View v, int position, long id) {
        // Tapping the selected row again keeps it selected; nothing here clears the selection.
        activity.downloadAdapter.selectedPosition = position;
        Logger.log(4, "downloadListView: onitemclick" + position);

        activity.updateList();
    }
}
