package com.brinevik.gysdk.lifeservice.dialog;

import org.json.JSONException;

/**
 * Runnable that executes the cancel JavaScript callback
 * of a {@link WebViewDialog}.
 *
 * <p>Reads the {@code cancel_func} value from the dialog's options JSON
 * and evaluates it in the associated WebView via
 * {@code WebView.loadUrl("javascript:...")}.</p>
 */
class CancelRunnable implements Runnable {
	/**
	 * Reference to the outer WebViewDialog
	 */
	final WebViewDialog dialog;

	/**
	 * Constructs a cancel runnable associated with the given dialog.
	 *
	 * @param dialog the WebViewDialog containing the options and WebView
	 */
	CancelRunnable(WebViewDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
		try {
			// The "javascript:" prefix makes the page run cancel_func as script; for example,
			// "onCancel()" loads "javascript:onCancel()". If the key is missing, JSONException is
			// caught and nothing is loaded.
			dialog.webView.loadUrl("javascript:"
					+ dialog.options.getString("cancel_func"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
