/*
 * Broadcast receiver whose onReceive does nothing, so every broadcast it is given is accepted and
 * ignored.
 */
package com.brivatra.job.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
	}

}
