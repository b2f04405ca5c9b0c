/*
 * Base fragment for YTFragmentActivity hosts. onAttach stores the host and registers with it,
 * onCreate joins EventBus, and onCreateView inflates the layout into rootView. onViewCreated runs
 * the hooks and starts a connectivity receiver on the host. Each step is undone in the matching
 * teardown callback.
 */
package com.brinevik.android.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brinevik.android.activity.YTFragmentActivity;

import de.greenrobot.event.EventBus;

/**
 * Fragment template hosted by YTFragmentActivity: inflates getLayoutId(), then runs the view,
 * listener, dialog and data hooks. It registers with its host for key events and with EventBus.
 */
public abstract class BaseFragment2 extends Fragment {
	protected Activity activity;
	protected View rootView;
	private BroadcastReceiver connectivityReceiver = new FragmentReceiver(this);

	public abstract int getLayoutId();

	public void initView() {
	}

	public void initListener() {
	}

	public void initProgressDialog() {
	}

	protected void initViews() {
	}

	protected void initListeners() {
	}

	protected void initData() {
	}

	protected void showLoading() {
	}

	protected void hideLoading() {
	}

	protected void showEmptyView() {
	}

	protected void hideEmptyView() {
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	// 接收EventBus传递的消息
	public void onEvent(Object event) {
	}

	public View findViewById(int id) {
		// Looks only inside this fragment's own layout, and gives null before onCreateView has
		// run.
		return rootView == null ? null : rootView.findViewById(id);
	}

	/**
	 * Opens a fragment of the given class with the given arguments on top of this one.
	 */
	public void startFragment(Class<?> fragmentClass, Bundle bundle) {
		try {
			// newInstance needs a public no-argument constructor. Any failure here, including a
			// class that is not a BaseFragment2 or a host that is not a YTFragmentActivity, is
			// only printed, and nothing opens.
			BaseFragment2 fragment = (BaseFragment2) fragmentClass.newInstance();
			fragment.setArguments(bundle);
			((YTFragmentActivity) activity).addFragmentNoRestore(fragment, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The host is kept for the receiver and for startFragment; a host of another class is
		// stored but not registered.
		this.activity = (Activity) context;
		if (activity instanceof YTFragmentActivity)
			((YTFragmentActivity) activity).registerFragment(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// There is no zero check here, unlike in the activity, so getLayoutId must return a real
		// layout.
		rootView = inflater.inflate(getLayoutId(), container, false);
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Views come first and listeners after, so listener code can find the views; initData runs
		// last.
		initView();
		initViews();
		initListener();
		initListeners();
		initProgressDialog();
		initData();
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		// The receiver is registered on the host, not on the fragment, and removed in
		// onDestroyView, so each new view gets exactly one registration.
		activity.registerReceiver(connectivityReceiver, filter);
	}

	@Override
	public void onDestroyView() {
		activity.unregisterReceiver(connectivityReceiver);
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	public void onDetach() {
		if (activity instanceof YTFragmentActivity)
			((YTFragmentActivity) activity).unregisterFragment(this);
		super.onDetach();
	}
}
