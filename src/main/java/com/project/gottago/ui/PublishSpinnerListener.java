/*
 * Forwards each item chosen in the spinner to ActivityPublish.updateSpinnerSelection, with the
 * chosen position and true as its arguments.
 */
package com.project.gottago.ui;

import android.view.View;

import com.rey.material.widget.Spinner;

class PublishSpinnerListener implements Spinner.OnItemSelectedListener {
    final ActivityPublish publish;

    PublishSpinnerListener(ActivityPublish activitypublish) {
        super();
        publish = activitypublish;
    }

    public void onItemSelected(Spinner spinner, View view, int position, long l) {
        publish.updateSpinnerSelection(position, true);
    }
}
