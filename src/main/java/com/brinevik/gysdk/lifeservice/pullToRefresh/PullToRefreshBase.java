/*
 * Watches vertical drags over its single child. Once the child is at its top and the finger has
 * moved down past the threshold, this layout takes over the gesture, and if the finger is still
 * past the threshold on release it calls the listener. Only downward pulls count.
 */
package com.brinevik.gysdk.lifeservice.pullToRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Layout holding one refreshable view: a pull down from its top, released past a threshold,
 * tells the {@link OnRefreshListener}.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	private T refreshableView;
	private OnRefreshListener<T> onRefreshListener;
	private float downY;
	private boolean pulling;
	private final int threshold;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		// The threshold is four touch slops, so with a slop of 8 px a pull must exceed 32 px.
		threshold = ViewConfiguration.get(context).getScaledTouchSlop() * 4;
		// Called from this constructor, before a subclass's own field initialisers have run.
		refreshableView = createRefreshableView(context, attrs);
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** Whether the refreshable view shows its top, so a pull down starts a refresh. */
	protected abstract boolean isReadyForPullStart();

	public T getRefreshableView() {
		return refreshableView;
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		onRefreshListener = listener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downY = event.getY();
			pulling = false;
		} else if (event.getAction() == MotionEvent.ACTION_MOVE && isReadyForPullStart()
				&& event.getY() - downY > threshold) {
			pulling = true;
		}
		// Returning true steals the gesture: the child gets a cancel, and later events come to
		// onTouchEvent.
		return pulling;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		if (action == MotionEvent.ACTION_MOVE && isReadyForPullStart() && event.getY() - downY > threshold) {
			pulling = true;
		} else if (action == MotionEvent.ACTION_UP) {
			// The distance is measured again at release: down at 100 and up at 120 with a 32 px
			// threshold moves only 20, so there is no refresh.
			if (pulling && event.getY() - downY > threshold && onRefreshListener != null) {
				onRefreshListener.onRefresh(this);
			}
			pulling = false;
		} else if (action == MotionEvent.ACTION_CANCEL) {
			pulling = false;
		}
		return true;
	}
}
