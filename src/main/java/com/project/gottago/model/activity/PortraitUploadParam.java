/*
 * Builds the multipart form headers for uploading the user's own portrait. buildParts returns a
 * JSON form field with the token and expected size, then the file part header. That header has a
 * URL-encoded file name and a MIME type chosen from the image path. The file bytes are not part of
 * either string.
 */
package com.project.gottago.model.activity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

import com.lib.upload.ImageUploader;
import com.lib.upload.HttpUploader;
import com.project.gottago.control.AccountManager;
import com.common.base.util.Logger;

public class PortraitUploadParam {
	public String token;
	public String imagePath = "/storage/emulated/0/tencent/MicroMsg/WeiXin/hdImg_5ec240064ba4349153a0a4ed26e70c23.jpg";

    public int width = AccountManager.photoSize;
    public int height =AccountManager.photoSize;

    public static final String[] mimeTypes = ImageUploader.MIME_TYPES;

    /**
     * Keeps the text after the last slash, or the whole path when the slash is at index 0 or
     * absent, then URL-encodes it as UTF-8. For example, /x/my pic.png gives my+pic.png. It
     * returns null when imagePath is null.
     */
    private String encodedFileName(){
        String name = null;

        if(imagePath != null){
            int i = imagePath.lastIndexOf('/');
            if(i > 0){
                name = imagePath.substring(i+1);
            }
            else{
                name = imagePath;
            }

            try {
                name = URLEncoder.encode(name, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        return name;
    }

    // Multipart headers: [0] the JSON "image" part with its body, [1] the "portrait" file part.
    public String[] buildParts(){
        String[] parts = new String[2];

        try {
            JSONObject img = new JSONObject();
            img.put("token", JsonUtil.nullToJsonNull(token));
            img.put("expectedSize", width + "*" + height);

            // The first CRLF ends the header line, and the second leaves the blank line that
            // multipart requires before a part's body, here the JSON text.
            parts[0] = "Content-Disposition: form-data; name=\"image\""
                    + HttpUploader.CRLF
                    + HttpUploader.CRLF
                    + img.toString()
                    + HttpUploader.CRLF;
            parts[1] = "Content-Disposition: form-data; name=\"portrait\"; filename=\"" + encodedFileName() + "\""
                    + HttpUploader.CRLF
                    + "Content-Type: " + mimeTypes[ImageUploader.getImageType(imagePath)]
                    + HttpUploader.CRLF;
        } catch (JSONException e) {
            Logger.log(e);
        }

        return parts;
    }
}
