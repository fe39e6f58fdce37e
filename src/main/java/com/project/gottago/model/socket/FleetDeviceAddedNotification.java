/*
 * Encodes and decodes a fleet notification whose 12-byte body holds fleetId, senderId and deviceId
 * as three ints, in that order. reflect reads through the cursor in start[0], logs the values and
 * checks the consumed count against the length it was given. writeBody writes the fields in the
 * same order.
 */
package com.project.gottago.model.socket;

import com.common.base.util.Logger;
import com.lib.util.ByteUtil;

public class FleetDeviceAddedNotification extends TlvPacket {
    public int fleetId;
    public int deviceId;
    public int senderId;

    public FleetDeviceAddedNotification() {
    }

    public FleetDeviceAddedNotification(TlvHeader header) {
        super(header);
    }

    @Override
    protected int bodyLength() {
        return 12;
    }

    @Override
    protected int writeBody(byte[] buffer, int offset) {
        if (buffer != null) {
            offset = ByteUtil.writeInt(buffer, offset, this.fleetId);
            offset = ByteUtil.writeInt(buffer, offset, this.senderId);
            offset = ByteUtil.writeInt(buffer, offset, this.deviceId);
        }
        return offset;
    }

    @Override
    public boolean reflect(byte[] buffer, int[] start, int length) {
        int startByteOffset = start[0];

        this.fleetId = ByteUtil.readInt(buffer,start);
        this.senderId = ByteUtil.readInt(buffer,start);
        this.deviceId = ByteUtil.readInt(buffer,start);

        Logger.log(4, "FleetDeviceAddedNotification reflect: "
                + " mFleetId: " + this.fleetId + " mSender: " + this.senderId + " mDeviceId: "
                + this.deviceId);

        // Succeeds only if the three reads moved the cursor by exactly length, which for this body
        // means a length of 12.
        return start[0] - startByteOffset == length;
    }
}
