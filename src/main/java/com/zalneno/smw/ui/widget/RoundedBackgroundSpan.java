/*
 * Replacement span that paints its text over a filled round-cornered rectangle. Both colours and a
 * 4 dp corner radius are resolved once, when the span is built.
 */
package com.zalneno.smw.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

/**
 * Text drawn on a rounded badge. The colours are colour resources.
 */
public class RoundedBackgroundSpan extends ReplacementSpan {

    private final int textColor;
    private final int backgroundColor;
    private final float radius;

    public RoundedBackgroundSpan(Context context, int textColorRes, int backgroundColorRes) {
        textColor = context.getResources().getColor(textColorRes);
        backgroundColor = context.getResources().getColor(backgroundColorRes);
        // 4 dp in pixels: at density 2 the radius is 8 px.
        radius = 4 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // The width is the measured text alone, with no padding, and the font metrics are left
        // untouched, so the line height stays as it was.
        return Math.round(paint.measureText(text, start, end));
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // The badge spans the line from top to bottom and is exactly as wide as getSize reported.
        // The background is filled first and the text drawn over it at baseline y, both with the
        // paint passed in, whose colour is changed here.
        RectF badge = new RectF(x, top, x + paint.measureText(text, start, end), bottom);
        paint.setColor(backgroundColor);
        canvas.drawRoundRect(badge, radius, radius, paint);
        paint.setColor(textColor);
        canvas.drawText(text, start, end, x, y, paint);
    }
}
