/*
 * A dialog listing two share targets. Item 0 opens an SMS composer with the invitation text, and
 * item 1 opens a chooser of apps that take plain text. Either way the dialog closes once the
 * activity starts.
 */
package com.zalneno.smw.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.z012.zjg.R;

/**
 * The share board: the ways to pass the app on to a friend (a text message, or any app that
 * takes text); picking one hands the invitation to it and closes the board.
 */
public class CustomShareBoard extends Dialog {

    private static final String[] TARGETS = {"短信", "更多"};

    public CustomShareBoard(final Activity activity) {
        super(activity);
        setTitle("分享给好友");
        ListView list = new ListView(activity);
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, TARGETS));
        setContentView(list);
        // Built once, from the app's name resource.
        final String text = "推荐你使用" + activity.getString(R.string.app_name);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent;
                // Positions follow the order of TARGETS; any position other than 0 takes the
                // chooser path.
                if (position == 0) {
                    // smsto: with no number leaves the recipient to the user, and sms_body fills
                    // in the message.
                    intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
                    intent.putExtra("sms_body", text);
                } else {
                    // Wrapping the intent in createChooser shows the picker every time.
                    intent = Intent.createChooser(new Intent(Intent.ACTION_SEND).setType("text/plain")
                            .putExtra(Intent.EXTRA_TEXT, text), "分享给好友");
                }
                activity.startActivity(intent);
                dismiss();
            }
        });
    }
}
