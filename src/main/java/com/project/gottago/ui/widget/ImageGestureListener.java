/*
 * Turns touches on a ClipSquareImageView into panning, pinch zoom and double-tap zoom by changing
 * its suppMatrix and then calling refreshMatrix. handleTouch is the entry point: it feeds the
 * GestureDetector first, then the ScaleGestureDetector, and then tracks the centroid of all
 * pointers for dragging. Pinch and double-tap zoom stay within the view's minScale to maxScale
 * range and pivot on the view's centre.
 */
package com.project.gottago.ui.widget;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

/**
 * 图片操作监听器，支持双击/缩放/转移操作
 *
 */
class ImageGestureListener extends GestureDetector.SimpleOnGestureListener
        implements ScaleGestureDetector.OnScaleGestureListener {
    private VelocityTracker mVelocityTracker;
    private boolean mIsDragging;

    private float mLastTouchX;
    private float mLastTouchY;
    private float mLastTouchCount;
    /**
     * Distance in pixels a touch must travel before it counts as a drag.
     */
    private final float mTouchSlop;

    private final ScaleGestureDetector mScaleDetector;
    private final GestureDetector mGestureDetector;

    final ClipSquareImageView view;

    public ImageGestureListener(ClipSquareImageView imageView, Context context) {
        super();
        this.view = imageView;
        mScaleDetector = new ScaleGestureDetector(context, this);

        mGestureDetector = new GestureDetector(context, this);
        mGestureDetector.setOnDoubleTapListener(this);

        final ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
    }

    public boolean handleTouch(MotionEvent ev) {
        // When the gesture detector consumes the event, for example on a double tap, the scale
        // detector and the drag tracking never see it.
        if (mGestureDetector.onTouchEvent(ev))
            return true;
        mScaleDetector.onTouchEvent(ev);

        // Uses the centroid of all pointers: two fingers at (100, 200) and (300, 400) give (200,
        // 300).
        final int pointerCount = ev.getPointerCount();
        float x = 0;
        float y = 0;
        for (int i = 0; i < pointerCount; i++) {
            x += ev.getX(i);
            y += ev.getY(i);
        }
        x = x / pointerCount;
        y = y / pointerCount;

        // When a finger is added or lifted the centroid jumps, so the drag baseline is reset here;
        // otherwise the image would move by that jump.
        if (pointerCount != mLastTouchCount) {
            mIsDragging = false;
            if (mVelocityTracker != null) {
                mVelocityTracker.clear();
            }
            mLastTouchX = x;
            mLastTouchY = y;
            mLastTouchCount = pointerCount;
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                if (mVelocityTracker == null) {
                    mVelocityTracker = VelocityTracker.obtain();
                } else {
                    mVelocityTracker.clear();
                }
                mVelocityTracker.addMovement(ev);
                mLastTouchX = x;
                mLastTouchY = y;
                mIsDragging = false;
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                final float dx = x - mLastTouchX, dy = y - mLastTouchY;

                if (!mIsDragging) {
                    // The drag starts once the straight-line distance reaches the slop: dx 3 and
                    // dy 4 give 5, which starts a drag when the slop is 5 or less.
                    mIsDragging = Math.sqrt((dx * dx) + (dy * dy)) >= mTouchSlop;
                }

                if (mIsDragging) {
                    if (view.getDrawable() != null) {
                        // The baseline moves only while dragging, so each translate applies just
                        // the distance since the previous move.
                        view.suppMatrix.postTranslate(dx, dy);
                        view.refreshMatrix();
                    }
                    mLastTouchX = x;
                    mLastTouchY = y;
                    if (mVelocityTracker != null)
                        mVelocityTracker.addMovement(ev);
                }
                break;
            }

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                // Zero forces the next gesture to reset its baseline.
                mLastTouchCount = 0;
                if (mVelocityTracker != null) {
                    mVelocityTracker.recycle();
                    mVelocityTracker = null;
                }
                break;
            }
        }

        return true;
    }

    /**
     * Cycles through the zoom levels, centred on the view: below midScale it zooms to midScale,
     * from midScale up to maxScale it zooms to maxScale, and at maxScale or above it returns to
     * minScale. Exceptions are ignored.
     */
    @Override
    public boolean onDoubleTap(MotionEvent ev) {
        try {
            float scale = view.getScale();
            float x = view.getWidth() / 2;
            float y = view.getHeight() / 2;
            if (scale < view.midScale)
                view.post(new ZoomAnimation(view, scale, view.midScale, x, y));
            else if (scale >= view.midScale && scale < view.maxScale)
                view.post(new ZoomAnimation(view, scale, view.maxScale, x, y));
            else
                view.post(new ZoomAnimation(view, scale, view.minScale, x, y));
        } catch (Exception ex) {
        }
        return true;
    }

    /**
     * Scales only when there is a drawable and the gesture moves toward the allowed range. The
     * factor is clamped so the result stays within it: at scale 2.8 with maxScale 3, a factor of
     * 1.2 would give 3.36, so it becomes 3 / 2.8 ≈ 1.071.
     */
    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float scale = view.getScale();
        float factor = detector.getScaleFactor();
        if (view.getDrawable() != null
                && ((scale < view.maxScale && factor > 1f) || (scale > view.minScale && factor < 1f))) {
            if (factor * scale < view.minScale) {
                factor = view.minScale / scale;
            }
            if (factor * scale > view.maxScale) {
                factor = view.maxScale / scale;
            }
            view.suppMatrix.postScale(factor, factor, view.getWidth() / 2, view.getHeight() / 2);
            view.refreshMatrix();
        }
        return true;
    }

    /**
     * Returning true makes the detector keep sending onScale for this gesture.
     */
    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {

    }
}
