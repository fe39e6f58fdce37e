/*
 * Keeps at most one toast on screen: each show first cancels and drops the toast still held, then
 * makes, shows and keeps a new one, so cancel can take it away later. Every overload ends in the
 * CharSequence show.
 */
package com.app.common.util;

import android.content.Context;
import android.widget.Toast;

/** Shows one toast at a time: a new one replaces the one still showing. */
public class ToastHelper {

    private Toast toast;

    /** {@code duration} is Toast.LENGTH_SHORT or LENGTH_LONG; the flag is passed through by the callers unused. */
    public void show(Context context, int resId, int duration, boolean flag) {
        show(context, context.getText(resId), duration, flag);
    }

    public void show(Context context, CharSequence text, int duration, boolean flag) {
        // Cancelling first stops a fast run of calls from lining up toasts behind one another.
        cancel();
        toast = Toast.makeText(context, text, duration);
        toast.show();
    }

    public void showToast(Context context, int resId, int duration, boolean flag) {
        show(context, resId, duration, flag);
    }

    public void cancel() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }
}
