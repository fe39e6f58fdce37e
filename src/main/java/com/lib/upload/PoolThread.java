/*
 * Gives the uploader a Looper thread: it creates poolHandler on itself, then releases handlerReady
 * so a waiting enqueue can proceed.
 */
package com.lib.upload;

import android.os.Looper;

class PoolThread extends Thread {
	final ImageUploader uploader;

	PoolThread(ImageUploader uploader) {
		this.uploader = uploader;
	}

	@Override
	public void run() {
		Looper.prepare();
		uploader.poolHandler = new PoolHandler(this);
		uploader.handlerReady.release();
		Looper.loop();
	}
}
