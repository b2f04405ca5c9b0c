package org.apache.cordova;

import org.json.JSONObject;

/**
 * Stand-in for Apache Cordova 3.x's org.apache.cordova.PluginResult: a status and a message
 * kept as JSON text, which the web view hands to the page's callback.
 */
public class PluginResult {

    public enum Status {
        NO_RESULT, OK, CLASS_NOT_FOUND_EXCEPTION, ILLEGAL_ACCESS_EXCEPTION, INSTANTIATION_EXCEPTION,
        MALFORMED_URL_EXCEPTION, IO_EXCEPTION, INVALID_ACTION, JSON_EXCEPTION, ERROR
    }

    static final String[] StatusMessages = {"No result", "OK", "Class not found", "Illegal access",
            "Instantiation error", "Malformed url", "IO error", "Invalid action", "JSON error", "Error"};

    /**
     * Unlike Cordova 3.x, no keepCallback flag is kept with the result.
     */
    private final int status;
    private final String encodedMessage;

    public PluginResult(Status status) {
        this(status, StatusMessages[status.ordinal()]);
    }

    public PluginResult(Status status, String message) {
        this.status = status.ordinal();
        this.encodedMessage = JSONObject.quote(message);
    }

    public PluginResult(Status status, JSONObject message) {
        this.status = status.ordinal();
        this.encodedMessage = message.toString();
    }

    public PluginResult(Status status, int i) {
        this.status = status.ordinal();
        this.encodedMessage = "" + i;
    }

    public int getStatus() {
        return status;
    }

    /** The message as JSON text: a quoted string, a number or an object. */
    public String getMessage() {
        return encodedMessage;
    }
}
