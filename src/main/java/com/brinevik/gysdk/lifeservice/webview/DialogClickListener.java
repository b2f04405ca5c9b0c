package com.brinevik.gysdk.lifeservice.webview;

import android.content.DialogInterface;

import android.content.Intent;
import android.net.Uri;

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
		dialog.dismiss();
		if (this.index == DialogInterface.BUTTON_POSITIVE) {
			client.manager.context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
		}
	}
}
