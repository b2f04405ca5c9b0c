package com.brinevik.gysdk.lifeservice.plugin;

class SendReadyResultTask implements Runnable {
	final NativePlugin plugin;
	final String message;
	final String extra;
	final boolean success;
	
	SendReadyResultTask(NativePlugin plugin, boolean enable, String message, String extra) {
		this.plugin = plugin;
		this.success = enable;
		this.message = message;
		this.extra = extra;
	}

	public void run() {
		if(success) {
			plugin.bottomBar.setRightButton(message, true, extra);
		} else {
			plugin.bottomBar.setRightButton("", false, null);
		}
	}
}
