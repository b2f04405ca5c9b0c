/*
 * On each pull-to-refresh gesture, runs the refresher's current script as JavaScript in its web
 * view, so a script the page sets later takes effect on the next pull.
 */
package com.brinevik.gysdk.lifeservice.plugin;

import android.webkit.WebView;

import com.brinevik.gysdk.lifeservice.pullToRefresh.OnRefreshListener;
import com.brinevik.gysdk.lifeservice.pullToRefresh.PullToRefreshBase;

class RefreshListener implements OnRefreshListener<WebView> {
	final WebViewRefresher refresher;

	RefreshListener(WebViewRefresher refresher) {
		this.refresher = refresher;
	}

	@Override
	public void onRefresh(PullToRefreshBase<WebView> refreshView) {
		refresher.webView.loadUrl("javascript:" + refresher.script);
	}
}
