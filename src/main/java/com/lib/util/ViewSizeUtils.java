package com.lib.util;

import android.view.View;

/** Sizes of views. */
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
        if (view.getMeasuredWidth() == 0 && view.getMeasuredHeight() == 0) {
            int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(spec, spec);
        }
    }
}
