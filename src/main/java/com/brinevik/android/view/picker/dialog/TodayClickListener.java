/*
 * Resets today, the page and the selection to the current moment and redraws, without sending
 * anything to the page; the confirm button still sends it.
 */
package com.brinevik.android.view.picker.dialog;

import android.view.View;


class TodayClickListener implements View.OnClickListener {

	final CalendarDialogView owner;

	TodayClickListener(CalendarDialogView owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		owner.todayCalendar = java.util.Calendar.getInstance();
		owner.displayCalendar.setTimeInMillis(owner.todayCalendar.getTimeInMillis());
		owner.selectedDate = owner.dateFormat.format(owner.todayCalendar.getTime());
		owner.prepareMonth();
	}
}
