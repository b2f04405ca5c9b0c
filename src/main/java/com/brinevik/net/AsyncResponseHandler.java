/*
 * Moves each ResponseCallback event off the worker thread by posting it to a Handler. Subclass
 * callbacks therefore run on one looper thread, in the order the events were sent. The body bytes
 * are turned into text only on that thread.
 */
package com.brinevik.net;

import android.os.Handler;
import android.os.Looper;

import org.apache.http.Header;

import java.nio.charset.Charset;

/**
 * Text response callback: decodes the body with the charset and calls onStart, onSuccess or
 * onFailure on the looper of the thread that made it (the main looper if that one has none).
 */
public abstract class AsyncResponseHandler implements ResponseCallback {
	private final String charset;
	private final Handler handler;

	public AsyncResponseHandler(String charset) {
		this.charset = charset;
		Looper looper = Looper.myLooper();
		// Uses the main looper when the constructing thread has no looper, so a handler built on a
		// plain worker thread still delivers its callbacks.
		this.handler = new Handler(looper != null ? looper : Looper.getMainLooper());
	}

	public void onStart() {
	}

	public abstract void onSuccess(int statusCode, Header[] headers, String body);

	public abstract void onFailure(int statusCode, Header[] headers, String body, Throwable error);

	private String text(byte[] body) {
		// A null body, as sent after an exception, reaches onFailure as null instead of as text.
		return body == null ? null : new String(body, Charset.forName(charset));
	}

	@Override
	public void sendStart() {
		handler.post(new Runnable() {
			public void run() {
				onStart();
			}
		});
	}

	@Override
	public void sendSuccess(final int statusCode, final Header[] headers, final byte[] body) {
		handler.post(new Runnable() {
			public void run() {
				onSuccess(statusCode, headers, text(body));
			}
		});
	}

	@Override
	public void sendFailure(final int statusCode, final Header[] headers, final byte[] body,
			final Throwable error) {
		handler.post(new Runnable() {
			public void run() {
				onFailure(statusCode, headers, text(body), error);
			}
		});
	}
}
