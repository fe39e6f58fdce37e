/*
 * Delayed task that tells the team list's load-more helper loading has finished, passing true to
 * loadMoreComplete.
 */
package com.project.gottago.ui;

class ExpeditionLoadMoreTask implements Runnable {
    final ExpeditionLoadMoreListener owner;

    ExpeditionLoadMoreTask(ExpeditionLoadMoreListener loadMoreListener) {
        owner = loadMoreListener;
    }

    @Override
    public void run() {
        owner.owner.loadMoreHelper.loadMoreComplete(true);
    }
}
