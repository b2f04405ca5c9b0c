package com.brinevik.android.activity;

import android.os.Handler;
import android.os.Message;

import com.brinevik.guard.AntiHijackingUtil;

class MessageHandler extends Handler  {
	final YTFragmentActivity activity;

	MessageHandler(YTFragmentActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message message) {
		// Five minutes after the warning, an app still in the background closes this screen.
		if (message.what == 0 && !AntiHijackingUtil.isForegroundApp(activity))
			activity.finish();
	}
}
