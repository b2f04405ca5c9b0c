/*
 * Closes the plugin's activity with RESULT_OK and an extra number of -1; setResult comes before
 * finish so the caller receives that result.
 */
package com.brinevik.gysdk.lifeservice.plugin;

import android.app.Activity;
import android.content.Intent;

class FinishActivityTask implements Runnable {
	final NativePlugin plugin;

	FinishActivityTask(NativePlugin plugin) {
		this.plugin = plugin;
	}

	public void run() {
		Intent intent = new Intent();
		intent.putExtra("number",-1);
		plugin.activity.setResult(Activity.RESULT_OK,intent);
		plugin.activity.finish();
	}
}
