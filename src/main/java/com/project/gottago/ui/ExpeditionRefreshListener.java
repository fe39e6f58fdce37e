/*
 * On swipe refresh, posts a task on the page's handler that ends the refresh state one second
 * later, without loading any data here.
 */
package com.project.gottago.ui;

import com.lib.thirdparty.a.a.a.a.SwipeRefreshHelper;

class ExpeditionRefreshListener implements SwipeRefreshHelper.OnSwipeRefreshListener {
    final ExpeditionTeamList owner;

    ExpeditionRefreshListener(ExpeditionTeamList activity) {
        owner = activity;
    }

    @Override
    public void onRefresh() {
        owner.handler.postDelayed(new ExpeditionRefreshTask(this), 1000);
    }
}
