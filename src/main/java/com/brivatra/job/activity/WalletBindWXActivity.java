/*
 * Binds a WeChat account and real name to the user's wallet. onCreate seeds the account and name
 * from the cached wallet, and tapping the account row starts WeChat login through the SDK. On each
 * resume, the account and openId published in WXEntryActivity's static fields replace the local
 * ones, and refreshViews fills the screen. Saving checks that both shown values are non-empty,
 * sends openId, name and account through JobApi.updateWallet, then copies the saved name and
 * account into the cache and returns RESULT_OK.
 */
package com.brivatra.job.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.brivatra.job.R;
import com.brivatra.job.api.JobApi;
import com.brivatra.job.bean.UserWalletBean;
import com.brivatra.job.util.LoadingDialog;
import com.brivatra.job.util.TitleBar;
import com.brivatra.job.wxapi.WXEntryActivity;

import org.json.JSONObject;

public class WalletBindWXActivity extends BaseActivity {
    @BindView(R.id.tv_wx_account)
    TextView tv_wx_account;
    @BindView(R.id.met_wx_name)
    MaterialEditText met_wx_name;
    @BindView(R.id.rl_wx_account)
    RelativeLayout rl_wx_account;
    @BindView(R.id.btn_save)
    Button btn_save;
    private LoadingDialog loadingDialog;
    private IWXAPI wxApi;
    /**
     * Account to display and send. It comes from the cache at start and from WXEntryActivity after
     * a login.
     */
    private String wechatAccount = null;
    /**
     * Stays null unless WXEntryActivity.openId is set, because the cached wallet is not read for
     * it.
     */
    private String openId = null;
    private String wechatName = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_bind_wx);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        UserWalletBean wallet = dataCache.getWallet();
        wechatAccount = wallet.getWechatAccount();
        wechatName = wallet.getWechatUname();
        setupViews();
    }

    private void setupViews() {
        loadingDialog = new LoadingDialog(this);
        new TitleBar(this).setTitle("绑定微信")
                .setLeftIcon(R.drawable.com_navbar_btn_back_selector)
                .setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
        rl_wx_account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks WeChat for user-info scope authorization, with the current time in
                // milliseconds as the state text. The SDK delivers the reply to WXEntryActivity,
                // whose static fields onResume reads.
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = System.currentTimeMillis() + "";
                wxApi.sendReq(req);
            }
        });
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /*检查微信账号*/
                if (tv_wx_account.getText() == null || tv_wx_account.getText().length() == 0) {
                    showToast(1, "请绑定微信账号");
                    return;
                }
                /*检查微信姓名*/
                if (met_wx_name.getText() == null || met_wx_name.getText().length() == 0) {
                    showToast(1, "请填写真实姓名");
                    return;
                }

                // Only the three WeChat fields are set on a fresh bean, and the request is built
                // from its string form.
                UserWalletBean newWallet = new UserWalletBean();
                newWallet.setWechatOpenId(openId);
                newWallet.setWechatUname(met_wx_name.getText().toString());
                newWallet.setWechatAccount(wechatAccount);

                JobApi.create().updateWallet(newWallet.toString(), new JobApi.ResultCallback() {
                    @Override
                    public void onSuccess2(final JSONObject info) {
                        UserWalletBean savedWallet = JSON.parseObject(info.toString(), UserWalletBean.class);
                        // Only the name and account go back into the cache; openId is not copied.
                        dataCache.getWallet().setWechatUname(savedWallet.getWechatUname());
                        dataCache.getWallet().setWechatAccount(savedWallet.getWechatAccount());
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setResult(Activity.RESULT_OK);
                                finish();
                            }
                        });
                    }

                    @Override
                    public void onFailure2(String msg) {
                        showToast(1, msg);
                    }

                    @Override
                    public void onException(Throwable e) {
                        showToast(1, e.toString());
                    }
                });
            }
        });
    }

    /**
     * A null value leaves its view unchanged. Because this runs on every resume, a non-null
     * wechatName rewrites the name field each time the screen comes back.
     */
    private void refreshViews() {
        if (wechatAccount != null) tv_wx_account.setText(wechatAccount);
        if (wechatName != null) met_wx_name.setText(wechatName);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reading here rather than in onCreate picks up values stored while the WeChat login ran
        // and this screen was paused.
        if (WXEntryActivity.wechatAccount != null) wechatAccount = WXEntryActivity.wechatAccount;
        if (WXEntryActivity.openId != null) openId = WXEntryActivity.openId;
        refreshViews();
    }
}
