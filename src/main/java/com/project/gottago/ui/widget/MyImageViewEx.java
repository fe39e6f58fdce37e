package com.project.gottago.ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.common.base.util.Logger;
import com.makeramen.roundedimageview.RoundedDrawable;
import com.fenlatec.jiajia.R;

/**
 * ImageView that wraps every content in a RoundedDrawable and pushes the corner radii, border and
 * oval settings onto it.
 */
public class MyImageViewEx extends ImageView {
    /**
     * The order must match the integer values of the scaleType attribute, since the attribute is
     * used as an index into this array.
     */
    private static final ScaleType[] scaleTypes = {
            ScaleType.MATRIX, ScaleType.FIT_XY, ScaleType.FIT_START, ScaleType.FIT_CENTER, ScaleType.FIT_END, ScaleType.CENTER, ScaleType.CENTER_CROP, ScaleType.CENTER_INSIDE
    };

    private int resourceId = 0;
    private ScaleType scaleType = ScaleType.FIT_CENTER;

    private float cornerRadius = 0;
    private float cornerRadiusTopRight = 0;
    private float cornerRadiusBottomLeft = 0;
    private float cornerRadiusBottomRight = 0;

    private float borderWidth = 0;
    private ColorStateList borderColors = ColorStateList.valueOf(Color.BLACK);
    private boolean oval = false;

    private float[] cornerRadii = new float[] {0, 0, 0, 0, 0, 0, 0, 0};

    private Drawable roundedDrawable;

    public MyImageViewEx(Context context) {
        super(context);
    }

    public MyImageViewEx(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyImageViewEx(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Values read from XML are already pixels; the dp setters below convert with the display
        // density.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MyImageViewEx, defStyle, 0);
        int index = a.getInt(R.styleable.MyImageViewEx_scaleType, -1);
        if (index >= 0) {
            setScaleType(scaleTypes[index]);
        }

        cornerRadius = a.getDimensionPixelSize(R.styleable.MyImageViewEx_corner_radius, 0);
        cornerRadiusTopRight = a.getDimensionPixelSize(R.styleable.MyImageViewEx_corner_radius_top_right, 0);
        cornerRadiusBottomLeft = a.getDimensionPixelSize(R.styleable.MyImageViewEx_corner_radius_bottom_left, 0);
        cornerRadiusBottomRight = a.getDimensionPixelSize(R.styleable.MyImageViewEx_corner_radius_bottom_right, 0);

        if (cornerRadius < 0 || cornerRadiusTopRight < 0 || cornerRadiusBottomLeft < 0 || cornerRadiusBottomRight < 0) {
            throw new IllegalArgumentException("radius values cannot be negative.");
        }

        // Each corner takes an x and y radius pair, in the order top left, top right, bottom
        // right, bottom left. Note that cornerRadius only covers top left.
        cornerRadii = new float[] {
                cornerRadius, cornerRadius,  // top left
                cornerRadiusTopRight,  cornerRadiusTopRight,  // top right
                cornerRadiusBottomRight,   cornerRadiusBottomRight,   // bottom right
                cornerRadiusBottomLeft,    cornerRadiusBottomLeft     // bottom left
        };

        borderWidth = a.getDimensionPixelSize(R.styleable.MyImageViewEx_border_width, 0);

        if (borderWidth < 0) {
            throw new IllegalArgumentException("border width cannot be negative.");
        }

        borderColors = a.getColorStateList(R.styleable.MyImageViewEx_border_color);

        if (borderColors == null) {
            borderColors = ColorStateList.valueOf(Color.BLACK);
        }

        oval = a.getBoolean(R.styleable.MyImageViewEx_oval, false);

        a.recycle();

        // roundedDrawable is still null here unless the super constructor set content through the
        // overridden setters, so this call is often a no-op. The settings are applied once content
        // is set.
        updateDrawable();  //调用updateDrawable方法自定义
    }

    private Drawable loadDrawable() {
        Resources resources = getResources();
        if (resources == null) {
            return null;
        }

        Drawable d = null;

        // A resource that fails to load resets resourceId to 0, so the same failing id is
        // attempted again on the next setImageResource call.
        if (resourceId != 0) {
            try {
                d = resources.getDrawable(resourceId);
            } catch (Resources.NotFoundException e) {
                Logger.log(2, "dev@mail.example Unable to find resource: " + resourceId + " " + e);
                // Don't try again.
                resourceId = 0;
            }
        }

        return RoundedDrawable.fromDrawable(d);
    }

    private void updateDrawable() {
        // Every property is reapplied to the current wrapper each time, so a newly set drawable
        // picks up all the stored settings.
        if (roundedDrawable != null) {
            ((RoundedDrawable) roundedDrawable).setScaleType(scaleType);
            // Null only while the view is built: android:src arrives before the fields are set.
            if (cornerRadii != null)
                ((RoundedDrawable) roundedDrawable).setCornerRadius(cornerRadii[0], cornerRadii[2], cornerRadii[4], cornerRadii[6]);
            ((RoundedDrawable) roundedDrawable).setBorderWidth(borderWidth);
            ((RoundedDrawable) roundedDrawable).setBorderColor(borderColors);
            ((RoundedDrawable) roundedDrawable).setOval(oval);
        }
    }

    /**
     * Set specify radius in dp for each of the corners. 0 values will result in square corner.
     *
     */
    public void setCornerRadii(float topLeft, float topRight, float bottomLeft, float bottomRight) {
        // Example: with density 2.0, a 4 dp radius becomes 8 px.
        float scale = getResources().getDisplayMetrics().density;
        topLeft *= scale;
        topRight *= scale;
        bottomLeft *= scale;
        bottomRight *= scale;

        // cornerRadius and its siblings are left unchanged, so getCornerRadius still returns the
        // XML value.
        cornerRadii = new float[] { topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft };

        updateDrawable();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Redraws so the border can follow the new state of the ColorStateList.
        invalidate();
    }

    /**
     * @return the color of the border.
     */
    public int getBorderColor() {
        return borderColors.getDefaultColor();
    }

    /**
     * @return the colors of the border.
     */
    public ColorStateList getBorderColors() {
        return borderColors;
    }

    /**
     * @return the width of the border.
     */
    public float getBorderWidth() {
        return borderWidth;
    }

    /**
     * @return the view's top-left corner radius.
     */
    public float getCornerRadius() {
        return cornerRadius;
    }

    /**
     * @return the view's scale type.
     */
    @Override
    public ScaleType getScaleType() {
        return scaleType;
    }

    /**
     * Set the color of the border.
     *
     * @param color
     *            The color of the border
     */
    public void setBorderColor(int color) {
        setBorderColor(ColorStateList.valueOf(color));
    }

    /**
     * Set the colors of the border.
     *
     * @param colors
     *            ColorStateList of the border
     */
    public void setBorderColor(ColorStateList colors) {
        // Passing null throws here before the null fallback below is reached.
        if (borderColors.equals(colors)) {
            return;
        }

        borderColors = (colors != null) ? colors : ColorStateList.valueOf(Color.BLACK);

        updateDrawable();

        // Redraws only when a border is visible.
        if (borderWidth > 0) {
            invalidate();
        }
    }

    /**
     * Set the width of the border in dp.
     *
     * @param dp
     *            The width of the border
     */
    public void setBorderWidthDP(float dp) {
        // Stored in pixels, so getBorderWidth returns pixels, not dp.
        float scale = getResources().getDisplayMetrics().density;
        float width = dp * scale;

        if (borderWidth == width) {
            return;
        }

        borderWidth = width;

        updateDrawable();

        invalidate();
    }

    /**
     * Sets the content of this Image to a rounded drawable made from the given Bitmap.
     * This resource is used as the content of the Image only until
     * this method, setImageDrawable(Drawable), or setImageResource is called.
     *
     */
    @Override
    public void setImageBitmap(Bitmap bm) {
        resourceId = 0;

        roundedDrawable = RoundedDrawable.fromBitmap(bm);
        super.setImageDrawable(roundedDrawable);

        updateDrawable();
    }

    /**
     * Sets the content of this Image to the specified Drawable.
     * This resource is used as the content of the Image only until this
     * method, setImageBitmap, or setImageResource is called.
     *
     */
    @Override
    public void setImageDrawable(Drawable drawable) {
        resourceId = 0;

        roundedDrawable = RoundedDrawable.fromDrawable(drawable);
        super.setImageDrawable(roundedDrawable);

        updateDrawable();
    }

    /**
     * Sets the Image to use the specified resource, replacing the current content.
     * This resource is used as the content of the Image only until this
     * method, setImageBitmap, or setImageDrawable is called.
     *
     */
    @Override
    public void setImageResource(int resId) {
        // Setting the same id again is skipped. Other setters reset resourceId to 0 so that a
        // later call with that id reloads.
        if (resourceId != resId) {
            resourceId = resId;

            roundedDrawable = loadDrawable();
            super.setImageDrawable(roundedDrawable);

            updateDrawable();
        }
    }

    /**
     * Sets the content of this Image to the specified Uri.
     * This resource is used as the content of the Image only until this
     * method, setImageBitmap, setImageResource, or setImageDrawable is called.
     * You have to ensure that the source is valid.
     *
     */
    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        // Lets the platform decode the Uri first, then wraps the result through setImageDrawable.
        setImageDrawable(getDrawable());
    }

    /**
     * @param oval whether the view's shape is an oval or circle.
     */
    public void setOval(boolean oval) {
        this.oval = oval;
        updateDrawable();
        invalidate();
    }

    /**
     * Controls how the image should be resized or moved to match the size of
     * the Image.
     *
     */
    @Override
    public void setScaleType(ScaleType scaleType) {
        // The platform gets the same type, so the wrapper and the view scale alike.
        super.setScaleType(scaleType);
        this.scaleType = scaleType;
        updateDrawable();
    }
}
