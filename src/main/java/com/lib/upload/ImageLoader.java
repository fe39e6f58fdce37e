package com.lib.upload;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import com.common.base.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * Shows images, given by URL or local path, in ImageViews: a fixed number of threads take the
 * queued loads in the queue type's order, scale each image down to the asked size (cut square on
 * request) and set it on the main thread unless the view has been given another image meanwhile.
 */
public class ImageLoader {
	private static ImageLoader instance;

	private final QueueType queueType;
	private final LinkedBlockingDeque<Runnable> tasks = new LinkedBlockingDeque<Runnable>();
	private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(32);
	private final Handler handler = new Handler(Looper.getMainLooper());

	private ImageLoader(int threadCount, QueueType type) {
		queueType = type == null ? QueueType.LIFO : type;
		for (int i = 0; i < threadCount; i++) {
			Thread worker = new Thread(this::work, "ImageLoader-" + i);
			worker.setDaemon(true);
			worker.start();
		}
	}

	public static ImageLoader getInstance(Context context, int threadCount, QueueType type) {
		synchronized (ImageLoader.class) {
			if (instance == null) {
				instance = new ImageLoader(threadCount, type);
			}
		}
		return instance;
	}

	private void work() {
		while (true) {
			try {
				(queueType == QueueType.FIFO ? tasks.takeFirst() : tasks.takeLast()).run();
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	public void display(final String url, final ImageView view, final int width, final int height,
			final boolean square) {
		final String key = url + "@" + width + "x" + height + (square ? "s" : "");
		view.setTag(key);
		Bitmap cached = cache.get(key);
		if (cached != null) {
			view.setImageBitmap(cached);
			return;
		}
		tasks.add(() -> {
			try {
				final Bitmap bitmap = load(url, width, height, square);
				if (bitmap != null) {
					cache.put(key, bitmap);
					handler.post(() -> {
						if (key.equals(view.getTag())) {
							view.setImageBitmap(bitmap);
						}
					});
				}
			} catch (Exception e) {
				Logger.logException(e);
			}
		});
	}

	private static Bitmap load(String url, int width, int height, boolean square) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (InputStream in = url.startsWith("http") ? new URL(url).openStream() : new FileInputStream(url)) {
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) != -1;) {
				bytes.write(buffer, 0, n);
			}
		}
		byte[] data = bytes.toByteArray();
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(data, 0, data.length, options);
		options.inSampleSize = 1;
		while (options.outWidth / (options.inSampleSize * 2) >= width
				&& options.outHeight / (options.inSampleSize * 2) >= height) {
			options.inSampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
		if (bitmap != null && square) {
			int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
			bitmap = ThumbnailUtils.extractThumbnail(bitmap, side, side);
		}
		return bitmap;
	}
}
