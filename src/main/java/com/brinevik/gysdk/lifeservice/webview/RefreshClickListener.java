package com.brinevik.gysdk.lifeservice.webview;

import android.view.View;

import com.bangcle.andJni.JniLib1494237034;

class RefreshClickListener implements View.OnClickListener {

	final WebViewFragment fragment;

	RefreshClickListener(WebViewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		JniLib1494237034.cV(new Object[]{this, view, 334});
	}
}
