/*
 * Runs on the UI thread and passes the lines to ActivityPublish.onGetHtmlBody through its callback
 * owner. Any exception is logged and swallowed, so the UI thread keeps running.
 */
package com.project.gottago.ui;

import com.common.base.util.Logger;

class PublishHtmlRunnable implements Runnable {
    final PublishHtmlCallback owner;
    private final String bodyLines[];

    PublishHtmlRunnable(PublishHtmlCallback publishhtmlcallback, String as[]) {
        super();
        owner = publishhtmlcallback;
        bodyLines = as;
    }

    public void run() {
        try {
            owner.publish.onGetHtmlBody(bodyLines);
        } catch (Exception exception) {
            // Appending the array logs its object reference, not its lines.
            Logger.log(1, (new StringBuilder()).append("ActivityPublish e: onGetHtmlBody ").append(bodyLines).toString());
            Logger.logException(exception);
        }
    }
}
