/*
 * Shows the given message in the plugin's bottom bar; bottomBar must already exist when this runs.
 */
package com.brinevik.gysdk.lifeservice.plugin;

class SendMessageTask implements Runnable {
	final NativePlugin plugin;
	final String message;
	

	SendMessageTask(NativePlugin plugin, String message) {
		this.plugin = plugin;
		this.message = message;
	}

	public void run() {
		plugin.bottomBar.setMessage(message);
	}
}
