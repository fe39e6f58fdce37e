/*
 * Streams a file through an MD5 digest 8 KB at a time and returns the 16 digest bytes as hex. A
 * missing or unreadable file, or a runtime without MD5, throws to the caller.
 */
package com.lib.util;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** The MD5 of a file's content, as 32 lower-case hex characters. */
public final class Md5Utils {

    private Md5Utils() {
    }

    public static String getFileMd5(String path) throws NoSuchAlgorithmException, IOException {
        MessageDigest md = MessageDigest.getInstance("MD5");
        try (InputStream in = new FileInputStream(path)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                md.update(buf, 0, n);
            }
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : md.digest()) {
            // b & 0xFF gives 0..255, so -1 prints as ff. %02x pads small bytes, so 10 prints as
            // 0a, which keeps the result at 32 characters.
            sb.append(String.format("%02x", b & 0xFF));
        }
        return sb.toString();
    }
}
