/*
 * A weather header that differs from ServiceWeatherView only in asking for the new-style stub
 * layout.
 */
package com.zalneno.smw.service.module;

import android.content.Context;
import android.view.View;

/**
 * The weather header in the new style (styles 35 and 36).
 */
public class ServiceNewWeatherView extends ServiceWeatherView {

    public static class Params extends ServiceWeatherView.StyledParams {
    }

    public ServiceNewWeatherView(Context context, String from) {
        super(context, from);
    }

    public ServiceNewWeatherView(View root, String from) {
        super(root, from);
    }

    @Override
    protected boolean newStyle() {
        // Read through initViews inside the superclass constructor, so it must stay a constant. It
        // is only used when no root view is given.
        return true;
    }
}
