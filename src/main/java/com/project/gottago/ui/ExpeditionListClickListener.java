/*
 * Closes the expedition team list page when the view this listener is attached to is clicked,
 * whichever view that is.
 */
package com.project.gottago.ui;

import android.view.View;

class ExpeditionListClickListener implements View.OnClickListener {
    final ExpeditionTeamList owner;

    ExpeditionListClickListener(ExpeditionTeamList activity) {
        owner = activity;
    }

    @Override
    public void onClick(View view) {
        owner.finish();
    }
}
