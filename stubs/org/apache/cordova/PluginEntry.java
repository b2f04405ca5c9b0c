package org.apache.cordova;

/**
 * Stand-in for Apache Cordova 3.x's org.apache.cordova.PluginEntry: a plug-in named in
 * res/xml/config.xml (service name, class, made at start or on first use) and its instance.
 */
public class PluginEntry {

    public String service;
    public String pluginClass;
    public boolean onload;
    public CordovaPlugin plugin;

    public PluginEntry(String service, String pluginClass, boolean onload) {
        this.service = service;
        this.pluginClass = pluginClass;
        this.onload = onload;
    }

    /** Makes the plug-in from its class name and initialises it; null if it cannot be made. */
    public CordovaPlugin createPlugin(CordovaWebView webView, CordovaInterface ctx) {
        if (plugin != null) {
            return plugin;
        }
        try {
            plugin = (CordovaPlugin) Class.forName(pluginClass).newInstance();
            plugin.initialize(ctx, webView);
            return plugin;
        } catch (Exception e) {
            LOG.e("PluginEntry", "Error adding plugin " + pluginClass, e);
            return null;
        }
    }
}
