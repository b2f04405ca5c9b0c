/*
 * Holds a YTFragmentActivity reference, set once by the constructor.
 */
package com.brinevik.android.activity;

public class ActivityHolder {
	final YTFragmentActivity activity;

	public ActivityHolder(YTFragmentActivity activity) {
		this.activity = activity;
	}
}
