/*
 * Click handler that closes the AboutGottaGo activity it was built with, whatever view was
 * clicked.
 */
package com.project.gottago.ui;

import android.view.View;

class AboutGottaGoClickListener implements View.OnClickListener {
    final AboutGottaGo activity;
    AboutGottaGoClickListener(AboutGottaGo activity1) {
        activity = activity1;
    }

    public void onClick(View v) {
        activity.finish();
    }
}
