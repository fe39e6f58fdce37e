/*
 * Starts the camera or a content picker for an image from the host activity, and resolves the
 * returned URI to a file path through the media store.
 */
package com.project.gottago.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Picks an image for a screen, from the camera (request 1006) or the device's storage (request
 * 1007), and turns the URI that comes back into a file path.
 */
public class UriPathResolver {
    public static final int REQUEST_CAMERA = 1006;
    public static final int REQUEST_STORAGE = 1007;
    private final Activity activity;

    public UriPathResolver(Context context) {
        // The context must be an Activity, or the cast fails. Results come back to that activity's
        // onActivityResult with the two request codes.
        activity = (Activity) context;
    }

    public void launchCamera() {
        activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
    }

    public void pickFromStorage() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_STORAGE);
    }

    /**
     * A file URI gives its path; a content URI the file the media store holds for it; null if
     * neither is known.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null)
            return null;
        if ("file".equals(uri.getScheme()))
            return uri.getPath();
        String path = null;
        // Only the DATA column is requested, so it is column 0. No cursor or no rows leaves path
        // null, and the cursor is closed in both cases.
        Cursor cursor = context.getContentResolver().query(uri, new String[] {MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst())
                path = cursor.getString(0);
            cursor.close();
        }
        return path;
    }
}
