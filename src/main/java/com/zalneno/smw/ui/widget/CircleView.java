/*
 * Shows a drawable centered and unscaled, and spins it with an endless linear rotation from
 * startRender until stopRender.
 */
package com.zalneno.smw.ui.widget;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

/**
 * A loading spinner: the given image turning round while rendering.
 */
public class CircleView extends ImageView {

    public CircleView(Context context, int drawableRes) {
        super(context);
        setImageResource(drawableRes);
        setScaleType(ScaleType.CENTER);
    }

    public void startRender() {
        // A pivot of 0.5 of the view's own size turns it about its center.
        RotateAnimation turn = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        // One full turn per second; the linear interpolator keeps the speed even, so repeats join
        // without a pause.
        turn.setDuration(1000);
        turn.setRepeatCount(Animation.INFINITE);
        turn.setInterpolator(new LinearInterpolator());
        // A second call replaces the running animation with a new one.
        startAnimation(turn);
    }

    public void stopRender() {
        clearAnimation();
    }
}
