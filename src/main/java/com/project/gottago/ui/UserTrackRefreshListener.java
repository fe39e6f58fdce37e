/*
 * On a load-more request, posts UserTrackRefreshRunnable to the page's handler one second later;
 * that runnable reports loadMoreComplete(true) to page.refreshHelper.
 */
package com.project.gottago.ui;

class UserTrackRefreshListener implements com.lib.thirdparty.a.a.a.a.OnLoadMoreListener{
    final UserTrackList page;
    UserTrackRefreshListener(UserTrackList userTrackList){
        page = userTrackList;
    }
    @Override
    public void loadMore() {
        page.handler.postDelayed(new UserTrackRefreshRunnable(this), 1000);
    }
}
