/*
 * Shows the user's wallet balance and any pending withdrawal, and leads to the recharge, withdraw,
 * history and invite screens. onResume calls loadBalance and loadWithdrawState each time the
 * screen becomes visible, and both update views only inside runOnUiThread. The withdraw button
 * goes through checkDepositEligibility. It queries the pending withdrawal again before deciding
 * whether to warn, show the low-balance prompt, or open the recharge screen with action "2". The
 * account type of DataCache's current user decides which of the recharge and withdraw buttons
 * appears.
 */
package com.brivatra.job.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.brivatra.job.R;
import com.brivatra.job.api.JobApi;
import com.brivatra.job.bean.UserWalletBean;
import com.brivatra.job.cache.DataCache;
import com.brivatra.job.constants.JobConstants;
import com.brivatra.job.navigation.ActivityNavigator;
import com.brivatra.job.util.LoadingDialog;
import com.brivatra.job.util.TitleBar;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class WalletActivity extends BaseActivity {
    /**
     * The DataCache singleton, source of the current user and the cached wallet.
     */
    DataCache userManager;
    private LoadingDialog loadingDialog;

    @BindView(R.id.tv_withdraw)
    TextView tv_withdraw;
    @BindView(R.id.tv_balance)
    TextView tv_balance;
    @BindView(R.id.btn_recharge)
    Button btn_recharge;
    @BindView(R.id.btn_deposite)
    Button btn_deposite;
    @BindView(R.id.rl_deposite)
    RelativeLayout rl_deposite;
    @BindView(R.id.ll_prompt)
    LinearLayout ll_prompt;
    @BindView(R.id.btn_close)
    Button btn_close;

    @BindView(R.id.tv_invite_over)
    TextView tv_invite_over;
    @BindView(R.id.tv_invite_friend)
    TextView tv_invite_friend;
    @BindView(R.id.tv_invite_job)
    TextView tv_invite_job;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        com.alipay.sdk.app.a_2.a(com.alipay.sdk.app.a_2.a_3.ONLINE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        initViews();
    }

    private void initViews() {
        userManager = DataCache.getInstance();
        loadingDialog = new LoadingDialog(this);
        new TitleBar(this).setTitle("")
                .setLeftIcon(R.drawable.com_navbar_btn_back_selector)
                .setRightText("").setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }).setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title's right text opens the balance history screen.
                ActivityNavigator.startActivity(activity, WalletBalanceListActivity.class);
            }
        });

        btn_recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // WalletRechargeActivity serves both flows: action "1" is passed here, and action
                // "2" comes from the withdraw path.
                BasicNameValuePair param = new BasicNameValuePair("action", "1");
                ActivityNavigator.startActivity(activity, WalletRechargeActivity.class,
                        new BasicNameValuePair[]{param});

            }
        });

        btn_deposite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkDepositEligibility();
            }
        });

        // Stays hidden until loadWithdrawState finds a pending amount above zero.
        rl_deposite.setVisibility(View.GONE);

        // Company accounts get only the recharge button and person accounts only the withdraw
        // button; any other type sees neither. This reads getUser(), so a user must be cached in
        // DataCache.
        btn_recharge.setVisibility(userManager.getUser().getUtype()== JobConstants.AccountType.UTYPE_COM.getIndex() ? View.VISIBLE:View.GONE);

        btn_deposite.setVisibility(userManager.getUser().getUtype()==JobConstants.AccountType.UTYPE_PERSON.getIndex() ? View.VISIBLE:View.GONE);

        tv_invite_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns RESULT_OK to the calling screen and closes, so the caller acts on the
                // result.
                setResult(Activity.RESULT_OK);
                ActivityNavigator.finishActivity(activity);
            }
        });

        tv_invite_job.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the job list and closes this screen, so going back does not return here.
                ActivityNavigator.startActivity(activity, VipJobListActivity.class);
                ActivityNavigator.finishActivity(activity);
            }
        });

        tv_invite_over.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.startActivity(activity, MyResumeActivity.class);
                ActivityNavigator.finishActivity(activity);
            }
        });

        // The low-balance prompt stays hidden until checkDepositEligibility shows it, and the
        // close button hides it again.
        ll_prompt.setVisibility(View.GONE);

        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ll_prompt.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Requests wallet info but shows the balance from DataCache's wallet, not from result. On
     * failure or exception the old text stays in place.
     */
    private void loadBalance() {
        JobApi.create().getWalletInfo(new JobApi.ResultCallback() {
            @Override
            public void onSuccess2(JSONObject result) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        UserWalletBean wallet = userManager.getWallet();
                        tv_balance.setText(wallet.getBalance());
                    }
                });

            }

            @Override
            public void onFailure2(String message) {
            }

            @Override
            public void onException(Throwable e) {
            }
        });

    }

    /**
     * Shows the pending-withdrawal strip only for an amount above zero; a missing amount counts as
     * 0. For example, 25.5 shows "25.5" and 0 hides the strip. A null result or a failed call
     * changes nothing.
     */
    private void loadWithdrawState() {
        JobApi.create().queryWithdraw(
                new JobApi.ResultCallback() {
                    @Override
                    public void onSuccess2(JSONObject result) {
                        if (result != null) {
                            final double amount = result.optDouble("amount",
                                    0);
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (amount > 0) {
                                        rl_deposite.setVisibility(View.VISIBLE);
                                        tv_withdraw.setText(String.valueOf(amount));
                                    } else {
                                        rl_deposite.setVisibility(View.GONE);
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure2(String message) {
                    }

                    @Override
                    public void onException(Throwable e) {
                    }
                });
    }

    /**
     * With a non-null result, a pending amount above zero shows a toast saying a withdrawal is
     * still open. Otherwise the withdraw screen opens with no balance check. With a null result,
     * the cached balance decides.
     */
    private void checkDepositEligibility() {
        JobApi.create().queryWithdraw(
                new JobApi.ResultCallback() {
                    @Override
                    public void onSuccess2(JSONObject result) {
                        if (result != null) {
                            final double amount = result.optDouble("amount",
                                    0);
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (amount > 0) {
                                        showToast(1, "有一笔提现未结束，结束后再发起提现");
                                    } else{
                                        BasicNameValuePair param = new BasicNameValuePair("action", "2");
                                        ActivityNavigator.startActivity(activity, WalletRechargeActivity.class,
                                                new BasicNameValuePair[]{param});
                                    }
                                }
                            });
                        } else {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The balance is held as a string in the wallet bean. For
                                    // example, "80.00" parses to 80.0, which is below 100, so the
                                    // prompt appears instead of the withdraw screen.
                                    float balance = Float.parseFloat(userManager
                                            .getWallet().getBalance());
                                    if (balance < 100) {
                                        ll_prompt.setVisibility(View.VISIBLE);
                                    } else {
                                        BasicNameValuePair param = new BasicNameValuePair("action", "2");
                                        ActivityNavigator.startActivity(activity, WalletRechargeActivity.class,
                                                new BasicNameValuePair[]{param});
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure2(String message) {
                    }

                    @Override
                    public void onException(Throwable e) {
                    }
                });

    }

    /**
     * Reloading here rather than in onCreate refreshes the balance and the withdrawal state after
     * returning from the recharge or withdraw screens.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadBalance();
        loadWithdrawState();
    }

}
