package com.project.gottago.ui;

import android.view.View;

import com.project.gottago.R;

class GoSportsGpsRetryClickListener implements View.OnClickListener {
    final GoSportsGpsClickListener gpsListener;

    GoSportsGpsRetryClickListener(GoSportsGpsClickListener gpsListener) {
        this.gpsListener = gpsListener;
    }

    @Override
    public void onClick(View view) {
        // The action opens the dialog asking to enable GPS, using the outer listener's mode.
        GoSportsMode.showDialog(gpsListener.mode, R.string.gps_enable_required, null);
    }
}
