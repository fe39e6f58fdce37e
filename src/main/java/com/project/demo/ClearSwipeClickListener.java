/*
 * Closes the swipe row the page currently tracks as open and clears that reference; when no row is
 * tracked, a click does nothing.
 */
package com.project.demo;

import android.view.View;
import android.view.View.OnClickListener;

class ClearSwipeClickListener implements OnClickListener {
    final DemoPage page;

    ClearSwipeClickListener(DemoPage page) {
        super();
        this.page = page;
    }
    
    @Override
    public void onClick(View v) {
        if (page.openSwipeLayout != null) {
            page.openSwipeLayout.close();
            page.openSwipeLayout = null;
        }
    }
}
