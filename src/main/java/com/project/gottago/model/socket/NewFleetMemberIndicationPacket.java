/*
 * Encodes and decodes packet type 7, a fixed 12-byte body of fleet id, inviter id and member id,
 * written and read in that order. Unlike the variable-length packets, reflect reads its three ints
 * without any count check and succeeds only when bodyLen is exactly 12.
 */
package com.project.gottago.model.socket;

import com.common.base.util.Logger;
import com.lib.util.ByteUtil;

public class NewFleetMemberIndicationPacket extends TlvPacket
{
    public int  fleetId;
    public int  invitorId;
    public int  memberId;

    public NewFleetMemberIndicationPacket()
    {
        super(7);

        // memberId is not set here and keeps the int default of zero.
        fleetId = 0;
        invitorId = 0;
    }

    protected int bodyLength()
    {
        return 12;
    }

    protected int writeBody(byte[] packetData, int offset)
    {
        if (packetData != null) {
            offset = ByteUtil.writeInt(packetData, offset, fleetId);
            offset = ByteUtil.writeInt(packetData, offset, invitorId);
            offset = ByteUtil.writeInt(packetData, offset, memberId);
        }
        return offset;
    }

    public NewFleetMemberIndicationPacket(TlvHeader h)
    {
        super(h);
    }

    public boolean reflect(byte[] packetData, int[] poffset, int bodyLen)
    {
        int startOffset = poffset[0];

        fleetId = ByteUtil.readInt(packetData, poffset);
        invitorId = ByteUtil.readInt(packetData, poffset);
        memberId = ByteUtil.readInt(packetData, poffset);

        Logger.log(4, "NewFleetMemberIndecationPacket"
                + "reflect:"
                + "  fleetId: " + fleetId
                + " invitorId: " + invitorId
                + " memberId: " + memberId
                );
        // A header announcing any length other than 12 makes this false, and the factory then
        // drops the packet.
        return (poffset[0] - startOffset == bodyLen);
    }
}
