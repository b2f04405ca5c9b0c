package com.brinevik.gysdk.lifeservice.webview;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {

	final WebViewFragment fragment;

	RefreshClickListener(WebViewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		fragment.refresh();
	}
}
