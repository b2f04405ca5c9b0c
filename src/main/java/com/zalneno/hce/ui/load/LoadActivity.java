/*
 * Sets up the plain page with a 充值 (recharge) title and a back button that just finishes the
 * activity. The note's text is chosen once, in onCreate, so it does not follow connectivity
 * changes while the page is open.
 */
package com.zalneno.hce.ui.load;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.z012.zjg.R;
import com.zalneno.hce.utils.NetUtils;

/**
 * Recharge of the citizen card: it asks for the card, or says that a network is needed first.
 */
public class LoadActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plain_page);
        ((TextView) findViewById(R.id.plain_title)).setText("充值");
        findViewById(R.id.plain_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView note = (TextView) findViewById(R.id.plain_note);
        note.setVisibility(View.VISIBLE);
        // When connected, the note asks for the card to be held to the back of the phone;
        // otherwise it asks the user to check network settings.
        note.setText(NetUtils.isNetworkAvailable(this) ? "请将市民卡贴近手机背面进行充值" : "网络不可用，请检查网络设置");
    }
}
