package com.brinevik.android.view.picker.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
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

    private static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        idle();
    }

    @Test
    public void showsTheGivenDayMovesByMonthAndYearAndAPickedDayGoesToThePage() {
        calendar.setup(false, null, webView, "birth", "onDate", "2024-02-29");
        idle();
        assertTrue(calendar.dialog.isShowing());
        assertEquals(1, shown);
        assertEquals("2024年2月", title());
        List<DayView> days = days();
        assertEquals(42, days.size());
        // Monday 2024-01-29 is the first cell, so the 29th of February is the 31st.
        assertEquals(31, selectedIndex());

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

        tap(days().get(29));
        assertEquals("javascript:onDate('2024-01-30','birth')", shadowOf(webView).getLastLoadedUrl());
        assertFalse(calendar.dialog.isShowing());
        assertEquals(1, hidden);
    }

    @Test
    public void opensOnTodayWhenNoDayIsGivenAndTodayThenConfirmAnswersToday() {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        calendar.setup(false, null, webView, "d", "cb", "");
        idle();
        assertTrue(calendar.dialog.isShowing());
        assertEquals(today, calendar.timeView.getText().toString());
        click(">>");
        click("<");
        click("今天");
        assertEquals(today, calendar.timeView.getText().toString());
        click("确定");
        assertEquals("javascript:cb('" + today + "','d')", shadowOf(webView).getLastLoadedUrl());
        assertFalse(calendar.dialog.isShowing());

        calendar.setup(true, null, webView, "d", "cb", "2030-07-04");
        idle();
        assertTrue(calendar.dialog.isShowing());
        assertEquals("2030-07-04", calendar.timeView.getText().toString());
        calendar.dialog.cancel();
        idle();
        assertEquals(View.GONE, calendar.calendarView.getVisibility());
        assertEquals(2, hidden);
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
