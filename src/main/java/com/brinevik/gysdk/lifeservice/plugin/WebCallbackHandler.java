/*
 * HTTP callback that relays a request's outcome to the page. Failures call the failure function
 * with the status code. Successes may cache the body in NativePlugin.resultCache, the same map
 * EvaluateCachedResultTask reads, and pass it to the success function.
 */
package com.brinevik.gysdk.lifeservice.plugin;

import org.json.JSONException;
import org.json.JSONObject;

import com.brinevik.http.HttpCallback;
import com.brinevik.log.Logger;

class WebCallbackHandler extends HttpCallback {
	final NativePlugin plugin;
	final String cacheKey;
    WebCallbackHandler(NativePlugin plugin, String tip, String cacheKey) {
        super(tip);
        this.plugin = plugin;
    	this.cacheKey = cacheKey;
    }
    
    @Override
    public void onFailure(final int statusCode, final String func) {
    	Logger.debug("NativePlugin", "onFailure   errorCode:[" + statusCode + "]   failureFunc:[" + func + "]");
        // The code is quoted as a string, so status 404 gives func('404').
        NativePlugin.webView.loadUrl("javascript:" + func + "('" + statusCode + "')");
    }

    @Override
    public void onSuccess(final String result, final String func) {
		// A body that is not JSON is only logged; the caching and callback steps below still run.
		try {
			Logger.warn("NativePlugin", "onSuccess   result:[" + result + "]   successFunc:[" + func + "]");
			JSONObject json = new JSONObject(result);
			if (json.has("TNGZNR")) {
				json.getString("TNGZNR");
			}
			json.optString("STATUS");
		} catch (JSONException e) {
			Logger.verbose("NativePlugin", "e:[" + e + "]");
			if (e != null) {
				Logger.verbose("NativePlugin", "e.getMessage:[" + e.getMessage() + "]");
			}
			Logger.warn("NativePlugin", e.getMessage(), e);
		}
        // Caching needs a non-empty key and a non-null body; a later put with the same key
        // replaces the earlier body.
        if (cacheKey != null) {
			if (!"".equals(cacheKey) && result != null) {
				NativePlugin.resultCache.put(cacheKey, result);
			}
		}
        // The body is escaped for a single-quoted literal, so it's becomes it\'s, and a null body
        // arrives as the text null.
        NativePlugin.webView.loadUrl("javascript:" + func + "('" + escapeJsString(result) + "')");
    }

    /**
     * Same escaping as EvaluateCachedResultTask: backslash, both quotes, CR, LF, U+2028 and
     * U+2029.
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
