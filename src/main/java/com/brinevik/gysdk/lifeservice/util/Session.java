/*
 * Process-wide holder created from the first key passed to fromKey; later calls return that same
 * instance and ignore their key.
 */
package com.brinevik.gysdk.lifeservice.util;

public class Session {
    private static Session instance;
    private String key;

    static {
        instance = null;
    }

    private Session(String key) {
        this.key = key;
    }

    public static synchronized Session fromKey(String key) {
        if (instance == null) {
            instance = new Session(key);
        }
        return instance;
    }


}
