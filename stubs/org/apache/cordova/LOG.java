package org.apache.cordova;

import android.util.Log;

/**
 * Stand-in for Apache Cordova 3.x's org.apache.cordova.LOG: the log calls the tree makes, passed
 * to android.util.Log.
 */
public class LOG {

    /**
     * d and w always reach Log here, while Cordova 3.x's LOG passes a call on only when its set
     * log level allows it.
     */
    public static void d(String tag, String s) {
        Log.d(tag, s);
    }

    public static void w(String tag, String s) {
        Log.w(tag, s);
    }

    public static void e(String tag, String s) {
        Log.e(tag, s);
    }

    public static void e(String tag, String s, Throwable e) {
        Log.e(tag, s, e);
    }
}
