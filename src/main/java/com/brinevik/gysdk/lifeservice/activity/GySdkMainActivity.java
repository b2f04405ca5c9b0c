/*
 * Main screen of the SDK, with a row of tab views, a title and a content area. initViews collects
 * the tabs and selects the first. initData reads the channel marker from the launching intent and
 * shows a LifeFragment. initListeners gives every tab the same MainClickListener, which moves the
 * selection, title and fragment. Back leaves the SDK once the fragment back stack is empty.
 */
package com.brinevik.gysdk.lifeservice.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinevik.android.activity.YTFragmentActivity;
import com.brinevik.basic.R;
import com.brinevik.gysdk.lifeservice.fragment.LifeFragment;
import com.brinevik.gysdk.lifeservice.fragment.callback.LifeMenuHost;

import java.util.ArrayList;
import java.util.List;

/**
 * Main screen and LifeMenuHost for the life-service fragment.
 */
public class GySdkMainActivity extends YTFragmentActivity implements
		LifeMenuHost {

	/**
	 * Holds the "channel" value StartMainRunnable puts in the GYSDK_FLAG bundle; null when started
	 * without that bundle.
	 */
	String currentTab;
	private LinearLayout tabContainer;
	private LinearLayout contentContainer;
	/**
	 * views and currentView start null and stay that way until setupViews fills them.
	 */
	List<View> views = null;
	View currentView = null;
	TextView titleView = null;
	LifeFragment presenter = null;

	private View.OnClickListener clickListener = new MainClickListener(this);

	@Override
	protected int getLayoutId() {
		return R.layout.gysdk_activity_main;
	}

	@Override
	protected void initViews() {
		titleView = (TextView) findViewById(R.id.gysdk_main_title);
		tabContainer = (LinearLayout) findViewById(R.id.gysdk_main_tabs);
		contentContainer = (LinearLayout) findViewById(R.id.gysdk_main_content);
		setupViews();
	}

	private void setupViews() {
		// 每个标签是 tabContainer 的一个子视图，第一个（生活服务）默认选中
		views = new ArrayList<View>();
		for (int i = 0; i < tabContainer.getChildCount(); i++) {
			views.add(tabContainer.getChildAt(i));
		}
		// Needs at least one tab, and each tab must be a TextView because its text becomes the
		// title.
		currentView = views.get(0);
		currentView.setSelected(true);
		titleView.setText(((TextView) currentView).getText());
	}

	@Override
	protected void initData() {
		// 从 SDK 启动页进入时带有渠道标记
		Bundle bundle = getIntent().getBundleExtra("GYSDK_FLAG");
		currentTab = bundle == null ? null : bundle.getString("channel");
		presenter = new LifeFragment();
		showFragment(presenter, false);
	}

	@Override
	protected void initListeners() {
		// Relies on initViews having filled views; otherwise this loop meets null.
		for (View view : views) {
			view.setOnClickListener(clickListener);
		}
	}

	@Override
	public void onBackPressed() {
		// 根页面按返回键离开 SDK
		if (getBackStackCount() > 0)
			super.onBackPressed();
		else
			finish();
	}

}
