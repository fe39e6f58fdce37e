/*
 * On load-more, asks the page's controller for more items, then posts a task that ends the
 * load-more state 3 seconds later, whether or not loading has finished.
 */
package com.project.gottago.ui;

import com.lib.thirdparty.cjj.loadmore.OnLoadMoreListener;

class DynamicModeLoadMoreListener implements OnLoadMoreListener {
    final DynamicMode owner;

    DynamicModeLoadMoreListener(DynamicMode activity) {
        owner = activity;
    }

    @Override
    public void onLoadMore() {
        owner.controller.loadMoreItems();
        // end the load-more state after 3 seconds
        owner.handler.postDelayed(new DynamicModeLoadMoreTask(this), 3000);
    }
}
