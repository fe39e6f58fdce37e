/*
 * Parses one incoming message. readPacket checks the 28-byte header through MessageBuffer, fills
 * the reused PacketHeader and decodes the TLV packets that follow. It returns null when the header
 * is rejected or any exception is raised.
 */
package com.project.gottago.model.socket;

import com.common.base.util.Logger;
import com.lib.util.ByteUtil;

public final class InputSocketPacket extends MessageBuffer {
    public PacketHeader header;

    public InputSocketPacket() {
        this.header = new PacketHeader();
    }

    public PacketHeader readPacket(byte[] buffer, int offset, int size) {
        PacketHeader head = null;
        try {
            this.header.reset();

            int[] start = ByteUtil.wrapOffset(offset);

            if (!this.readHeader(buffer, start, size)) {
                return head;
            }
            // sourceId is passed as the packed value and command as the owner id.
            this.header.parse(this.sourceId, this.command);
            // The packet area is totalLength less the 28 header bytes.
            this.decodePackets(buffer, start, this.totalLength - 28);

        } catch (Exception unused) {
            Logger.log(1, "InputSocketPacket readMessageHead" + " Exception");
            return head;
        }
        head = this.header;

        return head;
    }
}
