/*
 * Runnable that does nothing when run, holding only its calendar plugin.
 */
package com.brinevik.gysdk.lifeservice.plugin;

class NoOpCalendarTask implements Runnable {
	final CalendarPlugin plugin;

	NoOpCalendarTask(CalendarPlugin plugin) {
		this.plugin = plugin;
	}

	public void run() {

	}
}
