/*
 * Routes clicks on the application configuration page to the page's own methods by the clicked
 * view's id. One id finishes the page, and four others toggle full screen, toggle vibration, clear
 * the cache, or ask the user to confirm logout. Every other id is ignored.
 */
package com.project.gottago.ui;

import android.view.View;

class ApplicationConfigurationClickListener implements View.OnClickListener {
    final UserManagementApplicationConfigurationPage page;

    ApplicationConfigurationClickListener(UserManagementApplicationConfigurationPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View paramView) {
        switch(paramView.getId()) {
        case 2131493202:
            page.finish();
            break;
        case 2131493174:
            page.toggleFullScreen();
            break;
        case 2131493175:
            page.toggleVibrate();
            break;
        case 2131493177:
            page.clearCache();
            break;
        case 2131493178:
            page.confirmLogout();
            break;
        default:
            break;
        }
    }
}
