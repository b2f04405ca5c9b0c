/*
 * Opens a URL in a new WebViewFragment on the plugin's activity after setting the current top web
 * page's visibility by mode; only a YTFragmentActivity is handled.
 */
package com.brinevik.gysdk.lifeservice.plugin;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.brinevik.android.activity.YTFragmentActivity;
import com.brinevik.gysdk.lifeservice.webview.WebViewFragment;
import com.brinevik.http.Codec;

class OpenFragmentTask implements Runnable {
	final NativePlugin plugin;
	final int mode;
	final String url;

	OpenFragmentTask(NativePlugin plugin, int mode, String url) {
		this.plugin = plugin;
		this.mode = mode;
		this.url = url;
	}

	public void run() {
		if (plugin.activity instanceof YTFragmentActivity) {
			YTFragmentActivity activity = (YTFragmentActivity) plugin.activity;
			Fragment fragment = activity.getTopVisibleFragment();
			// A mode of 1 sets the page visible; any other value hides it.
			if (fragment != null && fragment instanceof WebViewFragment) {
				((WebViewFragment) fragment).setPageVisible(mode == 1);
			}
			Bundle bundle = new Bundle();
			if (url.startsWith("file:///")) {
				bundle.putString("URL", Codec.encodeValue(url.replace("file:///", "")));
			} else {
				if (url.startsWith("http")) {
					bundle.putString("URL", url);
				} else {
					bundle.putString("URL", Codec.encodeValue(url));
				}
			}
			WebViewFragment page = new WebViewFragment();
			page.setArguments(bundle);
			activity.addFragmentNoRestore(page, true);
		}
	}
}
