/*
 * Wraps epoch milliseconds with a flag that tells whether they hold a real value. The constructor
 * and setToCurrentTime set the current time, and parseDate tries each pattern in turn.
 * compareDates and format treat an unset value as the class comment says.
 */
package com.lib.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * A point in time as the activities carry it: parsed from the server's {@code yyyy-MM-dd},
 * {@code yyyy-MM-dd HH:mm} or {@code yyyy-MM-dd HH:mm:ss}, compared and shown as a date label. A
 * text that does not parse gives an unset date, which formats as "" and compares equal to any date.
 */
public class SampleDate {

    /**
     * Longest pattern first: parse reads from the start of the text and ignores what follows, so
     * "yyyy-MM-dd" alone would accept "2016-03-01 08:30" and drop its time.
     */
    private static final String[] PATTERNS = { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd" };

    private long time;

    /**
     * False only after parseDate fails. time then still holds the moment the object was made and
     * must not be read.
     */
    private boolean set;

    public SampleDate() {
        setToCurrentTime();
    }

    public void setToCurrentTime() {
        time = System.currentTimeMillis();
        set = true;
    }

    public static SampleDate parseDate(String text) {
        SampleDate date = new SampleDate();
        // The constructor marks the value set, so the flag is cleared here and set again only on a
        // successful parse.
        date.set = false;
        if (text != null) {
            for (String pattern : PATTERNS) {
                try {
                    SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
                    // Non-lenient parsing rejects a day such as 2016-02-30 instead of rolling it
                    // into March.
                    format.setLenient(false);
                    date.time = format.parse(text.trim()).getTime();
                    date.set = true;
                    break;
                } catch (ParseException e) {
                    // try the next pattern
                }
            }
        }
        return date;
    }

    public static int compareDates(SampleDate a, SampleDate b) {
        return compareDates(a, b, false);
    }

    /** Negative, 0 or positive as a is before, at or after b; with dateOnly the days are compared. */
    public static int compareDates(SampleDate a, SampleDate b, boolean dateOnly) {
        if (!a.set || !b.set) {
            return 0;
        }
        long x = dateOnly ? a.day() : a.time;
        long y = dateOnly ? b.day() : b.time;
        return Long.compare(x, y);
    }

    private long day() {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        // Day of year is at most 366, which is below 400, so keys order by year and then by day.
        // 2016-03-01 (day 61) gives 2016*400+61 = 806461. The day is taken in the device's default
        // time zone.
        return c.get(Calendar.YEAR) * 400L + c.get(Calendar.DAY_OF_YEAR);
    }

    /** "2016-03-01", or with the time "2016-03-01 08:30". */
    public String format(boolean withTime) {
        if (!set) {
            return "";
        }
        // Formats in the device's default time zone, the same zone day() counts days in.
        return new SimpleDateFormat(withTime ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd", Locale.US).format(time);
    }
}
