package com.brinevik.gysdk.lifeservice.webview;

import android.content.DialogInterface;

import com.bangcle.andJni.JniLib1494237034;

class DialogClickListener implements DialogInterface.OnClickListener {

	final PageLoadClient client;
	final int index;
	final String url;

	DialogClickListener(PageLoadClient client, int index, String url) {
		this.client = client;
		this.index = index;
		this.url = url;
	}

	@Override
	public void onClick(DialogInterface dialog, int index) {
		JniLib1494237034.cV(new Object[]{this, dialog, index, 346});

	}
}
