package com.brinevik.android.view.picker.grid;

import com.bangcle.andJni.JniLib1494237034;

public class DayLabels {

	/**
	 * Loaded once, when the class is first used.
	 */
	private static final String[] names = loadWeekdayNames();

	public static int getWeekdayColor(int weekday, int start) {
		return JniLib1494237034.cI(new Object[]{weekday, start, 48});
	}

	public static String getWeekdayName(int weekday) {
		return (String) JniLib1494237034.cL(new Object[]{weekday, 49});
	}

	private static String[] loadWeekdayNames() {
		return (String[]) JniLib1494237034.cL(new Object[]{50});
	}
}
