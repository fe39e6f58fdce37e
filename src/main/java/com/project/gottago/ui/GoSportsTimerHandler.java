/*
 * Counts timer ticks in mode.timerState. Once the count passes GoSportsMode.timeoutLimit, each
 * further tick hides the map UI and resets the map rotation.
 */
package com.project.gottago.ui;

import android.os.Handler;
import android.os.Message;

class GoSportsTimerHandler extends Handler {
    final GoSportsMode mode;
    GoSportsTimerHandler(GoSportsMode mode) {
        this.mode = mode;
    }

    @Override
    public void handleMessage(Message msg) {
        mode.timerState++;
        if (mode.timerState > GoSportsMode.timeoutLimit) {
            mode.hideMapUI();
            mode.resetMapRotation();
        }
    }
}
