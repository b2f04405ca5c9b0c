package com.brinevik.android.view.picker.dialog;

import android.content.DialogInterface;
import android.view.View;


/**
 * Holds its owner so the dialog's dismiss event can be forwarded along with this listener.
 */
class DismissListener implements DialogInterface.OnDismissListener {

	final CalendarDialogView owner;

	DismissListener(CalendarDialogView owner) {
		this.owner = owner;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// HideCalendarTask hides the view first; a back key or an outside touch still finds it visible.
		if (owner.calendarView.getVisibility() == View.VISIBLE) {
			owner.setCalendarVisible(false);
			owner.calendarListener.hideCalendar();
		}
	}
}
