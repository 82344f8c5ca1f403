/*
 * Zeroes the item offsets of every child except the one at adapter position 0, whose rect is left
 * as it was passed in.
 */
package com.brivatra.job.fragment;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class FirstItemOffsetDecoration extends RecyclerView.ItemDecoration{
    private int offset;

    public FirstItemOffsetDecoration(int offset) {
        this.offset = offset;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int childAdapterPosition = parent.getChildAdapterPosition(view);
        // A view no longer bound to the adapter reports -1 here, so its offsets are zeroed as
        // well.
        if (childAdapterPosition != 0) {
            outRect.set(0, 0, 0, 0);
        }
    }

}
