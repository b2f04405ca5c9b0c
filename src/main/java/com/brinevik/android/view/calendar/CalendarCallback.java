/*
 * Told when the calendar dialog is shown or hidden.
 */
package com.brinevik.android.view.calendar;

public interface CalendarCallback {

	void showCalendar();
	void hideCalendar();
	
}
