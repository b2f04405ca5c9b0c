/*
 * Signs a user in with a name and password. It chains the credential check, then the profile
 * fetch, then onLoggedIn, which refreshes the user holder, broadcasts login_success_broadcast,
 * answers waiting web-page callbacks, sets RESULT_OK and closes the page. A profile without a
 * nickname inserts the nickname fragment, and the page's own finish override turns that fragment's
 * closing into the end of the log-in. The same activity can instead host the search page when the
 * SEARCH_FRAGMENT extra is set, in which case none of the log-in form is built.
 */
package com.zalneno.smw.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.z012.zjg.R;
import com.zalneno.smw.listener.CallbackContext;
import com.zalneno.smw.listener.CallbackManager;
import com.zalneno.smw.dbadapter.AccountsDbAdapter;
import com.zalneno.smw.model.UserModel;
import com.zalneno.smw.plugin.DFHPlugin;
import com.zalneno.smw.proxy.UserProxy;
import com.zalneno.smw.utils.Algorithm3DES;
import com.zalneno.smw.service.module.UserModelHolder;
import com.zalneno.smw.ui.fragment.SearchFragment;
import com.zalneno.smw.ui.fragment.UpdateNicknameFragment;
import com.zalneno.smw.utils.SpUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Log-in with user name and password. The account is then stored as the rest of the app reads
 * it (the ticket by UserProxy, user_info01..03, the active profile), login_success_broadcast is
 * sent, and the service click that sent the user here (LOGIN_CALLBACK_KEY) is handled again, or
 * the web page that sent the user here is answered (DFHPlugin's callbacks, see answerPlugin).
 * A user without a nickname sets one first; a new user registers with a citizen card
 * (RegistTypeActivity).
 */
public class LoginActivity extends BaseActivity {

    /**
     * Intent extra naming a CallbackManager entry whose resume is called after a successful
     * log-in.
     */
    public static final String LOGIN_CALLBACK_KEY = "LOGIN_CALLBACK_KEY";

    /** user_info03 for a log-in with a saved name and password, which may be repeated. */
    private static final int LOGIN_BY_PASSWORD = 1;

    EditText username;
    EditText password;

    /** Set while the nickname step shows: the step closes this page, which then ends the log-in. */
    private boolean settingNickname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A page's TO_SEARCH: the search page, which searches the extra SEARCH_CONTENT.
        if (getIntent().getBooleanExtra("SEARCH_FRAGMENT", false)) {
            setContentView(R.layout.fragment_host);
            // On recreation the fragment manager restores the search fragment itself; adding it
            // again would put a second copy on top.
            if (savedInstanceState == null) {
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new SearchFragment()).commit();
            }
            return;
        }
        setContentView(R.layout.plain_page);
        ((TextView) findViewById(R.id.plain_title)).setText("登录");
        findViewById(R.id.plain_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.plain_form).setVisibility(View.VISIBLE);
        username = (EditText) findViewById(R.id.plain_input1);
        password = (EditText) findViewById(R.id.plain_input2);
        username.setHint("用户名/手机号");
        password.setHint("密码");
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        Button login = (Button) findViewById(R.id.plain_submit);
        login.setText("登录");
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is trimmed but the password is not, so spaces at either end of a
                // password are kept and sent.
                login(username.getText().toString().trim(), password.getText().toString());
            }
        });
        TextView regist = (TextView) findViewById(R.id.plain_note);
        regist.setText("没有账号？市民卡注册");
        regist.setVisibility(View.VISIBLE);
        regist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, RegistTypeActivity.class));
            }
        });
    }

    void login(final String name, final String pwd) {
        if (name.isEmpty()) {
            toast("请输入用户名");
            return;
        }
        if (pwd.isEmpty()) {
            toast("请输入密码");
            return;
        }
        UserProxy.getInstance(this).vertifyUserLoginInfo(name, pwd, "", new UserProxy.VertifyLoginCallback() {
            @Override
            public void onSuccess(String accessTicket) {
                // The name, the password and the mode are saved before the profile is fetched, so
                // they are stored even when the later profile step fails.
                SpUtils.putValueToSp(LoginActivity.this, "user_info01", name);
                SpUtils.putValueToSp(LoginActivity.this, "user_info02", pwd);
                SpUtils.putValueToSp(LoginActivity.this, "user_info03", LOGIN_BY_PASSWORD);
                // The profile request stores the account as the active one.
                UserProxy.getInstance(LoginActivity.this).getUserDetailInfo(accessTicket, new UserProxy.UserOperationCallback() {
                    @Override
                    public void onSuccess() {
                        onLoggedIn();
                    }

                    @Override
                    public void onFailed(int code) {
                        // 5555: the profile was stored, only its nickname is missing: it is set first.
                        if (code == 5555) {
                            // Only code 5555 leads to the nickname step; every other profile
                            // failure shows a toast and leaves the form on screen for another try.
                            setNickname();
                        } else {
                            toast("登录失败：" + code);
                        }
                    }
                });
            }

            @Override
            public void onFailed(String rtnCode) {
                toast("登录失败：" + rtnCode);
            }
        });
    }

    /** Shows the nickname step (UpdateNicknameFragment in set mode) in place of the form. */
    private void setNickname() {
        // This flag must be set before the fragment can call finish, because finish only turns
        // into onLoggedIn while the flag is set.
        settingNickname = true;
        // The form layout is replaced, so username and password now refer to views that are no
        // longer shown.
        setContentView(R.layout.fragment_host);
        UpdateNicknameFragment step = new UpdateNicknameFragment();
        Bundle args = new Bundle();
        args.putInt("SOURCE", 1);
        step.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, step).commitAllowingStateLoss();
    }

    /** The nickname step closes the page once the nickname is saved (the log-in ends then), or after a log-out. */
    @Override
    public void finish() {
        // A non-empty ticket means the user is still signed in (a log-out clears it). onLoggedIn
        // calls finish again after clearing the flag, so this override runs twice: first it routes
        // to onLoggedIn, and on the second call it reaches super.finish.
        if (settingNickname && !SpUtils.getStringToSp(this, "current_access_ticket").isEmpty()) {
            settingNickname = false;
            onLoggedIn();
        } else {
            super.finish();
        }
    }

    void onLoggedIn() {
        UserModelHolder.getInstance().refreshUserModel(this);
        sendBroadcast(new Intent("login_success_broadcast"));
        answerPlugin();
        // The result must be set before finish below so that the caller receives RESULT_OK;
        // DFHPlugin relies on that result to run a guest's GET_CURRENT_USER again.
        setResult(RESULT_OK);
        // The callback is taken before finish and resumed after it, so the interrupted action runs
        // once the log-in page is closing rather than underneath it.
        CallbackContext callback = CallbackManager.getInstance()
                .retriveCallbackContext(getIntent().getStringExtra(LOGIN_CALLBACK_KEY));
        finish();
        if (callback != null) {
            callback.resume();
        }
    }

    /**
     * Answers the plug-in callback named by an extra: LOGIN ("CallbackContext") and ACCESSTOKEN
     * (TOKEN_CALLBACK_KEY) get the new ticket, DESUSERINFO (user_info_callback_key) the 3DES of
     * userid and mobilenum. A guest's GET_CURRENT_USER is run again by DFHPlugin on this page's
     * RESULT_OK.
     */
    private void answerPlugin() {
        Intent in = getIntent();
        // The ticket is read back from SpUtils, where the credential check stored it, rather than
        // passed in, so both callbacks receive the same value.
        String ticket = SpUtils.getStringToSp(this, "current_access_ticket");
        org.apache.cordova.CallbackContext callback = DFHPlugin.retriveCallback(in.getStringExtra(DFHPlugin.CALLBACK_KEY));
        if (callback != null) {
            callback.success(ticket);
        }
        callback = DFHPlugin.retriveCallback(in.getStringExtra(DFHPlugin.TOKEN_CALLBACK_KEY));
        if (callback != null) {
            callback.success(ticket);
        }
        // DESUSERINFO is answered only when an active account exists. If it is missing, the
        // callback is retrieved but never answered.
        final UserModel user = AccountsDbAdapter.getInstance(this).getActiveAccount();
        callback = DFHPlugin.retriveCallback(in.getStringExtra(DFHPlugin.USER_INFO_CALLBACK_KEY));
        if (callback != null && user != null) {
            try {
                // Unlike AuthorizationActivity, this answer always carries userid and mobilenum
                // and never the nickname.
                callback.success(Algorithm3DES.encryptThreeDESECB(new JSONObject().put("userid", user.getmUserid())
                        .put("mobilenum", user.getmMobileNum()).toString()));
            } catch (JSONException e) {
                callback.error(e.getMessage());
            }
        }
    }

    private void toast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }
}
