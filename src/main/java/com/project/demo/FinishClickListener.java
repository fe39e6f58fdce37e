/*
 * Click handler that finishes the demo page and ignores which view was clicked.
 */
package com.project.demo;

import android.view.View;
import android.view.View.OnClickListener;

class FinishClickListener implements OnClickListener {
    final DemoPage page;

    FinishClickListener(DemoPage page) {
        super();
        this.page = page;
    }
    
    @Override
    public void onClick(View arg0) {
        page.finish();
    }
}
