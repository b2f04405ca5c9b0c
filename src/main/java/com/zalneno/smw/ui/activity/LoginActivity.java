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
import com.zalneno.smw.proxy.UserProxy;
import com.zalneno.smw.service.module.UserModelHolder;
import com.zalneno.smw.utils.SpUtils;

/**
 * Log-in with user name and password. The account is then stored as the rest of the app reads
 * it (the ticket by UserProxy, user_info01..03, the active profile), login_success_broadcast is
 * sent, and the service click that sent the user here (LOGIN_CALLBACK_KEY) is handled again.
 */
public class LoginActivity extends BaseActivity {

    public static final String LOGIN_CALLBACK_KEY = "LOGIN_CALLBACK_KEY";

    /** user_info03 for a log-in with a saved name and password, which may be repeated. */
    private static final int LOGIN_BY_PASSWORD = 1;

    EditText username;
    EditText password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
                login(username.getText().toString().trim(), password.getText().toString());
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
                        // 5555: the profile was stored, only its nickname is missing.
                        if (code == 5555) {
                            onLoggedIn();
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

    void onLoggedIn() {
        UserModelHolder.getInstance().refreshUserModel(this);
        sendBroadcast(new Intent("login_success_broadcast"));
        CallbackContext callback = CallbackManager.getInstance()
                .retriveCallbackContext(getIntent().getStringExtra(LOGIN_CALLBACK_KEY));
        finish();
        if (callback != null) {
            callback.resume();
        }
    }

    private void toast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }
}
