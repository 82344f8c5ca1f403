/*
 * Shows the logged-in company's VIP membership. On create it builds the title bar and then fetches
 * VIP info through JobApi. A successful, non-null response is parsed into a VipInfoBean whose
 * service texts, end date and level are written into the bound views. A null response sends the
 * user to VipActivity and closes this screen, while a failed call or an exception opens
 * VipActivity but leaves this screen open beneath it.
 */
package com.brivatra.job.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.brivatra.job.R;
import com.brivatra.job.api.JobApi;
import com.brivatra.job.bean.VipInfoBean;
import com.brivatra.job.constants.JobConstants;
import com.brivatra.job.navigation.ActivityNavigator;
import com.brivatra.job.util.TitleBar;

import java.text.SimpleDateFormat;

import org.json.JSONObject;

public class CompanyVipActivity extends BaseActivity
{

	@BindView(R.id.textView33)
	TextView textView33;

	@BindView(R.id.textView37)
	TextView textView37;

	@BindView(R.id.vipEndTimeValue)
	TextView vipEndTimeValue;

	@BindView(R.id.vip_level_value)
	TextView vip_level_value;

	@BindView(R.id.biaozhi_title)
	TextView biaozhi_title;

	@BindView(R.id.fabu_title_value)
	TextView fabu_title_value;

	@BindView(R.id.tuisong_title_value)
	TextView tuisong_title_value;

	@BindView(R.id.mianshi_value)
	TextView mianshi_value;

	@BindView(R.id.guangg_title_value)
	TextView guangg_title_value;

	@BindView(R.id.guangg_titlek)
	LinearLayout guangg_titlek;

	private VipInfoBean vipInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_com_vip);
		// setupNavBar also starts loadVipInfo, so the request is issued once per onCreate, after
		// the layout is set; onResume does not fetch again.
		setupNavBar();
	}

	private void setupNavBar()
	{
		TitleBar navigationHelper = new TitleBar(this);
		navigationHelper.setTitle("VIP会员");
		navigationHelper.setLeftIcon(R.drawable.com_navbar_btn_back_selector);
		navigationHelper.setLeftClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
		// The right button gets a listener with an empty body, so tapping it has no effect.
		navigationHelper.setRightClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{

			}
		});
		loadVipInfo();
	}

	public void loadVipInfo()
	{
		JobApi.create().getVipInfo(new JobApi.ResultCallback()
		{
			@Override
			public void onSuccess2(JSONObject response)
			{
				if (null != response)
				{
					// The org.json response is turned into text and re-parsed with fastjson so
					// that its vipInfoBean member can be mapped straight onto VipInfoBean. vipInfo
					// is assigned here, before the UI runnable reads it.
					final com.alibaba.fastjson.JSONObject responseJson = JSON.parseObject(response.toString());
					vipInfo = JSON.parseObject(responseJson.get("vipInfoBean").toString(), VipInfoBean.class);
					// View updates are posted with runOnUiThread so they run on the main thread,
					// whatever thread delivers the callback.
					activity.runOnUiThread(new Runnable()
					{
						@Override
						public void run()
						{
							textView33.setText(vipInfo.getService6());
							textView37.setText(vipInfo.getService7());
							fabu_title_value.setText(vipInfo.getService3());
							tuisong_title_value.setText(vipInfo.getService5());
							mianshi_value.setText(vipInfo.getService8());
							guangg_title_value.setText(vipInfo.getService10());

							long vipEndTime = vipInfo.getVipEndTime();
							SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
							// format(Object) takes the long as milliseconds since the epoch and
							// renders it in the device's default time zone; for example, 86400000
							// becomes 1970-01-02 under UTC.
							String date = dateFormat.format(vipEndTime);
							vipEndTimeValue.setText(date);// 套餐过期时间

							int vipLevel = vipInfo.getVipLevel();
							// Levels 1, 2 and 3 hide guangg_titlek with INVISIBLE, which keeps its
							// space in the layout. Other levels leave its visibility as the layout
							// set it.
							if (vipLevel == 1)
							{
								guangg_titlek.setVisibility(View.INVISIBLE);
							}
							else if (vipLevel == 2)
							{
								guangg_titlek.setVisibility(View.INVISIBLE);
							}
							else if (vipLevel == 3)
							{
								guangg_titlek.setVisibility(View.INVISIBLE);
							}

							// Only levels 1 to 5 get a name from JobConstants.VipLevel and the
							// fixed biaozhi_title text; any other value leaves both views as they
							// were.
							if (vipLevel >= 1 && vipLevel <= 5)
							{
								vip_level_value.setText(JobConstants.VipLevel.getName(vipLevel));
								biaozhi_title.setText("全平台彰显青铜VIP权威身份和信用保障标志");
							}
						}
					});
				}
				else
				// 非vip会员
				{
					ActivityNavigator.startActivity(CompanyVipActivity.this, VipActivity.class);
					finish();
				}
			}

			@Override
			public void onFailure2(String errString)
			{
				// Unlike the null-response branch, failure and exception do not call finish, so
				// pressing back returns to this screen.
				ActivityNavigator.startActivity(CompanyVipActivity.this, VipActivity.class);
			}

			@Override
			public void onException(Throwable e)
			{
				ActivityNavigator.startActivity(CompanyVipActivity.this, VipActivity.class);
			}
		});
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}
}
