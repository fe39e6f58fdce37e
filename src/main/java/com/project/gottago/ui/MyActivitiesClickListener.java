/*
 * Dispatches clicks on the my-activities page by view id. One id sends the page a fixed
 * notification code, and one finishes the page. Three ids share showActivityList and pass the
 * clicked id along, so the page can tell them apart.
 */
package com.project.gottago.ui;

import android.view.View;

class MyActivitiesClickListener implements View.OnClickListener {
    final UserManagementMyActivitiesListPage page;

    MyActivitiesClickListener(UserManagementMyActivitiesListPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View paramView) {
        switch(paramView.getId()) {
        case 2131492941:
            this.page.onNotify(1880166406, null);
            break;
        case 2131493400:
        case 2131493401:
        case 2131493402:
            this.page.showActivityList(paramView.getId());
            break;
        case 2131493202:
            this.page.finish();
            break;
        default:
            break;
        }

    }
}
