package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay SDK's com.alipay.sdk.app.AuthTask: there is no Alipay here, so every
 * authorisation is answered "not authorised" (resultStatus 4000, no auth code).
 */
public class AuthTask {

    public AuthTask(Activity activity) {
    }

    /** Called off the main thread, like the SDK's; the answer has the SDK's keys. */
    public Map<String, String> authV2(String authInfo, boolean isShowLoading) {
        // Always answers 4000, whatever the input; the Alipay SDK performs a real authorisation.
        Map<String, String> result = new HashMap<String, String>();
        result.put("resultStatus", "4000");
        result.put("memo", "not authorised");
        result.put("result", "success=false&result_code=1005");
        return result;
    }
}
