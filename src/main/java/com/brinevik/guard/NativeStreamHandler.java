/*
 * Passes the stream and the integer 201 to a native library method.
 */
package com.brinevik.guard;

import com.bangcle.andJni.JniLib1494237034;

import java.io.InputStream;

public class NativeStreamHandler {
	public static void consumeStream(InputStream inputstream) {
		JniLib1494237034.cV(new Object[]{inputstream, 201});
	}
}
