/*
 * Supplies a Bitmap for a path; BitmapLoader fetches it through ImageUtil.
 */
package com.brinevik.bitmap;

import android.graphics.Bitmap;

public interface BitmapSource {

	Bitmap load(String path);
}
