/*
 * Snackbar action for the GPS warning: it opens the device GPS settings, using the sports mode
 * context reached through the start listener that showed the warning.
 */
package com.project.gottago.ui;

import android.view.View;

import com.project.gottago.control.NavigationDataModel;

class GoSportsGpsRetryClickListener implements View.OnClickListener {
    final GoSportsGpsClickListener gpsListener;

    GoSportsGpsRetryClickListener(GoSportsGpsClickListener gpsListener) {
        this.gpsListener = gpsListener;
    }

    @Override
    public void onClick(View view) {
        NavigationDataModel.openGpsSettings(gpsListener.mode.context);
    }
}
