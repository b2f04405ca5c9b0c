package com.brinevik.gysdk.lifeservice.activity;

import com.bangcle.andJni.JniLib1494237034;
import com.brinevik.gysdk.lifeservice.entity.ChannelInfoVo;
import com.brinevik.http.JsonResponseHandler;

/**
 * Parses the channel-info response as ChannelInfoVo. clazz and tag go unchanged to
 * JsonResponseHandler.
 */
class ChannelInfoCallback extends JsonResponseHandler<ChannelInfoVo> {
	final GySdkSplashActivity activity;

	ChannelInfoCallback(GySdkSplashActivity activity, Class clazz, String tag) {
		super(clazz, tag);
		this.activity = activity;
	}

	@Override
	public void onStart() {
		JniLib1494237034.cV(new Object[]{this, 238});
	}

	@Override
	public void onData(ChannelInfoVo response) {
		JniLib1494237034.cV(new Object[]{this, response, 239});
	}

	@Override
	public void onError(String errorCode, String errorMessage) {
		JniLib1494237034.cV(new Object[]{this, errorCode, errorMessage, 240});
	}

}
