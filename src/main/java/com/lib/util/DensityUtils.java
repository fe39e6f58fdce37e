/*
 * Converts between dp and px using the display density. The other method names call the same two
 * conversions.
 */
package com.lib.util;

import android.content.Context;

/** Conversions between dp and px on the context's display. */
public final class DensityUtils {

    private DensityUtils() {
    }

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before truncating rounds positive values to the nearest whole number: 10 dp
        // at density 2.75 is 27.5, which gives 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int convertSize(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int pxToDp(Context context, float px) {
        // 100 px at density 3 is 33.3, which gives 33 dp.
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int convertDimension(Context context, float px) {
        return pxToDp(context, px);
    }
}
