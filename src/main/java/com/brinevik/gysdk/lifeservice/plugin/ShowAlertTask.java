/*
 * Builds an alert from a JSON request: two_btn picks either a ConfirmDialog with OK and cancel
 * handlers or a LoadingDialog with one OK handler. Each handler gets the parsed JSON and reads
 * ok_func or cancel_func only when clicked.
 */
package com.brinevik.gysdk.lifeservice.plugin;

import com.brinevik.basic.R;
import com.brinevik.gysdk.lifeservice.dialog.ConfirmDialog;
import com.brinevik.gysdk.lifeservice.dialog.LoadingDialog;

import org.json.JSONException;
import org.json.JSONObject;

class ShowAlertTask implements Runnable {
	final NativePlugin plugin;
	final String json;

	ShowAlertTask(NativePlugin plugin, String json) {
		this.plugin = plugin;
		this.json = json;
	}

	public void run() {
		try {
			final JSONObject jo = new JSONObject(json);
			// two_btn is required; without it, or without title or msg, the JSONException is
			// printed and no dialog appears.
			Boolean two_btn = jo.getBoolean("two_btn");
			if (two_btn) {
				final ConfirmDialog dialog = new ConfirmDialog(plugin.activity,
						R.style.CustomProgressDialog);
				// Not cancelable, so only a button closes the dialog and fires its function.
				dialog.setCancelable(false);
				dialog.setPositiveText(jo.getString("title"));
				dialog.setNegativeText(jo.getString("msg"));
				dialog.setListeners(new OkClickListener(this,dialog,jo),new CancelClickListener(this,dialog,jo));
				dialog.show();
			} else {
				final LoadingDialog dialog = new LoadingDialog(plugin.activity,
						R.style.CustomProgressDialog);
				dialog.setCancelable(false);
				dialog.setPositiveText(jo.getString("title"));
				dialog.setNegativeText(jo.getString("msg"));
				dialog.setClickListener(new SingleOkClickListener(this,dialog,jo));
				dialog.show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
