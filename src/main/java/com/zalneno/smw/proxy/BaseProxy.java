/*
 * Shared base for the singleton proxies: the constructor stores the Context and then calls
 * initialize(), so subclasses create their agents there. The two callback shapes hand on either
 * raw JSON text or a parsed object, and both fail with the server's code and message.
 */
package com.zalneno.smw.proxy;

import android.content.Context;

/**
 * Base of the proxies: keeps the Context and lets a subclass set itself up in initialize(), which
 * the constructor calls. Its callbacks report a request's result on the main thread.
 */
public abstract class BaseProxy {

    protected Context mContext;

    /**
     * Result of a request whose payload is handed on as JSON text.
     */
    public interface DefaultRequestCallback {
        void onSuccess(String json);

        void onFail(String rtnCode, String rtnMsg);
    }

    /**
     * Result of a request whose payload is parsed into a T.
     */
    public interface DefaultGenericRequestCallback<T> {
        void onSuccess(T result);

        void onFail(String rtnCode, String rtnMsg);
    }

    public BaseProxy(Context context) {
        mContext = context;
        // initialize runs inside the super constructor, before the subclass's field initializers.
        // A subclass field with an initializer would overwrite what initialize assigned.
        initialize();
    }

    protected abstract void initialize();
}
