/*
 * Lets a user reset their password by phone number, verification code and a new password entered
 * twice. initViews hooks the view into the shared CountdownTimer, so each tick switches between
 * the get-code button and a seconds-remaining label. getCode starts that timer and calls c_2.a
 * only when the phone number passes its checks. resetPassword runs its input checks in a fixed
 * order and sends the request through JobApi only when all of them pass; the success, failure and
 * exception callbacks each return to the UI thread and close the screen.
 */
package com.brivatra.job.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.smssdk.c_2;

import com.brivatra.job.R;
import com.brivatra.job.api.JobApi;
import com.brivatra.job.util.CountdownTimer;
import com.brivatra.job.util.DateFormatter;
import com.brivatra.job.util.LoadingDialog;

import org.json.JSONObject;

public class ResetPwdActivity extends BaseActivity {

    @BindView(R.id.register_telephone)
    EditText register_telephone;

    @BindView(R.id.register_password)
    EditText register_password;

    @BindView(R.id.register_confirm_password)
    EditText register_confirm_password;

    @BindView(R.id.register_validate_code)
    EditText register_validate_code;

    @BindView(R.id.rl_getcode)
    RelativeLayout rl_getcode;

    @BindView(R.id.rl_delay)
    RelativeLayout rl_delay;

    @BindView(R.id.tv_delay)
    TextView tv_delay;

    /**
     * Set to this in initViews; the JobApi and countdown callbacks use it to reach runOnUiThread.
     */
    protected Activity activity;

    private LoadingDialog loadingDialog;

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        initViews();
    }

    private void initViews() {
        activity = this;
        loadingDialog = new LoadingDialog(this);
        // The button starts visible and the delay label hidden, until the first tick arrives from
        // the timer.
        rl_getcode.setVisibility(View.VISIBLE);
        rl_delay.setVisibility(View.INVISIBLE);
        // The listener is set on the single CountdownTimer instance, so the ticks started by
        // getCode drive these views.
        CountdownTimer.getInstance().setListener(new CountdownTimer.CountdownListener() {
            @Override
            public void onTick(final boolean running, final int time) {
                // The view changes are posted to the UI thread, because views may only be changed
                // from there.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // For example, running true with time 42 shows "42秒" and hides the
                        // get-code button; the first tick with running false brings the button
                        // back.
                        tv_delay.setText(time + "秒");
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
    }

    @OnClick(R.id.reset_password)
    public void resetPassword(View view) {
        // All four inputs are trimmed before any check, so input made only of spaces counts as
        // empty.
        String telephone = register_telephone.getText().toString().trim();
        String password = register_password.getText().toString().trim();
        String confirmPassword = register_confirm_password.getText().toString().trim();
        String validateCode = register_validate_code.getText().toString().trim();

        // The checks run in order: phone present, phone format, code, password present, password
        // rule, confirmation present, match. The first one that fails shows its toast and stops
        // the method.
        if (TextUtils.isEmpty(telephone)) {
            showToast(1, "手机号必须填写");
            return;
        }

        if (!validatePhone(telephone)) {
            showToast(1, "手机号格式不正确");
            return;
        }

        if (TextUtils.isEmpty(validateCode)) {
            showToast(1, "验证码必须填写");
            return;
        }

        if (TextUtils.isEmpty(password)) {
            showToast(1, "密码必须填写");
            return;
        }

        // DateFormatter.isValidPassword enforces the rule the tip states: 8 to 16 letters and digits.
        if (!DateFormatter.isValidPassword(password)) {
            showToast(1, "请输入8-16位数字字母组合密码");
            return;
        }

        if (TextUtils.isEmpty(confirmPassword)) {
            showToast(1, "请再次输入密码");
            return;
        }

        if (!confirmPassword.equals(password)) {
            showToast(1, "两次密码输入不一致");
            return;
        }
        // Shown only after every check has passed, just before the network call.
        loadingDialog.show();

        JobApi.create().resetPassword(telephone, validateCode, password, new JobApi.ResultCallback() {
            @Override
            public void onSuccess2(JSONObject data) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // This path shows the toast and closes the screen without dismissing
                        // loadingDialog itself.
                        showToast(2, "重置成功");
                        finish();
                    }
                });
            }

            @Override
            public void onFailure2(final String message) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Dismissed only if it exists and is showing, so a second dismiss is never
                        // attempted.
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        // The server's own message is shown, and the screen closes even on
                        // failure.
                        showToast(3, message);
                        finish();
                    }
                });
            }

            @Override
            public void onException(Throwable tr) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        // Any thrown error gets the same network hint, whatever its cause.
                        showToast(3, "请检查网络");
                        finish();
                    }
                });
            }
        });
    }

    @OnClick(R.id.rl_getcode)
    public void getCode(View view) {
        // Unlike resetPassword, this reads the phone number untrimmed and checks that raw text.
        String phone = register_telephone.getText().toString();
        boolean phoneError = false;
        if (TextUtils.isEmpty(phone)) {
            showToast(1, "手机号必须填写");
            phoneError = true;
        } else if (!validatePhone(phone)) {
            showToast(1, "手机号格式不正确");
            phoneError = true;
        }
        // The countdown starts only when both phone checks pass, and it starts before the c_2.a
        // call.
        if (!phoneError) {
            CountdownTimer.getInstance().start();
            c_2.a("86", phone);
        }
    }

    /**
     * 校验手机号码
     */
    private boolean validatePhone(String phone) {
        return DateFormatter.isValidPhone(phone);
    }

    @OnClick(R.id.back)
    public void back(View v) {
        finish();
    }

}
