package org.apache.cordova;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Stand-in for Apache Cordova 3.x's org.apache.cordova.CordovaChromeClient: shows the page's
 * load progress on the web view's top bar.
 */
public class CordovaChromeClient extends WebChromeClient {

    protected final CordovaWebView appView;

    public CordovaChromeClient(CordovaInterface cordova, CordovaWebView view) {
        this.appView = view;
    }

    /**
     * This stub handles only progress, while Cordova's client also shows the page's alert, confirm
     * and prompt.
     */
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        appView.onTopBarProgress(newProgress);
    }
}
