/*
 * Routes clicks from two ChatMode views by view id: one opens the clear alert, the other calls
 * notifyDeviceAction. Any other id is ignored.
 */
package com.project.gottago.ui;

import android.view.View;

class ChatModeClickListener implements View.OnClickListener {

    final ChatMode mode;

    ChatModeClickListener(ChatMode chatmode) {
        super();
        mode = chatmode;
    }

    public void onClick(View view) {
        switch (view.getId()) {
        case 2131493239:
            mode.showClearAlert();
            break;
        case 2131493240:
            mode.notifyDeviceAction();
            break;
        }
    }
}
