/*
 * Carries a fleet disband message as a 40-byte body: fleetId, a 32-byte UTF-8 fleet name, then
 * captainId. writeBody fits the name to exactly 32 bytes. reflect reads those bytes into a
 * reusable array and decodes them back into fleetName.
 */
package com.project.gottago.model.socket;

import com.common.base.util.Logger;
import com.lib.util.ByteUtil;

import java.io.UnsupportedEncodingException;

public class FleetDisbandPacket extends TlvPacket {
    private byte[] nameBytes;

    public int fleetId;
    public int captainId;
    public String fleetName;

    public FleetDisbandPacket() {
        super(4);
        this.fleetId = 0;
        this.captainId = 0;
    }

    public FleetDisbandPacket(TlvHeader header) {
        super(header);
    }

    @Override
    protected int bodyLength() {
        // 4 bytes for fleetId, 32 for the name and 4 for captainId.
        return 40;
    }

    @Override
    protected int writeBody(byte[] buffer, int offset) {
        if (buffer != null) {
            offset = ByteUtil.writeInt(buffer, offset, this.fleetId);
            // Copies exactly 32 bytes: fleetName encoded as UTF-8, cut or zero-padded to 32.
            System.arraycopy(ByteUtil.toFixedBytes(this.fleetName, 32), 0, buffer, offset, 32);
            offset += 32;
            offset = ByteUtil.writeInt(buffer, offset, this.captainId);
        }
        return offset;
    }

    @Override
    public boolean reflect(byte[] buffer, int[] start, int length) {
        int startByteOffset = start[0];
        // The 32-byte scratch array is made once and reused across reflect calls.
        if (this.nameBytes == null) {
            this.nameBytes = new byte[32];
        }

        this.fleetId = ByteUtil.readInt(buffer,start);
        ByteUtil.readBytes(buffer, start, this.nameBytes, 0, 32);
        this.captainId = ByteUtil.readInt(buffer,start);

        try {
            // All 32 bytes are decoded, so any zero padding stays in fleetName as NUL characters.
            this.fleetName = new String(this.nameBytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform supports UTF-8, so this branch is not reached in practice; the
            // int fields are already set before it.
            e.printStackTrace();
        }

        Logger.log(4, "FleetDisbandPacket reflect: "
                + " fleetId: " + this.fleetId + " captainId: " + this.captainId);
        return start[0] - startByteOffset == length;
    }
}
