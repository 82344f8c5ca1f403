/*
 * Shows a web page in an in-app WebView, with the title and URL read from the launching intent's
 * extras under the keys title and url. JavaScript is enabled, pages are laid out in a single
 * column at overview width, and links the page follows load back into the same WebView instead of
 * an external browser.
 */
package com.brivatra.job.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.brivatra.job.R;
import com.brivatra.job.util.TitleBar;

public class WebviewActivity extends BaseActivity {

    @BindView(R.id.webview)
    WebView webview;

    private String title;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_link_detail);
        initView();
    }

    private void initView(){
        TitleBar titleBar = new TitleBar(this)
                .setTitle("")
                .setLeftIcon(R.drawable.com_navbar_btn_back_selector)
                .setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });

        // getExtras returns null when the intent carries no extras, so the launcher must supply
        // title and url.
        Bundle bd = getIntent().getExtras();
        title = bd.getString("title");
        titleBar.setTitle(title);
        url = bd.getString("url");
        webview.loadUrl(url);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webview.getSettings().setLoadWithOverviewMode(true); // 缩放至屏幕的大小

        //设置WebViewClient类
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //设置在webView点击打开的新网页在当前界面显示,而不跳转到新的浏览器中
                view.loadUrl(url);
                // Returning true reports the URL as handled, which it is, by loading it in this
                // same view.
                return true;
            }

        });
    }
}
