package com.project.gottago.model.socket;

import com.common.base.util.Logger;
import com.lib.util.ByteUtil;

/**
 * Block of data, aka Type-Length-Value used in package based network
 * communciation.
 */
public abstract class TlvPacket implements TlvReflectable
{
    public TlvHeader header;

    public TlvPacket()
    {
        this(0);
    }

    public TlvPacket(int t)
    {
        header = new TlvHeader();
        header.type = t;
        header.length = 0;
        header.timestamp = System.currentTimeMillis();
    }

    public TlvPacket(TlvHeader h)
    {
        header = h;
    }

    /**
     * Extract {@link TlvHeader} data from byte array data.
     * 
     * @param packetData byte array data - the input package data
     * @param poffset offset based on which to decode the TlvHeader
     * @param packetLength length of data in byte array.
     * @return the decoded header, or null if decoding failed.
     */
    public static TlvHeader decodeHeader(byte[] packetData, int[] poffset, int packetLength)
    {
        TlvHeader h = new TlvHeader();
        try {
            h.type = ByteUtil.readInt(packetData, poffset);
            // The wire length covers the 8 timestamp bytes plus the body, so 8 is subtracted to
            // keep only the body length. For a 12-byte body the wire value is 20.
            h.length = ByteUtil.readInt(packetData, poffset) - 8;
            h.timestamp = ByteUtil.readLong(packetData,poffset);
            Logger.log(4, "TlvPacket decodeTlvHeader:" + h);
        }
        catch (Exception e) {
            h = null;

            Logger.log(1, "TlvPacket decodeTlvHeader Exception");
            Logger.log(e);
        }

        return h;
    }

    // ///////////////////////////////////////////////////////////
    // *
    // * Encoding Packet Data
    // *
    // ///////////////////////////////////////////////////////////
    /**
     * Calculate body length. Implemented by each eligible TlvPacket subclass.
     * 
     * @return Packet body length.
     */
    protected abstract int bodyLength();

    /**
     * Copy extra data out of the tlv into external array.
     * 
     * @param packetData
     * @param offset
     * @return current offset updated after writing.
     */
    protected abstract int writeBody(byte[] packetData, int offset);

    private int writeHeader(byte[] packetData, int offset)
    {
        offset = ByteUtil.writeInt(packetData, offset, header.type);
        // Writes 8 plus the body length, the counterpart of the subtraction in decodeHeader.
        offset = ByteUtil.writeInt(packetData, offset, 8 + bodyLength());
        offset = ByteUtil.writeLong(packetData, offset, header.timestamp);
        return offset;
    }

    /**
     * Encode the tlv into external packet data array.
     * 
     * @param packetData The packet data byte array, must be pre-allocated by user.
     * @param offset Starting offset.
     * @return offset after the last written byte.
     */
    public int write(byte[] packetData, int offset)
    {
        int pos = writeHeader(packetData, offset);
        offset = writeBody(packetData, pos);
        return offset;
    }

    /**
     * Stores the body length and returns the full packet size, 16 header bytes plus the body; for
     * a 12-byte body that is 28.
     */
    public int prepareHeader()
    {
        header.length = bodyLength();
        int packetLen = 16 + bodyLength();
        return packetLen;
    }

    // ///////////////////////////////////////////////////////////
    // *
    // * Utilities
    // *
    // ///////////////////////////////////////////////////////////
    /**
     * Get the type of this packet.
     * 
     * @return the packet type.
     */
    public int getType()
    {
        return header.type;
    }
}
