/*
 * Click handler that finishes the ActivityPublish screen it was created with, whatever view is
 * clicked.
 */
package com.project.gottago.ui;

import android.view.View;

class PublishFinishClickListener implements View.OnClickListener {
    final ActivityPublish publish;

    PublishFinishClickListener(ActivityPublish activitypublish) {
        super();
        publish = activitypublish;
    }

    public void onClick(View view) {
        publish.finish();
    }
}
