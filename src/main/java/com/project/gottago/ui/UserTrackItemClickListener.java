/*
 * Opens the track detail page for the file name that UserTrackAdapter stored as the clicked row's
 * tag, using the adapter's page as the starting context.
 */
package com.project.gottago.ui;

import android.view.View;

import com.project.gottago.ui.widget.PageNavigator;

class UserTrackItemClickListener implements View.OnClickListener{

    final UserTrackAdapter adapter;
    UserTrackItemClickListener(UserTrackAdapter userTrackAdapter){
        adapter = userTrackAdapter;
    }
    @Override
    public void onClick(View v) {
        String trackFileName = (String)v.getTag();
        PageNavigator.openTrackDetail(adapter.page,trackFileName);
    }
}
