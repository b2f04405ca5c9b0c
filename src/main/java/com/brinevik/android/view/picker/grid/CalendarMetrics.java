/*
 * Process-wide sizes and header colours for the calendar grid, plus a helper that builds the
 * grid's row and column layouts.
 */
package com.brinevik.android.view.picker.grid;

import android.app.Activity;
import android.graphics.Color;
import android.widget.LinearLayout;

/**
 * Sizes and colours shared by the calendar grid.
 */
public class CalendarMetrics {

	/**
	 * Both stay 0 until other code assigns them, and every grid reads the same static value.
	 */
	public static int screenWidth = 0;
	public static int cellSize = 0;
	public static int headerBackgroundColor = Color.rgb(240, 240, 240);
	public static int headerTextColor = Color.rgb(90, 90, 90);

	/**
	 * A full-width row (orientation 0) or column (orientation 1) wrapping its height.
	 */
	public static LinearLayout createLayout(int orientation, Activity activity) {
		LinearLayout layout = new LinearLayout(activity);
		layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		layout.setOrientation(orientation);
		return layout;
	}
}
