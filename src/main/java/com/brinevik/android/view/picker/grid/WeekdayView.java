/*
 * A fixed-size header cell: setData stores a Calendar weekday number, and onDraw resizes bounds
 * and hands the paint, bounds and number to DrawLabelTask to draw.
 */
package com.brinevik.android.view.picker.grid;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.widget.LinearLayout;


@SuppressLint("ViewConstructor")
public class WeekdayView extends View {

	Paint paint = new Paint();
	RectF bounds = new RectF();
	/**
	 * A Calendar weekday, 1 for Sunday to 7 for Saturday, once setData has run.
	 */
	int data = -1;
	private Activity activity;
	/**
	 * Points at this view; DrawLabelTask reads the height through it.
	 */
	WeekdayView self;
	
	public WeekdayView(Activity activity, int w, int h) {
		super(activity);
		this.activity = activity;
		this.self = this;
		setLayoutParams(new LinearLayout.LayoutParams(w, h));
	}

	private void drawHeader(Canvas canvas) {
		new DrawLabelTask(this, canvas).run();
	}

	final int getTextHeight() {
		// Depends on the current text size, so it means something only after DrawLabelTask has set
		// that size.
		return (int) (-paint.ascent() + paint.descent());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		bounds.set(0, 0, getWidth(), getHeight());
		drawHeader(canvas);
	}

	public void setData(int type) {
		this.data = type;
	}
}
