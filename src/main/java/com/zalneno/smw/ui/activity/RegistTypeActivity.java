package com.zalneno.smw.ui.activity;

import android.os.Bundle;

import com.z012.zjg.R;

/**
 * Hosts the registration steps in its container regist_type_frame_layout.
 */
public class RegistTypeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist_type);
    }
}
