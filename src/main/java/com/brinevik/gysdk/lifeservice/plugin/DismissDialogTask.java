/*
 * Closes the plugin's progress dialog, doing nothing if that dialog has not been created yet.
 */
package com.brinevik.gysdk.lifeservice.plugin;

class DismissDialogTask implements Runnable {
	final NativePlugin plugin;

	DismissDialogTask(NativePlugin plugin) {
		this.plugin = plugin;
	}

	public void run() {
		if(plugin.progressDialog != null) {
			plugin.progressDialog.dismiss();
		}
	}
}
