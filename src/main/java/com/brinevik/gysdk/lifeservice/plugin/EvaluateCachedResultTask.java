/*
 * When success is false, answers the page from NativePlugin.resultCache, which WebCallbackHandler
 * fills. If nothing is cached it calls loadPage with the JSON and the same key. When success is
 * true the run does nothing.
 */
package com.brinevik.gysdk.lifeservice.plugin;

import org.json.JSONObject;

class EvaluateCachedResultTask implements Runnable {
	final NativePlugin plugin;
	final boolean success;
	final String key;
	final String callback;
	final JSONObject json;

	EvaluateCachedResultTask(NativePlugin plugin, boolean success, String key, String callback, JSONObject json) {
		this.plugin = plugin;
		this.success = success;
		this.key = key;
		this.callback = callback;
		this.json = json;
	}

	public void run() {
		if (!success) {
			// Answer from the cache when a result for this key is already stored
			String cachedResult = NativePlugin.resultCache.get(key);
			if (cachedResult != null) {
				// The cached text goes inside a single-quoted JavaScript literal, so it must be
				// escaped: cached a'b gives callback('a\'b').
				NativePlugin.webView.loadUrl("javascript:" + callback + "('" + escapeJsString(cachedResult) + "')");
			} else {
				plugin.loadPage(json.toString(), key);
			}
		}
	}

	/**
	 * Escapes backslash, both quotes, CR, LF, U+2028 and U+2029, any of which would end or break
	 * the literal; null yields the text null.
	 */
	private static String escapeJsString(String value) {
		if (value == null) {
			return "null";
		}
		StringBuilder sb = new StringBuilder(value.length() + 16);
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if (c == '\\') {
				sb.append("\\\\");
			} else if (c == '\'') {
				sb.append("\\'");
			} else if (c == '"') {
				sb.append("\\\"");
			} else if (c == '\n') {
				sb.append("\\n");
			} else if (c == '\r') {
				sb.append("\\r");
			} else if (c == 0x2028) {
				sb.append("\\u2028");
			} else if (c == 0x2029) {
				sb.append("\\u2029");
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}
}
