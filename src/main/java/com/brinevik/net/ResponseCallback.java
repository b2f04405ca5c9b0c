/*
 * For each request HttpClient calls sendStart first, then sendSuccess for a 2xx answer or
 * sendFailure for anything else.
 */
package com.brinevik.net;

import org.apache.http.Header;

/**
 * What HttpClient reports a request to: its start, then either its answer or its failure. Called
 * on the client's worker thread.
 */
public interface ResponseCallback {

	void sendStart();

	void sendSuccess(int statusCode, Header[] headers, byte[] body);

	void sendFailure(int statusCode, Header[] headers, byte[] body, Throwable error);
}
