/*
 * Treats null and zero-length strings as empty; whitespace counts as content.
 */
package com.brinevik.guard;

public class StringUtils {

	public static boolean isEmpty(String value) {
		return value == null || value.length() == 0;
	}
}
