/*
 * Records the avatar view pressed on ACTION_DOWN in the AvatarListLine and fires its click on
 * ACTION_UP. Returning false leaves the event unconsumed, so other handlers still receive it.
 */
package com.project.gottago.ui.widget;

import android.view.MotionEvent;
import android.view.View;

class AvatarTouchListener implements android.view.View.OnTouchListener {
    final AvatarListLine line;

    AvatarTouchListener(AvatarListLine line) {
        this.line = line;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            line.placeholderView = v;
        } else if (MotionEvent.ACTION_UP == event.getAction()) {
            v.performClick();
        }
        return false;
    }
}
