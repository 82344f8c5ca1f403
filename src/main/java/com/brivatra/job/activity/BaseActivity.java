/*
 * Gives screens that extend it three references to themselves and the shared DataCache, all set up
 * by onCreate. The int setContentView then binds the annotated views. Both onCreate and onResume
 * register the screen with UiHelper, so UiHelper holds whichever screen was most recently created
 * or resumed.
 */
package com.brivatra.job.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.brivatra.job.cache.DataCache;
import com.brivatra.job.navigation.ToastUtil;
import com.brivatra.job.util.UiHelper;

import butterknife.ButterKnife;

/**
 * Base of the app's screens: binds the views of the content layout (the *_ViewBinding classes), keeps
 * UiHelper pointed at the current screen, and gives the cache and the message helper.
 */
public class BaseActivity extends FragmentActivity {

    /**
     * All three point at this same screen once onCreate has run, and are null before it.
     */
    protected Activity activity;
    protected Activity context;
    protected Activity currentActivity;
    /**
     * Read from DataCache.getInstance() when the screen object is constructed, before onCreate
     * runs.
     */
    protected DataCache dataCache = DataCache.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        context = this;
        currentActivity = this;
        UiHelper.getInstance().setActivity(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binding must come after super.setContentView, because the views it looks up exist only
        // once the layout is inflated. Content set through any other setContentView overload is
        // not bound here.
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repeated on resume because another screen's onCreate may have repointed UiHelper while
        // this one was covered.
        UiHelper.getInstance().setActivity(this);
    }

    /**
     * Shows a message in a toast, from any thread. type is the caller's kind of message, 1 to 4;
     * 1 is also the value of Toast.LENGTH_LONG, which some callers pass, so 1 shows long, 2 to 4 short.
     */
    public void showToast(final int type, final String msg) {
        // runOnUiThread runs the toast at once when the caller is already on the main thread, and
        // posts it otherwise, so background callbacks can call this directly.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showToast(BaseActivity.this, msg, type == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
            }
        });
    }
}
