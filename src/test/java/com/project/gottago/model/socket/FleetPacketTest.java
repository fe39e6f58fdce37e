/*
 * Round-trips a fleet location packet through its writer and the TLV decoder, then parses a packed
 * header word. The written buffer is sized by prepareHeader and must be filled exactly. Decoding
 * shares a one-element cursor between decodeHeader and reflect, so the payload is read from where
 * the header ended.
 */
package com.project.gottago.model.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FleetPacketTest {

    @Test
    public void locationUpdateIsWrittenLittleEndianAndReadBack() {
        FleetLocationUpdatePacket out = new FleetLocationUpdatePacket();
        out.setData(7, 42, 30.25, 120.5);
        byte[] buffer = new byte[out.prepareHeader()];
        assertEquals(buffer.length, out.write(buffer, 0));
        // type 2, then the wire length 8 + 24, least significant byte first
        assertEquals(2, buffer[0]);
        // Byte 4 holds 32, the full wire length, while the decoded header later reports 24 for the
        // payload alone.
        assertEquals(32, buffer[4]);

        // A one-element array lets decodeHeader advance the position that reflect then continues
        // from.
        int[] cursor = { 0 };
        TlvHeader header = TlvPacket.decodeHeader(buffer, cursor, buffer.length);
        assertEquals(2, header.type);
        assertEquals(24, header.length);
        FleetLocationUpdatePacket in = new FleetLocationUpdatePacket(header);
        assertTrue(in.reflect(buffer, cursor, header.length));
        assertEquals(7, in.fleetId);
        assertEquals(42, in.senderId);
        assertEquals(30.25, in.latitude, 0);
        assertEquals(120.5, in.longitude, 0);
    }

    @Test
    public void packedHeaderGivesOpcodeLengthAndFlag() {
        PacketHeader header = new PacketHeader();
        // 0x0102 in the low half of the word comes back as the opcode, and 0x28 in the byte above
        // it as the length. The owner id is taken from the second argument, not from the word.
        header.parse(0x01280102, 9);
        assertEquals(0x0102, header.opcode);
        assertEquals(0x28, header.getLength());
        assertTrue(header.isFlagged());
        assertEquals(9, header.getOwnerId());
    }
}
