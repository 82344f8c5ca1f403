/*
 * Shows a web page inside the app and turns the page's JavaScript alerts into a VIP purchase step.
 * An alert's message is shown in the app's own dialog, and the dialog's click listener sends that
 * message as the argument of the buyVip request. A successful response is parsed into a
 * VipInfoBean, which is stored in DataCache and saved in string form, and then a toast is shown.
 */
package com.brivatra.job.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.brivatra.job.R;
import com.brivatra.job.api.JobApi;
import com.brivatra.job.bean.VipInfoBean;
import com.brivatra.job.cache.DataCache;
import com.brivatra.job.util.TitleBar;
import com.brivatra.job.util.UiHelper;

import org.json.JSONObject;

public class VipActivity extends BaseActivity {

    @BindView(R.id.webview)
    WebView webview;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip);
        setupWebView();

    }

    private void setupWebView() {
        new TitleBar(VipActivity.this)
                .setTitle("")
                .setLeftIcon(R.drawable.com_navbar_btn_back_selector)
                .setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        url = "";
        webview.loadUrl(url);
        // JavaScript must be enabled for the page to raise the alerts handled below.
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webview.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onJsAlert(WebView view, String url, final String message, final JsResult result) {
                UiHelper.createAlertDialog(activity, "", "" + message + "", "", "", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        loadVipInfo(message);
                    }
                });
                result.cancel();
                return true;
            }

        });
    }


    private String[] jsArgs = new String[]{""};
    private final int requestCode = 200;


    private void loadVipInfo(String json) {
        JobApi.create().buyVip(json, new JobApi.ResultCallback() {
            @Override
            public void onSuccess2(JSONObject response) {
                // The purchase result is read from a nested object of the response and mapped by
                // fastjson.
                VipInfoBean bean = JSON.parseObject(response.optJSONObject("").toString(), VipInfoBean.class);
                DataCache.getInstance().setVipInfo(bean);
                DataCache.getInstance().saveVip(bean.toString());
                // The toast runs through runOnUiThread after the cache has been updated.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast(1,"");
                    }
                });
            }

            @Override
            public void onFailure2(String message) {
                showToast(1, message);
            }

            @Override
            public void onException(Throwable t) {
                showToast(1, t.toString());
            }
        });
    }
}
