package com.brinevik.http;

import com.bangcle.andJni.JniLib1494237034;
import com.brinevik.net.HttpClient;
import com.brinevik.net.ResponseCallback;

import java.util.List;

import org.apache.http.cookie.Cookie;

public class HttpUtil {

    private static HttpClientWrapper client;

    static {
        // One shared client for the process: 60000 ms connect and socket timeouts and a pool of 3
        // threads.
        client = new HttpClientWrapper(60000, 60000, 3);
        // This header is set once, on the shared client.
        getClient().addHeader("user-agent", "android");
    }

    /**
     * Must be called to install the custom SSL socket factory. Until then the client keeps its
     * default.
     */
    public static void initSsl() {
        client.setSslSocketFactory(SslSocketFactories.createSslSocketFactory());
    }

    /**
     * The signer goes onto the shared client, so it affects every later request.
     */
    public static void setSigner(RequestSigner signer) {
        client.setSigner(signer);
    }

    public static void sendGet(String url, RequestParams params, ResponseCallback callback, String tag) {
        JniLib1494237034.cV(new Object[]{url, params, callback, tag, 157});
    }

    public static void sendPost(String url, String content, ResponseCallback callback, String id) {
        JniLib1494237034.cV(new Object[]{url, content, callback, id, 158});
    }

    public static void sendUpload(String url, String name, String filePath, ResponseCallback callback, String id) {
        JniLib1494237034.cV(new Object[]{url, name, filePath, callback, id, 159});
    }

    public static HttpClient getClient() {
        return client.getClient();
    }

    public static void sendPut(String url, String content, ResponseCallback callback, String id) {
        JniLib1494237034.cV(new Object[]{url, content, callback, id, 160});
    }

    public static List<Cookie> getCookies() {
        return client.getCookies();
    }

}
