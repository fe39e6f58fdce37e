/*
 * Delayed task that calls refreshComplete on the team list's load-more helper to end its refresh
 * state.
 */
package com.project.gottago.ui;

class ExpeditionRefreshTask implements Runnable {
    final ExpeditionRefreshListener owner;

    ExpeditionRefreshTask(ExpeditionRefreshListener refreshListener) {
        owner = refreshListener;
    }

    @Override
    public void run() {
        owner.owner.loadMoreHelper.refreshComplete();
    }
}
