/*
 * Receives the result of loading one team member's portrait and shows it as a grayscale image in
 * the given avatar view. onLoaded turns a Bitmap result to grayscale, adjusts its brightness by 33
 * and replaces the view's image. Non-Bitmap results are ignored, and failures are only logged.
 */
package com.project.gottago.ui;

import android.graphics.Bitmap;

import com.common.base.util.Logger;
import com.lib.util.ImageFactory;
import com.project.gottago.control.AccountManager;
import com.project.gottago.model.cache.ResourceCallback;
import com.project.gottago.ui.widget.MyImageViewEx;

/**
 * Loading callback for team member avatar.
 */
class AvatarLoadCallback implements ResourceCallback {

    private String userId;
    private MyImageViewEx avatarView;
    final GoSportsMode owner;

    public AvatarLoadCallback(GoSportsMode owner, String userId, MyImageViewEx imageView) {
        this.owner = owner;
        this.userId = userId;
        this.avatarView = imageView;
    }

    @Override
    public void onLoaded(Object resource) {
        // With no user id or no resource, the view keeps whatever image it already shows, such as
        // the default photo set by AvatarAdapter.
        if (null == userId || null == resource) {
            return;
        }

        if (resource instanceof Bitmap) {
            Bitmap image = (Bitmap) resource;
            if (null == image)
                image = AccountManager.getDefaultPhoto();

            image = ImageFactory.toGrayscale(image);
            image = ImageFactory.adjustBrightness(image, 33);

            // The view's current bitmap is cleared before the processed one is set.
            avatarView.setImageBitmap(null);
            avatarView.setImageBitmap(image);

            Logger.log(4, "GoSportsMode onResourceLoaded " + userId);
        }
    }

    @Override
    public void onFailed() {
        Logger.log(4, "GoSportsMode onResourceLoadFailure " + userId);
    }
}
