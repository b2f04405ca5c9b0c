/*
 * Pull-to-refresh layout around a WebView it creates itself. A pull starts only while the page is
 * scrolled fully to the top, at scrollY 0, so drags in mid-page just scroll.
 */
package com.brinevik.gysdk.lifeservice.pullToRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * A WebView that can be pulled down from its top to refresh.
 */
public class PullToRefreshWebView extends PullToRefreshBase<WebView> {

	public PullToRefreshWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected WebView createRefreshableView(Context context, AttributeSet attrs) {
		return new WebView(context);
	}

	@Override
	protected boolean isReadyForPullStart() {
		return getRefreshableView().getScrollY() == 0;
	}
}
