/*
 * Gates android.util.Log calls by one static threshold; a message prints when logLevel is at or
 * below its Log priority.
 */
package com.brinevik.log;

import android.util.Log;

public class Logger {

    /**
     * 2 equals Log.VERBOSE, so every level prints; raising it to Log.WARN (5) keeps only warnings
     * and errors.
     */
    public static int logLevel = 2;

    private static final String TAG = "Logger";

    /**
     * Logs an empty line under the fixed tag at info priority.
     */
    public static void printNewline() {
        if (logLevel <= Log.INFO)
            Log.i(TAG, "");
    }

    /**
     * The parameter shadows the field: the field gates output, and the parameter's value is
     * printed.
     */
    public static void printCode(int logLevel) {
        if (Logger.logLevel <= Log.INFO)
            Log.i(TAG, "code: " + logLevel);
    }

    public static void error(String tag, String message) {
        if (logLevel <= Log.ERROR)
            Log.e(tag, message);
    }

    public static void error(String tag, String message, Throwable throwable) {
        if (logLevel <= Log.ERROR)
            Log.e(tag, message, throwable);
    }

    public static void warn(String tag, String message) {
        if (logLevel <= Log.WARN)
            Log.w(tag, message);
    }

    public static void warn(String tag, String message, Throwable throwable) {
        if (logLevel <= Log.WARN)
            Log.w(tag, message, throwable);
    }

    public static void info(String tag, String message) {
        if (logLevel <= Log.INFO)
            Log.i(tag, message);
    }

    public static void debug(String tag, String message) {
        if (logLevel <= Log.DEBUG)
            Log.d(tag, message);
    }

    public static void verbose(String tag, String message) {
        if (logLevel <= Log.VERBOSE)
            Log.v(tag, message);
    }
}
