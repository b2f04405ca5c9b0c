/*
 * Main-thread step of NativePlugin.setLeftButton. When enabled, it shows the page's text and
 * function on the left bottom-bar button; when disabled, it ignores both and clears the button
 * with empty text and null.
 */
package com.brinevik.gysdk.lifeservice.plugin;

class SetLeftButtonTask implements Runnable {
	final NativePlugin plugin;
	final String message;
	final String extra;
	final boolean enabled;
	
	SetLeftButtonTask(NativePlugin plugin, boolean enable, String message, String extra) {
		this.plugin = plugin;
		this.enabled = enable;
		this.message = message;
		this.extra = extra;
	}

	public void run() {
		if(enabled) {
			plugin.bottomBar.setLeftButton(message, true, extra);
		} else {
			plugin.bottomBar.setLeftButton("", false, null);
		}
	}
}
