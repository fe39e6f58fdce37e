/*
 * Carries a fleet follow command as a fixed 12-byte body of three ints: fleetId, senderId, then
 * guideId. writeBody and reflect both use that order. reflect fills the fields from a received
 * buffer and advances the shared cursor held in start[0]. setData sets all three fields and logs
 * them.
 */
package com.project.gottago.model.socket;

import com.common.base.util.Logger;
import com.lib.util.ByteUtil;

public class FleetCmdFollowPacket extends TlvPacket {
    public int fleetId;
    public int guideId;
    public int senderId;

    public FleetCmdFollowPacket() {
        // Passes 11 to TlvPacket and zeroes every field through setData, so a new packet encodes a
        // body of twelve zero bytes.
        super(11);
        this.setData(0, 0, 0);
    }

    public FleetCmdFollowPacket(TlvHeader header) {
        super(header);
    }

    @Override
    protected int bodyLength() {
        return 12;
    }

    @Override
    protected int writeBody(byte[] buffer, int offset) {
        // With a null buffer nothing is written and the offset comes back unchanged.
        if (buffer != null) {
            offset = ByteUtil.writeInt(buffer, offset, this.fleetId);
            offset = ByteUtil.writeInt(buffer, offset, this.senderId);
            offset = ByteUtil.writeInt(buffer, offset, this.guideId);
        }
        return offset;
    }

    @Override
    public boolean reflect(byte[] buffer, int[] start, int length) {
        int startByteOffset = start[0];

        this.fleetId = ByteUtil.readInt(buffer,start);
        this.senderId = ByteUtil.readInt(buffer,start);
        this.guideId = ByteUtil.readInt(buffer,start);

        Logger.log(4, "FleetCmdFollowPacket decodeTlvData: "
                + " fleetId: " + this.fleetId + " mSender: " + this.senderId + " mGuide: "
                + this.guideId);
        // True only when exactly length bytes were consumed; a stated length of 16 leaves 4 bytes
        // unread and returns false.
        return start[0] - startByteOffset == length;
    }

    public void setData(int fleetID, int senderId, int guideId) {
        this.fleetId = fleetID;
        this.senderId = senderId;
        this.guideId = guideId;
        Logger.log(4, "FleetCmdFollowPacket setData: "
                + " fleetId: " + this.fleetId + " mSender: " + this.senderId + " mGuide: "
                + this.guideId);
    }

}
