package com.brinevik.http;

import com.bangcle.andJni.JniLib1494237034;

/**
 * All state here is static and process-wide. decodeValue and encodeValue cast their result to
 * String, so any other type fails at the cast.
 */
public class Codec {

    private static String firstValue = "";
    private static String secondValue = "";
    private static String thirdValue = "";

    public static String getStoredValue() {
        return (String) JniLib1494237034.cL(new Object[]{166});
    }

    public static void saveFirst(String value) {
        JniLib1494237034.cV(new Object[]{value, 167});
    }

    public static void saveSecond(String value) {
        JniLib1494237034.cV(new Object[]{value, 168});
    }

    public static void saveThird(String value) {
        JniLib1494237034.cV(new Object[]{value, 169});
    }

    public static String decodeValue(String value) {
        return (String) JniLib1494237034.cL(new Object[]{value, 170});
    }

    public static String encodeValue(String value) {
        return (String) JniLib1494237034.cL(new Object[]{value, 171});
    }

}
