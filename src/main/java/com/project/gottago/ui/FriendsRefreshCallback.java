/*
 * Swipe-refresh listener for the friends list. Each refresh registers the page as the user model's
 * callback and then schedules FriendsRefreshTimeoutRunnable for three seconds later. If the friend
 * list has not loaded by then, that runnable stops the refresh.
 */
package com.project.gottago.ui;

import com.lib.thirdparty.a.a.a.a.SwipeRefreshHelper;
import com.project.gottago.control.AppModel;

class FriendsRefreshCallback implements SwipeRefreshHelper.OnSwipeRefreshListener {
    final UserManagementMyFriendsListPage page;

    FriendsRefreshCallback(UserManagementMyFriendsListPage page) {
        this.page = page;
    }

    @Override
    public void onRefresh() {
        // The page itself is the FriendListCallback that hears the friend list.
        AppModel.getInstance().getUserModel().setCallback(page);
        page.handler.postDelayed(new FriendsRefreshTimeoutRunnable(this), 3000);
    }
}
