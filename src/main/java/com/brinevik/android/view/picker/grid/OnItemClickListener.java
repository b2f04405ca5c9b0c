/*
 * Receives the DayView whose day was tapped or picked with a key.
 */
package com.brinevik.android.view.picker.grid;

public abstract interface OnItemClickListener {

	public abstract void onItemClick(DayView dayView);
}
