package com.brinevik.gysdk.lifeservice.webview;

import android.content.Context;
import android.view.View;

import com.brinevik.gysdk.lifeservice.bottombar.BottomBarView;

public class WebViewConfig extends BottomBarView {
	
	private String pageTitle = "";
	private String pageUrl = "";
	
	private String homeAction = "";
	public String getPageTitle() {
		return pageTitle;
	}

	public String getPageUrl() {
		return pageUrl;
	}

	public void setPageTitle(String pageTitle) {
		this.pageTitle = pageTitle;
	}
	
	public String getHomeAction() {
		return homeAction;
	}


	public void setPageUrl(String pageUrl) {
		this.pageUrl = pageUrl;
	}
	
	public void setHomeAction(String action) {
		this.homeAction = action;
	}

	public WebViewConfig(Context context, View layoutView) {
		super(context, layoutView);
		this.homeAction = "gotoHomePage()";
	}

}
