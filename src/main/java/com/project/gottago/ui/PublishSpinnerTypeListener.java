package com.project.gottago.ui;

import android.view.View;

import com.lib.thirdparty.rey.material.widget.Spinner;
import com.lib.thirdparty.rey.material.widget.ba;

class PublishSpinnerTypeListener implements ba {
    final ActivityPublish publish;

    PublishSpinnerTypeListener(ActivityPublish activitypublish) {
        super();
        publish = activitypublish;
    }

    /**
     * Forwards the chosen type index; true marks the change as user-made.
     */
    public void a(Spinner spinner, View view, int position, long l) {
        publish.updateTypeSelection(position, true);
    }
}
