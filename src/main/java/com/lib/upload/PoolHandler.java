/*
 * Runs on the pool thread and turns each message into one dispatched upload: it submits the next
 * queued task to the uploader's executor, then takes a poolSemaphore permit.
 */
package com.lib.upload;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.base.common.util.DisplayUtils;
import com.common.base.util.Logger;

class PoolHandler extends Handler {
	final PoolThread poolThread;

	PoolHandler(PoolThread poolThread) {
		this.poolThread = poolThread;
	}

	@Override
	public void handleMessage(Message msg) {
		Logger.log(1, "ImageUploader mPoolThreadHander " + " isMainThread: "
				+ DisplayUtils.isMainThread() + " <---");
		try {
			poolThread.uploader.executor
					.execute(poolThread.uploader.nextTask());
			Logger.log(Log.INFO,"ImageUploader mPoolSemaphore.acquire <---");
			// Acquiring after execute blocks this thread, and so later messages, until a finished
			// task releases a permit.
			poolThread.uploader.poolSemaphore.acquire();
			Logger.log(Log.INFO,"ImageUploader mPoolSemaphore.acquire --->");
		} catch (Exception e) {
			Logger.logException(e);
		}
		Logger.log(1, "ImageUploader mPoolThreadHander --->");
	}
}
