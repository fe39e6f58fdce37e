/*
 * Runs on UdpSendThread's looper and maps three message codes to thread actions: a start log, a
 * send followed by a receive loop, and a socket close that quits the looper.
 */
package com.project.gottago.model.socket;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.common.base.util.Logger;

class SendHandler extends Handler
{
    final UdpSendThread   sendThread;
    
    SendHandler(UdpSendThread sendThread)
    {
        super();
        this.sendThread = sendThread;
    }

    @Override 
    public void handleMessage(Message msg)
    {
        switch (msg.what) {
        case 1879375872:
            Logger.log(4, "UdpHelper ------- mSendThread started");
            break;

        case 1879375875:
            try {
                // Receiving follows only a successful open and send, and this looper stays busy
                // until receiveLoop ends.
                if (sendThread.openSocket()) {
                    if (sendThread.sendData((OutputMessageBuffer) msg.obj)) {
                        sendThread.receiveLoop();
                    }
                }
            } catch (Exception e) {
                Logger.log(e);
            }
            break;

        case 1879375874:
            sendThread.closeSocket();
            Looper.myLooper().quit();
            break;
        }
    }; 
}
