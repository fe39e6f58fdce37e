/*
 * A heartbeat whose 4-byte body is just the sender's user id. HeartBeatManager builds one per user
 * and sends it repeatedly. reflect reads the id back and succeeds only when length is 4.
 */
package com.project.gottago.model.socket;

import com.common.base.util.Logger;
import com.lib.util.ByteUtil;

public class HeartBeatPacket extends TlvPacket {
    public int userId;

    public HeartBeatPacket() {
        // With no user id given, -1 is used.
        this(-1);
    }

    public HeartBeatPacket(int userId) {
        super(1);
        this.userId = 0;
        this.userId = userId;
    }

    public HeartBeatPacket(TlvHeader header) {
        super(header);
    }

    @Override
    protected int bodyLength() {
        return 4;
    }

    @Override
    protected int writeBody(byte[] buffer, int offset) {
        if (buffer != null) {
            offset = ByteUtil.writeInt(buffer, offset, this.userId);
        }
        return offset;
    }

    @Override
    public boolean reflect(byte[] buffer, int[] start, int length) {
        int startByteOffset = start[0];
        this.userId = ByteUtil.readInt(buffer,start);

        Logger.log(4, "HeartBeatPacket decodeTlvData: "
                + " mUserId: " + this.userId);
        return start[0] - startByteOffset == length;
    }
}
