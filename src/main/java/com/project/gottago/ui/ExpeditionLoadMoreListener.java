package com.project.gottago.ui;

import com.lib.thirdparty.a.a.a.a.j;

class ExpeditionLoadMoreListener implements j {
    final ExpeditionTeamList owner;

    ExpeditionLoadMoreListener(ExpeditionTeamList activity) {
        owner = activity;
    }

    /**
     * Finishes load-more after a fixed 1000 ms delay; nothing is loaded here.
     */
    @Override
    public void a() {
        owner.handler.postDelayed(new ExpeditionLoadMoreTask(this), 1000);
    }
}
