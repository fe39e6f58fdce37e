/*
 * Dispatches messages on the main activity's handler. A message with what 1 goes to the activity's
 * presenter when one exists, and what 2 goes to the activity page of its content controller. Any
 * other code falls through to the default Handler behaviour.
 */
package com.project.gottago.ui;

import android.os.Handler;
import android.os.Message;

import com.common.base.util.Logger;

class GottaGoHandler extends Handler {
    final GottaGoActivity activity;

    GottaGoHandler(GottaGoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        // Exceptions from either target are logged together with the message and swallowed, so
        // dispatch never ends in a crash.
        try {
            switch (message.what) {
                case 1:
                    if (activity.presenter != null)
                        activity.presenter.handleMessage(message);
                    break;

                case 2:
                    activity.contentController.getActivityPage().handleMessage(message);
                    break;

                default:
                    super.handleMessage(message);
                    break;
            }

        } catch (Exception e) {
            Logger.logException(e, "GottaGoActivity handleMessage " + message);
        }
    }
}
