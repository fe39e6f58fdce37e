/*
 * Reacts to any message by dismissing the activity's loading dialog and binding its images to the
 * grid.
 */
package com.project.gottago.ui;

import android.os.Build;
import android.os.Handler;
import android.os.Message;

class ImageSelectHandler extends Handler {
    final ImageNineSeletorActivity activity;

    ImageSelectHandler(ImageNineSeletorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        // The UI work is skipped once the activity is finishing or destroyed; isDestroyed exists
        // only from API 17 (JELLY_BEAN_MR1), so older versions rely on isFinishing alone.
        if (activity.isFinishing() || Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) {
            return;
        }
        activity.loadingDialog.dismiss();
        activity.bindImagesToGrid();
    }
}
