package com.brinevik.gysdk.lifeservice.activity;

import android.view.View;

import com.bangcle.andJni.JniLib1494237034;

/**
 * Passes each clicked view to native code, along with the main activity it holds.
 */
class MainClickListener implements View.OnClickListener {
	final GySdkMainActivity activity;

	MainClickListener(GySdkMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		JniLib1494237034.cV(new Object[]{this, v, 231});
	}
}
