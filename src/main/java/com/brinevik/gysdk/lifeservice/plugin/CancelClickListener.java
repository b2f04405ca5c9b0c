/*
 * Cancel button handler for the two-button alert: it closes the dialog, then runs the request's
 * cancel_func, if present, as JavaScript in the shared web view.
 */
package com.brinevik.gysdk.lifeservice.plugin;

import android.view.View;

import com.brinevik.gysdk.lifeservice.dialog.ConfirmDialog;

import org.json.JSONException;
import org.json.JSONObject;

class CancelClickListener implements android.view.View.OnClickListener {
	final ShowAlertTask parent;
	final ConfirmDialog dialog;
	final JSONObject json;
	
	CancelClickListener(ShowAlertTask parent, ConfirmDialog dialog, JSONObject json) {
		this.parent = parent;
		this.dialog = dialog;
		this.json = json;
    }

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		if (json.has("cancel_func")) {
			try {
				// The value is run verbatim, so cancel_func onCancel() loads
				// javascript:onCancel().
				NativePlugin.webView.loadUrl("javascript:" + json.getString("cancel_func"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
