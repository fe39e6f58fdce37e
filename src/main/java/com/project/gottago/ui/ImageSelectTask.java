/*
 * Runnable that calls the activity's queryImages on whatever thread runs it.
 */
package com.project.gottago.ui;

class ImageSelectTask implements Runnable {
    final ImageNineSeletorActivity activity;

    ImageSelectTask(ImageNineSeletorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.queryImages();
    }
}
