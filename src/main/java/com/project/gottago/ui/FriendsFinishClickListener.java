/*
 * Click listener that finishes the friends list page it holds, whichever view was clicked.
 */
package com.project.gottago.ui;

import android.view.View;

class FriendsFinishClickListener implements View.OnClickListener {
    final UserManagementMyFriendsListPage page;

    FriendsFinishClickListener(UserManagementMyFriendsListPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        page.finish();
    }
}
