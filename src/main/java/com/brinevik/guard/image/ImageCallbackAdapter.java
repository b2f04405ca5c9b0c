package com.brinevik.guard.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bangcle.andJni.JniLib1494237034;

/**
 * Callback bound to one loader; onImageLoaded delegates with index 188.
 */
class ImageCallbackAdapter implements ImageCallback {
	final AsyncImageLoader owner;

	ImageCallbackAdapter(AsyncImageLoader ayncImageLoader) {
		super();
		this.owner = ayncImageLoader;
	}

	@Override
	public void onImageLoaded(Bitmap bitmap, ImageView imageview, String s) {
		JniLib1494237034.cV(new Object[]{this, bitmap, imageview, s, 188});
	}
}
