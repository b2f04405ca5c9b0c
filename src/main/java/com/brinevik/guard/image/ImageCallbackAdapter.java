package com.brinevik.guard.image;

import android.graphics.Bitmap;
import android.widget.ImageView;


/**
 * Callback bound to one loader; shows the bitmap if the view still waits for that URL.
 */
class ImageCallbackAdapter implements ImageCallback {
	final AsyncImageLoader owner;

	ImageCallbackAdapter(AsyncImageLoader ayncImageLoader) {
		super();
		this.owner = ayncImageLoader;
	}

	@Override
	public void onImageLoaded(Bitmap bitmap, ImageView imageview, String url) {
		// A recycled row may show another URL by now.
		if (bitmap != null && url.equals(imageview.getTag()))
			imageview.setImageBitmap(bitmap);
	}
}
