/*
 * Process-wide singleton that holds the current Activity and uses it for preferences, dialogs,
 * option and date pickers, intents, image loading and permission checks. Callers must call
 * setActivity before most methods, because nearly all of them dereference activity; the preference
 * methods share one private file named "APP_brivatra". Each show...Picker method builds a list of
 * display strings, usually from JobConstants arrays or DataCache, and passes them to the private
 * showPicker, which forwards the user's choice to the caller's listener. Images picked by Uri go
 * through decodeSampledBitmap, which downsamples them, then compressBitmap, which recompresses
 * them to about 100 KB, before saveImageFromUri stores them through DataCache.
 */
package com.brivatra.job.util;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivatra.job.R;
import com.brivatra.job.activity.LoginActivity;
import com.brivatra.job.navigation.ActivityNavigator;
import com.brivatra.job.bean.AreaUnitBean;
import com.brivatra.job.cache.DataCache;
import com.brivatra.job.constants.JobConstants;
import com.brivatra.job.view.AreaPickerListener;
import com.brivatra.job.view.PickAddressView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class UiHelper {
	/**
	 * Lazily created shared instance; getInstance sets it on the first call and returns the same
	 * object from then on.
	 */
	private static UiHelper instance;
	/**
	 * Current screen, replaced by setActivity; preferences, dialogs, pickers, intents and
	 * permission checks all run against it.
	 */
	private Activity activity;
	private PickAddressView addressPicker;
	/**
	 * DataCache singleton, bound once in getInstance; it supplies saved bitmaps and the education
	 * and salary lists.
	 */
	private DataCache repository;
	private String pendingUrl = null;

	private com.a.a.f.b_2 optionsPicker = null;
	private com.a.a.f.b_2 timePicker = null;
	/**
	 * 农历日期选择器
	 */
	private com.a.a.f.c_2 lunarPicker = null;
	private JSONObject jsonParams=new JSONObject();
	Dialog dialog=null;
	ArrayList<JSONObject> jsonList=new ArrayList<JSONObject>();

	boolean loginPrompted=false;


	/**
	 * The repository is bound right after construction, so any instance returned here already has
	 * it.
	 */
	public static UiHelper getInstance() {
		if (instance == null) {
			instance = new UiHelper();
			instance.initRepository();
		}

		return instance;
	}

	/**
	 * Dropping the cached picker references means no picker built for the previous activity is
	 * kept after a switch.
	 */
	public void setActivity(Activity activity) {
		this.activity = activity;
		optionsPicker = null;
		timePicker = null;
		lunarPicker = null;
	}

	public Activity getActivity() {
		return activity;
	}

	public void initRepository() {
		repository = DataCache.getInstance();
	}

	/**
	 * Returns null for a null key or a missing entry; it reads the same "APP_brivatra" file that
	 * putStringPref writes.
	 */
	public String getStringPref(String key) {
		if (key == null) {
			return null;
		}
		SharedPreferences s = activity.getSharedPreferences("APP_brivatra", Context.MODE_PRIVATE);
		return s.getString(key, null);
	}

	public int getIntPref(String key) {
		if (key == null) {
			return 0;
		}
		SharedPreferences s = activity.getSharedPreferences("APP_brivatra", Context.MODE_PRIVATE);
		return s.getInt(key, 0);
	}

	/**
	 * Silently does nothing for a null key or before an activity is set; a null value deletes the
	 * key instead of storing null.
	 */
	public void putStringPref(String key, String value) {
		if (key == null) {
			return;
		}
		if (activity == null) {
			return;
		}
		SharedPreferences s = activity.getSharedPreferences("APP_brivatra", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = s.edit();
		if (value == null) {
			editor.remove(key);
		} else {
			editor.putString(key, value);
		}
		// commit writes synchronously, so a following getStringPref sees the change.
		editor.commit();
	}

	/**
	 * Same guards as putStringPref; getIntPref returns 0 for keys that were never stored.
	 */
	public void putIntPref(String key, int value) {
		if (key == null) {
			return;
		}
		if (activity == null) {
			return;
		}
		SharedPreferences s = activity.getSharedPreferences("APP_brivatra", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = s.edit();
		editor.putInt(key, value);
		editor.commit();
	}

	/**
	 * Posts the dialog to the UI thread so this can be called from background threads; the other
	 * dialog methods assume they already run on it.
	 */
	public void showDialogOnUi(final String title, final String message, final String ok, final String cancel,
			final View.OnClickListener listener) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				showDialog(title, message, ok, cancel, listener);
			}
		});
	}

	protected void showDialog(String title, String message, String ok, String cancel,
								  View.OnClickListener listener) {
		createAlertDialog(activity, title, message, ok, cancel, listener);
	}


	public String getPackageName() {
		return activity.getPackageName();
	}

	/**
	 * 获取当前应用的版本号
	 */
	public String getVersionName() {
		// Returns null when no activity is set or the package lookup throws.
		if (activity == null) {
			return null;
		}

		String verName;
		try {
			PackageInfo pi = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
			verName = pi.versionName;
		} catch (Exception e) {
			verName = null;
			e.printStackTrace();
		}
		return verName;
	}

	/**
	 * 打开网页
	 * 
	 * @param url
	 */
	public void openUrl(String url) {
		if (url == null) {
			return;
		}

		// Any exception from startActivity, such as no app able to view the URL, is caught and
		// printed, so a failed open is silent.
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			activity.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The buffer is sized from available() and filled by a single read, then decoded as UTF-8; an
	 * IOException yields null.
	 */
	public String readAssetFile(String path) {
		try {
			InputStream is = activity.getAssets().open(path);
			int size = is.available();
			byte[] buffer = new byte[size];
			is.read(buffer);
			is.close();
			return new String(buffer, "utf-8");
		} catch (IOException e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * The image is downsampled and recompressed, then saved under a name taken from the current
	 * millisecond time; the absolute path is returned, or null on an IOException.
	 */
	public String saveImageFromUri(Uri uri) {
		try {
			Bitmap bitmap = decodeSampledBitmap(activity, uri);
			File f = repository.saveBitmap(bitmap, System.currentTimeMillis() + ".png");
			return f.getAbsolutePath();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Builds a dialog from R.layout.alert_dialog; the OK button carries tag 1 and the cancel
	 * button tag 2.
	 */
	public static AlertDialog createAlertDialog(Context context, String title, String message, final String okStr,
			final String cancelStr, final View.OnClickListener listener) {

		final AlertDialog dialog = new AlertDialog.Builder(context).create();
		// show() comes before setContentView so the custom layout replaces the content the
		// AlertDialog installs when it is first shown.
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.alert_dialog);
		TextView tv_title = (TextView) window.findViewById(R.id.textView1);
		tv_title.setText(title);
		TextView tv_msg = (TextView) window.findViewById(R.id.textView2);
		tv_msg.setText(message);
		Button btn_ok = (Button) window.findViewById(R.id.btn_ok);
		btn_ok.setText(okStr);
		btn_ok.setTag(1);
		Button btn_cancel = (Button) window.findViewById(R.id.btn_cancel);
		RelativeLayout rl_cancel = (RelativeLayout) window.findViewById(R.id.rl_cancel);
		// A null cancel label hides the whole cancel container, leaving OK as the only button.
		if (cancelStr == null) {
			rl_cancel.setVisibility(View.GONE);
		} else {
			btn_cancel.setText(cancelStr);
		}
		btn_cancel.setTag(2);

		// The caller's listener, if any, runs before the dismiss; the cancel button only dismisses
		// and never calls the listener.
		btn_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onClick(v);
				}

				dialog.dismiss();
			}
		});

		btn_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		return dialog;
	}
	/**
	 * Same button wiring, tags and null-cancel rule as createAlertDialog, applied to
	 * R.layout.dialog_share_reward.
	 */
	public static AlertDialog createShareRewardDialog(Context context, String title, String message, final String okStr,
											   final String cancelStr, final View.OnClickListener listener) {

		final AlertDialog dialog = new AlertDialog.Builder(context).create();
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.dialog_share_reward);

		Button btn_ok = (Button) window.findViewById(R.id.btn_ok);
		btn_ok.setText(okStr);
		btn_ok.setTag(1);
		Button btn_cancel = (Button) window.findViewById(R.id.btn_cancel);
		RelativeLayout rl_cancel = (RelativeLayout) window.findViewById(R.id.rl_cancel);
		if (cancelStr == null) {
			rl_cancel.setVisibility(View.GONE);
		} else {
			btn_cancel.setText(cancelStr);
		}
		btn_cancel.setTag(2);

		btn_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onClick(v);
				}

				dialog.dismiss();
			}
		});

		btn_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		return dialog;
	}

	/**
	 * 显示地址选择器
	 * @param context
	 * @param listener 选择监听
	 */
	public AlertDialog showAddressPicker(Context context, final AreaPickerListener listener) {
		// Shows the area picker as a full-width dialog anchored to the bottom, with zero decor
		// padding and the bottom-menu animation.
		final AlertDialog dialog = new AlertDialog.Builder(context).create();
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.activity_four_picker);

		WindowManager.LayoutParams params = window.getAttributes();
		params.width = window.getWindowManager().getDefaultDisplay().getWidth();
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(params);
		window.getDecorView().setPadding(0, 0, 0, 0);
		window.setGravity(Gravity.BOTTOM);

		window.setWindowAnimations(R.style.animation_bottom_menu);

		addressPicker = (PickAddressView) window.findViewById(R.id.fourPicker);
		// The picker is filled from the area tree held by DataCache.
		addressPicker.setData(DataCache.getInstance().getAreaRoot());
		// Both callbacks forward to the caller's listener and then dismiss, so listener must be
		// non-null.
		addressPicker.setOnTopClicklistener(new AreaPickerListener() {
			@Override
			public void onAreaSelected(String s, AreaUnitBean bean) {
				listener.onAreaSelected(s,bean);

				dialog.dismiss();
			}

			@Override
			public void onCancel() {
				listener.onCancel();

				dialog.dismiss();
			}
		});


		TextView cancel = (TextView) window.findViewById(R.id.textView1);

		return dialog;
	}

	/**
	 * 显示 选项选择器
	 * @param list 第一项 列表内容
	 * @param list2 第二项 列表内容
	 * @param list3 第三项 列表内容
	 * @param listener 监听
	 */
	public void showOptionsPicker(List list,List list2,List list3, com.a.a.d.e listener){
		// The caller's listener is null-checked inside this wrapper, so passing null is allowed
		// here, unlike showPicker.
		optionsPicker = new com.a.a.b.a_2(activity, new com.a.a.d.e() {
			@Override
			public void a(int options1, int options2, int options3, View view) {
				if (listener != null) {
					listener.a(options1, options2, options3, view);
				}
			}
		}).a("")
				.b(Color.BLACK)
				.c(Color.BLACK)
				.a(20)
				.a();
		optionsPicker.a(list,list2,list3);
		optionsPicker.d();
	}

	/**
	 * 弹出数字选择框（1 和 7 两项文字为空）
	 *
	 * @param from
	 * @param to
	 * @param listener
	 */
	public void showNumberPickerWithLabels(int from, int to, com.a.a.d.e listener) {
		// Inclusive range in which list position i - from holds value i; for from=0, to=8 the list
		// is "0", "", "2" … "6", "", "8".
		List list = new ArrayList();
		for (int i = from; i <= to; i++) {
			if(i==1) list.add("");
			else if(i==7) list.add("");
			else list.add(i+"");
		}
		showPicker("", list,null,null, listener);
	}

	/**
	 * 弹出数字选择框
	 *
	 * @param from
	 * @param to
	 * @param listener
	 */
	public void showNumberPicker(int from, int to, com.a.a.d.e listener) {
		List list = new ArrayList();
		for (int i = from; i <= to; i++) {
			list.add(i + "");
		}
		showPicker("", list,null,null, listener);
	}

	/**
	 * 三列选择：weekDays、levelCodes、percentRange（数字补足两位）
	 *
	 * @param listener
	 */
	public void showDatePicker(com.a.a.d.e listener) {
		//week
		List<String> list = new ArrayList<String>();
		for (int i = 0; i < JobConstants.weekDays.length; i++) {
			list.add( JobConstants.weekDays[i]);
		}
		//levelCodes
		List<String> list2 = new ArrayList<String>();
		for (int i = 0; i < JobConstants.levelCodes.length; i++) {
			// Values below 10 get a leading zero, so 5 becomes "05" and 12 stays "12"; the third
			// column is padded the same way.
			list2.add( (JobConstants.levelCodes[i]<10?"0":"")+""+JobConstants.levelCodes[i]);
		}

		List<String> list3 = new ArrayList<String>();
		for (int i = 0; i < JobConstants.percentRange.length; i++) {
			list3.add( (JobConstants.percentRange[i]<10?"0":"")+""+JobConstants.percentRange[i]);
		}

		showPicker("", list,list2,list3, listener);
	}

	/**
	 * 显示 onboardingModes 选项
	 *
	 * @param listener
	 */
	public void showSimplePicker(com.a.a.d.e listener) {
		List<String> list = new ArrayList<String>();
		for (int i = 0; i < JobConstants.onboardingModes.length; i++) {
			list.add( JobConstants.onboardingModes[i]);
		}

		showPicker("", list,null,null, listener);
	}

	/**
	 * 小时（00-24）与 percentRange 两列选择
	 *
	 * @param listener
	 */
	public void showHourMinutePicker(int from1, int to1,com.a.a.d.e listener) {
		//hours list
		List<String> list = new ArrayList<String>();
		// 25 hour entries, "00" through "24" inclusive; the second column is percentRange with the
		// same zero padding.
		for (int i = 0; i <=24 ; i++) {
			list.add( (i<10?"0":"")+""+i);
		}

		List<String> list2 = new ArrayList<String>();
		for (int i = 0; i < JobConstants.percentRange.length; i++) {
			list2.add( (JobConstants.percentRange[i]<10?"0":"")+""+JobConstants.percentRange[i]);
		}

		showPicker("", list,list2,null, listener);
	}

	/**
	 * 显示 工作性质
	 */
	public void showJobNaturePicker(com.a.a.d.e listener) {
		List<String> list = new ArrayList<String>();
		for (int i = 0; i < JobConstants.jobNatures.length; i++) {
			list.add( JobConstants.jobNatures[i]);
		}

		showPicker("", list,null,null, listener);
	}

	/**
	 * 显示 工作经验 选择
	 *
	 * @param listener
	 */
	public void showWorkExperiencePicker(com.a.a.d.e listener) {
		List<String> list = new ArrayList<String>();
		for (int i = 0; i < JobConstants.workExperienceRanges.length; i++) {
			list.add(JobConstants.workExperienceRanges[i]);
		}
		showPicker("", list,null,null, listener);
	}

	/**
	 * 显示数字选择（0 项文字为空，不含 to1）
	 *
	 * @param listener
	 */
	public void showZeroBasedPicker(int from1, int to1,com.a.a.d.e listener) {
		List list = new ArrayList();
		// Half-open range that excludes to1, with 0 shown as an empty label; from1=0, to1=5 gives
		// "", "1", "2", "3", "4".
		for (int i = from1; i < to1; i++) {
			if(i==0) list.add("");
			else list.add(i+"");
		}
		showPicker("", list,null,null, listener);
	}

	/**
	 * 显示 招聘者分类(from index 1)
	 *
	 * @param listener
	 */
	public void showPublisherTypePicker(com.a.a.d.e listener) {
		List<String> list = new ArrayList<String>();
		// Starting at index 1 skips the first entry, so list position k corresponds to
		// publisherTypes[k + 1]; callers mapping a choice back must add one.
		for (int i = 1; i < JobConstants.publisherTypes.length; i++) {
			list.add( JobConstants.publisherTypes[i]);
		}
		showPicker("", list,null,null, listener);
	}

	/**
	 * 显示 性别要求
	 * @param listener
	 */
	public void showGenderPicker(com.a.a.d.e listener) {
		List<String> list = new ArrayList<String>();
		for (int i = 0; i < JobConstants.genderLimits.length; i++) {
			list.add( JobConstants.genderLimits[i]);
		}

		showPicker("", list,null,null, listener);
	}

	/**
	 * 显示 性别要求(from index 1)
	 * @param listener
	 */
	public void showGenderPickerSkipFirst(com.a.a.d.e listener) {
		List<String> list = new ArrayList<String>();
		// As in showPublisherTypePicker, position k maps to genderLimits[k + 1].
		for (int i = 1; i < JobConstants.genderLimits.length; i++) {
			list.add( JobConstants.genderLimits[i]);
		}

		showPicker("", list,null,null, listener);
	}

	/**
	 * 显示 数字范围选择器
	 *
	 * @param from
	 * @param to
	 * @param listener
	 */
	public void showRangePickers(int from, int to, com.a.a.d.e listener) {
		// Both columns list the same inclusive range; from=1, to=3 gives "1", "2", "3" in each.
		List maxList = new ArrayList();
		for (int i = from; i <= to; i++) {
			maxList.add(i + "");
		}
		List minList = new ArrayList();
		for (int i = from; i <= to; i++) {
			minList.add(i + "");
		}
		showPicker("", maxList,minList,null, listener);
	}

	/**
	 * 显示类别选择器
	 *
	 * @param listener
	 */
	public void showCategoryPicker(com.a.a.d.e listener) {
		List<String> list = new ArrayList<String>();

		// Names are taken in the repository's order, so a chosen position indexes the same list
		// that getEducationLevels returns.
		ArrayList<JobConstants.EducationLevel> levels =repository.getEducationLevels();
		for (int i = 0; i < levels.size(); i++) {
			list.add(levels.get(i).getName());
		}

		showPicker("", list,null,null, listener);
	}

	/**
	 * 显示命名选择器 薪资待遇
	 *
	 * @param listener
	 */
	public void showNamedPicker( com.a.a.d.e listener) {
		List<String> list = new ArrayList<String>();
		// Same as showCategoryPicker, using the salary levels list instead.
		ArrayList<JobConstants.SalaryRange> levels =repository.getSalaryLevels();
		for (int i = 0; i < levels.size(); i++) {
			list.add(levels.get(i).getName());
		}

		showPicker("", list,null,null, listener);
	}

	/**
	 * 显示  企业性质
	 *
	 * @param listener
	 */
	public void showCompanyNaturePicker(com.a.a.d.e listener) {
		List<String> list = new ArrayList<String>();
		for (int i = 0; i < JobConstants.companyNatures.length; i++) {
			list.add(JobConstants.companyNatures[i]);
		}
		showPicker("", list,null,null, listener);
	}

	/**
	 * 企业规模
	 *
	 * @param listener
	 */
	public void showStaffSizePicker(com.a.a.d.e listener) {
		List<String> list = new ArrayList<String>();
		for (int i = 0; i < JobConstants.staffSizeRanges.length; i++) {
			list.add(JobConstants.staffSizeRanges[i]);
		}

		showPicker("", list,null,null, listener);
	}

	/**
	 * Shared builder for the simple pickers: the selection callback goes straight to listener, so
	 * listener must be non-null, and list2 or list3 may be null for fewer columns.
	 */
	private void showPicker(String label, List<String> list1,List<String> list2,List<String> list3, com.a.a.d.e listener){
		com.a.a.f.b_2 picker = new com.a.a.b.a_2(activity, new com.a.a.d.e() {
			@Override
			public void a(int options1, int options2, int options3, View view) {
				listener.a(options1, options2, options3, view);
			}
		}).a(new com.a.a.d.d_2() {
			@Override
			public void a(int options1, int options2, int options3) {
				String tx = "" + options1
						+ "\noptions2: " + options2
						+ "\noptions3: " + options3;
			}
		}).a(label)
				.a();

		picker.b(list1,list2,list3);
		// Which call is made depends on how many leading lists are non-null: three, two or one;
		// with list1 null none of them is made.
		if(list1!=null && list2!=null && list3!=null) {
			picker.a(0,1,1);
		}
		else if(list1!=null && list2!=null) {
			picker.a(0,1);
		}
		else if(list1!=null){
			picker.b(1);
		}
		picker.d();
	}


	public void showDateTimePicker(final com.a.a.d.g listener) {
		Calendar selectedDate = Calendar.getInstance();
		Calendar startDate = Calendar.getInstance();
		// Calendar months are zero-based, so the month argument 1 is the second month of 1970.
		startDate.set(1970, 1, 23);
		Calendar endDate = Calendar.getInstance();
		// The selectable range ends ten years after the current moment, and the initial selection
		// is the current moment.
		endDate.add(Calendar.YEAR, 10);

		lunarPicker =
			new com.a.a.b.b_2(activity, new com.a.a.d.g() {

				public void a(Date date, View v) {

					if (listener != null) {
						listener.a(date, v);
					}
				}
			}).a(selectedDate)
			.a(startDate, endDate).a(R.layout.pickerview_custom_lunar, new com.a.a.d.a_2() {
				@Override
				public void a(final View v) {
					final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
					ImageView ivCancel = (ImageView) v.findViewById(R.id.iv_cancel);

					// These handlers read lunarPicker at click time, when the assignment above has
					// already completed.
					tvSubmit.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							lunarPicker.k();
							lunarPicker.f();
						}
					});
					ivCancel.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							lunarPicker.f();
						}
					});

					CheckBox cb_lunar =(CheckBox) v.findViewById(R.id.cb_lunar);
					cb_lunar.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
							// Toggling flips the picker's current flag and reweights the columns:
							// checked gives the first column 0.8 and the rest 1.0, unchecked gives
							// 1.0 and 1.1.
							lunarPicker.c(!lunarPicker.l());
							setColumnWeights(v, isChecked ? 0.8F : 1.0F, isChecked ? 1.0F : 1.1F);
						}
					});

				}

				// 第一列与其余各列分别设置布局权重
				private void setColumnWeights(View v, float firstWeight, float otherWeight) {
					// Assumes every child of R.id.timepicker uses LinearLayout.LayoutParams; any
					// other type would throw a ClassCastException here.
					ViewGroup view = (ViewGroup) v.findViewById(R.id.timepicker);
					View child1 = view.getChildAt(0);
					LinearLayout.LayoutParams params1 =
						(LinearLayout.LayoutParams) child1.getLayoutParams();
					params1.weight = firstWeight;
					child1.setLayoutParams(params1);
					for (int i = 1; i < view.getChildCount(); i++) {
						View child = view.getChildAt(i);
						LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) child.getLayoutParams();
						params.weight = otherWeight;
						child.setLayoutParams(params);
					}
				}
			}).a(new boolean[]{true, true, true, false, false, false}).a(false).a(Color.RED).a();

		lunarPicker.d();
	}

	/**
	 * 	拨打电话
	 */
	public void callPhone(String phone) {
		// The phone string is used as the Uri unchanged, so it must already include a scheme such
		// as "tel:".
		Intent intent=new Intent(Intent.ACTION_CALL);
		intent.setData(Uri.parse(""+phone));
		// Without CALL_PHONE the method returns silently, neither placing the call nor asking for
		// the permission.
		if (android.support.v4.app.ActivityCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
			return;
		}
		activity.startActivity(intent);

	}


	private boolean loginPromptedFlag =false;
	public void setLoginPrompted(boolean prompted){
		this.loginPromptedFlag=prompted;
	}
	/**
	 * Returns true whenever an activity is set, even when it does not open the login screen; it
	 * returns false only before setActivity.
	 */
	public boolean checkLoginOrRedirect() {
		if (activity != null) {
		if(!loginPromptedFlag) {
			// The login screen opens with request code 100 at most once, until
			// setLoginPrompted(false) clears the flag.
			ActivityNavigator.startActivityForResult(activity, LoginActivity.class, 100, new BasicNameValuePair[0]);
			loginPromptedFlag=true;
		}

			return true;
		}

		return false;
	}


	/**
	 * Two-pass decode: the first pass reads only the image size, and the second decodes with a
	 * sample size aimed at a 480 by 800 target.
	 */
	public static Bitmap decodeSampledBitmap(Activity activity, Uri uri) throws FileNotFoundException, IOException {
		InputStream stream = activity.getContentResolver().openInputStream(uri);

		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		opts.inDither = true;
		opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
		// With inJustDecodeBounds no pixels are loaded; the stream is consumed, so it is reopened
		// for the real decode below.
		BitmapFactory.decodeStream(stream, null, opts);
		stream.close();
		final int width = opts.outWidth;
		final int height = opts.outHeight;
		int reqWidth = 480;
		int reqHeight = 800;
		int inSampleSize = 1;
		// A size of -1 means the bounds could not be decoded, and null is returned.
		if (width == -1 || height == -1) {
			return null;// we failed.
		}

		// The longer side sets the ratio, truncated to an int: 1920x1080 gives 1920/480 = 4,
		// 1080x1920 gives 1920/800 = 2.4, which becomes 2; square images match neither branch and
		// keep 1.
		if (width > height && width > reqWidth) {
			inSampleSize = (int) (width / (float) reqWidth);
		} else if (width < height && height > reqHeight) {
			inSampleSize = (int) (height / (float) reqHeight);
		}
		// A ratio below 1, for example 500/480 cast to 1 or a smaller fraction cast to 0, falls
		// back to 1, which means no downsampling.
		if (inSampleSize <= 0) {
			inSampleSize = 1;
		}

		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		newOpts.inSampleSize = inSampleSize;
		newOpts.inDither = true;
		newOpts.inPreferredConfig = Bitmap.Config.ARGB_8888;

		stream = activity.getContentResolver().openInputStream(uri);
		Bitmap bitmap = BitmapFactory.decodeStream(stream, null, newOpts);
		stream.close();

		return compressBitmap(bitmap);
	}

	/**
	 * Recompresses to JPEG until the bytes fit, then decodes them back into a new Bitmap, so any
	 * alpha channel in the input is lost.
	 */
	public static Bitmap compressBitmap(Bitmap image) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		int options = 100;
		// Integer division means anything under 103,424 bytes (101 × 1024) passes; the quality
		// steps run 100, 100, 90 … 0, and a further pass would give -10, which Bitmap.compress
		// rejects with an IllegalArgumentException.
		while (baos.toByteArray().length / 1024 > 100) { // 循环判断如果压缩后图片是否大于100kb,大于继续压缩
			baos.reset();// 重置baos即清空baos
			image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
			options -= 10;// 每次都减少10
		}
		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中
		return BitmapFactory.decodeStream(isBm, null, null);
	}

	/**
	 * On Android M and later, the first missing permission triggers a request for both, with
	 * request code 101, and false is returned; the answer arrives in the activity's
	 * onRequestPermissionsResult.
	 */
	public boolean checkStoragePermissions() {
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			String[] PERMISSIONS_STORAGE =
				new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
			for (String perm : PERMISSIONS_STORAGE) {
				if (this.activity.checkSelfPermission(perm) != PackageManager.PERMISSION_GRANTED) {
					this.activity.requestPermissions(PERMISSIONS_STORAGE, 101);
					return false;
				}
			}
		}

		// Before Android M permissions are granted at install time, so true is returned without
		// checking.
		return true;
	}




	/**
	 * Each callback only writes a debug log under the tag "Location".
	 */
	private LocationListener locationListener = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			Log.d("Location", "onLocationChanged");
		}

		@Override
		public void onProviderDisabled(String provider) {
			Log.d("Location", "onProviderDisabled");
		}

		@Override
		public void onProviderEnabled(String provider) {
			Log.d("Location", "onProviderEnabled");
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
			Log.d("Location", "onStatusChanged");
		}
	};
	/**
	 * GPS status events are received and ignored.
	 */
	private GpsStatus.Listener gpsListener = new GpsStatus.Listener() {
		@Override
		public void onGpsStatusChanged(int event) {
		}
	};
}
