package com.zalneno.smw.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * The "get the code" button: start() disables it for 60 seconds, showing the seconds left, then
 * gives back its text and its clicks.
 */
public class CountdownButton extends Button {

    private static final int SECONDS = 60;

    private int left;
    private CharSequence label;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (left <= 0) {
                setText(label);
                setEnabled(true);
                return;
            }
            setText(left + "秒后重新获取");
            left--;
            postDelayed(this, 1000);
        }
    };

    public CountdownButton(Context context) {
        super(context);
    }

    public CountdownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        removeCallbacks(tick);
        if (isEnabled()) {
            label = getText();
        }
        left = SECONDS;
        setEnabled(false);
        tick.run();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
