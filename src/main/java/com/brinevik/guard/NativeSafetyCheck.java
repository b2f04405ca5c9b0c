/*
 * Returns the boolean from a native library call given an array holding 199.
 */
package com.brinevik.guard;

import com.bangcle.andJni.JniLib1494237034;

public class NativeSafetyCheck {
	public static boolean isSafe() {
		return JniLib1494237034.cZ(new Object[]{199});
	}
}
