/*
 * A clickable TextView that changes its text color, and optionally its background color, while
 * pressed. setStyle records the normal and pressed color resource IDs and, when interactive,
 * builds a GradientDrawable background whose corner radius and padding scale with the measured
 * width of an M; onTouchEvent then swaps the colors on press and release. The color fields hold
 * resource IDs, resolved through getResources at each use.
 */
package com.lib.bb.daiqi;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.TextView;

import com.common.base.util.Logger;
import com.lib.util.DensityUtils;

@SuppressLint("NewApi")
public class XGeneralUiTextButton extends TextView {

    private int normalTextColor = R.color.XGENERALUI_SECONDARY_COLOR;
    private int pressedTextColor = R.color.XGENERALUI_SECONDARY_COLOR;
    private int normalBgColor = R.color.XGENERALUI_DEFAULT_COLOR;
    private int pressedBgColor = R.color.XGENERALUI_DEFAULT_BACKGROUNG_COLOR;
    /**
     * When false no background is built and touches change only the text color.
     */
    private boolean selectable;
    private GradientDrawable background;
    /**
     * Computed by applyShape and reused for the corner radius on every press and release.
     */
    private float charWidth;

    private Context context;

    public XGeneralUiTextButton(Context context) {
        super(context);
        this.setTextColor(getResources().getColor(R.color.XGENERALUI_PRIMARY_COLOR));
        setClickable(true);
        this.context = context;
    }

    public XGeneralUiTextButton(Context context, int normalTextColor, int pressedTextColor, int normalBgColor, int pressedBgColor, float strokeWidth, boolean interactive, int shape) {
        super(context);
        // context is set before setStyle because getCharWidth passes it to DensityUtils.
        this.context = context;
        setClickable(true);
        this.setStyle(normalTextColor, pressedTextColor, normalBgColor, pressedBgColor, strokeWidth, interactive, shape);
    }

    public XGeneralUiTextButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setTextColor(getResources().getColor(R.color.XGENERALUI_PRIMARY_COLOR));
        setClickable(true);
        this.context = context;
    }

    public XGeneralUiTextButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setTextColor(getResources().getColor(R.color.XGENERALUI_PRIMARY_COLOR));
        setClickable(true);
        this.context = context;
    }

    /**
     * Builds a fresh background in the normal color with a zero-width stroke, then rounds and pads
     * it by shape code.
     */
    private void applyShape(int shape) {
        charWidth = this.getCharWidth();
        background = new GradientDrawable();
        background.setColor(getResources().getColor(normalBgColor));
        background.setStroke(0, getResources().getColor(normalBgColor));
        // With charWidth 8.6, shape 0 gives radius 2.15 and padding 16 left and right, 8 top and
        // bottom, since the int cast happens before the multiply; shape 1 gives radius 8.6 and
        // padding 4 on every side from integer division. Any other code keeps the current padding
        // and square corners.
        switch (shape) {
            case 0:
                // rectangle with slightly rounded corners
                background.setCornerRadius(charWidth / 4f);
                setPadding((int) charWidth * 2, (int) charWidth, (int) charWidth * 2, (int) charWidth);
                break;
            case 1:
                // fully rounded shape
                background.setCornerRadius(charWidth);
                setPadding((int) charWidth / 2, (int) charWidth / 2, (int) charWidth / 2, (int) charWidth / 2);
                break;
        }
        this.setBackground(background);
    }

    /**
     * The text color and centered gravity always apply; the background colors and shape only when
     * interactive is true.
     */
    public void setStyle(int normalTextColor, int pressedTextColor, int normalBgColor, int pressedBgColor, float strokeWidth, boolean interactive, int shape) {
        this.normalTextColor = normalTextColor;
        this.pressedTextColor = pressedTextColor;
        this.selectable = interactive;
        this.setTextColor(getResources().getColor(this.normalTextColor));
        this.setGravity(Gravity.CENTER);
        if (this.selectable) {
            this.normalBgColor = normalBgColor;
            this.pressedBgColor = pressedBgColor;
            applyShape(shape);
        }
    }


    /**
     * Measures M with a new Paint at its default text size rather than this view's, then passes
     * the pixel width to DensityUtils.pxToDp.
     */
    public float getCharWidth() {
        Paint paint = new Paint();
        float measureText = paint.measureText("M");
        Logger.log(4, "XGeneralUiTextButton  " + DensityUtils.pxToDp(context, measureText) + " <---");
        return DensityUtils.pxToDp(context, measureText);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The superclass runs first so clicks are still detected; with setClickable(true) it
        // accepts the press, so the release also reaches this method.
        final boolean result = super.onTouchEvent(event);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.setTextColor(getResources().getColor(this.pressedTextColor));
                // background exists only when selectable, so this check also keeps the null
                // background from being touched.
                if (this.selectable) {
                    background.setColor(getResources().getColor(this.pressedBgColor));
                    background.setCornerRadius(charWidth / 4f);
                    background.setStroke(0, getResources().getColor(this.pressedBgColor));
                    this.setBackground(background);
                }
                Logger.log(4, "XGeneralUiTextButton MotionEvent.ACTION_DOWN <---");
                break;
            case MotionEvent.ACTION_UP:
                this.setTextColor(getResources().getColor(this.normalTextColor));
                if (this.selectable) {
                    background.setColor(getResources().getColor(this.normalBgColor));
                    background.setCornerRadius(charWidth / 4f);
                    background.setStroke(0, getResources().getColor(this.normalBgColor));
                    this.setBackground(background);
                }
                Logger.log(4, "XGeneralUiTextButton MotionEvent.ACTION_UP <---");
                break;
            // Moves, cancels and outside touches leave the colors as they are; any other action is
            // only logged.
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                break;
            default:
                Logger.log(4, "XGeneralUiTextButton  " + event.getAction() + " MotionEvent <---");

        }

        return result;
    }
}
