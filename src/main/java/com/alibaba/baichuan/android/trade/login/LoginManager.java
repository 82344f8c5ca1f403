/*
 * Lazily obtains the auth library's login service and offers login, callback-based login and
 * session lookup on top of it. Each public method calls initLoginService first; if the lookup
 * yields null, both login methods report code 0 to their callback and getSession returns null.
 * Failures routed through LoginCallbackAdapter come back to reportLoginError for tracking.
 */
package com.alibaba.baichuan.android.trade.login;

import android.app.Activity;

import com.alibaba.baichuan.android.trade.adapter.tracking.FailureTracker;
import com.alibaba.baichuan.android.trade.callback.LoginCallback;

public class LoginManager {
    public static final LoginManager INSTANCE = new LoginManager();

    private com.ali.auth.third.b.b_2 loginService;

    public static LoginManager getInstance() {
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        public static LoginManager instance = new LoginManager();
    }

    private LoginManager() {

    }

    /**
     * Category 140101 is the default; for example code 10004 is tracked as 140102, while code 500
     * stays 140101.
     */
    void reportLoginError(int code, String msg) {
        String logPre = "Login";
        // codes 10003 and 10004 are tracked under their own error code
        String category = "140101";
        if (code == 10004 || code == 10003) {
            category = "140102";
        }
        FailureTracker.trackFailure(logPre, msg, category);
    }

    // looks up the login service once and keeps it
    private synchronized void initLoginService() {
        if (loginService != null) {
            return;
        }
        loginService = com.ali.auth.third.a.a_2.a(com.ali.auth.third.b.b_2.class);
    }

    public void login(Activity activity, com.ali.auth.third.b.b.a_2 callback) {
        initLoginService();
        if (loginService == null) {
            callback.a(0, "login\u670d\u52a1\u4e3anull");
            return;
        } else {
            if (loginService != null) {
                loginService.a(callback);
            }
        }
    }

    public void loginWithCallback(Activity activity, final LoginCallback callback) {
        initLoginService();
        if (loginService == null) {
            callback.onFailure(0, "login\u670d\u52a1\u4e3anull");
        } else {
            // Wrapping the callback lets each failure be tracked before the caller hears of it.
            loginService.a(new LoginCallbackAdapter(this, callback));
        }
    }

    public com.ali.auth.third.a.h.e getSession() {
        com.ali.auth.third.a.h.e ret = null;
        initLoginService();
        if (loginService == null) {
            return null;
        } else {
            loginService.b();
            ret = loginService.a();
        }
        return ret;
    }
}
