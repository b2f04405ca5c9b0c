package com.brinevik.gysdk.lifeservice.activity;

import com.bangcle.andJni.JniLib1494237034;
import com.brinevik.gysdk.lifeservice.entity.VersionInfo;
import com.brinevik.http.JsonResponseHandler;

/**
 * Parses the version-check response as VersionInfo. clazz and tag go unchanged to
 * JsonResponseHandler, and all callbacks run natively.
 */
class VersionInfoCallback extends JsonResponseHandler<VersionInfo> {
	final GySdkSplashActivity activity;

	VersionInfoCallback(GySdkSplashActivity activity, Class clazz, String tag) {
		super(clazz, tag);
		this.activity = activity;
	}

	@Override
	public void onStart() {
		JniLib1494237034.cV(new Object[]{this, 232});
	}

	@Override
	public void onData(VersionInfo response) {
		JniLib1494237034.cV(new Object[]{this, response, 233});
	}

	@Override
	public void onError(String errorCode, String errorMessage) {
		JniLib1494237034.cV(new Object[]{this, errorCode, errorMessage, 234});
	}

}
