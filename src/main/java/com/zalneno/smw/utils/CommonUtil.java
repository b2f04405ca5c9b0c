/*
 * Static helpers for unit conversion, device and app identity, network state, date text, screen
 * width, and checks on passwords, phone numbers and text. Each works on its own; getDeviceID alone
 * keeps state, through SpUtils.
 */
package com.zalneno.smw.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

public class CommonUtil {

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to nearest: 7 dp at density 1.5 is 10.5, becomes 11.0
        // and then 11 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /** The device's id: ANDROID_ID, or an id made once for this install. Never null. */
    public static String getDeviceID(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // When the platform gives no ANDROID_ID, an id stored under "device_id" is used; the first
        // time, a random UUID is made and stored there so later calls return the same value.
        if (id == null || id.isEmpty()) {
            id = SpUtils.getStringToSp(context, "device_id");
            if (id.isEmpty()) {
                id = UUID.randomUUID().toString();
                SpUtils.putValueToSp(context, "device_id", id);
            }
        }
        return id;
    }

    /** The app's version name, "" when it has none. */
    public static String getVersion(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null manager, no active network, and an active network still connecting all count as
        // offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Today as month and two-digit day, e.g. "3月05". */
    public static String dataMonthFormat() {
        // The fixed China locale keeps the output the same whatever the device's locale settings.
        return new SimpleDateFormat("M月dd", Locale.CHINA).format(new Date());
    }

    public static int getWindowWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Password strength from the kinds of characters it mixes (digits, lower case, upper case,
     * others): 0 for an empty password, else 1 (weak) to 3 (strong).
     */
    public static int getPwdStrength(String password) {
        if (password == null || password.isEmpty()) {
            return 0;
        }
        boolean digit = false, lower = false, upper = false, other = false;
        // Only ASCII letters count as lower or upper case; Chinese and every other character fall
        // into "others". "aaaa" is 1, "abc123" is 2, and "Abc123!" mixes four kinds and is capped
        // at 3.
        for (char c : password.toCharArray()) {
            if (c >= '0' && c <= '9') digit = true;
            else if (c >= 'a' && c <= 'z') lower = true;
            else if (c >= 'A' && c <= 'Z') upper = true;
            else other = true;
        }
        int kinds = (digit ? 1 : 0) + (lower ? 1 : 0) + (upper ? 1 : 0) + (other ? 1 : 0);
        return Math.max(1, Math.min(3, kinds));
    }

    /** The app key this build identifies itself with (the channel id of third-party logins). */
    public static String getAppKey(Context context) {
        return com.zalneno.smw.config.AppConfig.appkey;
    }

    /** A mainland mobile number: 11 digits starting with 13 to 19. */
    public static boolean isMobileNO(String mobiles) {
        // matches needs the whole string to fit, so spaces or a "+86" prefix fail.
        return mobiles != null && mobiles.matches("1[3-9]\\d{9}");
    }

    /** The text without emoji (characters outside the basic plane, and the symbol blocks they use). */
    public static String filterEmoji(String source) {
        // Null in gives null out.
        if (source == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        // Steps by code point, so a surrogate pair is tested and dropped as one character.
        for (int i = 0; i < source.length(); ) {
            int cp = source.codePointAt(i);
            i += Character.charCount(cp);
            // Drops everything above U+FFFF, the Miscellaneous Symbols and Dingbats blocks U+2600
            // to U+27BF, the variation selector U+FE0F and the zero width joiner U+200D that links
            // emoji sequences. Any character above U+FFFF goes, emoji or not.
            boolean emoji = cp > 0xFFFF || (cp >= 0x2600 && cp <= 0x27BF) || cp == 0xFE0F || cp == 0x200D;
            if (!emoji) {
                sb.appendCodePoint(cp);
            }
        }
        return sb.toString();
    }
}
