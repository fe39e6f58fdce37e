/*
 * On a swipe refresh, posts UserTrackLoadRunnable to the page's handler with a one-second delay;
 * that runnable then calls refreshComplete on page.refreshHelper.
 */
package com.project.gottago.ui;

class UserTrackLoadListener implements com.lib.thirdparty.a.a.a.a.SwipeRefreshHelper.OnSwipeRefreshListener{
    final UserTrackList page;
    UserTrackLoadListener(UserTrackList userTrackList){
        page = userTrackList;
    }
    @Override
    public void onRefresh() {
        page.handler.postDelayed(new UserTrackLoadRunnable(this), 1000);
    }
}
