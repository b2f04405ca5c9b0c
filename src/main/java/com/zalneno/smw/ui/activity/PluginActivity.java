/*
 * Hosts a Cordova web view that loads an address from the intent, with an optional title bar, and
 * serves as the CordovaInterface the plug-ins call into. Plug-ins from config.xml that start
 * activities register through startActivityForResult, and the single pending plug-in receives the
 * next activity result. The web view follows the activity lifecycle through handlePause,
 * handleResume and handleDestroy, and back navigation walks the page history before closing the
 * screen.
 */
package com.zalneno.smw.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.z012.zjg.R;

import org.apache.cordova.ConfigXmlParser;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A service or article page: the address in the extra "url" in a web view, under a title bar
 * with the extra "title" when "display_top_bar" is set. The page reaches the app through the
 * Cordova plug-ins of res/xml/config.xml (DFHPlugin), this activity being their CordovaInterface.
 */
public class PluginActivity extends BaseActivity implements CordovaInterface {

    protected CordovaWebView webView;
    /** The plug-in waiting for the result of an activity it started. */
    CordovaPlugin activityResultCallback;
    /**
     * This pool is what getThreadPool hands to plug-ins for background work, and it is shut down
     * together with the activity.
     */
    private final ExecutorService threadPool = Executors.newCachedThreadPool();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plain_page);
        findViewById(R.id.plain_grid).setVisibility(View.GONE);
        // The bar is shown unless the extra is explicitly false, so callers have to opt out of it.
        findViewById(R.id.plain_top_bar).setVisibility(
                getIntent().getBooleanExtra("display_top_bar", true) ? View.VISIBLE : View.GONE);
        ((TextView) findViewById(R.id.plain_title)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.plain_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        FrameLayout content = (FrameLayout) findViewById(R.id.plain_content);
        content.setVisibility(View.VISIBLE);
        ConfigXmlParser parser = new ConfigXmlParser();
        parser.parse(this);
        webView = new CordovaWebView(this);
        // Plug-in entries, whitelists and preferences all come from the parsed config.xml, so a
        // plug-in the page calls must be listed there.
        webView.init(this, webView.makeWebViewClient(this), webView.makeWebChromeClient(this), parser.getPluginEntries(),
                parser.getInternalWhitelist(), parser.getExternalWhitelist(), parser.getPreferences());
        content.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        String url = getIntent().getStringExtra("url");
        // Without a url the web view stays empty, although the activity still opens.
        if (url != null) {
            webView.loadUrlIntoView(url, true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.handlePause(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.handleResume(true, false);
    }

    @Override
    protected void onDestroy() {
        // The web view is destroyed before the pool shuts down, so its teardown can still use
        // plug-ins that rely on the pool.
        webView.handleDestroy();
        threadPool.shutdown();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The field is cleared before dispatch so that a plug-in starting another activity inside
        // its handler can register again without being overwritten here.
        CordovaPlugin callback = activityResultCallback;
        activityResultCallback = null;
        if (callback != null) {
            callback.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public void startActivityForResult(CordovaPlugin command, Intent intent, int requestCode) {
        // Only one plug-in can wait at a time: a second call before the result arrives replaces
        // the first, and the first never receives its result.
        setActivityResultCallback(command);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void setActivityResultCallback(CordovaPlugin plugin) {
        activityResultCallback = plugin;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public Object onMessage(String id, Object data) {
        // Plug-in messages are ignored, and every message gets null as its reply.
        return null;
    }

    @Override
    public ExecutorService getThreadPool() {
        return threadPool;
    }

    @Override
    public void onBackPressed() {
        // Back steps through the page's own history first, and only closes the activity once there
        // is no earlier page to return to.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
