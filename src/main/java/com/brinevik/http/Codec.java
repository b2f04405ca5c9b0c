package com.brinevik.http;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * All state here is static and process-wide. getStoredValue joins the three saved values;
 * decodeValue undoes encodeValue (URL-safe Base64 of the UTF-8 text).
 */
public class Codec {

    private static String firstValue = "";
    private static String secondValue = "";
    private static String thirdValue = "";
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    public static String getStoredValue() {
        return firstValue + secondValue + thirdValue;
    }

    public static void saveFirst(String value) {
        firstValue = value;
    }

    public static void saveSecond(String value) {
        secondValue = value;
    }

    public static void saveThird(String value) {
        thirdValue = value;
    }

    public static String decodeValue(String value) {
        return new String(Base64.decode(value, Base64.URL_SAFE | Base64.NO_WRAP), UTF_8);
    }

    public static String encodeValue(String value) {
        return Base64.encodeToString(value.getBytes(UTF_8), Base64.URL_SAFE | Base64.NO_WRAP);
    }

}
