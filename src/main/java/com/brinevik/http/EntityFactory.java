/*
 * Wraps request text in an HttpEntity whose bytes are encoded with the fixed UTF-8 charset.
 */
package com.brinevik.http;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;

public class EntityFactory {

    private static String charset = "UTF-8";

    public static HttpEntity toEntity(String content) {
        return new StringEntity(content, charset);
    }
}
