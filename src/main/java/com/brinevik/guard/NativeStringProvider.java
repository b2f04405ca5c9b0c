/*
 * Returns a native library call's result, cast to String, for argument 200.
 */
package com.brinevik.guard;

import com.bangcle.andJni.JniLib1494237034;

public class NativeStringProvider {
	public static String getValue() {
		return (String) JniLib1494237034.cL(new Object[]{200});
	}
}
