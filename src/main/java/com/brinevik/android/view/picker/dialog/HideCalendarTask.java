/*
 * Hides the view before dismissing, so DismissListener finds it gone and does not call
 * hideCalendar a second time.
 */
package com.brinevik.android.view.picker.dialog;

import android.view.View;

class HideCalendarTask implements Runnable {

	final CalendarDialogView owner;

	HideCalendarTask(CalendarDialogView owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.calendarView.setVisibility(View.GONE);
		owner.dialog.dismiss();
		owner.calendarListener.hideCalendar();// 日历框隐藏
	}
}
