/*
 * Converts between dp and pixels using the display density, and reads the screen height from the
 * default display.
 */
package com.sunfusheng.StickyHeaderListView.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size helper.
 */
public class DensityUtil {

    /** dp to pixels */
    public static int dip2px(Context context, int dp) {
        // Adding 0.5 before the cast rounds positive results to the nearest whole pixel: 10dp at
        // density 2.75 is 27.5, which gives 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** pixels to dp */
    public static int px2dip(Context context, int px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** screen height in pixels */
    public static int getScreenHeight(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }
}
