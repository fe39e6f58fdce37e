/*
 * Click listener that forwards every click, with the clicked view, to the friends page's
 * onItemClick.
 */
package com.project.gottago.ui;

import android.view.View;

class FriendsViewClickListener implements View.OnClickListener {
    final UserManagementMyFriendsListPage page;

    FriendsViewClickListener(UserManagementMyFriendsListPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        page.onItemClick(view);
    }
}
