package com.brinevik.guard.image;

import android.graphics.Bitmap;

import com.bangcle.andJni.JniLib1494237034;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps strong and soft bitmap maps plus a key list; capacity is fixed at construction.
 */
public class MemoryCache {
	private Map<String, Bitmap> strongCache;
	private Map<String, SoftReference<Bitmap>> softCache;
	private int capacity;
	private List<String> keys;

	/**
	 * maxSize sets the capacity; AsyncImageLoader passes 10.
	 */
	public MemoryCache(int maxSize) {
		strongCache = null;
		softCache = null;

		capacity = 0;

		keys = null;
		capacity = maxSize;
		strongCache = new HashMap<String, Bitmap>();
		softCache = new HashMap<String, SoftReference<Bitmap>>();
		keys = new ArrayList<String>();
	}

	private Bitmap getSoftBitmap(String key) {
		return (Bitmap) JniLib1494237034.cL(new Object[]{this, key, 191});
	}

	/**
	 * Lookup and insertion are delegated with indices 189 and 190.
	 */
	public Bitmap get(String key) {
		return (Bitmap) JniLib1494237034.cL(new Object[]{this, key, 189});
	}

	public void put(String s, Bitmap bitmap) {
		JniLib1494237034.cV(new Object[]{this, s, bitmap, 190});
	}
}
