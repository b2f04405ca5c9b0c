package com.brinevik.log;

import com.bangcle.andJni.JniLib1494237034;

/**
 * Static logging front. Every level takes a tag, then a message, and error and warn also have
 * overloads that take a Throwable.
 */
public class Logger {

    /**
     * Public and static, so one assignment changes it for the whole process. It starts at 2.
     */
    public static int logLevel = 2;

    public static void printNewline() {
        JniLib1494237034.cV(new Object[]{148});
        return;
    }

    /**
     * The parameter shadows the static logLevel field inside this method.
     */
    public static void printCode(int logLevel) {
        JniLib1494237034.cV(new Object[]{logLevel, 149});
        return;
    }

    public static void error(String tag, String message) {
        JniLib1494237034.cV(new Object[]{tag, message, 150});
        return;
    }

    public static void error(String tag, String message, Throwable throwable) {
        JniLib1494237034.cV(new Object[]{tag, message, throwable, 151});
        return;
    }

    public static void warn(String tag, String message) {
        JniLib1494237034.cV(new Object[]{tag, message, 152});
        return;
    }

    public static void warn(String tag, String message, Throwable throwable) {
        JniLib1494237034.cV(new Object[]{tag, message, throwable, 153});
        return;
    }

    public static void info(String tag, String message) {
        JniLib1494237034.cV(new Object[]{tag, message, 154});
        return;
    }

    public static void debug(String tag, String message) {
        JniLib1494237034.cV(new Object[]{tag, message, 155});
        return;
    }

    public static void verbose(String tag, String message) {
        JniLib1494237034.cV(new Object[]{tag, message, 156});
        return;
    }
}
