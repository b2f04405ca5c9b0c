/*
 * Shows remote images in ImageViews without blocking the caller. Each request tags the view with
 * its URL and queues an ImageDownloadTask on a three-thread pool. The task fills the memory cache
 * and the disk cache under cacheDir, then posts to an ImageHandler that runs the callback. Tasks
 * share this loader's memoryCache, fileLister and fileList and the static cacheDir.
 */
package com.brinevik.guard.image;

import android.os.Environment;
import android.os.Handler;
import android.widget.ImageView;

import com.brinevik.guard.NativeStringProvider;
import com.brinevik.bitmap.BitmapLoader;
import com.brinevik.bitmap.BitmapSource;
import com.brinevik.log.Logger;

import java.io.File;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AsyncImageLoader {
	public static String cacheDir;
	static int thumbnailWidth;
	MemoryCache memoryCache;
	private static AsyncImageLoader instance;
	private BitmapSource bitmapSource;
	CacheFileManager fileLister;
	List<File> fileList;
	private final ExecutorService executor = Executors.newFixedThreadPool(3);

	static {
		// Order matters: cacheDir is first set from the native string, then overwritten by the
		// constructor, so after class load it ends in /CACHE_PIC/.
		instance = null;
		cacheDir = NativeStringProvider.getValue() + "/YTImage/";
		thumbnailWidth = 300;
		instance = new AsyncImageLoader();
	}

	public AsyncImageLoader() {
		memoryCache = null;
		bitmapSource = null;
		memoryCache = new MemoryCache(10);
		cacheDir = Environment.getExternalStorageDirectory() + "/CACHE_PIC/";
		Logger.warn("AsyncImageLoader", "图片工具类初始化");
		fileLister = new CacheFileManager();
		fileList = fileLister.listFiles(cacheDir);
		setBitmapSource(new BitmapLoader());
	}

	public static AsyncImageLoader getInstance() {
		return instance;
	}

	public void setBitmapSource(BitmapSource bitmapSource) {
		this.bitmapSource = bitmapSource;
	}

	void loadBitmap(final String fileURL, final int reqSize, Handler handler) {
		executor.execute(new ImageDownloadTask(this, fileURL, reqSize, handler));
	}

	public void displayImage(final String url, ImageView imageView, int reqSize) {
		// The view tag lets the callback skip a bitmap that arrives after the view was reused for
		// another URL.
		imageView.setTag(url);
		loadBitmap(url, reqSize, new ImageHandler(this, new ImageCallbackAdapter(this), imageView, url));
	}

	public void displayImageWithCallback(String url, ImageView imageView, ImageCallback callback) {
		imageView.setTag(url);
		// A size of 0 leaves the cache key unsuffixed and makes the task use thumbnailWidth in its
		// ratio.
		loadBitmap(url, 0, new ImageHandler(this, callback, imageView, url));
	}

	public BitmapSource getBitmapSource() {
		return this.bitmapSource;
	}
}
