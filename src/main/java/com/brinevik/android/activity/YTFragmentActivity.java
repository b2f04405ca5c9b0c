/*
 * Base activity that hosts BaseFragment2 screens in one container and lets subclasses supply a
 * layout and three init hooks, which onCreate calls in the order views, listeners, data.
 * Navigation goes through replaceFragment or addFragment, which either push onto the back stack or
 * clear it first. The popping flag is shared with BackStackListener: popFragment sets it, and the
 * listener clears it and resumes the fragment that shows again. When the app leaves the
 * foreground, onStop shows a warning and queues message 0 for MessageHandler, which finishes the
 * activity if the app is still in the background; onDestroy cancels it.
 */
package com.brinevik.android.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.Window;

import com.brinevik.android.fragment.BaseFragment2;
import com.brinevik.basic.R;
import com.brinevik.guard.AntiHijackingUtil;
import com.brinevik.guard.MessageUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public abstract class YTFragmentActivity extends FragmentActivity {
	/**
	 * Registered fragments get every key press in onKeyDown; callers add and remove them with
	 * registerFragment and unregisterFragment.
	 */
	protected List<BaseFragment2> fragments = new ArrayList();
	private Activity activity;
	Handler handler = new MessageHandler(this);
	private BroadcastReceiver connectivityReceiver = new ConnectivityReceiver(
			this);

	public void addFragment(int containerId, BaseFragment2 fragment,
			boolean addToBack) {

		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		transaction.setTransition(4097);// 界面切换效果

		transaction.add(containerId, fragment);
		// Without a back-stack entry, the existing stack is cleared first, so the new fragment
		// becomes the base screen and back has nothing to return to.
		if (addToBack)
			transaction.addToBackStack(null);
		else
			popAllFragments();
		// Commits even after the activity state was saved, so the change can be lost if the
		// activity is later restored.
		transaction.commitAllowingStateLoss();
	}

	public void addFragmentNoRestore(BaseFragment2 fragment, boolean addToBack) {
		// Clears the flag so the back-stack change from this add does not make BackStackListener
		// resume the top fragment.
		this.popping = false;
		addFragment(R.id.fragments_contain, fragment, addToBack);
	}

	public int getBackStackCount() {
		return getSupportFragmentManager().getBackStackEntryCount();
	}

	public void popAllFragments() {
		getSupportFragmentManager().popBackStack(null,
				FragmentManager.POP_BACK_STACK_INCLUSIVE);
	}

	public void popFragment() {
		// Does nothing on an empty stack; otherwise it sets popping so BackStackListener resumes
		// the fragment revealed by the pop.
		if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
			this.popping = true;
			getSupportFragmentManager().popBackStack();
		}
	}

	public void registerFragment(BaseFragment2 fragment) {
		if (fragment != null) {
			this.fragments.add(fragment);
		}
	}

	public void replaceFragment(int containerId, BaseFragment2 fragment,
			boolean addToBack, boolean animate) {
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		// With animate false, the replace shows no transition.
		if (animate)
			transaction.setTransition(4097);

		transaction.replace(containerId, fragment);
		if (addToBack)
			transaction.addToBackStack(null);
		else
			popAllFragments();
		transaction.commitAllowingStateLoss();
	}

	public void showFragment(BaseFragment2 fragment,
			boolean addToBack) {
		showFragmentInContainer(fragment, addToBack, true);
	}

	public void showFragmentInContainer(BaseFragment2 fragment,
			boolean addToBack, boolean animate) {
		replaceFragment(R.id.fragments_contain, fragment,
				addToBack, animate);
	}

	/**
	 * Every call resets the configuration to defaults, so settings such as the user's font scale
	 * are dropped before any resource is read.
	 */
	public Resources getResources() {
		Resources resources = super.getResources();
		Configuration configuration = new Configuration();
		configuration.setToDefaults();
		resources.updateConfiguration(configuration,
				resources.getDisplayMetrics());
		return resources;
	}

	/**
	 * Walks the fragment list from its end and returns the last non-null visible fragment, or null
	 * if the list is null or none is visible.
	 */
	public Fragment getTopVisibleFragment() {
		List fragmentList = getSupportFragmentManager().getFragments();
		if (fragmentList != null)
			for (int i = -1 + fragmentList.size(); i >= 0; i--) {
				Fragment fragment = (Fragment) fragmentList.get(i);
				if ((fragment == null) || (!fragment.isVisible()))
					continue;
				return fragment;
			}
		return null;
	}

	protected abstract int getLayoutId();

	protected abstract void initData();

	protected abstract void initListeners();

	protected abstract void initViews();

	public void onBackPressed() {
		// With an empty back stack, back is swallowed, so the base screen cannot be closed with
		// back.
		if (getBackStackCount() > 0)
			super.onBackPressed();
	}

	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		this.activity = this;
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 不显示标题栏
		// 把当前Activity注册EventBus
		EventBus.getDefault().register(this);
		// A layout id of 0 means the subclass sets no content view here.
		if (0 != getLayoutId()) {
			setContentView(getLayoutId());
		}
		// The listener is added before the init hooks, so pops they trigger are already handled.
		getSupportFragmentManager().addOnBackStackChangedListener(
				new BackStackListener(this));
		initViews();
		initListeners();
		initData();

		// 注册广播接受，监听网络变化
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		// Registered here and unregistered in onDestroy; the pair must match, or
		// unregisterReceiver throws IllegalArgumentException.
		registerReceiver(connectivityReceiver, filter);

	}

	protected void onDestroy() {
		super.onDestroy();
		this.unregisterReceiver(connectivityReceiver);
		// Cancels the pending finish message so it cannot run after destruction.
		handler.removeMessages(0);
		EventBus.getDefault().unregister(this);
	}

	// 接收EventBus传递的消息
	public void onEvent(Object event) {

	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// Every registered fragment receives the key; it counts as handled if any of them handled
		// it.
		if (this.fragments != null) {
			for (int i = 0; i < this.fragments.size(); i++) {
				// The non-short-circuit |= passes the key to every fragment even after one has
				// handled it.
				handled |= this.fragments.get(i).onKeyDown(
						keyCode, event);
			}
			if (handled)
				return true;
		}

		return super.onKeyDown(keyCode, event);

	}

	public void unregisterFragment(BaseFragment2 fragment) {
		// Removes only the first matching entry if the same fragment was registered twice.
		if (this.fragments.contains(fragment))
			this.fragments.remove(fragment);
	}

	boolean popping;


	// 判断APP是否在前台运行，如果不在则提示（木马）
	protected void onStop() {
		super.onStop();

		if (!AntiHijackingUtil.isForegroundApp(this)) {
			MessageUtils.showMessage(this, R.string.HijackingTip);
			// 5 * 60 * 1000 = 300000 ms, so MessageHandler checks the foreground state again after
			// five minutes.
			handler.sendEmptyMessageDelayed(0, 5 * 60 * 1000);
		}
	}
}
