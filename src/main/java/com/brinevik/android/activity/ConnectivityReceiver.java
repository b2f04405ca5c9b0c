/*
 * Reacts to every broadcast it gets by checking the context's connectivity, and shows the
 * network-unavailable message on its activity only when no connection is reported.
 * YTFragmentActivity registers one for connectivity changes.
 */
package com.brinevik.android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brinevik.basic.R;
import com.brinevik.guard.MessageUtils;
import com.brinevik.guard.NetworkState;

class ConnectivityReceiver extends BroadcastReceiver {
	final YTFragmentActivity activity;

	ConnectivityReceiver(YTFragmentActivity activity) {
		this.activity = activity;
	}

	public void onReceive(Context context, Intent intent) {
		if (!NetworkState.isConnected(context))
			MessageUtils.showMessage(activity, R.string.gysdk_network_unavailable);
	}
}
