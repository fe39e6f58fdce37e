/*
 * Keeps the context given at construction; init only logs the package name of that context at info
 * priority.
 */
package com.common.base.util;

import android.content.Context;

/** The app's media manager: AppModel.getMediaManager() creates it and calls init(). */
public class MediaManager {

    private final Context context;

    public MediaManager(Context context) {
        this.context = context;
    }

    public void init() {
        Logger.log(4, "MediaManager init for " + context.getPackageName());
    }
}
