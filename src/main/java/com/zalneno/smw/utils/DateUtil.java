/*
 * Formats the current time with SimpleDateFormat under the China locale and reads the weekday from
 * the default Calendar.
 */
package com.zalneno.smw.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the app shows and stores them.
 */
public class DateUtil {

    /** Now as "yyyy-MM-dd HH:mm:ss". */
    public static String getCurrentDateStr() {
        return now("yyyy-MM-dd HH:mm:ss");
    }

    /** Now in the given SimpleDateFormat pattern, e.g. "MM/dd". */
    public static String now(String pattern) {
        // SimpleDateFormat keeps internal state, so a fresh one per call avoids sharing it between
        // threads.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }

    /** Today's day of the week as Calendar numbers it: 1 Sunday to 7 Saturday. */
    public static int getWeekDay() {
        // Uses the default time zone and locale.
        return Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
    }
}
