/*
 * Static helpers that start or finish activities with paired slide animations. Forward navigation
 * uses the push-left pair, and finishing uses the push-right pair.
 */
package com.brivatra.job.navigation;

import android.app.Activity;
import android.content.Intent;

import com.brivatra.job.R;

import org.apache.http.message.BasicNameValuePair;

public class ActivityNavigator {
	
	public static void startActivity(Activity context, Class<?> cls, BasicNameValuePair... parms) {
		Intent intent = new Intent();
		intent.setClass(context, cls);
		// Each pair becomes a String extra. With no pairs the intent carries no extras, and a
		// repeated name keeps only the last value.
		for (int i = 0; i < parms.length; i++) {
			intent.putExtra(parms[i].getName(), parms[i].getValue());
		}
		context.startActivity(intent);
		// Called immediately after starting the activity so that it applies to this transition.
		context.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}
	
	public static void startActivityForResult(Activity context, Class<?> cls, int requestCode, BasicNameValuePair... parms) {
		Intent intent = new Intent();
		intent.setClass(context, cls);
		for (int i = 0; i < parms.length; i++) {
			intent.putExtra(parms[i].getName(), parms[i].getValue());
		}
		context.startActivityForResult(intent, requestCode);
		context.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}
	
	public static void finishActivity(Activity activity){
		activity.finish();
		activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}
}
