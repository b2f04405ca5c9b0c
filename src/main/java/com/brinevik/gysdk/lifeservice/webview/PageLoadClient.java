package com.brinevik.gysdk.lifeservice.webview;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brinevik.basic.R;

import java.io.InputStream;
import java.net.URLConnection;

class PageLoadClient extends WebViewClient {

	final WebViewManager manager;

	PageLoadClient(WebViewManager manager) {
		this.manager = manager;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		manager.callback.onResult(WebViewFragment.STATE_IDLE, view.getTitle());
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		manager.callback.onResult(WebViewFragment.STATE_ACTIVE, url);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		manager.callback.onResult(errorCode, description);
	}


	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url.startsWith(WebView.SCHEME_TEL)) {
			new AlertDialog.Builder(manager.context)
					.setMessage(manager.context.getString(R.string.gysdk_dial, url.substring(WebView.SCHEME_TEL.length())))
					.setPositiveButton(R.string.gysdk_dialog_ok, new DialogClickListener(this, DialogInterface.BUTTON_POSITIVE, url))
					.setNegativeButton(R.string.gysdk_dialog_cancel, new DialogClickListener(this, DialogInterface.BUTTON_NEGATIVE, url))
					.show();
			return true;
		}
		return false;
	}

	@Override
	public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
		InputStream in = manager.resourceCache == null ? null : manager.resourceCache.getResource(url);
		return in == null ? null : new WebResourceResponse(URLConnection.guessContentTypeFromName(url), "UTF-8", in);
	}
}
