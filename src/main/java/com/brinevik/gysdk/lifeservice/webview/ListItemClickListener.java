package com.brinevik.gysdk.lifeservice.webview;

import android.view.View;
import android.widget.AdapterView;

import com.bangcle.andJni.JniLib1494237034;

class ListItemClickListener implements AdapterView.OnItemClickListener {

	final WebViewFragment fragment;

	ListItemClickListener(WebViewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		JniLib1494237034.cV(new Object[]{this, parent, view, Integer.valueOf(position), Long.valueOf(id), 337});
	}
}
