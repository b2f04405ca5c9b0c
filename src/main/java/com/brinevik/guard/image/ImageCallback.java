/*
 * Receives the loaded bitmap, or null on failure, with the requesting view and URL.
 */
package com.brinevik.guard.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

public abstract interface ImageCallback {
	public abstract void onImageLoaded(Bitmap drawable, ImageView imageView, String imageUrl);
}
