/*
 * Grid view that lays out at the full height of all its rows and paints optional separator lines
 * over its cells. The caller sets colour and stroke width on the shared paint, then picks lines
 * with the mode bits. Each draw pass reads the mode and paints the lines on top of the children
 * already drawn.
 */
package com.zalneno.smw.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * A grid that takes the full height of its rows (for use inside a scrolling page) and can draw
 * lines between its cells. Grid mode: 0 no lines, 1 lines between rows, 2 lines between columns,
 * 3 both.
 */
public class ExtendGridview extends GridView {

    private final Paint linePaint = new Paint();
    private int gridMode;

    public ExtendGridview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Colour and width changes show at the next redraw; setGridMode is the setter that
     * invalidates.
     */
    public void setGridColor(int color) {
        linePaint.setColor(color);
    }

    public void setGridLineWidth(int width) {
        linePaint.setStrokeWidth(width);
    }

    public void setGridMode(int mode) {
        gridMode = mode;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The AT_MOST spec with a huge size lets GridView measure every row instead of clipping to
        // the parent. The size is shifted right by two because a MeasureSpec keeps its mode in the
        // top two bits.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (int i = 0; i < getChildCount(); i++) {
            View cell = getChildAt(i);
            // Bit 1 of the mode draws a bottom edge and bit 2 a right edge, so mode 3 gives every
            // cell an L-shaped border. The coordinates are the child's bounds in this view, so
            // only attached cells get lines.
            if ((gridMode & 1) != 0) {
                canvas.drawLine(cell.getLeft(), cell.getBottom(), cell.getRight(), cell.getBottom(), linePaint);
            }
            if ((gridMode & 2) != 0) {
                canvas.drawLine(cell.getRight(), cell.getTop(), cell.getRight(), cell.getBottom(), linePaint);
            }
        }
    }
}
