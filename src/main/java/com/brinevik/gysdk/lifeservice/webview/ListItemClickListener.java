package com.brinevik.gysdk.lifeservice.webview;

import android.view.View;
import android.widget.AdapterView;

class ListItemClickListener implements AdapterView.OnItemClickListener {

	final WebViewFragment fragment;

	ListItemClickListener(WebViewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		fragment.popupWindow.dismiss();
		if (position == 0) {
			fragment.refresh();
		} else if (position == 1) {
			fragment.webView.loadUrl("javascript:" + fragment.webViewConfig.getHomeAction());
		} else {
			fragment.closePage();
		}
	}
}
