package com.brinevik.gysdk.lifeservice.util;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.bangcle.andJni.JniLib1494237034;

public class LoadingDialog extends Dialog {
    private Context context;
    private TextView messageView;

    /**
     * setupViews runs inside the constructor, after the superclass has applied the theme, so the
     * views exist before show is called.
     */
    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        setupViews();
    }

    // 方法体由加固后的原生库执行
    private void setupViews()  {
        JniLib1494237034.cV(new Object[]{this, 317});
    }


}
