package com.brinevik.gysdk.lifeservice.webview;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brinevik.gysdk.lifeservice.plugin.NativePlugin;
import com.brinevik.http.Codec;
import com.brinevik.log.Logger;

import java.util.List;

import org.apache.http.cookie.Cookie;

public class WebViewManager {
	
	Context context;
	WebView webView;
	private List<Cookie> cookies = null;
	private NativePlugin nativePlugin = null;
	ActionCallback callback = null;
	ResourceCache resourceCache;
	
	private WebViewClient pageClient = new PageLoadClient(this);
	
	public WebViewManager(Context context, WebView webView, NativePlugin nativePlugin){
		this.context = context;
		this.webView = webView;
		this.nativePlugin = nativePlugin;
		init();
	}
	
	private void init(){
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setAllowFileAccess(true);
		settings.setDefaultTextEncodingName("UTF-8");
		setupClient();
	}
	
	private void setupClient(){
		webView.setWebViewClient(pageClient);
		webView.setWebChromeClient(new WebChromeClient());
	}
	
	private void syncCookies(List<Cookie> cookies) {
        CookieSyncManager.createInstance(this.context);
        CookieManager cookieMgr = CookieManager.getInstance();
        
        if (cookies != null) {
            for (int i = 0;i<cookies.size();i++) {
                String cookieString = cookies.get(i).getName() + "=" + cookies.get(i).getValue() + ";domain=" + cookies.get(i).getDomain();
                cookieMgr.setCookie(Codec.getStoredValue(), cookieString);
                Logger.warn("YTWebViewManage", "sessionstring----->" + cookies.get(i).getName() + ";domain=" + cookies.get(i).getDomain());
            }
            CookieSyncManager.getInstance().sync();
        } else {
        	cookieMgr.removeAllCookie();
        	cookieMgr.removeSessionCookie();
            CookieSyncManager.getInstance().sync();
        }
    }


	public void setResourceCache(ResourceCache resourceCache) {
		this.resourceCache = resourceCache;
	}

	public void setCallback(ActionCallback callback) {
		this.callback = callback;
	}


	public void addJavascriptInterface(Object jsObject, String name) {	
		webView.addJavascriptInterface(jsObject, name);

	}


	public void setCookies(List<Cookie> cookies) {
		this.cookies = cookies;
		syncCookies(cookies);
	}
	
}
