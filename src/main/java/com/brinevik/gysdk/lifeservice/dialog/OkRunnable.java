package com.brinevik.gysdk.lifeservice.dialog;

import org.json.JSONException;

import com.brinevik.log.Logger;

/**
 * Runnable that executes the OK JavaScript callback of a {@link WebViewDialog}.
 *
 * <p>Reads the {@code ok_func} value from the dialog's options JSON and
 * evaluates it in the associated WebView via
 * {@code WebView.loadUrl("javascript:...")}.</p>
 */
class OkRunnable implements Runnable {
	/**
	 * Reference to the outer WebViewDialog
	 */
	final WebViewDialog dialog;

	/**
	 * Constructs an OK runnable associated with the given dialog.
	 *
	 * @param dialog the WebViewDialog containing the options and WebView
	 */
	OkRunnable(WebViewDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
		try {
			// ok_func is read twice, first for the log. A missing key throws here, so loadUrl is
			// skipped. For example, "doOk()" loads "javascript:doOk()".
			Logger.warn(
					"TAG",
					dialog.options.getString("ok_func"));
			dialog.webView.loadUrl("javascript:"
					+ dialog.options.getString("ok_func"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
