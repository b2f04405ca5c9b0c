/*
 * Makes the view visible, opens the dialog and tells calendarListener, all on the handler's
 * thread.
 */
package com.brinevik.android.view.picker.dialog;

import android.view.View;

class ShowCalendarTask implements Runnable {

	final CalendarDialogView owner;

	ShowCalendarTask(CalendarDialogView owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.calendarView.setVisibility(View.VISIBLE);
		owner.dialog.show();
		owner.calendarListener.showCalendar();// 日历框显示
	}
}
