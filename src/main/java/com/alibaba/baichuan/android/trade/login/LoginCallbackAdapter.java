/*
 * Adapts the auth library's callback to a LoginCallback, reporting each failure through
 * LoginManager before forwarding the same code and message.
 */
package com.alibaba.baichuan.android.trade.login;

import com.alibaba.baichuan.android.trade.callback.LoginCallback;

class LoginCallbackAdapter implements com.ali.auth.third.a.b.c_2 {

    final LoginManager loginManager;

    final LoginCallback callback;

    LoginCallbackAdapter(
            LoginManager loginManager, LoginCallback callback
    ) {
        this.loginManager = loginManager;
        this.callback = callback;
    }

    @Override
    public void a(int code, String msg) {
        // Reporting comes first, so the failure is tracked even if onFailure throws.
        loginManager.reportLoginError(code, "code = " + code + " ,msg=" + msg);
        callback.onFailure(code, msg);
    }
}
