/*
 * Splits the result string on "&" and keeps only auth_code and result_code; a null map or an empty
 * result leaves those fields null.
 */
package com.zalneno.smw.alipay;

import android.text.TextUtils;

import java.util.Map;

/**
 * 支付宝授权结果: resultStatus and, from result, auth_code and result_code.
 */
public class AuthResult {

    private String resultStatus;
    private String result;
    private String resultCode;
    private String authCode;

    /**
     * @param removeBrackets values of result wrapped in quotes lose them
     */
    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        if (TextUtils.isEmpty(result)) {
            return;
        }
        for (String value : result.split("&")) {
            // Each piece is split at its first "=", so a value may itself contain "=". Pieces
            // without one are skipped, and a repeated key keeps its last value.
            int eq = value.indexOf('=');
            if (eq < 0) {
                continue;
            }
            String key = value.substring(0, eq);
            String v = value.substring(eq + 1);
            // The length check keeps a lone quote from being stripped; e.g. auth_code="a1" gives
            // a1 with removeBrackets and "a1" with its quotes otherwise.
            if (removeBrackets && v.length() > 1 && v.startsWith("\"") && v.endsWith("\"")) {
                v = v.substring(1, v.length() - 1);
            }
            if (key.equals("auth_code")) {
                authCode = v;
            } else if (key.equals("result_code")) {
                resultCode = v;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }
}
