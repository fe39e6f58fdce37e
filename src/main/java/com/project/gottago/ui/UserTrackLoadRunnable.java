package com.project.gottago.ui;

/**
 * Calls refreshComplete() on refreshHelper to end the load-more step.
 */
class UserTrackLoadRunnable implements Runnable{
    final UserTrackLoadListener listener;
    UserTrackLoadRunnable(UserTrackLoadListener userTrackLoadListener){
        listener = userTrackLoadListener;
    }
    @Override
    public void run() {
        listener.page.refreshHelper.refreshComplete();
    }
}
