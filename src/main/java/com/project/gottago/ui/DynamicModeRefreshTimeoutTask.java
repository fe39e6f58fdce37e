/*
 * Timeout task posted by the swipe-refresh listener. If the refresh layout is still refreshing, it
 * turns the indicator off and shows a short toast; otherwise it does nothing.
 */
package com.project.gottago.ui;

import android.widget.Toast;

class DynamicModeRefreshTimeoutTask implements Runnable {
    final DynamicModeRefreshListener owner;

    DynamicModeRefreshTimeoutTask(DynamicModeRefreshListener dynamicModeRefreshListener) {
        owner = dynamicModeRefreshListener;
    }

    @Override
    public void run() {
        if (owner.owner.refreshLayout.isRefreshing()) {
            owner.owner.refreshLayout.setRefreshing(false);
            Toast.makeText(owner.owner.context, "刷新超时", Toast.LENGTH_SHORT).show();
        }
    }
}
