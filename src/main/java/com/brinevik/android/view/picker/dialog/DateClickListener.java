package com.brinevik.android.view.picker.dialog;

import com.bangcle.andJni.JniLib1494237034;
import com.brinevik.android.view.picker.grid.DayView;
import com.brinevik.android.view.picker.grid.OnItemClickListener;

/**
 * fillGrid gives every cell a fresh instance holding that cell's yyyy-MM-dd date, so a click
 * reports the cell's current date.
 */
class DateClickListener implements OnItemClickListener {

	final CalendarDialogView owner;
	private String date;

	public DateClickListener(CalendarDialogView owner, String date) {
		super();
		this.owner = owner;
		this.date = date;
	}

	@Override
	public void onItemClick(DayView view) {
		JniLib1494237034.cV(new Object[]{this, view, 23});
	}
}
