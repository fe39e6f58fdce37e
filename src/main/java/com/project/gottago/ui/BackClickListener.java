/*
 * Calls finish() on the given TrackDetail when the attached view is clicked.
 */
package com.project.gottago.ui;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final TrackDetail detail;
    BackClickListener(final TrackDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        detail.finish();
    }
}
