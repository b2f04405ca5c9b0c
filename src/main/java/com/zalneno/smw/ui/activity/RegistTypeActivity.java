/*
 * Shows activity_regist_type and, on a fresh start, places the first step into
 * regist_type_frame_layout: a ZJGRealNameFragment whose title is set before it is attached.
 */
package com.zalneno.smw.ui.activity;

import android.os.Bundle;

import com.z012.zjg.R;
import com.zalneno.smw.ui.fragment.ZJGRealNameFragment;

/**
 * Registration with a citizen card, started from the log-in page. Hosts the steps in its container
 * regist_type_frame_layout: the card number, checked first (ZJGRealNameFragment), then the card
 * step in registration mode and the completion step.
 */
public class RegistTypeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist_type);
        // This is skipped on recreation, so the fragment that the manager restores is not replaced
        // by a fresh one.
        if (savedInstanceState == null) {
            ZJGRealNameFragment card = new ZJGRealNameFragment();
            // The title is set before commit, and commit runs later, so the title is in place
            // before the fragment builds its views.
            card.setTitleName("市民卡注册");
            getSupportFragmentManager().beginTransaction().replace(R.id.regist_type_frame_layout, card).commit();
        }
    }
}
