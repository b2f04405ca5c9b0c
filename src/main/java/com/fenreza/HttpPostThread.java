package com.fenreza;

import android.os.Handler;

public class HttpPostThread extends Thread
{
	private String requestUrl;
	private String params;
	private IHttpCallBack httpCallBack;
	private Handler handler;

	public HttpPostThread(String requestUrl, String params,
			IHttpCallBack httpCallBack, Handler handler) {
		this.requestUrl = requestUrl;
		this.params = params;
		this.httpCallBack = httpCallBack;
		this.handler = handler;
	}

	public void run() {
		String result = null;
		try {
			// A failed post reaches the callback as a null result; a failure in the callback itself
			// is only printed.
			result = HttpUtility.doPost(this.requestUrl, this.params);
			// JSON nulls reach the callback as empty strings, e.g. {"a":null} becomes {"a":""}.
			if (this.httpCallBack != null)
				this.httpCallBack.onRequestComplete(result
						.replace(":null", ":\"\""), this.handler);
		} catch (Exception e) {
			e.printStackTrace();
			if (result == null && this.httpCallBack != null)
				this.httpCallBack.onRequestComplete(null, this.handler);
		}
	}
}
