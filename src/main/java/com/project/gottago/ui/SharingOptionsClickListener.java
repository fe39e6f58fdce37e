/*
 * Handles taps in the sharing details' options sheet: every tap first closes the sheet, then the
 * like row toggles the like and the delete row deletes the sharing, while any other view only
 * closes it.
 */
package com.project.gottago.ui;

import android.view.View;

import com.project.gottago.R;

/**
 * The more-options sheet of the sharing details: like or unlike, or delete; the sheet closes.
 */
class SharingOptionsClickListener implements View.OnClickListener {
    final SharingDetailsActivity activity;

    SharingOptionsClickListener(SharingDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.optionsDialog.dismiss();
        if (view.getId() == R.id.sharing_option_like)
            activity.toggleLike();
        else if (view.getId() == R.id.sharing_option_delete)
            activity.deleteSharing();
    }
}
