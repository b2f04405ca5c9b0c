package com.brinevik.android.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

class BackStackListener implements FragmentManager.OnBackStackChangedListener {
	final YTFragmentActivity activity;

	BackStackListener(YTFragmentActivity activity) {
		this.activity = activity;
	}

	public void onBackStackChanged() {
		// After a pop, the fragment that shows again is resumed so it can refresh.
		if (activity.popping) {
			activity.popping = false;
			Fragment top = activity.getTopVisibleFragment();
			if (top != null)
				top.onResume();
		}
	}

}
