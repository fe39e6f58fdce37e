package com.project.gottago.ui;

import android.os.Handler;
import android.os.Message;

class ImageSelectHandler extends Handler {
    final ImageNineSeletorActivity activity;

    ImageSelectHandler(ImageNineSeletorActivity activity) {
        this.activity = activity;
    }

    /**
     * Any message ends loading: it closes the dialog and fills the grid.
     */
    @Override
    public void handleMessage(Message message) {
        activity.loadingDialog.dismiss();
        activity.bindImagesToGrid();
    }
}
