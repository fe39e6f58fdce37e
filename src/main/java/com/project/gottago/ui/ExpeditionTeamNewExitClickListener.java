/*
 * Exit button handler that calls quitFleet on the current user's team model and then finishes the
 * new team screen.
 */
package com.project.gottago.ui;

import android.view.View;

import com.project.gottago.control.AppModel;

class ExpeditionTeamNewExitClickListener implements View.OnClickListener {
    final ExpeditionTeamNew screen;
    ExpeditionTeamNewExitClickListener(ExpeditionTeamNew screen1) {
        screen = screen1;
    }

    @Override
    public void onClick(View v) {
        AppModel.getInstance().getUserModel().getTeamModel().quitFleet("");
        screen.finish();
    }
}
