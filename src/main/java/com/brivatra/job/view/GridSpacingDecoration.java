/*
 * Each cell's offsets are worked out from its column alone, so every item is taken to fill exactly
 * one span.
 */
package com.brivatra.job.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even gaps of spacing pixels between the cells of a grid with spanCount columns; no gap at the
 * outer edges.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;
    private final int spanCount;

    public GridSpacingDecoration(int spacing, int spanCount) {
        this.spacing = spacing;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        // Left and right together take spacing*(spanCount-1)/spanCount from every cell, which
        // keeps cell widths equal: spacing 30 and spanCount 3 give (0,20), (10,10) and (20,0), so
        // each inner gap is 20+10 = 30.
        outRect.left = column * spacing / spanCount;
        outRect.right = spacing - (column + 1) * spacing / spanCount;
        // Items in the first row get no top gap.
        if (position >= spanCount) {
            outRect.top = spacing;
        }
    }
}
