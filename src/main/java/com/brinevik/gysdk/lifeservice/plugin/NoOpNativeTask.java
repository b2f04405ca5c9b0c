/*
 * Runnable that does nothing when run, holding only its native plugin.
 */
package com.brinevik.gysdk.lifeservice.plugin;

class NoOpNativeTask implements Runnable {
	final NativePlugin plugin;

	NoOpNativeTask(NativePlugin plugin) {
		this.plugin = plugin;
	}

	public void run() {

	}
}
