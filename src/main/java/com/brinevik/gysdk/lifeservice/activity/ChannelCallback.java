package com.brinevik.gysdk.lifeservice.activity;

import com.bangcle.andJni.JniLib1494237034;
import com.brinevik.gysdk.lifeservice.menu.MenuLoadListener;

/**
 * MenuLoadListener tied to a ChannelInfoCallback. onComplete passes only this instance to native
 * code.
 */
class ChannelCallback implements MenuLoadListener {

	final ChannelInfoCallback callback;

	ChannelCallback(ChannelInfoCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onComplete() {
		JniLib1494237034.cV(new Object[]{this, 241});
	}
}
