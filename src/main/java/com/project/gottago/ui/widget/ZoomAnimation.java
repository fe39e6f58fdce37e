/*
 * Animates the image scale toward a target. Each frame multiplies the matrix by 1.07 when zooming
 * in or by 0.93 when zooming out, and the task reposts itself through postCompat until the target
 * is reached or passed. One last correcting scale then lands exactly on the target. The maxScale
 * field holds the target, also when zooming out.
 */
package com.project.gottago.ui.widget;

class ZoomAnimation implements Runnable {
    final ClipSquareImageView view;
    private final float maxScale;
    private final float focusX;
    private final float focusY;
    private final float step;

    public ZoomAnimation(ClipSquareImageView view, float cur,
                         float maxScale, float focusX, float focusY) {
        this.view = view;
        this.maxScale = maxScale;
        this.focusX = focusX;
        this.focusY = focusY;
        if (cur < maxScale)
            step = 1.07f;
        else
            step = 0.93f;
    }

    @Override
    public void run() {
        view.suppMatrix.postScale(step, step, focusX, focusY);
        view.refreshMatrix();

        float crt_scale = view.getScale();
        if ((step > 1f && crt_scale < maxScale)
                || (step < 1f && maxScale < crt_scale)) {
            view.postCompat(view, this);
        } else {
            // Corrects the overshoot: going from 1.0 to 2.0, ten steps give about 1.967 and an
            // eleventh gives about 2.105, so the last factor is 2.0 / 2.105 ≈ 0.950.
            float deltaScale = maxScale / crt_scale;
            view.suppMatrix.postScale(deltaScale, deltaScale, focusX, focusY);
            view.refreshMatrix();
        }
    }

}
