/*
 * Turns share results into UI work on the ActivityDetail screen: codes 1, 2 and 3 each show a
 * different toast, code 4 refreshes the detail, and any other code does nothing.
 */
package com.project.gottago.ui;

import android.os.Handler;
import android.os.Message;

class DetailShareHandler extends Handler {

    final ActivityDetail detail;

    DetailShareHandler(ActivityDetail activitydetail) {
        // The no-argument Handler constructor binds to the looper of the thread that creates it.
        super();
        detail = activitydetail;
    }

    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                detail.mToastMgr.show(detail, 2131558519, 0, false);
                return;

            case 2:
                detail.mToastMgr.show(detail, 2131558520, 0, false);
                return;

            case 3:
                detail.mToastMgr.show(detail, 2131558521, 0, false);
                return;

            case 4:
                detail.refreshDetail();
                break;
        }
    }
}
