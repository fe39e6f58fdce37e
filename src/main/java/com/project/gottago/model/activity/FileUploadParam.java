/*
 * Describes one file upload and builds the two header blocks of its multipart request. The first
 * is a "fileObject" JSON field with token, serial and checksum. The second is the header of a
 * "file" field, named after the last path segment URL-encoded as UTF-8.
 */
package com.project.gottago.model.activity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

import com.common.base.util.Logger;
import com.lib.upload.HttpUploader;

public class FileUploadParam {
	public String token = null;
	/**
	 * Taken from ApiClient.nextSerial by the three-argument constructor; it stays 0 with the
	 * no-argument one.
	 */
	public int clientSn;
	public String filePath = "/storage/emulated/0/去吧aaa.txt";
	
	public FileUploadParam() {
	}
	
	public FileUploadParam(String token, String filePath, String info) {		
		this.token = token;
		clientSn = ApiClient.nextSerial();
		// A null path keeps the preset default, and a null checksum leaves md5sum null.
		if (filePath != null) {
			this.filePath = filePath;
		}
		if (info != null) {
			md5sum = info;
		}
	}
	
	public String md5sum;

	private String getEncodedFileName() {
		String fileName = null;
		if (null == filePath) {
			fileName = null;
		} else {
			// For example, "/docs/a b.txt" has its last '/' at 5, giving "a b.txt", encoded as
			// "a+b.txt"; a path without '/' is used whole.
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
		String[] parts = new String[2];
		
		try {
			final JSONObject json = new JSONObject();
			json.put("token", JsonUtil.nullToJsonNull(token));
			json.put("clientSn", clientSn);
			// org.json drops a key whose value is null, so a missing checksum leaves md5sum out of
			// the JSON.
			json.put("md5sum", md5sum);

			parts[0] = "Content-Disposition: form-data; name=\"" + "fileObject" + "\""
					+ HttpUploader.CRLF + HttpUploader.CRLF + json.toString()
					+ HttpUploader.CRLF;
			
			String fileExtension = getEncodedFileName();
			String extensionType = " charset=utf-8" + HttpUploader.CRLF;
		
			// With the suffix above, the last header line reads "Content-Type: text/plain
			// charset=utf-8" followed by CRLF.
			parts[1] = "Content-Disposition: form-data; name=\""
					+ "file" + "\"" + "; filename=\"" + fileExtension + "\"" + HttpUploader.CRLF
							+ "Content-Type: text/plain" + extensionType;

		} catch (Exception e) {
			// Any failure leaves the entries not yet set as null.
			Logger.log(e);
		}
		
		return parts;
	}
	
}
