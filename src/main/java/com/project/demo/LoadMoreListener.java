/*
 * Load-more handler that waits one second on the page's handler and then runs a LoadMoreRunnable
 * to append an item and end the loading state.
 */
package com.project.demo;

import com.lib.thirdparty.pulltorefresh.swipe.list.listener.OnLoadMoreListener;

class LoadMoreListener implements OnLoadMoreListener {
    
    final DemoPage page;

    LoadMoreListener(DemoPage page) {
        super();
        this.page = page;
    }
    
    @Override
    public void onLoadMore() {
        int ms = 1000;
        page.handler.postDelayed(new LoadMoreRunnable(this), ms);
    }
}
