/*
 * Each send method turns its arguments into a method, a content type and a body and calls send,
 * which runs the HTTP exchange on a shared cached thread pool. The reply text is parsed by
 * mRestCreator while still on that thread, and the status and result are then posted to the main
 * looper. No state is shared between requests besides the pool and the parser, so calls may be
 * made from any thread and answers may arrive in any order.
 */
package com.zalneno.smw.serveragent;

import android.content.ContentValues;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * Sends the agents' requests on a background thread and reports each answer to its AgentCallback
 * on the main thread: the HTTP status (0 when no answer came) and the reply parsed by mRestCreator
 * (null when it is not a JSON object). Header values come from the ContentValues passed in.
 */
public class BaseAgent {

    private static final String TAG = "BaseAgent";

    /**
     * A cached pool starts threads as needed and reuses idle ones, so many requests at once run in
     * parallel rather than queuing.
     */
    private static final ExecutorService sExecutor = Executors.newCachedThreadPool();

    /**
     * Receives the status and the parsed reply of one request, on the main thread.
     */
    public interface AgentCallback {
        void onObjectReceived(int status, JSONObject jsonObj);
    }

    /**
     * Turns a reply's text into the object handed to the callback.
     */
    public static class RestCreator {
        public RestCreator() {
        }

        protected JSONObject parseResponseStr(String responseStr, int type) {
            return parseDefault(responseStr);
        }

        /**
         * A null text, or one that is not a JSON object (an array, an HTML error page, empty
         * text), gives null instead of an exception.
         */
        protected JSONObject parseDefault(String responseStr) {
            try {
                return responseStr == null ? null : new JSONObject(responseStr);
            } catch (Exception e) {
                return null;
            }
        }
    }

    /**
     * Protected so a subclass agent can replace the parser; the type passed to each send reaches
     * parseResponseStr, which the default ignores.
     */
    protected RestCreator mRestCreator = new RestCreator();

    /** POSTs the params form-encoded. */
    public void sendPostRequest(String url, HashMap<String, Object> params, AgentCallback callback, int type, ContentValues headers) {
        send("POST", url, "application/x-www-form-urlencoded;charset=UTF-8", encodeForm(params), callback, type, headers);
    }

    /** GETs the url, with the params (if any) appended as a query. */
    public void sendGetRequest(String url, HashMap<String, Object> params, AgentCallback callback, int type) {
        String query = encodeForm(params);
        if (!query.isEmpty()) {
            // An existing query is extended: for "a?x=1" and {y:2} the url becomes "a?x=1&y=2".
            url = url + (url.contains("?") ? "&" : "?") + query;
        }
        send("GET", url, null, null, callback, type, null);
    }

    /** POSTs the params form-encoded; with no params the request has an empty body. */
    public void sendSimplePostRequest(String url, HashMap<String, Object> params, AgentCallback callback, int type, ContentValues headers) {
        // No Content-Type is set here; with no params encodeForm gives an empty string, which is
        // not null, so an empty body is still written.
        send("POST", url, null, encodeForm(params), callback, type, headers);
    }

    /** POSTs the given JSON text as the body. */
    public void sendPostRequestByJson(String url, String json, AgentCallback callback, int type, ContentValues headers) {
        send("POST", url, "application/json;charset=UTF-8", json == null ? "" : json, callback, type, headers);
    }

    private void send(final String method, final String url, final String contentType, final String body,
                      final AgentCallback callback, final int type, final ContentValues headers) {
        sExecutor.execute(new Runnable() {
            @Override
            public void run() {
                int status = 0;
                String text = null;
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    // Connecting may take 15 seconds and each read 30; a timeout throws and ends
                    // as a failed answer.
                    conn.setConnectTimeout(15000);
                    conn.setReadTimeout(30000);
                    conn.setRequestMethod(method);
                    if (contentType != null) {
                        conn.setRequestProperty("Content-Type", contentType);
                    }
                    if (headers != null) {
                        for (Map.Entry<String, Object> e : headers.valueSet()) {
                            conn.setRequestProperty(e.getKey(), String.valueOf(e.getValue()));
                        }
                    }
                    if (body != null) {
                        conn.setDoOutput(true);
                        OutputStream out = conn.getOutputStream();
                        out.write(body.getBytes("UTF-8"));
                        out.close();
                    }
                    status = conn.getResponseCode();
                    // For 400 and above the body is read from the error stream, so the server's
                    // error JSON still reaches the callback along with its status.
                    InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
                    text = in == null ? null : readAll(in);
                } catch (Exception e) {
                    Log.w(TAG, method + " " + url + " failed: " + e);
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
                final int finalStatus = status;
                // Parsing runs after disconnect, on the pool thread, so the main thread only
                // delivers the result.
                final JSONObject result = mRestCreator.parseResponseStr(text, type);
                if (callback != null) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onObjectReceived(finalStatus, result);
                        }
                    });
                }
            }
        });
    }

    private static String encodeForm(HashMap<String, Object> params) {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            // Pair order follows HashMap iteration, not insertion; a null value becomes an empty
            // value, and URLEncoder turns spaces into '+', so {"k":"a b"} gives "k=a+b".
            for (Map.Entry<String, Object> e : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                try {
                    sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(e.getValue() == null ? "" : String.valueOf(e.getValue()), "UTF-8"));
                } catch (java.io.UnsupportedEncodingException ignored) {
                }
            }
        }
        return sb.toString();
    }

    static String readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // Reads 4096-byte chunks until read returns -1, closes the stream, then decodes all the
        // bytes at once as UTF-8, so multibyte characters split across chunks stay whole.
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }
}
