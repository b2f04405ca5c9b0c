/*
 * Plain holder that pairs a numeric status code with an enabled flag and a message.
 */
package com.brinevik.gysdk.lifeservice.status;

public class StatusInfo {

    public boolean enabled;
    public int code;
    public String message;

    public StatusInfo(int code, boolean enabled, String message) {
        this.enabled = enabled;
        this.message = message;
        this.code = code;
    }

}
