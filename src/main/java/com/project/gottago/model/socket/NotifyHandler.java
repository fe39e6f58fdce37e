/*
 * Forwards each message it handles to AppModel.onNotify, passing the message code, a constant 1
 * and the attached object.
 */
package com.project.gottago.model.socket;

import android.os.Handler;
import android.os.Message;

import com.project.gottago.control.AppModel;

class NotifyHandler extends Handler
{
    @Override
    public void handleMessage(Message msg)
    {
		AppModel.getInstance().onNotify(msg.what, 1, msg.obj);
    }
}
