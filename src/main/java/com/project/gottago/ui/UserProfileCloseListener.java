/*
 * Click listener that closes the profile page by calling finish, whatever view was clicked.
 */
package com.project.gottago.ui;

import android.view.View;

class UserProfileCloseListener implements View.OnClickListener {
    final UserProfilePage page ;
    UserProfileCloseListener(UserProfilePage userProfilePage){
        page = userProfilePage;
    }
    @Override
    public void onClick(View v) {
        page.finish();
    }
}
