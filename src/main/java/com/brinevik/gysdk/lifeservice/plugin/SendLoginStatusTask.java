/*
 * Answers a page's request with the result of NativeSafetyCheck.isSafe(), passed to the named
 * callback as the quoted string 'true' or 'false'.
 */
package com.brinevik.gysdk.lifeservice.plugin;

import org.json.JSONException;
import org.json.JSONObject;

import com.brinevik.log.Logger;
import com.brinevik.guard.NativeSafetyCheck;

class SendLoginStatusTask implements Runnable {
	final NativePlugin plugin;
	final String json;

	SendLoginStatusTask(NativePlugin plugin, String json) {
		this.plugin = plugin;
		this.json = json;
	}

	public void run() {
		try {
			JSONObject ob = new JSONObject(json);
			String status;
			if (NativeSafetyCheck.isSafe()) {
				status = "true";
			} else {
				status = "false";
			}
			// Without a callback key nothing is sent; a malformed request only prints a stack
			// trace.
			if(ob.has("callback")) {
				Logger.info("TAG", "---------------->javascript:" + ob.getString("callback") + "('" + status + "')");
				NativePlugin.webView.loadUrl("javascript:" + ob.getString("callback") + "('" + status + "')");
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
