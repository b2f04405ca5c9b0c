/*
 * Adds optional signing and body encryption on top of an HttpClient. Each send overload turns its
 * input into a content string, signs that plain string with the installed signer, and hands it to
 * post, which may encrypt the body and attaches the signature as a "sign" header. Signer and
 * encryptor stay null until their setters run; with no signer no header is sent.
 */
package com.brinevik.http;

import android.content.Context;

import com.brinevik.net.HttpClient;
import com.brinevik.net.ResponseCallback;

import java.util.List;
import java.util.concurrent.Executors;

import org.apache.http.Header;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.cookie.Cookie;
import org.apache.http.message.BasicHeader;

public class HttpClientWrapper {
    private HttpClient client = null;
    private RequestSigner signer = null;
    private RequestEncryptor encryptor = null;

    public HttpClientWrapper() {
        client = new HttpClient();
    }

    /**
     * Timeouts go straight to the client, and each instance built here gets its own fixed pool of
     * threadCount threads.
     */
    public HttpClientWrapper(int connectTimeout, int socketTimeout, int threadCount) {
        this.client = new HttpClient();
        this.client.setConnectTimeout(connectTimeout);
        this.client.setSocketTimeout(socketTimeout);
        this.client.setThreadPool(Executors.newFixedThreadPool(threadCount));
    }

    private String signParams(RequestParams params, String key) {
        return signString(params.encode(), key);
    }

    private String signString(String content, String key) {
        // With no signer installed this yields null, which signHeaders turns into no headers at
        // all.
        return signer == null ? null : signer.sign(content, key);
    }

    public HttpClient getClient() {
        return client;
    }


    public void send(Context context, String url, RequestParams params, ResponseCallback callback, String key) {
        // Params are encoded twice, once for the body and once inside signParams; both come from
        // encode on the same params.
        post(url, params.encode(), signParams(params, key), key, contentType(params), callback);
    }

    /**
     * This overload and the six-argument one differ only in argument order and the trailing content type.
     * Check which one a call binds to.
     */
    public void send(Context context, String url, String content, String key, ResponseCallback callback) {
        post(url, content, signString(content, key), key, "application/json", callback);
    }

    public void send(Context context, String url, String content, String key, ResponseCallback callback, String contentType) {
        // A null contentType falls back to JSON, which makes the call match the five-argument
        // overload.
        post(url, content, signString(content, key), key, contentType == null ? "application/json" : contentType, callback);
    }

    public void setSigner(RequestSigner signer) {
        this.signer = signer;
    }

    public void setEncryptor(RequestEncryptor encryptor) {
        this.encryptor = encryptor;
    }

    /**
     * The signature of the plain content goes in the "sign" header; with an encryptor and a key
     * the body is sent encrypted.
     */
    private void post(String url, String content, String sign, String key, String contentType,
            ResponseCallback callback) {
        // Both an encryptor and a key are required; a null key leaves the body plain even when an
        // encryptor is installed.
        if (encryptor != null && key != null)
            content = encryptor.encrypt(content, key);
        client.post(url, signHeaders(sign), EntityFactory.toEntity(content), contentType, callback);
    }

    private static Header[] signHeaders(String sign) {
        return sign == null ? null : new Header[]{new BasicHeader("sign", sign)};
    }

    private static String contentType(RequestParams params) {
        // Format 1 is the key=value form; any other value, including 0 for JSON, is labelled as
        // JSON.
        return params.getFormat() == 1 ? "application/x-www-form-urlencoded" : "application/json";
    }

    public void send(String url, RequestParams params, ResponseCallback callback, String key) {
        // Key=value parameters go in the query of a GET; JSON parameters are posted as the body.
        if (params.getFormat() == 1) {
            String query = params.encode();
            // An empty query leaves the URL untouched; otherwise the separator depends on an
            // existing query, e.g. "/list?page=1" plus "a=2" gives "/list?page=1&a=2".
            if (query.length() > 0)
                url = url + (url.indexOf('?') < 0 ? "?" : "&") + query;
            client.get(url, signHeaders(signParams(params, key)), callback);
        } else {
            post(url, params.encode(), signParams(params, key), key, contentType(params), callback);
        }
    }

    public void setSslSocketFactory(SSLSocketFactory sslSocketFactory) {
        client.setSSLSocketFactory(sslSocketFactory);
    }

    public List<Cookie> getCookies() {
        return client.getCookies();
    }
}
