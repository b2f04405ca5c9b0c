/*
 * Stores strings and flags in the private preferences file SP_NAME_INFO, either as plain text or
 * encrypted with AES. A secure value is UTF-8 encoded, encrypted with a key kept in the same file
 * and then Base64-encoded before it is stored, and reading reverses those steps. Commits are
 * synchronous, and each save returns whether the write succeeded.
 */
package com.brinevik.gysdk.lifeservice.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.brinevik.gysdk.lifeservice.GYSDK.Gysdk;
import com.brinevik.mbank.util.security.AesUtil;
import com.brinevik.mbank.util.security.Base64Util;

import java.security.SecureRandom;

import javax.crypto.spec.SecretKeySpec;

public class PrefsUtil {
    private static SharedPreferences preferences;

    static {
        // Loaded once at class init, so Gysdk.getAppcontext() must return a context before this
        // class is first used.
        preferences = Gysdk.getAppcontext().getSharedPreferences("SP_NAME_INFO", Context.MODE_PRIVATE);
    }

    public static boolean saveValue(String key, String value) {
        return preferences.edit().putString(key, value).commit();
    }

    public static String getPreference(String key) {
        return preferences.getString(key, null);
    }

    /**
     * Returns defaultValue both when the key is absent and when decoding or decryption fails, so
     * callers cannot tell the two cases apart.
     */
    public static String getSecureValue(String key, String defaultValue) {
        String value = preferences.getString(key, null);
        if (value == null)
            return defaultValue;
        try {
            return new String(AesUtil.decrypt(Base64Util.decode(value),
                    new SecretKeySpec(secureKey(), "AES")), "UTF-8");
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static boolean saveFlag(String key, boolean value) {
        return preferences.edit().putBoolean(key, value).commit();
    }

    /**
     * Any failure, including a null value, yields false and leaves the stored entry unchanged.
     */
    public static boolean saveSecureValue(String key, String value) {
        try {
            return saveValue(key, Base64Util.encode(AesUtil.encrypt(value.getBytes("UTF-8"), secureKey())));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Delegates unchanged to getSecureValue.
     */
    public static String readEncryptedValue(String key, String defaultValue) {
        return getSecureValue(key, defaultValue);
    }

    /**
     * AES key of the secure values, generated on first use and kept in the same file.
     */
    private static byte[] secureKey() {
        String key = preferences.getString("SP_SECURE_KEY", null);
        if (key == null) {
            // Sixteen random bytes give a 128-bit AES key.
            byte[] bytes = new byte[16];
            new SecureRandom().nextBytes(bytes);
            key = Base64Util.encode(bytes);
            preferences.edit().putString("SP_SECURE_KEY", key).commit();
        }
        return Base64Util.decode(key);
    }
}
