/*
 * Builds the fixed set of auth request fields around the caller's pid, app_id and target_id. Any
 * such map can then be turned into a query string with sorted keys, so the result does not depend
 * on HashMap order.
 */
package com.zalneno.smw.alipay;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 支付宝授权参数: the fields of an app login authorisation and their request string.
 */
public class OrderInfoUtil2_0 {

    public static Map<String, String> buildAuthInfoMap(String pid, String app_id, String target_id) {
        Map<String, String> keyValues = new HashMap<String, String>();
        keyValues.put("apiname", "com.alipay.account.auth");
        keyValues.put("app_id", app_id);
        keyValues.put("app_name", "mc");
        keyValues.put("auth_type", "AUTHACCOUNT");
        keyValues.put("biz_type", "openservice");
        keyValues.put("method", "alipay.open.auth.sdk.code.get");
        keyValues.put("pid", pid);
        keyValues.put("product_id", "APP_FAST_LOGIN");
        keyValues.put("scope", "kuaijie");
        keyValues.put("sign_type", "RSA2");
        keyValues.put("target_id", target_id);
        return keyValues;
    }

    /** key=value pairs in key order, each value URL-encoded, joined by "&". */
    public static String buildOrderParam(Map<String, String> map) {
        List<String> keys = new ArrayList<String>(map.keySet());
        // Sorting uses String order, so upper-case keys come before lower-case ones.
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (String key : keys) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            try {
                // Only values are encoded and keys are written as they are; e.g. {b: "x y", a:
                // "1"} becomes a=1&b=x+y.
                sb.append(key).append('=').append(URLEncoder.encode(map.get(key), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                sb.append(key).append('=').append(map.get(key));
            }
        }
        return sb.toString();
    }
}
