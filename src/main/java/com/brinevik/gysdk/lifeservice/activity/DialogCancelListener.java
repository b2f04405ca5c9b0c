/*
 * Cancel button shared by the update and notice dialogs. A forced update quits, the notice dialog
 * (loaded already set) opens the main screen, and otherwise the notices come next.
 */
package com.brinevik.gysdk.lifeservice.activity;

import android.view.View;

import com.brinevik.gysdk.lifeservice.dialog.MessageDialog;

class DialogCancelListener implements View.OnClickListener {
	final GySdkSplashActivity activity;
	final MessageDialog dialog;

	DialogCancelListener(GySdkSplashActivity activity, MessageDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// 拒绝强制更新则退出；否则更新提示之后看公告，公告之后进入主界面
		dialog.dismiss();
		if (activity.forceUpdate)
			activity.finish();
		else if (activity.loaded)
			activity.startMain();
		else
			activity.showNoticeDialog();
	}
}
