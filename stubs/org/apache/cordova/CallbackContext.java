package org.apache.cordova;

import android.util.Log;

import org.json.JSONObject;

/**
 * Stand-in for the customised Cordova 3.x org.apache.cordova.CallbackContext: answers one exec
 * call of the page. Besides the stock calls it has disable()/enable(): while disabled, results
 * are dropped (a plug-in disables the callback it will answer later, so that the INVALID_ACTION
 * sent for a false return of execute does not reach the page first).
 */
public class CallbackContext {

    private static final String LOG_TAG = "CordovaPlugin";

    private final String callbackId;
    private final CordovaWebView webView;
    private boolean finished;
    private boolean enabled = true;

    public CallbackContext(String callbackId, CordovaWebView webView) {
        this.callbackId = callbackId;
        this.webView = webView;
    }

    public synchronized void enable() {
        enabled = true;
    }

    public synchronized void disable() {
        enabled = false;
    }

    public void sendPluginResult(PluginResult pluginResult) {
        synchronized (this) {
            if (!enabled) {
                return;
            }
            if (finished) {
                Log.w(LOG_TAG, "Attempted to send a second callback for ID: " + callbackId);
                return;
            }
            // In this stub any result ends the callback, while Cordova's CallbackContext leaves it
            // open when the result asks to keep the callback.
            finished = true;
        }
        webView.sendPluginResult(pluginResult, callbackId);
    }

    public void success(JSONObject message) {
        sendPluginResult(new PluginResult(PluginResult.Status.OK, message));
    }

    public void success(String message) {
        sendPluginResult(new PluginResult(PluginResult.Status.OK, message));
    }

    public void success() {
        sendPluginResult(new PluginResult(PluginResult.Status.OK));
    }

    public void error(String message) {
        sendPluginResult(new PluginResult(PluginResult.Status.ERROR, message));
    }

    public void error(int message) {
        sendPluginResult(new PluginResult(PluginResult.Status.ERROR, message));
    }
}
