/*
 * Keeps the screen metrics in static fields that all three setters fill through init; the getters
 * and dpToPx read them, so they give 0 (density 1) until a setter has run.
 */
package com.base.common.util;

import android.os.Looper;
import android.widget.TextView;

/** The screen's metrics, as the activities set them at start, for sizing views. */
public final class DisplayUtils {

    private static int screenWidth;
    private static int screenHeight;
    /**
     * Starts at 1, so dpToPx returns the dp value rounded until init runs.
     */
    private static float density = 1f;

    private DisplayUtils() {
    }

    /** Stores the screen in portrait: the short side is the width. */
    public static void init(int shortSide, int longSide, float density, float scaledDensity) {
        // The two sides are ordered, so a landscape call with 1920 and 1080 still stores width
        // 1080 and height 1920.
        screenWidth = Math.min(shortSide, longSide);
        screenHeight = Math.max(shortSide, longSide);
        DisplayUtils.density = density;
    }

    public static void setScreenSize(int width, int height, float density, float scaledDensity) {
        init(width, height, density, scaledDensity);
    }

    public static void setScreenMetrics(int width, int height, float density, float scaledDensity) {
        init(width, height, density, scaledDensity);
    }

    public static int getScreenWidth() {
        return screenWidth;
    }

    public static int getScreenHeight() {
        return screenHeight;
    }

    public static int dpToPx(float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 1.5 is 4.5,
        // plus 0.5 gives 5.
        return (int) (dp * density + 0.5f);
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static String getText(TextView v) {
        return v.getText().toString();
    }
}
