/*
 * Routes decoded packets and send statuses to the app. visit maps each packet type to a message
 * code and posts the packet to the handler given at construction. Types 8, 9 and 10 are the
 * exception and go straight to PttModel on the calling thread. onPacketStatus forwards the two
 * tracked status codes to PttModel and ignores all others.
 */
package com.project.gottago.model.socket;

import android.os.Handler;
import android.os.Message;

import com.common.base.util.Logger;
import com.project.gottago.control.PttModel;

/**
 * Dispatch incoming TlvPackets to UI.
 * 
 */
public class TlvPacketDispatcher implements StatusListener, PacketVisitor
{
    private Handler handler;

    public TlvPacketDispatcher(Handler hdl)
    {
        handler = hdl;
    }

    private boolean postMessage(int what, Object param)
    {
        boolean ok = false;
        // With no handler the packet is dropped and false is returned; the callers here ignore the
        // result.
        if (handler != null) {
            Message msg = Message.obtain(handler, what, param);
            handler.sendMessage(msg);
            ok = true;
        }

        return ok;
    }

    @Override
    public void onPacketStatus(int packetType, Integer status)
    {
        Logger.log(4, "DispatchTlvPacket handleSocketPacketStatus " + packetType + " status: " + status);
        switch (packetType) {
            case 1879375885:
            case 1879375886:
                // Passes a constant code along with the status code and its parameter, which is
                // the decoded header length.
                PttModel.getInstance().onNotify(65534, packetType, status);
                break;
            default:
                break;
        }
    }

    @Override
    public void visit(TlvPacket tlv)
    {
        if (tlv == null) return;

        final int type = tlv.getType();
        switch (type) {
            case 2:
                postMessage(1879375878, tlv);
                break;
            case 3:
                postMessage(1879375877, tlv);
                break;
            case 4:
                postMessage(1879375879, tlv);
                break;
            case 5:
                postMessage(1879375880, tlv);
                break;
            case 6:
                postMessage(1879375881, tlv);
                break;
            case 7:
                postMessage(1879375882, tlv);
                break;
            case 8:
            case 9:
            case 10:
                // These bypass the handler, so PttModel runs on the receiving thread rather than
                // on the handler's thread.
                PttModel.getInstance().onNotify(type, 1, tlv);
                break;
            case 12:
                postMessage(1879375884, tlv);
                break;
            case 13:
                postMessage(1879375890, tlv);
                break;
            case 14:
                postMessage(1879375891, tlv);
                break;
            case 15:
                postMessage(1879375888, tlv);
                break;
            case 16:
                postMessage(1879375889, tlv);
                break;
            // Types 1 and 11, and any unknown type, are decoded but produce no notification.
            default:
                break;
        }
    }
}
