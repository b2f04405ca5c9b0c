package com.brinevik.gysdk.lifeservice.webview;

import android.view.View;

class BackClickListener implements View.OnClickListener {

	final WebViewFragment fragment;

	BackClickListener(WebViewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		if (fragment.webView.canGoBack()) {
			fragment.webView.goBack();
		} else {
			fragment.closePage();
		}
	}
}
