package com.brinevik.guard.image;

import android.graphics.Bitmap;

import com.bangcle.andJni.JniLib1494237034;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageUtil {

	/**
	 * The load, open and decode helpers delegate with indices 195, 196, 194 and 193.
	 */
	public static Bitmap loadBitmap(String url) {
		return (Bitmap) JniLib1494237034.cL(new Object[]{url, 195});
	}

	public static byte[] loadBytes(String url) {
		return (byte[]) JniLib1494237034.cL(new Object[]{url, 196});
	}

	private static String tag = "ImageUtil";

	public static InputStream openStream(String url) {
		return (InputStream) JniLib1494237034.cL(new Object[]{url, 194});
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
			// On a read error, the bytes read so far are returned; an exception from close
			// propagates as IOException.
			os.close();
			is.close();
		}
		return os.toByteArray();
	}

	public static Bitmap decodeBytes(byte[] data) {
		return (Bitmap) JniLib1494237034.cL(new Object[]{data, 193});
	}
}
