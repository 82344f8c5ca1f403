/*
 * Blends two colour resources channel by channel, with blend moving from start towards end in
 * proportion to fraction.
 */
package com.sunfusheng.StickyHeaderListView.util;

import android.content.Context;
import android.graphics.Color;

/**
 * Colour helper.
 */
public class ColorUtil {

    /**
     * The colour fraction of the way from the colour resource from to the colour resource to,
     * each channel blended separately (0 gives from, 1 gives to).
     */
    public static int blendColors(Context context, float fraction, int from, int to) {
        int start = context.getResources().getColor(from);
        int end = context.getResources().getColor(to);
        return Color.argb(blend(Color.alpha(start), Color.alpha(end), fraction),
                blend(Color.red(start), Color.red(end), fraction),
                blend(Color.green(start), Color.green(end), fraction),
                blend(Color.blue(start), Color.blue(end), fraction));
    }

    private static int blend(int start, int end, float fraction) {
        // The cast truncates toward zero, so start 0, end 255 and fraction 0.5 give 127, not 128.
        return (int) (start + (end - start) * fraction);
    }
}
