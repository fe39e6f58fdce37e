/*
 * Receives share outcomes from the sharing SDK for ActivityDetail, logs each one, and posts a
 * message to the screen's shareHandler carrying the platform name. Cancel posts code 1, completion
 * code 2 and error code 3. The toast for each code is then shown on the handler's thread rather
 * than on the thread of the callback.
 */
package com.project.gottago.ui;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.common.base.util.Logger;

import java.util.HashMap;

class DetailShareListener implements PlatformActionListener {
    final ActivityDetail detail;

    DetailShareListener(ActivityDetail activitydetail) {
        super();
        detail = activitydetail;
    }

    public void onCancel(Platform platform, int i) {
        Logger.log(4, (new StringBuilder()).append("ActivityDetail share onCancel ").append(platform).append(" arg1 ").append(i).toString());
        detail.shareHandler.sendMessage(detail.shareHandler.obtainMessage(1, platform.getName()));
    }

    public void onComplete(Platform platform, int i, HashMap hashmap) {
        Logger.log(4, (new StringBuilder()).append("ActivityDetail share onComplete ").append(platform).append(" arg1 ").append(i).append(" arg2 ").append(hashmap).toString());
        detail.shareHandler.sendMessage(detail.shareHandler.obtainMessage(2, platform.getName()));
    }

    public void onError(Platform platform, int i, Throwable throwable) {
        // Only the throwable's message is logged, not its stack trace.
        Logger.log(4, (new StringBuilder()).append("ActivityDetail share onError ").append(platform).append(" arg1 ").append(i).append(" arg2 ").append(throwable.getMessage()).toString());
        detail.shareHandler.sendMessage(detail.shareHandler.obtainMessage(3, platform.getName()));
    }
}
