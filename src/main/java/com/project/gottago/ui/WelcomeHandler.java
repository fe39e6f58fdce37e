/*
 * Handler that ends the welcome screen on any message: it starts mainIntent, cancels the
 * activity's timer and finishes the activity, without reading msg.what.
 */
package com.project.gottago.ui;

import android.os.Handler;
import android.os.Message;

class WelcomeHandler extends Handler {
    final WelcomeActivity activity;
    WelcomeHandler(WelcomeActivity welcomeActivity){
        activity = welcomeActivity;
    }
    @Override
    public void handleMessage(Message msg) {
        activity.startActivity(activity.mainIntent);
        activity.timer.cancel();
        activity.finish();
    }
}
