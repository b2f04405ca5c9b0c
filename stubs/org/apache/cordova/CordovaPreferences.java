package org.apache.cordova;

import android.app.Activity;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for Apache Cordova 3.x's org.apache.cordova.CordovaPreferences: the &lt;preference&gt;
 * values of config.xml (names without case), with the host's intent extras as a fallback.
 */
public class CordovaPreferences {

    private final HashMap<String, String> prefs = new HashMap<String, String>();
    private Bundle preferencesBundleExtras;

    public void setPreferencesBundle(Bundle extras) {
        preferencesBundleExtras = extras;
    }

    public void set(String name, String value) {
        prefs.put(name.toLowerCase(Locale.ENGLISH), value);
    }

    public boolean getBoolean(String name, boolean defaultValue) {
        name = name.toLowerCase(Locale.ENGLISH);
        String value = prefs.get(name);
        if (value != null) {
            return Boolean.parseBoolean(value);
        }
        Object bundleValue = preferencesBundleExtras == null ? null : preferencesBundleExtras.get(name);
        if (bundleValue instanceof String) {
            return "true".equals(bundleValue);
        }
        return bundleValue instanceof Boolean ? (Boolean) bundleValue : defaultValue;
    }

    public String getString(String name, String defaultValue) {
        name = name.toLowerCase(Locale.ENGLISH);
        String value = prefs.get(name);
        if (value != null) {
            return value;
        }
        Object bundleValue = preferencesBundleExtras == null ? null : preferencesBundleExtras.get(name);
        return bundleValue != null ? bundleValue.toString() : defaultValue;
    }

    /** Puts every preference into the activity's intent extras, as plugins of old read them there. */
    public void copyIntoIntentExtras(Activity action) {
        for (Map.Entry<String, String> entry : prefs.entrySet()) {
            String value = entry.getValue();
            // Only true and false become typed extras in this stub, while Cordova's version also
            // turns splashscreen into a drawable id and backgroundcolor into an int.
            if ("true".equals(value) || "false".equals(value)) {
                action.getIntent().putExtra(entry.getKey(), Boolean.parseBoolean(value));
            } else {
                action.getIntent().putExtra(entry.getKey(), value);
            }
        }
    }
}
