/*
 * Hides the owning chat screen's soft keyboard on any touch. It returns false so the touched view
 * still handles the event.
 */
package com.project.gottago.ui;

import android.view.MotionEvent;
import android.view.View;

class ChatTouchListener implements View.OnTouchListener {
    final ChatMode owner;

    ChatTouchListener(ChatMode activity) {
        owner = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        owner.hideKeyboard();
        return false;
    }
}
