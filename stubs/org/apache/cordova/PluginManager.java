package org.apache.cordova;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * Stand-in for Apache Cordova 3.x's org.apache.cordova.PluginManager: keeps the plug-ins of one
 * web view, runs the page's exec calls on them and passes the host's life cycle on.
 */
public class PluginManager {

    private static final String TAG = "PluginManager";

    private final LinkedHashMap<String, PluginEntry> entries = new LinkedHashMap<String, PluginEntry>();
    private final CordovaInterface ctx;
    private final CordovaWebView app;

    public PluginManager(CordovaWebView app, CordovaInterface ctx, List<PluginEntry> pluginEntries) {
        this.app = app;
        this.ctx = ctx;
        if (pluginEntries != null) {
            for (PluginEntry e : pluginEntries) {
                entries.put(e.service, e);
            }
        }
    }

    /** Drops the plug-ins made so far and makes those marked onload. */
    public void init() {
        // Only onDestroy runs here, whereas on a repeated init Cordova 3.x first calls
        // onPause(false) on the plug-ins and then onDestroy.
        onDestroy();
        for (PluginEntry entry : entries.values()) {
            entry.plugin = null;
            if (entry.onload) {
                entry.createPlugin(app, ctx);
            }
        }
    }

    /** The plug-in of a service, made on first use; null for an unknown service. */
    public CordovaPlugin getPlugin(String service) {
        PluginEntry entry = entries.get(service);
        return entry == null ? null : entry.createPlugin(app, ctx);
    }

    /** Runs one exec call of the page and answers INVALID_ACTION for an action not run. */
    public void exec(String service, String action, String callbackId, String rawArgs) {
        CallbackContext callbackContext = new CallbackContext(callbackId, app);
        CordovaPlugin plugin = getPlugin(service);
        if (plugin == null) {
            LOG.d(TAG, "exec() call to unknown plugin: " + service);
            callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.CLASS_NOT_FOUND_EXCEPTION));
            return;
        }
        try {
            // An empty args string runs as [] here, whereas in Cordova 3.x parsing it fails and
            // the call answers JSON_EXCEPTION.
            CordovaArgs args = new CordovaArgs(new JSONArray(rawArgs == null || rawArgs.isEmpty() ? "[]" : rawArgs));
            if (!plugin.execute(action, args, callbackContext)) {
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.INVALID_ACTION));
            }
        } catch (JSONException e) {
            callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.JSON_EXCEPTION));
        }
    }

    public void onPause(boolean multitasking) {
        for (PluginEntry entry : entries.values()) {
            if (entry.plugin != null) {
                entry.plugin.onPause(multitasking);
            }
        }
    }

    public void onResume(boolean multitasking) {
        for (PluginEntry entry : entries.values()) {
            if (entry.plugin != null) {
                entry.plugin.onResume(multitasking);
            }
        }
    }

    public void onDestroy() {
        for (PluginEntry entry : entries.values()) {
            if (entry.plugin != null) {
                entry.plugin.onDestroy();
            }
        }
    }
}
