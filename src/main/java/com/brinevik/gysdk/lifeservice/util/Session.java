package com.brinevik.gysdk.lifeservice.util;

import com.bangcle.andJni.JniLib1494237034;

/**
 * key is set only through the private constructor, so instances come only from fromKey.
 */
public class Session {
    private static Session instance;
    private String key;

    static {
        instance = null;
    }

    private Session(String str) {
        this.key = str;
    }

    // 方法体由加固后的原生库执行
    public static synchronized Session fromKey(String key) {
        return (Session) JniLib1494237034.cL(new Object[]{key, 311});
    }


}
