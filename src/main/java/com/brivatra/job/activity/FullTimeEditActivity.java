/*
 * Drives a form that creates or edits one full-time job posting held in a FulltimeJobBean.
 * onCreate calls initViews and then fillForm. initViews reads the "action" extra, loads currentJob
 * and wires listeners that copy each widget's value into currentJob and call saveJob. fillForm
 * copies currentJob back into the widgets, and onResume calls it again. Job type, pictures and
 * videos come back through onActivityResult under request codes 101, 107 and 109. Publishing
 * validates the widgets, turns currentJob into JSON with file names in place of paths, and sends
 * it through JobApi. A success posts message 1 to the handler, which opens the success screen and
 * closes this one.
 */
package com.brivatra.job.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.a.a.d.e;
import com.alibaba.fastjson.JSON;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.brivatra.job.R;
import com.brivatra.job.adapter.ImageGridAdapter;
import com.brivatra.job.api.JobApi;
import com.brivatra.job.bean.AreaUnitBean;
import com.brivatra.job.bean.FulltimeJobBean;
import com.brivatra.job.constants.JobConstants;
import com.brivatra.job.navigation.ActivityNavigator;
import com.brivatra.job.util.TitleBar;
import com.brivatra.job.util.UiHelper;
import com.brivatra.job.view.AreaPickerListener;
import com.brivatra.job.view.FullyGridLayoutManager;
import com.brivatra.job.view.GridSpacingDecoration;
import com.brivatra.job.view.WrapLayout;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FullTimeEditActivity extends BaseActivity {

	@BindView(R.id.met_job_title)
	MaterialEditText met_job_title;
	
	@BindView(R.id.met_job_type)
	MaterialEditText met_job_type;
	
	@BindView(R.id.met_number)
	MaterialEditText met_number;
	
	@BindView(R.id.met_jobContent)
	MaterialEditText met_jobContent;
		
	@BindView(R.id.met_salaryBase)
	MaterialEditText met_salaryBase;
	
	@BindView(R.id.met_salaryAvg)
	MaterialEditText met_salaryAvg;
	
	@BindView(R.id.met_salaryDate)
	MaterialEditText met_salaryDate;
		
	@BindView(R.id.wly_rewardTags)
	WrapLayout wly_rewardTags;
	/**
	 * One TextView per entry of JobConstants.bonusTypes, in array order. A view's tag holds its
	 * name while selected and null otherwise. The click handler rebuilds rewardTags from these
	 * tags, and fillForm and validateForm walk the same list.
	 */
	private List<TextView> rewardTagViews = new ArrayList<TextView>();

	@BindView(R.id.wly_benefitTags)
	WrapLayout wly_benefitTags;
	/**
	 * Same scheme as rewardTagViews, built from JobConstants.welfareTags and feeding benefitTags.
	 */
	private List<TextView> benefitTagViews = new ArrayList<TextView>();
	
	@BindView(R.id.met_benefitExtra)
	MaterialEditText met_benefitExtra;
	
	@BindView(R.id.rb_Interview_yes)
	RadioButton rb_Interview_yes;
	
	@BindView(R.id.rb_Interview_no)
	RadioButton rb_Interview_no;
	
	@BindView(R.id.rl_Interview_detail)
	LinearLayout rl_Interview_detail;
	
	@BindView(R.id.met_interviewTime)
	MaterialEditText met_interviewTime;
	
	@BindView(R.id.met_interviewAddr)
	MaterialEditText met_interviewAddr;
	
	@BindView(R.id.met_getJobType)
	MaterialEditText met_getJobType;
	
	@BindView(R.id.met_workTimeStart)
	MaterialEditText met_workTimeStart;
	
	@BindView(R.id.met_workTimeEnd)
	MaterialEditText met_workTimeEnd;
	
	@BindView(R.id.met_workAddr)
	MaterialEditText met_workAddr;
	
	@BindView(R.id.met_years)
	MaterialEditText met_years;
	
	@BindView(R.id.met_gender)
	MaterialEditText met_gender;
	
	@BindView(R.id.met_ages)
	MaterialEditText met_ages;
	
	@BindView(R.id.met_education)
	MaterialEditText met_education;
	
	@BindView(R.id.met_payRecommand)
	MaterialEditText met_payRecommand;
	
	@BindView(R.id.rb_useRecommand_yes)
	RadioButton rb_useRecommand_yes;
	
	@BindView(R.id.rb_useRecommand_no)
	RadioButton rb_useRecommand_no;
	
	@BindView(R.id.rl_set_reward)
	RelativeLayout rl_set_reward;
	
	@BindView(R.id.rl_usePlatform)
	RelativeLayout rl_usePlatform;
	
	@BindView(R.id.met_jobContact)
	MaterialEditText met_jobContact;
	
	@BindView(R.id.met_jobContactNumber)
	MaterialEditText met_jobContactNumber;
	
	@BindView(R.id.ll_banner_pics)
	LinearLayout ll_banner_pics;

	@BindView(R.id.ll_banner_videos)
	LinearLayout ll_banner_videos;
	
	@BindView(R.id.recycler_company_photo)
	RecyclerView recycler_company_photo;

	@BindView(R.id.recycler_company_video)
	RecyclerView recycler_company_video;
	
	@BindView(R.id.btn_fulltime_publish)
	Button btn_fulltime_publish;

	/**
	 * The bean the whole screen edits. Every listener writes into it without a null check, so
	 * initViews must assign it before any listener can fire.
	 */
	private FulltimeJobBean currentJob;
	protected final int mode = 1;
	/**
	 * The no-argument Handler binds to the looper of the thread that builds the activity, which is
	 * the main thread. Message 1 sent from the JobApi callbacks therefore starts
	 * JobSubmitSuccessActivity and calls finish on the UI thread.
	 */
	protected Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what) {
			case 1:
				ActivityNavigator.startActivity(FullTimeEditActivity.this, JobSubmitSuccessActivity.class);
				finish();
				break;
			}
		}
	};
	/**
	 * Holds "add" or "update". It decides where currentJob comes from, whether saveJob persists
	 * anything, which fields are locked and which JobApi call publishes.
	 */
	private String action;
	
	private ImageGridAdapter pictureAdapter;
	private ImageGridAdapter videoAdapter;

	/**
	 * pictureMedia and videoMedia are only read by the grid item click listeners, which open a
	 * preview only when the matching list has entries.
	 */
	private List<LocalMedia> pictureMedia = new ArrayList<LocalMedia>();
	private List<LocalMedia> selectedMedia = new ArrayList<LocalMedia>();
	private List<LocalMedia> videoMedia = new ArrayList<LocalMedia>();

	/**
	 * The caps are passed to the adapters and checked again in onActivityResult before new paths
	 * are appended.
	 */
	private int maxPictures = 8;
	private int maxVideos = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fulltime_edit_layout);

		// Must run before fillForm, because fillForm reads action and the tag view lists that
		// initViews sets up.
		initViews();
		
		fillForm();
	}

	private void initViews() {
		
		new TitleBar(this).setTitle("").setLeftIcon(R.drawable.com_navbar_btn_back_selector)
				.setLeftClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// Precondition: the launching intent carries an "action" extra of "add" or "update". With
		// any other value currentJob is never assigned, and the later setup calls on it fail.
		Bundle bundle = getIntent().getExtras();
		action = bundle.getString("action");
		if (action.equals("add")) {
			// In add mode the draft comes from dataCache and is also registered there as the
			// selected full-time job.
			currentJob = dataCache.getFulltimeJobEdit();
			dataCache.setSelectedFulltimeJob(currentJob);
			btn_fulltime_publish.setText("");
		} else if (action.equals("update")) {
			String oldJob = bundle.getString("job");
			// In update mode the job arrives as a JSON string in the "job" extra and is parsed
			// with fastjson. saveJob leaves these edits out of dataCache.
			currentJob = JSON.parseObject(oldJob, FulltimeJobBean.class);
			btn_fulltime_publish.setText("");
		}
		
		// Free-text fields commit to currentJob only when they lose focus, then save the draft.
		// Text typed into a field that still has focus is not yet in the bean.
		met_job_title.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					if (met_job_title.getText() == null) {
						currentJob.setTitle(null);
					} else {
						currentJob.setTitle(met_job_title.getText().toString());
					}
					saveJob();
				}
			}
		});
		
		met_job_type.setOnClickListener(new View.OnClickListener() {
			//跳轉到招聘工種選擇頁
			@Override
			public void onClick(View v) {
				// maxNum "1" asks the type list for a single choice. The answer returns to
				// onActivityResult under request code 101, which uses element 0 of "typeList".
				BasicNameValuePair maxNumPair = new BasicNameValuePair("maxNum", "1");
				ActivityNavigator.startActivityForResult(activity, JobTypeListActivity.class, 
						101, new BasicNameValuePair[]{maxNumPair});
			}
		});

		// An empty field leaves the stored number unchanged. Non-numeric text shows a toast and
		// also keeps the old value. saveJob runs in every case.
		met_number.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					if (met_number.getText() == null) {
						currentJob.setNumber(null);
					} else if (met_number.getText().length() > 0){
						try {
							int number = Integer.parseInt(met_number.getText().toString());
							currentJob.setNumber(number);
						} catch (NumberFormatException e) {
							showToast(1, "请填写招聘人数");
						}
					}
					saveJob();
				}
			}
		});
		
		met_jobContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					if (met_jobContent.getText() == null) {
						currentJob.setJobContent(null);
					} else {
						currentJob.setJobContent(met_jobContent.getText().toString());
					}
					saveJob();
				}
			}
		});
		
		// Parsed the same way as the headcount: empty keeps the old value, and bad input gives a
		// toast and keeps the old value.
		met_salaryBase.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					if (met_salaryBase.getText() == null) {
						currentJob.setSalaryBase(null);
					} else if (met_salaryBase.getText().length() > 0){
						try {
							int salaryBase = Integer.parseInt(met_salaryBase.getText().toString());
							currentJob.setSalaryBase(salaryBase);
						} catch (NumberFormatException e) {
							showToast(1, "请输入正确的金额");
						}
					}
					saveJob();
				}
			}
		});
		
		met_salaryAvg.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					if (met_salaryAvg.getText() == null) {
						currentJob.setSalaryAvg(null);
					} else if (met_salaryAvg.getText().length() > 0){
						try {
							int salaryAvg = Integer.parseInt(met_salaryAvg.getText().toString());
							currentJob.setSalaryAvg(salaryAvg);
						} catch (NumberFormatException e) {
							showToast(1, "请输入正确的金额");
						}
					}
					saveJob();
				}
			}
		});
		
		met_salaryDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The stored day is options1 + 1, so the first entry (0) stores 1 and entry 27
				// stores 28. The same number is shown in the field.
				UiHelper.getInstance().showNumberPicker(1, 28, new e() {
					@Override
					public void a(int options1, int option2, int option3, View v) {
						int index = options1 + 1;
						currentJob.setSalaryDate(index);
						met_salaryDate.setText(index + "");
						saveJob();
					}
				});
			}
		});
				
		// Clearing both the list and the layout first keeps them in step, so index i in
		// rewardTagViews always matches the i-th child added here.
		rewardTagViews.clear();
		wly_rewardTags.removeAllViews();
		for (int i = 0; i < JobConstants.bonusTypes.length; i++) {
			final String tagName = JobConstants.bonusTypes[i];
			final TextView tagView = new TextView(this);
			tagView.setText(tagName);
			tagView.setBackgroundResource(R.drawable.com_rectangle);
			tagView.setPadding(10, 10, 10, 10);
			tagView.setTextAppearance(this, R.style.settings_button_style);
			tagView.setTag(null);
			// Captured before any selection, so deselecting restores the view's original text
			// color.
			final int defaultColor = tagView.getCurrentTextColor();
			tagView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (tagView.getTag() == null) {
						tagView.setTag(tagName);
						tagView.setBackgroundResource(R.drawable.com_rectangle_sel);
						tagView.setTextColor(Color.WHITE);
					} else {
						tagView.setTag(null);
						tagView.setBackgroundResource(R.drawable.com_rectangle);
						tagView.setTextColor(defaultColor);
					}
					// Rebuilds the comma-joined string from every selected view in array order,
					// not click order. Selecting the third tag and then the first gives
					// "first,third". With nothing selected, null is stored instead of "".
					String rewardTags = "";
					for (TextView view : rewardTagViews) {
						if (view.getTag() != null) {
							String tag = (String)view.getTag();
							if (rewardTags.equals("")) {
								rewardTags += tag;
							} else {
								rewardTags += ("," + tag);
							}
						}
					}
					if (rewardTags.equals("")) {
						rewardTags = null;
					}
					currentJob.setRewardTags(rewardTags);
					saveJob();
				}
			});
			rewardTagViews.add(tagView);
			wly_rewardTags.addView(tagView);
		}
		
		benefitTagViews.clear();
		wly_benefitTags.removeAllViews();
		for (int i = 0; i < JobConstants.welfareTags.length; i++) {
			final String tagName = JobConstants.welfareTags[i];
			final TextView tagView = new TextView(this);
			tagView.setText(tagName);
			tagView.setBackgroundResource(R.drawable.com_rectangle);
			tagView.setPadding(10, 10, 10, 10);
			tagView.setTextAppearance(this, R.style.settings_button_style);
			tagView.setTag(null);
			final int defaultColor = tagView.getCurrentTextColor();
			tagView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (tagView.getTag() == null) {
						tagView.setTag(tagName);
						tagView.setBackgroundResource(R.drawable.com_rectangle_sel);
						tagView.setTextColor(Color.WHITE);
					} else {
						tagView.setTag(null);
						tagView.setBackgroundResource(R.drawable.com_rectangle);
						tagView.setTextColor(defaultColor);
					}
					// Same join as for reward tags: array order, comma separated, and null when
					// none are selected.
					String benefitTags = "";
					for (TextView view : benefitTagViews) {
						if (view.getTag() != null) {
							String tag = (String)view.getTag();
							if (benefitTags.equals("")) {
								benefitTags += tag;
							} else {
								benefitTags += ("," + tag);
							}
						}
					}
					if (benefitTags.equals("")) {
						benefitTags = null;
					}
					currentJob.setBenefitTags(benefitTags);
					saveJob();
				}
			});
			benefitTagViews.add(tagView);
			wly_benefitTags.addView(tagView);
		}
		
		met_benefitExtra.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					if (met_benefitExtra.getText() == null) {
						currentJob.setBenefitExtra(null);
					} else {
						currentJob.setBenefitExtra(met_benefitExtra.getText().toString());
					}
					saveJob();
				}
			}
		});
		
		// A missing value defaults to 1. The radios start on "yes" here, and fillForm then sets
		// them from the stored value.
		if (currentJob.getNeedInterview() == null) {
			currentJob.setNeedInterview(1);
		}
		rb_Interview_yes.setChecked(true);
		rb_Interview_no.setChecked(false);
		rl_Interview_detail.setVisibility(View.VISIBLE);
		// Each radio listener acts only when isChecked is true. A switch is therefore handled
		// once, by the button that became checked, which sets the flag and shows or hides the
		// detail block.
		rb_Interview_yes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					currentJob.setNeedInterview(1);
					rl_Interview_detail.setVisibility(View.VISIBLE);
					saveJob();
				}
			}
		});
		
		rb_Interview_no.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					currentJob.setNeedInterview(0);
					rl_Interview_detail.setVisibility(View.GONE);
					saveJob();
				}
			}
		});
		
		met_interviewTime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UiHelper.getInstance().showDatePicker(new e(){
					@Override
					public void a(int options1, int option2, int option3, View v) {
						// The shown text is the weekday, a space, and the zero-padded hour from
						// levelCodes and minute from percentRange. Hour 9 and minute 5 show as
						// "09:05". The stored value is unpadded and comma separated, as
						// weekday,9:5.
						String interviewTimeS = JobConstants.weekDays[options1] + " " + 
						(JobConstants.levelCodes[option2] < 12 ? "" : "") +
						((JobConstants.levelCodes[option2] < 10 ? "0" : "") + JobConstants.levelCodes[option2]) + ":" + 
						(JobConstants.percentRange[option3] < 10 ? "0" : "") + JobConstants.percentRange[option3];
						met_interviewTime.setText(interviewTimeS);
						String interviewTime = JobConstants.weekDays[options1] + "," + JobConstants.levelCodes[option2] + ":" + JobConstants.percentRange[option3];
						currentJob.setInterviewTime(interviewTime);
						saveJob();
					}
				});
			}
		});

		met_interviewAddr.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UiHelper.getInstance().showAddressPicker(activity, new AreaPickerListener(){
					@Override
					public void onAreaSelected(String text, AreaUnitBean areaUnit) {
						// The area code is stored as an Integer. Its display name comes from
						// dataCache.codeToAreaName on the code's string form, the same lookup
						// fillForm uses.
						String interviewAddrS = dataCache.codeToAreaName(areaUnit.getCode()+"");
						met_interviewAddr.setText(interviewAddrS);
						currentJob.setInterviewAddr(areaUnit.getCode());
						saveJob();
					}
					@Override
					public void onCancel() {
						
					}
				});
			}
		});
		
		met_getJobType.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UiHelper.getInstance().showSimplePicker(new e(){
					@Override
					public void a(int options1, int option2, int option3, View v) {
						// Stores the picked index, not the label. fillForm turns it back into text
						// through JobConstants.onboardingModes.
						String gDateS = JobConstants.onboardingModes[options1];
						met_getJobType.setText(gDateS);
						currentJob.setGetJobType(options1);
						saveJob();
					}
				});
			}
		});
		
		met_workTimeStart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UiHelper.getInstance().showHourMinutePicker(0, 24, new e(){
					@Override
					public void a(int options1, int option2, int option3, View v) {
						// The hour comes straight from options1 and the minute from percentRange,
						// both zero-padded. options1 7 with a minute of 30 gives "07:30". The same
						// string is shown and stored.
						String gHourS = ((options1 < 10) ? "0" : "") + options1 + ":" + (JobConstants.percentRange[option2] < 10 ? "0" : "") + JobConstants.percentRange[option2];
						met_workTimeStart.setText(gHourS);
						String workTimeStart = ((options1 < 10) ? "0" : "") + options1 + ":" + (JobConstants.percentRange[option2] < 10 ? "0" : "") + JobConstants.percentRange[option2];
						currentJob.setWorkTimeStart(workTimeStart);
						saveJob();
					}
				});
			}
		});
		
		met_workTimeEnd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UiHelper.getInstance().showHourMinutePicker(0, 24, new e(){
					@Override
					public void a(int options1, int option2, int option3, View v) {
						String gHourS = ((options1 < 10) ? "0" : "") + options1 + ":" + (JobConstants.percentRange[option2] < 10 ? "0" : "") + JobConstants.percentRange[option2];
						met_workTimeEnd.setText(gHourS);
						String workTimeEnd = ((options1 < 10) ? "0" : "") + options1 + ":" + (JobConstants.percentRange[option2] < 10 ? "0" : "") + JobConstants.percentRange[option2];
						currentJob.setWorkTimeEnd(workTimeEnd);
						saveJob();
					}
				});
			}
		});

		met_workAddr.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UiHelper.getInstance().showAddressPicker(activity, new AreaPickerListener(){
					@Override
					public void onAreaSelected(String text, AreaUnitBean areaUnit) {
						String workAddrS = dataCache.codeToAreaName(areaUnit.getCode()+"");
						met_workAddr.setText(workAddrS);
						currentJob.setWorkAddr(areaUnit.getCode());
						saveJob();
					}
					@Override
					public void onCancel() {
						
					}
				});
			}
		});

		met_years.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UiHelper.getInstance().showWorkExperiencePicker(new e(){
					@Override
					public void a(int options1, int option2, int option3, View v) {
						// Stores the index into JobConstants.workExperienceRanges, which fillForm
						// uses to restore the label.
						String rangeS = JobConstants.workExperienceRanges[options1];
						met_years.setText(rangeS);
						currentJob.setYears(options1);
						saveJob();
					}
				});
			}
		});
		
		met_gender.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UiHelper.getInstance().showGenderPicker(new e(){
					@Override
					public void a(int options1, int option2, int option3, View v) {
						// Stores the index into JobConstants.genderLimits, which fillForm uses to
						// restore the label.
						String rangeS = JobConstants.genderLimits[options1];
						met_gender.setText(rangeS);
						currentJob.setGender(options1);
						saveJob();
					}
				});
			}
		});
		
		met_ages.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UiHelper.getInstance().showRangePickers(16, 55, new e(){
					@Override
					public void a(int options1, int option2, int option3, View v) {
						// Both picked indices are offset by 16 to give ages. Indices 2 and 10
						// store 18 and 26 and show "18-26". When the lower index exceeds the
						// upper, a toast appears and nothing is stored.
						if (options1 > option2) {
							showToast(3, "请输入正确的年龄格式");
						} else {
							String rangeS = (options1+16) + "-" + (option2+16) + "";
							met_ages.setText(rangeS);
							currentJob.setAgesMin(options1+16);
							currentJob.setAgesMax(option2+16);
							saveJob();
						}
					}
				});
			}
		});
		
		met_education.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UiHelper.getInstance().showCategoryPicker(new e(){
					@Override
					public void a(int options1, int option2, int option3, View v) {
						// The stored value is the education level's own index, not the picker
						// position. fillForm maps it back with findEducationByIndex.
						ArrayList<JobConstants.EducationLevel> educationLevels = dataCache.getEducationLevels();
						met_education.setText(educationLevels.get(options1).getName());
						currentJob.setEducation(educationLevels.get(options1).getIndex());
						saveJob();
					}
				});
			}
		});
		
		// The per-person commission uses the same parse rules as the other number fields. Its
		// minimum of 100 is checked only when publishing in add mode.
		met_payRecommand.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					if (met_payRecommand.getText() == null) {
						currentJob.setPayQuickRecommandService(null);
					} else if (met_payRecommand.getText().length() > 0){
						try {
							int payQuickRecommandService = Integer.parseInt(met_payRecommand.getText().toString());
							currentJob.setPayQuickRecommandService(payQuickRecommandService);
						} catch (NumberFormatException e) {
							showToast(1, "请输入正确的金额");
						}
					}
					saveJob();
				}
			}
		});
		
		// A missing value defaults to 1. The "yes" radio and the reward block start visible until
		// fillForm applies the stored value.
		if (currentJob.getUseQuickRecommandService() == null) {
			currentJob.setUseQuickRecommandService(1);
		}
		rb_useRecommand_yes.setChecked(true);
		rb_useRecommand_no.setChecked(false);
		rl_set_reward.setVisibility(View.VISIBLE);
		rb_useRecommand_yes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					currentJob.setUseQuickRecommandService(1);
					rl_set_reward.setVisibility(View.VISIBLE);
					saveJob();
				}
			}
		});
		
		rb_useRecommand_no.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					currentJob.setUseQuickRecommandService(0);
					rl_set_reward.setVisibility(View.GONE);
					saveJob();
				}
			}
		});
		
		rl_usePlatform.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Personal accounts get a toast and company accounts open VipActivity. Any other
				// account type does nothing.
				if (dataCache.getUser().getUtype().intValue() == JobConstants.AccountType.UTYPE_PERSON.getIndex()) {
					showToast(1, "企业账号才可以申请开通该服务");
				} else if (dataCache.getUser().getUtype().intValue() == JobConstants.AccountType.UTYPE_COM.getIndex()) {
					ActivityNavigator.startActivity(activity, VipActivity.class);
				}
			}
		});

		// In update mode the headcount, commission amount and recommendation choice are locked, so
		// those values stay as loaded from the "job" extra.
		if (action.equals("update")) {
			met_number.setEnabled(false);
			met_payRecommand.setEnabled(false);
			rb_useRecommand_yes.setEnabled(false);
			rb_useRecommand_no.setEnabled(false);
		}
		
		met_jobContact.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					if (met_jobContact.getText() == null) {
						currentJob.setJobContact(null);
					} else {
						currentJob.setJobContact(met_jobContact.getText().toString());
					}
					saveJob();
				}
			}
		});
		
		met_jobContactNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					if (met_jobContactNumber.getText() == null) {
						currentJob.setJobContactNumber(null);
					} else {
						currentJob.setJobContactNumber(met_jobContactNumber.getText().toString());
					}
					saveJob();
				}
			}
		});
		
		// 4 columns, vertical orientation
		final FullyGridLayoutManager pictureLayoutManager = new FullyGridLayoutManager(this, 
				4, GridLayoutManager.VERTICAL, false);
		recycler_company_photo.setLayoutManager(pictureLayoutManager);
		recycler_company_photo.addItemDecoration(new GridSpacingDecoration(6, 4));
		
		// The adapter's add cell calls pictureAddListener, which opens the album with request code
		// 107. The initial paths are the bean's own pictures list.
		pictureAdapter = new ImageGridAdapter(this, pictureAddListener);
		List<String> pictureUrls = currentJob.getPictures();
		pictureAdapter.setImagePaths(pictureUrls);
		pictureAdapter.setMaxCount(maxPictures);
		pictureAdapter.setOnItemDeleteListener(new ImageGridAdapter.OnItemDeleteListener() {          
			@Override
            public void onItemDelete(int position, View v) {
					// Removes the path from the adapter's list and writes that list back to the
					// bean. It calls dataCache.saveFulltimeJobEdit directly instead of saveJob, so
					// the draft is written in update mode too.
					pictureAdapter.getImagePaths().remove(position);
					currentJob.setPictures(pictureAdapter.getImagePaths());
					pictureAdapter.notifyDataSetChanged();
					dataCache.saveFulltimeJobEdit(currentJob);
            }
        });
		
		pictureAdapter.setOnItemClickListener(new ImageGridAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // The tapped position indexes pictureMedia, so a preview opens only when that list
                // has entries.
                if (pictureMedia.size() > 0) {
                    LocalMedia media = pictureMedia.get(position);
                    String pictureType = media.a();
                    switch (com.luck.picture.lib.config.PictureMimeType.g(pictureType)) {
                        case 1:
                            PictureSelector.create(FullTimeEditActivity.this).c(R.style.picture_default_style)
                            .a(position, pictureMedia);
                            break;
                        default:
                            break;
                    }
                }
            }
        });
		recycler_company_photo.setAdapter(pictureAdapter);
		pictureAdapter.notifyDataSetChanged();
		
		final FullyGridLayoutManager videoLayoutManager = new FullyGridLayoutManager(this, 
				4, GridLayoutManager.VERTICAL, false);
		recycler_company_video.setLayoutManager(videoLayoutManager);
		recycler_company_video.addItemDecoration(new GridSpacingDecoration(6, 4));
				
		// Built the same way as the picture grid, but capped at maxVideos, and its add cell
		// requests code 109.
		videoAdapter = new ImageGridAdapter(this, videoAddListener);
		List<String> videoUrls = currentJob.getVideos();
		videoAdapter.setImagePaths(videoUrls);
		videoAdapter.setMaxCount(maxVideos);
		videoAdapter.setOnItemDeleteListener(new ImageGridAdapter.OnItemDeleteListener() {          
			@Override
            public void onItemDelete(int position, View v) {
				// Same removal and draft write as for pictures, applied to the bean's videos list.
				videoAdapter.getImagePaths().remove(position);
				currentJob.setVideos(videoAdapter.getImagePaths());
				videoAdapter.notifyDataSetChanged();
				dataCache.saveFulltimeJobEdit(currentJob);
            }
        });
		
		videoAdapter.setOnItemClickListener(new ImageGridAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                if (videoMedia.size() > 0) {
                    LocalMedia media = videoMedia.get(position);
                    String pictureType = media.a();
                    switch (com.luck.picture.lib.config.PictureMimeType.g(pictureType)) {
                        case 1:
                            PictureSelector.create(FullTimeEditActivity.this).c(R.style.picture_default_style)
                            .a(position, videoMedia);
                            break;
                        default:
                            break;
                    }
                }
            }
        });
		recycler_company_video.setAdapter(videoAdapter);
		
		// Personal accounts never see the picture and video sections. Their bean lists are still
		// sent on publish.
		if (dataCache.getUser().getUtype().intValue() == JobConstants.AccountType.UTYPE_PERSON.getIndex()) {
			ll_banner_pics.setVisibility(View.GONE);
			ll_banner_videos.setVisibility(View.GONE);
		}
		
		btn_fulltime_publish.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				// validateForm stops at the first missing item and returns false, so nothing is
				// sent.
				if (!validateForm()) return;
				
				JSONObject jsonObj = null;
				try {
					// currentJob.toString() must produce JSON text. If parsing fails, jsonObj
					// stays null and the click does nothing more.
					jsonObj = new JSONObject(currentJob.toString());
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				if (jsonObj != null) {
					// the server expects bare file names, not full paths
					JSONArray pictureArray = jsonObj.optJSONArray("pictures");
					if (pictureArray != null) {
						for (int i = 0; i < pictureArray.length(); i++) {
							String path = pictureArray.optString(i);
							// Keeps only the text after the last slash, so "/sdcard/x/a.jpg"
							// becomes "a.jpg". A path with no slash stays whole, because
							// lastIndexOf returns -1 and substring(0) is used.
							String fileName = path.substring(path.lastIndexOf("/")+1);
							try {
								// put replaces element i in place, so the array inside jsonObj
								// itself now holds file names.
								pictureArray.put(i, fileName);
							} catch (JSONException ex) {
								ex.printStackTrace();
							}
						}
					}
					
					JSONArray videoArray = jsonObj.optJSONArray("videos");
					if (videoArray != null) {
						for (int i = 0; i < videoArray.length(); i++) {
							String path = videoArray.optString(i);
							// Same reduction to bare file names as for pictures.
							String fileName = path.substring(path.lastIndexOf("/")+1);
							try {
								videoArray.put(i, fileName);
							} catch (JSONException ex) {
								ex.printStackTrace();
							}
						}
					}

					if (action.equals("add")) {
						Integer quickRecommand = currentJob.getUseQuickRecommandService();
						// The per-person minimum of 100 applies only while the recommendation
						// service is on. A null amount passes the check.
						if (quickRecommand != null && quickRecommand == 1) {
							Integer payQuickRecommandService = currentJob.getPayQuickRecommandService();
							if (payQuickRecommandService != null && payQuickRecommandService < 100) {
								showToast(3, "每人佣金数额不得低于100元");
								return;
							}
						}
						JobApi.create().addFullTimeJob(jsonObj.toString(), new JobApi.ResultCallback() {
							@Override
							public void onSuccess2(JSONObject jsonObject) {
								// A response counts as success only when it contains a
								// "fulltimeJobBean" object. Otherwise nothing happens.
								if (jsonObject.optJSONObject("fulltimeJobBean") != null) {
									FullTimeEditActivity.this.handler.sendEmptyMessage(1);
								}
							}
		
							@Override
							public void onFailure2(String message) {
								// The error code is the text between the first "(" and the first
								// ")" of the message, so "error(343)" gives 343. Code 343 offers
								// company certification, 345 offers personal certification, and
								// any other code shows the message.
								int errorCode = Integer.parseInt( message.substring(message.indexOf("(")+1, message.indexOf(")")));
								if (errorCode == 343) {
									UiHelper.getInstance().showDialogOnUi("", "认证通过后才可以发布职位，立即进行企业认证", "", "", new View.OnClickListener(){
										@Override
										public void onClick(View v) {
											// Only a clicked view tagged 1 opens the certification
											// screen. Any other tag just lets the dialog go.
											if ((Integer)v.getTag() == 1) {
												ActivityNavigator.startActivity(activity, CompanyCertEditActivity.class);
											}
										}
									});
								} else if (errorCode == 345) {
									UiHelper.getInstance().showDialogOnUi("", "认证通过后才可以发布职位，立即进行个人认证", "", "", new View.OnClickListener(){
										@Override
										public void onClick(View v) {
											if ((Integer)v.getTag() == 1) {
												ActivityNavigator.startActivity(activity, PersonCertEditActivity.class);
											}
										}
									});
								} else {
									showToast(2, message);
								}
							}

							@Override
							public void onException(Throwable ex) {
								showToast(1, ex.toString());
							}
							
						});
					} else if (action.equals("update")) {
						JobApi.create().updateFullTimeJob(jsonObj.toString(), new JobApi.ResultCallback() {
							@Override
							public void onSuccess2(JSONObject jsonObject) {
								// Uses the same "fulltimeJobBean" success rule as adding. Failures
								// are shown as plain text with no error-code handling.
								if (jsonObject.optJSONObject("fulltimeJobBean") != null) {
									FullTimeEditActivity.this.handler.sendEmptyMessage(1);
								}
							}

							@Override
							public void onFailure2(String message) {
								showToast(2, message);
							}
							@Override
							public void onException(Throwable ex) {
								showToast(1, ex.toString());
							}
						});
					}
				}
			}
		});
	}
	
	/**
	 * In add mode this reloads currentJob from the dataCache draft on every call. Each widget gets
	 * a value only when the stored one is non-null, and for strings non-empty, so a missing value
	 * leaves the widget's text as it was.
	 */
	private void fillForm() {
		if (action.equals("add")) {
			currentJob = dataCache.getFulltimeJobEdit();
		}
		
		String title = currentJob.getTitle();
		if (title != null && title.length()>0) {
			met_job_title.setText(title);
		}
		String jobType = currentJob.getJobType();
		if (jobType != null && jobType.length()>0) {
			// The stored job type code is shown by the name findJobL3 returns for it.
			met_job_type.setText(dataCache.findJobL3(jobType).getName());
		}
		Integer number = currentJob.getNumber();
		if (number != null) {
			met_number.setText(number.toString());
		}
		String jobContent = currentJob.getJobContent();
		if (jobContent != null && jobContent.length()>0) {
			met_jobContent.setText(jobContent);
		}		

		Integer salaryBase = currentJob.getSalaryBase();
		if (salaryBase != null) {
			met_salaryBase.setText(salaryBase.toString());
		}
		Integer salaryAvg = currentJob.getSalaryAvg();
		if (salaryAvg != null) {
			met_salaryAvg.setText(salaryAvg.toString());
		}
		Integer salaryDate = currentJob.getSalaryDate();
		if (salaryDate != null) {
			met_salaryDate.setText(salaryDate + "");
		}

		// Selection is restored by checking whether the stored comma-joined string contains each
		// tag view's text. When the stored string is null or empty, the views keep their current
		// state.
		String rewardTags = currentJob.getRewardTags();
		if (rewardTags != null && rewardTags.length()>0) {
			for (int i = 0; i < rewardTagViews.size(); i++) {
				TextView tagView = rewardTagViews.get(i);
				CharSequence tagName = tagView.getText();
				int defaultColor = tagView.getCurrentTextColor();
				if (rewardTags.contains(tagName)) {
					tagView.setTag(tagName);
					tagView.setBackgroundResource(R.drawable.com_rectangle_sel);
					tagView.setTextColor(Color.WHITE);
				} else {
					tagView.setTag(null);
					tagView.setBackgroundResource(R.drawable.com_rectangle);
					tagView.setTextColor(defaultColor);
				}
			}
		}

		String benefitTags = currentJob.getBenefitTags();
		if (benefitTags != null && benefitTags.length()>0) {
			for (int i = 0; i < benefitTagViews.size(); i++) {
				TextView tagView = benefitTagViews.get(i);
				CharSequence tagName = tagView.getText();
				int defaultColor = tagView.getCurrentTextColor();
				if (benefitTags.contains(tagName)) {
					tagView.setTag(tagName);
					tagView.setBackgroundResource(R.drawable.com_rectangle_sel);
					tagView.setTextColor(Color.WHITE);
				} else {
					tagView.setTag(null);
					tagView.setBackgroundResource(R.drawable.com_rectangle);
					tagView.setTextColor(defaultColor);
				}
			}
		}
		
		String benefitExtra = currentJob.getBenefitExtra();
		if (benefitExtra != null && benefitExtra.length()>0) {
			met_benefitExtra.setText(benefitExtra);
		}

		// The radios and the detail block follow the stored value. With 1, "yes" is checked and
		// the block shown. With 0, "no" is checked and the block hidden.
		Integer needInterview = currentJob.getNeedInterview();
		if (needInterview != null) {
			rb_Interview_yes.setChecked(needInterview == 1 ? true : false);
			rb_Interview_no.setChecked(needInterview == 0 ? true : false);
			rl_Interview_detail.setVisibility(needInterview == 1 ? View.VISIBLE : View.GONE);
		}
		
		String interviewTime = currentJob.getInterviewTime();
		if (interviewTime != null && interviewTime.length()>0) {
			met_interviewTime.setText(interviewTime);
		}
		
		Integer interviewAddr = currentJob.getInterviewAddr();
		if (interviewAddr != null) {
			String interviewAddrS = dataCache.codeToAreaName(interviewAddr.toString());
			met_interviewAddr.setText(interviewAddrS);
		}

		Integer getJobType = currentJob.getGetJobType();
		if (getJobType != null) {
			// The stored value is used directly as an array index. It must be a valid index into
			// onboardingModes, just as years and gender must be for their arrays below.
			met_getJobType.setText(JobConstants.onboardingModes[getJobType]);
		}
		
		String workTimeStart = currentJob.getWorkTimeStart();
		if (workTimeStart != null && workTimeStart.length()>0) {
			met_workTimeStart.setText(workTimeStart);
		}
		
		String workTimeEnd = currentJob.getWorkTimeEnd();
		if (workTimeEnd != null && workTimeEnd.length()>0) {
			met_workTimeEnd.setText(workTimeEnd);
		}
		
		Integer workAddr = currentJob.getWorkAddr();
		if (workAddr != null) {
			String workAddrS = dataCache.codeToAreaName(workAddr.toString());
			met_workAddr.setText(workAddrS);
		}
		
		Integer years = currentJob.getYears();
		if (years != null) {
			met_years.setText(JobConstants.workExperienceRanges[years]);
		}
		
		Integer gender = currentJob.getGender();
		if (gender != null) {
			met_gender.setText(JobConstants.genderLimits[gender]);
		}
		
		Integer agesMin = currentJob.getAgesMin();
		Integer agesMax = currentJob.getAgesMax();
		if (agesMin != null && agesMax != null) {
			// Shows the stored bounds joined by a hyphen, so 18 and 26 show "18-26". Both bounds
			// must be set.
			met_ages.setText(agesMin + "-" + agesMax + "");
		}
		
		Integer education = currentJob.getEducation();
		if (education != null) {
			met_education.setText(dataCache.findEducationByIndex(education.intValue()).getName());
		}
		
		Integer payQuickRecommandService = currentJob.getPayQuickRecommandService();
		if (payQuickRecommandService != null) {
			met_payRecommand.setText(payQuickRecommandService.toString());
		}
		
		Integer useQuickRecommandService = currentJob.getUseQuickRecommandService();
		if (useQuickRecommandService != null) {
			rb_useRecommand_yes.setChecked(useQuickRecommandService == 1 ? true : false);
			rb_useRecommand_no.setChecked(useQuickRecommandService == 0 ? true : false);
			rl_set_reward.setVisibility(useQuickRecommandService == 1 ? View.VISIBLE : View.GONE);
		}
		
		String jobContact = currentJob.getJobContact();
		if (jobContact != null && jobContact.length()>0) {
			met_jobContact.setText(jobContact);
		}
		
		String jobContactNumber = currentJob.getJobContactNumber();
		if (jobContactNumber != null && jobContactNumber.length()>0) {
			met_jobContactNumber.setText(jobContactNumber);
		}
	}
	
	/**
	 * Checks run in fixed order, mostly on widget text rather than on the bean, and stop at the
	 * first empty item with a toast. Job content fails without a toast. Interview details, benefit
	 * tags and the commission are not checked here.
	 */
	private boolean validateForm() {
		if (met_job_title.getText() == null || met_job_title.getText().length() == 0) {
			showToast(1, "");
			return false;
		}
		if (met_job_type.getText() == null || met_job_type.getText().length() == 0) {
			showToast(1, "");
			return false;
		}
		if (met_number.getText() == null || met_number.getText().length() == 0) {
			showToast(1, "");
			return false;
		}
		if (met_jobContent.getText() == null || met_jobContent.getText().length() == 0) {
			return false;
		}
		if (met_salaryBase.getText() == null || met_salaryBase.getText().length() == 0) {
			showToast(1, "请填写基本工资");
			return false;
		}
		if (met_salaryAvg.getText() == null || met_salaryAvg.getText().length() == 0) {
			showToast(1, "");
			return false;
		}
		if (met_salaryDate.getText() == null || met_salaryDate.getText().length() == 0) {
			showToast(1, "请选择工资发放日期");
			return false;
		}
		// Reward tags are checked on the bean: at least one tag view's text must occur in the
		// stored rewardTags string.
		String rewardTags = currentJob.getRewardTags();
		boolean hasChecked = false;
		if (rewardTags != null && rewardTags.length()>0) {
			for (int i = 0; i < rewardTagViews.size(); i++) {
				TextView tagView = rewardTagViews.get(i);
				CharSequence tagName = tagView.getText();
				int defaultColor = tagView.getCurrentTextColor();
				if (rewardTags.contains(tagName)) {
					hasChecked = true;
					break;
				}
			}
		}
		if (!hasChecked) {
			showToast(1, "");
			return false;
		}
		if (met_getJobType.getText() == null || met_getJobType.getText().length() == 0) {
			showToast(1, "请选择入职时间");
			return false;
		}
		if (met_workTimeStart.getText() == null || met_workTimeStart.getText().length() == 0) {
			showToast(1, "请选择工作开始时间");
			return false;
		}
		if (met_workTimeEnd.getText() == null || met_workTimeEnd.getText().length() == 0) {
			showToast(1, "请选择工作结束时间");
			return false;
		}
		if (met_workAddr.getText() == null || met_workAddr.getText().length() == 0) {
			showToast(1,  "请选择工作地点");
			return false;
		}
		if (met_years.getText() == null || met_years.getText().length() == 0) {
			showToast(1, "请选择工作经验要求");
			return false;
		}
		if (met_gender.getText() == null || met_gender.getText().length() == 0) {
			showToast(1, "请选择性别要求");
			return false;
		}
		if (met_ages.getText() == null || met_ages.getText().length() == 0) {
			showToast(1, "请选择年龄要求");
			return false;
		}
		if (met_education.getText() == null || met_education.getText().length() == 0) {
			showToast(1, "请选择学历要求");
			return false;
		}
		if (met_jobContact.getText() == null || met_jobContact.getText().length() == 0) {
			showToast(1, "请填写联系人");
			return false;
		}		
		if (met_jobContactNumber.getText() == null || met_jobContactNumber.getText().length() == 0) {
			showToast(1, "");
			return false;
		}

		return true;
	}
	
	/**
	 * Only add mode persists the draft. In update mode edits live in currentJob alone until
	 * publish.
	 */
	private void saveJob() {
		if (action.equals("add")) {
			dataCache.saveFulltimeJobEdit(currentJob);
		}
	}

	/**
	 * 添加图片选择
	 */
	private ImageGridAdapter.OnAddClickListener pictureAddListener = new ImageGridAdapter.OnAddClickListener() {
		@Override
		public void onAddClick() {
			// The result returns to onActivityResult under request code 107 as a "urlList" of
			// paths.
			ActivityNavigator.startActivityForResult(FullTimeEditActivity.this, CompanyPhotoAlbumActivity.class, 
					107, new BasicNameValuePair[0]);
		}
	};
	
	/**
	 * 视频选择
	 */
	private ImageGridAdapter.OnAddClickListener videoAddListener = new ImageGridAdapter.OnAddClickListener() {
		@Override
		public void onAddClick() {
			// The result returns to onActivityResult under request code 109 as a "urlList" of
			// paths.
			ActivityNavigator.startActivityForResult(FullTimeEditActivity.this, CompanyPhotoAlbumActivity.class, 
					109, new BasicNameValuePair[0]);
		}
	};
	
	@Override  
    protected void onResume() {
        super.onResume();
        // Runs after onCreate's own fillForm call too, so on first start the form is filled twice.
        // On return from a child screen it refreshes the fields from currentJob, or from the
        // dataCache draft in add mode.
        fillForm();
    }
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored, and currentJob keeps its values.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 101) {
				ArrayList<String> codeList = (ArrayList<String>) data.getExtras().get("typeList");
				// Only the first code is used, matching the maxNum of 1 sent when the list was
				// opened.
				String code = codeList.get(0);
				met_job_type.setText(dataCache.findJobL3(code).getName());
				currentJob.setJobType(code);
				saveJob();
			} else if (requestCode == 107) {
				ArrayList<String> newPathList = (ArrayList<String>) data.getExtras().get("urlList");
				List<String> oldPathList = currentJob.getPictures();
				// New picture paths are appended only while fewer than maxPictures are stored.
				// Otherwise the returned list is dropped.
				if (oldPathList.size() < maxPictures) {
					oldPathList.addAll(newPathList);
				}
				pictureAdapter.setImagePaths(oldPathList);
				pictureAdapter.notifyDataSetChanged();
				currentJob.setPictures(oldPathList);
				saveJob();
			} else if (requestCode == 109) {
				ArrayList<String> newPathList = (ArrayList<String>) data.getExtras().get("urlList");
				List<String> oldPathList = currentJob.getVideos();
				// New video paths are appended only while fewer than maxVideos are stored. With a
				// cap of 1, a second video is dropped until the first is deleted.
				if (oldPathList.size() < maxVideos) {
					oldPathList.addAll(newPathList);
				}
				videoAdapter.setImagePaths(oldPathList);
				videoAdapter.notifyDataSetChanged();
				currentJob.setVideos(oldPathList);
				saveJob();
			}
		}
	}
}
