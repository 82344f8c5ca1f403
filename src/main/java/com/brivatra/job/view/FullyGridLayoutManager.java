/*
 * Grid layout manager that sizes its RecyclerView to the content when a dimension isn't fixed by
 * the parent. onMeasure asks measureChild about every adapter position. measureChild takes a view
 * from the recycler, measures it, writes its size with margins into the shared childSize array and
 * hands the view back to the recycler. onMeasure then adds one cell per row along the scrolling
 * axis and takes item 0's size across it, so it assumes every cell matches the first.
 */
package com.brivatra.job.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class FullyGridLayoutManager extends GridLayoutManager {

    /**
     * Scratch output of measureChild, with width at index 0 and height at index 1, margins
     * included; it is overwritten for each position.
     */
    private int[] childSize = new int[2];
    final RecyclerView.State state = new RecyclerView.State();

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        final int widthMode = View.MeasureSpec.getMode(widthSpec);
        final int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);
        final int viewCount = getItemCount();
        int resultWidth = 0;
        int resultHeight = 0;
        final int spanCount = getSpanCount();

        // Only the first item of each row adds to the scrolling dimension. For example, vertical
        // with spanCount 3 and 7 items each 100 tall: rows start at i = 0, 3 and 6, so
        // resultHeight is 300, and the width is item 0's width.
        for (int i = 0; i < viewCount; i++) {
            measureChild(recycler, i,
                    View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                    childSize);
            if (getOrientation() == HORIZONTAL) {
                if (i % spanCount == 0) {
                    resultWidth += childSize[0];
                }

                if (i == 0) {
                    resultHeight = childSize[1];
                }
            } else {
                if (i % spanCount == 0) {
                    resultHeight += childSize[1];
                }
                if (i == 0) {
                    resultWidth = childSize[0];
                }
            }
        }
        // An EXACTLY spec keeps the parent's size, while AT_MOST and UNSPECIFIED both take the
        // summed content size, even past an AT_MOST limit.
        if (widthMode != View.MeasureSpec.EXACTLY) {
            widthSize = resultWidth;
        }

        if (heightMode != View.MeasureSpec.EXACTLY) {
            heightSize = resultHeight;
        }
        setMeasuredDimension(widthSize, heightSize);
    }


    // Measures a recycled child view and writes its size including margins into measuredDimension.
    private void measureChild(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec, int[] measuredDimension) {
        if ((position < getItemCount())) {
            // If getting or measuring a view throws, the exception is printed and swallowed.
            // childSize then keeps the previous position's values, or zeros for the first
            // position, and that still adds to the totals.
            try {
                View view = recycler.getViewForPosition(position);
                if (view != null) {
                    RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
                    int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                            getPaddingLeft() + getPaddingRight(), p.width);
                    int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                            getPaddingTop() + getPaddingBottom(), p.height);
                    view.measure(childWidthSpec, childHeightSpec);
                    measuredDimension[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
                    measuredDimension[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;
                    // Handing the view back lets the later layout pass reuse it rather than create
                    // it again.
                    recycler.recycleView(view);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
