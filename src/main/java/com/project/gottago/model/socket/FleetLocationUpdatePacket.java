/*
 * Encodes the user's own location for a fleet as a 24-byte body: fleetId, senderId, then latitude
 * and longitude as doubles. FleetLocationReporter keeps one instance and calls setData before each
 * send. reflect decodes the same layout and checks that exactly length bytes were used.
 */
package com.project.gottago.model.socket;

import com.common.base.util.Logger;
import com.lib.util.ByteUtil;

public class FleetLocationUpdatePacket extends TlvPacket {
    public int fleetId;
    public double latitude;
    public double longitude;
    public int senderId;

    public FleetLocationUpdatePacket() {
        // Passes 2 to TlvPacket and starts with every field at zero.
        super(2);
        this.latitude = 0;
        this.longitude = 0;
        this.setData(0, 0, 0, 0);
    }

    public FleetLocationUpdatePacket(TlvHeader header) {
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
            // Latitude is written before longitude, unlike in FleetDeviceLocationUpdate.
            offset = ByteUtil.writeDouble(buffer, offset, this.latitude );
            offset = ByteUtil.writeDouble(buffer, offset, this.longitude);
        }
        return offset;
    }

    @Override
    public boolean reflect(byte[] buffer, int[] start, int length) {
        int startByteOffset = start[0];

        this.fleetId = ByteUtil.readInt(buffer,start);
        this.senderId = ByteUtil.readInt(buffer,start);
        this.latitude = ByteUtil.readDouble(buffer,start);
        this.longitude = ByteUtil.readDouble(buffer,start);

        Logger.log(4,"FleetLocationUpdatePacket decodeTlvData: "
                        + " fleetId: " + this.fleetId + " mSender: " + this.senderId
                        + " mLatitudeValue: " + this.latitude + " mLongitudeValue: "
                        + this.longitude);

        return (start[0] - startByteOffset == length);
    }

    /**
     * Sets every body field at once and logs them at level 4; FleetLocationReporter calls this for
     * each send.
     */
    public void setData(int fleetID, int senderId, double latitude, double longitude) {
        this.fleetId = fleetID;
        this.senderId = senderId;
        this.latitude = latitude;
        this.longitude = longitude;
        Logger.log(4, "FleetLocationUpdatePacket setData: "
                + " fleetId: " + this.fleetId + " mSender: " + this.senderId + " mLatitudeValue: "
                + this.latitude + " mLongitudeValue: " + this.longitude);

    }

}
