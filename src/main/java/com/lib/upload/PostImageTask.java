/*
 * Performs one scaled image upload on a pool worker through HttpUploader's Size variant, parses
 * the reply as JSON, then reports it and frees a pool permit.
 */
package com.lib.upload;

import android.util.Log;

import com.common.base.util.Logger;
import com.lib.common.model.Size;

import org.json.JSONObject;

class PostImageTask implements Runnable {
	final ImageUploader uploader;
	int method;
	String url;
	String[] parts;
	Size size;
	String filePath;

	public PostImageTask(ImageUploader uploader) {
		this.uploader = uploader;
	}

	@Override
	public void run() {
		JSONObject json = null;
		try {
			Logger.log(Log.INFO,"postActivityImageRunable run "+url+" "+filePath+"\n"+size + "\n <----");
			String result = HttpUploader.upload(url, filePath, size, parts);
			Logger.log(1, "postActivityImageRunable run result: " + result);
			if (result != null) {
				json = new JSONObject(result);
			}
		} catch (Exception e) {
			Logger.logException(e);
		}

		// Runs even after a failed upload or parse, passing null json, so every task gets a
		// callback and returns its permit for the pool thread.
		try {
			uploader.sendFinishMessage(method, json);
			uploader.poolSemaphore.release();
		} catch (Exception e) {
			Logger.logException(e);
		}
		Logger.log(1, "postActivityImageRunable run "+filePath+" " + "---> ");
	}
}
