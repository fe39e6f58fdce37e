/*
 * Records an image file's path with its pixel width and height, taken from the outWidth and
 * outHeight of the options ImageFactory returns for that path.
 */
package com.project.gottago.model.track;

import android.graphics.BitmapFactory;

import com.lib.util.ImageFactory;

public class ImageInfo {
    public String path;
    public int width;
    public int height;

    
    public static ImageInfo fromPath(String path) {
        ImageInfo imageInfo = new ImageInfo();
        
        imageInfo.path = path;
        
        BitmapFactory.Options opts = ImageFactory.getBitmapOptions(path);
        imageInfo.width = opts.outWidth;
        imageInfo.height = opts.outHeight;
        
        return imageInfo;
    }
}
