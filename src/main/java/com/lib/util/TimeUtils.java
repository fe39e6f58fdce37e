/*
 * Converts server timestamps and millisecond durations to display text, both with fixed US-locale
 * formatting and no shared state.
 */
package com.lib.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/** Labels for the server's times ({@code yyyy-MM-dd HH:mm:ss}) and for durations in milliseconds. */
public final class TimeUtils {

    private TimeUtils() {
    }

    /** "2016-03-01 08:30:15" gives "2016-03-01 08:30"; text that does not parse is shown as it is. */
    public static String format(String serverTime) {
        if (serverTime == null) {
            return "";
        }
        try {
            SimpleDateFormat in = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            // Text without seconds, such as "2016-03-01 08:30", throws here and comes back
            // unchanged.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(in.parse(serverTime));
        } catch (ParseException e) {
            return serverTime;
        }
    }

    /** "H:MM:SS"; a negative duration (an unfinished track) counts as 0. */
    public static String formatDuration(long ms) {
        long s = Math.max(0, ms) / 1000;
        // 3723000 ms gives s = 3723 and "1:02:03". Hours do not wrap, so 25 hours shows as
        // "25:00:00".
        return String.format(Locale.US, "%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
    }
}
