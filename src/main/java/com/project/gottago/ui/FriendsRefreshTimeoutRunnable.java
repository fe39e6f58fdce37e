/*
 * Timeout check scheduled three seconds after a friends refresh starts. If the user model still
 * reports the friend list as not loaded, it ends the refresh, re-enables load-more and shows a
 * short toast; otherwise it does nothing.
 */
package com.project.gottago.ui;

import android.widget.Toast;

import com.project.gottago.control.AppModel;

class FriendsRefreshTimeoutRunnable implements Runnable {
    final FriendsRefreshCallback callback;

    FriendsRefreshTimeoutRunnable(FriendsRefreshCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (!(AppModel.getInstance().getUserModel().isFriendListLoaded())) {
            callback.page.listView.refreshComplete();
            callback.page.listView.setLoadMoreEnable(true);
            Toast.makeText(callback.page, "刷新超时", Toast.LENGTH_SHORT).show();
        }
    }
}
