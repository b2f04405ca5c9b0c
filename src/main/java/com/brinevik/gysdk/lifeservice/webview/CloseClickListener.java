package com.brinevik.gysdk.lifeservice.webview;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

	final WebViewFragment fragment;

	CloseClickListener(WebViewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		fragment.closePage();
	}
}
