package com.brinevik.guard.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.brinevik.log.Logger;


import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class ImageUtil {

	/**
	 * Downloads the image at url and decodes it; null when either step fails.
	 */
	public static Bitmap loadBitmap(String url) {
		return decodeBytes(loadBytes(url));
	}

	public static byte[] loadBytes(String url) {
		try {
			return readAllBytes(openStream(url));
		} catch (Exception e) {
			return null;
		}
	}

	private static String tag = "ImageUtil";

	public static InputStream openStream(String url) {
		try {
			return new URL(url).openConnection().getInputStream();
		} catch (IOException e) {
			Logger.warn(tag, "打开图片地址失败：" + url, e);
			return null;
		}
	}

	/**
	 * Reads to the end of the stream in 4096-byte chunks, then closes both streams.
	 */
	public static byte[] readAllBytes(InputStream is) throws IOException {
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		byte[] buff = new byte[4096];
		try {
			for (int numRead; (numRead = is.read(buff)) != -1;) {
				os.write(buff, 0, numRead);
			}
			os.close();
			is.close();
		} catch (Exception exception) {
			// On a read error, both streams are closed and the error is passed on.
			os.close();
			is.close();
			throw exception;
		}
		return os.toByteArray();
	}

	public static Bitmap decodeBytes(byte[] data) {
		return data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
	}
}
