/*
 * Update button of the update dialog: opens versionUrl in a viewer, then quits the splash on a
 * forced update or moves on to the notices.
 */
package com.brinevik.gysdk.lifeservice.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.brinevik.gysdk.lifeservice.dialog.MessageDialog;

class DialogConfirmListener implements View.OnClickListener {
	final SplashHandler splashHandler;
	final MessageDialog dialog;

	DialogConfirmListener(SplashHandler splashHandler, MessageDialog dialog) {
		this.splashHandler = splashHandler;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// 下载新版本；强制更新时退出 SDK，否则继续
		dialog.dismiss();
		// The splash activity is reached through the handler that built this dialog.
		GySdkSplashActivity activity = splashHandler.activity;
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.versionUrl)));
		if (activity.forceUpdate)
			activity.finish();
		else
			activity.showNoticeDialog();
	}
}
