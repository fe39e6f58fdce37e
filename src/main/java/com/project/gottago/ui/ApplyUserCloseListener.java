/*
 * Click handler that finishes the ApplyUserListActivity it was created with, whatever view it is
 * attached to.
 */
package com.project.gottago.ui;

import android.view.View;

class ApplyUserCloseListener implements View.OnClickListener {
    final ApplyUserListActivity activity;

    ApplyUserCloseListener(ApplyUserListActivity applyuserlistactivity) {
        super();
        activity = applyuserlistactivity;
    }

    public void onClick(View view) {
        activity.finish();
    }
}
