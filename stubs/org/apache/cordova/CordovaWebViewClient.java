package org.apache.cordova;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for Apache Cordova 3.x's org.apache.cordova.CordovaWebViewClient: keeps file:, about:,
 * data: and the internal whitelist's http(s) origins in the web view, hands the external
 * whitelist's and other schemes (tel:, market:, ...) to the system and blocks the rest, gives a
 * page without cordova.js the page half of the bridge, and reports load errors to the host.
 */
public class CordovaWebViewClient extends WebViewClient {

    private static final String TAG = "CordovaWebViewClient";
    /** cordova.exec and cordova.callbackFromNative over _cordovaNative, then "deviceready". */
    static final String BRIDGE_JS = "if(!window.cordova){window.cordova=(function(){var c={},n=0;return{"
            + "exec:function(s,f,sv,a,g){var id=sv+(n++);c[id]={s:s,f:f};_cordovaNative.exec(sv,a,id,JSON.stringify(g||[]));},"
            + "callbackFromNative:function(id,ok,st,g,k){var b=c[id];if(b){var fn=ok?b.s:b.f;if(fn)fn.apply(null,g);if(!k)delete c[id];}}"
            + "};})();document.dispatchEvent(new Event('deviceready'));}";

    protected final CordovaInterface cordova;
    protected final CordovaWebView appView;

    public CordovaWebViewClient(CordovaInterface cordova, CordovaWebView view) {
        this.cordova = cordova;
        this.appView = view;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // No plug-in is asked first here, whereas Cordova 3.x offers each URL to its plug-ins'
        // onOverrideUrlLoading before these checks.
        if (url.matches("(?is)(file|javascript|about|data):.*") || (url.matches("(?is)https?:.*")
                && appView.internalWhitelist != null && appView.internalWhitelist.isUrlWhiteListed(url))) {
            return false;
        }
        if (url.startsWith("http") && (appView.externalWhitelist == null || !appView.externalWhitelist.isUrlWhiteListed(url))) {
            LOG.w(TAG, "Blocked a navigation to " + url);
            return true;
        }
        try {
            cordova.getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            LOG.e(TAG, "Error loading url " + url, e);
        }
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Only the progress moves here, whereas Cordova 3.x also resets its bridge and posts
        // onPageStarted to the plug-ins.
        appView.onTopBarProgress(0);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        appView.onTopBarProgress(100);
        view.evaluateJavascript(BRIDGE_JS, null);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        JSONObject data = new JSONObject();
        try {
            data.put("errorCode", errorCode);
            data.put("description", description);
            data.put("url", failingUrl);
        } catch (JSONException e) {
            LOG.e(TAG, "onReceivedError", e);
        }
        cordova.onMessage("onReceivedError", data);
    }
}
