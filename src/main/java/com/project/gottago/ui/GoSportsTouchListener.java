/*
 * Touch handler that sets mode.timerState back to zero on every event, which restarts the tick
 * count used to hide the map UI. It calls the press handler on ACTION_DOWN and the release handler
 * on ACTION_UP. It returns true, so every touch is consumed.
 */
package com.project.gottago.ui;

import android.view.MotionEvent;
import android.view.View;

class GoSportsTouchListener implements View.OnTouchListener {
    final GoSportsMode mode;
    GoSportsTouchListener(GoSportsMode mode) {
        this.mode = mode;
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        mode.timerState = 0;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mode.onPttButtonPressed();
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            mode.onPttButtonReleased();
        }
        return true;
    }
}
