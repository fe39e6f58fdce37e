/*
 * Reports a fleet device's state: fleetId and senderId as ints, then three single-byte flags for
 * GPS, internet and sleep. The flag bytes are copied as they are. reflect advances the cursor by
 * hand for these bytes, after ByteUtil has read the two ints.
 */
package com.project.gottago.model.socket;

import com.common.base.util.Logger;
import com.lib.util.ByteUtil;

/**
 * Writes two ints and three flag bytes, 11 bytes, as bodyLength reports.
 */
public class FleetDeviceStatusUpdate extends TlvPacket {
    public int fleetId;
    public byte gpsOnline;
    public byte internetOnline;
    public byte sleeping;
    public int senderId;


    public FleetDeviceStatusUpdate(TlvHeader header) {
        super(header);
    }

    @Override
    protected int bodyLength() {
        return 11;
    }

    @Override
    protected int writeBody(byte[] buffer, int offset) {
        if (buffer != null) {
            offset = ByteUtil.writeInt(buffer, offset, this.fleetId);
            offset = ByteUtil.writeInt(buffer, offset, this.senderId);
            // The flags advance offset directly, because ByteUtil is used only for the ints.
            buffer[offset++] = this.gpsOnline;
            buffer[offset++] = this.internetOnline;
            buffer[offset++] = this.sleeping;
        }
        return offset;
    }

    @Override
    public boolean reflect(byte[] buffer, int[] start, int length) {
        int startByteOffset = start[0];

        this.fleetId = ByteUtil.readInt(buffer,start);
        this.senderId = ByteUtil.readInt(buffer,start);
        // start[0]++ reads the byte and advances the shared cursor, so the next field and the
        // final length check see the new position.
        this.gpsOnline = buffer[start[0]++];
        this.internetOnline = buffer[start[0]++];
        this.sleeping = buffer[start[0]++];
        Logger.log(4, "FleetDeviceStatusUpdate reflect: "
                + " mFleetId: " + this.fleetId + " mSender: " + this.senderId + " mGpsOnline: "
                + this.gpsOnline + " mInternetOnline: " + this.internetOnline + " mSleeping: "
                + this.sleeping);
        // A full body consumes 4 + 4 + 3 = 11 bytes.
        return start[0] - startByteOffset == length;
    }
}
