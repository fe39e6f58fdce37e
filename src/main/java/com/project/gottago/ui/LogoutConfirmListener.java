/*
 * Receives the answer to the logout confirmation on the configuration page. On confirm it shows
 * the progress dialog first and then starts the logout. A declined answer does nothing, and the
 * int argument is never read.
 */
package com.project.gottago.ui;

import com.project.gottago.control.AppModel;
import com.project.gottago.ui.widget.ConfirmListener;

class LogoutConfirmListener implements ConfirmListener {
    final UserManagementApplicationConfigurationPage page;

    LogoutConfirmListener(UserManagementApplicationConfigurationPage page) {
        this.page = page;
    }

    @Override
    public void onResult(boolean confirm, int paramObject) {
        if(confirm) {
            page.showProgressDialog();
            AppModel.getInstance().logout();
        }
    }
}
