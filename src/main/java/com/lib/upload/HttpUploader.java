/*
 * Sends one file to a URL as a multipart/form-data POST over HttpURLConnection and returns the
 * response body as text, or null when nothing is sent or an exception is caught. Both full upload
 * methods build the same framing: a random UUID boundary named in the Content-Type header, each
 * caller part after a boundary line, a CRLF, the file bytes, then the closing delimiter. The File
 * variant streams the raw file, while the Size variant hands the image to MultipartWriter with a
 * target width and height and reads the body only on status 200.
 */
package com.lib.upload;

import android.util.Log;

import com.common.base.util.Logger;
import com.base.common.util.MultipartWriter;
import com.lib.common.model.Size;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.UUID;

public class HttpUploader {

	public static String BOUNDARY_PREFIX = "--";
	public static String CRLF = "\r\n";
	public static String MULTIPART_TYPE = "multipart/form-data";

	public static String upload(String destUrl, File file, String[] parts) {
		Logger.log(Log.INFO,"uploadFile <---");
		// A fresh UUID per call is used as the boundary, so it is unlikely to occur inside the
		// part text or file bytes.
		String boundaryStr = UUID.randomUUID().toString();
		int totalLen = 0;
		String result = null;
		try {
			URL url = new URL(destUrl);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setReadTimeout(30000);
			conn.setConnectTimeout(30000);
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Charset", "utf-8");
			conn.setRequestProperty("connection", "keep-alive");
			conn.setRequestProperty("Content-Type", MULTIPART_TYPE
					+ ";boundary=" + boundaryStr);
			// With a null file nothing is written or sent, and the method returns null.
			if (file != null) {
				DataOutputStream dos = new DataOutputStream(
						conn.getOutputStream());
				StringBuffer bodyBuffer = new StringBuffer();
				// Each part goes right after a boundary line and must carry its own headers and
				// line breaks; with boundary X and parts {"A\r\n","B\r\n"} the text is
				// "--X\r\nA\r\n--X\r\nB\r\n\r\n" and the file bytes follow directly, so the last
				// part acts as the file's header block.
				for (String part : parts) {
					appendBoundary(bodyBuffer, boundaryStr).append(part);
				}
				bodyBuffer.append(CRLF);

				Logger.log(Log.INFO, "uploadFile "+bodyBuffer.toString());
				// getBytes() uses the platform default charset for the part text.
				dos.write(bodyBuffer.toString().getBytes());

				InputStream is = new FileInputStream(file);
				byte[] buffer = new byte[1024];
				int len = 0;
				// Copies in 1 KB chunks; totalLen counts only file bytes and is used just for the
				// log.
				while ((len = is.read(buffer)) != -1) {
					totalLen += len;
					dos.write(buffer, 0, len);
				}
				is.close();
				// This CRLF ends the file content so the closing "--boundary--\r\n" starts on its
				// own line.
				dos.write(CRLF.getBytes());
				/* boundary结束符 */
				byte[] endData = (BOUNDARY_PREFIX + boundaryStr
						+ BOUNDARY_PREFIX + CRLF).getBytes();
				dos.write(endData);
				dos.flush();
				dos.close();
				// getResponseCode completes the request; the body is then read whatever the
				// status, and an IOException here leaves result null.
				int res = conn.getResponseCode();
				Logger.log(
						Log.DEBUG,
						"uploadFile" + "response code:" + res
								+ " totalLen: " + totalLen);
				Logger.log(Log.DEBUG, "uploadFile" + "request success");
				InputStream input = conn.getInputStream();
				StringBuffer sb1 = new StringBuffer();
				int ss;
				// Decodes the response as UTF-8, one char at a time.
				InputStreamReader reader = new InputStreamReader(input, "UTF-8");
				while ((ss = reader.read()) != -1) {
					sb1.append((char) ss);
				}
				input.close();
				result = sb1.toString();
				Logger.log(Log.DEBUG, "uploadFile" + "result : "
						+ result);
			}
		} catch (MalformedURLException e) {
			Logger.logException(e);
		} catch (IOException e) {
			Logger.logException(e);
		}
		Logger.log(Log.INFO,"uploadFile --->");
		return result;
	}

	public static String upload(String destUrl, String imagePath, String[] parts) {
		return upload(destUrl, new File(imagePath), parts);
	}

	/**
	 * Writes "--" + boundary + CRLF and returns the same buffer so the caller can chain the part
	 * text.
	 */
	private static StringBuffer appendBoundary(StringBuffer sb, String boundary) {
		return sb.append(BOUNDARY_PREFIX).append(boundary).append(CRLF);
	}

	/**
	 * Same framing as the File variant, but the image is written through
	 * MultipartWriter.writeToBuf at size's width and height, so size must be non-null whenever
	 * imagePath is.
	 */
	public static String upload(String actionUrl, String imagePath,
			Size size, String[] parts) {
		Logger.log(Log.INFO,"uploadFile <---");
		String boundaryStr = UUID.randomUUID().toString();
		String result = null;
		try {
			URL url = new URL(actionUrl);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();

			conn.setReadTimeout(30000);
			conn.setConnectTimeout(30000);
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Charset", "utf-8");
			conn.setRequestProperty("connection", "keep-alive");
			conn.setRequestProperty("Content-Type", MULTIPART_TYPE
					+ ";boundary=" + boundaryStr);
			if (imagePath != null) {
				DataOutputStream dos = new DataOutputStream(
						conn.getOutputStream());
				StringBuffer bodyBuffer = new StringBuffer();
				for (String part : parts) {
					appendBoundary(bodyBuffer, boundaryStr).append(part);
				}
				bodyBuffer.append(CRLF);

				dos.write(bodyBuffer.toString().getBytes());

				boolean ret = MultipartWriter.writeToBuf(dos, imagePath,
						size.width, size.height);
				// A failed write is only logged; the closing delimiter is still sent and the
				// server's status decides the result.
				if (!ret) {
					Logger.log(1, "uploadFile "+"writeToBuf failed");
				}
				/* boundary结束符 */
				dos.write(CRLF.getBytes());

				byte[] end_data = (BOUNDARY_PREFIX + boundaryStr
						+ BOUNDARY_PREFIX + CRLF).getBytes();
				dos.write(end_data);
				dos.flush();
				dos.close();

				int res = conn.getResponseCode();
				// Only a 200 response is read back; any other status is logged with the path and
				// null is returned.
				if (res == 200) {
					// 从服务器得到回执信息
					InputStream input = conn.getInputStream();
					StringBuffer sb1 = new StringBuffer();
					int ss;
					InputStreamReader reader = new InputStreamReader(input, "UTF-8");
					while ((ss = reader.read()) != -1) {
						sb1.append((char) ss);
					}
					input.close();
					result = sb1.toString();

					Logger.log(Log.DEBUG, "uploadFile" + "uploadFile result : "
							+ result);
				} else {
					Logger.log(Log.DEBUG, "uploadFile " + "uploadFile error: "
							+ res + " " + imagePath);
				}
			}

		} catch (MalformedURLException e) {
			Logger.logException(e);
		} catch (IOException e) {
			Logger.logException(e);
		}
		Logger.log(Log.INFO,"uploadFile --->");
		return result;
	}
}
