package com.project.gottago.ui;

import com.lib.thirdparty.a.a.a.a.SwipeRefreshHelper;
import com.project.gottago.control.AppModel;
import com.project.gottago.control.FriendListCallback;

/**
 * Refresh hook for the friends list. It requests friends and arms a timeout check.
 */
class FriendsRefreshCallback implements SwipeRefreshHelper.OnSwipeRefreshListener {
    final UserManagementMyFriendsListPage page;

    FriendsRefreshCallback(UserManagementMyFriendsListPage page) {
        this.page = page;
    }

    @Override
    public void onRefresh() {
        // The page is cast to FriendListCallback, so it must implement that interface.
        AppModel.getInstance().getUserModel().setCallback((FriendListCallback) page);
        // The check fires 3000 ms later and only acts if the refresh is still unfinished.
        page.handler.postDelayed(new FriendsRefreshTimeoutRunnable(this), 3000);
    }
}
