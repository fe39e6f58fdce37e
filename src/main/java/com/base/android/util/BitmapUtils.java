/*
 * Helpers for a portrait bitmap. scale resizes to a size-by-size square with filtering and ignores
 * the aspect ratio. load decodes a file and returns null when it is absent or cannot be decoded.
 * save writes PNG at full quality and closes the stream even when writing fails.
 */
package com.base.android.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.common.base.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** The account's portrait: scaled to a square, loaded from and saved to the cache folder as PNG. */
public final class BitmapUtils {

    private BitmapUtils() {
    }

    public static Bitmap scale(Bitmap bitmap, int size) {
        return Bitmap.createScaledBitmap(bitmap, size, size, true);
    }

    /** Returns null when the file is missing or unreadable; {@code label} names it in the log. */
    public static Bitmap load(File file, String label) {
        if (!file.exists()) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        if (bitmap == null) {
            Logger.log(2, "BitmapUtils load failed: " + label);
        }
        return bitmap;
    }

    public static void save(Bitmap bitmap, File file, String label) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // compress returning false means nothing usable was written, so it becomes an
            // IOException and callers have a single failure path.
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                throw new IOException("cannot write " + label);
            }
        }
    }
}
