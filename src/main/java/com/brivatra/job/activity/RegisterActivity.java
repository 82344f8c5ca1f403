/*
 * Runs the phone-number sign-up screen. initViews wires the countdown display, the
 * personal/business radio buttons and the agreement link. getCode checks the phone number before
 * starting the countdown and passing the number on, and register_submit validates every field
 * before posting them to the server. The account type chosen by the radio buttons is held in
 * userType and read only when the request is built, and the loading dialog shown before the post
 * is dismissed in both the success and the failure callbacks.
 */
package com.brivatra.job.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.brivatra.job.R;
import com.brivatra.job.navigation.ActivityNavigator;
import com.brivatra.job.constants.JobConstants;
import com.brivatra.job.util.CountdownTimer;
import com.brivatra.job.util.DateFormatter;
import com.brivatra.job.util.HttpUtil;
import com.brivatra.job.util.LoadingDialog;
import com.brivatra.job.util.StringUtil;

import org.apache.http.Header;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**注册*/
public class RegisterActivity extends BaseActivity {

    @BindView(R.id.register_username)
    EditText register_username;
    @BindView(R.id.register_password)
    EditText register_password;
    @BindView(R.id.register_confirm_password)
    EditText register_confirm_password;
    @BindView(R.id.register_validate_code)
    EditText register_validate_code;
    @BindView(R.id.cb_agree)
    CheckBox cb_agree;
    @BindView(R.id.tv_protocal)
    TextView tv_protocal;
    @BindView(R.id.register_submit)
    Button register_submit;
    @BindView(R.id.rb_personal)
    RadioButton rb_personal;
    @BindView(R.id.rb_business)
    RadioButton rb_business;

    @BindView(R.id.rl_getcode)
    RelativeLayout rl_getcode; //获取验证码
    @BindView(R.id.rl_delay)
    RelativeLayout rl_delay;
    @BindView(R.id.tv_delay)
    TextView tv_delay;

    private LoadingDialog loadingDialog;
    /**
     * Holds this activity so that the countdown listener can post its view updates with
     * runOnUiThread.
     */
    protected Activity activity;

    /**
     * Stays UTYPE_ZERO unless one of the radio buttons is checked, either in the layout or by the
     * user; if neither is checked, UTYPE_ZERO's index is what register_submit sends as utype.
     */
    JobConstants.AccountType userType = JobConstants.AccountType.UTYPE_ZERO;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userregist_layout);
        initViews();
    }

    private void initViews() {
        activity = this;
        loadingDialog = new LoadingDialog(this);
        // The get-code button starts visible and the countdown view hidden; the countdown listener
        // swaps them back and forth afterwards.
        rl_getcode.setVisibility(View.VISIBLE);
        rl_delay.setVisibility(View.INVISIBLE);
        CountdownTimer.getInstance().setListener(new CountdownTimer.CountdownListener() {
            @Override
            public void onTick(final boolean counting, final int seconds) {
                // The view changes are posted with runOnUiThread so they happen on the main
                // thread, whatever thread calls onTick.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tv_delay.setText(seconds+"");
                        // While counting is true the get-code view is invisible and so takes no
                        // clicks, until the timer reports counting as false.
                        if(counting){
                            rl_getcode.setVisibility(View.INVISIBLE);
                            rl_delay.setVisibility(View.VISIBLE);
                        }else{
                            rl_getcode.setVisibility(View.VISIBLE);
                            rl_delay.setVisibility(View.INVISIBLE);
                        }
                    }
                });
            }
        });

        rb_business.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Only the newly checked button acts, so the button losing its check never
                // overwrites userType or the submit label.
                if(isChecked){
                    userType  = JobConstants.AccountType.UTYPE_COM;
                    register_submit.setText("注册企业用户");
                }
            }
        });

        rb_personal.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if(isChecked){
                    userType  = JobConstants.AccountType.UTYPE_PERSON;
                    register_submit.setText("注册个人用户");
                }
            }
        });
        // These checks cover a button already checked in the layout, since the listeners above
        // fire only on later changes.
        if(rb_personal.isChecked()){
            userType = JobConstants.AccountType.UTYPE_PERSON;
            register_submit.setText("注册个人用户");
        }
        if(rb_business.isChecked()){
            userType = JobConstants.AccountType.UTYPE_COM;
            register_submit.setText("注册企业用户");
        }
        tv_protocal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BasicNameValuePair param1 = new BasicNameValuePair("title","");
                BasicNameValuePair param2 = new BasicNameValuePair("url","");
                // Opens WebviewActivity with title and url passed as name/value pairs.
                ActivityNavigator.startActivity(currentActivity, WebviewActivity.class, new BasicNameValuePair[]{param1, param2});
            }
        });
    }

    @OnClick(R.id.back)
    public void back(View v){
        // Goes to MainActivity rather than only closing, then finishes so this screen leaves the
        // back stack.
        ActivityNavigator.startActivity(this, MainActivity.class);
        finish();
    }
    /**
     * 获取验证码
     */
    @OnClick(R.id.rl_getcode)
    public void getCode(View v) {
        final String phone;
        boolean cancel = false;
        phone = register_username.getText().toString();
        // The empty check comes first so that a blank field gets its own message rather than the
        // format error; cancel keeps the countdown from starting on either failure.
        if (TextUtils.isEmpty(phone)) {
            showToast(1, "手机号必须填写");
            cancel = true;
        } else if (!isValidPhone(phone)) {
            showToast(1, "手机号格式不正确");
            cancel = true;
        }
        if (!cancel) {
            // The countdown starts before the number is passed on, so the get-code view is hidden
            // as soon as the timer ticks with counting true.
            CountdownTimer.getInstance().start();
            cn.smssdk.c_2.a("86", phone);
        }
    }

    private boolean isValidPhone(String phone) {
        // Phone format rules live in DateFormatter.isValidPhone; this method only forwards to it.
        return DateFormatter.isValidPhone(phone);
    }

    @OnClick(R.id.register_submit)
    public void register_submit(View v){

        // All four fields are trimmed, so surrounding spaces do not count toward a password and a
        // blank entry cannot pass the empty checks.
        String phone = register_username.getText().toString().trim();
        String yzcode = register_validate_code.getText().toString().trim();
        String pwd = register_password.getText().toString().trim();
        String confirm_pwd = register_confirm_password.getText().toString().trim();
        // Checks run in a fixed order (phone, password, confirmation, code, then agreement), and
        // the first failure shows a toast and returns before anything is sent.
        if(TextUtils.isEmpty(phone)){
            showToast(1,"手机号必须填写");
            return;
        }else if(!isValidPhone(phone)){
            showToast(1,"手机号格式不正确");
            return;
        }
        if(TextUtils.isEmpty(pwd)){
            showToast(1,"");
            return;
        }else if(!DateFormatter.isValidPassword(pwd)){
            showToast(1,"");
            return;
        }
        if(TextUtils.isEmpty(confirm_pwd)){
            showToast(1,"");
            return;
        }else if(!confirm_pwd.equals(pwd)){
            showToast(1,"两次密码输入不一致");
            return;
        }
        if(TextUtils.isEmpty(yzcode)){
            showToast(1,"");
            return;
        }
        if(!cb_agree.isChecked()){
            showToast(1,"请确认阅读并同意示例平台协议");
            return;
        }
        loadingDialog.show();
        RequestParams params = new RequestParams();
        params.put("passport", phone);
        // Only the encoded form of the password from StringUtil.encodeString is sent; ptype and
        // utype go as the decimal strings of their enum indexes.
        params.put("password", StringUtil.encodeString(pwd));
        params.put("ptype", JobConstants.LoginType.PTYPE_PHONE.getIndex()+"");
        params.put("utype", userType.getIndex()+"");
        params.put("smscode", yzcode);
        HttpUtil.post("", params, new JsonHttpResponseHandler(){
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // optInt gives 0 when code is missing, so a reply lacking code but carrying a data
                // object still counts as success; a missing errormsg yields an empty string for
                // the failure toast.
                int code = response.optInt("code");
                JSONObject data = response.optJSONObject("data");
                String errmsg = response.optString("errormsg");
                if (code == 0 && data != null) {
                    // The success toast and finish are posted to the main thread through
                    // currentActivity.
                    currentActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showToast(2, "");
                            RegisterActivity.this.finish();
                        }
                    });

                } else {
                    showToast(3, errmsg);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // Whatever the failure, the dialog is closed so the screen is usable again and a
                // fresh submit can be tried.
                throwable.printStackTrace();
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                showToast(3, "");
            }
        });
    }

}
