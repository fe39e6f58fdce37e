/*
 * Click listener that finishes the profile configuration page on any click, without the change
 * notification that ProfileConfigClickListener sends.
 */
package com.project.gottago.ui;

import android.view.View;

class ProfileConfigFinishListener implements View.OnClickListener {
    final UserManagementProfileConfigurationPage page;

    ProfileConfigFinishListener(UserManagementProfileConfigurationPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        page.finish();
    }
}
