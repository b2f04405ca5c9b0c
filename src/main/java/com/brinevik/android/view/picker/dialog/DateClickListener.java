/*
 * Each grid cell holds its own instance with that cell's yyyy-MM-dd date. A tap marks only that
 * cell as selected, shows the date and sends it straight to the page.
 */
package com.brinevik.android.view.picker.dialog;

import com.brinevik.android.view.picker.grid.DayView;
import com.brinevik.android.view.picker.grid.OnItemClickListener;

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
		owner.selectedDate = date;
		owner.clearSelection();
		view.setSelected(true);
		owner.timeView.setText(date);
		owner.sendDate(date);
	}
}
