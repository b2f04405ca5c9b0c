/*
 * Draws a row of round page indicators. setNum rebuilds one dot view per page and selects the
 * first one. setSelect repaints every dot: opaque white for the chosen index and half-transparent
 * white for the rest.
 */
package com.zalneno.smw.views;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The dots under a carousel: one per page, the current one highlighted.
 */
public class PageViewLayout extends LinearLayout {

    private static final int COLOR_SELECTED = 0xFFFFFFFF;
    private static final int COLOR_NORMAL = 0x80FFFFFF;

    public PageViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setNum(int num) {
        removeAllViews();
        // Each dot is a 6 dp square rounded to pixels, with half a dot of margin on each side, so
        // the gap between dots equals one dot width. At density 2 a dot is 12 px with 6 px
        // margins.
        int size = Math.round(6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < num; i++) {
            View dot = new View(getContext());
            LayoutParams lp = new LayoutParams(size, size);
            lp.setMargins(size / 2, 0, size / 2, 0);
            addView(dot, lp);
        }
        setSelect(0);
    }

    public int getSize() {
        return getChildCount();
    }

    public void setSelect(int index) {
        // An index outside 0 to count-1 leaves every dot in the normal colour.
        for (int i = 0; i < getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == index ? COLOR_SELECTED : COLOR_NORMAL);
            getChildAt(i).setBackground(dot);
        }
    }
}
