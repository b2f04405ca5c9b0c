/*
 * Adapts the network handler's status-and-headers callbacks to two text callbacks that carry the
 * page's function names. setFunctions must run before the request completes, or both names arrive
 * as null.
 */
package com.brinevik.http;

import com.brinevik.net.AsyncResponseHandler;

import org.apache.http.Header;

/**
 * Text callback for a page's request: the answer goes to onSuccess with the page's success
 * function, a failure to onFailure with the HTTP status (0 without an answer) and the page's
 * failure function. (The page's tip, a text to show while the request runs, is not shown.)
 */
public abstract class HttpCallback extends AsyncResponseHandler {
	private String successFunc;
	private String failureFunc;

	public HttpCallback(String tip) {
		// The tip is dropped, and UTF-8 is passed to AsyncResponseHandler.
		super("UTF-8");
	}

	public void setFunctions(String successFunc, String failureFunc) {
		this.successFunc = successFunc;
		this.failureFunc = failureFunc;
	}

	public abstract void onFailure(int statusCode, String failureFunc);

	public abstract void onSuccess(String result, String successFunc);

	@Override
	public void onSuccess(int statusCode, Header[] headers, String body) {
		onSuccess(body, successFunc);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String body, Throwable error) {
		// Headers, body and error are discarded, so only the status reaches the subclass.
		onFailure(statusCode, failureFunc);
	}
}
