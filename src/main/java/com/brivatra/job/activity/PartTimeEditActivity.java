/*
 * Drives the screen for creating or editing a part-time job posting, keeping one ParttimeJobBean
 * in the job field as the model that every input writes into. initViews reads the intent's action
 * and picks the bean: a cached draft for "add", or JSON from the intent for "update". It then
 * wires each field so that losing focus or confirming a picker copies the value into job and calls
 * autoSave, which persists the draft only in add mode. bindJobData pushes the bean back into the
 * views; it runs after initViews in onCreate and again in every onResume, and in add mode it first
 * reloads job from the cache. Job type, photos and videos come back through onActivityResult, and
 * the publish button validates the visible fields, turns the bean into JSON and sends it through
 * JobApi, whose success posts message 1 to handler.
 */
package com.brivatra.job.activity;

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
import com.a.a.d.g;
import com.alibaba.fastjson.JSON;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.brivatra.job.R;
import com.brivatra.job.adapter.ImageGridAdapter;
import com.brivatra.job.api.JobApi;
import com.brivatra.job.bean.AreaUnitBean;
import com.brivatra.job.bean.ParttimeJobBean;
import com.brivatra.job.constants.JobConstants;
import com.brivatra.job.navigation.ActivityNavigator;
import com.brivatra.job.util.TitleBar;
import com.brivatra.job.util.UiHelper;
import com.brivatra.job.view.AreaPickerListener;
import com.brivatra.job.view.FullyGridLayoutManager;
import com.brivatra.job.view.GridSpacingDecoration;
import com.brivatra.job.view.WrapLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The listeners read the job field each time they run rather than holding a captured bean, so when
 * bindJobData reloads job from the draft cache, every listener already attached writes into the
 * new bean.
 */
public class PartTimeEditActivity extends BaseActivity {
    @BindView(R.id.met_job_title)
    MaterialEditText met_job_title;
    @BindView(R.id.met_job_type)
    MaterialEditText met_job_type;
    @BindView(R.id.met_number)
    MaterialEditText met_number;
    @BindView(R.id.met_jobContent)
    MaterialEditText met_jobContent;

    /**
     * Daily salary entry, parsed as an int when focus leaves it, so input such as 12.5 fails the
     * parse and leaves the stored salary unchanged.
     */
    @BindView(R.id.met_salaryPerday)
    MaterialEditText met_salaryPerday;
    @BindView(R.id.met_salaryDate)
    MaterialEditText met_salaryDate;
    @BindView(R.id.met_dayStart)
    MaterialEditText met_dayStart;
    @BindView(R.id.met_dayEnd)
    MaterialEditText met_dayEnd;
    @BindView(R.id.met_workTimeStart)
    MaterialEditText met_workTimeStart;
    @BindView(R.id.met_workTimeEnd)
    MaterialEditText met_workTimeEnd;
    @BindView(R.id.met_workAddr)
    MaterialEditText met_workAddr;
    @BindView(R.id.met_workAddrIndetail)
    MaterialEditText met_workAddrIndetail;

    @BindView(R.id.met_gender)
    MaterialEditText met_gender;
    @BindView(R.id.met_years)
    MaterialEditText met_years;
    @BindView(R.id.met_ages)
    MaterialEditText met_ages;
    @BindView(R.id.met_education)
    MaterialEditText met_education;
    @BindView(R.id.met_payRecommand)
    MaterialEditText met_payRecommand;

    @BindView(R.id.wly_benefitTags)
    WrapLayout wly_benefitTags;
    @BindView(R.id.met_benefitExtra)
    MaterialEditText met_benefitExtra;

    @BindView(R.id.rb_Interview_yes)
    RadioButton rb_Interview_yes;
    @BindView(R.id.rb_Interview_no)
    RadioButton rb_Interview_no;

    /**
     * Shown while needInterview is 1 and hidden while it is 0, both by the radio listeners and by
     * bindJobData.
     */
    @BindView(R.id.rl_Interview_detail)
    LinearLayout rl_Interview_detail;

    @BindView(R.id.met_interviewTime)
    MaterialEditText met_interviewTime;

    @BindView(R.id.met_interviewAddr)
    MaterialEditText met_interviewAddr;
    @BindView(R.id.met_interviewAddrIndetail)
    MaterialEditText met_interviewAddrIndetail;

    @BindView(R.id.rb_useRecommand_yes)
    RadioButton rb_useRecommand_yes;
    @BindView(R.id.rb_useRecommand_no)
    RadioButton rb_useRecommand_no;

    /**
     * Container for the commission input, visible only while the quick recommendation service is
     * switched on.
     */
    @BindView(R.id.rl_set_reward)
    RelativeLayout rl_set_reward;

    @BindView(R.id.met_jobContact)
    MaterialEditText met_jobContact;
    @BindView(R.id.met_jobContactNumber)
    MaterialEditText met_jobContactNumber;

    @BindView(R.id.recycler_company_photo)
    RecyclerView recycler_company_photo;
    @BindView(R.id.recycler_company_video)
    RecyclerView recycler_company_video;

    @BindView(R.id.btn_parttime_publish)
    Button btn_parttime_publish;
    /**
     * Tapping this row opens the VIP screen only for company accounts; personal accounts get a
     * toast instead.
     */
    @BindView(R.id.rl_usePlatform)
    RelativeLayout rl_usePlatform;
    @BindView(R.id.tv_usePlatform_open)
    TextView tv_usePlatform_open;
    /**
     * Either "add" or "update", read once from the intent extras; it decides where job comes from,
     * whether edits are auto-saved, which fields are locked and which API call publishes.
     */
    private String action;
    /**
     * The model every listener writes into; initViews assigns it only for the two known actions,
     * so any other action leaves it null and the first access to it throws NullPointerException.
     */
    private ParttimeJobBean job;

    /**
     * Holds every benefit tag view in display order; a view's tag object is its tag name while
     * selected and null while not, and the comma join built on each click reads those tag objects.
     */
    private List<TextView> benefitTagViews = new ArrayList<>();

    private ImageGridAdapter pictureAdapter;
    /**
     * Source list for preview on photo item clicks; the clicked grid position is used as an index
     * into it.
     */
    private List<LocalMedia> pictureList = new ArrayList<>();
    /**
     * Photo limit handed to pictureAdapter through setMaxCount.
     */
    private int maxPictureCount = 8;

    private ImageGridAdapter videoAdapter;
    private List<LocalMedia> videoList = new ArrayList<>();
    /**
     * Video limit, given to videoAdapter and also checked in onActivityResult before picked videos
     * are appended.
     */
    private int maxVideoCount = 1;
    protected final int editMode = 1;
    @BindView(R.id.ll_banner_pics)
    LinearLayout ll_banner_pics;
    @BindView(R.id.ll_banner_videos)
    LinearLayout ll_banner_videos;
    /**
     * initViews dereferences the bound view fields, so it runs after setContentView, and it must
     * assign job and attach the listeners before bindJobData reads job and fills the fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parttime_edit_layout);
        this.initViews();
        bindJobData();
    }

    /**
     * Reads the intent, chooses the bean, then attaches one listener per input; filling field
     * contents is left to bindJobData, except for the default radio states and the dynamically
     * built benefit tags.
     */
    private void initViews() {
        TitleBar titleBar = new TitleBar(this);
        titleBar.setTitle("");
        titleBar.setLeftIcon(R.drawable.com_navbar_btn_back_selector).setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Precondition: the intent carries extras with "action", and for "update" also "job" as a
        // JSON string of a ParttimeJobBean; without extras, getExtras returns null and the next
        // line throws.
        Bundle extras = this.getIntent().getExtras();
        action = extras.getString("action");
        if(action.equals("add")){
            // A new posting resumes from the draft cached by dataCache, so edits made before
            // leaving the screen reappear.
            job = dataCache.getParttimeJobEdit();
            btn_parttime_publish.setText("");
        }
        else if(action.equals("update")){
            // An existing posting is parsed from the JSON extra with fastjson; autoSave skips it,
            // so edits to an update are held only in this bean until publish.
            job = JSON.parseObject(extras.getString("job"), ParttimeJobBean.class);
            btn_parttime_publish.setText("");
        }
        // 职位名称
        met_job_title.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Text fields commit to job only when focus leaves them, not on every keystroke;
                // the same pattern repeats for each text field below.
                if(!hasFocus) {
                    // getText is null-checked before reading; a non-null but empty Editable is
                    // stored as an empty title, not as null.
                    if (met_job_title.getText() == null) {
                        job.setTitle(null);
                    } else {
                        job.setTitle(met_job_title.getText().toString());
                    }
                    autoSave();
                }
            }
        });
        // 工作类型
        met_job_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Limits the type list to a single selection; the chosen code comes back in
                // onActivityResult under request code 101.
                BasicNameValuePair typeValuePair = new BasicNameValuePair("maxNum", "1");
                ActivityNavigator.startActivityForResult(context, JobTypeListActivity.class, 101, new BasicNameValuePair[]{typeValuePair});
            }
        });
        // 需要人数
        met_number.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus) {
                    if (met_number.getText() == null) {
                        Integer number = null;
                        job.setNumber(number);
                    } else {
                        // Empty input is skipped, so clearing the field keeps the previous number
                        // in job, and autoSave still runs afterwards.
                        if (met_number.getText().length() > 0) {
                            try {
                                int num = Integer.parseInt(met_number.getText().toString());
                                job.setNumber(num);
                            } catch (NumberFormatException e) {
                                // A non-numeric or overflowing value only raises a toast and
                                // leaves the number in job unchanged.
                                showToast(1, "请填写招聘人数");
                            }
                        }
                    }
                    autoSave();
                }
            }
        });
        // 工作内容
        met_jobContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus) {
                    if (met_jobContent.getText() == null) {
                        job.setJobContent(null);
                    } else {
                        job.setJobContent(met_jobContent.getText().toString());
                    }
                    autoSave();
                }
            }
        });
        // 薪资水平
        met_salaryPerday.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus) {
                    if (met_salaryPerday.getText() == null) {
                        job.setSalaryPerday(null);
                    } else {
                        if (met_salaryPerday.getText().length() > 0) {
                            try {
                                // Same rule as the headcount: empty input keeps the old value, and
                                // input that cannot be parsed shows a toast without changing job.
                                int num = Integer.parseInt(met_salaryPerday.getText().toString());
                                job.setSalaryPerday(num);
                            } catch (NumberFormatException e) {
                                showToast(1, "请输入正确的金额");
                            }
                        }
                    }
                    autoSave();
                }
            }
        });
        // 入账日期
        met_salaryDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker covers 1 to 30, and option1 is the zero-based choice, so it is
                // shifted by one below.
                UiHelper.getInstance().showNumberPickerWithLabels(1, 30, new e() {
                    @Override
                    public void a(int option1, int option2, int option3, View v) {
                        // Example: option1 0 gives settleDays 1 and option1 6 gives 7, which each
                        // take their own branch for the label; option1 14 gives 15, shown as the
                        // digits "15". bindJobData repeats this mapping when refilling the field.
                        Integer salaryDay = option1 + 1;
                        job.setSettleDays(salaryDay);
                        if (option1 + 1 == 1) {
                            met_salaryDate.setText("");
                        } else if (option1 + 1 == 7) {
                            met_salaryDate.setText("");
                        } else {
                            met_salaryDate.setText((option1 + 1) + "");
                        }
                        autoSave();
                    }
                });
            }
        });
        // 福利待遇
        benefitTagViews.clear();
        wly_benefitTags.removeAllViews();
        // Builds one selectable view per entry of JobConstants.welfareTags, after clearing both
        // the view list and the layout so that running this again would not duplicate the tags.
        for (int i = 0; i < JobConstants.welfareTags.length; i++) {
            String tagName = JobConstants.welfareTags[i];
            final TextView tagView = new TextView(this);
            tagView.setText(tagName);
            tagView.setBackgroundResource(R.drawable.com_rectangle);
            tagView.setPadding(10, 10, 10, 10);
            tagView.setTextAppearance(this,R.style.settings_button_style);
            // A null tag marks the view as unselected; both the click toggle and the join below
            // rely on this.
            tagView.setTag(null);
            // Captured before any selection so that deselecting can restore the style's text
            // colour after white was applied.
            final int originalColor = tagView.getCurrentTextColor();
            tagView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles selection: an unselected view takes its name as tag, the selected
                    // background and white text, and a selected view reverts to the plain
                    // background and its original colour.
                    if (tagView.getTag() == null) {
                        tagView.setTag(tagName);
                        tagView.setBackgroundResource(R.drawable.com_rectangle_sel);
                        tagView.setTextColor(Color.WHITE);
                    } else {
                        tagView.setTag(null);
                        tagView.setBackgroundResource(R.drawable.com_rectangle);
                        tagView.setTextColor(originalColor);
                    }
                    // Rebuilds the whole selection from benefitTagViews in display order on every
                    // click, joined by commas without spaces; selecting the first and third tags
                    // gives their two labels separated by one comma.
                    String tags = "";
                    for (TextView tv : benefitTagViews) {
                        if (tv.getTag() == null)
                            continue;
                        String tmp = (String) tv.getTag();
                        if (tags.equals("")) {
                            tags += tmp;
                        } else {
                            tags += "," + tmp;
                        }
                    }
                    // When nothing is selected, null is stored, which bindJobData treats as no
                    // tags.
                    if (tags.equals("")) {
                        tags = null;
                    }
                    job.setBenefitTags(tags);
                    autoSave();
                }
            });
            benefitTagViews.add(tagView);
            wly_benefitTags.addView(tagView);
        }
        // 其他福利待遇
        met_benefitExtra.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus) {
                    if (met_benefitExtra.getText() == null) {
                        job.setBenefitExtra(null);
                    } else {
                        job.setBenefitExtra(met_benefitExtra.getText().toString());
                    }
                    autoSave();
                }
            }
        });
        // 工作信息-需要面试（未选择过时默认需要）
        if (job.getNeedInterview() == null) {
            job.setNeedInterview(1);
        }
        rb_Interview_yes.setChecked(true);
        rb_Interview_no.setChecked(false);
        rl_Interview_detail.setVisibility(View.VISIBLE);

        // Each listener acts only when its own button becomes checked, so the unchecking callback
        // of the other button does nothing; when bindJobData later calls setChecked, these
        // listeners fire and write the same value back through autoSave.
        rb_Interview_yes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    job.setNeedInterview(1);
                    rl_Interview_detail.setVisibility(View.VISIBLE);
                    autoSave();
                }
            }
        });

        rb_Interview_no.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    job.setNeedInterview(0);
                    rl_Interview_detail.setVisibility(View.GONE);
                    autoSave();
                }
            }
        });

        // 工作信息-面试详细地址
        met_interviewAddrIndetail.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus) {
                    if (met_interviewAddrIndetail.getText() == null) {
                        job.setInterviewAddrIndetail(null);
                    } else {
                        job.setInterviewAddrIndetail(met_interviewAddrIndetail.getText().toString());
                    }
                    autoSave();
                }
            }
        });
        // 工作信息-面试时间
        met_interviewTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiHelper.getInstance().showDatePicker(new e() {
                    @Override
                    public void a(int option1, int option2, int option3, View v) {
                        // Display form: weekday label, a space, then the levelCodes and
                        // percentRange entries, each zero-padded to two digits and joined by a
                        // colon; entries 9 and 5 read "09:05" after the label.
                        String dateText = JobConstants.weekDays[option1] + " " + (JobConstants.levelCodes[option2] < 12 ? "" : "")
                                + (JobConstants.levelCodes[option2] < 10 ? "0" : "") +
                                JobConstants.levelCodes[option2] + ":" + (JobConstants.percentRange[option3] < 10 ? "0" : "") + JobConstants.percentRange[option3];
                        met_interviewTime.setText(dateText);
                        // The stored form differs from the display: it has a comma after the
                        // weekday and no padding, so entries 9 and 5 are saved as the weekday
                        // label followed by ",9:5"; bindJobData later shows this stored form
                        // directly.
                        String dateVal = JobConstants.weekDays[option1] + "," + JobConstants.levelCodes[option2] + ":" + JobConstants.percentRange[option3];
                        job.setInterviewTime(dateVal);
                        autoSave();
                    }
                });
            }
        });
        // 工作信息-面试地点
        met_interviewAddr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiHelper.getInstance().showAddressPicker(context, new AreaPickerListener() {
                    @Override
                    public void onAreaSelected(String displayValue, AreaUnitBean areaBean) {
                        // The label comes from dataCache.codeToAreaName applied to the area code,
                        // not from the picker's displayValue, so it matches what bindJobData shows
                        // after a reload.
                        String displayText = dataCache.codeToAreaName("" + areaBean.getCode());
                        met_interviewAddr.setText(displayText);
                        // Only the integer area code is kept in job; the cancel callback leaves
                        // both the field and the bean untouched.
                        job.setInterviewAddr(areaBean.getCode());
                        autoSave();
                    }
                    @Override
                    public void onCancel() {
                    }
                });
            }
        });
        // 工作信息-工作起始时间
        met_dayStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiHelper.getInstance().showDateTimePicker(new g() {
                    @Override
                    public void a(Date date,View v) {
                        // Only the calendar day is kept, formatted by formatDate, so any time of
                        // day in the picked Date is dropped; the end date below uses the same
                        // format.
                        String dateStr = formatDate(date);
                        met_dayStart.setText(dateStr);
                        job.setDayStart(dateStr);
                        autoSave();
                    }
                });
            }
        });
        // 工作信息-工作结束时间
        met_dayEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiHelper.getInstance().showDateTimePicker(new g() {
                    @Override
                    public void a(Date date,View v) {
                        String dateStr = formatDate(date);
                        met_dayEnd.setText(dateStr);
                        job.setDayEnd(dateStr);
                        autoSave();
                    }
                });
            }
        });
        // 工作信息-上班开始时间
        met_workTimeStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiHelper.getInstance().showHourMinutePicker(0, 24, new e() {
                    @Override
                    public void a(int option1, int option2, int option3, View v) {
                        // option1 is used directly as the first part, while option2 indexes
                        // JobConstants.percentRange for the second; both are zero-padded, so
                        // option1 8 with an entry of 30 gives "08:30".
                        String text = (option1 < 10 ? "0" : "") + option1 + ":" + (JobConstants.percentRange[option2] < 10 ? "0" : "") + JobConstants.percentRange[option2];
                        met_workTimeStart.setText(text);
                        // The display text and the stored value are built by the same expression,
                        // so the field and job agree.
                        String val = (option1 < 10 ? "0" : "") + option1 + ":" + (JobConstants.percentRange[option2] < 10 ? "0" : "") + JobConstants.percentRange[option2];
                        job.setWorkTimeStart(val);
                        autoSave();
                    }
                });
            }
        });
        // 工作信息-上班结束时间
        met_workTimeEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiHelper.getInstance().showHourMinutePicker(0, 24, new e() {
                    @Override
                    public void a(int option1, int option2, int option3, View v) {
                        // Same construction as the start time, written to workTimeEnd.
                        String text = (option1 < 10 ? "0" : "") + option1 + ":" + (JobConstants.percentRange[option2] < 10 ? "0" : "") + JobConstants.percentRange[option2];
                        met_workTimeEnd.setText(text);
                        String val = (option1 < 10 ? "0" : "") + option1 + ":" + (JobConstants.percentRange[option2] < 10 ? "0" : "") + JobConstants.percentRange[option2];
                        job.setWorkTimeEnd(val);
                        autoSave();
                    }
                });
            }
        });
        // 工作信息-工作地点
        met_workAddr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiHelper.getInstance().showAddressPicker(context, new AreaPickerListener() {
                    @Override
                    public void onAreaSelected(String displayValue, AreaUnitBean areaBean) {
                        // Same lookup as the interview address: the label comes from the cached
                        // area name, and the integer code goes into job through setWorkAddr.
                        String displayText = dataCache.codeToAreaName("" + areaBean.getCode());
                        met_workAddr.setText(displayText);
                        job.setWorkAddr(areaBean.getCode());
                        autoSave();
                    }
                    @Override
                    public void onCancel() {}
                });
            }
        });
        // 工作信息-详细地址
        met_workAddrIndetail.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus) {
                    if (met_workAddrIndetail.getText() == null) {
                        job.setWorkAddrIndetail(null);
                    } else {
                        job.setWorkAddrIndetail(met_workAddrIndetail.getText().toString());
                    }
                    autoSave();
                }
            }
        });

        // 人员需求-工作经验
        met_years.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiHelper.getInstance().showWorkExperiencePicker(new e() {
                    @Override
                    public void a(int option1, int option2, int option3, View v) {
                        // The picker index itself is stored as years, and bindJobData turns it
                        // back into text by indexing workExperienceRanges, so that array's order
                        // must stay aligned with stored values.
                        met_years.setText(JobConstants.workExperienceRanges[option1]);
                        job.setYears(option1);
                        autoSave();
                    }
                });
            }
        });
        // 人员需求-性别
        met_gender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiHelper.getInstance().showGenderPicker(new e() {
                    @Override
                    public void a(int option1, int option2, int option3, View v) {
                        // Gender is stored as the index into JobConstants.genderLimits and read
                        // back the same way in bindJobData.
                        met_gender.setText(JobConstants.genderLimits[option1]);
                        job.setGender(option1);
                        autoSave();
                    }
                });
            }
        });
        // 人员需求-年龄
        met_ages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiHelper.getInstance().showRangePickers(16, 55, new e() {
                    @Override
                    public void a(int option1, int option2, int option3, View v) {
                        // option1 and option2 are zero-based offsets from 16, the picker's lower
                        // bound; a minimum above the maximum is rejected with a toast and nothing
                        // is stored.
                        if (option1 > option2){
                            showToast(3, "请输入正确的年龄格式");
                        } else {
                            // Example: option1 4 and option2 10 give ages 20 and 26, shown as
                            // "20-26" and stored as a separate minimum and maximum.
                            Integer ageMin = option1 + 16;
                            Integer ageMax = option2 + 16;
                            String ageLimit = ageMin + "-" + ageMax + "";
                            met_ages.setText(ageLimit);
                            job.setAgesMin(ageMin);
                            job.setAgesMax(ageMax);
                            autoSave();
                        }
                    }
                });
            }
        });
        // 人员需求-学历
        met_education.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiHelper.getInstance().showCategoryPicker(new e() {
                    @Override
                    public void a(int option1, int option2, int option3, View v) {
                        // The education list is read from dataCache on each confirmation and
                        // indexed by option1, but job keeps the level's own index, which
                        // bindJobData resolves with findEducationByIndex.
                        ArrayList<JobConstants.EducationLevel> eduLevels = dataCache.getEducationLevels();
                        met_education.setText(eduLevels.get(option1).getName());
                        job.setEducation(eduLevels.get(option1).getIndex());
                        autoSave();
                    }
                });
            }
        });
        // 人员需求-快速推荐价格
        met_payRecommand.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus) {
                    if (met_payRecommand.getText() == null) {
                        job.setPayQuickRecommandService(null);
                    } else {
                        // Commission text follows the same numeric rule as the other number
                        // fields; its minimum of 100 is enforced only at publish time, and only
                        // for new postings.
                        if (met_payRecommand.getText().length() > 0) {
                            try {
                                int payThirdRecommendService = Integer.parseInt(met_payRecommand.getText().toString());
                                job.setPayQuickRecommandService(payThirdRecommendService);
                            } catch (NumberFormatException e) {
                                showToast(1, "请输入正确的金额");
                            }
                        }
                    }
                    autoSave();
                }
            }
        });
        // 快速推荐-是否启用（未选择过时默认启用）
        if (job.getUseQuickRecommandService() == null) {
            job.setUseQuickRecommandService(1);
        }
        rb_useRecommand_yes.setChecked(true);
        rb_useRecommand_no.setChecked(false);
        rl_set_reward.setVisibility(View.VISIBLE);
        rb_useRecommand_yes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    job.setUseQuickRecommandService(1);
                    rl_set_reward.setVisibility(View.VISIBLE);
                    autoSave();
                }
            }
        });

        rb_useRecommand_no.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    job.setUseQuickRecommandService(0);
                    rl_set_reward.setVisibility(View.GONE);
                    autoSave();
                }
            }
        });
        // 升级VIP
        rl_usePlatform.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Compares the user's utype with the account type indexes: a personal account gets
                // a toast, a company account opens VipActivity, and any other type does nothing;
                // utype must be non-null for intValue.
                if (dataCache.getUser().getUtype().intValue() == JobConstants.AccountType.UTYPE_PERSON.getIndex()) {
                    showToast(1, "企业账号才可以申请开通该服务");
                } else if (dataCache.getUser().getUtype().intValue() == JobConstants.AccountType.UTYPE_COM.getIndex()) {
                    ActivityNavigator.startActivity(context, VipActivity.class);
                }
            }
        });
        // 不能响应的按钮
        if (action.equals("update")) {
            met_number.setEnabled(false);
            met_payRecommand.setEnabled(false);
            rb_useRecommand_yes.setEnabled(false);
            rb_useRecommand_no.setEnabled(false);
        }
        // 联系人方式-联系人
        met_jobContact.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus) {
                    if (met_jobContact.getText() == null) {
                        job.setJobContact(null);
                    } else {
                        job.setJobContact(met_jobContact.getText().toString());
                    }
                    autoSave();
                }
            }
        });
        // 联系人方式-联系电话
        met_jobContactNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus) {
                    if (met_jobContactNumber.getText() == null) {
                        job.setJobContactNumber(null);
                    } else {
                        job.setJobContactNumber(met_jobContactNumber.getText().toString());
                    }
                    autoSave();
                }
            }
        });
        // 企业相册
        FullyGridLayoutManager picManager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        recycler_company_photo.setLayoutManager(picManager);
        int spacingInPixels = 6;
        recycler_company_photo.addItemDecoration(new GridSpacingDecoration(spacingInPixels, 4));
        pictureAdapter = new ImageGridAdapter(this, picturePickerListener);

        // The adapter starts from the bean's picture paths, and its add tile opens the album
        // through picturePickerListener.
        List<String> pictures = job.getPictures();
        pictureAdapter.setImagePaths(pictures);
        pictureAdapter.setMaxCount(maxPictureCount);
        pictureAdapter.setOnItemDeleteListener(new ImageGridAdapter.OnItemDeleteListener() {
            @Override
            public void onItemDelete(int position, View v) {
                // Removes the entry from the adapter's list, writes that list back into job and
                // redraws the grid.
                pictureAdapter.getImagePaths().remove(position);
                job.setPictures(pictureAdapter.getImagePaths());
                pictureAdapter.notifyDataSetChanged();
                // Saves through dataCache directly instead of autoSave, so a deletion is written
                // to the draft cache in update mode as well.
                dataCache.saveParttimeJobEdit(job);
            }
        });
        pictureAdapter.setOnItemClickListener(new ImageGridAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Preview runs only when pictureList holds entries, using the clicked position as
                // an index into it; other results of the type check do nothing.
                if (pictureList.size() > 0) {
                    switch (PictureMimeType.g(pictureList.get(position).a())) {
                        case 1:
                            // 预览图片
                            PictureSelector.create(PartTimeEditActivity.this).c(R.style.picture_default_style)
                                    .a(position, pictureList);
                            break;
                        default:
                            break;
                    }
                }
            }
        });
        recycler_company_photo.setAdapter(pictureAdapter);
        // 初始化图片
        pictureAdapter.notifyDataSetChanged();
        // 企业视频
        FullyGridLayoutManager videoManager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        recycler_company_video.setLayoutManager(videoManager);
        recycler_company_video.addItemDecoration(new GridSpacingDecoration(spacingInPixels, 4));
        // The video grid repeats the photo setup, with maxVideoCount as its limit and the video
        // add listener, which starts the album with request code 109.
        videoAdapter = new ImageGridAdapter(this, videoPickerListener);

        List<String> videos = job.getVideos();
        videoAdapter.setImagePaths(videos);
        videoAdapter.setMaxCount(maxVideoCount);
        videoAdapter.setOnItemDeleteListener(new ImageGridAdapter.OnItemDeleteListener() {
            @Override
            public void onItemDelete(int position, View v) {
                videoAdapter.getImagePaths().remove(position);
                job.setVideos(videoAdapter.getImagePaths());
                videoAdapter.notifyDataSetChanged();
                dataCache.saveParttimeJobEdit(job);
            }
        });
        videoAdapter.setOnItemClickListener(new ImageGridAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                if (videoList.size() > 0) {
                    switch (PictureMimeType.g(videoList.get(position).a())) {
                        case 1:
                            // 预览图片
                            PictureSelector.create(PartTimeEditActivity.this).c(R.style.picture_default_style).
                                    a(position, videoList);
                            break;
                        default:
                            break;
                    }
                }
            }
        });
        recycler_company_video.setAdapter(videoAdapter);

        // Personal accounts see no photo or video sections; the grids are still set up behind the
        // hidden containers.
        if (dataCache.getUser().getUtype().intValue() == JobConstants.AccountType.UTYPE_PERSON.getIndex()) {
            ll_banner_pics.setVisibility(View.GONE);
            ll_banner_videos.setVisibility(View.GONE);
        }
        // 发布按钮
        btn_parttime_publish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // validateForm stops at the first empty field and shows its toast, so nothing is
                // sent until every required field has text.
                if (!validateForm()) {
                    return;
                }
                JSONObject jsonObj = null;
                try {
                    // The payload is built from job.toString(), which must yield a JSON object; if
                    // parsing fails, the stack trace is printed, jsonObj stays null and the tap
                    // ends without a message.
                    jsonObj = new JSONObject(job.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (jsonObj != null) {
                    // Rewrites each picture entry in the payload to its last path segment, so
                    // "/a/b/c.jpg" becomes "c.jpg"; an entry without a slash stays whole because
                    // lastIndexOf returns -1. Video entries are not rewritten.
                    JSONArray picArray = jsonObj.optJSONArray("pictures");
                    if (picArray != null) {
                        for (int i = 0; i < picArray.length(); i++) {
                            String picFileName = picArray.optString(i);
                            picFileName = picFileName.substring(picFileName.lastIndexOf("/") + 1);
                            try {
                                picArray.put(i, picFileName);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // For new postings with quick recommendation switched on, a commission below
                    // 100 stops the publish with a toast, while a null commission passes this
                    // check.
                    if (action.equals("add")) {
                        Integer payThirdRecommendService = job.getUseQuickRecommandService();
                        if (payThirdRecommendService != null && payThirdRecommendService.intValue() == 1) {
                            payThirdRecommendService = job.getPayQuickRecommandService();
                            if (payThirdRecommendService != null && payThirdRecommendService.intValue() < 100) {
                                showToast(3, "每人佣金数额不得低于100元");
                                return;
                            }
                        }
                        // The success callback posts to handler only when the response carries a
                        // parttimeJobBean object; otherwise the screen stays open and shows
                        // nothing.
                        JobApi.create().addParttimeJob(jsonObj.toString(), new JobApi.ResultCallback() {
                            @Override
                            public void onSuccess2(JSONObject paramsMap) {
                                JSONObject paramsObj = paramsMap.optJSONObject("parttimeJobBean");
                                if (paramsObj != null) {
                                    handler.sendEmptyMessage(1);
                                }
                            }

                            @Override
                            public void onException(Throwable e) {
                                showToast(1, e.toString());
                            }

                            @Override
                            public void onFailure2(String msg) {
                                // Expects msg to contain a numeric code in parentheses, such as
                                // "(343)", which is parsed from between the first "(" and the
                                // first ")".
                                int error = Integer.parseInt(msg.substring(msg.indexOf("(") + 1, msg.indexOf(")")));
                                // Code 343 leads to company certification and 345 to personal
                                // certification, each dialog opening the matching editor only when
                                // the tapped button's tag is 1; any other code shows msg as a
                                // toast.
                                if (error == 343) {
                                    UiHelper.getInstance().showDialogOnUi("", "认证通过后才可以发布职位，立即进行企业认证", "", "", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            int btnTag = (Integer) v.getTag();
                                            if (btnTag == 1) {
                                                ActivityNavigator.startActivity(context, CompanyCertEditActivity.class);
                                            }
                                        }
                                    });
                                } else if (error == 345) {
                                    UiHelper.getInstance().showDialogOnUi("", "认证通过后才可以发布职位，立即进行个人认证", "", "", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            int btnTag = (Integer) v.getTag();
                                            if (btnTag == 1) {
                                                ActivityNavigator.startActivity(context, PersonCertEditActivity.class);
                                            }
                                        }
                                    });
                                } else {
                                    showToast(2, msg);
                                }
                            }
                        });
                    }
                    else if (action.equals("update")) {
                        // Updates share the success handling of adds but skip the commission check
                        // and the certification dialogs, and show any failure message as a toast.
                        JobApi.create().updateParttimeJob(jsonObj.toString(), new JobApi.ResultCallback() {
                            @Override
                            public void onSuccess2(JSONObject paramsMap) {
                                JSONObject paramsObj = paramsMap.optJSONObject("parttimeJobBean");
                                if (paramsObj != null) {
                                    handler.sendEmptyMessage(1);
                                }
                            }
                            @Override
                            public void onException(Throwable e) {
                                showToast(1, e.toString());
                            }
                            @Override
                            public void onFailure2(String msg) {
                                showToast(2, msg);
                            }
                        });
                    }
                }

            }
        });
    }

    /**
     * Checks the visible text of each required field in screen order, not the bean, and returns
     * false at the first empty one after its toast; ret is never changed, so reaching the end
     * returns true.
     */
    private boolean validateForm(){
        boolean ret = true;
        // job_title
        if(met_job_title.getText() == null || met_job_title.getText().length() == 0){
            showToast(1,"");
            return false;
        }
        // job_type
        if(met_job_type.getText() == null || met_job_type.getText().length() == 0){
            showToast(1,"");
            return false;
        }
        // number
        if(met_number.getText() == null || met_number.getText().length() == 0){
            showToast(1,"");
            return false;
        }
        // jobContent
        if(met_jobContent.getText() == null || met_jobContent.getText().length() == 0){
            showToast(1,"请填写工作内容");
            return false;
        }
        // salaryPerday
        if(met_salaryPerday.getText() == null || met_salaryPerday.getText().length() == 0){
            showToast(1,"");
            return false;
        }
        // salaryDate
        if(met_salaryDate.getText() == null || met_salaryDate.getText().length() == 0){
            showToast(1,"");
            return false;
        }
        // dayStart
        if(met_dayStart.getText() == null || met_dayStart.getText().length() == 0){
            showToast(1,"请选择工作开始时间");
            return false;
        }
        // dayEnd
        if(met_dayEnd.getText() == null || met_dayEnd.getText().length() == 0){
            showToast(1,"请选择工作结束时间");
            return false;
        }
        // workTimeStart
        if(met_workTimeStart.getText() == null || met_workTimeStart.getText().length() == 0){
            showToast(1,"请选择上班开始时间");
            return false;
        }
        // workTimeEnd
        if(met_workTimeEnd.getText() == null || met_workTimeEnd.getText().length() == 0){
            showToast(1,"请选择上班结束时间");
            return false;
        }
        // workAddr
        if(met_workAddr.getText() == null || met_workAddr.getText().length() == 0){
            showToast(1,"请选择工作地点");
            return false;
        }
        // years
        if(met_years.getText() == null || met_years.getText().length() == 0){
            showToast(1,"请选择工作经验要求");
            return false;
        }
        // gender
        if(met_gender.getText() == null || met_gender.getText().length() == 0){
            showToast(1,"请选择性别要求");
            return false;
        }
        // ages
        if(met_ages.getText() == null || met_ages.getText().length() == 0){
            showToast(1,"请选择年龄要求");
            return false;
        }
        // education
        if(met_education.getText() == null || met_education.getText().length() == 0){
            showToast(1,"请选择学历要求");
            return false;
        }
        // jobContact
        if(met_jobContact.getText() == null || met_jobContact.getText().length() == 0){
            showToast(1,"请填写联系人");
            return false;
        }
        // jobContactNumber
        if(met_jobContactNumber.getText() == null || met_jobContactNumber.getText().length() == 0){
            showToast(1,"");
            return false;
        }
        return ret;
    }

    /**
     * Lets the API callbacks finish the flow on the thread that created the activity: message 1
     * opens JobSubmitSuccessActivity and closes this screen, and other codes are ignored.
     */
    protected Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    ActivityNavigator.startActivity(PartTimeEditActivity.this, JobSubmitSuccessActivity.class);
                    finish();
                default:
                    break;
            }
        }
    };

    /**
     * Pushes job into the views field by field and touches only fields whose stored value is
     * present, so an unset value leaves whatever text the view already holds.
     */
    private void bindJobData(){
        // In add mode the draft is reloaded from dataCache on every call, including each onResume,
        // replacing the bean initViews loaded; each edit survives this reload only because
        // autoSave has already written it.
        if(action.equals("add")) {
            job = dataCache.getParttimeJobEdit();
        }
        // 职位名称
        String title = job.getTitle();
        if (title != null && title.length() > 0) {
            met_job_title.setText(title);
        }
        // 工作类型
        String jobType = job.getJobType();
        if (jobType != null && jobType.length() > 0) {
            // The stored job type is a code, and its display name comes from dataCache.findJobL3,
            // the same lookup onActivityResult uses.
            met_job_type.setText(dataCache.findJobL3(jobType).getName());
        }
        // 需要人数
        Integer number = job.getNumber();
        if (number != null) {
            met_number.setText(number.toString());
        }
        // 工作内容
        String jobContent = job.getJobContent();
        if (jobContent != null && jobContent.length() > 0) {
            met_jobContent.setText(jobContent);
        }
        // 薪资水平
        Integer salaryPerday = job.getSalaryPerday();
        if (salaryPerday != null) {
            met_salaryPerday.setText(salaryPerday.toString());
        }
        // 入账日期
        Integer settleDays = job.getSettleDays();
        if (settleDays != null) {
            if (settleDays.intValue() == 1) {
                met_salaryDate.setText("");
            } else if (settleDays.intValue() == 7) {
                met_salaryDate.setText("");
            } else {
                met_salaryDate.setText(settleDays + "");
            }
        }
        // 福利待遇
        String benefitTags = job.getBenefitTags();
        // A tag is marked selected when its label occurs anywhere in the stored comma string; when
        // no tags are stored, the views keep their current state.
        if (benefitTags != null && benefitTags.length() > 0) {
            for (int i = 0; i < benefitTagViews.size(); i++) {
                TextView tagView = benefitTagViews.get(i);
                CharSequence tagName = tagView.getText();
                int tagColor = tagView.getCurrentTextColor();
                if (benefitTags.contains(tagName)) {
                    tagView.setTag(tagName);
                    tagView.setBackgroundResource(R.drawable.com_rectangle_sel);
                    tagView.setTextColor(Color.WHITE);
                } else {
                    tagView.setTag(null);
                    tagView.setBackgroundResource(R.drawable.com_rectangle);
                    tagView.setTextColor(tagColor);
                }
            }
        }
        // 其他福利待遇
        String benefitExtra = job.getBenefitExtra();
        if (benefitExtra != null && benefitExtra.length() > 0) {
            met_benefitExtra.setText(benefitExtra);
        }
        // 需要面试
        Integer needInterview = job.getNeedInterview();
        // setChecked here fires the radio listeners attached in initViews, so restoring the choice
        // also sets the detail panel and calls autoSave.
        if (needInterview != null) {
            rb_Interview_yes.setChecked(needInterview.intValue() == 1);
            rb_Interview_no.setChecked(needInterview.intValue() == 0);
            rl_Interview_detail.setVisibility(needInterview.intValue() == 1 ? View.VISIBLE : View.GONE);
        }
        // 面试详细地址
        String interviewAddrIndetail = job.getInterviewAddrIndetail();
        if (interviewAddrIndetail != null && interviewAddrIndetail.length() > 0) {
            met_interviewAddrIndetail.setText(interviewAddrIndetail);
        }
        // 面试时间
        String interviewTime = job.getInterviewTime();
        if (interviewTime != null && interviewTime.length() > 0) {
            met_interviewTime.setText(interviewTime);
        }
        // 面试地点
        Integer interviewAddr = job.getInterviewAddr();
        if (interviewAddr != null) {
            String displayText = dataCache.codeToAreaName(interviewAddr.toString());
            met_interviewAddr.setText(displayText);
        }
        // 工作起始时间
        String dayStart = job.getDayStart();
        if (dayStart != null && dayStart.length() > 0) {
            met_dayStart.setText(dayStart);
        }
        // 工作结束时间
        String dayEnd = job.getDayEnd();
        if (dayEnd != null && dayEnd.length() > 0) {
            met_dayEnd.setText(dayEnd);
        }
        // 上班开始时间
        String workTimeStart = job.getWorkTimeStart();
        if (workTimeStart != null && workTimeStart.length() > 0) {
            met_workTimeStart.setText(workTimeStart);
        }
        // 上班结束时间
        String workTimeEnd = job.getWorkTimeEnd();
        if (workTimeEnd != null && workTimeEnd.length() > 0) {
            met_workTimeEnd.setText(workTimeEnd);
        }
        // 工作地点
        Integer workAddr = job.getWorkAddr();
        if (workAddr != null) {
            String displayText = dataCache.codeToAreaName(workAddr.toString());
            met_workAddr.setText(displayText);
        }
        // 工作详细地点
        String workAddrIndetail = job.getWorkAddrIndetail();
        if (workAddrIndetail != null && workAddrIndetail.length() > 0) {
            met_workAddrIndetail.setText(workAddrIndetail);
        }
        // 工作经验限制
        Integer years = job.getYears();
        if (years != null) {
            // years and gender are used as indexes into the constant arrays, so a stored value
            // outside an array's bounds throws here.
            met_years.setText(JobConstants.workExperienceRanges[years.intValue()]);
        }
        // 性别限制
        Integer gender = job.getGender();
        if (gender != null) {
            met_gender.setText(JobConstants.genderLimits[gender.intValue()]);
        }
        // 年龄上下限
        Integer agesMin = job.getAgesMin();
        Integer agesMax = job.getAgesMax();
        if (agesMin != null && agesMax != null) {
            String ageLimit = agesMin + "-" + agesMax + "";
            met_ages.setText(ageLimit);
        }
        // 最低学历要求
        Integer education = job.getEducation();
        if (education != null) {
            // Education is resolved by the level's index, the value the education picker writes.
            met_education.setText(dataCache.findEducationByIndex(education.intValue()).getName());
        }
        // 推荐佣金
        Integer payThirdRecommendService = job.getPayQuickRecommandService();
        if (payThirdRecommendService != null) {
            met_payRecommand.setText(payThirdRecommendService.toString());
        }
        // 是否开启快速推荐
        Integer useThirdRecommendService = job.getUseQuickRecommandService();
        // Restoring the switch fires its listeners in the same way as the interview pair, which
        // also sets the reward panel's visibility.
        if (useThirdRecommendService != null) {
            rb_useRecommand_yes.setChecked(useThirdRecommendService.intValue() == 1);
            rb_useRecommand_no.setChecked(useThirdRecommendService.intValue() == 0);
            rl_set_reward.setVisibility(useThirdRecommendService.intValue() == 1 ? View.VISIBLE : View.GONE);
        }

        // 联系人名字
        String jobContact = job.getJobContact();
        if (jobContact != null && jobContact.length() > 0) {
            met_jobContact.setText(jobContact);
        }
        // 联系人电话
        String jobContactNumber = job.getJobContactNumber();
        if (jobContactNumber != null && jobContactNumber.length() > 0) {
            met_jobContactNumber.setText(jobContactNumber);
        }
    }

    // 自动更新保存职位数据
    private void autoSave(){
        // Only new postings are persisted to the draft cache; updates are held in memory until
        // publish.
        if(action.equals("add")) {
            dataCache.saveParttimeJobEdit(job);
        }
    }

    /**
     * The photo add tile opens CompanyPhotoAlbumActivity with request code 107, and
     * onActivityResult appends its "urlList" result to the pictures.
     */
    protected ImageGridAdapter.OnAddClickListener picturePickerListener = new ImageGridAdapter.OnAddClickListener() {
        @Override
        public void onAddClick() {
            ActivityNavigator.startActivityForResult(PartTimeEditActivity.this, CompanyPhotoAlbumActivity.class, 107, new BasicNameValuePair[0]);
        }
    };

    protected ImageGridAdapter.OnAddClickListener videoPickerListener = new ImageGridAdapter.OnAddClickListener() {
        @Override
        public void onAddClick() {
            ActivityNavigator.startActivityForResult(PartTimeEditActivity.this, CompanyPhotoAlbumActivity.class, 109, new BasicNameValuePair[0]);
        }
    };

    /**
     * Runs on every return to the screen, so values set while away are redrawn; onActivityResult
     * calls autoSave before this runs, so in add mode returned results survive the reload from the
     * draft cache.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // 更新各页面的显示
        bindJobData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored.
        if(resultCode == RESULT_OK) {
            if(requestCode == 101) {
                Bundle resultBundle = data.getExtras();
                // The type screen returns a list under "typeList", and only its first entry is
                // used, matching the single selection requested with maxNum 1.
                ArrayList<String> selCategory = (ArrayList<String>) resultBundle.get("typeList");
                String jobType = selCategory.get(0);
                met_job_type.setText(dataCache.findJobL3(jobType).getName());
                // 更新保存
                job.setJobType(jobType);
                autoSave();
            } else if(requestCode == 107){
                Bundle resultBundle = data.getExtras();
                ArrayList<String> selPhotoAlbum = (ArrayList<String>) resultBundle.get("urlList");
                List<String> pictures = job.getPictures();
                // Album picks are appended only while fewer than 8 pictures are stored, and the
                // whole returned list is then added at once.
                if(pictures.size() < 8) {
                    pictures.addAll(selPhotoAlbum);
                }
                pictureAdapter.setImagePaths(pictures);
                pictureAdapter.notifyDataSetChanged();
                job.setPictures(pictures);
                autoSave();
            } else if(requestCode == 109){
                Bundle resultBundle = data.getExtras();
                ArrayList<String> selPhotoAlbum = (ArrayList<String>) resultBundle.get("urlList");
                List<String> videos = job.getVideos();
                // Same append rule for videos, bounded by maxVideoCount, which is 1, so a pick is
                // added only when no video is stored yet.
                if(videos.size() < maxVideoCount) {
                    videos.addAll(selPhotoAlbum);
                }
                videoAdapter.setImagePaths(videos);
                videoAdapter.notifyDataSetChanged();
                job.setVideos(videos);
                autoSave();
            }
        }
    }

    /**
     * Formats as a four-digit year, month and day joined by hyphens, using a new formatter on each
     * call and the default time zone.
     */
    private String formatDate(Date date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return dateFormat.format(date);
    }
}
