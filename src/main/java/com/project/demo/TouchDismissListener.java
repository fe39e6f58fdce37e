/*
 * Touch handler that closes and forgets any open swipe row on each touch event it receives.
 */
package com.project.demo;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

class TouchDismissListener implements OnTouchListener {
    final DemoPage page;

    TouchDismissListener(DemoPage page) {
        super();
        this.page = page;
    }
    
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (page.openSwipeLayout != null) {
            page.openSwipeLayout.close();
            page.openSwipeLayout = null;
        }
        // Returning false leaves the event unconsumed, so the touched view still handles it as
        // usual.
        return false;
    }
}
