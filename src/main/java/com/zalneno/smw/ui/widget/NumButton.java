/*
 * Plain Button subclass with only the inflation constructor, so it is created from layout XML and
 * adds no behaviour.
 */
package com.zalneno.smw.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A title-bar button: text or an icon set as a compound drawable.
 */
public class NumButton extends Button {

    public NumButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
