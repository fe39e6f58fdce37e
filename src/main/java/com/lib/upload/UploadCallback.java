/*
 * Receives each upload's method code and parsed JSON reply, which is null when the upload or
 * parsing failed.
 */
package com.lib.upload;

import org.json.JSONObject;

public interface UploadCallback {
	void onResult(int method,JSONObject jsonObject);
}
