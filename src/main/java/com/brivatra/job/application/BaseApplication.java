/*
 * Application entry point that sets up process-wide services once per process. attachBaseContext
 * installs multidex support before onCreate runs. onCreate then does the rest: it stores the
 * static instance, initializes the third-party SDKs, and picks a cache directory for DataCache. It
 * also installs the crash handlers and registers a foreground listener that logs when the app
 * returns. Last, it starts a background service that preloads the X5 web core. Other code reaches
 * the application through getInstance, which returns null until onCreate has run.
 */
package com.brivatra.job.application;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import com.mob.MobSDK;
import com.tencent.bugly.crashreport.CrashReport;
import com.brivatra.job.activity.BaseActivity;
import com.brivatra.job.cache.DataCache;
import com.brivatra.job.util.CrashHandler;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.LinkedList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class BaseApplication extends MultiDexApplication {

	private static BaseApplication instance;//单列对象

	private static final List<BaseActivity> activityStack = new LinkedList<BaseActivity>();
	private final String logTag = this.getClass().getSimpleName();

	boolean running = true;

	public void setRunning(boolean running) {
		this.running = running;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		prepareContext(getApplicationContext());
		instance = this;
		MobSDK.init(this);
		//获取缓存根路径
		File cacheDir;
		// External app storage is used only when the state is exactly MEDIA_MOUNTED. A read-only
		// mount, or any other state, falls back to internal files.
		boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);//判断sd卡是否存在
		if (sdCardExist) {
			cacheDir = getExternalFilesDir(null);
		} else {
			cacheDir = getFilesDir();
		}
		DataCache.getInstance().setCacheDir(cacheDir.toString());
		CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);//腾讯Bugly
		MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);//友盟
		CrashHandler crashHandler = CrashHandler.getInstance();
		// 注册crashHandler
		crashHandler.init(this);
		registerForegroundCallback();
		startX5PreLoadService();//预加载服务
	}

	private void startX5PreLoadService() {
		Intent intent =  new  Intent(this,X5CorePreLoadService. class);
		startService(intent);
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// This runs before onCreate, so secondary dex files can be loaded by the time any SDK
		// class is touched.
		MultiDex.install(this);
	}

	public static BaseApplication getInstance() {
		return instance;
	}

	private void registerForegroundCallback() {
		ForegroundTracker tracker = ForegroundTracker.getInstance(this);
		tracker.addListener(new ForegroundTracker.ForegroundListener() {
			@Override
			public void onForeground(Activity activity) {
				Logger.getLogger(BaseApplication.this.logTag).log(Level.INFO,"应用回到前台调用重连方法");
			}

			@Override
			public void onBackground() {}
		});
	}

	private void prepareContext(Context context){}
}
