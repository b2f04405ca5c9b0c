package com.brinevik.gysdk.lifeservice.activity;

import android.view.View;

import com.bangcle.andJni.JniLib1494237034;
import com.brinevik.gysdk.lifeservice.dialog.MessageDialog;

/**
 * Confirm action of a MessageDialog. It reaches the activity only through splashHandler, while
 * DialogCancelListener holds the activity directly.
 */
class DialogConfirmListener implements View.OnClickListener {
	final SplashHandler splashHandler;
	final MessageDialog dialog;

	DialogConfirmListener(SplashHandler splashHandler, MessageDialog dialog) {
		this.splashHandler = splashHandler;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		JniLib1494237034.cV(new Object[]{this, v, 236});
	}
}
