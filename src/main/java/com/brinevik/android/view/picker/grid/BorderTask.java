/*
 * Outlines a day cell's bounds with a stroke, using one colour resource for days of the displayed
 * month and another for neighbouring months. DayView.onDraw runs it synchronously after the fill
 * and the number, so the border lies on top.
 */
package com.brinevik.android.view.picker.grid;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.brinevik.basic.R;

class BorderTask implements Runnable {
	
	BorderTask(DayView view, Canvas canvas) {
		this.view = view;
		this.canvas = canvas;
	}
	
	@Override
	public void run() {
		Paint paint = new Paint();
		if (view.inCurrentMonth) {
			paint.setColor(view.getResources().getColor(R.color.currentmonth_biankuang));
		} else {
			paint.setColor(view.getResources().getColor(R.color.othermonth_biankuang));
		}
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawRect(view.bounds, paint);
	}
	
	final DayView view;
	final Canvas canvas;
}
