package com.zalneno.smw.utils;

import android.content.Context;

/**
 * Screen measures.
 */
public class UIUtil {

    public static int dip2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
