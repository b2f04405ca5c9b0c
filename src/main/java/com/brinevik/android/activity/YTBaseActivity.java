/*
 * Base activity that drops the title bar, joins the default EventBus, sets the layout and runs the
 * four hooks in order. It then listens for connectivity broadcasts, and onDestroy undoes both
 * registrations.
 */
package com.brinevik.android.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.Window;

import de.greenrobot.event.EventBus;

/**
 * Activity template: layout, then initViews, initData, loadData and initListeners.
 */
public abstract class YTBaseActivity extends Activity {
	private BroadcastReceiver connectivityReceiver = new YTBaseActivityReceiver(
			this);

	protected abstract int getLayoutId();

	protected void initViews() {
	}

	protected void initData() {
	}

	protected void loadData() {
	}

	protected void initListeners() {
	}

	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// Must run before setContentView, because Android rejects window features once content is
		// set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// EventBus needs at least one onEvent method in order to register; the empty
		// onEvent(Object) below meets that need and receives every posted event.
		EventBus.getDefault().register(this);
		if (0 != getLayoutId()) {
			setContentView(getLayoutId());
		}
		initViews();
		initData();
		loadData();
		initListeners();

		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(connectivityReceiver, filter);
	}

	protected void onDestroy() {
		super.onDestroy();
		this.unregisterReceiver(connectivityReceiver);
		EventBus.getDefault().unregister(this);
	}

	// 接收EventBus传递的消息
	public void onEvent(Object event) {

	}
}
