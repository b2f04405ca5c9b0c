/*
 * Shows a month calendar in a dialog and reports the picked date to a WebView page. setup must run
 * first: on first use, or when showTitle is false, it builds the top bar, a six-by-seven grid of
 * DayView cells and the bottom bar. It then sets the selection and the page and posts
 * ShowCalendarTask. prepareMonth derives the first cell's date from displayCalendar, and fillGrid
 * walks all 42 cells from there. The listeners and tasks in this package read and change the
 * package-visible fields directly, and sendDate ends each pick by calling the page's function and
 * hiding the dialog.
 */
package com.brinevik.android.view.picker.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brinevik.android.view.calendar.CalendarCallback;
import com.brinevik.android.view.picker.grid.DayLabels;
import com.brinevik.android.view.picker.grid.DayView;
import com.brinevik.android.view.picker.grid.WeekdayView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

@SuppressLint("SimpleDateFormat")
public class CalendarDialogView {

	/**
	 * Set in setup as yyyy-MM-dd; it parses the selected argument and writes selectedDate, whose
	 * day digits fillGrid reads from index 8.
	 */
	SimpleDateFormat dateFormat = null;
	private LinearLayout gridLayout = null;
	/**
	 * The 42 grid cells in row order, Monday first; fillGrid pairs index i with the date i days
	 * after baseCalendar.
	 */
	private ArrayList<DayView> dayViews = null;
	/**
	 * Date of the top-left cell of the current page.
	 */
	private Calendar baseCalendar = null;
	Calendar todayCalendar = null;
	/**
	 * Scratch calendar that fillGrid steps forward one day per cell.
	 */
	private Calendar cursorCalendar = null;
	/**
	 * The page being shown; the prev, next and today listeners move it before calling
	 * prepareMonth.
	 */
	Calendar displayCalendar = null;
	/**
	 * Zero-based month of displayCalendar, compared with each cell's month to grey the
	 * neighbouring months.
	 */
	private int displayedMonth = 0;
	private int pageOffset = 0;
	/**
	 * Selected day as yyyy-MM-dd; written by setup and the listeners, and sent by the confirm
	 * button.
	 */
	String selectedDate;
	private TextView titleView = null;
	/**
	 * Package-visible so PrevClickListener can tell this button from the month button, since both
	 * share one listener type.
	 */
	Button prevYearButton = null;
	private Button prevMonthButton = null;
	private Button nextMonthButton = null;
	/**
	 * Package-visible so NextClickListener can choose between adding a year and adding a month.
	 */
	Button nextYearButton = null;
	private LinearLayout buttonBar = null;
	private Activity activity;
	/**
	 * Second argument of the page function call, set from setup's buttons parameter.
	 */
	String label = "";
	/**
	 * Name of the page's JavaScript function that receives the date.
	 */
	String url = "";
	private ArrayList<Object> items;
	TextView timeView = null;
	private LinearLayout contentLayout = null;
	private ScrollView scrollView = null;
	WebView webView;
	View calendarView;
	Dialog dialog;
	WindowManager windowManager;
	CalendarCallback calendarListener;

	public CalendarDialogView(Activity activity, CalendarCallback listener) {
		this.activity = activity;
		// The static cell size is shared with the grid classes and must be set before any DayView
		// is built; a 1080-pixel width gives 1080 / 7 + 1 = 155 pixels per cell.
		com.brinevik.android.view.picker.grid.CalendarMetrics.screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
		com.brinevik.android.view.picker.grid.CalendarMetrics.cellSize = com.brinevik.android.view.picker.grid.CalendarMetrics.screenWidth / 7 + 1;
		this.calendarListener = listener;
	}

	void setCalendarVisible(boolean visible) {
		calendarView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/**
	 * The first cell: the first of the displayed month moved back to the weekday of the header's
	 * first column.
	 */
	private Calendar createCalendar() {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(displayCalendar.getTimeInMillis());
		c.set(Calendar.DAY_OF_MONTH, 1);
		// getColumnWeekday(0, 2) is 2 (Monday), so the step back is the distance from Monday: a
		// month starting on Wednesday (4) moves back (4 - 2 + 7) % 7 = 2 days, one starting on
		// Sunday (1) moves back 6, and one starting on Monday stays put.
		c.add(Calendar.DAY_OF_MONTH, -((c.get(Calendar.DAY_OF_WEEK) - DayLabels.getColumnWeekday(0, 2) + 7) % 7));
		return c;
	}

	private View buildWeekdayHeader() {
		LinearLayout layout = com.brinevik.android.view.picker.grid.CalendarMetrics.createLayout(0, activity);
		for (int i = 0; i < 7; i++) {
			// Header cells are a fixed 50 pixels high and as wide as the day cells, so the columns
			// line up.
			WeekdayView wdv = new WeekdayView(activity, com.brinevik.android.view.picker.grid.CalendarMetrics.cellSize, 50);
			// Columns run Monday (2) through Saturday (7), then Sunday (1), matching
			// createCalendar's starting day.
			wdv.setData(DayLabels.getColumnWeekday(i, 2));
			layout.addView(wdv);
		}
		return layout;
	}

	/**
	 * Redraws every cell from baseCalendar and returns the cell that holds the selected date, or
	 * null when that date is not among the 42. It needs baseCalendar, displayCalendar,
	 * selectedDate and a full dayViews list, which prepareMonth provides.
	 */
	public DayView fillGrid(ArrayList<Object> items) {
		DayView selectedDateView = null;
		boolean isSelectedMonth = this.displayCalendar.getTimeInMillis() != 0;
		int currentYear = this.displayCalendar.get(Calendar.YEAR);
		int currentMonth = this.displayCalendar.get(Calendar.MONTH);
		// Day digits of yyyy-MM-dd; a cell counts as selected only if it also matches
		// displayCalendar's month and year.
		int currentDay = Integer.parseInt(this.selectedDate.substring(8));
		// Each pass ends by adding one day, so cell i shows baseCalendar plus i days.
		this.cursorCalendar.setTimeInMillis(this.baseCalendar.getTimeInMillis());
		for (int i = 0; i < this.dayViews.size(); i++) {
			int year = this.cursorCalendar.get(Calendar.YEAR);
			int month = this.cursorCalendar.get(Calendar.MONTH);
			int day = this.cursorCalendar.get(Calendar.DAY_OF_MONTH);
			DayView dv = this.dayViews.get(i);

			boolean isToday = false;
			boolean isSelected = false;

			if ((this.todayCalendar.get(Calendar.YEAR) == year) && (this.todayCalendar.get(Calendar.MONTH) == month) && (this.todayCalendar.get(Calendar.DAY_OF_MONTH) == day)) {
				isToday = true;
			}
			if (isSelectedMonth) {
				if ((currentDay == day) && (currentMonth == month) && (currentYear == year)) {
					isSelected = true;
				}
			}
			dv.setSelected(isSelected);
			if (isSelected) {
				selectedDateView = dv;
			}
			// Bind the data.
			String dayText = "" + day;
			
			// The month alone is enough, since a page spans only the displayed month and the
			// months on either side of it.
			boolean inCurrentMonth = (displayedMonth == month);
			// Calendar months start at 0, so month 0 is written as 01; both parts are zero-padded
			// to match selectedDate's yyyy-MM-dd form.
			int monthNumber = month + 1;
			String monthTemp = "" + monthNumber;
			if (monthNumber < 10) {
				monthTemp = "0" + monthNumber;
			}
			String dayTemp = "" + day;
			if (day < 10) {
				dayTemp = "0" + day;
			}

			String date = year + "-" + monthTemp + "-" + dayTemp;
			// A fresh listener carrying this cell's date replaces the one from the previous page.
			dv.setItemClick(new DateClickListener(this, date));

			// Income and expense dots are always off here.
			dv.bind(month, day, isToday, inCurrentMonth, false, false);

			this.cursorCalendar.add(Calendar.DAY_OF_MONTH, 1);
		}
		for (DayView dv : dayViews) {
			dv.invalidate();
		}
		this.gridLayout.invalidate();
		return selectedDateView;
	}

	private View buildGrid() {
		this.gridLayout = com.brinevik.android.view.picker.grid.CalendarMetrics.createLayout(1, activity);
		this.gridLayout.setPadding(2, 2, 2, 2);
		this.gridLayout.setBackgroundColor(Color.argb(255, 255, 255, 255));
		this.gridLayout.addView(buildWeekdayHeader());
		// Cleared first so that the six rows leave exactly the 42 new cells in display order.
		this.dayViews.clear();
		for (int i = 0; i < 6; i++) {
			this.gridLayout.addView(buildWeekRow());
		}
		return this.gridLayout;
	}

	private View buildWeekRow() {
		LinearLayout layout = com.brinevik.android.view.picker.grid.CalendarMetrics.createLayout(0, activity);
		for (int i = 0; i < 7; i++) {
			DayView dv = new DayView(activity, com.brinevik.android.view.picker.grid.CalendarMetrics.cellSize, com.brinevik.android.view.picker.grid.CalendarMetrics.cellSize);
			this.dayViews.add(dv);
			layout.addView(dv);
		}
		return layout;
	}

	void clearSelection() {
		for (DayView dv : dayViews) {
			dv.setSelected(false);
		}
	}

	private void refreshTitle() {
		// The title shows the one-based month, so month index 0 appears as 1.
		titleView.setText(displayCalendar.get(Calendar.YEAR) + "年" + (displayCalendar.get(Calendar.MONTH) + 1) + "月");
		timeView.setText(selectedDate);
	}

	public void show() {
		// Posts to the handler rather than showing at once, so the dialog opens on the handler's
		// looper thread.
		handler.post(new ShowCalendarTask(this));
	}

	/**
	 * Opens the calendar on selected (yyyy-MM-dd; today when empty) for the page's field buttons;
	 * the picked date goes to the page's function url. The caller passes false on its first call,
	 * when the views are still to be built.
	 */
	public void setup(boolean showTitle, ArrayList<Object> items, WebView webView, String buttons, String url, String selected) {
		this.webView = webView;
		this.label = buttons;
		this.url = url;
		this.items = items;
		// A later call with showTitle false builds a new dialog and grid again.
		if (!showTitle || dayViews == null) {
			dateFormat = new SimpleDateFormat("yyyy-MM-dd");
			dayViews = new ArrayList<DayView>();
			cursorCalendar = Calendar.getInstance();
			displayCalendar = Calendar.getInstance();
			buttonBar = com.brinevik.android.view.picker.grid.CalendarMetrics.createLayout(0, activity);
			buttonBar.setGravity(Gravity.CENTER_VERTICAL);
			// Both back buttons share one listener type, which compares the clicked view with
			// prevYearButton.
			prevYearButton = addButton(buttonBar, "<<", new PrevClickListener(this));
			prevMonthButton = addButton(buttonBar, "<", new PrevClickListener(this));
			titleView = new TextView(activity);
			titleView.setGravity(Gravity.CENTER);
			buttonBar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
			nextMonthButton = addButton(buttonBar, ">", new NextClickListener(this));
			nextYearButton = addButton(buttonBar, ">>", new NextClickListener(this));
			LinearLayout bottomBar = com.brinevik.android.view.picker.grid.CalendarMetrics.createLayout(0, activity);
			bottomBar.setGravity(Gravity.CENTER_VERTICAL);
			addButton(bottomBar, "今天", new TodayClickListener(this));
			timeView = new TextView(activity);
			timeView.setGravity(Gravity.CENTER);
			bottomBar.addView(timeView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
			addButton(bottomBar, "确定", new ConfirmClickListener(this));
			contentLayout = com.brinevik.android.view.picker.grid.CalendarMetrics.createLayout(1, activity);
			contentLayout.setBackgroundColor(Color.WHITE);
			contentLayout.addView(buttonBar);
			contentLayout.addView(buildGrid());
			contentLayout.addView(bottomBar);
			scrollView = new ScrollView(activity);
			scrollView.addView(contentLayout);
			calendarView = scrollView;
			dialog = new Dialog(activity);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(calendarView);
			// Full window width, so that the seven cells sized from the screen width fit.
			dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// Covers a back key or an outside touch, which dismiss the dialog without
			// HideCalendarTask.
			dialog.setOnDismissListener(new DismissListener(this));
			windowManager = activity.getWindowManager();
		}
		todayCalendar = Calendar.getInstance();
		// Selection and page default to today, and stay there when selected is null or empty.
		selectedDate = dateFormat.format(todayCalendar.getTime());
		displayCalendar.setTimeInMillis(todayCalendar.getTimeInMillis());
		if (selected != null && selected.length() > 0) {
			try {
				// On success the selection is rewritten from the parsed date, so it keeps the
				// yyyy-MM-dd form; a parse failure only prints the trace and keeps today.
				displayCalendar.setTime(dateFormat.parse(selected));
				selectedDate = dateFormat.format(displayCalendar.getTime());
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		prepareMonth();
		show();
	}

	private Button addButton(LinearLayout bar, String text, View.OnClickListener listener) {
		Button button = new Button(activity);
		button.setText(text);
		button.setOnClickListener(listener);
		bar.addView(button);
		return button;
	}

	/** Hands the date to the page's function, with the field's id, and hides the calendar. */
	void sendDate(String date) {
		// Builds a javascript: URL that calls the function named by url with the date and label as
		// quoted strings.
		webView.loadUrl("javascript:" + url + "('" + date + "','" + label + "')");
		hide();
	}

	/**
	 * Must run after each change to displayCalendar; the order matters because fillGrid reads the
	 * displayedMonth and baseCalendar set here.
	 */
	void prepareMonth() {
		displayedMonth = displayCalendar.get(Calendar.MONTH);
		baseCalendar = createCalendar();
		refreshTitle();
		fillGrid(items);
	}

	public void hide() {
		// Posted like show, so the dismissal runs on the handler's looper thread.
		handler.post(new HideCalendarTask(this));
	}

	public void dismiss() {
		// dialog exists only after setup's build block; before that, this does nothing.
		if (dialog != null) {
			dialog.dismiss();
		}
	}
	
	private void setTitleVisible(boolean visible) {
		buttonBar.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	private Handler uiHandler = new CalendarHandler(this);

	/**
	 * Bound to the looper of the thread that constructs this object; show and hide post here.
	 */
	Handler handler = new Handler();
}
