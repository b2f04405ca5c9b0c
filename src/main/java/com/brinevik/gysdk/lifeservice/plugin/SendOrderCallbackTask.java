/*
 * Calls the request's callback with GlobalConfig.emptyText as a single-quoted argument. With no
 * callback key nothing runs, and any exception, parse errors included, is only printed.
 */
package com.brinevik.gysdk.lifeservice.plugin;

import org.json.JSONObject;

import com.brinevik.gysdk.lifeservice.config.GlobalConfig;

class SendOrderCallbackTask implements Runnable {
	final NativePlugin plugin;
	final String json;

	SendOrderCallbackTask(NativePlugin plugin, String json) {
		this.plugin = plugin;
		this.json = json;
	}

	public void run() {
		try {
			JSONObject ob = new JSONObject(json);
			if(ob.has("callback")) {
				NativePlugin.webView.loadUrl("javascript:" + ob.getString("callback") + "('" + GlobalConfig.emptyText + "')");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
