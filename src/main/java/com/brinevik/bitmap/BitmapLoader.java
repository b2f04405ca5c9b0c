package com.brinevik.bitmap;

import android.graphics.Bitmap;

import com.bangcle.andJni.JniLib1494237034;

/**
 * BitmapSource backed by a native call; a non-Bitmap native result throws ClassCastException.
 */
public class BitmapLoader implements BitmapSource {

	@Override
	public Bitmap load(String path) {
		// Implemented in the protected native library
		return (Bitmap) JniLib1494237034.cL(new Object[]{this, path, 182});
	}
}
