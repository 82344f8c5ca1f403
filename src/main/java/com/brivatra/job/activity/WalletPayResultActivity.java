/*
 * Shows a payment result screen whose title bar has a back button that closes it. onCreate sets
 * the layout, and setupViews takes the shared DataCache, creates a LoadingDialog for this screen
 * and builds the title bar.
 */
package com.brivatra.job.activity;

import android.os.Bundle;
import android.view.View;

import com.brivatra.job.R;
import com.brivatra.job.cache.DataCache;
import com.brivatra.job.util.LoadingDialog;
import com.brivatra.job.util.TitleBar;

public class WalletPayResultActivity extends BaseActivity {
    DataCache walletManager;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_pay_result);
        setupViews();
    }

    private void setupViews() {
        // Holds the shared instance returned by DataCache.getInstance rather than a new cache.
        walletManager = DataCache.getInstance();
        loadingDialog = new LoadingDialog(this);
        new TitleBar(this).setTitle("支付结果")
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

    }
}
