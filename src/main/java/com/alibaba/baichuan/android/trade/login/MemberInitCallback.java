/*
 * Logs MemberSDK initialization failures at debug level with their code and message, taking no
 * other action.
 */
package com.alibaba.baichuan.android.trade.login;

import com.alibaba.baichuan.android.trade.utils.log.AlibcLogger;

class MemberInitCallback implements com.ali.auth.third.a.b.b_2 {
    @Override
    public void a(int code, String msg) {
        AlibcLogger.d("AlibcLogin", "MemberSDK init error, code: " + code + " message: " + msg);
    }
}
