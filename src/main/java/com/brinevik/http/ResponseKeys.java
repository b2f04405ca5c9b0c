/*
 * Names the JSON fields and success value that response parsing checks.
 */
package com.brinevik.http;

public abstract interface ResponseKeys {

    public abstract String getCodeKey();

    public abstract String getMessageKey();

    public abstract String getDataKey();

    public abstract String getSuccessCode();
}
