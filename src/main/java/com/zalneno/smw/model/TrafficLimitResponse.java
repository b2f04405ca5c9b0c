/*
 * One day's traffic-limit entry, with helpers that match it to today and lay out its end numbers
 * for display.
 */
package com.zalneno.smw.model;

import java.util.Calendar;

/**
 * One weekday's traffic limit: the plate end numbers that may not drive ("1/6"), and des, whose
 * first ten characters are the hours ("7:00-20:00") followed by the area.
 */
public class TrafficLimitResponse {

    /** Day of the week, 1 Monday to 7 Sunday. */
    public int week;
    public String endNm;
    public String des;

    public boolean isDayCurrentWk() {
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        // Calendar counts Sunday as 1 and Saturday as 7. Sunday becomes 7 and every other day
        // drops by one, so Monday (2) becomes 1.
        return week == (today == Calendar.SUNDAY ? 7 : today - 1);
    }

    public String getEndNm() {
        // A null endNm becomes empty text; split then gives one empty item, so getBlankNm returns
        // two blanks.
        return endNm == null ? "" : endNm;
    }

    /** The end numbers, each padded with blanks so it can carry a badge: "1/6" gives " 1   6 ". */
    public String getBlankNm() {
        StringBuilder s = new StringBuilder();
        for (String n : getEndNm().split("/")) {
            // The separator blank goes only between numbers, never before the first.
            if (s.length() > 0) {
                s.append(' ');
            }
            s.append(' ').append(n).append(' ');
        }
        return s.toString();
    }
}
