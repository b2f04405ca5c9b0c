package org.apache.cordova;

import android.content.Intent;

import org.json.JSONException;

/**
 * Stand-in for Apache Cordova 3.x's org.apache.cordova.CordovaPlugin: the base class of a
 * plug-in that pages call through the web view's bridge.
 */
public class CordovaPlugin {

    public CordovaInterface cordova;

    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        // Cordova also keeps the web view in a public webView field, which this stub drops.
        this.cordova = cordova;
    }

    /**
     * Runs an action asked for by the page. Returns false for an action the plug-in does not
     * know; the page is then answered INVALID_ACTION unless the callback was answered or disabled.
     */
    public boolean execute(String action, CordovaArgs args, CallbackContext callbackContext) throws JSONException {
        return false;
    }

    public void onPause(boolean multitasking) {
    }

    public void onResume(boolean multitasking) {
    }

    public void onDestroy() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    }
}
