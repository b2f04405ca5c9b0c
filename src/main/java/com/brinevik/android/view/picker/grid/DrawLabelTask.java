/*
 * Paints one weekday header cell: it fills the bounds with the header background, then centres
 * that weekday's label in bold text at size 24. WeekdayView runs it synchronously in onDraw on its
 * own Paint, so the text size set here is what getTextHeight measures.
 */
package com.brinevik.android.view.picker.grid;

import android.graphics.Canvas;

class DrawLabelTask implements Runnable {
	
	DrawLabelTask(WeekdayView view, Canvas canvas) {
		this.header = view;
		this.canvas = canvas;
	}
	
	@Override
	public void run() {
		this.header.paint.setColor(CalendarMetrics.headerBackgroundColor);
		this.canvas.drawRect(this.header.bounds, this.header.paint);
		this.header.paint.setTypeface(null);

		this.header.paint.setTextSize(24.0F);
		this.header.paint.setAntiAlias(true);
		this.header.paint.setFakeBoldText(true);
		this.header.paint.setColor(CalendarMetrics.headerTextColor);
		
		String l = DayLabels.getWeekdayName(this.header.data);
		// Shifts halve the width and the text width: a 155-wide cell and a 24-wide label give x =
		// 0 + 77 - 12 = 65.
		int x = (int) this.header.bounds.left + ((int) this.header.bounds.width() >> 1) - ((int) this.header.paint.measureText(l) >> 1);
		// The baseline sits half the spare height above the bottom, less the font's bottom: a
		// height of 50, a text height of 28 and a bottom of 7 give y = 50 - 11 - 7 = 32.
		int y = (int) (this.header.self.getHeight() - (this.header.self.getHeight() - this.header.getTextHeight()) / 2 - this.header.paint.getFontMetrics().bottom);
		this.canvas.drawText(l, x, y, this.header.paint);
	}
	
	final WeekdayView header;
	final Canvas canvas;
}
