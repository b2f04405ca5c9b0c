package com.brinevik.gysdk.lifeservice.webview;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brinevik.android.activity.YTFragmentActivity;
import com.brinevik.android.fragment.BaseFragment2;
import com.brinevik.basic.R;
import com.brinevik.gysdk.lifeservice.bottombar.BottomBarCallback;
import com.brinevik.gysdk.lifeservice.config.GlobalConfig;
import com.brinevik.gysdk.lifeservice.util.LoadingDialog;
import com.brinevik.gysdk.lifeservice.plugin.CalendarPlugin;
import com.brinevik.gysdk.lifeservice.plugin.KeyBoardPlugin;
import com.brinevik.gysdk.lifeservice.plugin.NativePlugin;
import com.brinevik.gysdk.lifeservice.plugin.WebViewRefresher;
import com.brinevik.gysdk.lifeservice.pullToRefresh.PullToRefreshWebView;
import com.brinevik.gysdk.lifeservice.receiver.MyReceiver;
import com.brinevik.http.Codec;
import com.brinevik.http.HttpUtil;
import com.brinevik.log.Logger;

public class WebViewFragment extends BaseFragment2 implements View.OnClickListener, BottomBarCallback, ActionCallback {
	
	public static int STATE_ACTIVE = 2;
	public static int STATE_IDLE = 1;
	
	private String currentUrl;
	private String hintText;
	private String subtitleText;
	private String titleText;
	private View rootView,loadingView;
	WebView webView;
	private LinearLayout bottomBar;
	private RelativeLayout loadingLayout;
	WebViewConfig webViewConfig;
	private boolean pageVisible;
	private LoadingDialog pageLoader;
	
	private String errorText;

	private String cameraPath = "";
	private String imagePath = "";

	private ListView listView;
	PopupWindow popupWindow;
	

	private WebViewManager webViewManager;
	private WebViewRefresher bridgePlugin;
	private CalendarPlugin calendarPlugin;
	private KeyBoardPlugin keyBoardPlugin;
	private NativePlugin nativePlugin;
	private String defaultUrl="http://203.0.113.184:30006/icr/recognize_id_card?encoding=UTF8&head_portrait=1&crop_image=0";
	private MyReceiver receiver;

	

	public WebViewFragment(){
		this.titleText = "";
		this.subtitleText = "";
		this.hintText = "";
		this.pageVisible = true;
		this.errorText = "";

	}
	


	private void bindView(View view) {
		this.rootView = view;
		this.bottomBar = (LinearLayout) view.findViewById(R.id.gysdk_bottom_bar);
		this.loadingLayout = (RelativeLayout) view.findViewById(R.id.gysdk_loading_layout);
		this.loadingView = view.findViewById(R.id.gysdk_loading_text);
		this.webView = ((PullToRefreshWebView) view.findViewById(R.id.gysdk_pull_webview)).getRefreshableView();
	}

	@Override
	public int getLayoutId() {
		return R.layout.gysdk_webview;
	}

	@Override
	public void onResult(int status, String content) {
		if (status == STATE_ACTIVE) {
			errorText = "";
			((TextView) loadingView).setText(R.string.gysdk_page_loading);
			loadingLayout.setOnClickListener(new NoOpClickListener(this));
			showLoading();
		} else if (status == STATE_IDLE) {
			// A failed load finishes too: its error stays shown
			if (errorText.length() == 0) {
				hideLoading();
			}
			setTitle(content);
		} else {
			errorText = content;
			((TextView) loadingView).setText(getString(R.string.gysdk_page_error, errorText));
			loadingLayout.setOnClickListener(new RefreshClickListener(this));
			showLoading();
		}
	}

	@Override
	public void setTitle(String text) {
		titleText = text;
		webViewConfig.setPageTitle(text);
		webViewConfig.setTitle(text);
	}

	@Override
	public void setLeftButton(String icon, boolean clickable, String action) {
		webViewConfig.setLeftButton(icon, clickable, scriptListener(action));

	}

	public void setPageVisible(boolean visible) {
		this.pageVisible = visible;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && ((YTFragmentActivity) activity).getTopVisibleFragment() == this
				&& webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return false;
	}


	@Override
	protected void initViews() {
		bindView(getView());
		webViewConfig = new WebViewConfig(activity, bottomBar);
		pageLoader = new LoadingDialog(activity, R.style.dialog);
		listView = new ListView(activity);
		listView.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
				getResources().getStringArray(R.array.gysdk_webview_menu)));
		popupWindow = new PopupWindow(listView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);


	}

	@Override
	public void setMessage(String text) {
		hintText = text;
		Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void setRightButton(String icon, boolean clickable, String action) {
		webViewConfig.setRightButton(icon, clickable, scriptListener(action));

	}



	@Override
	protected void initListeners() {
		webViewConfig.setLeftButton(getString(R.string.gysdk_back), true, new BackClickListener(this));
		webViewConfig.setRightButton(getString(R.string.gysdk_dialog_close), true, new CloseClickListener(this));
		webViewConfig.setListener(this);
		listView.setOnItemClickListener(new ListItemClickListener(this));
	}
	


	@Override
	protected void initData() {
		String url = getArguments() == null ? null : getArguments().getString("URL");
		if (url == null) {
			url = Codec.encodeValue(GlobalConfig.indexPage);
		}
		if (!url.startsWith("http")) {
			// Local pages come encoded: a path under file:/// or one relative to the bundled www
			url = Codec.decodeValue(url);
			url = url.startsWith("android_asset/") ? "file:///" + url : GlobalConfig.assetBaseUrl + url;
		}
		currentUrl = url;
		GlobalConfig.currentUrl = url;
		webViewConfig.setPageUrl(url);
		bridgePlugin = new WebViewRefresher(activity, (PullToRefreshWebView) rootView.findViewById(R.id.gysdk_pull_webview));
		nativePlugin = new NativePlugin(activity, webView, pageLoader, this);
		calendarPlugin = new CalendarPlugin(activity, webView);
		keyBoardPlugin = new KeyBoardPlugin(activity, webView);
		webViewManager = new WebViewManager(activity, webView, nativePlugin);
		webViewManager.setCallback(this);
		webViewManager.setResourceCache(ResourceCache.getInstance(activity));
		webViewManager.addJavascriptInterface(nativePlugin, "NativePlugin");
		webViewManager.addJavascriptInterface(bridgePlugin, "RefreshPlugin");
		webViewManager.addJavascriptInterface(calendarPlugin, "CalendarPlugin");
		webViewManager.addJavascriptInterface(keyBoardPlugin, "KeyBoardPlugin");
		webViewManager.setCookies(HttpUtil.getCookies());
		webView.loadUrl(url);
	}

	@Override
	protected void showLoading() {
		this.loadingLayout.setVisibility(View.VISIBLE);

	}

	@Override
	protected void hideLoading() {
		this.loadingLayout.setVisibility(View.GONE);

	}

	/** Runs the page's script on a click, or takes no click without one. */
	private View.OnClickListener scriptListener(final String action) {
		return action == null ? null : new View.OnClickListener() {
			public void onClick(View view) {
				webView.loadUrl("javascript:" + action);
			}
		};
	}

	/** Leaves this page: back to the page under it, or out of the SDK from the first. */
	void closePage() {
		YTFragmentActivity host = (YTFragmentActivity) getActivity();
		if (host.getBackStackCount() > 0) {
			host.popFragment();
		} else {
			host.finish();
		}
	}

	public void refresh() {
		webView.reload();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			imagePath = data != null && data.getData() != null ? data.getData().getPath() : cameraPath;
			Logger.info("WebViewFragment", "image " + imagePath);
		}
		
	}
	
	@Override
	public void onClick(View view) {
		popupWindow.showAsDropDown(bottomBar);
	}

	
	
	

	@Override
	public void onDestroyView() {
		if (receiver != null) {
			activity.unregisterReceiver(receiver);
			receiver = null;
		}
		popupWindow.dismiss();
		webView.destroy();
		super.onDestroyView();

	}
	@Override
	public void onEvent(Object event) {
		Logger.debug("WebViewFragment", "onEvent " + event);
	}



	@Override
	public void onStart() {
		super.onStart();
		if (receiver == null) {
			receiver = new MyReceiver(new ReceiverListener(this));
			activity.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		}
	}



	
}
