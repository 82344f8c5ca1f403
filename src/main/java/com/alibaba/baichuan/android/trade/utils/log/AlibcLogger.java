/*
 * Sends the tag and message unchanged to Android's debug log.
 */
package com.alibaba.baichuan.android.trade.utils.log;

import android.util.Log;

/**
 * Log output of the trade code.
 */
public class AlibcLogger {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
