/*
 * Bridges a page to the SDK password keyboard. Calls from JavaScript and callbacks from the
 * keyboard are all posted to the main looper, which runs them in order, so state set by one task
 * is visible to the next. setEncryptKey chooses whether input leaves encrypted.
 */
package com.brinevik.gysdk.lifeservice.plugin;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.brinevik.android.view.keyboard.KeyboardCallback;
import com.brinevik.android.view.keyboard.PasswordKeyboard;

/**
 * The object a page reaches as {@code window.KeyBoardPlugin}: the SDK's own keyboard for a
 * password field. What the keys enter goes back to the page's callback as
 * {@code "digits|fieldId|count|false"}.
 */
public class KeyBoardPlugin implements KeyboardCallback {

	String fieldId;
	String callbackName;
	PasswordKeyboard keyboard;
	Activity activity;
	/**
	 * The same object as activity, kept as a Context.
	 */
	Context context;
	WebView webView;
	/** With a key set, six entered digits reach the page only as Base64(AES(digits, key)). */
	boolean encrypted;
	String key;
	private Handler handler = new Handler(Looper.getMainLooper());

	public KeyBoardPlugin(Activity activity, WebView webView) {
		this.activity = activity;
		this.context = activity;
		this.webView = webView;
	}

	/** The page's key (from its server's answer) for the entered digits; empty turns encryption off. */
	@JavascriptInterface
	public void setEncryptKey(String key) {
		this.key = key;
		// Example: null or "" turns encryption off, and any other string turns it on.
		this.encrypted = key != null && key.length() > 0;
	}

	/**
	 * Opens the keyboard for the field in json ({@code text}, {@code leng}, {@code id},
	 * {@code callback}); with encryption on, its digit pad is shuffled and the input scrambled.
	 */
	@JavascriptInterface
	public void showKeyboard(String json) {
		// Parsing is posted first, so the show step below runs after it and sees any keyboard it
		// created; with no keyboard, nothing is shown.
		handler.post(new ParseInputTask(this, json));
		handler.post(new Runnable() {
			public void run() {
				if (keyboard != null) {
					if (encrypted) {
						// Plain mode leaves the keyboard's current key order and mode as they are.
						keyboard.setKeysRandomized(true);
						keyboard.setMode(2);
					}
					keyboard.show(activity, true);
				}
			}
		});
	}

	@JavascriptInterface
	public void closeKeyboard() {
		// Posts run in order, so HideKeyboardTask runs before the keyboard is hidden; a null
		// keyboard skips the hide.
		handler.post(new HideKeyboardTask(this));
		handler.post(new Runnable() {
			public void run() {
				if (keyboard != null) {
					keyboard.hide();
				}
			}
		});
	}

	/** Hides (toggles) the system's soft keyboard, before a field opens this one. */
	@JavascriptInterface
	public void toggleSoftInput() {
		handler.post(new ToggleKeyboardTask(this));
	}

	@Override
	public void preShowKeyboard() {
		handler.post(new NoOpKeyBoardTask(this));
	}

	@Override
	public void updateDigitNumber(StringBuffer buffer, int count) {
		// A copy: the next key changes the shared buffer before the task runs.
		handler.post(new UpdateDigitTask(this, count, new StringBuffer(buffer)));
	}

	@Override
	public void hideKeyboard() {
		handler.post(new HideKeyboardLogTask(this));
	}
}
