package com.brinevik.android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bangcle.andJni.JniLib1494237034;

class ConnectivityReceiver extends BroadcastReceiver {
	final YTFragmentActivity activity;

	ConnectivityReceiver(YTFragmentActivity activity) {
		this.activity = activity;
	}

	public void onReceive(Context context, Intent intent) {
		// The trailing 3 tells this call apart from the other cV callers in these classes.
		JniLib1494237034.cV(new Object[]{this, context, intent, 3});
	}
}
