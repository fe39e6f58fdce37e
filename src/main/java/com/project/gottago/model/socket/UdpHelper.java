/*
 * Owns a dedicated looper thread, UdpSendThread, and feeds it work through messages. The
 * constructor starts the thread and blocks on a semaphore until the thread has published its
 * handler. send queues a buffer for sending, and close posts the shutdown message and joins the
 * thread. The receive buffer and multicast lock created here are used by that thread while it
 * waits for replies.
 */
package com.project.gottago.model.socket;

import android.annotation.SuppressLint;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;

import com.common.base.util.Logger;

import java.util.concurrent.Semaphore;

/**
 * Helper class to send and receive UDP packets.
 * 
 */
@SuppressLint("HandlerLeak")
public class UdpHelper implements PacketSender
{
    /**
     * Released once by the thread after it sets handler; the constructor acquires it so that
     * handler is non-null before first use.
     */
    volatile Semaphore                  handlerReady= new Semaphore(0);
    Handler                  		    handler;
    public volatile boolean             threadDisabled  = false;

    PacketTransport                     packetTransport;
    byte[]                              recvBuffer  ;
    WifiManager.MulticastLock           multicastLock;
    private Thread                      sendThread;

    public UdpHelper(WifiManager wifiManager, 
                     PacketTransport pktTransport)
    {
        Logger.log(1, "UdpHelper UdpHelper <------");
        packetTransport = pktTransport;
        
        allocRecvBuffer();

        multicastLock = wifiManager.createMulticastLock("UDPwifi");

        sendThread = new UdpSendThread(this);
        sendThread.start();

        try { 
            // Skips the wait if the thread has already set handler.
            if (handler == null)
                handlerReady.acquire();

        	Message msg = handler.obtainMessage(1879375872);
        	handler.sendMessage(msg);
        } catch (Exception e) {
        	Logger.log(e);
        }
        Logger.log(1, "UdpHelper UdpHelper ------>");
    }
    
    private void allocRecvBuffer()
    {
        int size = 64 * 1024;
        recvBuffer = null;
        // Tries 64 KiB first, halving the size down to 1 KiB.
        while (size >= 1024) {
            recvBuffer = new byte[size];
            if (recvBuffer != null) {
                Logger.log(1, "UdpHelper UdpHelper mRecvBuffer alloc " + size);
                break;
            }
            size >>= 1;
        }
    }

    synchronized public void close()
    {
        if (null != handlerReady) {
			try {
				threadDisabled = false;
				Message msg = handler.obtainMessage(1879375874);
				handler.sendMessage(msg);
				// Joining waits for the looper to quit after the socket closes, so handler is
				// cleared only once the thread has ended.
				sendThread.join();

				sendThread = null;
				handler = null;
			} catch (Exception e) {
				Logger.log(e);
			}
		} 
        // A null semaphore marks the helper closed, so a second close skips the shutdown message.
        handlerReady = null;
    }

    @Override
    synchronized public void send(OutputMessageBuffer out)
    {
        // After close, handler is null and sends are dropped without notice.
        if (null != handler) {
        	Message msg = Message.obtain(handler, 1879375875, out);
        	handler.sendMessage(msg);
        }
    }
}
