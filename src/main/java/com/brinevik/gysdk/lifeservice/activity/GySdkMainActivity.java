package com.brinevik.gysdk.lifeservice.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bangcle.andJni.JniLib1494237034;
import com.brinevik.android.activity.YTFragmentActivity;
import com.brinevik.gysdk.lifeservice.fragment.LifeFragment;
import com.brinevik.gysdk.lifeservice.fragment.callback.LifeMenuHost;

import java.util.List;

/**
 * Main screen and LifeMenuHost for the life-service fragment. All lifecycle hooks run natively.
 */
public class GySdkMainActivity extends YTFragmentActivity implements
		LifeMenuHost {

	private String currentTab;
	private LinearLayout tabContainer;
	private LinearLayout contentContainer;
	/**
	 * views and currentView start null and stay that way until the native setup fills them.
	 */
	private List<View> views = null;
	private View currentView = null;
	TextView titleView = null;
	LifeFragment presenter = null;

	/**
	 * Built during construction, so this listener holds the activity before the activity's
	 * constructor finishes. Every click on the screen goes through this one instance.
	 */
	private View.OnClickListener clickListener = new MainClickListener(this);

	@Override
	protected int getLayoutId() {
		return JniLib1494237034.cI(new Object[]{this, 216});
	}

	@Override
	protected void initViews() {
		JniLib1494237034.cV(new Object[]{this, 217});
	}

	private void setupViews() {
		JniLib1494237034.cV(new Object[]{this, 221});
	}

	@Override
	protected void initData() {
		JniLib1494237034.cV(new Object[]{this, 218});
	}

	@Override
	protected void initListeners() {
		JniLib1494237034.cV(new Object[]{this, 219});
	}

	@Override
	public void onBackPressed() {
		JniLib1494237034.cV(new Object[]{this, 220});
	}

}
