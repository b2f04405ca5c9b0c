/*
 * Tab click handler for GySdkMainActivity: moves the selection and title to the clicked tab and
 * replaces the content fragment.
 */
package com.brinevik.gysdk.lifeservice.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brinevik.gysdk.lifeservice.config.GlobalConfig;
import com.brinevik.gysdk.lifeservice.fragment.LifeFragment;
import com.brinevik.gysdk.lifeservice.webview.WebViewFragment;
import com.brinevik.http.Codec;

/**
 * Switches the tab of the main activity it holds to the clicked view.
 */
class MainClickListener implements View.OnClickListener {
	final GySdkMainActivity activity;

	MainClickListener(GySdkMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Clicking the selected tab does nothing, so its fragment is not rebuilt.
		if (v == activity.currentView)
			return;
		activity.currentView.setSelected(false);
		v.setSelected(true);
		activity.currentView = v;
		activity.titleView.setText(((TextView) v).getText());
		// 第一个标签是菜单页，第二个是 SDK 自带的首页
		if (activity.views.indexOf(v) == 0) {
			activity.presenter = new LifeFragment();
			activity.showFragment(activity.presenter, false);
		} else {
			Bundle extras = new Bundle();
			// WebViewFragment gets the page under the "URL" argument, encoded with
			// Codec.encodeValue.
			extras.putString("URL", Codec.encodeValue(GlobalConfig.indexPage));
			WebViewFragment fragment = new WebViewFragment();
			fragment.setArguments(extras);
			activity.showFragment(fragment, false);
		}
	}
}
