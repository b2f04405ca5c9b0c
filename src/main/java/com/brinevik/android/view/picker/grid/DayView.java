package com.brinevik.android.view.picker.grid;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.bangcle.andJni.JniLib1494237034;

@SuppressLint("ViewConstructor")
public class DayView extends View {

	private OnItemClickListener itemClickListener = null;
	private Paint paint = new Paint();
	/**
	 * Package-private so the dot and border tasks can position their drawing from it.
	 */
	RectF bounds = new RectF();
	private String text = "";
	private int dayNumber = 0;
	private boolean highlighted = false;
	/**
	 * Package-private because BorderTask reads it to pick the border colour.
	 */
	boolean inCurrentMonth = false;
	private boolean pressed = false;
	private boolean enabled = false;
	private boolean checked = false;
	private boolean touched = false;
	private Activity activity;

	public DayView(Activity activity, int w, int h) {
		super(activity);
		this.activity = activity;
		// Focusable so the cell can receive the key events handled in onKeyDown.
		setFocusable(true);
		// Fixed width and height; CalendarDialogView passes cellSize for both, so cells are
		// square.
		LinearLayout.LayoutParams plp = new LinearLayout.LayoutParams(w, h);
		setLayoutParams(plp);
	}

	private void drawDay(Canvas c, boolean modeFilter, boolean notFilteredOut, boolean earnings) {
		JniLib1494237034.cV(new Object[]{this, c, modeFilter, notFilteredOut, earnings, 41});
	}

	public static void resetView(View target) {
		JniLib1494237034.cV(new Object[]{target, 42});
	}

	private void drawExpenseDot(Canvas canvas) {
		JniLib1494237034.cV(new Object[]{this, canvas, 43});
	}

	private int getTextHeight() {
		return JniLib1494237034.cI(new Object[]{this, 44});
	}

	/**
	 * fillGrid passes its month-match flag as inCurrentMonth and always passes false for earnings
	 * and spendings.
	 */
	public void bind(int month, int day, Boolean isToday, boolean inCurrentMonth, boolean earnings, boolean spendings) {
		JniLib1494237034.cV(new Object[]{this, month, day, isToday, inCurrentMonth, earnings, spendings, 31});
	}

	public void drawContent(Canvas c) {
		JniLib1494237034.cV(new Object[]{this, c, 32});
	}

	public boolean hasEvent() {
		return JniLib1494237034.cZ(new Object[]{this, 33});
	}

	public void reset() {
		JniLib1494237034.cV(new Object[]{this, 34});
	}

	public void drawBorder(Canvas c) {
		JniLib1494237034.cV(new Object[]{this, c, 35});
	}

	public void drawIncomeDot(Canvas canvas) {
		JniLib1494237034.cV(new Object[]{this, canvas, 36});
	}

	@Override
	protected void onDraw(Canvas canvas) {
		JniLib1494237034.cV(new Object[]{this, canvas, 37});
	}

	@Override
	public boolean onKeyDown(int deviceId, KeyEvent event) {
		return JniLib1494237034.cZ(new Object[]{this, deviceId, event, 38});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return JniLib1494237034.cZ(new Object[]{this, event, 39});
	}

	/**
	 * Replaces any earlier listener; fillGrid sets a new one on every refill.
	 */
	public void setItemClick(OnItemClickListener clickListener) {
		this.itemClickListener = clickListener;
	}

	@Override
	public void setSelected(boolean selected) {
		JniLib1494237034.cV(new Object[]{this, selected, 40});
	}
}
