/*
 * One shared 60-second countdown: start resets the count and notifies at once, then each tick,
 * posted a second apart on the main looper, lowers the count and notifies again. A listener sees
 * (true, 60), then (true, 59) down to (true, 1), and finally (false, 0), after which no further
 * tick is posted.
 */
package com.brivatra.job.util;

import android.os.Handler;
import android.os.Looper;

/**
 * 短信验证码重发倒计时（60 秒），每秒在主线程回调一次
 */
public class CountdownTimer {
	public interface CountdownListener {
		void onTick(boolean counting, int seconds);
	}

	private static final int SECONDS = 60;
	private static CountdownTimer instance;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private CountdownListener listener;
	private int left;

	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			left--;
			if (left > 0) {
				handler.postDelayed(this, 1000);
			}
			notifyListener();
		}
	};

	public static CountdownTimer getInstance() {
		if (instance == null) {
			instance = new CountdownTimer();
		}
		return instance;
	}

	public void setListener(CountdownListener listener) {
		this.listener = listener;
	}

	public void start() {
		// Drops any pending tick first, so a restart does not leave two chains running, which
		// would count down twice a second.
		handler.removeCallbacks(tick);
		left = SECONDS;
		notifyListener();
		handler.postDelayed(tick, 1000);
	}

	private void notifyListener() {
		if (listener != null) {
			listener.onTick(left > 0, left);
		}
	}
}
