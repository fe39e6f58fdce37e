/*
 * Timer task that posts a message with what = 1 to the sports mode's timer handler on each run, so
 * each tick is handled there rather than on the timer thread.
 */
package com.project.gottago.ui;

import android.os.Message;

import java.util.TimerTask;

class GoSportsLocationTimerTask extends TimerTask {
    final GoSportsMode mode;

    public void run() {
        Message message = new Message();
        message.what = 1;
        mode.timerHandler.sendMessage(message);
    }
    GoSportsLocationTimerTask(GoSportsMode mode) {
        this.mode = mode;
    }
}
