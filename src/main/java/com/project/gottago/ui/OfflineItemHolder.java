/*
 * Caches the views of one download row so OfflineDownloadAdapter can rebind a recycled row without
 * repeated findViewById calls. The adapter fills every field right after inflating the row.
 */
package com.project.gottago.ui;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class OfflineItemHolder {
    final OfflineActivity activity;

    public OfflineItemHolder(OfflineActivity activity) {
        this.activity = activity;
    }

    public TextView nameView;
    public TextView sizeView;
    public TextView progressView;
    public ImageView iconView;
    public LinearLayout actionsLayout;
    public Button detailButton;
    public Button actionButton;
    public Button deleteButton;
}
