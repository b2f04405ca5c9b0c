/*
 * Runs the speech dictation dialog for one plug-in call and reports back through the
 * CallbackContext that DFHPlugin.retriveCallback returns for callbackKey. JsonParser parses each
 * partial result, and the text is appended to one buffer. The last result answers success with the
 * whole text, while an initialisation error code, a recognition error or a cancel answers error.
 * Each instance keeps its own buffer, so each dictation needs a new instance.
 */
package com.zalneno.smw.utils;

import android.app.Activity;
import android.content.DialogInterface;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.zalneno.smw.plugin.DFHPlugin;

import org.apache.cordova.CallbackContext;

/**
 * 讯飞语音听写 for web pages (START_IFKY): shows the speech dialog and answers the plug-in
 * callback saved under the key with the recognised text, or an error.
 */
public class XunFeiUtil {

    private final String callbackKey;
    private final StringBuilder text = new StringBuilder();

    public XunFeiUtil(String callbackKey) {
        this.callbackKey = callbackKey;
    }

    public void initXunFei(Activity activity) {
        RecognizerDialog dialog = new RecognizerDialog(activity, new InitListener() {
            @Override
            public void onInit(int code) {
                if (code != 0) {
                    // Only a nonzero code answers, with the code in the message; code 0 lets the
                    // dialog go on.
                    answer(false, "初始化失败，错误码：" + code);
                }
            }
        });
        dialog.setListener(new RecognizerDialogListener() {
            @Override
            public void onResult(RecognizerResult results, boolean isLast) {
                text.append(JsonParser.parseIatResult(results.getResultString()));
                // Earlier pieces only accumulate, and the answer is sent once, on the last piece.
                if (isLast) {
                    answer(true, text.toString());
                }
            }

            @Override
            public void onError(SpeechError error) {
                answer(false, error.getErrorDescription());
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                answer(false, "cancel");
            }
        });
        dialog.show();
    }

    /**
     * Looks the callback up each time it answers instead of holding it, so whatever is stored
     * under the key at that moment receives the result. When nothing is stored, the answer is
     * dropped.
     */
    private void answer(boolean ok, String message) {
        CallbackContext callback = DFHPlugin.retriveCallback(callbackKey);
        if (callback != null) {
            callback.enable();
            if (ok) {
                callback.success(message);
            } else {
                callback.error(message);
            }
        }
    }
}
