package com.project.gottago.ui;

import android.view.View;

import com.lib.thirdparty.rey.material.widget.Spinner;
import com.lib.thirdparty.rey.material.widget.ba;

class PublishSpinnerListener implements ba {
    final ActivityPublish publish;

    PublishSpinnerListener(ActivityPublish activitypublish) {
        super();
        publish = activitypublish;
    }

    /**
     * Forwards the chosen index; true marks the change as user-made.
     */
    public void a(Spinner spinner, View view, int position, long l) {
        publish.updateSpinnerSelection(position, true);
    }
}
