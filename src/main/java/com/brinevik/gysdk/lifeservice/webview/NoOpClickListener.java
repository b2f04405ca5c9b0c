package com.brinevik.gysdk.lifeservice.webview;

import android.view.View;

//No operation
class NoOpClickListener implements View.OnClickListener {

	final WebViewFragment fragment;

	NoOpClickListener(WebViewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {

	}
}
