/*
 * Runs on the page's handler and calls finishLoadMore on its recycler view, reaching the page
 * through the listener's owner.
 */
package com.project.gottago.ui;

class DynamicModeLoadMoreTask implements Runnable {
    final DynamicModeLoadMoreListener owner;

    DynamicModeLoadMoreTask(DynamicModeLoadMoreListener dynamicModeLoadMoreListener) {
        owner = dynamicModeLoadMoreListener;
    }

    @Override
    public void run() {
        owner.owner.recyclerView.finishLoadMore();
    }
}
