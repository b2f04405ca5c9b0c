/*
 * Subclasses build root themselves, and the group view that holds them forwards its resume, pause
 * and destroy; resUtil is looked up once from the context passed in.
 */
package com.zalneno.smw.service.module;

import android.content.Context;
import android.view.View;

import com.zalneno.smw.utils.ResUtil;

/**
 * Base of a part shown inside a group view (a page of a banner, say): its root and lifecycle.
 */
public abstract class BaseView {

    protected Context context;
    protected View root;
    protected ResUtil resUtil;

    public BaseView(Context context) {
        this.context = context;
        this.resUtil = ResUtil.getResofR(context);
    }

    public View getView() {
        return root;
    }

    public abstract void onResume();

    public abstract void onPause();

    public abstract void onDestroy();
}
