/*
 * Memory cache of bitmaps keyed by path strings. Each entry is sized by its byte count, so the
 * maxSize given to the constructor is a byte budget, not an entry count.
 */
package com.project.gottago.model.cache;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

class BitmapLruCache extends LruCache {
    final ImageResourcePool owner;

    BitmapLruCache(ImageResourcePool owner, int maxSize) {
        super(maxSize);
        this.owner = owner;
    }

    @TargetApi(12)
    protected int sizeOfBitmap(String path, Bitmap value) {
        return value.getByteCount();
    }

    @Override
    protected int sizeOf(Object key, Object value) {
        return sizeOfBitmap((String) key, (Bitmap) value);
    }
}
