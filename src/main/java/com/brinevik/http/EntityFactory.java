package com.brinevik.http;

import com.bangcle.andJni.JniLib1494237034;

import org.apache.http.HttpEntity;

/**
 * Builds an HttpEntity from string request content through the library call.
 */
public class EntityFactory {

    private static String charset = "UTF-8";

    public static HttpEntity toEntity(String content) {
        return (HttpEntity) JniLib1494237034.cL(new Object[]{content, 161});
    }
}
