/*
 * Keeps a list of strings, the selected index and a drag offset. Touch moves change the offset and
 * step the index, onDraw paints the rows around the index shifted by the offset, and lifting the
 * finger snaps the offset back to 0. setData and refreshData replace the list and keep the index
 * in range.
 */
package com.brivatra.job.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * One column of texts; dragging moves the entry in the middle row, which is the selected one.
 * onChanged reports each entry the middle row passes, onSelected the entry it rests on when the
 * finger lifts. setDefault selects without telling the listener.
 */
public class WheelView extends View {
    /**
     * Natural height of the view in rows: the selected row plus two above and two below it.
     */
    private static final int VISIBLE_ROWS = 5;

    public interface OnSelectListener {
        void onSelected(int index, String item);

        void onChanged(int index, String item);
    }

    private ArrayList<String> data = new ArrayList<>();
    private int selected;
    /**
     * Pixel shift of the rows while dragging, where positive moves them down. The move loops keep
     * it within half a row, except at either end of the list.
     */
    private float offset;
    private float lastY;
    private final int rowHeight;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnSelectListener listener;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // Rows are 36dp high and text is 15dp, both converted to pixels with the screen density.
        rowHeight = (int) (36 * density);
        paint.setTextSize(15 * density);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    public void setData(ArrayList<String> data) {
        refreshData(data);
    }

    public void refreshData(ArrayList<String> data) {
        this.data = data;
        // Keeps the old index if it is still in range, otherwise uses the last entry; an empty
        // list gives 0, for which getSelectedText returns an empty string.
        selected = Math.max(0, Math.min(selected, data.size() - 1));
        offset = 0;
        invalidate();
    }

    public void setDefault(int index) {
        if (index >= 0 && index < data.size()) {
            selected = index;
            offset = 0;
            invalidate();
        }
    }

    public int getSelected() {
        return selected;
    }

    public String getSelectedText() {
        return selected < data.size() ? data.get(selected) : "";
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height asks for five rows (180dp at 36dp each) unless the parent's spec limits or
        // fixes it.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(rowHeight * VISIBLE_ROWS, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f + offset;
        // Half of ascent plus descent; subtracting it puts the text's visual middle on the row's
        // centre line instead of its baseline.
        float textShift = (paint.descent() + paint.ascent()) / 2;
        // One extra row beyond each visible edge is drawn, so a row sliding in during a drag is
        // already painted; indexes outside the list are skipped.
        for (int i = selected - VISIBLE_ROWS / 2 - 1; i <= selected + VISIBLE_ROWS / 2 + 1; i++) {
            if (i < 0 || i >= data.size()) {
                continue;
            }
            paint.setColor(i == selected ? Color.BLACK : Color.GRAY);
            canvas.drawText(data.get(i), getWidth() / 2f, centerY + (i - selected) * rowHeight - textShift, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Stops a scrolling parent from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                // Dragging down brings the entries above into the middle row, and up the ones below
                while (offset > rowHeight / 2f && selected > 0) {
                    selected--;
                    // With 36px rows, an offset of 40 steps one entry up and leaves 4, so the
                    // drawn rows do not jump.
                    offset -= rowHeight;
                    changed();
                }
                while (offset < -rowHeight / 2f && selected < data.size() - 1) {
                    selected++;
                    offset += rowHeight;
                    changed();
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Snapping to 0 drops any leftover part of a row; the entry now in the middle row
                // is the one reported.
                offset = 0;
                invalidate();
                if (listener != null && selected < data.size()) {
                    listener.onSelected(selected, data.get(selected));
                }
                break;
        }
        // Consuming every event keeps the later moves and the final up of the gesture coming to
        // this view.
        return true;
    }

    private void changed() {
        if (listener != null) {
            listener.onChanged(selected, data.get(selected));
        }
    }
}
