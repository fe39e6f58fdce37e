/*
 * Forwards each item chosen in the type spinner to ActivityPublish.updateTypeSelection, with the
 * chosen position and true as its arguments.
 */
package com.project.gottago.ui;

import android.view.View;

import com.rey.material.widget.Spinner;

class PublishSpinnerTypeListener implements Spinner.OnItemSelectedListener {
    final ActivityPublish publish;

    PublishSpinnerTypeListener(ActivityPublish activitypublish) {
        super();
        publish = activitypublish;
    }

    public void onItemSelected(Spinner spinner, View view, int position, long l) {
        publish.updateTypeSelection(position, true);
    }
}
