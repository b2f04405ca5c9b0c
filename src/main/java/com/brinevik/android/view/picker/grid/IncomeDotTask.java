/*
 * Marks an income day with a filled dot of radius 4 in the moneyin colour, two fifths across and
 * four fifths down the cell. A 155-pixel cell puts it at (62, 124), left of the expense dot's
 * position.
 */
package com.brinevik.android.view.picker.grid;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.brinevik.basic.R;

class IncomeDotTask implements Runnable {
	
	IncomeDotTask(DayView view, Canvas canvas) {
		this.view = view;
		this.canvas = canvas;
	}
	
	@Override
	public void run() {
		Paint paint = new Paint();
		paint.setColor(view.getResources().getColor(R.color.moneyin));
		paint.setStyle(Paint.Style.FILL);
		canvas.drawCircle(view.bounds.right * 2.0F / 5.0F, view.bounds.bottom * 4.0F / 5.0F, 4.0F, paint);
	}
	
	final DayView view;
	final Canvas canvas;
}
