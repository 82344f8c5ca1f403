// Stands in for Timeline-View's TimelineView: a round marker with the line above and below it; the
// first row has no line above, the last none below.
package com.github.vipulasri.timelineview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class TimelineView extends View {
    public static final int NORMAL = 0, BEGIN = 1, END = 2, ONLYONE = 3;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private boolean lineAbove = true, lineBelow = true;

    public TimelineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float dp = context.getResources().getDisplayMetrics().density;
        radius = 6 * dp;
        // Colour, marker size and line width are fixed here, while the library's TimelineView
        // reads them from its XML attributes.
        paint.setColor(0xff999999);
        paint.setStrokeWidth(2 * dp);
        setMinimumWidth((int) (4 * radius));
    }

    /** Line type of the row at position among total rows. */
    public static int getTimeLineViewType(int position, int total) {
        if (total == 1) return ONLYONE;
        if (position == 0) return BEGIN;
        if (position == total - 1) return END;
        return NORMAL;
    }

    public void initLine(int viewType) {
        lineAbove = viewType == NORMAL || viewType == END;
        lineBelow = viewType == NORMAL || viewType == BEGIN;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float x = getWidth() / 2f, y = getHeight() / 2f;
        if (lineAbove) canvas.drawLine(x, 0, x, y - radius, paint);
        if (lineBelow) canvas.drawLine(x, y + radius, x, getHeight(), paint);
        canvas.drawCircle(x, y, radius, paint);
    }
}
