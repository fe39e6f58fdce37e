/*
 * Maps the app's numeric priorities onto android.util.Log under one fixed tag. Every throwable
 * overload funnels into log(Throwable, String), which logs at error level with the stack trace.
 */
package com.common.base.util;

import android.util.Log;

/**
 * The app's log. Priority 1 is for errors and key traces, 2 for warnings, 4 for the usual
 * information and 5 for verbose UI traces (Log.INFO and Log.DEBUG are passed too).
 */
public final class Logger {

    public static final String TAG = "GottaGo";

    private Logger() {
    }

    public static void log(int priority, String msg) {
        // Any priority other than 1, 2 or 5 falls to info, so 4, Log.INFO and Log.DEBUG all log as
        // info.
        switch (priority) {
            case 1:
                // String.valueOf turns a null message into the text "null".
                Log.e(TAG, String.valueOf(msg));
                break;
            case 2:
                Log.w(TAG, String.valueOf(msg));
                break;
            case 5:
                Log.v(TAG, String.valueOf(msg));
                break;
            default:
                Log.i(TAG, String.valueOf(msg));
        }
    }

    public static void log(Throwable t) {
        log(t, null);
    }

    public static void log(Throwable t, String msg) {
        // Without a message, the throwable's own toString becomes the message; the stack trace
        // follows either way.
        Log.e(TAG, msg == null ? String.valueOf(t) : msg, t);
    }

    public static void logException(Throwable t) {
        log(t, null);
    }

    public static void logException(Throwable t, String msg) {
        log(t, msg);
    }

    public static void logError(Throwable t, String msg) {
        log(t, msg);
    }

    public static void error(Throwable t) {
        log(t, null);
    }

    public static void error(Throwable t, String msg) {
        log(t, msg);
    }

    public static void printError(Throwable t) {
        log(t, null);
    }

    public static void printErrorWithTag(Throwable t, String tag) {
        log(t, tag);
    }
}
