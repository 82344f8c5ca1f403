/*
 * Settings screen whose click handlers, wired by the generated binding class, open the about page,
 * open password reset, or log the user out. Logging out clears the cached user and session key,
 * then starts the login screen for a result under request code 100. When that login returns
 * RESULT_OK, this screen reports RESULT_OK to its own caller and closes, so a successful re-login
 * also unwinds past the settings page.
 */
package com.brivatra.job.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.brivatra.job.R;
import com.brivatra.job.navigation.ActivityNavigator;
import com.brivatra.job.util.TitleBar;
import com.brivatra.job.cache.DataCache;

import org.apache.http.message.BasicNameValuePair;

public class UsersSettingActivity extends BaseActivity   {


    String text = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_users_setting_layout);
        setupNavBar();


    }
    private void setupNavBar()

    {
        new TitleBar(UsersSettingActivity.this)
                .setTitle("")
                .setLeftIcon(R.drawable.com_navbar_btn_back_selector)
                .setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
    }

    @OnClick(R.id.about)
    public void about(View view) {
        ActivityNavigator.startActivity(this, AboutActivity.class);
    }

    @OnClick(R.id.remove_login)
    public void removeLogin(View view) {
       // The cache is cleared first so the old user and session key are gone from DataCache before
       // the login screen opens.
       logout();
       showToast(2, "退出账号成功");
       ActivityNavigator.startActivityForResult(this, LoginActivity.class, 100, new BasicNameValuePair[0]);
    }
    private void logout() {
        DataCache.getInstance().setUser(null);
        DataCache.getInstance().setSessionKey(null);
    }


    @OnClick(R.id.change_password)
    public void changePassword(View view) {
        ActivityNavigator.startActivity(this, ResetPwdActivity.class);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            // 100 is the request code used in removeLogin; other request codes and any result
            // other than RESULT_OK leave this screen open.
            if (requestCode == 100) {
                setResult(RESULT_OK);
                finish();

            }

        }

    }

}
