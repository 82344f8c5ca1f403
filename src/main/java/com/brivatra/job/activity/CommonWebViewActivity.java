/*
 * Shows the page from the url extra in a WebView with JavaScript enabled, keeps link navigation
 * inside that view, suppresses JavaScript alerts, and closes when the back image is tapped.
 */
package com.brivatra.job.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import butterknife.BindView;

import com.brivatra.job.R;

/**
 *  通用Webview
 */

public class CommonWebViewActivity extends BaseActivity {
	@BindView(R.id.webview) WebView webview;	
	@BindView(R.id.iv_back) ImageView iv_back;
	
	private String url;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview_layout);
		initView();
	}
	
	private void initView() {				
		url = getIntent().getExtras().getString("url");
		webview.loadUrl(url);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webview.getSettings().setLoadWithOverviewMode(true);
		
		webview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the new url here and returning true keeps tapped links inside this
				// WebView instead of passing them to another app.
				view.loadUrl(url);
				return true;
			}
		});
		
		webview.setWebChromeClient(new WebChromeClient(){
			@Override
			public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
				// Cancelling the result and returning true dismisses each alert without showing
				// any dialog.
				result.cancel();				
				return true;
			}
        });
		
		iv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
}
