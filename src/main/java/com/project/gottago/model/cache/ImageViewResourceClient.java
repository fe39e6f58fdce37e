/*
 * Resource client that shows a delivered bitmap in an ImageView and reports load outcomes to an
 * optional callback and progress view. The image pool calls loading on a memory miss. Later,
 * consume or failed reaches every client registered under the key.
 */
package com.project.gottago.model.cache;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import com.common.base.util.Logger;
import com.lib.widgets.ContentLoader;

public class ImageViewResourceClient extends ResourceClient {
    ImageView imageView = null;
    private ContentLoader progress = null;
    private ResourceCallback callback = null;

    public ImageViewResourceClient(ImageView imageView) {
        super(ResourceType.IMAGE);
        this.imageView = imageView;
    }

    public ImageViewResourceClient(String key, ImageView imageView) {
        super(key, ResourceType.IMAGE);
        this.imageView = imageView;
    }

    /**
     * This form has no ImageView, so consume only notifies the callback until setImageView
     * supplies a view.
     */
    public ImageViewResourceClient(String key, ResourceCallback callback) {
        super(key, ResourceType.IMAGE);
        this.callback = callback;
    }

    public void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void consume(Object resource) {
        // A null resource is ignored here. Failures reach clients through failed instead.
        if (resource != null) {
            if (imageView != null) {
                imageView.setImageBitmap(null);
                imageView.setImageBitmap((Bitmap)resource);
                Logger.log(Log.INFO, "ImageViewResourceClient setImageBitmap ");
            } else {
                Logger.log(Log.INFO, "ImageViewResourceClient setImageBitmap NULL");
            }

            if (callback != null) {
                callback.onLoaded(resource);
            }

            if (progress != null) {
                progress.showContent(null);
            }
        }
    }

    @Override
    public void failed() {
        if (callback != null) {
            callback.onFailed();
        }

        if (progress != null) {
            progress.showFailure(null);
        }
    }

	@Override
	public void loading() {
	    if (progress != null) {
	        progress.showLoading(null, -1);
	    }
	}
}
