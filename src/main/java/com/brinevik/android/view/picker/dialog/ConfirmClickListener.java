/*
 * The confirm button sends the current selectedDate to the page, which also hides the calendar.
 */
package com.brinevik.android.view.picker.dialog;

import android.view.View;


class ConfirmClickListener implements View.OnClickListener {

	final CalendarDialogView owner;

	ConfirmClickListener(CalendarDialogView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.sendDate(owner.selectedDate);
	}
}
