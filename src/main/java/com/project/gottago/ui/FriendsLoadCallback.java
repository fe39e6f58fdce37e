package com.project.gottago.ui;

import com.lib.thirdparty.a.a.a.a.j;

/**
 * Load hook for the friends list. It defers its work by 1000 ms.
 */
class FriendsLoadCallback implements j {
    final UserManagementMyFriendsListPage page;

    FriendsLoadCallback(UserManagementMyFriendsListPage page) {
        this.page = page;
    }

    @Override
    public void a() {
        page.handler.postDelayed(new FriendsDelayedReloadRunnable(this), 1000);
    }
}
