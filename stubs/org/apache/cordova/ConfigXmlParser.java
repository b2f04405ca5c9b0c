package org.apache.cordova;

import android.app.Activity;
import android.content.res.XmlResourceParser;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;

/**
 * Stand-in for Apache Cordova 3.x's org.apache.cordova.ConfigXmlParser: reads res/xml/config.xml
 * (&lt;feature&gt; plug-ins, &lt;preference&gt;, &lt;access&gt; origins, &lt;content src&gt;).
 */
public class ConfigXmlParser {

    private static final String TAG = "ConfigXmlParser";

    private String launchUrl = "file:///android_asset/www/index.html";
    private final CordovaPreferences prefs = new CordovaPreferences();
    private final Whitelist internalWhitelist = new Whitelist();
    private final Whitelist externalWhitelist = new Whitelist();
    private final ArrayList<PluginEntry> pluginEntries = new ArrayList<PluginEntry>(20);

    public Whitelist getInternalWhitelist() {
        return internalWhitelist;
    }

    public Whitelist getExternalWhitelist() {
        return externalWhitelist;
    }

    public CordovaPreferences getPreferences() {
        return prefs;
    }

    public ArrayList<PluginEntry> getPluginEntries() {
        return pluginEntries;
    }

    public String getLaunchUrl() {
        return launchUrl;
    }

    public void parse(Activity action) {
        int id = action.getResources().getIdentifier("config", "xml", action.getPackageName());
        if (id == 0) {
            LOG.e(TAG, "res/xml/config.xml is missing!");
            return;
        }
        parse(action.getResources().getXml(id));
    }

    public void parse(XmlResourceParser xml) {
        String service = "", pluginClass = "";
        boolean onload = false;
        try {
            for (int type = xml.getEventType(); type != XmlPullParser.END_DOCUMENT; type = xml.next()) {
                if (type == XmlPullParser.START_TAG) {
                    String name = xml.getName();
                    if ("feature".equals(name)) {
                        service = xml.getAttributeValue(null, "name");
                    } else if ("param".equals(name)) {
                        String paramType = xml.getAttributeValue(null, "name");
                        if ("android-package".equals(paramType)) {
                            pluginClass = xml.getAttributeValue(null, "value");
                        } else if ("onload".equals(paramType)) {
                            onload = "true".equals(xml.getAttributeValue(null, "value"));
                        }
                    } else if ("access".equals(name)) {
                        String origin = xml.getAttributeValue(null, "origin");
                        boolean subdomains = "true".equals(xml.getAttributeValue(null, "subdomains"));
                        if (origin != null) {
                            if ("true".equals(xml.getAttributeValue(null, "launch-external"))) {
                                externalWhitelist.addWhiteListEntry(origin, subdomains);
                            } else {
                                internalWhitelist.addWhiteListEntry(origin, subdomains);
                            }
                        }
                    } else if ("preference".equals(name)) {
                        prefs.set(xml.getAttributeValue(null, "name"), xml.getAttributeValue(null, "value"));
                    } else if ("content".equals(name)) {
                        String src = xml.getAttributeValue(null, "src");
                        if (src != null) {
                            // Any src with a colon counts as a full URL in this stub, while
                            // Cordova's parser treats only a leading scheme with :// as one and
                            // strips a leading slash before adding the asset folder.
                            launchUrl = src.contains(":") ? src : "file:///android_asset/www/" + src;
                        }
                    }
                } else if (type == XmlPullParser.END_TAG && "feature".equals(xml.getName())) {
                    pluginEntries.add(new PluginEntry(service, pluginClass, onload));
                    service = "";
                    pluginClass = "";
                    onload = false;
                }
            }
        } catch (Exception e) {
            LOG.e(TAG, "Error parsing config.xml", e);
        }
    }
}
