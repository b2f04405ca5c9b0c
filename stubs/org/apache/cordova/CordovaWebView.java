package org.apache.cordova;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import org.json.JSONObject;

import java.util.List;

/**
 * Stand-in for the customised Cordova 3.x org.apache.cordova.CordovaWebView: a WebView that runs
 * the plug-ins of config.xml for its page. The page calls {@link #exec} (exposed to it as
 * "_cordovaNative", the name cordova.js looks for) and gets each answer as a call of
 * cordova.callbackFromNative(id, success, status, [message], keepCallback). Its own additions:
 * setHandler (the host's handler, on which plug-ins run and answers are passed to the page) and
 * a top bar showing the page's load progress (displayTopBar).
 */
public class CordovaWebView extends WebView {

    public static final String TAG = "CordovaWebView";

    public PluginManager pluginManager;
    Whitelist internalWhitelist;
    Whitelist externalWhitelist;
    private Handler handler = new Handler(Looper.getMainLooper());
    private final ProgressBar topBar;
    private boolean topBarShown = true;

    public CordovaWebView(Context context) {
        super(context);
        topBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        topBar.setMax(100);
        int height = (int) (3 * context.getResources().getDisplayMetrics().density);
        addView(topBar, new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, 0, 0));
    }

    public void init(CordovaInterface cordova, CordovaWebViewClient webViewClient, CordovaChromeClient webChromeClient,
                     List<PluginEntry> pluginEntries, Whitelist internalWhitelist, Whitelist externalWhitelist,
                     CordovaPreferences preferences) {
        this.internalWhitelist = internalWhitelist;
        this.externalWhitelist = externalWhitelist;
        pluginManager = new PluginManager(this, cordova, pluginEntries);
        setWebViewClient(webViewClient);
        setWebChromeClient(webChromeClient);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        addJavascriptInterface(this, "_cordovaNative");
    }

    public CordovaWebViewClient makeWebViewClient(CordovaInterface cordova) {
        return new CordovaWebViewClient(cordova, this);
    }

    public CordovaChromeClient makeWebChromeClient(CordovaInterface cordova) {
        return new CordovaChromeClient(cordova, this);
    }

    /** The handler of the host's main thread, on which plug-ins run and answers reach the page. */
    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void displayTopBar(boolean show) {
        topBarShown = show;
        topBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    void onTopBarProgress(int progress) {
        topBar.setProgress(progress);
        topBar.setVisibility(topBarShown && progress < 100 ? View.VISIBLE : View.GONE);
    }

    /** Loads the URL; with recreatePlugins, the plug-ins of the page before are dropped. */
    public void loadUrlIntoView(String url, boolean recreatePlugins) {
        if (recreatePlugins) {
            pluginManager.init();
        }
        LOG.d(TAG, ">>> loadUrl(" + url + ")");
        // This stub loads at once, while Cordova's version also starts a load timeout that reports
        // an error to the page.
        loadUrl(url);
    }

    /**
     * The page's call of a plug-in action: service as named in config.xml, the id its answer
     * comes back under, and the arguments as a JSON array. Runs on the host's main thread.
     */
    @JavascriptInterface
    public String exec(final String service, final String action, final String callbackId, final String arguments) {
        // In this stub plug-ins run later on the handler's thread, while Cordova 3.x calls them at
        // once on the bridge thread and returns queued answers to the page.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (pluginManager != null) {
                    pluginManager.exec(service, action, callbackId, arguments);
                }
            }
        });
        return "";
    }

    /** Hands a plug-in's answer to the page's callback. */
    public void sendPluginResult(PluginResult result, String callbackId) {
        int status = result.getStatus();
        boolean success = status == PluginResult.Status.OK.ordinal() || status == PluginResult.Status.NO_RESULT.ordinal();
        // This stub always sends keepCallback as false, while Cordova passes on the result's own
        // keepCallback.
        final String js = "cordova.callbackFromNative(" + JSONObject.quote(callbackId) + "," + success + "," + status
                + ",[" + result.getMessage() + "],false);";
        handler.post(new Runnable() {
            @Override
            public void run() {
                evaluateJavascript(js, null);
            }
        });
    }

    private void fireDocumentEvent(String event) {
        evaluateJavascript("document.dispatchEvent(new Event('" + event + "'));", null);
    }

    public void handlePause(boolean keepRunning) {
        fireDocumentEvent("pause");
        if (pluginManager != null) {
            pluginManager.onPause(keepRunning);
        }
        if (!keepRunning) {
            pauseTimers();
        }
    }

    public void handleResume(boolean keepRunning, boolean activityResultKeepRunning) {
        fireDocumentEvent("resume");
        if (pluginManager != null) {
            pluginManager.onResume(keepRunning);
        }
        resumeTimers();
    }

    public void handleDestroy() {
        // This stub gives the page no destroy event, while Cordova first fires the onDestroy
        // channel of cordova.js.
        loadUrl("about:blank");
        if (pluginManager != null) {
            pluginManager.onDestroy();
        }
    }
}
