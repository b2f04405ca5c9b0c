/*
 * Shows the update dialog when it receives MSG_UPDATE, whose obj is the message text; other
 * messages are ignored.
 */
package com.brinevik.gysdk.lifeservice.activity;

import android.os.Handler;
import android.os.Message;

import com.brinevik.basic.R;
import com.brinevik.gysdk.lifeservice.dialog.MessageDialog;

class SplashHandler extends Handler {
	static final int MSG_UPDATE = 1;
	final GySdkSplashActivity activity;

	SplashHandler(GySdkSplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == MSG_UPDATE) {
			MessageDialog dialog = new MessageDialog(activity, R.style.dialog);
			dialog.setMessage((String) msg.obj);
			dialog.setButton("立即更新", new DialogConfirmListener(this, dialog));
			// The cancel label reads forceUpdate when the message is handled; VersionInfoCallback
			// sets it before sending.
			dialog.setButton(activity.forceUpdate ? "退出" : "以后再说", new DialogCancelListener(activity, dialog));
			dialog.setCancelable(false);
			dialog.show();
		}
	}
}
