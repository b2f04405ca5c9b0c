/*
 * Logcat wrappers that log only while the public DEBUG flag is true.
 */
package com.zalneno.smw.utils;

import android.util.Log;

public class LogUtil {

    public static boolean DEBUG = true;

    public static void logD(String tag, String msg) {
        // String.valueOf hands Log the text "null" in place of a null message.
        if (DEBUG) Log.d(tag, String.valueOf(msg));
    }

    public static void logE(String tag, String msg) {
        if (DEBUG) Log.e(tag, String.valueOf(msg));
    }
}
