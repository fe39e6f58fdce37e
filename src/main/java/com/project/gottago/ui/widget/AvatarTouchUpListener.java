/*
 * Completes an avatar tap at the container level. On ACTION_UP it passes the view recorded by
 * AvatarTouchListener to handleClick and clears it; on ACTION_CANCEL it only clears it, so a
 * cancelled touch triggers nothing. The consumed flag is returned unchanged.
 */
package com.project.gottago.ui.widget;

import android.view.MotionEvent;
import android.view.View;

class AvatarTouchUpListener implements TraceTouchLinearLayout.OnTraceTouchListener {
    final AvatarListLine line;

    AvatarTouchUpListener(AvatarListLine line) {
        this.line = line;
    }

    @Override
    public boolean onTraceTouch(View v, MotionEvent event, boolean consumed) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                line.handleClick(line.placeholderView);
                line.placeholderView = null;
                break;
            case MotionEvent.ACTION_CANCEL:
                line.placeholderView = null;
                break;
        }
        return consumed;
    }
}
