/*
 * Called on the main thread from onTouchEvent at ACTION_UP, with the view that was pulled.
 */
package com.brinevik.gysdk.lifeservice.pullToRefresh;

import android.view.View;

/**
 * Told when the user has pulled a {@link PullToRefreshBase} far enough and let go.
 */
public interface OnRefreshListener<V extends View> {

	public void onRefresh(PullToRefreshBase<V> refreshView);
}
