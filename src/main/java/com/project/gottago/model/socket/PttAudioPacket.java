/*
 * Builds one outgoing type-10 packet per audio chunk. slice holds the chunk, setIds supplies the
 * fleet and sender, and bodyLength and writeBody give the body to the TlvPacket framing. The body
 * length is a 16-byte fixed part plus the chunk, and the packet never decodes.
 */
package com.project.gottago.model.socket;

import com.lib.util.ByteUtil;
import com.project.gottago.model.audio.AudioUtils;

/**
 * Outgoing push-to-talk audio, type 10: one recorded chunk, read into slice, with its sequence
 * index. Body as PttDataPacket reads it: fleetId, owner, size field (length + 4), index, then the
 * audio bytes.
 */
public class PttAudioPacket extends TlvPacket {
    /**
     * Chunk capacity comes from AudioUtils. slice starts empty, with its own buffer of that size.
     */
    public final int bufferSize = AudioUtils.getBufferSize();
    public final DataSlice slice = new DataSlice(new byte[bufferSize], 0, 0);
    public int fleetId;
    public int owner;
    public int index;

    public PttAudioPacket(int index) {
        super(10);
        this.index = index;
    }

    public void setIds(int fleetId, int ownerId) {
        this.fleetId = fleetId;
        this.owner = ownerId;
    }

    @Override
    protected int bodyLength() {
        // Four 4-byte ints, then the audio: a 640-byte chunk gives 656.
        return 16 + slice.length;
    }

    @Override
    protected int writeBody(byte[] buffer, int offset) {
        // With a null buffer nothing is written and offset comes back unchanged.
        if (buffer != null) {
            offset = ByteUtil.writeInt(buffer, offset, this.fleetId);
            offset = ByteUtil.writeInt(buffer, offset, this.owner);
            // The size counts the index field along with the audio, so a 640-byte chunk writes
            // 644.
            offset = ByteUtil.writeInt(buffer, offset, slice.length + 4);
            offset = ByteUtil.writeInt(buffer, offset, this.index);
            // Copies slice.length bytes from slice.offset. buffer must have room for bodyLength
            // bytes from offset.
            System.arraycopy(slice.data, slice.offset, buffer, offset, slice.length);
            offset += slice.length;
        }
        return offset;
    }

    /** Only sent: incoming audio decodes as PttDataPacket. */
    @Override
    public boolean reflect(byte[] buffer, int[] start, int length) {
        return false;
    }
}
