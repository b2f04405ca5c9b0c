package com.brinevik.gysdk.lifeservice.webview;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.bangcle.andJni.JniLib1494237034;
import com.brinevik.android.fragment.BaseFragment2;
import com.brinevik.basic.R;
import com.brinevik.gysdk.lifeservice.bottombar.BottomBarCallback;
import com.brinevik.gysdk.lifeservice.util.LoadingDialog;
import com.brinevik.gysdk.lifeservice.plugin.CalendarPlugin;
import com.brinevik.gysdk.lifeservice.plugin.KeyBoardPlugin;
import com.brinevik.gysdk.lifeservice.plugin.NativePlugin;
import com.brinevik.gysdk.lifeservice.plugin.WebViewRefresher;
import com.brinevik.gysdk.lifeservice.receiver.MyReceiver;

public class WebViewFragment extends BaseFragment2 implements View.OnClickListener, BottomBarCallback, ActionCallback {
	
	public static int STATE_ACTIVE = 2;
	public static int STATE_IDLE = 1;
	
	private String currentUrl;
	private String hintText;
	private String subtitleText;
	private String titleText;
	private View rootView,loadingView;
	private WebView webView;
	private LinearLayout bottomBar;
	private RelativeLayout loadingLayout;
	private WebViewConfig webViewConfig;
	private boolean pageVisible;
	private LoadingDialog pageLoader;
	
	private String errorText;

	private String cameraPath = "";
	private String imagePath = "";

	private ListView listView;
	private PopupWindow popupWindow;
	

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
		JniLib1494237034.cV(new Object[]{this, view, 333});
	}

	@Override
	public int getLayoutId() {
		return R.layout.gysdk_webview;
	}

	@Override
	public void onResult(int status, String content) {
		JniLib1494237034.cV(new Object[]{this, Integer.valueOf(status),content, Integer.valueOf(318)});
	}

	@Override
	public void setTitle(String text) {
		JniLib1494237034.cV(new Object[]{this, text, Integer.valueOf(319)});
	}

	@Override
	public void setLeftButton(String icon, boolean clickable, String action) {
		JniLib1494237034.cV(new Object[]{this, icon, Boolean.valueOf(clickable),action, Integer.valueOf(320)});

	}

	public void setPageVisible(boolean visible) {
		this.pageVisible = visible;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return JniLib1494237034.cZ(new Object[]{this, Integer.valueOf(keyCode), event,Integer.valueOf(321)});
	}


	@Override
	protected void initViews() {
		JniLib1494237034.cV(new Object[]{this, Integer.valueOf(322)});


	}

	@Override
	public void setMessage(String text) {
		JniLib1494237034.cV(new Object[]{this, text, Integer.valueOf(323)});
	}

	@Override
	public void setRightButton(String icon, boolean clickable, String action) {
		JniLib1494237034.cV(new Object[]{this, icon, Boolean.valueOf(clickable),action, Integer.valueOf(324)});

	}



	@Override
	protected void initListeners() {
		JniLib1494237034.cV(new Object[]{this, Integer.valueOf(325)});		

	}
	


	@Override
	protected void initData() {
		JniLib1494237034.cV(new Object[]{this, Integer.valueOf(326)});	
	}

	@Override
	protected void showLoading() {
		this.loadingLayout.setVisibility(View.VISIBLE);

	}

	@Override
	protected void hideLoading() {
		this.loadingLayout.setVisibility(View.GONE);

	}

	public void refresh() {
		JniLib1494237034.cV(new Object[]{this, Integer.valueOf(327)});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		JniLib1494237034.cV(new Object[]{this, Integer.valueOf(requestCode), Integer.valueOf(resultCode),data, Integer.valueOf(328)});

		
	}
	
	@Override
	public void onClick(View view) {
		JniLib1494237034.cV(new Object[]{this, view, Integer.valueOf(329)});

	}

	
	
	

	@Override
	public void onDestroyView() {
		JniLib1494237034.cV(new Object[]{this, Integer.valueOf(330)});


	}
	@Override
	public void onEvent(Object event) {
		JniLib1494237034.cV(new Object[]{this, event, Integer.valueOf(331)});

	}



	@Override
	public void onStart() {
		JniLib1494237034.cV(new Object[]{this, Integer.valueOf(332)});
	}



	
}
