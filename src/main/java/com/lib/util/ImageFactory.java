/*
 * Bitmap helpers built on BitmapFactory's two-pass decode. A bounds-only pass reads the size,
 * sampleSize picks a power-of-two reduction, and the real decode uses it, so large files are not
 * decoded at full size. loadBitmap, loadResourceBitmap and ImageLoader go through that path, while
 * compressFileToSize decodes at full size and trades JPEG quality for file size. The colour
 * methods draw through a ColorMatrix onto a new bitmap and leave the source as it is.
 */
package com.lib.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/** Decoding, scaling, saving and colour adjustments of images. */
public final class ImageFactory {

    /**
     * The quality saveBitmap uses when none is given, and the first one compressFileToSize tries.
     */
    private static final int DEFAULT_QUALITY = 90;

    private ImageFactory() {
    }

    /** The image's size only (outWidth, outHeight); nothing is decoded. */
    public static BitmapFactory.Options getBitmapOptions(String path) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        return opts;
    }

    /** The image scaled to exactly w x h, or null when it cannot be decoded. */
    public static Bitmap loadBitmap(String path, int w, int h) throws FileNotFoundException {
        // A missing file throws, while a file that exists but cannot be decoded gives null.
        if (!new File(path).exists()) {
            throw new FileNotFoundException(path);
        }
        Bitmap bitmap = decodeSampledBitmap(path, w, h);
        // Sampling alone can land on the exact size, and then no extra copy is made.
        if (bitmap == null || (bitmap.getWidth() == w && bitmap.getHeight() == h)) {
            return bitmap;
        }
        // Stretches to w x h with filtering, so the aspect ratio is not kept: a 1000x750 bitmap
        // asked for at 500x500 is squashed.
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, w, h, true);
        // The sampled bitmap is freed at once when a new one was made, so the caller owns only the
        // returned bitmap.
        if (scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }

    /** Saves as JPEG; a quality of -1 takes the default. */
    public static void saveBitmap(Bitmap bitmap, String path, int quality) throws FileNotFoundException {
        FileOutputStream out = new FileOutputStream(path);
        try {
            // Any negative quality, not just -1, takes 90. By this point the FileOutputStream has
            // already created or emptied the file.
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality < 0 ? DEFAULT_QUALITY : quality, out);
        } finally {
            try {
                // Closed in finally, so the file handle is released even if compress throws.
                out.close();
            } catch (IOException e) {
                // the image is written or not; nothing more to do
            }
        }
    }

    /**
     * Writes src to dst as JPEG at the highest quality whose file stays within maxKb (down to a
     * quality of 10). A source already within the size is copied as it is when dst differs.
     */
    public static void compressFileToSize(String src, String dst, int maxKb, boolean recycle) throws IOException {
        File source = new File(src);
        // maxKb * 1024L is computed as a long, so a large maxKb does not overflow int.
        if (source.length() <= maxKb * 1024L) {
            // When src and dst are the same path, a file within the size is left untouched.
            if (!src.equals(dst)) {
                java.nio.file.Files.copy(source.toPath(), new File(dst).toPath(),
                        java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            }
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(src);
        if (bitmap == null) {
            // An oversized file that cannot be decoded throws instead of being copied.
            throw new IOException("cannot decode " + src);
        }
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        int quality = DEFAULT_QUALITY;
        // Tries qualities 90, 80 and so on down to 10 and keeps the first that fits. If even 10 is
        // too big, the quality-10 result is written anyway.
        do {
            buf.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, buf);
            quality -= 10;
        } while (buf.size() > maxKb * 1024L && quality >= 10);
        // The flag frees the decoded bitmap, which was made only here, before writing.
        if (recycle) {
            bitmap.recycle();
        }
        try (FileOutputStream out = new FileOutputStream(dst)) {
            // dst is opened only now, after the decode, so it may be the same file as src.
            buf.writeTo(out);
        }
    }

    /** Decodes at the largest power-of-two sample size that keeps both sides at least reqW x reqH. */
    public static Bitmap decodeSampledBitmap(String path, int reqW, int reqH) {
        BitmapFactory.Options opts = getBitmapOptions(path);
        // For example, a 4000x3000 file asked for at 500x500 gets sample 4 and decodes to
        // 1000x750.
        opts.inSampleSize = sampleSize(opts, reqW, reqH);
        opts.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, opts);
    }

    /**
     * The same two-pass decode as decodeSampledBitmap, for a drawable resource; the result is not
     * scaled any further.
     */
    public static Bitmap loadResourceBitmap(Context context, int resId, int w, int h) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(context.getResources(), resId, opts);
        opts.inSampleSize = sampleSize(opts, w, h);
        opts.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(context.getResources(), resId, opts);
    }

    private static int sampleSize(BitmapFactory.Options opts, int reqW, int reqH) {
        int sample = 1;
        // Doubles the sample while one more halving still leaves both sides at least the requested
        // size. Zero or negative requests, or a size that could not be read, leave it at 1.
        while (reqW > 0 && reqH > 0 && opts.outWidth / (sample * 2) >= reqW && opts.outHeight / (sample * 2) >= reqH) {
            sample *= 2;
        }
        return sample;
    }

    public static Bitmap toGrayscale(Bitmap bitmap) {
        ColorMatrix matrix = new ColorMatrix();
        // Saturation 0 gives each pixel the same value in red, green and blue, taken from its
        // luminance.
        matrix.setSaturation(0);
        return filter(bitmap, matrix);
    }

    /** Adds {@code delta} to each colour channel. */
    public static Bitmap adjustBrightness(Bitmap bitmap, int delta) {
        // The fifth column adds delta, on the 0-255 scale, to red, green and blue. Alpha is
        // unchanged and results are clamped, so a delta of 50 turns 220 into 255.
        ColorMatrix matrix = new ColorMatrix(new float[] {
                1, 0, 0, 0, delta,
                0, 1, 0, 0, delta,
                0, 0, 1, 0, delta,
                0, 0, 0, 1, 0 });
        return filter(bitmap, matrix);
    }

    private static Bitmap filter(Bitmap bitmap, ColorMatrix matrix) {
        // Always a new ARGB_8888 bitmap of the same size. The source is neither changed nor
        // recycled, and the caller owns both.
        Bitmap out = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(out).drawBitmap(bitmap, 0, 0, paint);
        return out;
    }
}
