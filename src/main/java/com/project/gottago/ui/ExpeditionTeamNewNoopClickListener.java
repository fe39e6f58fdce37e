/*
 * Click listener whose onClick does nothing; setting it makes a view clickable without any effect.
 */
package com.project.gottago.ui;

import android.view.View;

class ExpeditionTeamNewNoopClickListener implements View.OnClickListener {
    final ExpeditionTeamNew screen;
    ExpeditionTeamNewNoopClickListener(ExpeditionTeamNew screen1) {
        screen = screen1;
    }

    @Override
    public void onClick(View v) {
    }

}
