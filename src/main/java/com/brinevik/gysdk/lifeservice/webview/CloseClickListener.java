package com.brinevik.gysdk.lifeservice.webview;

import android.view.View;

import com.bangcle.andJni.JniLib1494237034;

class CloseClickListener implements View.OnClickListener {

	final WebViewFragment fragment;

	CloseClickListener(WebViewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		JniLib1494237034.cV(new Object[]{this, view, 336});
	}
}
