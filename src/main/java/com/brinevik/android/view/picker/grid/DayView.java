/*
 * A View that draws one calendar day and turns a finger lift or a centre key into an
 * OnItemClickListener call. bind stores the day number and flags. onDraw fills the background and
 * writes the number with the view's one Paint, then runs the border and dot tasks. setSelected
 * keeps checked in step with the View's selected state, and drawing reads only checked.
 */
package com.brinevik.android.view.picker.grid;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;


@SuppressLint("ViewConstructor")
public class DayView extends View {

	private OnItemClickListener itemClickListener = null;
	private Paint paint = new Paint();
	/**
	 * Resized to the view in each onDraw and read by the border and dot tasks.
	 */
	RectF bounds = new RectF();
	private String text = "";
	private int dayNumber = 0;
	/**
	 * Marks today: bold number, and today's fill when the cell is neither selected nor pressed.
	 */
	private boolean highlighted = false;
	boolean inCurrentMonth = false;
	/**
	 * True from touch down until up or cancel, giving the grey pressed fill.
	 */
	private boolean pressed = false;
	private boolean enabled = false;
	private boolean checked = false;
	/**
	 * Set only by a down on this cell, so an up with no down before it picks nothing.
	 */
	private boolean touched = false;
	private boolean earnings = false;
	private boolean spendings = false;
	private Activity activity;

	public DayView(Activity activity, int w, int h) {
		super(activity);
		this.activity = activity;
		// Focusable, so onKeyDown receives the centre and enter keys.
		setFocusable(true);
		setLayoutParams(new LinearLayout.LayoutParams(w, h));
	}

	/**
	 * Fills the cell's background: selected before pressed before today, else white.
	 */
	private void drawDay(Canvas c, boolean selected, boolean pressed, boolean today) {
		if (selected) {
			paint.setColor(Color.rgb(63, 142, 219));
		} else if (pressed) {
			paint.setColor(Color.rgb(220, 220, 220));
		} else if (today) {
			paint.setColor(Color.rgb(255, 233, 199));
		} else {
			paint.setColor(Color.WHITE);
		}
		paint.setStyle(Paint.Style.FILL);
		c.drawRect(bounds, paint);
	}

	/**
	 * A DayView is cleared before the redraw; any other view is only redrawn.
	 */
	public static void resetView(View target) {
		if (target instanceof DayView) {
			((DayView) target).reset();
		}
		target.invalidate();
	}

	private void drawExpenseDot(Canvas canvas) {
		new ExpenseDotTask(this, canvas).run();
	}

	private int getTextHeight() {
		Paint.FontMetrics fm = paint.getFontMetrics();
		// Rounds the font's ascent-to-descent span up to whole pixels; this depends on the text
		// size, so drawContent sets that first.
		return (int) Math.ceil(fm.descent - fm.ascent);
	}

	public void bind(int month, int day, boolean isToday, boolean inCurrentMonth, boolean earnings, boolean spendings) {
		// Stores the values only; the caller redraws, as fillGrid does with invalidate.
		this.dayNumber = day;
		this.text = "" + day;
		this.highlighted = isToday;
		this.inCurrentMonth = inCurrentMonth;
		this.earnings = earnings;
		this.spendings = spendings;
	}

	/** The day number, centred; grey outside the displayed month, white on the selection. */
	public void drawContent(Canvas c) {
		paint.setTextSize(24.0F);
		paint.setAntiAlias(true);
		paint.setFakeBoldText(highlighted);
		if (checked) {
			paint.setColor(Color.WHITE);
		} else if (inCurrentMonth) {
			paint.setColor(Color.BLACK);
		} else {
			paint.setColor(Color.rgb(176, 176, 176));
		}
		float x = bounds.centerX() - paint.measureText(text) / 2;
		// With a 155-pixel cell, a text height of 28 and a font bottom of 7, the baseline is y =
		// 77.5 + 14 - 7 = 84.5.
		float y = bounds.centerY() + getTextHeight() / 2 - paint.getFontMetrics().bottom;
		c.drawText(text, x, y, paint);
	}

	public boolean hasEvent() {
		return earnings || spendings;
	}

	public void reset() {
		text = "";
		dayNumber = 0;
		highlighted = false;
		inCurrentMonth = false;
		pressed = false;
		checked = false;
		touched = false;
		earnings = false;
		spendings = false;
	}

	public void drawBorder(Canvas c) {
		new BorderTask(this, c).run();
	}

	public void drawIncomeDot(Canvas canvas) {
		new IncomeDotTask(this, canvas).run();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The tasks read bounds, so it must follow the current size before they run.
		bounds.set(0, 0, getWidth(), getHeight());
		// The call order sets the layering: fill, number, border, then dots on top.
		drawDay(canvas, checked, pressed, highlighted);
		drawContent(canvas);
		drawBorder(canvas);
		if (earnings) {
			drawIncomeDot(canvas);
		}
		if (spendings) {
			drawExpenseDot(canvas);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Centre or enter on a focused cell picks it, as a tap does.
		if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) && itemClickListener != null) {
			itemClickListener.onItemClick(this);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/** A press shows at once; lifting the finger on the cell picks its day. */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				pressed = true;
				touched = true;
				break;
			case MotionEvent.ACTION_UP:
				pressed = false;
				if (touched && itemClickListener != null) {
					itemClickListener.onItemClick(this);
				}
				touched = false;
				break;
			case MotionEvent.ACTION_CANCEL:
				pressed = false;
				touched = false;
				break;
			default:
				break;
		}
		// A redraw on every event makes the pressed fill appear and clear with the finger.
		invalidate();
		// Returning true for every event keeps the gesture coming to this view, so the up after a
		// down arrives here.
		return true;
	}

	public void setItemClick(OnItemClickListener clickListener) {
		this.itemClickListener = clickListener;
	}

	@Override
	public void setSelected(boolean selected) {
		super.setSelected(selected);
		// Drawing reads checked, not the View's own selected flag.
		this.checked = selected;
		invalidate();
	}
}
