package com.brinevik.http;

import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * Supplies the factory that HttpUtil.initSsl installs on the shared client.
 */
public class SslSocketFactories {

    public static SSLSocketFactory createSslSocketFactory() {
        // Trusts the certificates the platform trusts.
        return SSLSocketFactory.getSocketFactory();
    }
}
