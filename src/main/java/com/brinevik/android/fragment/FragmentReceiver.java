package com.brinevik.android.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brinevik.guard.NetworkState;

class FragmentReceiver extends BroadcastReceiver {
	final BaseFragment2 fragment;

	FragmentReceiver(BaseFragment2 fragment) {
		this.fragment = fragment;
	}

	public void onReceive(Context context, Intent intent) {
		// Without a network nothing more will load, so the fragment stops showing progress.
		if (!NetworkState.isConnected(context))
			fragment.hideLoading();
	}
}
