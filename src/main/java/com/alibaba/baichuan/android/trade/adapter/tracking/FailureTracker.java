/*
 * Writes a failure to Android's error log under the given tag, with the error code placed before
 * the message.
 */
package com.alibaba.baichuan.android.trade.adapter.tracking;

import android.util.Log;

/**
 * Records a failure with its error code in the log.
 */
public class FailureTracker {

    public static void trackFailure(String tag, String msg, String errorCode) {
        // Joins the code and the message with one space: code "E1" and message "timeout" log as
        // "E1 timeout".
        Log.e(tag, errorCode + " " + msg);
    }
}
