/*
 * A screen with no content: onCreate passes WeChat's intent to the SDK, which calls onReq or
 * onResp on this activity, and the screen then closes straight away.
 */
package com.brivatra.job.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat opens this screen with its reply. An accepted sign-in (the one WalletBindWXActivity asks
 * for) leaves the WeChat user's open id in the statics, which that screen reads when it resumes.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    /**
     * Both statics hold the same open id and keep their values until a later accepted sign-in
     * replaces them.
     */
    public static String wechatAccount;
    public static String openId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same app id WalletBindWXActivity sends its sign-in request with
        WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID").handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Any other type of reply, or a refused or cancelled sign-in, leaves the statics as they
        // were.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            openId = resp.openId;
            wechatAccount = resp.openId;
        }
    }
}
