/*
 * Shows a single TextView built in code, with no layout file, whose text names the intent's
 * "articleId"; nothing is loaded or sent.
 */
package com.zalneno.smw.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

/**
 * 文章评论 (TO_COMMENT): the comment page of the article "articleId". No service in the app gives
 * comments, so the page says there are none yet.
 */
public class VoiceInfoArticleCommentPullListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView empty = new TextView(this);
        empty.setText("文章 " + getIntent().getStringExtra("articleId") + " 暂无评论");
        setContentView(empty);
    }
}
