package com.zalneno.smw.ui.activity;

import android.os.Bundle;

import com.z012.zjg.R;

/**
 * 实名认证 (REAL_NAME): the host of the GuiYang real-name steps (fragment_container). The steps
 * answer the page's callback, saved under the extra "CallbackContext", and close this activity.
 */
public class RealnameActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_realname);
    }
}
