package com.brivatra.job.navigation;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast工具类，集中和统一管理应用中的Toast提示。
 */
public class ToastUtil {
	
	/**
	 * 显示Toast消息
	 * @param msg 待显示的消息内容
	 */
	public static void showToast(Context context, CharSequence msg) {
		showToast(context, msg, Toast.LENGTH_SHORT);
	}
	
	/**
	 * 显示Toast消息
	 * @param msg 待显示的消息内容
	 * @param delayTime Toast的显示时长
	 */
	public static void showToast(Context context, CharSequence msg, int delayTime){
		// delayTime is a Toast duration constant, not milliseconds.
		Toast.makeText(context, msg, delayTime).show();
	}
}
