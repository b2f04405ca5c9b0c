/*
 * Looks up resource ids by type and name at run time through a lazily created shared instance.
 */
package com.zalneno.smw.utils;

import android.content.Context;

/**
 * Resolves resources by name against the app's R (the manifest package), for code that looks
 * them up at run time.
 */
public class ResUtil {

    private static ResUtil instance;

    private final Context context;

    private ResUtil(Context context) {
        // Keeps the application context, so the shared instance holds no activity; the context of
        // the first call is the one used.
        this.context = context.getApplicationContext();
    }

    public static ResUtil getResofR(Context context) {
        if (instance == null) {
            instance = new ResUtil(context);
        }
        return instance;
    }

    private int get(String type, String name) {
        // getIdentifier returns 0 when no resource of that type and name exists, so getDrawable of
        // a missing name gives 0.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public int getId(String name) {
        return get("id", name);
    }

    public int getLayout(String name) {
        return get("layout", name);
    }

    public int getDrawable(String name) {
        return get("drawable", name);
    }

    public int getColor(String name) {
        return get("color", name);
    }
}
