/*
 * Shared by the > and >> buttons; the clicked view decides whether a year or a month is added. The
 * selected date moves with the page, then the page is redrawn.
 */
package com.brinevik.android.view.picker.dialog;

import android.view.View;

import java.util.Calendar;


class NextClickListener implements View.OnClickListener {

    final CalendarDialogView owner;

    NextClickListener(CalendarDialogView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Calendar.add clamps the day, so stepping from a 31st into a 30-day month lands on the
        // 30th.
        owner.displayCalendar.add(v == owner.nextYearButton ? Calendar.YEAR : Calendar.MONTH, 1);
        owner.selectedDate = owner.dateFormat.format(owner.displayCalendar.getTime());
        owner.prepareMonth();
    }
}
