/*
 * Lets the signed-in user pick WeChat or Alipay and enter an amount. Person-type accounts then
 * send a withdrawal request, and every other account type creates a payment order that is handed
 * to the matching payment SDK. The wallet and user come from DataCache, and the wallet is re-read
 * in onResume, which then calls refreshView to sync account texts, arrows and prompts. A title-bar
 * edit toggle switches a tap on a channel row from selecting it to opening its bind screen. The
 * selection lives in payChannel and drives both the recharge button and the order callbacks.
 * Alipay runs on a worker thread and posts its result to payHandler on the main thread.
 */
package com.brivatra.job.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alipay.sdk.app.PayTask;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.brivatra.job.R;
import com.brivatra.job.api.JobApi;
import com.brivatra.job.api.JobApi.ResultCallback;
import com.brivatra.job.bean.AuthResult;
import com.brivatra.job.bean.PayResult;
import com.brivatra.job.bean.UserWalletBean;
import com.brivatra.job.constants.JobConstants.AccountType;
import com.brivatra.job.navigation.ActivityNavigator;
import com.brivatra.job.util.LoadingDialog;
import com.brivatra.job.util.TitleBar;
import com.brivatra.job.cache.DataCache;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WalletRechargeActivity extends BaseActivity {

    @BindView(R.id.rl_alipay)
    RelativeLayout rl_alipay;

    @BindView(R.id.rl_wx)
    RelativeLayout rl_wx;

    @BindView(R.id.met_money)
    MaterialEditText met_money;

    @BindView(R.id.btn_recharge)
    Button btn_recharge;

    @BindView(R.id.iv_alipay_sel)
    ImageView iv_alipay_sel;

    @BindView(R.id.iv_wx_sel)
    ImageView iv_wx_sel;

    @BindView(R.id.iv_alipay_arrow)
    ImageView iv_alipay_arrow;

    @BindView(R.id.iv_wx_arrow)
    ImageView iv_wx_arrow;

    //用户支付方式
    @BindView(R.id.tv_prompt)
    TextView tv_prompt;
    @BindView(R.id.tv_alipay_account)
    TextView tv_alipay_account;
    @BindView(R.id.tv_wx_account)
    TextView tv_wx_account;

    @BindView(R.id.tv_money_prompt)
    TextView tv_money_prompt;

    @BindView(R.id.rl_money)
    RelativeLayout rl_money;

    private LoadingDialog loadingDialog;

    /**
     * When true, row taps open the bind screens and the amount row and button are hidden; changed
     * only through setEditMode.
     */
    private boolean editMode = false;

    /**
     * Kept as a field so setEditMode can swap the right-hand label between the edit and done
     * texts.
     */
    TitleBar titleBar;

    /**
     * Read once in initView; equal to the person account index selects the withdraw path and
     * wording, any other value the recharge path.
     */
    private int userType = 0;
    //0 未选择；1 微信；2 支付宝
    private int payChannel = 0;

    /**
     * Source of the bound account strings; re-read from DataCache in onResume so changes made
     * while another screen was on top are shown.
     */
    UserWalletBean userWallet;

    /**
     * Created in onCreate; startWxPay sends the built pay request through it.
     */
    private IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_recharge);

        String APP_ID = "YOUR_WECHAT_APP_ID";
        wxApi = WXAPIFactory.createWXAPI(this, APP_ID);
        initView();
    }

    private void initView(){
        // Assumes DataCache already holds a wallet and a user; a null user would fail on getUtype.
        userWallet = DataCache.getInstance().getWallet();
        loadingDialog = new LoadingDialog(this);
        userType = DataCache.getInstance().getUser().getUtype();

        // Person accounts get the withdraw title, every other type the recharge title; refreshView
        // applies the same split to the prompts.
        String title = userType == AccountType.UTYPE_PERSON.getIndex() ? "提现" : "充值";
        titleBar = new TitleBar(this)
                .setTitle(title)
                .setLeftIcon(R.drawable.com_navbar_btn_back_selector)
                .setRightText("编辑")
                .setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setEditMode(!editMode);
                    }
                });

        rl_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In edit mode a tap always opens the bind screen; request code 110 is what
                // onActivityResult matches to treat the result as a WeChat bind.
                if (editMode){
                    ActivityNavigator.startActivityForResult(activity, WalletBindWXActivity.class, 110, new BasicNameValuePair[0]);
                }else {
                    //选中微信
                    String wx = userWallet.getWechatAccount();
                    // With no WeChat account bound, selecting falls back to the bind screen, and a
                    // successful bind then selects WeChat in onActivityResult.
                    if (wx == null || wx.length() <= 0) {
                        ActivityNavigator.startActivityForResult(activity, WalletBindWXActivity.class, 110, new BasicNameValuePair[0]);
                    } else {
                        // Only one check mark is visible at a time, matching the single value held
                        // in payChannel.
                        iv_wx_sel.setVisibility(View.VISIBLE);
                        iv_alipay_sel.setVisibility(View.INVISIBLE);
                        payChannel = 1;
                    }
                }
            }
        });

        rl_alipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors the WeChat row, using request code 111 and channel value 2.
                if (editMode){
                    ActivityNavigator.startActivityForResult(activity, WalletBindAlipayActivity.class, 111, new BasicNameValuePair[0]);
                }else {
                    //选中支付宝
                    String alipay = userWallet.getAlipayAccount();
                    if (alipay == null || alipay.length() <= 0) {
                        ActivityNavigator.startActivityForResult(activity, WalletBindAlipayActivity.class, 111, new BasicNameValuePair[0]);
                    } else {
                        iv_alipay_sel.setVisibility(View.VISIBLE);
                        iv_wx_sel.setVisibility(View.INVISIBLE);
                        payChannel = 2;
                    }
                }
            }
        });

        btn_recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A request needs a channel, so nothing is sent while payChannel is still 0.
                if (payChannel == 0){
                    showToast(1, "请选择支付方式");
                    return;
                }
                // Only an empty field is rejected here; the text is sent to the API unparsed.
                if (met_money.getText() != null && met_money.getText().length() != 0) {
                    if (userType == AccountType.UTYPE_PERSON.getIndex()){
                        // Copied to a final local so the callback acts on the channel chosen at
                        // tap time, even if the user selects another row before it returns.
                        final int channel = payChannel;
                        JobApi.create().withdraw(channel, met_money.getText().toString(), new ResultCallback() {
                            @Override
                            public void onSuccess2(JSONObject data) {
                                // The result is posted to the UI thread before the activity is
                                // finished.
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        finish();
                                    }
                                });
                            }
                            @Override
                            public void onFailure2(String msg) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showToast(3, "提现金额不能低于100元");
                                    }
                                });
                            }

                            @Override
                            public void onException(Throwable exception) {
                                showToast(3, exception.toString());
                            }
                        });
                    }
                    else {
                        //充值
                        final int channel = payChannel;
                        JobApi.create().createPaymentOrder(channel, met_money.getText().toString(), new ResultCallback() {
                            @Override
                            public void onSuccess2(JSONObject data) {
                                // optString yields an empty string if paymentOrder is absent; the
                                // same string is parsed as a JSON array for WeChat or passed whole
                                // to Alipay.
                                final String s = data.optString("paymentOrder");
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Dispatches on the captured channel: 1 goes to
                                        // startWxPay, 2 to startAliPay.
                                        if (channel == 1){
                                            startWxPay( s);
                                        }
                                        else if (channel == 2){
                                            startAliPay( s);
                                        }
                                    }
                                });
                            }
                            @Override
                            public void onFailure2(final String msg) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showToast(3, msg);
                                    }
                                });
                            }

                            @Override
                            public void onException(Throwable exception) {
                                showToast(3, exception.toString());
                            }
                        });
                    }
                } else {
                    showToast(1, "请输入正确的金额");
                }
            }
        });

        // Start with no selection and both arrows shown; the first refreshView, from onResume,
        // hides the arrow of each bound account outside edit mode.
        iv_wx_sel.setVisibility(View.INVISIBLE);
        iv_alipay_sel.setVisibility(View.INVISIBLE);
        iv_wx_arrow.setVisibility(View.VISIBLE);
        iv_alipay_arrow.setVisibility(View.VISIBLE);
    }

    /**
     * Entering edit mode clears a visible check and restores its arrow, so no row looks selected
     * while rows act as bind links; payChannel itself is left unchanged.
     */
    private void refreshView(){
        if (editMode){
            if (iv_wx_sel.getVisibility() == View.VISIBLE){
                iv_wx_sel.setVisibility(View.INVISIBLE);
                iv_wx_arrow.setVisibility(View.VISIBLE);
            }
            if (iv_alipay_sel.getVisibility() == View.VISIBLE){
                iv_alipay_sel.setVisibility(View.INVISIBLE);
                iv_alipay_arrow.setVisibility(View.VISIBLE);
            }
        }
        // A bound account's arrow shows only in edit mode; for an unbound account the text and
        // arrow are left as they are.
        String wx = userWallet.getWechatAccount();
        if (wx != null && wx.length() > 0){
            tv_wx_account.setText(wx);
            iv_wx_arrow.setVisibility(editMode ? View.VISIBLE : View.INVISIBLE);
        }
        String alipay = userWallet.getAlipayAccount();
        if (alipay != null && alipay.length() > 0){
            tv_alipay_account.setText(alipay);
            iv_alipay_arrow.setVisibility(!editMode ? View.INVISIBLE : View.VISIBLE);
        }

        // The prompt depends on both user type and mode, for example a person account outside edit
        // mode is asked to choose a withdraw method.
        if (userType == AccountType.UTYPE_PERSON.getIndex()){
            if (editMode){
                tv_prompt.setText("编辑支付账号");
            }
            else {
                tv_prompt.setText("请选择提现方式");
            }
            tv_money_prompt.setText("提现金额");
        }
        else {
            if (editMode){
                tv_prompt.setText("编辑支付账号");
            }
            else {
                tv_prompt.setText("请选择支付方式");
            }
            tv_money_prompt.setText("充值金额");
        }
    }

    /**
     * Hiding the amount row and button while editing means no order or withdrawal can start in
     * that mode; refreshView then updates the rows and prompts.
     */
    private void setEditMode(boolean editMode){
        this.editMode = editMode;
        if (this.editMode){
            rl_money.setVisibility(View.GONE);
            btn_recharge.setVisibility(View.GONE);
            titleBar.setRightText("完成");
        }
        else {
            rl_money.setVisibility(View.VISIBLE);
            btn_recharge.setVisibility(View.VISIBLE);
            titleBar.setRightText("编辑");
        }
        refreshView();
    }

    /**
     * Expects a JSON array whose first element holds the WeChat fields; on bad JSON or an empty
     * array wxObj stays null and nothing is sent.
     */
    private void startWxPay(String jsonData) {
        JSONObject wxObj = null;
        try {
            JSONArray array = new JSONArray(jsonData);
            wxObj = array.getJSONObject(0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (wxObj != null){
            PayReq request = new PayReq();
            // Each field is copied by key, and a missing key becomes an empty string through
            // optString; out_trade_no travels in extData.
            request.appId = wxObj.optString("appid");
            request.partnerId = wxObj.optString("partnerid");
            request.prepayId = wxObj.optString("prepayid");
            request.nonceStr = wxObj.optString("noncestr");
            request.timeStamp = wxObj.optString("timestamp");
            request.packageValue = wxObj.optString("package");
            request.sign = wxObj.optString("sign");
            request.extData = wxObj.optString("out_trade_no");
            Toast.makeText(WalletRechargeActivity.this, "正常调起支付", Toast.LENGTH_SHORT).show();
            wxApi.sendReq(request);
        }
    }

    /**
     * Created during construction on the main thread, so handleMessage runs there and can show
     * toasts for results posted from the Alipay worker thread.
     */
    private Handler payHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // Only a status of exactly 9000 shows success; every other status, including
                    // null, shows failure.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(WalletRechargeActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        Toast.makeText(WalletRechargeActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case SDK_AUTH_FLAG:
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus2 = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus2, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        Toast.makeText(WalletRechargeActivity.this, "授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();

                    } else {
                        // 其他状态值则为授权失败
                        Toast.makeText(WalletRechargeActivity.this, "授权失败" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Values for msg.what that tell payHandler whether msg.obj holds a pay result or an auth
     * result.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    /**
     * payV2 blocks until the Alipay flow ends, so it runs on a new thread and its result map is
     * posted as SDK_PAY_FLAG to payHandler.
     */
    private void startAliPay(final String payInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(WalletRechargeActivity.this);
                try {
                    URLDecoder.decode(payInfo, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                Map<String, String> result = alipay.payV2(payInfo, true);
                Log.i("msp", result.toString());
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                payHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the wallet before refreshView so rows show accounts bound on the bind screens.
        userWallet = DataCache.getInstance().getWallet();
        refreshView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK is handled: request 110 is the WeChat bind and 111 the Alipay bind.
        // Outside edit mode, that channel is auto-selected if the wallet already shows the
        // account.
        if(resultCode == RESULT_OK){
            if (requestCode == 110){
                String wx = userWallet.getWechatAccount();
                if (!editMode && wx != null && wx.length() > 0){
                    iv_wx_sel.setVisibility(View.VISIBLE);
                    iv_alipay_sel.setVisibility(View.INVISIBLE);
                    payChannel = 1;
                }
            }
            else if (requestCode == 111){
                String alipay = userWallet.getAlipayAccount();
                if (!editMode && alipay != null && alipay.length() > 0){
                    iv_alipay_sel.setVisibility(View.VISIBLE);
                    iv_wx_sel.setVisibility(View.INVISIBLE);
                    payChannel = 2;
                }
            }

        }
    }
}
