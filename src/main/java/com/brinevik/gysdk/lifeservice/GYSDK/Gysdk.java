/*
 * Holds one Application in a static field; getAppcontext returns null until setAppcontext has run.
 */
package com.brinevik.gysdk.lifeservice.GYSDK;

import android.app.Application;

/**
 * 生活服务平台SDK的全局上下文，由宿主APP在启动SDK前设置
 */
public class Gysdk {

    private static Application appcontext;

    public static void setAppcontext(Application application) {
        appcontext = application;
    }

    public static Application getAppcontext() {
        return appcontext;
    }
}
