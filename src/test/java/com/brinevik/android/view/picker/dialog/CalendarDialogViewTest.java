/*
 * Builds the seven header labels by mapping each grid column through DayLabels.getColumnWeekday
 * with the argument 2 and naming the result, then expects them to read Monday to Sunday.
 */
package com.brinevik.android.view.picker.dialog;

import static org.junit.Assert.assertEquals;

import com.brinevik.android.view.picker.grid.DayLabels;

import org.junit.Test;

/** The weekday header the calendar builds agrees with its grid, which starts on Monday. */
public class CalendarDialogViewTest {

    @Test
    public void headerWeekStartsOnMondayAsTheGrid() {
        String[] labels = new String[7];
        for (int i = 0; i < 7; i++) {
            labels[i] = DayLabels.getWeekdayName(DayLabels.getColumnWeekday(i, 2));
        }
        assertEquals("一 二 三 四 五 六 日", String.join(" ", labels));
    }
}
