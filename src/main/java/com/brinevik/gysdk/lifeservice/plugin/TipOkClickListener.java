/*
 * OK-button handler of the tip dialog. It dismisses the dialog first, then runs the json's
 * ok_func, if present, as script in NativePlugin.webView, the page whose call was posted last;
 * with no ok_func, nothing runs.
 */
package com.brinevik.gysdk.lifeservice.plugin;

import android.view.View;

import com.brinevik.gysdk.lifeservice.dialog.TipDialog;

import org.json.JSONException;
import org.json.JSONObject;

class TipOkClickListener implements android.view.View.OnClickListener {
	final ShowConfirmTask parent;
	final TipDialog dialog;
	final JSONObject json;
	
	TipOkClickListener(ShowConfirmTask parent, TipDialog dialog, JSONObject json) {
		this.parent = parent;
		this.dialog = dialog;
		this.json = json;
    }

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		if (json.has("ok_func")) {
			try {
				NativePlugin.webView.loadUrl("javascript:" + json.getString("ok_func"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
