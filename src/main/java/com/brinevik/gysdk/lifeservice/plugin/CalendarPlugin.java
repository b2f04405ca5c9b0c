/*
 * Bridges a page to the SDK calendar dialog. Each call from JavaScript, and each callback from the
 * calendar, is posted as a task to the main thread.
 */
package com.brinevik.gysdk.lifeservice.plugin;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.brinevik.android.view.calendar.CalendarCallback;
import com.brinevik.android.view.picker.dialog.CalendarDialogView;

/**
 * The object a page reaches as {@code window.CalendarPlugin}: a date picker whose picked day
 * (yyyy-MM-dd) goes to the page's callback.
 */
public class CalendarPlugin implements CalendarCallback {

	CalendarDialogView calendarView;
	Activity activity;
	WebView webView;
	/**
	 * JavascriptInterface methods run on a WebView background thread, so every call is moved to
	 * the main looper before it touches views.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());

	public CalendarPlugin(Activity activity, WebView webView) {
		this.activity = activity;
		this.webView = webView;
	}

	/** Opens the calendar for json {@code id}, {@code toDay} (yyyy-MM-dd, today if absent), {@code callback}. */
	@JavascriptInterface
	public void show(String json) {
		handler.post(new CalendarShowTask(this, json));
	}

	@Override
	public void showCalendar() {
		handler.post(new NoOpCalendarTask(this));
	}

	@Override
	public void hideCalendar() {
		handler.post(new HideKeyboardCalendarTask(this));
	}
}
