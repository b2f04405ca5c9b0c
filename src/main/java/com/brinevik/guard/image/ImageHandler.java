package com.brinevik.guard.image;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;


/**
 * Holds the loader, callback, target view and URL; hands the loaded bitmap (null on failure) to
 * the callback.
 */
class ImageHandler extends Handler {
	final AsyncImageLoader owner;
	final ImageCallback callback;
	final ImageView imageView;
	final String url;

	ImageHandler(AsyncImageLoader ayncImageLoader, ImageCallback imageCallback, ImageView imageview, String url) {
		super();
		this.owner = ayncImageLoader;
		this.callback = imageCallback;
		this.imageView = imageview;
		this.url = url;
	}

	@Override
	public void handleMessage(Message msg) {
		callback.onImageLoaded(msg.what == 1 ? (Bitmap) msg.obj : null, imageView, url);
	}
}
