/*
 * Adds a spinning ProgressBar straight into the window's decor view, centered by FrameLayout
 * gravity, and keeps it in progressBar. Whether that field is null is how show and hide know if it
 * is up.
 */
package com.lib.thirdparty.b.a;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * An indeterminate circular progress shown in the middle of an activity, over its content.
 * Showing it twice or hiding it twice does nothing more.
 */
public class CircleProgress {
    private final Activity activity;
    private ProgressBar progressBar;

    public CircleProgress(Activity activity) {
        this.activity = activity;
    }

    public void show() {
        if (progressBar == null) {
            progressBar = new ProgressBar(activity);
            progressBar.setIndeterminate(true);
            ((ViewGroup) activity.getWindow().getDecorView()).addView(progressBar, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
    }

    public void hide() {
        if (progressBar != null) {
            ((ViewGroup) progressBar.getParent()).removeView(progressBar);
            progressBar = null;
        }
    }
}
