/*
 * Queues upload jobs and runs them on a fixed thread pool, reporting each JSON result through an
 * UploadCallback. A public upload method builds a PostImageTask or UploadFileTask, and enqueue
 * adds it to the task list and posts message 289 to the pool thread's handler. That handler takes
 * one task per message with nextTask, hands it to the executor and then blocks on poolSemaphore.
 * Each task, when done, calls sendFinishMessage, which posts message 290 to uploadHandler for the
 * callback, and releases a permit. enqueue and nextTask share the instance lock over the task
 * list.
 */
package com.lib.upload;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.common.base.util.Logger;
import com.lib.common.model.Size;
import com.project.gottago.model.activity.ActivityImageParam;
import com.project.gottago.model.activity.ApiUrl;
import com.project.gottago.model.activity.DevicePortraitUploadParam;
import com.project.gottago.model.activity.FileUploadParam;
import com.project.gottago.model.activity.PortraitUploadParam;

import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;

import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class ImageUploader {
	private static ImageUploader instance;
	ExecutorService executor;
	Handler poolHandler;
	/**
	 * Starts with threadCount permits; the pool thread takes one after each dispatch and each
	 * finished task returns one, so dispatching stalls once permits run out.
	 */
	volatile Semaphore poolSemaphore;
	UploadCallback callback;

	private QueueType queueType = QueueType.LIFO;
	private LinkedList tasks;
	/**
	 * Released once by PoolThread after it sets poolHandler; enqueue waits on it if it runs before
	 * the pool thread is ready.
	 */
	volatile Semaphore handlerReady = new Semaphore(0);

	/**
	 * Built in a field initializer, so it binds to the Looper of the thread constructing the
	 * uploader, and callbacks run there.
	 */
	private Handler uploadHandler = new UploadHandler(this);
	private Thread poolThread = new PoolThread(this);

	/**
	 * Positions match getImageType codes: 1 jpeg, 2 png, 3 gif, with 0 at the first slot.
	 */
	public static final String[] MIME_TYPES = { "image/jpeg", "image/jpeg",
			"image/png", "image/gif" };

	/**
	 * Maps the text after the last dot to a code, ignoring case: "a/b.PNG" gives 2, "x.jpeg" gives
	 * 1; null, no dot, a dot at position 0 such as ".png", or any other extension give 0.
	 */
	public static int getImageType(String imgPath) {
		if (imgPath == null || imgPath.lastIndexOf('.') <= 0) {
			return 0; // invalid
		}
		String typeStr = imgPath.substring(imgPath.lastIndexOf('.') + 1);
		if (4 == typeStr.length()) {
			if (typeStr.equalsIgnoreCase("jpeg")) {
				return 1; // jpg
			}
		} else if (3 == typeStr.length()) {
			if (typeStr.equalsIgnoreCase("jpg")) {
				return 1; // jpg
			} else if (typeStr.equalsIgnoreCase("png")) {
				return 2; // png
			} else if (typeStr.equalsIgnoreCase("gif")) {
				return 3; // gif
			}
		}
		return 0;// invalid
	}

	private ImageUploader(Context context, int threadCount, QueueType type,
			UploadCallback callback) {
		this.callback = callback;
		this.executor = Executors.newFixedThreadPool(threadCount);
		this.poolSemaphore = new Semaphore(threadCount);
		this.tasks = new LinkedList();
		this.queueType = type == null ? QueueType.LIFO : type;
		poolThread.start();
	}

	/**
	 * Only the first call creates the instance; later calls return it and ignore their arguments.
	 */
	public static ImageUploader getInstance(Context context, int threadCount,
			QueueType type, UploadCallback callback) {
		if (instance == null) {
			synchronized (ImageLoader.class) {
				if (instance == null) {
					instance = new ImageUploader(context, threadCount, type,
							callback);
				}
			}
		}
		return instance;
	}

	/**
	 * FIFO takes the oldest queued task and LIFO the newest; on an empty list the removal throws,
	 * which is logged, and null is returned.
	 */
	final synchronized Runnable nextTask() {
		Runnable runnable = null;
		try {
			if (queueType == QueueType.FIFO) {
				runnable = (Runnable) tasks.removeFirst();
			} else if (queueType == QueueType.LIFO) {
				runnable = (Runnable) tasks.removeLast();
			}
		} catch (Exception e) {
			Logger.logException(e);
		}
		return runnable;
	}

	void sendFinishMessage(int method, JSONObject js) {
		Logger.log(Log.INFO, "ImageUploader sendFinishMessage " + method + " "
				+ js + "<---");
		Message msg = new Message();
		msg.what = 290;
		msg.arg1 = method;
		msg.obj = js;
		uploadHandler.sendMessage(msg);
		Logger.log(Log.INFO, "ImageUploader sendFinishMessage " + method
				+ "--->");
	}

	private synchronized void enqueue(Runnable runnable) {
		try {
			// wait until the pool thread has created its handler
			if (poolHandler == null) {
				handlerReady.acquire();
			}
			// Adding the task before posting 289 keeps one message per queued task, so each
			// message has a task to take.
			tasks.add(runnable);
			Message msg = poolHandler.obtainMessage(289);
			poolHandler.sendMessage(msg);
		} catch (Exception e) {
			Logger.logException(e);
		}
	}

	public void uploadActivityImage(int method, ActivityImageParam param) {
		if (param == null) {
			return;
		}
		Logger.log(Log.INFO, "ImageUploader "+" method "+method+" "+ param+" param.imagePath "+param.filePath);
		PostImageTask postImageTask = new PostImageTask(this);
		postImageTask.method = method;
		postImageTask.url = ApiUrl.getCommandUrl(method);
		postImageTask.parts = param.buildMultipartParts();
		// Activity images are scaled to 720 by 405 here, whatever the source size.
		postImageTask.size = new Size(720, 405);
		postImageTask.filePath = param.filePath;
		enqueue(postImageTask);
	}
	
	/**
	 * No size is set, so the file goes unscaled through UploadFileTask.
	 */
	public void uploadFile(int method, FileUploadParam param) {
		if (param == null) {
			return;
		}
		Logger.log(Log.INFO, "ImageUploader "+" method "+method+" "+ param+" param.imagePath "+param.filePath+" md5 "+param.md5sum);
		UploadFileTask task = new UploadFileTask(this);
		task.method = method;
		task.url = ApiUrl.getCommandUrl(method);
		task.parts = param.buildMultipartParts();
		task.filePath = param.filePath;
		enqueue(task);
	}

	public void uploadDevicePortrait(int method, DevicePortraitUploadParam param) {
		if (param == null) {
			return;
		}
		Logger.log(Log.INFO, "ImageUploader "+" method "+method+" "+ param+" param.imagePath "+param.imagePath);
		PostImageTask postImageTask = new PostImageTask(this);
		postImageTask.method = method;
		postImageTask.url = ApiUrl.getCommandUrl(method);
		postImageTask.parts = param.buildParts();
		postImageTask.size = new Size(param.width, param.height);
		postImageTask.filePath = param.imagePath;
		enqueue(postImageTask);
	}

	public void uploadPortrait(int method, PortraitUploadParam param) {
		if (param == null) {
			return;
		}
		Logger.log(Log.INFO, "ImageUploader "+" method "+method+" "+ param+" param.imagePath "+param.imagePath);
		PostImageTask postImageTask = new PostImageTask(this);
		postImageTask.method = method;
		postImageTask.url = ApiUrl.getCommandUrl(method);
		postImageTask.parts = param.buildParts();
		postImageTask.size = new Size(param.width, param.height);
		postImageTask.filePath = param.imagePath;
		enqueue(postImageTask);
	}
}
