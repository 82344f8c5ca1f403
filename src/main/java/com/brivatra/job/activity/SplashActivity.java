/*
 * Full-screen splash. After a 1000 ms delay it calls each DataCache load in a fixed order, starts
 * MainActivity and finishes. Meanwhile it registers a receiver that logs custom push messages,
 * loads the app config and registers the WeChat API. isForeground follows resume and pause. The
 * receiver registered during onCreate is unregistered in onDestroy.
 */
package com.brivatra.job.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.brivatra.job.R;

/**
 * @desc: 闪屏
 */
public class SplashActivity extends BaseActivity {
    private String pendingMessage = "";
    private String pendingExtras = "";
    //JPush
    public static boolean isForeground = false;
    private MessageReceiver messageReceiver;//极光推送自定义消息接收类


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);

        // The Handler is created on the main thread, so the delayed task runs on the UI thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dataCache.loadCommon();
                dataCache.loadUser();
                dataCache.loadAreaData();
                dataCache.loadResume();
                dataCache.loadJobTypeData();
                dataCache.loadAuth();
                dataCache.loadWallet();
                dataCache.loadRewards();
                dataCache.loadSignin();
                dataCache.loadUserJob();
                dataCache.loadVip();
                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                startActivity(intent);
                // Finishing removes the splash, so pressing back from MainActivity does not return
                // to it.
                SplashActivity.this.finish();
            }
        }, 1000);/*停留1000毫秒*/

        initServices();
    }

    private void initServices() {
        registerMessageReceiver();  // used for receive msg
        dataCache.loadAppConfig();
        // 通过AppId构造IWXAPI对象
        IWXAPI api = WXAPIFactory.createWXAPI(this, "", true);
        // 将应用的appId注册到微信
        api.registerApp("");
    }

    /**
     * 注册广播接受信息
     */
    public void registerMessageReceiver() {
        messageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        // Priority affects delivery order only among receivers of ordered broadcasts.
        filter.setPriority(1000);
        filter.addAction("com.niit.slt_andriod_parttime.MESSAGE_RECEIVED_ACTION");
        registerReceiver(messageReceiver, filter);
        Log.e("Splash", "registerReceiver");

    }


    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.niit.slt_andriod_parttime.MESSAGE_RECEIVED_ACTION".equals(intent.getAction())) {
                String messge = intent.getStringExtra("message");
                String extras = intent.getStringExtra("extras");
                StringBuilder showMsg = new StringBuilder();
                showMsg.append("message : " + messge + "\n");
                // The extras line is added only when extras is neither null nor empty.
                if (!TextUtils.isEmpty(extras)) {
                    showMsg.append("extras : " + extras + "\n");
                }

                Log.e("--jpush setCostomMsg--", showMsg.toString());
            }
        }
    }

    @Override
    protected void onResume() {
        isForeground = true;
        super.onResume();
    }


    @Override
    protected void onPause() {
        super.onPause();
        isForeground = false;
    }

    @Override
    public void onDestroy() {
        // This matches the registration made in initServices during onCreate; unregistering a
        // receiver that was never registered would throw.
        unregisterReceiver(messageReceiver);
        super.onDestroy();
    }


}
