/*
 * Reads and writes one private preferences file. putValueToSp picks a typed setter from the
 * value's runtime class and saves with apply. The getters read the same key back with a fixed or
 * caller-given default, so a value has to be read with the getter of the type it was stored under.
 */
package com.zalneno.smw.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's shared preferences: one file, values stored under their key by their type.
 */
public class SpUtils {

    private static final String SP_NAME = "config";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static void putValueToSp(Context context, String key, Object value) {
        SharedPreferences.Editor editor = sp(context).edit();
        // The checks decide the stored type. Any other class, such as Double or a custom object,
        // falls through and is stored as its String.valueOf text, and a null value is written as a
        // null string.
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value == null ? null : String.valueOf(value));
        }
        // apply updates the in-memory values at once and writes the file in the background, so a
        // read right after this sees the new value.
        editor.apply();
    }

    /** The stored string, or "" for a missing key. */
    public static String getStringToSp(Context context, String key) {
        return sp(context).getString(key, "");
    }

    public static int getIntToSp(Context context, String key) {
        // A missing key gives 0.
        return getIntToSp(context, key, 0);
    }

    public static int getIntToSp(Context context, String key, int defValue) {
        return sp(context).getInt(key, defValue);
    }

    public static boolean getBooleanToSp(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }

    public static void remove(Context context, String key) {
        sp(context).edit().remove(key).apply();
    }

    public static long getLongToSp(Context context, String key) {
        return sp(context).getLong(key, 0L);
    }
}
