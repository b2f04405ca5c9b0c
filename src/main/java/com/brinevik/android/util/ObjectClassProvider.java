/*
 * getClass returns null for any argument, and the class holds no state.
 */
package com.brinevik.android.util;

public class ObjectClassProvider {

	public Object getClass(Object baseView) {
		return null;
	}

}
