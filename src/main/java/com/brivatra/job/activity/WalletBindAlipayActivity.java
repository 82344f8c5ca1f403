/*
 * Lets the user enter an Alipay account and real name and saves them to the server. setupViews
 * fills both fields from the cached wallet. The save button checks that neither field is empty,
 * then sends a new UserWalletBean holding only those two values through JobApi.updateWallet. It
 * copies the server's saved values into the cached wallet. On success the screen returns RESULT_OK
 * and closes; on failure or exception it stays open and shows a toast.
 */
package com.brivatra.job.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.brivatra.job.R;
import com.brivatra.job.api.JobApi;
import com.brivatra.job.bean.UserWalletBean;
import com.brivatra.job.util.LoadingDialog;
import com.brivatra.job.util.TitleBar;

import org.json.JSONObject;

public class WalletBindAlipayActivity extends BaseActivity {
    @BindView(R.id.met_alipay_name)
    MaterialEditText met_alipay_name;
    @BindView(R.id.met_alipay_account)
    MaterialEditText met_alipay_account;
    @BindView(R.id.rl_alipay_account)
    RelativeLayout rl_alipay_account;
    @BindView(R.id.btn_save)
    Button btn_save;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_bind_alipay);
        setupViews();
    }

    private void setupViews() {
        // Both inputs start with whatever the cached wallet holds, so a previously bound account
        // appears for editing.
        UserWalletBean wallet = dataCache.getWallet();
        String alipayAccount = wallet.getAlipayAccount();
        met_alipay_account.setText(alipayAccount);

        String alipayUname = wallet.getAlipayUname();
        met_alipay_name.setText(alipayUname);

        loadingDialog = new LoadingDialog(this);
        new TitleBar(this).setTitle("绑定支付宝")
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
        rl_alipay_account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /*检查支付宝账号*/
                if (met_alipay_account.getText() == null || met_alipay_account.getText().length() == 0) {
                    showToast(1, "请填写支付宝账号");
                    return;
                }
                /*检查支付宝姓名*/
                if (met_alipay_name.getText() == null || met_alipay_name.getText().length() == 0) {
                    showToast(1, "请填写真实姓名");
                    return;
                }

                // A fresh bean, not the cached one, so the request carries only the two Alipay
                // values set below. updateWallet receives the bean's string form.
                UserWalletBean newWallet = new UserWalletBean();
                newWallet.setAlipayAccount(met_alipay_account.getText().toString());
                newWallet.setAlipayUname(met_alipay_name.getText().toString());

                JobApi.create().updateWallet(newWallet.toString(), new JobApi.ResultCallback() {
                    @Override
                    public void onSuccess2(final JSONObject info) {
                        // Parses the response body as a UserWalletBean and copies only its two
                        // Alipay fields into the cache. This happens before the result is set, so
                        // the cache already holds the server's values when this screen finishes.
                        UserWalletBean savedWallet = JSON.parseObject(info.toString(), UserWalletBean.class);
                        dataCache.getWallet().setAlipayUname(savedWallet.getAlipayUname());
                        dataCache.getWallet().setAlipayAccount(savedWallet.getAlipayAccount());
                        // runOnUiThread runs setResult and finish right away if already on the UI
                        // thread, and queues them otherwise.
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
                        // The server's message is shown as is, and the screen stays open for
                        // another try.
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
}
