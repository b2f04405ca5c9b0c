/*
 * Caches bitmaps by key, keeping the newest capacity entries strongly and demoting older ones to
 * soft references. The garbage collector may clear those, after which get returns null.
 */
package com.brinevik.guard.image;

import android.graphics.Bitmap;


import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MemoryCache {
	private Map<String, Bitmap> strongCache;
	private Map<String, SoftReference<Bitmap>> softCache;
	private int capacity;
	/**
	 * Strongly held keys in first-insertion order; index 0 is the next to be demoted.
	 */
	private List<String> keys;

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
		SoftReference<Bitmap> reference = softCache.get(key);
		return reference == null ? null : reference.get();
	}

	/**
	 * Looks in the strong map first, then the soft one.
	 */
	public Bitmap get(String key) {
		Bitmap bitmap = strongCache.get(key);
		return bitmap != null ? bitmap : getSoftBitmap(key);
	}

	public void put(String key, Bitmap bitmap) {
		// Beyond capacity, the oldest bitmap is kept only softly.
		if (strongCache.put(key, bitmap) == null)
			keys.add(key);
		// Removing any soft copy leaves one live entry per key.
		softCache.remove(key);
		// With capacity 10, the 11th distinct key demotes keys[0] to the soft map.
		while (keys.size() > capacity) {
			String oldest = keys.remove(0);
			softCache.put(oldest, new SoftReference<Bitmap>(strongCache.remove(oldest)));
		}
	}
}
