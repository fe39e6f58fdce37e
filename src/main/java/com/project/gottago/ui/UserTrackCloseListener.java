/*
 * Click listener that closes the track list page by calling finish, whatever view was clicked.
 */
package com.project.gottago.ui;

import android.view.View;

class UserTrackCloseListener implements View.OnClickListener{
    final UserTrackList page;
    UserTrackCloseListener(UserTrackList userTrackList){
        page = userTrackList;
    }
    @Override
    public void onClick(View v) {

        page.finish();
    }
}
