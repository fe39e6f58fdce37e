/*
 * There is one shared instance. display checks an LruCache keyed by path, size and crop flag, and
 * on a miss queues a task. Daemon workers block on the deque and run the tasks, and results go
 * back to the main thread through the Handler. Each view's tag holds the key of its latest
 * request, which decides whether a finished load may still be shown.
 */
package com.lib.upload;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import com.common.base.util.Logger;
import com.lib.util.ImageFactory;

import java.util.concurrent.LinkedBlockingDeque;

/**
 * Shows image files in ImageViews: a fixed number of threads take the queued loads in the queue
 * type's order, scale each image down to the asked size (cut square on request) and set it on the
 * main thread unless the view has been given another image meanwhile.
 */
public class ImageLoader {
	private static ImageLoader instance;

	private final QueueType queueType;
	private final LinkedBlockingDeque<Runnable> tasks = new LinkedBlockingDeque<Runnable>();
	/**
	 * Holds 32 bitmaps whatever their size, since LruCache counts entries unless sizeOf is
	 * overridden.
	 */
	private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(32);
	private final Handler handler = new Handler(Looper.getMainLooper());

	private ImageLoader(int threadCount, QueueType type) {
		queueType = type == null ? QueueType.LIFO : type;
		for (int i = 0; i < threadCount; i++) {
			Thread worker = new Thread(this::work, "ImageLoader-" + i);
			// Daemon threads do not keep the process alive.
			worker.setDaemon(true);
			worker.start();
		}
	}

	/**
	 * Only the first call's threadCount and type take effect; later calls get the same instance.
	 */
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
				// An interrupt ends this worker for good.
				return;
			}
		}
	}

	public void display(final String url, final ImageView view, final int width, final int height,
			final boolean square) {
		// The same file at 100x100 and at 200x200, or with and without the square cut, gets
		// separate keys and cache entries.
		final String key = url + "@" + width + "x" + height + (square ? "s" : "");
		// The tag is set before the cache check, so an older pending load for this view sees a
		// different tag and is not shown.
		view.setTag(key);
		Bitmap cached = cache.get(key);
		if (cached != null) {
			view.setImageBitmap(cached);
			return;
		}
		tasks.add(() -> {
			try {
				final Bitmap bitmap = load(url, width, height, square);
				// A file that fails to decode gives null: nothing is cached and the view keeps
				// what it has.
				if (bitmap != null) {
					cache.put(key, bitmap);
					handler.post(() -> {
						if (key.equals(view.getTag())) {
							view.setImageBitmap(bitmap);
						}
					});
				}
			} catch (Exception e) {
				// Catching here keeps a failing load from ending its worker thread.
				Logger.logException(e);
			}
		});
	}

	private static Bitmap load(String path, int width, int height, boolean square) {
		Bitmap bitmap = ImageFactory.decodeSampledBitmap(path, width, height);
		if (bitmap != null && square) {
			// Cuts from the centre to the shorter side, so 400x300 becomes 300x300.
			int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
			bitmap = ThumbnailUtils.extractThumbnail(bitmap, side, side);
		}
		return bitmap;
	}
}
