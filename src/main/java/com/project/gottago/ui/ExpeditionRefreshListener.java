package com.project.gottago.ui;

import com.lib.thirdparty.a.a.a.a.s;

class ExpeditionRefreshListener implements s {
    final ExpeditionTeamList owner;

    ExpeditionRefreshListener(ExpeditionTeamList activity) {
        owner = activity;
    }

    /**
     * Finishes the refresh state after a fixed 1000 ms delay; nothing is loaded here.
     */
    @Override
    public void b() {
        owner.handler.postDelayed(new ExpeditionRefreshTask(this), 1000);
    }
}
