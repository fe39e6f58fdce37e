/*
 * Click listener that finishes ManageApplyUserListActivity, closing that screen.
 */
package com.project.gottago.ui;

import android.view.View;

class ManageApplyCloseListener implements View.OnClickListener {
    final ManageApplyUserListActivity activity;

    ManageApplyCloseListener(ManageApplyUserListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
