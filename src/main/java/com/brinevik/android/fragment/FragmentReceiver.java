package com.brinevik.android.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bangcle.andJni.JniLib1494237034;

class FragmentReceiver extends BroadcastReceiver {
	final BaseFragment2 fragment;

	FragmentReceiver(BaseFragment2 fragment) {
		this.fragment = fragment;
	}

	public void onReceive(Context context, Intent intent) {
		// The trailing 4 tells this call apart from the other cV callers in these classes.
		JniLib1494237034.cV(new Object[]{this, context, intent, 4});
	}
}
