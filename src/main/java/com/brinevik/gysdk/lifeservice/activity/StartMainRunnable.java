/*
 * Opens GySdkMainActivity with a "channel" bundle under GYSDK_FLAG, closes any loading dialog and
 * finishes the splash so back does not return to it.
 */
package com.brinevik.gysdk.lifeservice.activity;

import android.content.Intent;
import android.os.Bundle;

class StartMainRunnable implements Runnable {
	final GySdkSplashActivity activity;

	StartMainRunnable(GySdkSplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Bundle bundle = new Bundle();
		bundle.putString("channel", "GYMBANK_SDK");

		Intent it = new Intent(activity, GySdkMainActivity.class);
		it.putExtra("GYSDK_FLAG", bundle);

		activity.startActivity(it);
		if (activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		activity.finish();
	}

}
