package com.zalneno.smw.ui.activity;

import android.os.Bundle;

import com.z012.zjg.R;
import com.zalneno.smw.ui.fragment.BindShiminKaFragment;

/**
 * Hosts the registration steps in its container regist_type_frame_layout. Started with a citizen
 * card (extra "ZJGShiMiKEn"), it opens the card step, telling it that it runs in registration.
 */
public class RegistTypeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist_type);
        if (savedInstanceState == null && getIntent().hasExtra("ZJGShiMiKEn")) {
            Bundle args = new Bundle();
            args.putParcelable("ZJGShiMiKEn", getIntent().getParcelableExtra("ZJGShiMiKEn"));
            args.putString("RegistTypeActivity", RegistTypeActivity.class.getSimpleName());
            BindShiminKaFragment fragment = new BindShiminKaFragment();
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().replace(R.id.regist_type_frame_layout, fragment).commit();
        }
    }
}
