/*
 * Builds outgoing messages that cache their bytes. The first toByteArray encodes and keeps the
 * array, and refresh later rewrites the header or packets into that same array. Each header write
 * takes a new serial number from a process-wide counter plus the current time. It also records
 * where the header starts and ends, so refresh can patch it in place.
 */
package com.project.gottago.model.socket;

import com.project.gottago.control.AppModel;

public class OutputMessageBuffer extends MessageBuffer {
    /**
     * Shared by all buffers; nextId is synchronized, so concurrent header writes get distinct
     * numbers.
     */
    private static int idCounter = 1;

    protected byte[] cachedBytes;
    protected int lastPacketType;
    protected int endOffset;
    protected int headerOffset;

    protected final boolean persistent;

    private static final synchronized int nextId() {
        return idCounter++;
    }

    public OutputMessageBuffer() {
        this(true);
    }

    public OutputMessageBuffer(boolean persistent) {
        // The logged-in user id is passed up as packetType, which FleetLocationReporter compares
        // to detect a change of user.
        super(AppModel.getInstance().getUserModel().user.userId);
        this.cachedBytes = null;
        this.headerOffset = 0;
        this.endOffset = 0;
        this.lastPacketType = 0;
        this.persistent = persistent;
    }

    @Override
    public void addPacket(TlvPacket p) {
        // Clears the list first, so the buffer holds only the last packet added, and drops the
        // cache so the next encode includes that packet.
        this.reset();
        this.cachedBytes = null;
        this.lastPacketType = p.getType();
        super.addPacket(p);
    }

    public void refresh(boolean header, boolean packets) {
        if (this.cachedBytes == null) {
            this.toByteArray();
        } else {
            if (header) {
                // Rewriting the header also takes a new serial number and timestamp through the
                // override below.
                this.writeHeader(this.cachedBytes, this.headerOffset);
            }
            if (packets) {
                // Packets are rewritten from endOffset, where the header ended, so an updated body
                // must keep the same size as the cached array.
                this.writePackets(this.cachedBytes, this.endOffset);
            }
        }
    }

    @Override
    protected int writeHeader(final byte[] buffer, final int offset) {
        this.headerOffset = offset;
        this.command = nextId();
        this.timestamp = System.currentTimeMillis();
        this.endOffset = super.writeHeader(buffer, offset);
        return this.endOffset;
    }

    @Override
    public byte[] toByteArray() {
        if (cachedBytes == null) {
            cachedBytes = super.toByteArray();
        }
        return cachedBytes;
    }

    public int getPacketType() {
        return lastPacketType;
    }
}
