/*
 * Shows the fragment_host layout and puts one GuiYangRealNameFragment into fragment_container,
 * handing it the intent's "CallbackContext" string; the extra is passed as read, and is null if
 * the starter did not set it.
 */
package com.zalneno.smw.ui.activity;

import android.os.Bundle;

import com.z012.zjg.R;
import com.zalneno.smw.ui.fragment.GuiYangRealNameFragment;

/**
 * 实名认证 (REAL_NAME): hosts the GuiYang real-name steps in fragment_container. The steps answer
 * the page's callback, saved under the extra "CallbackContext", and close this activity.
 */
public class RealnameActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_host);
        // This runs only on a fresh start: after recreation the fragment manager restores the
        // fragment itself, and replacing it here would swap in a new one and lose its state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container,
                    new GuiYangRealNameFragment(getIntent().getStringExtra("CallbackContext"))).commit();
        }
    }
}
