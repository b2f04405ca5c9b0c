package com.brinevik.http;

import com.brinevik.net.AsyncResponseHandler;

import org.apache.http.Header;

/**
 * Text callback for a page's request: the answer goes to onSuccess with the page's success
 * function, a failure to onFailure with the HTTP status (0 without an answer) and the page's
 * failure function. tip is the text to show while the request runs.
 */
public abstract class HttpCallback extends AsyncResponseHandler {
	public final String tip;
	private String successFunc;
	private String failureFunc;

	public HttpCallback(String tip) {
		super("UTF-8");
		this.tip = tip;
	}

	public void setFunctions(String successFunc, String failureFunc) {
		this.successFunc = successFunc;
		this.failureFunc = failureFunc;
	}

	public abstract void onFailure(int errorIndex, String failureFunc);

	public abstract void onSuccess(String result, String successFunc);

	@Override
	public void onSuccess(int statusCode, Header[] headers, String body) {
		onSuccess(body, successFunc);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String body, Throwable error) {
		onFailure(statusCode, failureFunc);
	}
}
