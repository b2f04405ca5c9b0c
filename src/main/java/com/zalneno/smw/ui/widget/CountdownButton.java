/*
 * A button that, on start(), is disabled while a 60-second CountDownTimer shows the seconds left
 * on its text, then is enabled again with a retry label.
 */
package com.zalneno.smw.ui.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 获取验证码按钮: start() disables it for 60 seconds, counting down on its text, then it offers
 * to send the code again.
 */
public class CountdownButton extends Button {

    private CountDownTimer timer;

    public CountdownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        // Any running timer is cancelled first, so two timers never write the text at once.
        if (timer != null) {
            timer.cancel();
        }
        setEnabled(false);
        // 60000 ms in 1000 ms steps; the text shows whole seconds left, rounded down, so 59400 ms
        // shows 59.
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                setText((millisUntilFinished / 1000) + "秒后重新获取");
            }

            @Override
            public void onFinish() {
                setText("重新获取");
                setEnabled(true);
            }
        }.start();
    }
}
