/*
 * Click listener that finishes the ActivityApply activity it was built with, whichever view was
 * clicked.
 */
package com.project.gottago.ui;

import android.view.View;

class ApplyClickListener implements View.OnClickListener {
    final ActivityApply activity;

    ApplyClickListener(ActivityApply activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
