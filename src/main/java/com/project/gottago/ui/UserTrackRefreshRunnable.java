package com.project.gottago.ui;

/**
 * Calls loadMoreComplete(true) on refreshHelper to end the refresh.
 */
class UserTrackRefreshRunnable implements Runnable{
    final UserTrackRefreshListener listener;
    UserTrackRefreshRunnable(UserTrackRefreshListener userTrackRefreshListener){
        listener = userTrackRefreshListener;
    }
    @Override
    public void run() {
        // Passes true here, where the load runnable calls refreshComplete() with no argument.
        listener.page.refreshHelper.loadMoreComplete(true);
    }
}
