package com.brinevik.http;

import com.bangcle.andJni.JniLib1494237034;

/**
 * The default key set that each JsonResponseHandler constructor installs. Each value is cast to
 * String, so a non-String result throws ClassCastException.
 */
public class ResponseKeysImpl implements ResponseKeys {

    @Override
    public String getCodeKey() {
        return (String) JniLib1494237034.cL(new Object[]{this, 162});
    }

    @Override
    public String getMessageKey() {
        return (String) JniLib1494237034.cL(new Object[]{this, 163});
    }

    @Override
    public String getDataKey() {
        return (String) JniLib1494237034.cL(new Object[]{this, 164});
    }

    @Override
    public String getSuccessCode() {
        return (String) JniLib1494237034.cL(new Object[]{this, 165});
    }
}
