/*
 * Shows the progress dialog only when it is hidden and the activity is not finishing, so repeated
 * runs show it once.
 */
package com.brinevik.gysdk.lifeservice.plugin;

class ShowProgressTask implements Runnable {
	final NativePlugin plugin;

	ShowProgressTask(NativePlugin plugin) {
		this.plugin = plugin;
	}

	public void run() {
		if(!plugin.progressDialog.isShowing() && !plugin.activity.isFinishing()) {
			plugin.progressDialog.show();
		}
	}
}
