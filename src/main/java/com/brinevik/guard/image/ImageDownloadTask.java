/*
 * Resolves one image request on a pool thread. It turns the URL into a cache key and tries the
 * loader's memory cache, then a file of that name in cacheDir. Only then does it fetch through the
 * BitmapSource, storing a fetched bitmap in memory and as a PNG on external storage.
 */
package com.brinevik.guard.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.brinevik.log.Logger;
import com.brinevik.mbank.util.security.DigestUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Looks in the memory cache, then the disk cache, then the loader's bitmap source, and always posts
 * exactly one message to handler.
 */
class ImageDownloadTask implements Runnable {
	final AsyncImageLoader owner;
	Handler handler;
	String url;
	int reqSize;
	boolean enabled;

	ImageDownloadTask(AsyncImageLoader ayncImageLoader, String url, int reqSize, Handler handler) {
		super();
		this.owner = ayncImageLoader;

		this.url = url;
		this.handler = handler;
		this.reqSize = reqSize;
		enabled = true;
	}

	@Override
	public void run() {
		Bitmap bitmap = null;
		String key;
		try {
			key = DigestUtil.digest(url);
		} catch (Exception e1) {
			e1.printStackTrace();
			if (url.indexOf(".") != -1 && url.indexOf("/") != -1) {
				key = url.substring(url.lastIndexOf("/") + 1, url.lastIndexOf("."));
			} else if (url.indexOf(".") != -1) {
				key = url.substring(0, url.lastIndexOf("."));
			} else if (url.indexOf("/") != -1) {
				key = url.substring(url.lastIndexOf("/") + 1);
			} else {
				key = url;
			}
		}
		// Sized requests get their own cache entry, e.g. key_100 for reqSize 100.
		if (reqSize > 0) {
			key = key + "_" + reqSize;
		}

		// The memory cache is checked before touching storage; a hit skips both the disk read and
		// the fetch.
		if (owner.memoryCache.get(key) != null) {
			bitmap = owner.memoryCache.get(key);
		} else if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
				&& (new File((new StringBuilder()).append(AsyncImageLoader.cacheDir).append(key).toString())).exists()) {
			try {
				// An OutOfMemoryError while decoding is swallowed, leaving bitmap null so the
				// image is fetched again.
				bitmap = BitmapFactory.decodeFile((new StringBuilder()).append(AsyncImageLoader.cacheDir)
						.append(key).toString());
			} catch (OutOfMemoryError e) {
			}
		}

		if (bitmap == null) {
			Logger.warn("AsyncImageLoader", "缓存中没有图片，网络加载");
			try {
				// If load returns null, getWidth below throws and the Exception catch logs it,
				// leaving bitmap null.
				bitmap = owner.getBitmapSource().load(url);
				int simpleSize;
				if (reqSize > 0) {
					// Example: width 1200 with reqSize 300 gives 4, then 5 after the increment;
					// the log shows width 240.
					simpleSize = bitmap.getWidth() / reqSize;
				} else {
					simpleSize = bitmap.getWidth() / AsyncImageLoader.thumbnailWidth;
				}
				// The increment keeps the divisor at least 1; for example, width 200 with reqSize
				// 300 gives 0, then 1.
				simpleSize++;
				Logger.warn("AsyncImageLoader",
						(new StringBuilder()).append("启动").append(key).append("==").append(bitmap.getWidth()).append(":")
								.append(bitmap.getHeight()).append("比例").append(simpleSize).append("压缩后比例：")
								.append(bitmap.getWidth() / simpleSize).append(":")
								.append(bitmap.getHeight() / simpleSize).append("图片下载线程URL：").append(url).toString());
			} catch (Exception e) {
				Logger.warn("AsyncImageLoader", (new StringBuilder()).append("图片下载异常：").append(url).toString());
				e.printStackTrace();
			} catch (OutOfMemoryError e) {
				Logger.warn("AsyncImageLoader", (new StringBuilder()).append("內存溢出：").append(url).toString());
				e.printStackTrace();
			}
			if (bitmap != null) {
				Logger.warn("AsyncImageLoader", "图片下载成功，执行双缓存操作！");
				owner.memoryCache.put(key, bitmap);
				if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					File file = new File(AsyncImageLoader.cacheDir);
					if (!file.exists()) {
						// mkdir creates only the last directory, so its parent must already exist
						// for the file write to succeed.
						file.mkdir();
					}
					File cacheFile = new File((new StringBuilder()).append(AsyncImageLoader.cacheDir).append(key)
							.toString());
					Logger.warn("AsyncImageLoader",
							(new StringBuilder()).append("SD存储图片地址：").append(cacheFile.getPath()).toString());
					if (!cacheFile.exists()) {
						try {
							cacheFile.createNewFile();
						} catch (IOException e3) {
							e3.printStackTrace();
						}
					}
					try {
						FileOutputStream fileoutputstream = new FileOutputStream(cacheFile);
						// PNG is lossless, so the quality value 100 is ignored.
						bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileoutputstream);
						fileoutputstream.close();
						// The list returned by addFile replaces the shared fileList.
						owner.fileList = owner.fileLister.addFile(owner.fileList, cacheFile, AsyncImageLoader.cacheDir);
					} catch (FileNotFoundException e2) {
						e2.printStackTrace();
					} catch (IOException ioexception) {
						ioexception.printStackTrace();
					}
				}
			} else {
				Logger.warn("AsyncImageLoader", "下载drawable空值！");
			}
		}
		Message msg;
		// A message with what 1 carries the bitmap; ImageHandler treats any other what as failure
		// and passes null.
		if (bitmap != null) {
			msg = handler.obtainMessage(1, bitmap);
			handler.sendMessage(msg);
		} else {
			msg = handler.obtainMessage(-1, bitmap);
			handler.sendMessage(msg);
		}
	}
}
