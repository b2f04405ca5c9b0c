package com.brinevik.gysdk.lifeservice.webview;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bangcle.andJni.JniLib1494237034;

class PageLoadClient extends WebViewClient {

	final WebViewManager manager;

	PageLoadClient(WebViewManager manager) {
		this.manager = manager;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		JniLib1494237034.cV(new Object[]{this, view, url, 342});
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		JniLib1494237034.cV(new Object[]{this, view, url, favicon, 343});
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		JniLib1494237034.cV(new Object[]{this, view, Integer.valueOf(errorCode), description,failingUrl, 344});
	}


	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		return JniLib1494237034.cZ(new Object[]{this, view, url, 345});
	}
}
