/*
 * Holds request parameters and a format flag that decides how encode serialises them: 1 for
 * key=value pairs, 0 for a JSON object.
 */
package com.brinevik.http;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

public class RequestParams {
    private int format;
    /**
     * Defaults to a HashMap; a map passed in is kept by reference, so later changes to it show up
     * in encode.
     */
    private Map<String, Object> params;
    private RequestSigner signer = null;

    public RequestParams(int format) {
        this(format, new HashMap<String, Object>());
    }

    public RequestParams(int format, Map<String, Object> params) {
        setFormat(format);
        this.params = params;
    }

    public int getFormat() {
        return this.format;
    }

    public void setFormat(int format) {
        this.format = format;
    }

    public void put(String key, Object value) {
        params.put(key, value);
    }

    public String encode() {
        String result = "";
        // An empty map, or a format other than 0 or 1, yields an empty string.
        if (this.params.size() > 0) {
            StringBuilder builder = new StringBuilder();
            if (this.format == 1) {
                // Pairs follow the map's iteration order, which a HashMap does not fix; {a=1, b=x}
                // may give "a=1&b=x" or "b=x&a=1". Values are appended through their string form.
                Iterator<Entry<String, Object>> iterator = this.params.entrySet().iterator();
                while (iterator.hasNext()) {
                    Entry entry = iterator.next();
                    if (builder.length() > 0) {
                        builder.append("&");
                    }
                    builder.append((String) entry.getKey());
                    builder.append("=");
                    builder.append(entry.getValue());
                }
            } else if (this.format == 0) {
                Gson gson = new Gson();
                builder.append(gson.toJson(this.params));
            }
            result = builder.toString();
        }
        return result;
    }

    public RequestSigner getSigner() {
        return this.signer;
    }
}
