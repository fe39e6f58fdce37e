/*
 * Holds a fleet device position. The 24-byte body is fleetId and senderId as ints, followed by two
 * doubles. Both writeBody and reflect put longitude before latitude, so sender and receiver stay
 * in step only while they share that order.
 */
package com.project.gottago.model.socket;

import com.common.base.util.Logger;
import com.lib.util.ByteUtil;

public class FleetDeviceLocationUpdate extends TlvPacket {
    public int fleetId;
    public double latitude;
    public double longitude;
    public int senderId;


    public FleetDeviceLocationUpdate(TlvHeader header) {
        super(header);
    }

    @Override
    protected int bodyLength() {
        // 4 + 4 bytes of ints plus 8 + 8 bytes of doubles.
        return 24;
    }

    @Override
    protected int writeBody(byte[] buffer, int offset) {
        if (buffer != null) {
            offset = ByteUtil.writeInt(buffer, offset, this.fleetId);
            offset = ByteUtil.writeInt(buffer, offset, this.senderId);
            offset = ByteUtil.writeDouble(buffer, offset, this.longitude);
            offset = ByteUtil.writeDouble(buffer, offset, this.latitude);
        }
        return offset;
    }

    @Override
    public boolean reflect(byte[] buffer, int[] start, int length) {
        int startByteOffset = start[0];


        this.fleetId = ByteUtil.readInt(buffer,start);
        this.senderId = ByteUtil.readInt(buffer,start);
        // Longitude comes before latitude here, the reverse of the order in
        // FleetLocationUpdatePacket.
        this.longitude = ByteUtil.readDouble(buffer,start);
        this.latitude = ByteUtil.readDouble(buffer,start);

        Logger.log(4, "FleetDeviceLocationUpdate reflect: "
                + " mFleetId: " + this.fleetId + " mSender: " + this.senderId + " mLongitude: "
                + this.longitude + " mLatitude: " + this.latitude);
        return start[0] - startByteOffset == length;
    }
}
