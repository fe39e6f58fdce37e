/*
 * Base for framed socket messages: a 28-byte header followed by a list of TLV packets. For
 * sending, toByteArray sizes the array with computeTotalLength, then writes the header and each
 * packet in order. For receiving, readHeader checks the header and decodePackets asks
 * TlvPacketFactory for each packet and adds it to the list. The packets list is shared by both
 * paths and by accept, which hands each packet to a visitor.
 */
package com.project.gottago.model.socket;

import com.common.base.util.Logger;
import com.lib.util.ByteUtil;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public abstract class MessageBuffer {
    /**
     * 4 magic + 4 packetType + 4 command + 8 timestamp + 4 sourceId + 4 totalLength = 28 bytes.
     */
    private static final int HEAD_SIZE = 28;

    /**
     * First int of every header; readHeader rejects input that does not start with it.
     */
    private int magicNumber = -1161903906;
    protected int packetType;
    protected int command;
    protected long timestamp;
    protected int sourceId;
    protected int totalLength;
    protected List packets;

    /**
     * This constructor leaves totalLength at 0 until readHeader or computeTotalLength sets it.
     */
    public MessageBuffer() {
        packets = new Vector();
    }

    public MessageBuffer(int packetType) {
        super();
        packets = new Vector();
        this.packetType = packetType;
        totalLength = 28;
    }

    protected int encodeAll(byte[] buffer, int offset) {
        offset = this.writeHeader(buffer, offset);
        // The header goes first because packets are written from the offset it returns.
        return offset = this.writePackets(buffer, offset);
    }

    public void reset() {
        packets.clear();
    }

    public void addPacket(TlvPacket p) {
        packets.add(p);
    }

    public void accept(PacketVisitor visitor) {
        if (visitor != null) {
            final Iterator i = packets.iterator();
            while (i.hasNext()) {
                visitor.visit((TlvPacket) i.next());
            }
        }
    }

    protected boolean decodePackets(byte[] buffer, int[] start, int length) {
        boolean result = true;
        // Each pass subtracts the size prepareHeader reports for the decoded packet, so the loop
        // ends once the area is used up. A packet the factory cannot build stops the loop and
        // returns false, keeping the packets already added.
        while (length > 0) {
            final TlvHeader h = TlvPacketFactory.decodeHeader(buffer, start, length);
            final TlvPacket p = TlvPacketFactory.decodePacket(h, buffer, start, length);
            if (null == p) {
                Logger.log(1, "MessageBuffer " + "decodeTlvPacket failed with: " + h);
                result = false;
                break;
            }
            addPacket(p);
            length -= p.prepareHeader();
        }
        return result;
    }

    public int getPacketCount() {
        return packets.size();
    }

    protected int writeHeader(byte[] buffer, int offset) {
        if (buffer != null) {
            // shouldVerify returns false here, so this bounds check runs only in subclasses that
            // enable it. When the check fails nothing is written and the offset comes back
            // unchanged.
            if (shouldVerify() && !ByteUtil.checkByteArray(buffer, offset, MessageBuffer.HEAD_SIZE)) {
                Logger.log(1, "MessageBuffer " + "writeMessageHeader checkByteArray failed: " + " buffer.length: " + buffer.length + " offset: " + offset + " HEAD_SIZE: " + MessageBuffer.HEAD_SIZE);
            } else {
                offset = ByteUtil.writeInt(buffer, offset, magicNumber);
                offset = ByteUtil.writeInt(buffer, offset, this.packetType);
                offset = ByteUtil.writeInt(buffer, offset, this.command);
                offset = ByteUtil.writeLong(buffer, offset, this.timestamp);
                offset = ByteUtil.writeInt(buffer, offset, this.sourceId);
                offset = ByteUtil.writeInt(buffer, offset, this.totalLength);
            }
        }
        return offset;
    }

    protected boolean readHeader(byte[] buffer, int[] start, int length) {
        final int magic = ByteUtil.readInt(buffer,start);
        if (magic == magicNumber) {
            this.packetType = ByteUtil.readInt(buffer,start);
            this.command = ByteUtil.readInt(buffer,start);
            this.timestamp = ByteUtil.readLong(buffer,start);
            this.sourceId = ByteUtil.readInt(buffer,start);
            this.totalLength = ByteUtil.readInt(buffer,start);
            // A totalLength below 28 or beyond the available length fails; for example 20 fails,
            // and so does 100 when length is 80.
            if (this.totalLength < MessageBuffer.HEAD_SIZE || this.totalLength > length) {
                return false;
            }
            return true;
        }
        return false;
    }

    public int computeTotalLength() {
        // Example: one packet reporting 20 bytes gives 28 + 20 = 48.
        this.totalLength = MessageBuffer.HEAD_SIZE + sumPacketLengths();
        return this.totalLength;
    }

    protected int writePackets(byte[] buffer, int offset) {
        if (buffer != null) {
            final Iterator i = this.packets.iterator();
            while (i.hasNext()) {
                final TlvPacket p = (TlvPacket) i.next();
                // On a failed check the remaining packets are skipped, so the returned offset
                // falls short of the buffer end.
                if (shouldVerify() && !ByteUtil.checkByteArray(buffer, offset, p.prepareHeader())) {
                    Logger.log(1, "MessageBuffer " + "writeAllPackets checkByteArray failed: " + " buffer.length: " + buffer.length + " offset: " + offset + " packet size: " + p.prepareHeader());
                    break;
                }
                offset = p.write(buffer, offset);
            }
        }
        return offset;
    }

    /**
     * Returns the command field, which OutputMessageBuffer fills from its counter on each header
     * write.
     */
    public int getSerialNumber() {
        return this.command;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    protected byte[] toByteArray() {
        final byte[] buffer = new byte[computeTotalLength()];
        if (buffer != null) {
            final int newOffset = this.encodeAll(buffer, 0);
            // A mismatch means the packets wrote a different number of bytes than prepareHeader
            // reported; it is only logged, and the buffer is still returned.
            if (newOffset != buffer.length) {
                Logger.log(1, "MessageBuffer " + "getRawBytes failed: " + " offset: " + newOffset + " byte.length: " + buffer.length);
            }
        }
        return buffer;
    }

    protected int sumPacketLengths() {
        int total = 0;
        TlvPacket p;
        // Each packet's size is added in the loop update, after that packet is fetched.
        for (Iterator i = this.packets.iterator(); i.hasNext();
             total += p.prepareHeader()) {
            p = (TlvPacket) i.next();
        }
        return total;
    }

    protected boolean shouldVerify() {
        return false;
    }

}
