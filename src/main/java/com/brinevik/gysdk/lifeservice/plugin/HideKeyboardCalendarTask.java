/*
 * Asks the calendar page to hide its keyboard by calling the page function _hideKeyboard() with no
 * arguments.
 */
package com.brinevik.gysdk.lifeservice.plugin;

class HideKeyboardCalendarTask implements Runnable {
	final CalendarPlugin plugin;

	HideKeyboardCalendarTask(CalendarPlugin plugin) {
		this.plugin = plugin;
	}

	public void run() {
		plugin.webView.loadUrl("javascript:_hideKeyboard();");
	}
}
