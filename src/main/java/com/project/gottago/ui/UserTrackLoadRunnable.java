package com.project.gottago.ui;

/**
 * Calls b() on refreshHelper to end the load-more step.
 */
class UserTrackLoadRunnable implements Runnable{
    final UserTrackLoadListener listener;
    UserTrackLoadRunnable(UserTrackLoadListener userTrackLoadListener){
        listener = userTrackLoadListener;
    }
    @Override
    public void run() {
        listener.page.refreshHelper.b();
    }
}
