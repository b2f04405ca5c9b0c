/*
 * Asks the user whether to let the app named in an extra read their data at the requested level,
 * then answers the waiting page callback exactly once. The callback is named by key. The grant
 * button calls the server and, when it succeeds, records appname plus userid and sends the
 * encrypted profile. A refusal, a failed grant or simply leaving the screen ends in refuse, which
 * answers 700. Clearing key after the first answer means later paths, such as onDestroy after a
 * successful grant, do not look up the same callback again.
 */
package com.zalneno.smw.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.z012.zjg.R;
import com.zalneno.smw.dbadapter.AccountsDbAdapter;
import com.zalneno.smw.model.UserModel;
import com.zalneno.smw.plugin.DFHPlugin;
import com.zalneno.smw.proxy.UserProxy;
import com.zalneno.smw.serveragent.BaseAgent;
import com.zalneno.smw.utils.Algorithm3DES;
import com.zalneno.smw.utils.DialogUtil;
import com.zalneno.smw.utils.SpUtils;

import org.apache.cordova.CallbackContext;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用授权 (GET_CURRENT_USER): asks the user to let the app "appname" have their data at the
 * given level. Granting records the grant at the app management service, remembers it
 * (appname + userid) and answers the page with the 3DES of the data of that level (0: userid;
 * 1: + nickname; 2: + mobilenum); refusing answers error 700.
 */
public class AuthorizationActivity extends BaseActivity {

    private String userid;
    private String appname;
    private String level;
    private String key;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authorization);
        userid = getIntent().getStringExtra(DFHPlugin.EX_USERINFO_USERID_KEY);
        appname = getIntent().getStringExtra(DFHPlugin.EX_USERINFO_APPNAME_KEY);
        level = getIntent().getStringExtra(DFHPlugin.EX_USERINFO_LEVEL_KEY);
        key = getIntent().getStringExtra(DFHPlugin.EX_USERINFO_CALLBACK_KEY);
        // Any level other than "1" or "2", including null, is shown as the user ID only; this
        // matches answerUserInfo, which also sends only userid in that case.
        String data = "2".equals(level) ? "用户ID、昵称和手机号" : "1".equals(level) ? "用户ID和昵称" : "用户ID";
        ((TextView) findViewById(R.id.authorization_message)).setText(appname + " 申请获取您的" + data);
        findViewById(R.id.authorization_grant).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling the button keeps a second tap from sending a second authorization
                // request while the first is still pending.
                v.setEnabled(false);
                grant();
            }
        });
        findViewById(R.id.authorization_refuse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refuse();
                finish();
            }
        });
    }

    private void grant() {
        UserProxy.getInstance(this).AppAuthorization(userid, appname, level, new BaseAgent.AgentCallback() {
            @Override
            public void onObjectReceived(int statusCode, JSONObject result) {
                if (statusCode == 200) {
                    // The SpUtils key is appname immediately followed by userid: app "bus" and
                    // user "42" give "bus42".
                    SpUtils.putValueToSp(AuthorizationActivity.this, appname + userid, true);
                    answerUserInfo();
                } else {
                    // A failed grant does not answer the page at this point. key is still set, so
                    // the finish below leads to onDestroy, whose refuse answers 700.
                    DialogUtil.toast(AuthorizationActivity.this, "授权失败：" + statusCode);
                }
                finish();
            }
        });
    }

    private void answerUserInfo() {
        CallbackContext callback = DFHPlugin.retriveCallback(key);
        // key is cleared even when nothing is sent below, so an empty callback or no active
        // account leaves the page unanswered, and onDestroy's refuse has no key left to use.
        key = null;
        UserModel userModel = AccountsDbAdapter.getInstance(this).getActiveAccount();
        if (callback == null || userModel == null) {
            return;
        }
        JSONObject userInfo = new JSONObject();
        try {
            userInfo.put("userid", userModel.getmUserid());
            // The levels are cumulative: "2" gives {userid, nickname, mobilenum}, "1" gives
            // {userid, nickname}, and any other value gives {userid}.
            if ("1".equals(level) || "2".equals(level)) {
                userInfo.put("nickname", userModel.getmNickname());
            }
            if ("2".equals(level)) {
                userInfo.put("mobilenum", userModel.getmMobileNum());
            }
        } catch (JSONException e) {
            return;
        }
        // The JSON text is encrypted as a whole, so the page receives a single ciphertext string
        // rather than a JSON object.
        callback.success(Algorithm3DES.encryptThreeDESECB(userInfo.toString()));
    }

    private void refuse() {
        CallbackContext callback = DFHPlugin.retriveCallback(key);
        key = null;
        if (callback != null) {
            callback.error(700);
        }
    }

    @Override
    protected void onDestroy() {
        // Leaving by back, by a system close or after a failed grant still answers 700 if no
        // answer was sent before; after a grant or an explicit refusal, key is already null.
        refuse();
        super.onDestroy();
    }
}
