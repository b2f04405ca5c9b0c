/*
 * Holds a single string from a private preferences file. The constructor loads the value for its
 * key; later reads and writes use the in-memory copy until save stores it.
 */
package com.zalneno.smw.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One cached text under a key, kept across runs. setValue changes the value in memory; save
 * writes it to storage.
 */
public class CacheHelper {

    private static final String CACHE_FILE = "cache_helper";

    private final SharedPreferences store;
    private final String key;
    private String value;

    public CacheHelper(Context context, String key) {
        this.store = context.getSharedPreferences(CACHE_FILE, Context.MODE_PRIVATE);
        this.key = key;
        // Loaded only here, so a later save by another instance is not seen; a missing key reads
        // as "".
        this.value = store.getString(key, "");
    }

    /** The value, "" when nothing is cached. */
    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value == null ? "" : value;
    }

    public void save() {
        // commit writes synchronously, on the calling thread.
        store.edit().putString(key, value).commit();
    }
}
