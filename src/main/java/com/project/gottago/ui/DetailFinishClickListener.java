/*
 * Click handler that finishes the ActivityDetail screen it was created with, whatever view is
 * clicked.
 */
package com.project.gottago.ui;

import android.view.View;

class DetailFinishClickListener implements View.OnClickListener {
    final ActivityDetail detail;

    DetailFinishClickListener(ActivityDetail activitydetail) {
        super();
        detail = activitydetail;
    }

    public void onClick(View view) {
        detail.finish();
    }
}
