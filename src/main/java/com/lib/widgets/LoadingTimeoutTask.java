/*
 * Delayed task from ContentLoader.showLoading that ends a load still running when it fires and
 * tells the listener.
 */
package com.lib.widgets;

import android.view.View;

class LoadingTimeoutTask implements Runnable{
    final ContentLoader contentLoader;

    LoadingTimeoutTask(ContentLoader cl){
        contentLoader = cl;
    }

    @Override
    public void run() {
        // Skipped if the load already ended or no listener is set; the overlay container itself
        // stays visible.
        if  (contentLoader.state == LoadState.Loading
                && contentLoader.listener != null){
            contentLoader.state = LoadState.Done;
            contentLoader.progressView.stop();
            contentLoader.progressView.setVisibility(View.GONE);
            contentLoader.listener.onLoadingTimeout();
        }
    }

}
