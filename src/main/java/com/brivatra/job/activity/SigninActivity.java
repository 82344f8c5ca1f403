/*
 * Daily sign-in screen. It loads the sign-in status from JobApi into a SigninBean and shows the
 * total amount, day count, reward and next reward. The sign button either shows a toast when the
 * flag is 1 or calls the sign-in API. Both network callbacks replace signinInfo, which the click
 * handler and refreshSigninView then read. The remaining links open other screens or return a
 * result to the caller and close this one.
 */
package com.brivatra.job.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.brivatra.job.R;
import com.brivatra.job.api.JobApi;
import com.brivatra.job.bean.SigninBean;
import com.brivatra.job.cache.DataCache;
import com.brivatra.job.navigation.ActivityNavigator;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class SigninActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_sign_total_num)
    TextView tv_sign_total_num;
    @BindView(R.id.tv_sign_today)
    TextView tv_sign_today;
    @BindView(R.id.tv_day_num)
    TextView tv_day_num;
    @BindView(R.id.iv_btn_sign)
    ImageView iv_btn_sign;
    @BindView(R.id.tv_sign_num)
    TextView tv_sign_num;
    @BindView(R.id.tv_sign_next_num)
    TextView tv_sign_next_num;
    @BindView(R.id.tv_invite_friend)
    TextView tv_invite_friend;
    @BindView(R.id.tv_invite_job)
    TextView tv_invite_job;
    @BindView(R.id.tv_invite_over)
    TextView tv_invite_over;
    @BindView(R.id.tv_sign_tomorrow)
    TextView tv_sign_tomorrow;
    @BindView(R.id.tv_sign_intro)
    TextView tv_sign_intro;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_signin);

        initListeners();
    }

    DataCache appConfig;
    /**
     * Stays null until a status or sign-in response arrives. A flag of 1 marks today as already
     * signed.
     */
    private SigninBean signinInfo = null;

    private void initListeners() {
        appConfig = DataCache.getInstance();

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // Calling onResume here starts loadSigninStatus during setup; the normal lifecycle call to
        // onResume requests it again.
        onResume();

        iv_btn_sign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no status loaded yet, or any flag other than 1, a sign-in request is sent.
                if (signinInfo != null && signinInfo.getFlag() == 1) {
                    showToast(1, "今日已签到，明日再来！");
                } else {
                    doSignin();
                }

            }
        });

        tv_sign_tomorrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showToast(1, "明日再来签到！");
            }
        });



        tv_invite_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // RESULT_OK is set before closing, so the caller decides what follows.
                setResult(RESULT_OK);
                ActivityNavigator.finishActivity(activity);
            }
        });

        tv_invite_job.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

        tv_sign_intro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title and url pairs are passed to CommonWebViewActivity as extras.
                BasicNameValuePair title = new BasicNameValuePair("title", "");//标题
                String tempUrl = "http://www.jobsite.example/app/index/signinstro.html";
                BasicNameValuePair url = new BasicNameValuePair("url", tempUrl);//地址
                ActivityNavigator.startActivity(activity, CommonWebViewActivity.class, new BasicNameValuePair[]{title, url});
            }
        });
    }

    @Override
    public void onResume() {

        super.onResume();
        // Reloading on every resume keeps the figures current after returning from another screen.
        loadSigninStatus();
    }

    private void doSignin() {
        JobApi.create().signin(new JobApi.ResultCallback() {
            @Override
            public void onSuccess2(JSONObject responseObj) {

                com.alibaba.fastjson.JSONObject json = JSON.parseObject(responseObj.toString());
                // The bean is read from the response's signinBean field and replaces signinInfo,
                // even when the flag it carries means failure.
                signinInfo = JSON.parseObject(json.get("signinBean").toString(), SigninBean.class);

                // View updates are made inside runOnUiThread because the callback's thread is not
                // assumed to be the UI thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (signinInfo.getFlag() == 1) {
                            showToast(1, "签到成功，获得奖励金额" + signinInfo.getValue() + "");
                            refreshSigninView();
                        } else {
                            showToast(1, "签到失败，请稍后重试！");
                        }

                    }
                });
            }

            @Override
            public void onFailure2(String errorMsg) {
                // The server's error text is shown to the user as it is.
                showToast(1,errorMsg);
            }

            @Override
            public void onException(Throwable exception) {
                showToast(1,exception.toString());
            }
        });
    }


    private void loadSigninStatus() {

        JobApi.create().getSigninStatus(new JobApi.ResultCallback() {
            @Override
            public void onSuccess2(JSONObject responseObj) {

                com.alibaba.fastjson.JSONObject json = JSON.parseObject(responseObj.toString());
                signinInfo = JSON.parseObject(json.get("signinBean").toString(), SigninBean.class);

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshSigninView();
                    }
                });
            }

            // Failures are ignored, so the view keeps whatever it showed before.
            @Override
            public void onFailure2(String errorMsg) {

            }

            @Override
            public void onException(Throwable exception) {

            }
        });
    }

    private void refreshSigninView() {
        tv_sign_total_num.setText(signinInfo.getSignAmount());
        // Appending an empty string turns the count into text for setText.
        tv_day_num.setText(signinInfo.getTimes() + "");
        tv_sign_num.setText("+" + signinInfo.getValue());
        tv_sign_next_num.setText(signinInfo.getNextValue());
        // The today label is cleared only when already signed; otherwise it keeps its layout text.
        if (signinInfo.getFlag() == 1) {//已签到
            tv_sign_today.setText("");
        }
    }
}
