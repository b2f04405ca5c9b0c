package com.brinevik.gysdk.lifeservice.webview;

import com.brinevik.gysdk.lifeservice.receiver.ReceiverMarker;

class ReceiverListener implements ReceiverMarker {

	final WebViewFragment fragment;

	ReceiverListener(WebViewFragment fragment) {
		this.fragment = fragment;
	}
}
