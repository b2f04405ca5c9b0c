package com.brinevik.guard.image;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.bangcle.andJni.JniLib1494237034;

/**
 * Holds the loader, callback, target view and URL; message handling is delegated with index 187.
 */
class ImageHandler extends Handler {
	final AsyncImageLoader owner;
	final ImageCallback callback;
	final ImageView imageView;
	final String url;

	ImageHandler(AsyncImageLoader ayncImageLoader, ImageCallback imageCallback, ImageView imageview, String s) {
		super();
		this.owner = ayncImageLoader;
		this.callback = imageCallback;
		this.imageView = imageview;
		this.url = s;
	}

	@Override
	public void handleMessage(Message msg) {
		JniLib1494237034.cV(new Object[]{this, msg, 187});
	}
}
