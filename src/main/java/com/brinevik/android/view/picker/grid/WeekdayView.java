package com.brinevik.android.view.picker.grid;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.widget.LinearLayout;

import com.bangcle.andJni.JniLib1494237034;

@SuppressLint("ViewConstructor")
public class WeekdayView extends View {

	Paint paint = new Paint();
	RectF bounds = new RectF();
	/**
	 * Stays -1 until setData runs. DrawLabelTask passes the value unchanged to getWeekdayName.
	 */
	int data = -1;
	private Activity activity;
	/**
	 * DrawLabelTask reads this view's height through this field.
	 */
	WeekdayView self;
	
	public WeekdayView(Activity activity, int w, int h) {
		super(activity);
		this.activity = activity;
		this.self = this;
		LinearLayout.LayoutParams tvlp = new LinearLayout.LayoutParams(w, h);
		setLayoutParams(tvlp);
	}

	private void drawHeader(Canvas canvas) {
		JniLib1494237034.cV(new Object[]{this, canvas, 46});
	}

	final int getTextHeight() {
		return JniLib1494237034.cI(new Object[]{this, 47});
	}

	@Override
	protected void onDraw(Canvas canvas) {
		JniLib1494237034.cV(new Object[]{this, canvas, 45});
	}

	public void setData(int type) {
		this.data = type;
	}
}
