/*
 * Turns a JSON request into a shown calendar dialog. The id, toDay and callback values are read,
 * and any missing key stays an empty string. Malformed JSON only prints a stack trace.
 */
package com.brinevik.gysdk.lifeservice.plugin;

import org.json.JSONException;
import org.json.JSONObject;

import com.brinevik.android.view.picker.dialog.CalendarDialogView;

class CalendarShowTask implements Runnable {
	final CalendarPlugin plugin;
	final String jsonParams;

	CalendarShowTask(CalendarPlugin plugin, String jsonParams) {
		this.plugin = plugin;
		this.jsonParams = jsonParams;
	}

	public void run() {
		try {
			JSONObject ob = new JSONObject(jsonParams);
			String id = "";
			String callback = "";
			String toDay = "";
			if(ob.has("id")) {
				id = ob.getString("id");
			}
			if(ob.has("toDay")) {
				toDay = ob.getString("toDay");
			}
			if(ob.has("callback")) {
				callback = ob.getString("callback");
			}
			// The view is stored on the plugin, so only the first run builds it and passes false
			// to setup; later runs pass true to the same view.
			if (plugin.calendarView == null) {
				plugin.calendarView = new CalendarDialogView(plugin.activity,plugin);
				plugin.calendarView.setup(false, null ,plugin.webView,id, callback, toDay);
			} else {
				plugin.calendarView.setup(true, null, plugin.webView,id, callback, toDay);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
