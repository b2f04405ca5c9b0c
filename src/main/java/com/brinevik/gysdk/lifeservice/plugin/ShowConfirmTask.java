/*
 * Builds a confirm prompt from a JSON request: two_btn picks either a ChoiceDialog with
 * ConfirmOkClickListener and ConfirmCancelClickListener or a TipDialog with TipOkClickListener.
 * Each listener receives the parsed JSON.
 */
package com.brinevik.gysdk.lifeservice.plugin;

import com.brinevik.basic.R;
import com.brinevik.gysdk.lifeservice.dialog.ChoiceDialog;
import com.brinevik.gysdk.lifeservice.dialog.TipDialog;

import org.json.JSONException;
import org.json.JSONObject;

class ShowConfirmTask implements Runnable {
	final NativePlugin plugin;
	final String json;

	ShowConfirmTask(NativePlugin plugin, String json) {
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
				final ChoiceDialog dialog = new ChoiceDialog(plugin.activity, R.style.CustomProgressDialog);
				// The title goes to setPositiveText and msg to setNegativeText, and
				// setCancelable(false) leaves the buttons as the only way out.
				dialog.setCancelable(false);
				dialog.setPositiveText(jo.getString("title"));
				dialog.setNegativeText(jo.getString("msg"));
				dialog.setListeners(new ConfirmOkClickListener(this,dialog,jo), new ConfirmCancelClickListener(this,dialog,jo));
				dialog.show();
			} else {
				final TipDialog dialog = new TipDialog(plugin.activity, R.style.CustomProgressDialog);
				dialog.setCancelable(false);
				dialog.setPositiveText(jo.getString("title"));
				dialog.setNegativeText(jo.getString("msg"));
				dialog.setClickListener(new TipOkClickListener(this,dialog,jo));
				dialog.show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
