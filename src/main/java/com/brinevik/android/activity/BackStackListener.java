package com.brinevik.android.activity;

import android.support.v4.app.FragmentManager;

import com.bangcle.andJni.JniLib1494237034;

class BackStackListener implements FragmentManager.OnBackStackChangedListener {
	final YTFragmentActivity activity;

	BackStackListener(YTFragmentActivity activity) {
		this.activity = activity;
	}

	public void onBackStackChanged() {
		// The trailing 1 tells this call apart from the other cV callers in these classes.
		JniLib1494237034.cV(new Object[]{this, 1});
	}

}
