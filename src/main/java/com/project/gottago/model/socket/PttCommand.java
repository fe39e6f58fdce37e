/*
 * Encodes and decodes a two-int floor packet. The first constructor builds one to send; the header
 * constructor builds an empty one that reflect then fills from the received body. writeBody and
 * reflect keep the same order: user id, then fleet id.
 */
package com.project.gottago.model.socket;

import com.common.base.util.Logger;
import com.lib.util.ByteUtil;

/**
 * Push-to-talk floor packet: type 8 asks for (or announces) the start of talking in a fleet, type 9
 * its end. Body is the user id and the fleet id, 4+4 = 8 bytes.
 */
public class PttCommand extends TlvPacket {
    public int userId;
    public int fleetId;

    public PttCommand(int type, int userId, int fleetId) {
        super(type);
        this.userId = userId;
        this.fleetId = fleetId;
    }

    public PttCommand(TlvHeader header) {
        super(header);
    }

    public int getFleetId() {
        return this.fleetId;
    }

    @Override
    protected int bodyLength() {
        // Two 4-byte ints.
        return 8;
    }

    @Override
    protected int writeBody(byte[] buffer, int offset) {
        // With a null buffer nothing is written and offset is returned as given.
        if (buffer != null) {
            offset = ByteUtil.writeInt(buffer, offset, this.userId);
            offset = ByteUtil.writeInt(buffer, offset, this.fleetId);
        }
        return offset;
    }

    @Override
    public boolean reflect(byte[] buffer, int[] start, int length) {
        // start is a one-element cursor that readInt advances; its starting value is kept to count
        // the bytes read.
        int startByteOffset = start[0];
        this.userId = ByteUtil.readInt(buffer, start);
        this.fleetId = ByteUtil.readInt(buffer, start);

        Logger.log(4, "PttCommand reflect: " + " type: " + getType()
                + " userId: " + this.userId + " fleetId: " + this.fleetId);
        // True only when the body was exactly the 8 bytes read. A 12-byte body gives false,
        // although both ids are set.
        return start[0] - startByteOffset == length;
    }
}
