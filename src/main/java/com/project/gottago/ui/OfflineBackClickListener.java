/*
 * Closes the offline-maps activity when its back control is tapped.
 */
package com.project.gottago.ui;

import android.view.View;

class OfflineBackClickListener implements View.OnClickListener {
    final OfflineActivity activity;

    OfflineBackClickListener(OfflineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        this.activity.finish();
    }
}
