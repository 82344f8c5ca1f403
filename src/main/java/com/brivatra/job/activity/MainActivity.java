/*
 * Hosts the bottom-tab screen: a RadioGroup picks a tab index and a TabFragmentManager shows the
 * matching fragment inside R.id.fl_content. Every tab except home needs a session key from
 * DataCache; without one the activity starts LoginActivity with request code 100, and after a
 * successful login onActivityResult shows the remembered tab. Tab 3 resolves to fragment 3 or 4 by
 * the cached user type, checked through loadUserType. onStart runs a server version check that may
 * show an update dialog, and the class loads a native library whose entry point onCreate calls.
 */
package com.brivatra.job.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.alibaba.fastjson.JSON;
import com.brivatra.job.R;
import com.brivatra.job.api.JobApi;
import com.brivatra.job.application.BaseApplication;
import com.brivatra.job.cache.DataCache;
import com.brivatra.job.constants.JobConstants;
import com.brivatra.job.navigation.ActivityNavigator;
import com.brivatra.job.navigation.ToastUtil;
import com.brivatra.job.bean.VersionBean;
import com.brivatra.job.fragment.TabFragmentManager;
import com.brivatra.job.util.DateFormatter;
import com.brivatra.job.util.UiHelper;

import org.json.JSONObject;

/**
 * 本文件是一个集合容器，用于盛放首页，消息页，我的页面
 */
public class MainActivity extends FragmentActivity implements RadioGroup.OnCheckedChangeListener {
    /**
     * Set in initViews; the tab handlers that read it run only on user input after onCreate has
     * finished.
     */
    private BaseApplication app;
    private RadioGroup tabGroup;
    private RadioButton homeTab, addTab;
    private TabFragmentManager tabFragmentManager;
    /**
     * Epoch milliseconds of the last back press that showed the exit hint; starting at 0 makes the
     * first press always show it.
     */
    private long lastBackPressTime = 0;
    /**
     * Tab the user last asked for, kept even while login is pending so onActivityResult can show
     * it afterwards: 0 rb_home, 1 rb_add, 2 rb_message, 3 rb_my.
     */
    private int currentTab = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        tabFragmentManager = TabFragmentManager.getInstance(this, R.id.fl_content);
        // Shows tab 0 before the radio group listener is attached, so the first page needs no
        // check event.
        tabFragmentManager.showFragment(currentTab);
        // Handed to UiHelper here and again in onResume, so this is the last activity UiHelper
        // received after returning from another screen.
        UiHelper.getInstance().setActivity(this);
        // The native library is already loaded by the static initializer, which runs before any
        // instance exists; the returned int is ignored.
        initNativeEnv();
        initViews();

    }

    private void initViews() {
        tabGroup = (RadioGroup) findViewById(R.id.rg_tab);
        tabGroup.setOnCheckedChangeListener(this);
        homeTab = (RadioButton) findViewById(R.id.rb_home);
        app = BaseApplication.getInstance();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // For the login-gated tabs currentTab is set before the session check, so the choice
        // survives a trip through LoginActivity.
        switch (checkedId) {
            case R.id.rb_home:
                currentTab = 0;
                tabFragmentManager.showFragment(currentTab);
                break;
            case R.id.rb_add:
                selectPublishTab();
                break;
            case R.id.rb_message:
                currentTab = 2;
                if (DataCache.getInstance().getSessionKey() == null) { // 检测用户是否登录
                    ActivityNavigator
                            .startActivityForResult(MainActivity.this, LoginActivity.class, 100);
                } else {
                    tabFragmentManager.showFragment(currentTab);
                    app.setRunning(false);
                }
                break;
            case R.id.rb_my:
                currentTab = 3;
                if (DataCache.getInstance().getSessionKey() == null) { // 检测用户是否登录
                    ActivityNavigator
                            .startActivityForResult(MainActivity.this, LoginActivity.class,100);
                } else {
                    // Tab 3 goes through loadUserType, which chooses between fragments 3 and 4,
                    // instead of calling showFragment directly.
                    loadUserType();
                    app.setRunning(false);
                }
                break;
        }
    }

    /**
     * Uses a listMessages(0, 0) request as a session check: failure or exception opens
     * LoginActivity with request code 100 on the UI thread, while success shows fragment 3 when
     * the cached user type equals UTYPE_PERSON's index and fragment 4 for any other type.
     */
    private void loadUserType() {
        JobApi.getInstance().listMessages(0, 0, new JobApi.ResultCallback() {
            @Override
            public void onFailure2(final String error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ActivityNavigator
                                .startActivityForResult(MainActivity.this, LoginActivity.class, 100);
                    }
                });
            }

            @Override
            public void onSuccess2(JSONObject json) {
                // The type comes from DataCache, not from the response json, which this method
                // does not read.
                if (DataCache.getInstance().getUser().getUtype() == JobConstants.AccountType.UTYPE_PERSON.getIndex()) {
                    tabFragmentManager.showFragment(3);
                } else {
                    tabFragmentManager.showFragment(4);
                }

            }

            @Override
            public void onException(Throwable throwable) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ActivityNavigator
                                .startActivityForResult(MainActivity.this, LoginActivity.class, 100);
                    }
                });
            }
        });
    }

    // 检测当前版本
    private void checkVersion() {
        // The installed version name is compared with the last server version stored under the
        // kServerVersion preference.
        String serverVersion = UiHelper.getInstance().getStringPref("kServerVersion");
        String currentVersion = UiHelper.getInstance().getVersionName();
        // With nothing stored, the installed version is saved and used, so the comparison below
        // starts from equal values.
        if (null == serverVersion || 0 == serverVersion.length()) {
            UiHelper.getInstance().putStringPref("kServerVersion", currentVersion);
            serverVersion = currentVersion;
        }
        int result = 0;
        try {
            // If the comparison throws, the check ends here and no request is sent.
            result = DateFormatter.compareVersions(currentVersion, serverVersion);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // On a positive result the installed version replaces the stored one; the request then
        // sends the installed version in that case and the stored one otherwise.
        if (result > 0) {
            UiHelper.getInstance().putStringPref("kServerVersion", currentVersion);
            serverVersion = currentVersion;
        }
        JobApi.getInstance().checkVersion(serverVersion, new JobApi.ResultCallback() {
            @Override
            public void onFailure2(String error) {

            }

            @Override
            public void onSuccess2(JSONObject json) {
                // The response must contain a versionBean object, which fastjson maps onto
                // VersionBean.
                VersionBean info = JSON.parseObject(json.optJSONObject("versionBean").toString(), VersionBean.class);
                final int result = info.getResult();
                final String newVersion = info.getServerVersion();
                final String url = info.getUpdateUrl();

                if (result == 2) { // 推荐用户更新
                    UiHelper.createAlertDialog(MainActivity.this, "更新提示", "发现新版本，建议您更新版本", "确定",
                            "取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The dialog helper reports the pressed button through the
                                    // view's Integer tag; a tag of 1 opens the update URL and any
                                    // other tag does not.
                                    int type = (int) v.getTag();
                                    if (type == 1) {
                                        UiHelper.getInstance().openUrl(url);
                                    }
                                    // Saved whichever button is pressed, so this recommended
                                    // version becomes the serverVersion sent by the next check.
                                    UiHelper.getInstance()
                                            .putStringPref("kServerVersion",
                                                    newVersion);
                                }
                            });
                } else if (result == 3) { // 强制用户更新
                    UiHelper.createAlertDialog(MainActivity.this, "更新提示", "发现新版本，请更新到最新版本", "更新", null,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    int type = (int) v.getTag();
                                    if (type == 1) {
                                        UiHelper.getInstance().openUrl(url);
                                    }
                                }
                            }).setCancelable(false);
                }
            }

            @Override
            public void onException(Throwable throwable) {

            }
        });
    }

    private void loadUnreadMessages() {
        JobApi.getInstance().getAuthInfo(new JobApi.ResultCallback() {
            @Override
            public void onFailure2(String error) {

            }

            @Override
            public void onSuccess2(JSONObject json) {
            }

            @Override
            public void onException(Throwable throwable) {

            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, including returns from other activities, so the update prompt can
        // appear again each time.
        checkVersion();
        if (DataCache.getInstance().getSessionKey() != null) {
            loadUnreadMessages();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        UiHelper.getInstance().setActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Reset along with the activity, since the manager was obtained with this activity and its
        // content container.
        tabFragmentManager.reset();
    }

    @Override
    public void onBackPressed() {
        // The back-press handling below runs only when this call returns false.
        if (!com.github.a.a.a_2.a(this)) {
            Long backPressTime = System.currentTimeMillis();
            // Two presses within 2000 ms close the activity: with the last hint at 10000 ms, a
            // press at 13000 (gap 3000) shows the hint again and records 13000, while a press at
            // 11500 (gap 1500) calls finish().
            if (backPressTime - lastBackPressTime > 2000) {
                ToastUtil.showToast(this, "再按一次退出应用");
                lastBackPressTime = backPressTime;
            } else {
                finish();
            }
        }
    }

    /**
     * Called from the rb_add case and from onActivityResult for request code 115.
     */
    public void selectPublishTab() {
        currentTab = 1;
        if (DataCache.getInstance().getSessionKey() == null) { // 检测用户是否登录
            ActivityNavigator
                    .startActivityForResult(MainActivity.this, LoginActivity.class, 100);
        } else {
            tabFragmentManager.showFragment(currentTab);
            app.setRunning(false);
        }
        // When rb_add is not yet checked, this fires onCheckedChanged, which re-enters this method
        // once; the second call finds the button checked and raises no further event.
        addTab = (RadioButton) findViewById(R.id.rb_add);
        addTab.setChecked(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; a cancelled login leaves the shown fragment as it was while
        // currentTab keeps the requested index.
        if (Activity.RESULT_OK == resultCode) {
            if (requestCode == 100) { // 登录
                // Tab 3 is always reloaded, because its fragment (3 or 4) depends on user type.
                if (currentTab == 3) {
                    loadUserType();
                } else if (currentTab != tabFragmentManager.getCurrentIndex()) {
                    tabFragmentManager.showFragment(currentTab);
                }
            }
            // Checked separately from code 100, so a 115 result re-selects the publish tab, which
            // repeats its session check.
            if (requestCode == 115) { // 发布
                selectPublishTab();
            }
        }

    }

    /**
     * Implemented by the 'native-lib' native library.
     */
    public native int initNativeEnv();

    // Loads the 'native-lib' library when this class is loaded.
    static {
        // Runs once when the class is initialised, before onCreate can call initNativeEnv.
        System.loadLibrary("native-lib");
    }
}
