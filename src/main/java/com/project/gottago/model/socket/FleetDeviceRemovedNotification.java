/*
 * Encodes and decodes a fleet removal notification: a 12-byte body of fleetId, senderId and
 * deviceId as ints. reflect reads them through the cursor in start[0] and logs them. writeBody
 * writes the same order.
 */
package com.project.gottago.model.socket;

import com.common.base.util.Logger;
import com.lib.util.ByteUtil;

public class FleetDeviceRemovedNotification extends TlvPacket {
    public int fleetId;
    public int deviceId;
    public int senderId;

    public FleetDeviceRemovedNotification() {
    }

    public FleetDeviceRemovedNotification(TlvHeader header) {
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

        Logger.log(4, "FleetDeviceRemovedNotification reflect: "
                + " mFleetId: " + this.fleetId + " mSender: " + this.senderId + " mDeviceId: "
                + this.deviceId);

        // Returns true only when exactly length bytes were read, which here means length must be
        // 12.
        return start[0] - startByteOffset == length;
    }
}
