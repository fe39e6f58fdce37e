/*
 * On any click, quits the user's current fleet through the team model and then closes the team
 * details page.
 */
package com.project.gottago.ui;

import android.view.View;

import com.project.gottago.control.AppModel;

class ExpeditionDetailsClickListener implements View.OnClickListener {
    final ExpeditionTeamDetails owner;

    ExpeditionDetailsClickListener(ExpeditionTeamDetails activity) {
        owner = activity;
    }

    @Override
    public void onClick(View view) {
        AppModel.getInstance().getUserModel().getTeamModel().quitCurrentFleet();

        owner.finish();
    }
}
