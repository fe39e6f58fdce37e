/*
 * Runnable that starts an automatic refresh on the friends list page's list view when it runs.
 */
package com.project.gottago.ui;

class FriendsRefreshRunnable implements Runnable {
    final UserManagementMyFriendsListPage page;

    FriendsRefreshRunnable(UserManagementMyFriendsListPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        page.listView.autoRefresh();
    }
}
