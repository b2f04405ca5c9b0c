/*
 * Prepares and starts the SDK. initialize stores the Gysdk app context and sets appId and a
 * per-process client key. It installs the signer, encryptor and decryptor in HttpUtil and
 * JsonResponseHandler, seeds GlobalConfig.sessionToken with that key and clears the menu flag. It
 * then calls GlobalConfig.initConfig.
 */
package com.brinevik.gysdk.lifeservice.GYSDK;

import android.app.Application;
import android.content.Context;

import android.content.Intent;

import com.brinevik.gysdk.lifeservice.activity.GySdkSplashActivity;
import com.brinevik.gysdk.lifeservice.config.GlobalConfig;
import com.brinevik.http.HttpUtil;
import com.brinevik.http.JsonResponseHandler;

import java.security.SecureRandom;

/**
 * 生活服务平台初始化
 */

public class GysdkInitializer {

    private static String appId;
    private static String appSecret;

    /**
     * @param application gysdk的appcontext
     * @param context 宿主APP的context
     */
    public static void initialize(Application application, Context context) {
        // The splash activity calls this from initData with Gysdk.getAppcontext() first and itself
        // as the host context.
        // 宿主未设置时取宿主的 Application
        Gysdk.setAppcontext(application != null ? application
                : (Application) context.getApplicationContext());
        // Must follow setAppcontext because initDefaults reads the package name from
        // Gysdk.getAppcontext(); register in turn needs appId and appSecret already set.
        initDefaults();
        register(context);
        GlobalConfig.initConfig();
    }

    /**
     * 启动生活服务平台
     * @param context 宿主APP的context
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, GySdkSplashActivity.class);
        // Needed when context is not an Activity, such as an Application context, since Android
        // will not start an activity from one without a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static void register(Context context) {
        // 请求签名、参数加密、返回解密；每个请求带上 appId
        HttpUtil.setSigner(new HmacRequestSigner());
        HttpUtil.setEncryptor(new AesRequestEncryptor());
        JsonResponseHandler.setDecryptor(new AesResponseDecryptor());
        HttpUtil.getClient().addHeader("appId", appId);
        // 客户端密钥：渠道信息用它加密返回，之后改用服务端下发的渠道密钥
        GlobalConfig.sessionToken = appSecret;
        // 菜单从服务端加载过才有会话：每次进入从无会话开始
        GlobalConfig.hasMenuLoaded = false;
    }

    private static void initDefaults() {
        appId = Gysdk.getAppcontext().getPackageName();
        // Made once per process, so later initialize calls keep the same client key.
        if (appSecret == null) {
            // 运行时生成，不写死在代码里
            byte[] bytes = new byte[16];
            new SecureRandom().nextBytes(bytes);
            StringBuilder builder = new StringBuilder();
            for (byte b : bytes)
                builder.append(String.format("%02x", b & 0xff));
            appSecret = builder.toString();
        }
    }
}
