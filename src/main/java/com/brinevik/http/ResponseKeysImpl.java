package com.brinevik.http;

/**
 * The default key set that each JsonResponseHandler constructor installs.
 */
public class ResponseKeysImpl implements ResponseKeys {

    @Override
    public String getCodeKey() {
        return "RTN_CODE";
    }

    @Override
    public String getMessageKey() {
        return "RTN_MSG";
    }

    @Override
    public String getDataKey() {
        return "DATA";
    }

    @Override
    public String getSuccessCode() {
        return "000000";
    }
}
