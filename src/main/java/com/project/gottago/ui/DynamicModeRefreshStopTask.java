/*
 * Timeout task posted by the refresh starter. If the refresh indicator is still spinning, it stops
 * it and shows a short toast; otherwise it does nothing.
 */
package com.project.gottago.ui;

import android.widget.Toast;

class DynamicModeRefreshStopTask implements Runnable {
    final DynamicModeRefreshStarter owner;

    DynamicModeRefreshStopTask(DynamicModeRefreshStarter starter) {
        owner = starter;
    }

    @Override
    public void run() {
        if (owner.owner.refreshLayout.isRefreshing()) {
            owner.owner.refreshLayout.setRefreshing(false);
            Toast.makeText(owner.owner.context, "刷新超时", Toast.LENGTH_SHORT).show();
        }
    }
}
