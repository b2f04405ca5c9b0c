package com.brinevik.android.view.picker.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.brinevik.android.view.calendar.CalendarCallback;
import com.brinevik.android.view.picker.grid.DayLabels;
import com.brinevik.android.view.picker.grid.DayView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CalendarDialogViewTest {

    private Activity activity;
    private WebView webView;
    private CalendarDialogView calendar;
    private int shown;
    private int hidden;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        webView = new WebView(activity);
        calendar = new CalendarDialogView(activity, new CalendarCallback() {
            public void showCalendar() {
                shown++;
            }

            public void hideCalendar() {
                hidden++;
            }
        });
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void collect(View v, List<View> out) {
        out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    private void click(String label) {
        List<View> all = new ArrayList<View>();
        collect(calendar.calendarView, all);
        for (View v : all) {
            if (v instanceof Button && ((Button) v).getText().toString().equals(label)) {
                v.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no button " + label);
    }

    private List<DayView> days() {
        List<View> all = new ArrayList<View>();
        collect(calendar.calendarView, all);
        List<DayView> days = new ArrayList<DayView>();
        for (View v : all) {
            if (v instanceof DayView) {
                days.add((DayView) v);
            }
        }
        return days;
    }

    private int selectedIndex() {
        List<DayView> days = days();
        for (int i = 0; i < days.size(); i++) {
            if (days.get(i).isSelected()) {
                return i;
            }
        }
        return -1;
    }

    private String title() {
        ViewGroup bar = (ViewGroup) ((ViewGroup) ((ViewGroup) calendar.calendarView).getChildAt(0)).getChildAt(0);
        return ((TextView) bar.getChildAt(2)).getText().toString();
    }

    @Test
    public void movesByMonthAndYearWithTheSelectedDayOnAGridStartingOnMonday() {
        calendar.setup(false, null, webView, "birth", "onDate", "2024-02-29");
        idle();
        assertTrue(calendar.dialog.isShowing());
        assertEquals(1, shown);
        assertEquals("2024年2月", title());
        List<DayView> days = days();
        assertEquals(42, days.size());
        // Monday 2024-01-29 is the first cell, so the 29th of February is the 31st.
        assertEquals(31, selectedIndex());
        // Drawn as the window draws it: header labels, day numbers, borders.
        assertTrue(days.get(0).getWidth() > 0);
        calendar.calendarView.draw(new Canvas(Bitmap.createBitmap(400, 600, Bitmap.Config.ARGB_8888)));

        click(">");
        assertEquals("2024年3月", title());
        click(">>");
        assertEquals("2025年3月", title());
        click("<<");
        click("<");
        click("<");
        assertEquals("2024年1月", title());
        // 1 January 2024 is a Monday, so the grid starts on it and the 29th is the 29th cell.
        assertEquals(28, selectedIndex());
    }

    @Test
    public void aBackKeyOrOutsideTouchHidesItAndTellsTheListenerOnce() {
        calendar.setup(false, null, webView, "d", "cb", "2030-07-04");
        idle();
        calendar.dialog.cancel();
        idle();
        assertEquals(View.GONE, calendar.calendarView.getVisibility());
        assertEquals(1, hidden);

        calendar.setup(true, null, webView, "d", "cb", "");
        idle();
        assertTrue(calendar.dialog.isShowing());
        calendar.hide();
        idle();
        assertFalse(calendar.dialog.isShowing());
        assertEquals(2, hidden);
        assertEquals(2, shown);
    }

    @Test
    public void headerWeekStartsOnMondayAsTheGrid() {
        String[] labels = new String[7];
        for (int i = 0; i < 7; i++) {
            labels[i] = DayLabels.getWeekdayName(DayLabels.getWeekdayColor(i, 2));
        }
        assertEquals("一 二 三 四 五 六 日", String.join(" ", labels));
    }
}
