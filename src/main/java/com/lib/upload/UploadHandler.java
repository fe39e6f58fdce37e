/*
 * Delivers finished uploads to the uploader's callback on this handler's thread, taking the method
 * from arg1 and the JSON from obj.
 */
package com.lib.upload;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.common.base.util.Logger;

import org.json.JSONObject;

class UploadHandler extends Handler {
	final ImageUploader uploader;

	UploadHandler(ImageUploader uploader) {
		this.uploader = uploader;
	}

	@Override
	public void handleMessage(Message msg) {
		try {
			Logger.log(Log.INFO,"ImageUploader handleMessage "+msg+" <---");

			// An exception from the callback, or a null callback, is caught and logged, so the
			// Looper keeps handling messages.
			uploader.callback.onResult(msg.arg1, (JSONObject) msg.obj);
			
			Logger.log(Log.INFO,"ImageUploader handleMessage "+msg+" --->");
		} catch (Exception e) {
			Logger.log(1, "ImageUploader mHandler handleMessage ");
			Logger.logException(e);
		}

	}
}
