/*
 * Closes the plugin's progress dialog when it exists; with no dialog created yet the run does
 * nothing.
 */
package com.brinevik.gysdk.lifeservice.plugin;

class DismissProgressTask implements Runnable {
	final NativePlugin plugin;

	DismissProgressTask(NativePlugin plugin) {
		this.plugin = plugin;
	}

	public void run() {
		if(plugin.progressDialog!=null){
			plugin.progressDialog.dismiss();
		}
	}
}
