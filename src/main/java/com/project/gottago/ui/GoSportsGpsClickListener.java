/*
 * Start button handler for sports mode. When GPS is already locked, tracking starts at once.
 * Otherwise tracking starts only if GPS is enabled and at least one satellite is seen. If either
 * check fails, an indefinite Snackbar warns that GPS has no fix and offers an action that opens
 * the GPS settings, and tracking does not start.
 */
package com.project.gottago.ui;

import android.support.design.widget.Snackbar;
import android.view.View;

import com.project.gottago.control.AppModel;
import com.project.gottago.control.NavigationDataModel;

class GoSportsGpsClickListener implements View.OnClickListener {
    final GoSportsMode mode;

    GoSportsGpsClickListener(GoSportsMode mode) {
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        if (mode.gpsLocked) {
            mode.startTrack();
        } else {
            // Check GPS setting
            if (!NavigationDataModel.isGpsEnabled(mode.context) ||
                    AppModel.getInstance().getNavigationModel().getSatellites() <= 0) {
                Snackbar.make(mode, "GPS 未定位，可能影响轨迹精度。", Snackbar.LENGTH_INDEFINITE)
                        .setAction("好的", new GoSportsGpsRetryClickListener(this))
                        .show();
            } else {
                mode.startTrack();
            }
        }
    }
}
