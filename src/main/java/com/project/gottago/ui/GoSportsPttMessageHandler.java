/*
 * Updates the sports mode's pttEnabled flag from incoming messages. The first listed code sets the
 * flag to true only when arg1 is zero, the other two codes set it to false, and any other code is
 * ignored.
 */
package com.project.gottago.ui;

import android.os.Handler;
import android.os.Message;

class GoSportsPttMessageHandler extends Handler {
    final GoSportsMode mode;

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1879441412:
                if (msg.arg1 == 0) {
                    mode.pttEnabled = true;
                }
                break;
            case 1879441413:
                mode.pttEnabled = false;
                break;
            case 1879441414:
                mode.pttEnabled = false;
                break;
        }
    }
    GoSportsPttMessageHandler(GoSportsMode mode) {
        this.mode = mode;
    }
}
