/*
 * Declares one callback, which receives a numeric failure code and its message text.
 */
package com.alibaba.baichuan.android.trade.callback;

/**
 * Told when a login fails.
 */
public interface LoginCallback {
    void onFailure(int code, String msg);
}
