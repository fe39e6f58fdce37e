/*
 * Keeps a single process-wide LRU map from URL to bitmap, capped by the total pixel bytes of its
 * bitmaps.
 */
package com.lib.thirdparty.easemob.chatuidemo.utils;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/**
 * 内存缓存
 *
 */
public class ImageCache {
	private static ImageCache imageCache = null;
	private LruCache<String, Bitmap> cache = null;

	private ImageCache(){
        // The budget is a sixty-fourth of the max heap, in bytes as counted by sizeOf, so a 256
        // MiB heap gives 4 MiB.
        long maxSize = Runtime.getRuntime().maxMemory() / 64;
		cache = new LruCache<String, Bitmap>((int)maxSize){
			@Override
			protected int sizeOf(String key, Bitmap value) {
				return value.getRowBytes() * value.getHeight();
			}
		};
	}

	public static synchronized ImageCache getInstance(){
		if(imageCache == null){
			imageCache = new ImageCache();
		}
		return imageCache;
	}

	public Bitmap get(String url){
		return cache.get(url);
	}

	public Bitmap put(String url, Bitmap bitmap){
		return cache.put(url, bitmap);
	}
}
