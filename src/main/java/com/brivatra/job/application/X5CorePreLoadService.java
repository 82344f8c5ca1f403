/*
 * Background service that prepares the X5 web core off the main thread. IntentService runs
 * onHandleIntent on its worker thread and stops itself when the work is done.
 */
package com.brivatra.job.application;

import android.app.IntentService;
import android.content.Intent;

import com.tencent.smtt.sdk.QbSdk;

public class X5CorePreLoadService extends IntentService {

    private static final String SERVICE_NAME = X5CorePreLoadService.class.getSimpleName();

    public X5CorePreLoadService() {
        // The name labels the worker thread.
        super(SERVICE_NAME);
    }

    QbSdk.PreInitCallback preInitCallback = new QbSdk.PreInitCallback() {
        @Override
        public void onViewInitFinished(boolean b) {

        }

        @Override
        public void onCoreInitFinished() {

        }
    };

    @Override
    protected void onHandleIntent(Intent intent) {
        preloadX5Core();
    }

    /**
     * 预加载X5内核
     */
    private void preloadX5Core() {
        // preInit is skipped when the core already reports itself initialized. initX5Environment
        // runs either way, and both callback results are ignored.
        if (!QbSdk.isTbsCoreInited()) {
            QbSdk.preInit(getApplicationContext(),null);
        }
        QbSdk.initX5Environment(getApplicationContext(), preInitCallback);
    }
}
