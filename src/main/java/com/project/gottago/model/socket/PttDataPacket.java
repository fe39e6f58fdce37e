/*
 * Carries a chunk of push-to-talk data for a fleet: a 16-byte head of fleetId, owner, a size field
 * and index, followed by dataSize raw bytes. On the wire the size field holds dataSize plus 4, and
 * reflect subtracts the 4 again. reflect checks that size against both length and the rest of the
 * buffer before copying the bytes.
 */
package com.project.gottago.model.socket;

import com.common.base.util.Logger;
import com.lib.util.ByteUtil;

public class PttDataPacket extends TlvPacket {
    public int fleetId;
    public int owner;
    public int dataSize;
    public int index;
    public byte[] data;

    public PttDataPacket() {
        super(10);
        this.fleetId = 0;
        this.owner = 0;
        this.dataSize = 0;
        this.index = 0;
        this.data = null;
    }

    public PttDataPacket(TlvHeader header) {
        super(header);
    }

    @Override
    protected int bodyLength() {
        // Example: 100 data bytes give a body of 116 bytes.
        return this.dataSize + 16;
    }

    @Override
    protected int writeBody(byte[] buffer, int offset) {
        if (buffer != null) {
            offset = ByteUtil.writeInt(buffer, offset, this.fleetId);
            offset = ByteUtil.writeInt(buffer, offset, this.owner);
            // Written as dataSize + 4, so 100 data bytes are sent as 104.
            offset = ByteUtil.writeInt(buffer, offset, this.dataSize + 4);
            offset = ByteUtil.writeInt(buffer, offset, this.index);
            if (this.dataSize > 0) {
                // data must hold at least dataSize bytes whenever dataSize is positive.
                System.arraycopy(this.data, 0, buffer, offset, this.dataSize);
                offset += this.dataSize;
            }
        }
        return offset;
    }

    /**
     * Leaves data and index untouched; callers set those separately.
     */
    public void setFields(int fleetId, int owner, int dataSize) {
        this.fleetId = fleetId;
        this.owner = owner;
        this.dataSize = dataSize;
    }

    @Override
    public boolean reflect(byte[] buffer, int[] start, int length) {
        int startByteOffset = start[0];
        this.fleetId = ByteUtil.readInt(buffer,start);
        this.owner = ByteUtil.readInt(buffer,start);
        this.dataSize = ByteUtil.readInt(buffer,start) - 4;
        this.index = ByteUtil.readInt(buffer,start);

        if (this.dataSize > 0) {
            // Fails when the size exceeds the bytes after the 16-byte head or what is left in the
            // buffer; with a length of 116, sizes up to 100 pass.
            if (this.dataSize > length - 16 || this.dataSize > buffer.length - start[0]) {
                Logger.log(1, "PttDataPacket decodeTlvData: invalid mDataSize: " + this.dataSize + " length: " + length);
                return false;
            }
            this.data = new byte[this.dataSize * 4];
            ByteUtil.readBytes(buffer, start, this.data, 0, this.dataSize);
        }

        Logger.log(4, "PttDataPacket decodeTlvData: " + " fleetId: " + this.fleetId + " mOwner: " + this.owner + " mIndex: " + this.index + " mDataSize: " + this.dataSize);
        return start[0] - startByteOffset == length;
    }
}
