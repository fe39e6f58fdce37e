/*
 * Receives the loaded CSS strings from an HtmlBodyCallback caller and hands them to ActivityDetail
 * on the UI thread via ActivityDetailHtmlRunnable.
 */
package com.project.gottago.ui;

import com.lib.util.HtmlBodyCallback;

class ActivityDetailHtmlCallback implements HtmlBodyCallback{

    final ActivityDetail page;
    ActivityDetailHtmlCallback(ActivityDetail detailActivity) {
        page = detailActivity;
    }

    @Override
    public void onBodyLoaded(String[] csses) {

        page.runOnUiThread(new ActivityDetailHtmlRunnable(this,csses));


    }


}
