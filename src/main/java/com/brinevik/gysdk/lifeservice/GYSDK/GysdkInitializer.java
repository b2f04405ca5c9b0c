package com.brinevik.gysdk.lifeservice.GYSDK;

import android.app.Application;
import android.content.Context;

import com.bangcle.andJni.JniLib1494237034;

/**
 * 生活服务平台初始化（方法实现位于受保护的本地库中）
 */

public class GysdkInitializer {

    /**
     * Static fields, so the whole process shares one appId and appSecret pair.
     */
    private static String appId;
    private static String appSecret;

    /**
     * @param application gysdk的appcontext
     * @param context 宿主APP的context
     */
    public static void initialize(Application application, Context context) {
        // The splash activity calls this from initData with Gysdk.getAppcontext() first and itself
        // as the host context.
        JniLib1494237034.cV(new Object[]{application, context, 206});
    }

    /**
     * 启动生活服务平台
     * @param context 宿主APP的context
     */
    public static void launch(Context context) {
        JniLib1494237034.cV(new Object[]{context, 207});
    }

    private static void register(Context context) {
        JniLib1494237034.cV(new Object[]{context, 208});
    }

    private static void initDefaults() {
        JniLib1494237034.cV(new Object[]{205});
    }
}
