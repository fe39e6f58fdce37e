/*
 * Receives loaded HTML body lines and passes them to the publish screen on its UI thread through a
 * PublishHtmlRunnable.
 */
package com.project.gottago.ui;

import com.lib.util.HtmlBodyCallback;

class PublishHtmlCallback implements HtmlBodyCallback {
    final ActivityPublish publish;

    PublishHtmlCallback(ActivityPublish activitypublish) {
        super();
        publish = activitypublish;
    }

    public void onBodyLoaded(String as[]) {
        publish.runOnUiThread(new PublishHtmlRunnable(this, as));
    }
}
