package com.brinevik.http;

import com.bangcle.andJni.JniLib1494237034;

import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * Supplies the factory that HttpUtil.initSsl installs on the shared client.
 */
public class SslSocketFactories {

    public static SSLSocketFactory createSslSocketFactory() {
        return (SSLSocketFactory) JniLib1494237034.cL(new Object[]{181});
    }
}
