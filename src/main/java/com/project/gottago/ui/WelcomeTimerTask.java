/*
 * Timer task that runs on the Timer's thread and sends a message with what set to 1 to the
 * activity's handler, so the screen change runs on that handler's thread.
 */
package com.project.gottago.ui;

import android.os.Message;

import java.util.TimerTask;

class WelcomeTimerTask extends TimerTask {
    final WelcomeActivity activity;
    WelcomeTimerTask(WelcomeActivity welcomeActivity){
        activity = welcomeActivity;
    }
    @Override
    public void run() {
        Message msg = new Message();
        msg.what = 1;
        activity.handler.sendMessage(msg);

    }
}
