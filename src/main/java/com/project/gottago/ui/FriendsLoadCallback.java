/*
 * Load-more listener for the friends list: each request posts a FriendsDelayedReloadRunnable on
 * the page's handler, which ends the load-more state one second later.
 */
package com.project.gottago.ui;

import com.lib.thirdparty.a.a.a.a.OnLoadMoreListener;

class FriendsLoadCallback implements OnLoadMoreListener {
    final UserManagementMyFriendsListPage page;

    FriendsLoadCallback(UserManagementMyFriendsListPage page) {
        this.page = page;
    }

    @Override
    public void loadMore() {
        page.handler.postDelayed(new FriendsDelayedReloadRunnable(this), 1000);
    }
}
