/*
 * Applies the CSS array to ActivityDetail once ActivityDetailHtmlCallback posts it to the UI
 * thread; any exception from setCss is logged and swallowed, so it does not escape the posted
 * callback.
 */
package com.project.gottago.ui;

import com.common.base.util.Logger;

class ActivityDetailHtmlRunnable implements Runnable{
    private final String[] css;
    final ActivityDetailHtmlCallback callback;
    ActivityDetailHtmlRunnable(ActivityDetailHtmlCallback detailActivityGetHtmlBodyCallback, String[] csses){
        callback = detailActivityGetHtmlBodyCallback;
        css = csses;
    }
    @Override
    public void run() {

        try{
            callback.page.setCss(css);
        }catch (Exception e){
            Logger.log(1, "ActivityDetail e: onGetHtmlBody "+css);
            Logger.logException(e);
        }

    }
}
