/*
 * Shows an about screen with a back-only title bar, the app version from UiHelper, and a protocol
 * row that opens WebviewActivity through ActivityNavigator.
 */
package com.brivatra.job.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.brivatra.job.R;
import com.brivatra.job.navigation.ActivityNavigator;
import com.brivatra.job.util.TitleBar;
import com.brivatra.job.util.UiHelper;

import org.apache.http.message.BasicNameValuePair;

public class AboutActivity extends BaseActivity{
	
	@BindView(R.id.tv_version) TextView tv_version; //版本
	@BindView(R.id.rl_protocal) RelativeLayout rl_protocal; //协议
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		
		initView();
	}

	private void initView() {
		TitleBar titleBar = new TitleBar(this);
    	// The left icon closes this screen and returns to the previous one.
    	titleBar.setTitle("").setLeftIcon(R.drawable.com_navbar_btn_back_selector).setLeftClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				finish();
			}
		}).setRightClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
			}
		});	
    	
		tv_version.setText(UiHelper.getInstance().getVersionName());
		
		rl_protocal.setOnClickListener(new View.OnClickListener() {     
            @Override
            public void onClick(View v) {
            	BasicNameValuePair title = new BasicNameValuePair("title", "");
            	BasicNameValuePair url = new BasicNameValuePair("url", "");
            	// Both pairs go to ActivityNavigator in one array, title first then url, as the
            	// arguments for starting WebviewActivity from this activity's context.
            	ActivityNavigator.startActivity(AboutActivity.this.context, WebviewActivity.class, new BasicNameValuePair[]{title, url}); //协议
            }
		});
	}
	
}
