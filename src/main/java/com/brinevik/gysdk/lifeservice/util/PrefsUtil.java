package com.brinevik.gysdk.lifeservice.util;

import android.content.SharedPreferences;

import com.bangcle.andJni.JniLib1494237034;
import com.brinevik.gysdk.lifeservice.GYSDK.Gysdk;

public class PrefsUtil {
    private static SharedPreferences preferences;

    static {
        // Loaded once at class init, so Gysdk.getAppcontext() must return a context before this
        // class is first used. Mode 0 is MODE_PRIVATE.
        preferences = Gysdk.getAppcontext().getSharedPreferences("SP_NAME_INFO", 0);
    }

    // 除 getPreference 外，方法体由加固后的原生库执行
    public static boolean saveValue(String objKey, String objValueStr) {
        return JniLib1494237034.cZ(new Object[]{objKey, objValueStr, 314});
    }

    /**
     * Returns null when the key is absent.
     */
    public static String getPreference(String key) {
        return preferences.getString(key, null);
    }

    public static String getSecureValue(String objKey, String defaultValue) {
        return (String) JniLib1494237034.cL(new Object[]{objKey, defaultValue, 312});
    }

    public static boolean saveFlag(String key, boolean b) {
        return JniLib1494237034.cZ(new Object[]{key, b, 313});
    }

    public static boolean saveSecureValue(String objKey, String objValueStr) {
        return JniLib1494237034.cZ(new Object[]{objKey, objValueStr, 315});
    }

    public static String readEncryptedValue(String key, String defaultValue) {
        return (String) JniLib1494237034.cL(new Object[]{key, defaultValue, 316});
    }
}
