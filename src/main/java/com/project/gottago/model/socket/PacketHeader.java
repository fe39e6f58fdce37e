/*
 * Holds fields unpacked from a received message: an opcode, a length byte, a flag bit and an owner
 * id. reset returns it to the not-ready state with owner -1. parse fills it and marks it ready, so
 * isReady tells whether the current message has been parsed.
 */
package com.project.gottago.model.socket;

import com.lib.util.ByteUtil;

public class PacketHeader {
    int length;
    int ownerId;
    boolean flagged = false;
    boolean ready;
    short opcode;

    public PacketHeader() {
        ready = false;
        ownerId = -1;
    }

    public void reset() {
        ready = false;
        flagged = false;
        length = 0;
        ownerId = -1;
    }

    // Unpacks the opcode, the length byte and the flag bit from the packed value.
    public void parse(int x, int ownerId) {
        byte[] args = ByteUtil.toBytes(x);

        // The cast keeps the low 16 bits, so 0x00012345 gives an opcode of 0x2345.
        opcode = (short) x;
        // Masking with 255 yields a value from 0 to 255 rather than a negative byte.
        length = args[2] & 255;
        flagged = (args[3] & 1) == 1;
        this.ownerId = ownerId;

        ready = true;
    }

    public boolean isReady() {
        return this.ready;
    }

    public int getLength() {
        return this.length;
    }

    public boolean isFlagged() {
        return this.flagged;
    }

    public int getOwnerId() {
        return this.ownerId;
    }
}
