/*
 * On load-more, only posts a task on the page's handler that marks loading complete one second
 * later; it fetches nothing itself.
 */
package com.project.gottago.ui;

import com.lib.thirdparty.a.a.a.a.OnLoadMoreListener;

class ExpeditionLoadMoreListener implements OnLoadMoreListener {
    final ExpeditionTeamList owner;

    ExpeditionLoadMoreListener(ExpeditionTeamList activity) {
        owner = activity;
    }

    @Override
    public void loadMore() {
        owner.handler.postDelayed(new ExpeditionLoadMoreTask(this), 1000);
    }
}
