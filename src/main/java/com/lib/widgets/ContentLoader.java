/*
 * Shows a progress overlay on top of an existing view while its content loads. The constructor
 * inflates the overlay layout and styles it by cover mode. It then moves the content view into a
 * new FrameLayout that takes its place and layout params in the parent, with the hidden overlay
 * stacked above it. showLoading, showContent and showFailure switch visibility and the shared
 * state field. showLoading can post a LoadingTimeoutTask that reads state, progressView and
 * listener directly, and every show method invalidates the parent, so the content view must
 * already sit in a ViewGroup when the loader is built.
 */
package com.lib.widgets;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.common.base.util.Logger;
import com.rey.material.widget.ProgressView;

public class ContentLoader{
    private View contentView = null;
    private ViewGroup parentGroup = null;
    private RelativeLayout loadingContainer = null;
    private Context context = null;
    /**
     * Content view visibility captured before covering, restored by showContent; it starts at 0,
     * which equals View.VISIBLE.
     */
    private int savedVisibility = 0;
    ProgressView progressView = null;
    private CoverMode coverMode = CoverMode.NoCover;
    LoadingListener listener= null;

    /**
     * Package-visible so LoadingTimeoutTask can check it and reset it to Done.
     */
    LoadState state;
    /**
     * Created on the Looper of the thread that builds the loader, so timeout tasks run on that
     * thread.
     */
    private Handler handler = new Handler();


    public ContentLoader(Context context, View contentView, CoverMode coverMode, LoadingListener listener){
        this.context = context;
        this.contentView  = contentView;
        this.coverMode = coverMode;
        this.state = LoadState.Done;
        this.listener = listener;

        loadingContainer = (RelativeLayout) LayoutInflater
                .from(this.context)
                .inflate(R.layout.loader_container, null,false);

        progressView = (ProgressView) loadingContainer.findViewById(R.id.loader_progress);

        applyCoverMode(loadingContainer, coverMode);

        wrapViews(this.contentView, loadingContainer);
    }

    private  void resetState(){
        this.state = LoadState.Done;
    }

    /**
     * Puts a FrameLayout at oldView's index with oldView's layout params, e.g. index 2 of a
     * LinearLayout, then adds oldView and the hidden newView to it so newView draws on top; does
     * nothing if either view is null.
     */
    private void wrapViews(View oldView, View newView){
        if (oldView != null && newView != null){

            ViewGroup.LayoutParams lp = oldView.getLayoutParams();
            ViewParent originalParent = oldView.getParent();

            FrameLayout frameLayout = new FrameLayout(context);

            parentGroup = (ViewGroup)originalParent;

            int index = parentGroup.indexOfChild(oldView);

            // oldView must leave its parent first, because addView throws for a child that still
            // has a parent.
            parentGroup.removeView(oldView);

            parentGroup.addView(frameLayout, index, lp);

            //add original view
            frameLayout.addView(oldView);

            //add new view
            newView.setLayoutParams(lp);
            // The overlay starts hidden and is shown only by showLoading.
            newView.setVisibility(View.GONE);
            frameLayout.addView(newView);

            parentGroup.invalidate();
        }
    }


    /**
     * Cover paints a fixed color from resources, SameBackground reuses the content view's
     * background drawable, and NoCover leaves the overlay unstyled; it reads contentView, so that
     * field must be set before the call.
     */
    public void applyCoverMode(View loaderLayoutWrapView, CoverMode coverMode){
        if (loaderLayoutWrapView != null){
            if (coverMode == CoverMode.Cover){
                loaderLayoutWrapView.setBackgroundColor(context.getResources().getColor(R.color.loader_cover_background));
            }
            if (coverMode == CoverMode.SameBackground){
                loaderLayoutWrapView.setBackground(this.contentView.getBackground());
            }
        }
    }


    /**
     * Stops and hides only the spinner, so in cover modes the overlay keeps hiding the content
     * until showContent or another showLoading runs.
     */
    public void showFailure(String msg){
        progressView.stop();
        progressView.setVisibility(View.GONE);
        state = LoadState.Failed;

        parentGroup.invalidate();

        Logger.log(Log.INFO, "ContentLoader loadingFailure " + msg);
    }

    public void showLoading(String msg, int timeoutMills){
        // Read before any visibility changes so that a repeated call knows the overlay was already
        // up.
        boolean covered = this.loadingContainer.getVisibility() == View.VISIBLE;
        if (state != LoadState.Done){
            this.resetState();
        }
        this.loadingContainer.setVisibility(View.VISIBLE);
        progressView.setVisibility(View.VISIBLE);
        progressView.start();
        state = LoadState.Loading;

        // A zero or negative timeout posts nothing; tasks posted by earlier calls stay queued.
        if (timeoutMills > 0){
            handler.postDelayed(new LoadingTimeoutTask(this), timeoutMills);
        }

        // In NoCover mode the content stays visible and shows through the unstyled overlay.
        if (this.coverMode != CoverMode.NoCover){
            // Saved only while the overlay is hidden, so that showContent can restore it; while
            // the overlay shows, the content is already GONE.
            if (!covered){
                savedVisibility = this.contentView.getVisibility();
            }
            this.contentView.setVisibility(View.GONE);
        }

        parentGroup.invalidate();

        Logger.log(Log.INFO, "ContentLoader loading " + msg);
    }
    /**
     * In cover modes this restores the value saved by showLoading, e.g. INVISIBLE if the content
     * was INVISIBLE before loading began.
     */
    public void showContent(String msg){
        progressView.stop();
        this.loadingContainer.setVisibility(View.GONE);
        state = LoadState.Done;

        if (this.coverMode != CoverMode.NoCover){
            this.contentView.setVisibility(savedVisibility);
        }

        parentGroup.invalidate();

        Logger.log(Log.INFO, "ContentLoader loadingDone " + msg);
    }

}
