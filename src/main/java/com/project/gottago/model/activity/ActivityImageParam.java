/*
 * Describes one activity image upload and turns it into the two header blocks of a multipart
 * request. The first is a JSON form field carrying the token, activity id, image kind and expected
 * size. The second is the header of the file field, named after the last path segment URL-encoded
 * as UTF-8.
 */
package com.project.gottago.model.activity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

import com.common.base.util.Logger;
import com.lib.upload.HttpUploader;
import com.lib.upload.ImageUploader;

public class ActivityImageParam {
	public static final String[] mimeTypes = ImageUploader.MIME_TYPES;
	public String token;
	public int activityId = 10;
	public int imageType = 0;
	public String filePath = null;

	public String getEncodedFileName() {
		String fileName = null;
		if (null == filePath) {
			fileName = null;
		} else {
			// For example, "/sdcard/pic/a b.png" has its last '/' at 11, so the name is "a b.png",
			// encoded as "a+b.png"; a '/' found only at index 0 keeps the whole path.
			int sepPos = filePath.lastIndexOf('/');
			String info = filePath;
			if (sepPos > 0) {
				info = filePath.substring(sepPos + 1);
			}
			
			// Falls back to the plain name when encoding fails
			fileName = info;
			try {
				fileName = URLEncoder.encode(info, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		
		return fileName;
	}

	public String[] buildMultipartParts() {
		final String[] parts = new String[2];

		try {
			final JSONObject info = new JSONObject();
			info.put("token", JsonUtil.nullToJsonNull(token));
			info.put("activityId", activityId);
			// imageType 1 selects "image"; any other value, including the default 0, selects
			// "cover", and the same choice names the file field below.
			info.put("type", (imageType == 1 ? "image" : "cover"));
			info.put("expectedSize", "720*405");
			
			parts[0] = "Content-Disposition: form-data; name=\"activityImage\"" + HttpUploader.CRLF
					+ HttpUploader.CRLF + info.toString() + HttpUploader.CRLF;
			// This part holds only the file field's headers, ending in one CRLF; after a
			// JSONException, the entries not yet set stay null.
			parts[1] = "Content-Disposition: form-data; name=\""
					+ (imageType == 1 ? "image" : "cover") + "\""
					+ "; filename=\"" + getEncodedFileName() + '"' + HttpUploader.CRLF + "Content-Type: "
					+ mimeTypes[ImageUploader.getImageType(filePath)] + HttpUploader.CRLF;
        
		} catch (JSONException e) {
			Logger.log(e);
		}
		
		return parts;
	}

}
