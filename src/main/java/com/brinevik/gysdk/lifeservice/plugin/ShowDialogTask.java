/*
 * Shows the plugin's progress dialog unless it is already showing or the activity is finishing,
 * which avoids a double show.
 */
package com.brinevik.gysdk.lifeservice.plugin;

class ShowDialogTask implements Runnable {
	final NativePlugin plugin;

	ShowDialogTask(NativePlugin plugin) {
		this.plugin = plugin;
	}

	public void run() {
		if(!plugin.progressDialog.isShowing() && !plugin.activity.isFinishing()) {
			plugin.progressDialog.show();
		}
	}
}
