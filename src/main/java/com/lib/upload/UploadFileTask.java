/*
 * Same flow as PostImageTask but sends the file unscaled through the path-based
 * HttpUploader.upload, then reports the JSON result and frees a pool permit.
 */
package com.lib.upload;

import com.common.base.util.Logger;

import org.json.JSONObject;

class UploadFileTask implements Runnable {
	final ImageUploader uploader;
	int method;
	String url;
	String[] parts;
	String filePath;

	public UploadFileTask(ImageUploader uploader) {
		this.uploader = uploader;
	}

	@Override
	public void run() {
		JSONObject json = null;
		try {

			Logger.log(1, "UploadFileRunable run "+url+" "+filePath+"\n <----");
			String result = HttpUploader.upload(url, filePath, parts);
			Logger.log(1, "UploadFileRunable run result: " + result);
			if (result != null) {
				json = new JSONObject(result);
			}
		} catch (Exception e) {
			Logger.logException(e);
		}

		// Runs after failures too, passing null, so every queued file gets a callback and returns
		// its permit.
		try {
			uploader.sendFinishMessage(method, json);
			uploader.poolSemaphore.release();
		} catch (Exception e) {
			Logger.logException(e);
		}
		Logger.log(1, "UploadFileRunable run "+filePath+" " + "---> ");
	}
}
