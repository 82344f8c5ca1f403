/*
 * Turns activity lifecycle callbacks into app-level foreground and background events. A single
 * instance registers itself with the Application on the first getInstance call. Each resume marks
 * the app visible, but listeners are notified only on a change from background to foreground. Each
 * pause schedules a check 600 ms later, which reports background if no activity has resumed in
 * between.
 */
package com.brivatra.job.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ForegroundTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * An interface for defining foreground listener.
     */
    public interface ForegroundListener {

        void onForeground(Activity activity);

        void onBackground();
    }

    public static final String TAG = "com.brivatra.job.application.a";

    private static ForegroundTracker instance;

    /**
     * Starts false, so the very first resume counts as coming to the foreground.
     */
    private boolean visible = false;

    private boolean paused = true;

    /**
     * Bound to the looper of the thread that builds the singleton, so the delayed check runs on
     * that thread.
     */
    private Handler handler = new Handler();

    private List<ForegroundListener> listeners = new CopyOnWriteArrayList<ForegroundListener>();

    private Runnable pendingBackgroundCheck;

    /**
     * Only the first call registers the callbacks. Later calls return the same instance and ignore
     * their argument.
     */
    public static ForegroundTracker getInstance(Application application) {
        if (instance == null) {
            instance = new ForegroundTracker();
            application.registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    public void addListener(ForegroundListener listener) {
        listeners.add(listener);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        paused = false;
        // Switching screens keeps visible true: A pauses, B resumes 200 ms later and cancels the
        // pending check, so no event fires.
        boolean wasBackground = !visible;
        visible = true;
        //removing pending background check if any
        if (pendingBackgroundCheck != null) {
            handler.removeCallbacks(pendingBackgroundCheck);
        }
        if (wasBackground) {
            for (ForegroundListener listener : listeners) {
                // A listener that throws is skipped, so the remaining listeners still receive the
                // event.
                try {
                    listener.onForeground(activity);
                } catch (Exception ignored) {
                }
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        paused = true;
        if (pendingBackgroundCheck != null) {
            handler.removeCallbacks(pendingBackgroundCheck);
        }
        // Example: a pause at 0 ms with no resume before 600 ms means the check finds visible and
        // paused both true. It sets visible to false and calls onBackground once, so the next
        // resume reports foreground again.
        handler.postDelayed(pendingBackgroundCheck = new Runnable() {
            @Override
            public void run() {
                if (visible && paused) {
                    visible = false;
                    for (ForegroundListener listener : listeners) {
                        try {
                            listener.onBackground();
                        } catch (Exception ignored) {
                        }
                    }
                }
            }
        }, 600);
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
