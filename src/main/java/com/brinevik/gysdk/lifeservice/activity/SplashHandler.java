package com.brinevik.gysdk.lifeservice.activity;

import android.os.Handler;
import android.os.Message;

import com.bangcle.andJni.JniLib1494237034;

/**
 * Holds the splash activity strongly, so queued messages keep the activity alive.
 */
class SplashHandler extends Handler {
	final GySdkSplashActivity activity;

	SplashHandler(GySdkSplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		JniLib1494237034.cV(new Object[]{this, msg, 235});
	}
}
