/*
 * Thin wrappers over ByteUtil's one-byte char conversions, plus a hex dump to the log.
 */
package com.lib.util;

import com.common.base.util.Logger;

/** Track-name conversions (one byte per char) and hex dumps to the log. */
public final class DebugUtils {

    private DebugUtils() {
    }

    public static char[] convert(byte[] b) {
        return ByteUtil.toChars(b);
    }

    public static byte[] convert(char[] chars) {
        return ByteUtil.toBytes(chars);
    }

    public static void dump(String label, byte[] b) {
        // A null label gives no prefix.
        StringBuilder sb = new StringBuilder(label == null ? "" : label + ": ");
        for (byte x : b) {
            // Each byte is written as two lowercase hex digits and a space, so -1 becomes "ff ".
            sb.append(String.format("%02x ", x & 0xFF));
        }
        Logger.log(5, sb.toString());
    }
}
