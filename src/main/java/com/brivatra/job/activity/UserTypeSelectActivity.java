/*
 * Asks a new account to pick personal or business type, requires the agreement box to be ticked,
 * and sends the choice with JobApi.updateUser. Each radio button's listener stores the matching
 * JobConstants.AccountType index in userType and relabels the submit button, so userType follows
 * the button last checked. On success the screen returns RESULT_OK and closes through
 * ActivityNavigator.
 */
package com.brivatra.job.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import butterknife.BindView;

import com.brivatra.job.R;
import com.brivatra.job.api.JobApi;
import com.brivatra.job.constants.JobConstants;
import com.brivatra.job.constants.enums.UserInfoType;
import com.brivatra.job.navigation.ActivityNavigator;

import org.json.JSONObject;

public class UserTypeSelectActivity extends BaseActivity {

  /**
   * Filled in by UserTypeSelectActivity_ViewBinding, matched by view id.
   */
  @BindView(R.id.rb_personal) RadioButton rb_personal;
  @BindView(R.id.rb_business) RadioButton rb_business;
  @BindView(R.id.btn_submit) Button btn_submit;
  @BindView(R.id.cb_agree) CheckBox cb_agree;

  /**
   * Stays 0 when neither button is checked, and 0 is then what gets sent.
   */
  private int userType = 0;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_utype_sel_layout);

    initViews();
  }

  private void initViews() {

    rb_personal.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
          userType = JobConstants.AccountType.UTYPE_PERSON.getIndex();
          btn_submit.setText("我是个人用户");
        }
      }
    });
    rb_business.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
          userType = JobConstants.AccountType.UTYPE_COM.getIndex();
          btn_submit.setText("我是企业用户");
        }
      }
    });
    // The listeners fire only on later changes, so a button already checked by the layout is read
    // here directly.
    if (rb_personal.isChecked()) {
      userType = JobConstants.AccountType.UTYPE_PERSON.getIndex();
    }
    if (rb_business.isChecked()) {
      userType = JobConstants.AccountType.UTYPE_COM.getIndex();
    }
    rb_personal.getPaint().setFakeBoldText(true);
    rb_business.getPaint().setFakeBoldText(true);

    btn_submit.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {

        // Without the agreement ticked, a toast appears and nothing is sent.
        if (!cb_agree.isChecked()) {
          showToast(1, "请确认阅读并同意示例平台协议");
          return;
        }

        // The first argument picks which user field changes, here the account type, and the second
        // carries its new value; both go as strings.
        JobApi.create().updateUser(UserInfoType.INFO_UTYPE.getIndex() + "", userType + "", new JobApi.ResultCallback() {
          @Override public void onSuccess2(JSONObject jsonObject) {
            setResult(RESULT_OK);
            ActivityNavigator.finishActivity(activity);
          }

          // A reported failure or an exception keeps the screen open, so the type can be sent again.
          @Override public void onFailure2(String message) {
            showToast(3, message);
          }

          @Override public void onException(Throwable e) {
            showToast(3, e.toString());
          }
        });
      }
    });
  }
}
