package com.brinevik.bitmap;

import android.graphics.Bitmap;

import com.brinevik.guard.image.ImageUtil;


/**
 * BitmapSource that downloads and decodes the image at a URL.
 */
public class BitmapLoader implements BitmapSource {

	@Override
	public Bitmap load(String path) {
		return ImageUtil.loadBitmap(path);
	}
}
