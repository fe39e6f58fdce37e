/*
 * Draws a bitmap clipped to a rounded-rectangle or oval path, with an optional stroked border
 * along the same path. The bitmap is painted through a clamped shader whose matrix is rebuilt on
 * every draw from the current bounds and scale type, so the setters only store a value and
 * invalidate. The border colour follows the drawable's state when the colour list is stateful.
 */
package com.project.gottago.ui.widget;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView.ScaleType;

/**
 * The content of MyImageViewEx: a picture drawn through a path with the given corner radii (or an
 * oval), inside a border. Any drawable is turned into its bitmap first.
 */
public class RoundedDrawable extends Drawable {
    private final Bitmap bitmap;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ScaleType scaleType = ScaleType.FIT_CENTER;
    /**
     * Holds eight values, an x and a y radius for each corner, starting top left and going
     * clockwise, as Path.addRoundRect takes them. All zeros give square corners, and arrays passed
     * to setCornerRadii need at least eight entries.
     */
    private float[] radii = new float[8];
    private float borderWidth = 0;
    private ColorStateList borderColors = ColorStateList.valueOf(Color.BLACK);
    private boolean oval = false;

    RoundedDrawable(Bitmap bitmap) {
        this.bitmap = bitmap;
        // CLAMP repeats the edge pixels wherever the path reaches beyond the scaled image.
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    public static RoundedDrawable fromBitmap(Bitmap bitmap, Resources resources) {
        return bitmap == null ? null : new RoundedDrawable(bitmap);
    }

    public static Drawable fromDrawable(Drawable drawable, Resources resources) {
        // An existing RoundedDrawable is returned as it is, not wrapped again, so its settings
        // carry over.
        if (drawable == null || drawable instanceof RoundedDrawable) {
            return drawable;
        }
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return new RoundedDrawable(((BitmapDrawable) drawable).getBitmap());
        }
        // shapes and colours without a size of their own become one pixel that the view scales
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()),
                Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return new RoundedDrawable(bitmap);
    }

    public void setScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
        invalidateSelf();
    }

    public void setCornerRadii(float[] radii) {
        this.radii = radii;
        invalidateSelf();
    }

    public void setBorderWidth(float borderWidth) {
        this.borderWidth = borderWidth;
        invalidateSelf();
    }

    public void setBorderColors(ColorStateList borderColors) {
        this.borderColors = borderColors;
        invalidateSelf();
    }

    public void setOval(boolean oval) {
        this.oval = oval;
        invalidateSelf();
    }

    @Override
    public boolean isStateful() {
        return borderColors.isStateful();
    }

    @Override
    protected boolean onStateChange(int[] state) {
        invalidateSelf();
        return true;
    }

    @Override
    public void draw(Canvas canvas) {
        RectF bounds = new RectF(getBounds());
        Matrix matrix = new Matrix();
        // FIT_XY stretches the bitmap to the bounds; every other scale type keeps the aspect ratio
        // and centres the image. For example, a 200×100 bitmap in 100×100 bounds scales by 0.5 to
        // 100×50 at y 25, and the clamped edges fill the bands above and below.
        matrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), bounds,
                scaleType == ScaleType.FIT_XY ? Matrix.ScaleToFit.FILL : Matrix.ScaleToFit.CENTER);
        paint.getShader().setLocalMatrix(matrix);
        // Half the border width comes off each side because the stroke is centred on the path. A 4
        // px border insets 2 px, so the stroke stays within the bounds, and the image is clipped
        // by the same inset path.
        bounds.inset(borderWidth / 2, borderWidth / 2);
        Path path = new Path();
        if (oval) {
            path.addOval(bounds, Path.Direction.CW);
        } else {
            path.addRoundRect(bounds, radii, Path.Direction.CW);
        }
        canvas.drawPath(path, paint);
        if (borderWidth > 0) {
            borderPaint.setStrokeWidth(borderWidth);
            borderPaint.setColor(borderColors.getColorForState(getState(), borderColors.getDefaultColor()));
            canvas.drawPath(path, borderPaint);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return bitmap.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return bitmap.getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        // Alpha and colour filter apply to the image only; the border paint keeps its own.
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter filter) {
        paint.setColorFilter(filter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Rounded corners leave transparent pixels, so the drawable always reports itself
        // translucent.
        return PixelFormat.TRANSLUCENT;
    }
}
