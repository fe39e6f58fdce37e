/*
 * Refresh handler that waits one second on the page's handler before a RefreshDataRunnable
 * rebuilds the list.
 */
package com.project.demo;

import com.lib.thirdparty.pulltorefresh.swipe.list.listener.OnRefreshListener;

class RefreshListener implements OnRefreshListener {
    final DemoPage page;

    RefreshListener(DemoPage page) {
        super();
        this.page = page;
    }
    
    @Override
    public void onRefresh() {
        int ms = 1000;
        page.handler.postDelayed(new RefreshDataRunnable(this), ms);
    }
}
