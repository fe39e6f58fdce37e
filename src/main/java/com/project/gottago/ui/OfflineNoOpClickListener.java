/*
 * A click listener that does nothing; the download adapter attaches it to each row's detail
 * button.
 */
package com.project.gottago.ui;

import android.view.View;

class OfflineNoOpClickListener implements View.OnClickListener {
    final OfflineDownloadAdapter adapter;

    OfflineNoOpClickListener(OfflineDownloadAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(final View v) {

    }
}
