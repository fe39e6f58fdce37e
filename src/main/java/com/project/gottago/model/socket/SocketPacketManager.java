/*
 * Sits between the UDP thread and the rest of the app. receive decodes a datagram with one
 * reusable InputSocketPacket, lets the status tracker match its serial, then has the dispatcher
 * visit the decoded packets. send logs each send outcome and, on success, records the serial for
 * status tracking. The tracker reports to that same dispatcher, so status and packet notifications
 * share one path.
 */
package com.project.gottago.model.socket;

import android.os.Handler;

import com.common.base.util.Logger;

import java.net.DatagramPacket;

/**
 * Manage composition and decomposition of packets and TLV objects.
 * 
 */
public class SocketPacketManager implements PacketTransport
{
    private TlvPacketDispatcher   dispatcher;
    private InputSocketPacket     decoder;
    private PacketStatusTracker   statusTracker;

    public SocketPacketManager(Handler msgHandler)
    {
        dispatcher = new TlvPacketDispatcher(msgHandler);
        decoder = new InputSocketPacket();
        statusTracker = new PacketStatusTracker(dispatcher);
    }

    @Override
    public PacketHeader receive(DatagramPacket dp)
    {
        Logger.log(4, "SocketPacketMgr onReceive: "
                + " offset: " + dp.getOffset()
                + " length: " + dp.getLength()
                );
        return decode(dp.getData(), dp.getOffset(), dp.getLength());
    }

    public PacketHeader decode(byte[] packetData, int offset, int packetLength)
    {
        // The decoder is shared across calls and must be empty on entry; any leftover packets are
        // logged and discarded.
        if (decoder.getPacketCount() != 0) {
            Logger.log(1, "SocketPacketMgr decode packetcount should be none!");
            decoder.reset();
        }

        PacketHeader header = decoder.readPacket(packetData, offset, packetLength);

        // Status is checked before dispatch, and the decoder is reset afterwards so the next
        // datagram starts empty.
        statusTracker.onDecoded(decoder);

        decoder.accept(dispatcher);
        decoder.reset();

        return header;
    }

    @Override
    public boolean send(OutputMessageBuffer buffer, boolean ret)
    {
        Logger.log(4, "SocketPacketMgr onSend:"
                + " " + ret
                + " sn: " + buffer.getSerialNumber()
                + " tlv: " + buffer.getPacketType()
                + " time: " + buffer.getTimestamp()
                + " len: " + buffer.computeTotalLength()
                );
        
        if (ret) {
            // A failed send is not tracked and keeps returning false.
            ret = statusTracker.trackSent(buffer);
        }
        return ret;
    }
}
