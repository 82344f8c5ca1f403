/*
 * Shows the activity_signin layout under a title bar whose left button closes the screen.
 * initViews, called from onCreate after the layout is set, fetches the shared DataCache instance
 * and creates a LoadingDialog bound to this activity.
 */
package com.brivatra.job.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.brivatra.job.R;
import com.brivatra.job.cache.DataCache;
import com.brivatra.job.util.LoadingDialog;
import com.brivatra.job.util.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class FastMakeMoneyActivity extends BaseActivity
{
	DataCache dataManager;

	private List<Fragment> fragments = new ArrayList<>();

	private LoadingDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_signin);
		initViews();
	}

	private void initViews()
	{
		dataManager = DataCache.getInstance();
		loadingDialog = new LoadingDialog(this);

		TitleBar navigationHelper = new TitleBar(this);
		navigationHelper.setTitle("在线快速挣钱");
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
	}
}
