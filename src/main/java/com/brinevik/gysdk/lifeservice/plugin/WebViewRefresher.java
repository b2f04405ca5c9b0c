/*
 * Wires a PullToRefreshWebView so that each pull runs a JavaScript snippet the page chose. The
 * constructor attaches a RefreshListener and caches the inner WebView, and the page sets the
 * snippet through the JavaScript bridge.
 */
package com.brinevik.gysdk.lifeservice.plugin;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.brinevik.android.util.ObjectClassProvider;
import com.brinevik.gysdk.lifeservice.pullToRefresh.Mode;
import com.brinevik.gysdk.lifeservice.pullToRefresh.OnRefreshListener;
import com.brinevik.gysdk.lifeservice.pullToRefresh.PullToRefreshWebView;

public class WebViewRefresher extends ObjectClassProvider{
	private PullToRefreshWebView pullToRefresh;
	private Activity activity;
	private Mode refreshMode = Mode.PULL_FROM_START;
	WebView webView;
	String script;

	public WebViewRefresher(Activity activity, PullToRefreshWebView pullToRefresh) {
		this.activity = activity;
		this.pullToRefresh = pullToRefresh;
		setupRefresh();
	}
	private void setupRefresh() {
		pullToRefresh.setOnRefreshListener(refreshListener);
		webView = pullToRefresh.getRefreshableView();
	}
	/**
	 * Field initializers run before the constructor body, so this listener already exists when
	 * setupRefresh attaches it, even though it is declared below.
	 */
	private OnRefreshListener<WebView> refreshListener = new RefreshListener(this);
	public WebView getWebView() {
		return webView;
	}

	/** The page names the script a pull runs. */
	@JavascriptInterface
	public void setRefreshScript(String script) {
		this.script = script;
	}
}
