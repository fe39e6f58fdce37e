/*
 * Lets the user pan and zoom a picture behind a fixed square so that square can be cut out. The
 * image matrix is baseMatrix followed by suppMatrix. baseMatrix fits the image's shorter side to
 * the crop square, and suppMatrix holds the gesture transform applied through
 * ImageGestureListener. baseMatrix is computed once, on the first global layout after attach.
 * refreshMatrix clamps suppMatrix so the image keeps covering the square, and getCroppedBitmap
 * renders the view and cuts out the centred square outlined by ClipSquareView.
 */
package com.project.gottago.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

public class ClipSquareImageView extends ImageView implements View.OnTouchListener, ViewTreeObserver.OnGlobalLayoutListener {
	float minScale = 1f;
	float midScale = 2f;
	float maxScale = 4f;
	private Matrix baseMatrix = new Matrix();
	/**
	 * Package-visible gesture transform layered on baseMatrix. getScale reads its x scale.
	 */
	Matrix suppMatrix = new Matrix();
	private Matrix displayMatrix = new Matrix();
	/**
	 * Reused on every call, so a rect returned by getDisplayRect is overwritten by the next call.
	 */
	private final RectF displayRect = new RectF();
	private final float[] matrixValues = new float[9];
	private int cropSize;
	private boolean initialized;
	private ImageGestureListener gestureHandler;

	public ClipSquareImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setScaleType(ScaleType.MATRIX);
		setOnTouchListener(this);
		gestureHandler = new ImageGestureListener(this, context);
	}

	/**
	 * Maps the drawable's intrinsic bounds through the matrix to view coordinates. Returns null
	 * when there is no drawable.
	 */
	private RectF getDisplayRect(Matrix matrix) {
		final Drawable d = getDrawable();
		if (d != null) {
			displayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			matrix.mapRect(displayRect);
			return displayRect;
		}

		return null;
	}

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	final void postCompat(final View target, final Runnable r) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
			target.postOnAnimation(r);
        else
			target.postDelayed(r, 16);
    }

	private void initBaseMatrix() {
		// Set before the drawable check, so a first layout with no drawable never triggers another
		// attempt.
		initialized = true;
		super.setScaleType(android.widget.ImageView.ScaleType.MATRIX);
        Drawable d = getDrawable();
        if (d != null) {
            float viewWidth = getWidth();
            float viewHeight = getHeight();
            float widthScale, heightScale;
            int drawableWidth = d.getIntrinsicWidth();
            int drawableHeight = d.getIntrinsicHeight();

			// The crop side is the shorter view side minus 100, leaving 50 px on each side. A
			// 720x1280 view gives 620.
			if (viewWidth < viewHeight) {
				cropSize = (int) (viewWidth - 100);
			} else {
				cropSize = (int) (viewHeight - 100);
			}

			// Scales the shorter image side to the crop side. A 1000x2000 image with crop 620 gets
			// scale 0.62, giving 620x1240.
			if (drawableWidth <= drawableHeight) {
				widthScale = (float) cropSize / (float) drawableWidth;
				heightScale = widthScale;
			} else {
				widthScale = (float) cropSize / (float) drawableHeight;
				heightScale = widthScale;
            }

			float scale = Math.min(widthScale, heightScale);
			baseMatrix.setScale(scale, scale);
			// A tall image is centred vertically, 1240 in a 1280 view giving a 20 px offset.
			// Horizontally it is placed at 50 in a portrait view, or centred in a landscape one,
			// lining up with the crop square.
			if (drawableWidth <= drawableHeight) {
				float space = viewHeight - scale * drawableHeight;
				float translate = space / 2F;
				if (viewWidth <= viewHeight) {
					baseMatrix.postTranslate(50, translate);
				} else {
					baseMatrix.postTranslate((viewWidth - cropSize) / 2F, translate);
                }

			} else {
				float space = viewWidth - scale * drawableWidth;
				float translate = space / 2F;
				if (viewWidth <= viewHeight) {
					baseMatrix.postTranslate(translate, (viewHeight - cropSize) / 2f);
				} else {
					baseMatrix.postTranslate(translate, 50);
                }
            }
            // Starts from no gesture transform and applies the base placement.
            resetMatrix();
        }
    }

	private void resetMatrix() {
        if (suppMatrix != null) {
			suppMatrix.reset();
            setImageMatrix(getDisplayMatrix());
        }
    }

	final void refreshMatrix() {
		fitCropArea();
		setImageMatrix(getDisplayMatrix());
	}

	/**
	 * For each axis, if an image edge has moved inside the square, the image is shifted back.
	 * Example: rect.top 400 with cropSpaceY 330 gives deltaY = -70. If both edges are inside, the
	 * bottom or right check wins.
	 */
	private void fitCropArea() {
		Matrix matrix = getDisplayMatrix();
		RectF rect = getDisplayRect(matrix);
		if (rect != null) {
			float viewWidth = getWidth();
			float viewHeight = getHeight();
			float deltaX = 0, deltaY = 0;

			float cropSpaceY = (viewHeight - cropSize) / 2f;
			float cropSpaceX = (viewWidth - cropSize) / 2f;

			if (rect.top > cropSpaceY) {
				deltaY = cropSpaceY - rect.top;
			}
			if (rect.bottom < viewHeight - cropSpaceY) {
				deltaY = viewHeight - cropSpaceY - rect.bottom;
			}

			if (rect.left > cropSpaceX) {
				deltaX = cropSpaceX - rect.left;
			}
			if (rect.right < viewWidth - cropSpaceX) {
				deltaX = viewWidth - cropSpaceX - rect.right;
            }
			suppMatrix.postTranslate(deltaX, deltaY);
        }
    }

	/**
	 * Base is applied first, then the gesture transform, written into the reused displayMatrix.
	 */
	private Matrix getDisplayMatrix() {
		displayMatrix.set(baseMatrix);
		displayMatrix.postConcat(suppMatrix);
        return displayMatrix;
    }

	/**
	 * Allocates a full-view ARGB_8888 bitmap, draws the view into it and then copies the centred
	 * cropSize square.
	 */
	public Bitmap getCroppedBitmap() {
		Bitmap screenBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
		draw(new Canvas(screenBitmap));
		Bitmap finalBitmap = Bitmap.createBitmap(screenBitmap, (getWidth() - cropSize) / 2, (getHeight() - cropSize) / 2, cropSize, cropSize);
		return finalBitmap;
	}

	public final float getScale() {
		suppMatrix.getValues(matrixValues);
		// Index 0 is the x scale of suppMatrix only, so it is relative to the base fit.
		return matrixValues[0];
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Registered on attach and removed on detach, so only the first layout while attached
		// initialises the matrix.
		getViewTreeObserver().addOnGlobalLayoutListener(this);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
        getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }

	@Override
	public void onGlobalLayout() {
        if (!initialized) {
            initBaseMatrix();
        }
    }

	@Override
	public boolean onTouch(View v, MotionEvent event) {
        // All touch input goes to the gesture handler, and its result decides consumption.
        return gestureHandler.handleTouch(event);
    }
}
