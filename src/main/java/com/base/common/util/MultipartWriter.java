/*
 * Decodes an image file with sampling near width by height, then shrinks it further to fit inside
 * that box while keeping its aspect ratio. It writes the result as JPEG at quality 90 into the
 * stream and returns false when decoding or writing fails.
 */
package com.base.common.util;

import android.graphics.Bitmap;

import com.common.base.util.Logger;
import com.lib.util.ImageFactory;

import java.io.DataOutputStream;

/** Writes an image file into a multipart body as JPEG, scaled down to fit the expected size. */
public final class MultipartWriter {

    private MultipartWriter() {
    }

    public static boolean writeToBuf(DataOutputStream dos, String imagePath, int width, int height) {
        Bitmap bitmap = ImageFactory.decodeSampledBitmap(imagePath, width, height);
        if (bitmap == null) {
            return false;
        }
        // Capped at 1 so small images are never enlarged: a 2000x1000 image in an 800x800 box gets
        // 0.4, which gives 800x400.
        float scale = Math.min(1f, Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight()));
        if (scale < 1f) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
                    Math.max(1, (int) (bitmap.getHeight() * scale)), true);
        }
        try {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, dos);
        } catch (RuntimeException e) {
            Logger.log(e, "writeToBuf " + imagePath);
            return false;
        }
    }
}
