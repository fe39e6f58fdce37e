/*
 * Carries a fleet invitation. The body is a 48-byte fixed part (fleetId, a 32-byte UTF-8 name,
 * captainId, invitorId, memberCount) followed by memberCount member ids as ints. bodyLength grows
 * with memberCount, so memberCount and memberIds must be set together before encoding. reflect
 * reads the fixed part, then checks the count against both the stated length and the bytes left in
 * the buffer before it allocates memberIds.
 */
package com.project.gottago.model.socket;

import com.common.base.util.Logger;
import com.lib.util.ByteUtil;

import java.io.UnsupportedEncodingException;

public class FleetInvitationPacket extends TlvPacket {
    private byte[] nameBytes;

    public int[] memberIds;
    public int memberCount;
    public int fleetId;
    public int captainId;
    public int invitorId;
    public String fleetName;

    public FleetInvitationPacket() {
        super(5);
        this.fleetId = 0;
        this.captainId = 0;
        this.invitorId = 0;
        this.memberCount = 0;
    }

    public FleetInvitationPacket(TlvHeader header) {
        super(header);
    }

    @Override
    protected int bodyLength() {
        // Example: three members give 3 * 4 + 48 = 60 bytes.
        return this.memberCount * 4 + 48;
    }

    @Override
    protected int writeBody(byte[] buffer, int offset) {
        int index;
        if (buffer != null) {
            offset = ByteUtil.writeInt(buffer, offset, this.fleetId);
            // The name is written as 32 bytes of UTF-8, padded with zeros.
            this.nameBytes = ByteUtil.toFixedBytes(this.fleetName, 32);
            System.arraycopy(this.nameBytes, 0, buffer, offset, 32);
            offset += 32;
            offset = ByteUtil.writeInt(buffer, offset, this.captainId);
            offset = ByteUtil.writeInt(buffer, offset, this.invitorId);
            offset = ByteUtil.writeInt(buffer, offset, this.memberCount);
        }
        // memberIds must hold at least memberCount entries; with a count of zero no id is written.
        if (this.memberCount > 0) {
            for (index = 0; index < this.memberCount; ++index) {
                offset = ByteUtil.writeInt(buffer, offset, this.memberIds[index]);
            }
        } else {
            return offset;
        }
        return offset;
    }

    @Override
    public boolean reflect(byte[] buffer, int[] start, int length) {
        int startByteOffset = start[0];
        // Scratch array for the name, made once and then reused.
        if (this.nameBytes == null) {
            this.nameBytes = new byte[32];
        }

        this.fleetId = ByteUtil.readInt(buffer,start);
        ByteUtil.readBytes(buffer, start, this.nameBytes, 0, 32);
        this.captainId = ByteUtil.readInt(buffer,start);
        this.invitorId = ByteUtil.readInt(buffer,start);
        this.memberCount = ByteUtil.readInt(buffer,start);

        try {
            this.fleetName = new String(this.nameBytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        StringBuilder builder = new StringBuilder();
        if (this.memberCount > 0) {
            // Rejects a count larger than the number of ints that fit after the fixed 48 bytes, or
            // that remain in the buffer. With a length of 60 at most 3 members pass, so a count of
            // 4 fails before any array is made.
            if (this.memberCount > (length - 48) / 4 || this.memberCount > (buffer.length - start[0]) / 4) {
                Logger.log(1, "FleetInvitationPacketreflect: invalid nMembers: " + this.memberCount + " length: " + length);
                return false;
            }
            // A new array is allocated on each reflect that has members; with zero members,
            // memberIds keeps whatever it held before.
            this.memberIds = new int[this.memberCount];
            for (int i = 0; i < this.memberCount; ++i) {
                this.memberIds[i] = ByteUtil.readInt(buffer,start);
                builder.append(" Member[" + i + "]: " + this.memberIds[i]);
            }

        }
        Logger.log(4, "FleetInvitationPacketreflect: "
                + " fleetId: " + this.fleetId + " captainId: " + this.captainId + " nMembers: "
                + this.memberCount + builder.toString());
        return (start[0] - startByteOffset == length);
    }
}
