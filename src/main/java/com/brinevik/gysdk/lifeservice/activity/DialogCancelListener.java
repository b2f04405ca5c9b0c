package com.brinevik.gysdk.lifeservice.activity;

import android.view.View;

import com.bangcle.andJni.JniLib1494237034;
import com.brinevik.gysdk.lifeservice.dialog.MessageDialog;

/**
 * Cancel action of a MessageDialog. It holds the splash activity and the dialog directly.
 */
class DialogCancelListener implements View.OnClickListener {
	final GySdkSplashActivity activity;
	final MessageDialog dialog;

	DialogCancelListener(GySdkSplashActivity activity, MessageDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		JniLib1494237034.cV(new Object[]{this, v, 237});
	}
}
