package com.brinevik.android.view.picker.grid;


public class DayLabels {

	/**
	 * Loaded once, when the class is first used.
	 */
	private static final String[] names = loadWeekdayNames();

	/**
	 * The weekday (Calendar.SUNDAY 1 ... SATURDAY 7) shown in header column weekday when the week
	 * starts on day start; the header passes it to getWeekdayName.
	 */
	public static int getColumnWeekday(int weekday, int start) {
		return (start - 1 + weekday) % 7 + 1;
	}

	/** The label of a weekday numbered as Calendar numbers them (1 = Sunday). */
	public static String getWeekdayName(int weekday) {
		return names[(weekday + 6) % 7];
	}

	private static String[] loadWeekdayNames() {
		return new String[]{"日", "一", "二", "三", "四", "五", "六"};
	}
}
