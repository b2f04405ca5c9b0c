/*
 * ImageView that paints a red dot over its image while a flag is set; the setter invalidates, so
 * the dot appears or goes at once.
 */
package com.zalneno.smw.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image with an optional red ball in its top right corner (unread messages).
 */
public class NumImageView extends ImageView {

    private boolean showRedBall;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public NumImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.RED);
    }

    public void setShowRedBall(boolean flag) {
        showRedBall = flag;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showRedBall) {
            // The radius is a tenth of the width and the centre sits one radius in from the top
            // and right, so the dot touches both edges: a 100 px wide view gets a 10 px radius
            // centred at (90, 10).
            float r = getWidth() / 10f;
            canvas.drawCircle(getWidth() - r, r, r, paint);
        }
    }
}
