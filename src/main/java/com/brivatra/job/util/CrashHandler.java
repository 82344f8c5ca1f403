/*
 * Once init has run, this becomes the default handler for uncaught exceptions. Each crash is
 * logged, its stack trace is appended to crash.log in the app's files directory, and the crash is
 * then passed to the handler that was the default before. init must come first, as it also
 * supplies the context the log file is found through.
 */
package com.brivatra.job.util;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

/**
 * 未捕获异常：记录日志并写入 files/crash.log，再交给原来的处理器
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
	private static CrashHandler instance;
	private Thread.UncaughtExceptionHandler previous;
	private Context context;

	public static CrashHandler getInstance() {
		if (instance == null) {
			instance = new CrashHandler();
		}
		return instance;
	}

	public void init(Context context) {
		this.context = context.getApplicationContext();
		// a second init keeps the handler found by the first, so this one never hands on to itself
		if (Thread.getDefaultUncaughtExceptionHandler() != this) {
			previous = Thread.getDefaultUncaughtExceptionHandler();
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		Log.e("CrashHandler", "uncaught exception in " + thread.getName(), ex);
		try {
			// FileWriter opens in append mode, so each crash adds to the log rather than replacing
			// it; a failure here is only logged, so the previous handler still runs.
			PrintWriter pw = new PrintWriter(new FileWriter(new File(context.getFilesDir(), "crash.log"), true));
			ex.printStackTrace(pw);
			pw.close();
		} catch (Exception e) {
			Log.e("CrashHandler", "crash log not written", e);
		}
		if (previous != null) {
			previous.uncaughtException(thread, ex);
		}
	}
}
