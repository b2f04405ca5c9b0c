package com.brinevik.android.view.picker.dialog;

import android.view.View;

import java.util.Calendar;


/**
 * Click handler tied to one CalendarDialogView; the clicked view is forwarded with this listener.
 */
class PrevClickListener implements View.OnClickListener {

    final CalendarDialogView owner;

    PrevClickListener(CalendarDialogView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The selected day moves with the page, a year or a month back.
        owner.displayCalendar.add(v == owner.prevYearButton ? Calendar.YEAR : Calendar.MONTH, -1);
        owner.selectedDate = owner.dateFormat.format(owner.displayCalendar.getTime());
        owner.prepareMonth();
    }
}
