/*
 * Encodes and decodes int, long and double as little-endian values in byte arrays. Cursor reads
 * take an int[1] from wrapOffset and move it past each value, so a run of reads walks a message in
 * order; writes return the next offset for chaining. Doubles travel as their bits through the long
 * methods. None of the methods checks bounds, and checkByteArray is there for callers to test
 * first.
 */
package com.lib.util;

/**
 * The binary codec of the socket messages and the track files, little-endian throughout. The read
 * methods advance an {@code int[1]} cursor; the write and put methods return the offset after what
 * they wrote; get methods read at an absolute index.
 */
public final class ByteUtil {

    private ByteUtil() {
    }

    public static int writeInt(byte[] b, int off, int v) {
        for (int i = 0; i < 4; i++) {
            // Lowest byte first: 0x01020304 is written as 04 03 02 01.
            b[off + i] = (byte) (v >>> (8 * i));
        }
        return off + 4;
    }

    public static int writeLong(byte[] b, int off, long v) {
        for (int i = 0; i < 8; i++) {
            b[off + i] = (byte) (v >>> (8 * i));
        }
        return off + 8;
    }

    public static int writeDouble(byte[] b, int off, double v) {
        // Goes through the double's bit pattern, so -0.0 keeps its sign.
        return writeLong(b, off, Double.doubleToLongBits(v));
    }

    public static int readInt(byte[] b, int[] cur) {
        int v = getInt(b, cur[0]);
        // The cursor moves only after the read, so a read past the end throws before moving it.
        cur[0] += 4;
        return v;
    }

    public static long readLong(byte[] b, int[] cur) {
        long v = getLong(b, cur[0]);
        cur[0] += 8;
        return v;
    }

    public static double readDouble(byte[] b, int[] cur) {
        return Double.longBitsToDouble(readLong(b, cur));
    }

    public static void readBytes(byte[] src, int[] cur, byte[] dst, int dstOff, int len) {
        System.arraycopy(src, cur[0], dst, dstOff, len);
        // The cursor moves by len after the copy.
        cur[0] += len;
    }

    public static boolean checkByteArray(byte[] b, int off, int len) {
        // True when b is non-null and off + len does not pass its end.
        return b != null && off + len <= b.length;
    }

    public static int[] wrapOffset(int off) {
        return new int[] { off };
    }

    public static byte[] toBytes(int v) {
        byte[] b = new byte[4];
        writeInt(b, 0, v);
        return b;
    }

    public static int putInt(byte[] b, int idx, int v) {
        return writeInt(b, idx, v);
    }

    public static int putLong(byte[] b, int idx, long v) {
        return writeLong(b, idx, v);
    }

    public static int putDouble(byte[] b, int idx, double v) {
        return writeDouble(b, idx, v);
    }

    public static int getInt(byte[] b, int idx) {
        // Each byte is masked with 0xFF first. Without the mask, a byte of 0x80 or higher would
        // sign-extend and set all the higher bits.
        return (b[idx] & 0xFF) | (b[idx + 1] & 0xFF) << 8 | (b[idx + 2] & 0xFF) << 16 | (b[idx + 3] & 0xFF) << 24;
    }

    public static long getLong(byte[] b, int idx) {
        // The low half is masked to unsigned. With no mask, a low int of 0xFFFFFFFF would read as
        // -1 and fill the high 32 bits with ones.
        return (getInt(b, idx) & 0xFFFFFFFFL) | ((long) getInt(b, idx + 4)) << 32;
    }

    public static double getDouble(byte[] b, int idx) {
        return Double.longBitsToDouble(getLong(b, idx));
    }

    /** The text in UTF-8, cut or zero-padded to len bytes. */
    public static byte[] toFixedBytes(String s, int len) {
        byte[] b = new byte[len];
        // Null gives len zero bytes, and text longer than len is cut to len bytes.
        if (s != null) {
            byte[] src = s.getBytes(java.nio.charset.Charset.forName("UTF-8"));
            System.arraycopy(src, 0, b, 0, Math.min(src.length, len));
        }
        return b;
    }

    /** One byte per char. */
    public static byte[] toBytes(char[] chars) {
        byte[] b = new byte[chars.length];
        for (int i = 0; i < chars.length; i++) {
            // Only the low 8 bits of each char are kept, so chars above 255 change.
            b[i] = (byte) chars[i];
        }
        return b;
    }

    public static char[] toChars(byte[] b) {
        char[] chars = new char[b.length];
        for (int i = 0; i < b.length; i++) {
            // Masking turns bytes 0x80-0xFF into chars 128-255 instead of negative values.
            // Together with toBytes, chars 0-255 survive the round trip.
            chars[i] = (char) (b[i] & 0xFF);
        }
        return chars;
    }
}
