/*
 * A single shared instance maps callback ids to put-off clicks. saveCallbackContext adds one and
 * retriveCallbackContext takes it out, so each saved click can be fetched once. Both methods lock
 * the instance.
 */
package com.zalneno.smw.listener;

import java.util.HashMap;

/**
 * Keeps the put-off service clicks until the log-in that they wait for is done.
 */
public class CallbackManager {

    private static final CallbackManager instance = new CallbackManager();

    private final HashMap<String, CallbackContext> callbacks = new HashMap<String, CallbackContext>();

    public static CallbackManager getInstance() {
        return instance;
    }

    /** Keeps the context and gives the key to find it again. */
    public synchronized String saveCallbackContext(CallbackContext context) {
        // A second context with the same id replaces the first.
        callbacks.put(context.getCallbackId(), context);
        return context.getCallbackId();
    }

    /** The context saved under the key, which is forgotten, or null. */
    public synchronized CallbackContext retriveCallbackContext(String key) {
        // remove both returns and forgets the entry, so a second call with the same key gives
        // null.
        return key == null ? null : callbacks.remove(key);
    }
}
