/*
 * An ImageView that can show a rotated copy of a bitmap.
 */
package com.lib.bb.daiqi;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.ImageView;

public class XGeneralUiRotatableImageView extends ImageView {

    private Boolean isRotated = false;
    public XGeneralUiRotatableImageView(Context context) {
        super(context);
    }

    public XGeneralUiRotatableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XGeneralUiRotatableImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void rotateBitmap(float angle, Bitmap src) {
        Matrix matrix = new Matrix();
        int width = src.getWidth();
        int height = src.getHeight();
        matrix.setRotate(angle);
        // The matrix rotates about the origin and createBitmap sizes the result to the rotated
        // bounds, so 90 degrees on a 100x50 bitmap gives 50x100; src is left unchanged and true
        // smooths the rotated pixels.
        Bitmap rotatebitmap = Bitmap.createBitmap(src, 0, 0, width, height, matrix, true);

        this.setImageBitmap(rotatebitmap);
    }


}
