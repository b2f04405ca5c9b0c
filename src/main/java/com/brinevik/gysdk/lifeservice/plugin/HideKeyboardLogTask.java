/*
 * Calls the page's _hideKeyboard with the plugin's current field id, logging the URL first;
 * fieldId pwd gives javascript:_hideKeyboard('pwd');.
 */
package com.brinevik.gysdk.lifeservice.plugin;

import android.util.Log;

class HideKeyboardLogTask implements Runnable {
	final KeyBoardPlugin plugin;

	HideKeyboardLogTask(KeyBoardPlugin plugin) {
		this.plugin = plugin;
	}

	public void run() {
		String uri = "javascript:_hideKeyboard('"+ plugin.fieldId +"');";
        Log.e("URL:", uri);
        plugin.webView.loadUrl(uri);
	}
}
