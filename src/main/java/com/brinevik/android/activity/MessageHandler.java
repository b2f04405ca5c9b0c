package com.brinevik.android.activity;

import android.os.Handler;
import android.os.Message;

import com.bangcle.andJni.JniLib1494237034;

class MessageHandler extends Handler  {
	final YTFragmentActivity activity;

	MessageHandler(YTFragmentActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message message) {
		// The trailing 2 tells this call apart from the other cV callers in these classes.
		JniLib1494237034.cV(new Object[]{this, message, 2});
	}
}
