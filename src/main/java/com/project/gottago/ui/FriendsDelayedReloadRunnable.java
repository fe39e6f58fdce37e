/*
 * Runnable posted by FriendsLoadCallback; when it runs, it ends the friends list view's load-more
 * state through the callback's page.
 */
package com.project.gottago.ui;

class FriendsDelayedReloadRunnable implements Runnable {
    final FriendsLoadCallback callback;

    FriendsDelayedReloadRunnable(FriendsLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.page.listView.loadMoreComplete(true);
    }
}
