/*
 * Click listener holding a TrackDetail whose onClick does nothing, so clicks on the attached view
 * have no effect.
 */
package com.project.gottago.ui;

import android.view.View;

class PlaceholderClickListener implements View.OnClickListener {
    final TrackDetail detail;
    PlaceholderClickListener(final TrackDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
    }
}
