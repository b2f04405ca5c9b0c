/*
 * If GlobalConfig.pendingUrl is "payment", a new LifeFragment is shown in the activity; otherwise
 * the activity finishes. Both paths cast the activity to GySdkMainActivity.
 */
package com.brinevik.gysdk.lifeservice.plugin;

import com.brinevik.gysdk.lifeservice.activity.GySdkMainActivity;
import com.brinevik.gysdk.lifeservice.config.GlobalConfig;
import com.brinevik.gysdk.lifeservice.fragment.LifeFragment;

class ExitPaymentTask implements Runnable {
	final NativePlugin plugin;

	ExitPaymentTask(NativePlugin plugin) {
		this.plugin = plugin;
	}

	public void run() {
		// Calling equals on the literal keeps a null pendingUrl on the finish branch.
		if("payment".equals(GlobalConfig.pendingUrl)){
			GySdkMainActivity activity = (GySdkMainActivity) plugin.activity;
			LifeFragment fragment = new LifeFragment();
			activity.showFragment(fragment, false);
		}else{
			((GySdkMainActivity) plugin.activity).finish();
		}
	}
}
