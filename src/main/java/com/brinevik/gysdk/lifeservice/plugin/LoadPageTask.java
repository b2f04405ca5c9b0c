/*
 * Loads a page through the plugin, passing null where EvaluateCachedResultTask passes its cache
 * key.
 */
package com.brinevik.gysdk.lifeservice.plugin;

class LoadPageTask implements Runnable {
	final NativePlugin plugin;
	final String url;

	LoadPageTask(NativePlugin plugin, String url) {
		this.plugin = plugin;
		this.url = url;
	}

	public void run() {
		plugin.loadPage(url, null);
	}
}
