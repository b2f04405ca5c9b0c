/*
 * Sends one form POST per call and blocks until the whole reply has been read, so callers must be
 * off the main thread.
 */
package com.fenreza;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain blocking HTTP helpers for the worker threads of this package.
 */
public class HttpUtility {

	/**
	 * POSTs params (already form-encoded text) to url and returns the reply's text. A status
	 * other than 200 is thrown as an IOException.
	 */
	public static String doPost(String url, String params) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			// A null params sends an empty body.
			out.write((params == null ? "" : params).getBytes("UTF-8"));
			out.close();
			int status = conn.getResponseCode();
			// Only exactly 200 counts as success; 201 or 204 also throw.
			if (status != HttpURLConnection.HTTP_OK)
				throw new java.io.IOException("HTTP " + status + " from " + url);
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			// read returns -1 at end of stream, which ends the loop.
			for (int n; (n = in.read(buf)) > 0;)
				bytes.write(buf, 0, n);
			in.close();
			return bytes.toString("UTF-8");
		} finally {
			// Runs on every path, including the status exception and read failures, so the
			// connection is always disconnected.
			conn.disconnect();
		}
	}
}
