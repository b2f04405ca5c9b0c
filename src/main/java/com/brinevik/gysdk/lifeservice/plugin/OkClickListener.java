/*
 * OK button handler for the two-button alert: it closes the dialog, logs the request's ok_func and
 * runs it as JavaScript in the shared web view.
 */
package com.brinevik.gysdk.lifeservice.plugin;

import android.view.View;

import com.brinevik.gysdk.lifeservice.dialog.ConfirmDialog;
import com.brinevik.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

class OkClickListener implements android.view.View.OnClickListener {
	final ShowAlertTask parent;
	final ConfirmDialog dialog;
	final JSONObject json;
	
	OkClickListener(ShowAlertTask parent, ConfirmDialog dialog, JSONObject json) {
		this.parent = parent;
		this.dialog = dialog;
		this.json = json;
    }

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		// Without ok_func the click only closes the dialog.
		if (json.has("ok_func")) {
			try {
				Logger.warn("NativePlugin", json.getString("ok_func"));
				NativePlugin.webView.loadUrl("javascript:" + json.getString("ok_func"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
