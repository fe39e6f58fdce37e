/*
 * Runs a looper whose SendHandler drives a blocking request-reply cycle over one DatagramSocket.
 * openSocket creates the socket and the server packet lazily, sendData transmits a buffer and
 * remembers its serial, and receiveLoop reads replies into the helper's shared buffer until it
 * decides to stop. Every send outcome and every received datagram is passed to the helper's
 * PacketTransport. run publishes the handler and releases the helper's semaphore before entering
 * the loop, which UdpHelper's constructor waits on.
 */
package com.project.gottago.model.socket;

import android.os.Looper;

import com.common.base.util.Logger;
import com.project.gottago.model.activity.ApiUrl;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;

class UdpSendThread extends Thread
{
    final UdpHelper    helper;
    private DatagramSocket socket = null;
    private DatagramPacket sendPacket = null;
    private DatagramPacket recvPacket = null;
    /**
     * Serial of the last sent buffer, or -1 once a reply owned by that serial has arrived.
     */
    private int            clientSn   = -1;
    
    UdpSendThread(UdpHelper pUdpHelper)
    {
        super();
        this.helper = pUdpHelper;
    }

    final boolean openSocket()
    {
		try {
            if (socket == null) {
                socket = new DatagramSocket();
            }
            // With a 20 ms timeout, a receive that gets nothing in time throws, which ends
            // receiveLoop.
            socket.setSoTimeout(20);
            if (sendPacket == null) {
                // The address setting: "host" uses the relay's port 32610, "host:port" that port.
                String[] server = ApiUrl.getServer().split(":");
                InetAddress serverAddress = InetAddress.getByName(server[0]);
                // Only the address and port are kept; sendData replaces the data on every send.
                sendPacket = new DatagramPacket(new byte[8], 8, serverAddress, server.length > 1 ? Integer.parseInt(server[1]) : 32610);
                
            }
            if (recvPacket == null) {
                recvPacket = new DatagramPacket(helper.recvBuffer, helper.recvBuffer.length);
            }
        } catch (SocketException e) {
            Logger.log(4, "UdpHelper openSocket SocketException");
        } catch (Exception e) {
            Logger.log(e);
        }

        // Objects created before a failure are kept, so a later call creates only what is missing.
        return socket != null && sendPacket != null && recvPacket != null;
    }
    
    final boolean sendData(OutputMessageBuffer obj)
    {
        boolean ok = false;
        // While threadDisabled is set, nothing is sent and the transport is not told.
        if (!helper.threadDisabled) {
            try {
                byte[] data = obj.toByteArray();
                int count = obj.computeTotalLength();
                sendPacket.setData(data, 0, count);
                socket.send(sendPacket);

                // Recorded only after a successful send, so receiveLoop waits for a reply to this
                // serial.
                clientSn = obj.getSerialNumber();

                ok = true;
            } catch (SocketException e) {
        		Logger.log(4, "UdpHelper sendData SocketException");
            } catch (Exception e) {
                Logger.log(e);
            }            

            // notify sent status to upper node 
           helper.packetTransport.send(obj, ok);
        }
        return ok;
    }
    
    final void closeSocket()
    {
        if (socket != null) {
            socket.close();
        }
        socket = null;
        // recvPacket is kept, since it only wraps the helper's buffer.
        sendPacket = null;
    }
    
    
    final void receiveLoop()
    {
        if (helper.threadDisabled) {
            Logger.log(1, "----- receive mIsThreadDisable:" + helper.threadDisabled);
            return;
        }

        boolean isLocked = false;
        boolean loopOn = true;

        int currentCount = 0;
        while (loopOn && !helper.threadDisabled) {
            currentCount++;
            PacketHeader rcvobj = null;
            try {
                // The buffer is reset each time because receive shrinks the packet length to the
                // datagram just read.
                recvPacket.setData(helper.recvBuffer);
                // The multicast lock is held only while blocked in receive and is released on each
                // path out of it.
                helper.multicastLock.acquire();
                isLocked = true;
                socket.receive(recvPacket);
                helper.multicastLock.release();
                isLocked = false;
                rcvobj = helper.packetTransport.receive(recvPacket);
                if (rcvobj != null) {
                    // The decoded header's flag decides whether more datagrams are expected.
                    loopOn = rcvobj.isFlagged();
                }
                else {
                    loopOn = false;
                }
            } catch (IOException e) {
                Logger.log(2, "UdpHelper  IOException revc: 20 index " + currentCount + " isLocked " + isLocked + " mClientSn " + clientSn);
                if (isLocked) {
                    helper.multicastLock.release();
                    isLocked = true;
                }
                // A timeout ends the loop, so if no reply arrives within 20 ms, control returns to
                // the looper.
                loopOn = false;
            } catch (Exception e) {
                Logger.log(2, "UdpHelper  Warn revc: 20 index " + currentCount + " isLocked " + isLocked + " mClientSn " + clientSn);
                Logger.log(e);
                if (isLocked) {
                    helper.multicastLock.release();
                    isLocked = true;
                }
                loopOn = false;
            }

            if (rcvobj != null) {
                boolean flag = !loopOn;                 // i.e. if flag == true, loopOn == false;
                // check if received target is from waitClientID list
                if (clientSn != -1) {
                    // While a reply for the last sent serial is outstanding, replies owned by
                    // others keep the loop going even if their flag says stop; the matching reply
                    // clears the wait.
                    if (clientSn == rcvobj.getOwnerId()) {
                        clientSn = -1;
                    } else { 
                        loopOn = true;
                    } 
                }
    
                // If the header asked to stop but a serial mismatch kept the loop alive, a queued
                // send message overrides that and ends the loop so the send can go out.
                if (flag && helper.handler.hasMessages(1879375875)){
                    loopOn = false;
                }
            }
        } 
    }


    @Override
    public void run()
    {
		Logger.log(4, "UdpHelper ----------- mSendThread <----");

        // Looper.prepare must come before creating SendHandler, whose no-argument constructor
        // binds to this thread's looper.
        Looper.prepare();

        helper.handler = new SendHandler(this);
        // Lets the waiting UdpHelper constructor proceed now that handler is set.
        helper.handlerReady.release();
        // Processes messages until the close message quits the looper.
        Looper.loop();

		Logger.log(4, "UdpHelper ------- mSendThread ---->");

    }

}
