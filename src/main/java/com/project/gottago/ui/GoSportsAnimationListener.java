/*
 * An animation listener that acts only at the end: it calls hideMapUI on the GoSportsMode it was
 * built with, and start and repeat do nothing.
 */
package com.project.gottago.ui;

import android.view.animation.Animation;

/**
 * The fleet-info slide: once the bottom bar has slid out, the map controls are hidden.
 */
class GoSportsAnimationListener implements Animation.AnimationListener {
    final GoSportsMode mode;

    GoSportsAnimationListener(GoSportsMode mode) {
        this.mode = mode;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        mode.hideMapUI();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
