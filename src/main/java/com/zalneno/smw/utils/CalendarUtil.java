/*
 * Formats today's date in the Chinese lunar calendar as Chinese text, using ICU's ChineseCalendar
 * and three lookup tables for month and day names.
 */
package com.zalneno.smw.utils;

import android.icu.util.ChineseCalendar;

/**
 * The Chinese (lunar) calendar.
 */
public class CalendarUtil {

    private static final String[] MONTHS = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    private static final String[] TENS = {"初", "十", "廿", "三"};
    private static final String[] UNITS = {"十", "一", "二", "三", "四", "五", "六", "七", "八", "九"};

    /** Today in the lunar calendar, e.g. "农历三月初五", "农历闰四月廿一". */
    public static String solarToLunar() {
        ChineseCalendar lunar = new ChineseCalendar();
        // ICU months start at 0, which indexes "正".
        int month = lunar.get(ChineseCalendar.MONTH);
        int day = lunar.get(ChineseCalendar.DAY_OF_MONTH);
        String leap = lunar.get(ChineseCalendar.IS_LEAP_MONTH) == 1 ? "闰" : "";
        // Days 10, 20 and 30 have fixed names; other days join the tens prefix and the unit: day 5
        // gives "初五", 15 "十五", 21 "廿一".
        String dayName = day == 10 ? "初十" : day == 20 ? "二十" : day == 30 ? "三十" : TENS[day / 10] + UNITS[day % 10];
        return "农历" + leap + MONTHS[month] + "月" + dayName;
    }
}
