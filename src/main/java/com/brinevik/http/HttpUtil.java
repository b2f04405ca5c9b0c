/*
 * Holds one process-wide HttpClientWrapper, built when the class loads with 60-second connect and
 * socket timeouts, three threads and an "android" user-agent header. Signer, encryptor and SSL
 * setup are installed on that shared instance, so they apply to every later request sent through
 * these static methods.
 */
package com.brinevik.http;

import com.brinevik.net.HttpClient;
import com.brinevik.net.ResponseCallback;

import com.brinevik.guard.image.ImageUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

import org.apache.http.cookie.Cookie;
import org.apache.http.entity.ByteArrayEntity;

public class HttpUtil {

    private static HttpClientWrapper client;

    static {
        client = new HttpClientWrapper(60000, 60000, 3);
        getClient().addHeader("user-agent", "android");
    }

    public static void initSsl() {
        client.setSslSocketFactory(SslSocketFactories.createSslSocketFactory());
    }

    public static void setSigner(RequestSigner signer) {
        client.setSigner(signer);
    }

    public static void setEncryptor(RequestEncryptor encryptor) {
        client.setEncryptor(encryptor);
    }

    /**
     * Sends a GET only for format 1 params; JSON params are posted as the body.
     */
    public static void sendGet(String url, RequestParams params, ResponseCallback callback, String key) {
        client.send(url, params, callback, key);
    }

    public static void sendPost(String url, String content, ResponseCallback callback, String key) {
        client.send(null, url, content, key, callback);
    }

    public static void sendUpload(String url, String name, String filePath, ResponseCallback callback, String key) {
        File file = new File(filePath);
        // The boundary is "----" plus the hex form of System.nanoTime(), so it varies between
        // calls.
        String boundary = "----" + Long.toHexString(System.nanoTime());
        try {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            // The file is read fully into memory and framed as one form-data part: header lines,
            // raw bytes, then the closing boundary ending in "--".
            body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + name
                    + "\"; filename=\"" + file.getName()
                    + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
            body.write(ImageUtil.readAllBytes(new FileInputStream(file)));
            body.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
            // Goes straight to the underlying client, bypassing the wrapper's signing and
            // encryption.
            getClient().post(url, null, new ByteArrayEntity(body.toByteArray()),
                    "multipart/form-data; boundary=" + boundary, callback);
        } catch (IOException e) {
            // Read failures are reported through the callback with status 0 rather than thrown.
            callback.sendFailure(0, null, null, e);
        }
    }

    public static HttpClient getClient() {
        return client.getClient();
    }

    public static void sendPut(String url, String content, ResponseCallback callback, String key) {
        // Also bypasses signing and encryption; the body is sent as JSON text.
        getClient().put(url, null, EntityFactory.toEntity(content), "application/json", callback);
    }

    public static List<Cookie> getCookies() {
        return client.getCookies();
    }

}
