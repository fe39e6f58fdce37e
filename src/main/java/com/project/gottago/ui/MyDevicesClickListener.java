/*
 * Dispatches clicks on the my-devices page by view id: one id starts adding a device, another
 * finishes the page, and all other ids are ignored.
 */
package com.project.gottago.ui;

import android.view.View;

class MyDevicesClickListener implements View.OnClickListener {
    final UserManagementMyDevicesListPage page;

    MyDevicesClickListener(UserManagementMyDevicesListPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View paramView) {
        switch(paramView.getId()) {
        case 2131493256:
            this.page.addDevice();
            break;
        case 2131493202:
            this.page.finish();
            break;
        default:
            break;
        }

    }
}
