/*
 * Reads a view's measured size, measuring it first without limits when it has none yet, and builds
 * sized, tinted icon drawables. The class holds no state.
 */
package com.lib.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.typeface.IIcon;

/** Sizes of views, and icon drawables of a given size. */
public final class ViewSizeUtils {

    private ViewSizeUtils() {
    }

    /** The view's measured width, measured unconstrained first when it has no size yet. */
    public static int getViewWidth(View view) {
        measure(view);
        return view.getMeasuredWidth();
    }

    public static int getViewHeight(View view) {
        measure(view);
        return view.getMeasuredHeight();
    }

    private static void measure(View view) {
        // A view that already reports a size keeps it, so a laid-out view returns its real size
        // rather than its unconstrained one.
        if (view.getMeasuredWidth() == 0 && view.getMeasuredHeight() == 0) {
            // UNSPECIFIED with size 0 lets the view take whatever size its content asks for.
            int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(spec, spec);
        }
    }

    /** An icon of the icon font, in the colour of colorRes, sizeDp dp square. */
    public static Drawable createIconDrawable(Context context, IIcon icon, int colorRes, int sizeDp) {
        // colorRes is a colour resource id, resolved through the context's resources before
        // tinting.
        return new IconicsDrawable(context).icon(icon).color(context.getResources().getColor(colorRes)).sizeDp(sizeDp);
    }
}
