/*
 * Signs a user in by phone number with either an SMS code or a password, then fills the shared
 * DataCache from the server reply. The two tab handlers switch which input row shows and set
 * loginType, which Submit reads to decide which field is required and which type index to send. On
 * a successful reply each part of the user's data is parsed, stored in memory and persisted. Area
 * data is then fetched separately, and the screen either opens the user-type chooser or finishes
 * with RESULT_OK. A shared countdown timer swaps the get-code button for a seconds label while a
 * code request is cooling down.
 */
package com.brivatra.job.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.smssdk.c_2;

import com.alibaba.fastjson.JSON;
import com.mingle.widget.LoadingView;
import com.brivatra.job.R;
import com.brivatra.job.api.JobApi;
import com.brivatra.job.bean.AuthBean;
import com.brivatra.job.bean.CommonBean;
import com.brivatra.job.bean.JobWillBean;
import com.brivatra.job.bean.ResumeBean;
import com.brivatra.job.bean.SigninBean;
import com.brivatra.job.bean.UserBean;
import com.brivatra.job.bean.UserJobBean;
import com.brivatra.job.bean.UserReward;
import com.brivatra.job.bean.UserWalletBean;
import com.brivatra.job.bean.VipInfoBean;
import com.brivatra.job.cache.DataCache;
import com.brivatra.job.constants.JobConstants;
import com.brivatra.job.navigation.ActivityNavigator;
import com.brivatra.job.util.CountdownTimer;
import com.brivatra.job.util.DateFormatter;
import com.brivatra.job.util.UiHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class LoginActivity extends BaseActivity {
	@BindView(R.id.ll_code)
	RelativeLayout ll_code;
	@BindView(R.id.ll_password)
	RelativeLayout ll_password;
	@BindView(R.id.loadView)
	LoadingView loadView;
	@BindView(R.id.rl_find_password)
	RelativeLayout rl_find_password;
	@BindView(R.id.rl_regist)
	RelativeLayout rl_regist;
	@BindView(R.id.rl_getcode)
	RelativeLayout rl_getcode;
	@BindView(R.id.tv_delay)
	TextView tv_delay;
	@BindView(R.id.rl_delay)
	RelativeLayout rl_delay;
	@BindView(R.id.rl_back)
	RelativeLayout rl_back;
	@BindView(R.id.tv_verfy_code_tip)
	TextView tv_verfy_code_tip;
	@BindView(R.id.tv_verfy_code_line)
	View tv_verfy_code_line;
	@BindView(R.id.tv_password_tip)
	TextView tv_password_tip;
	@BindView(R.id.tv_password_line)
	View tv_password_line;
	@BindView(R.id.et_login_password)
	EditText et_login_password;
	@BindView(R.id.et_login_code)
	EditText et_login_code;
	@BindView(R.id.login_username)
	EditText login_username;
	
	/**
	 * Starts as SMS login, matching the tab that initViews selects by calling clickLoginCode.
	 */
	private JobConstants.LoginType loginType = JobConstants.LoginType.PTYPE_SMS;

	/**
	 * Set in initViews; the login callbacks write every parsed bean through it.
	 */
	DataCache userCache;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);

		initViews();
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		userCache = DataCache.getInstance();
		// Passing null works because clickLoginCode never reads its view argument; it puts the
		// tabs, rows and loginType into SMS mode.
		clickLoginCode(null);
		rl_getcode.setVisibility(View.VISIBLE);
		rl_delay.setVisibility(View.INVISIBLE);
		loadView.setVisibility(View.INVISIBLE);
		// Each tick is posted to the UI thread before any view is touched. While the timer runs,
		// the get-code button hides and the seconds label shows; once it stops, the two swap back.
		CountdownTimer.getInstance().setListener(new CountdownTimer.CountdownListener() {

			@Override
			public void onTick(boolean running, final int seconds) {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						tv_delay.setText(seconds + "秒");
						if (running) {
							rl_getcode.setVisibility(View.INVISIBLE);
							rl_delay.setVisibility(View.VISIBLE);
						} else {
							rl_getcode.setVisibility(View.VISIBLE);
							rl_delay.setVisibility(View.INVISIBLE);
						}
					}
				});
			}
		});
		rl_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@OnClick(R.id.login_submit)
	public void Submit(View v){
		// Inputs are trimmed, so a number padded with spaces still passes the checks below.
		String username = login_username.getText().toString().trim();
		String password = et_login_password.getText().toString().trim();
		String code = et_login_code.getText().toString().trim();
		
		if (TextUtils.isEmpty(username)) {
			showToast(1, "手机号必须填写");
        	return;
		} else if (!isPhoneValid(username)) {
			showToast(1, "手机号格式不正确");
			return;
		}
		
		// Only the field for the current loginType is required: in SMS mode an empty password is
		// accepted, and in password mode an empty code is accepted. Both values are sent either
		// way.
		if (loginType == JobConstants.LoginType.PTYPE_SMS && TextUtils.isEmpty(code)) {
			showToast(1, "验证码必须填写");
        	return;
		}
		if (loginType == JobConstants.LoginType.PTYPE_PHONE && TextUtils.isEmpty(password)) {
			showToast(1, "密码必须填写");
        	return;
		}
		
		// Shown here and hidden again on every callback path: success, failure and exception.
		loadView.setVisibility(View.VISIBLE);
		
		JobApi.create().login(username, loginType.getIndex(), code, password, new JobApi.ResultCallback() {
			@Override
			public void onSuccess2(JSONObject result) {
				// The session key is stored before any bean is parsed.
				String sessionKey = result.optString("sessionKey");
				
				DataCache.getInstance().setSessionKey(sessionKey);
				
				// Unlike the beans below, userBean has no empty default; the user is both set in
				// memory and saved as the raw JSON text.
				JSONObject userObj = result.optJSONObject("userBean");
				final UserBean user = JSON.parseObject(userObj.toString(), UserBean.class);
				userCache.setUser(user);
				userCache.saveUser(userObj.toString());

				// Each following block applies the same rule: parse the bean when its key is
				// present, otherwise use a new empty bean, so later reads from the cache get an
				// object rather than null. Each bean is then set in memory and saved through its
				// toString text.
				JSONObject resumeObj = result.optJSONObject("resumeBean");
				ResumeBean resume = null;
				if(resumeObj != null) {
					resume = JSON.parseObject(resumeObj.toString(), ResumeBean.class);
				} else {
					resume = new ResumeBean();
				}

				// A resume can still lack job intentions, so an empty JobWillBean is attached
				// before caching.
				if(resume.getJobWillBean() == null) {
					resume.setJobWillBean(new JobWillBean());
				}

				userCache.setResume(resume);
				userCache.saveResume(resume.toString());

				JSONObject authObj = result.optJSONObject("authBean");
				AuthBean auth = null;
				if(authObj != null) {
					auth = JSON.parseObject(authObj.toString(), AuthBean.class);
				} else {
					auth = new AuthBean();
				}

				userCache.setAuth(auth);
				userCache.saveAuth(auth.toString());

				JSONObject walletObj = result.optJSONObject("walletBean");
				UserWalletBean wallet = null;
				if(walletObj != null) {
					wallet = JSON.parseObject(walletObj.toString(), UserWalletBean.class);
				} else {
					wallet = new UserWalletBean();
				}

				userCache.setWallet(wallet);
				userCache.saveWallet(wallet.toString());

				JSONObject signinObj = result.optJSONObject("signinBean");
				SigninBean signin = null;
				if(signinObj != null) {
					signin = JSON.parseObject(signinObj.toString(), SigninBean.class);
				} else {
					signin = new SigninBean();
				}

				userCache.setSignin(signin);
				userCache.saveSignin(signin.toString());

				JSONObject vipObj = result.optJSONObject("vipInfoBean");
				VipInfoBean vip = null;
				if(vipObj != null) {
					vip = JSON.parseObject(vipObj.toString(), VipInfoBean.class);
				} else {
					vip = new VipInfoBean();
				}

				userCache.setVipInfo(vip);
				userCache.saveVip(vip.toString());

				JSONObject userJobObj = result.optJSONObject("userJobBean");
				UserJobBean userJob = null;
				if(userJobObj != null) {
					userJob = JSON.parseObject(userJobObj.toString(), UserJobBean.class);
				} else {
					userJob = new UserJobBean();
				}

				userCache.setUserJob(userJob);
				userCache.saveUserJob(userJob.toString());

				// Rewards arrive as a JSON array and are parsed as a list; an absent array becomes
				// an empty list. The list is saved via JSON.toJSONString rather than toString.
				Object uRewardsObj = result.optJSONArray("userRewards");
				List<UserReward> rewards = null;
				if(uRewardsObj != null) {
					rewards = JSON.parseArray(uRewardsObj.toString(), UserReward.class);
				} else {
					rewards = new ArrayList<UserReward>();
				}

				userCache.setRewards(rewards);
				userCache.saveRewards(JSON.toJSONString(rewards));

				JSONObject commonObj = result.optJSONObject("commonBean");
				CommonBean common = null;
				if(commonObj != null) {
					common = JSON.parseObject(commonObj.toString(), CommonBean.class);
				} else {
					common = new CommonBean();
				}

				userCache.setCommon(common);
				userCache.saveCommon(common.toString());

				// Started only after all beans are cached; it runs its own request and does not
				// hold up the navigation below.
				loadAppConfig();
				
				activity.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						loadView.setVisibility(View.INVISIBLE);
						// A user whose utype equals the UTYPE_ZERO index is sent to
						// UserTypeSelectActivity, and this screen closes without setting a result.
						// Any other user ends the screen with RESULT_OK so the caller can carry
						// on.
						if (user.getUtype() == JobConstants.AccountType.UTYPE_ZERO.getIndex()) {
							// 体验模式跳转到选择职位或者企业的模块
							ActivityNavigator.startActivity(activity, UserTypeSelectActivity.class);
							ActivityNavigator.finishActivity(activity);
							MobclickAgent.onEvent(activity, "first_login");
						} else {
							setResult(RESULT_OK);
							ActivityNavigator.finishActivity(activity);
							MobclickAgent.onEvent(activity, "login");
							showToast(2, "登录成功");
						}
					}
				});
			}
			@Override
			public void onFailure2(String message) {
				// The server message is shown as it is, after the loader is hidden.
				activity.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						loadView.setVisibility(View.INVISIBLE);
						showToast(3, message);
					}
				});
			}
			@Override
			public void onException(final Throwable error) {
				activity.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						loadView.setVisibility(View.INVISIBLE);
						showToast(3, error.toString());
					}
				});
			}
		});
	}

	/**
	 * Fetches city and town data, parses it into the cache at once, and writes the raw text to
	 * storage on a separate thread so the callback does not wait for the save. The failure and
	 * exception callbacks do nothing and show no message.
	 */
	private void loadAppConfig() {
		JobApi.create().fetchCityTown(new JobApi.ResultCallback() {
			@Override
			public void onSuccess2(JSONObject result) {
				final String areaData = result.toString();
				userCache.parseAreaData(areaData);

				// 在后台线程中保存
				new Thread() {
					@Override
					public void run() {
						userCache.saveJobTypeData(areaData);
					}
				}.start();
			}

			@Override
			public void onFailure2(String message) {

			}

			@Override
			public void onException(Throwable error) {

			}
		});

	}

	@OnClick(R.id.login_forget_password)
	public void login_forget_password(View v){
		ActivityNavigator.startActivity(this, ResetPwdActivity.class);
	}

	@OnClick(R.id.login_register)
	public void login_register(View v){
		ActivityNavigator.startActivity(this, RegisterActivity.class);
	}
	
	@OnClick(R.id.rl_login_code)
	public void clickLoginCode(View v) {
		tv_verfy_code_tip
				.setTextColor(activity.getResources().getColor(R.color.oriange));
		tv_verfy_code_line.setBackgroundResource(R.color.oriange);
		tv_verfy_code_line.setVisibility(View.VISIBLE);
		tv_password_tip.setTextColor(activity.getResources().getColor(
				R.color.app_hint_color));
		tv_password_line.setVisibility(View.INVISIBLE);
		ll_code.setVisibility(View.VISIBLE);
		ll_password.setVisibility(View.INVISIBLE);
		rl_find_password.setVisibility(View.INVISIBLE);
		rl_regist.setVisibility(View.INVISIBLE);
		loginType = JobConstants.LoginType.PTYPE_SMS;
	}

	@OnClick(R.id.rl_login_password)
	public void clickLoginPassword(View v) {
		tv_verfy_code_tip.setTextColor(activity.getResources().getColor(
				R.color.app_hint_color));
		tv_verfy_code_line.setVisibility(View.INVISIBLE);
		tv_password_tip
				.setTextColor(activity.getResources().getColor(R.color.oriange));
		tv_password_line.setBackgroundResource(R.color.oriange);
		tv_password_line.setVisibility(View.VISIBLE);
		ll_code.setVisibility(View.INVISIBLE);
		ll_password.setVisibility(View.VISIBLE);
		rl_find_password.setVisibility(View.VISIBLE);
		rl_regist.setVisibility(View.VISIBLE);
		loginType = JobConstants.LoginType.PTYPE_PHONE;
	}
	
	@OnClick(R.id.rl_getcode)
	public void getCode(View v) {
		// Validates the number the same way Submit does. Only when it passes does the countdown
		// start and the request go out, with "86" and the number passed to c_2.a.
		boolean valid = true;
		String username = login_username.getText().toString();
		if (TextUtils.isEmpty(username)) {
			valid = false;
			showToast(1, "手机号必须填写");
        } else if (!isPhoneValid(username)) {
			valid = false;
			showToast(1, "手机号格式不正确");
		}
		if (valid) {
			CountdownTimer.getInstance().start();
			c_2.a("86", username);
		}
	}
	
	/**
	 * Phone validation is delegated to DateFormatter.isValidPhone; both Submit and getCode go
	 * through here.
	 */
	private boolean isPhoneValid(String phone) {
	    return DateFormatter.isValidPhone(phone);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Resets the UiHelper login-prompted flag whenever this screen is destroyed, whatever the
		// outcome of the login.
		UiHelper.getInstance().setLoginPrompted(false);
	}
}
