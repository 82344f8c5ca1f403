/*
 * Hands an operation cell's title and the activity to ToastUtil.showToast, and that call is the
 * whole action.
 */
package com.sunfusheng.StickyHeaderListView.util;

import android.app.Activity;

import com.brivatra.job.navigation.ToastUtil;

/**
 * Runs the action of an operation cell. No cell names an action of its own, so the title is shown.
 */
public class OperationActions {

    public static void execute(Activity activity, String title) {
        ToastUtil.showToast(activity, title);
    }
}
