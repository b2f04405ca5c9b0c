/*
 * Dialog that shows the gysdk_loading_dialog layout in the given theme; the layout is set in the
 * constructor, so the dialog is ready to show once created.
 */
package com.brinevik.gysdk.lifeservice.util;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.brinevik.basic.R;

public class LoadingDialog extends Dialog {
    private Context context;
    private TextView messageView;

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        setupViews();
    }

    private void setupViews()  {
        setContentView(R.layout.gysdk_loading_dialog);
        messageView = (TextView) findViewById(R.id.gysdk_loading_message);
    }


}
