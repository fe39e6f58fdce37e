/*
 * Encodes and decodes packet type 12: fleet id, sender index and point count, then each point as
 * longitude followed by latitude, both as doubles. setData fills the outgoing fields, bodyLength
 * sizes the body from pointCount, and writeBody serialises them. The header constructor and
 * reflect rebuild an incoming packet, and the factory discards it if reflect returns false.
 * pointCount, not points.length, drives both sizing and writing, so the two must agree before a
 * write.
 */
package com.project.gottago.model.socket;

import com.common.base.util.Logger;
import com.baidu.mapapi.model.LatLng;
import com.lib.util.ByteUtil;

/**
 * Fleet command carrying a list of approach points.
 * 
 */
public class FleetCmdApproachPointsPacket extends TlvPacket
{
    public int             fleetId;
    public int             sender;
    public int             pointCount;
    public LatLng[]      points;
    
    public long timestamp;
    
    public FleetCmdApproachPointsPacket()
    {
        super(12);
        // Starts with zero points and a null array, so bodyLength is 12 and writeBody writes no
        // points.
        setData(0, 0, 0, null);
    }

    public void setData(int fleet, int index, int number, LatLng[] ApPonits)
    {
        fleetId = fleet;
        sender = index;
        pointCount = number;
        points = ApPonits;

        Logger.log(4, "FleetCmdApprochPointsPacket" 
                + " setData: "
                + " fleetId: " + fleetId
                + " mSender: " + sender
                + " mNumberOfApprochPoints: " + pointCount
                );

    }

    protected int bodyLength()
    {
        // Three 4-byte ints, then 16 bytes per point, since Long.SIZE / 8 gives the 8-byte width
        // of each double; 2 points give 12 + 32 = 44.
        return 3 * Integer.SIZE / 8 + Long.SIZE / 8 * pointCount *2;
    }

    protected int writeBody(byte[] packetData, int offset)
    {
        if (packetData != null) {

            Logger.log(1, "FleetCmdApprochPointsPacket "
                    + " offset" + offset);

            offset = ByteUtil.writeInt(packetData, offset, fleetId);
            offset = ByteUtil.writeInt(packetData, offset, sender);
            offset = ByteUtil.writeInt(packetData, offset, pointCount);
            String print = "";	
            for(int i = 0; i < pointCount; i++)
            {
                // Longitude goes first on the wire, the opposite of the LatLng constructor's
                // argument order used in reflect.
                offset = ByteUtil.writeDouble(packetData, offset, points[i].longitude);
                offset = ByteUtil.writeDouble(packetData, offset, points[i].latitude);
                // Builds a text trace of the points, used only by the log below.
                print += ":" + points[i].longitude + ":" + points[i].latitude;
            }
    
            Logger.log(1, "FleetCmdApprochPointsPacket writeContent: "
                    + " fleetId: " + fleetId
                    + " mSender: " + sender
                    + " mNumberOfApprochPoints: " + pointCount
                    + " offset" + offset
                    + " print:" + print
                    );
            Logger.log(1, "FleetCmdApprochPointsPacket writeContent: "
                    + packetData);
        }
        return offset;
    }

    public FleetCmdApproachPointsPacket(TlvHeader h)
    {
        super(h);
        timestamp = h.timestamp;
    }

    public boolean reflect(byte[] packetData, int[] poffset, int bodyLen)
    {
        int startOffset = poffset[0];

        fleetId = ByteUtil.readInt(packetData, poffset);
        sender = ByteUtil.readInt(packetData, poffset);
        pointCount = ByteUtil.readInt(packetData, poffset);
        // Caps the count by the space left after the 12 fixed bytes, at 16 bytes a point. bodyLen
        // 44 allows at most (44 - 12) / 16 = 2 points, which also bounds the array allocated next.
        if (pointCount < 0 || pointCount > (bodyLen - 3 * Integer.SIZE / 8) / (Long.SIZE / 8 * 2)) {
            Logger.log(1, "FleetCmdApprochPointsPacket decodeTlvData invalid point count: " + pointCount
                    + " length: " + bodyLen);
            return false;
        }
        points = new LatLng[pointCount];
        for(int i = 0; i < pointCount; i++)
        {
            double longitude = ByteUtil.readDouble(packetData, poffset);
            double latitude = ByteUtil.readDouble(packetData, poffset);
            // LatLng takes latitude first, so the pair read as longitude then latitude is swapped
            // back here.
            points[i] = new LatLng(latitude, longitude);
        }

        Logger.log(4, "FleetCmdApprochPointsPacket" 
                + " decodeTlvData: "
                + " fleetId: " + fleetId
                + " mSender: " + sender
                + " mNumberOfApprochPoints: " + pointCount
                + " pos[0]: " + poffset[0]
                + " startOffset: " + startOffset
                + " length: " + bodyLen
                );

        // Fails unless exactly bodyLen bytes were consumed, so bytes left after the last point
        // reject the packet.
        return (poffset[0] - startOffset == bodyLen);
    }
}
