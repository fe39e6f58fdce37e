/*
 * Flips mode.pttEnabled on every click after logging, so two clicks restore the original value.
 */
package com.project.gottago.ui;

import android.util.Log;
import android.view.View;

import com.common.base.util.Logger;

class GoSportsPttClickListener implements View.OnClickListener {
    final GoSportsMode mode;

    GoSportsPttClickListener(GoSportsMode mode) {
        this.mode = mode;
    }

    public void onClick(View view) {
        Logger.log(Log.INFO, "change ptt state");
        if (mode.pttEnabled) {
            mode.pttEnabled = false;
        } else {
            mode.pttEnabled = true;
        }
    }
}
