/*
 * Builds an ACTION_SEND plain-text intent from the extras "title", "content" and "url", opens the
 * system chooser and finishes at once, so no layout is ever shown.
 */
package com.zalneno.smw.ui.activity;

import android.content.Intent;
import android.os.Bundle;

/**
 * 分享 (SHARED_CONTENT): offers the page's title, text and link to the apps that share text, then
 * closes.
 */
public class ShareActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        String title = in.getStringExtra("title");
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        // Content and link are joined by one space; for example, content "hi" and url "x" give "hi
        // x".
        send.putExtra(Intent.EXTRA_TEXT, in.getStringExtra("content") + " " + in.getStringExtra("url"));
        startActivity(Intent.createChooser(send, title));
        // finish() follows startActivity right away because the chooser is its own activity; this
        // one closes beneath it, so Back returns to the calling page.
        finish();
    }
}
