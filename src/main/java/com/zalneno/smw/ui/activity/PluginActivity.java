package com.zalneno.smw.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.z012.zjg.R;

/**
 * A service or article page: the address in the extra "url" in a web view, under a title bar
 * with the extra "title" when "display_top_bar" is set.
 */
public class PluginActivity extends BaseActivity {

    protected WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plain_page);
        findViewById(R.id.plain_grid).setVisibility(View.GONE);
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
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        content.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
