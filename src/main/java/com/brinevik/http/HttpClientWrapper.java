package com.brinevik.http;

import android.content.Context;

import com.bangcle.andJni.JniLib1494237034;
import com.brinevik.net.HttpClient;
import com.brinevik.net.ResponseCallback;

import java.util.List;
import java.util.concurrent.Executors;

import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.cookie.Cookie;

/**
 * Owns one HttpClient. signer stays null until setSigner is called.
 */
public class HttpClientWrapper {
    private HttpClient client = null;
    private RequestSigner signer = null;

    public HttpClientWrapper() {
        client = new HttpClient();
    }

    /**
     * Timeouts are in milliseconds, and HttpUtil passes 60000. threadCount must be positive, or
     * Executors throws IllegalArgumentException. Each wrapper gets its own pool.
     */
    public HttpClientWrapper(int connectTimeout, int socketTimeout, int threadCount) {
        this.client = new HttpClient();
        this.client.setConnectTimeout(connectTimeout);
        this.client.setSocketTimeout(socketTimeout);
        this.client.setThreadPool(Executors.newFixedThreadPool(threadCount));
    }

    private String signParams(RequestParams params, String value) {
        return (String) JniLib1494237034.cL(new Object[]{this, params, value, 178});
    }

    private String signString(String content, String value) {
        return (String) JniLib1494237034.cL(new Object[]{this, content, value, 179});
    }

    /**
     * Returns the live client, so changes made to it affect every send through this wrapper.
     */
    public HttpClient getClient() {
        return client;
    }


    public void send(Context context, String url, RequestParams params, ResponseCallback callback, String pay) {
        JniLib1494237034.cV(new Object[]{this, context, url, params, callback, pay, 172});
    }

    /**
     * This overload and the six-argument one differ only in argument order and the trailing flag.
     * Check which one a call binds to.
     */
    public void send(Context context, String url, String content, String tag, ResponseCallback callback) {
        JniLib1494237034.cV(new Object[]{this, context, url, content, tag, callback, 173});
    }

    public void send(Context context, String url, String content, String pay, ResponseCallback callback, String flag) {
        JniLib1494237034.cV(new Object[]{this, context, url, content, pay, callback, flag, 174});
    }

    public void setSigner(RequestSigner signer) {
        this.signer = signer;
    }

    public void send(String url, RequestParams params, ResponseCallback callback, String tag) {
        JniLib1494237034.cV(new Object[]{this, url, params, callback, tag, 175});
    }

    public void setSslSocketFactory(SSLSocketFactory sslSocketFactory) {
        JniLib1494237034.cV(new Object[]{this, sslSocketFactory, 176});
    }

    /**
     * The raw List result is cast without checking its element types.
     */
    public List<Cookie> getCookies() {
        return (List) JniLib1494237034.cL(new Object[]{this, 177});
    }
}
