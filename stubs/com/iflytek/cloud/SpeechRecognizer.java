package com.iflytek.cloud;

import android.content.Context;

import java.util.HashMap;

/**
 * Stand-in for the iFlytek MSC SDK's com.iflytek.cloud.SpeechRecognizer: keeps the parameters it
 * is given (the dialog stand-in does the listening) and reports itself ready.
 */
public class SpeechRecognizer {

    private final HashMap<String, String> params = new HashMap<>();

    public static SpeechRecognizer createRecognizer(Context context, InitListener listener) {
        if (listener != null) {
            // This stub always calls onInit with 0 before returning, while the SDK's InitListener
            // can receive a failure code.
            listener.onInit(0);
        }
        return new SpeechRecognizer();
    }

    public boolean setParameter(String key, String value) {
        if (value == null) {
            params.remove(key);
        } else {
            params.put(key, value);
        }
        return true;
    }
}
