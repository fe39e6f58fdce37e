/*
 * Draws a translucent dark mask with a 2 px white frame around a centred square. It uses the same
 * geometry as ClipSquareImageView: the side is the shorter dimension minus 100, inset 50 px on the
 * short axis and centred on the long one.
 */
package com.project.gottago.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ClipSquareView extends View {

	private final float strokeWidth = ((float) 2);
	/**
	 * -1 as an ARGB int is 0xFFFFFFFF, opaque white.
	 */
	private final int frameColor = -1;
	private final Paint paint = new Paint();

	public ClipSquareView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth();
		int height = getHeight();
		paint.setColor(Color.parseColor("#76000000"));
		boolean landscape = width > height;
		// Example: a 720x1280 view gives cropSize 620, left 50, top 330, right 670, bottom 950.
		int cropSize = landscape ? height - 100 : width - 100;
		int left = landscape ? (width - cropSize) / 2 : 50;
		int top = landscape ? 50 : (height - cropSize) / 2;
		int right = landscape ? left + cropSize : cropSize + 50;
		int bottom = landscape ? cropSize + 50 : top + cropSize;
		// Four strips (top, bottom, left, right) mask everything outside the square.
		canvas.drawRect(0, 0, width, top, paint);
		canvas.drawRect(0, bottom, width, height, paint);
		canvas.drawRect(0, top, left, bottom, paint);
		canvas.drawRect(right, top, width, bottom, paint);
		paint.setColor(frameColor);
		paint.setStrokeWidth(strokeWidth);
		canvas.drawLine(left, top, left, bottom, paint);
		canvas.drawLine(right, top, right, bottom, paint);
		canvas.drawLine(left, top, right, top, paint);
		canvas.drawLine(left, bottom, right, bottom, paint);
	}
}
