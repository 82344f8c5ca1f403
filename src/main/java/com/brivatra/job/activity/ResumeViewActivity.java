/*
 * Shows a job-seeker's résumé passed in through the intent's "userInfo" extra, and keeps the
 * detailed sections locked until the viewer pays. initViews runs once from onCreate. It reads the
 * extra, fills the honor and life image slots and the video player, sorts and copies the work and
 * school entries into the lists the two timeline adapters hold, and wires every locked-section
 * prompt to showBuyDialog. bindData then fills the text fields and uses the user's buyResume value
 * to choose, for each section, whether the section or its purchase prompt shows. bindData runs
 * after initViews, on every onResume and after a successful purchase, so it must give the same
 * result each time it runs.
 */
package com.brivatra.job.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.brivatra.job.R;
import com.brivatra.job.adapter.JobTimeLineAdapter;
import com.brivatra.job.adapter.SchoolTimeLineAdapter;
import com.brivatra.job.api.JobApi;
import com.brivatra.job.bean.JobWillBean;
import com.brivatra.job.bean.Orientation;
import com.brivatra.job.bean.ResumeBean;
import com.brivatra.job.bean.ResumeJobBean;
import com.brivatra.job.bean.ResumeSchoolBean;
import com.brivatra.job.bean.UserBean;
import com.brivatra.job.bean.UserInfoBean;
import com.brivatra.job.constants.JobConstants;
import com.brivatra.job.util.TitleBar;
import com.brivatra.job.util.UiHelper;
import com.brivatra.job.view.CircleImageView;
import com.brivatra.job.view.WrapLayout;
import com.brivatra.job.cache.DataCache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONObject;

/**
 * The view fields below are assigned by ResumeViewActivity_ViewBinding, which looks up each one by
 * its R.id and casts it to the declared type.
 */
public class ResumeViewActivity extends BaseActivity {
    @BindView(R.id.iv_head)
    CircleImageView iv_head;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_sex)
    TextView tv_sex;
    @BindView(R.id.tv_old)
    TextView tv_old;
    @BindView(R.id.tv_city)
    TextView tv_city;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_phone2)
    TextView tv_phone2;

    @BindView(R.id.tv_education)
    TextView tv_education;
    @BindView(R.id.met_education)
    MaterialEditText met_education;
    @BindView(R.id.tv_experience)
    TextView tv_experience;
    @BindView(R.id.met_years)
    MaterialEditText met_years;
    @BindView(R.id.tv_selfintro)
    TextView tv_selfintro;
    @BindView(R.id.wly_selftags)
    WrapLayout wly_selftags;
    @BindView(R.id.tv_jobWillTrades)
    TextView tv_jobWillTrades;
    @BindView(R.id.tv_jobWillType)
    TextView tv_jobWillType;
    @BindView(R.id.tv_jobWillCity)
    TextView tv_jobWillCity;
    @BindView(R.id.tv_jobWillSalary)
    TextView tv_jobWillSalary;
    @BindView(R.id.scrollview)
    ScrollView scrollview;


    @BindView(R.id.tv_job_see)
    TextView tv_job_see;
    @BindView(R.id.tv_edu_see)
    TextView tv_edu_see;
    @BindView(R.id.tv_video_see)
    TextView tv_video_see;
    @BindView(R.id.tv_photo_daily_see)
    TextView tv_photo_daily_see;
    @BindView(R.id.ll_video)
    LinearLayout ll_video;
    @BindView(R.id.ll_photo_life)
    LinearLayout ll_photo_life;

    @BindView(R.id.ll_job_exp)
    LinearLayout ll_job_exp;
    @BindView(R.id.ll_school_exp)
    LinearLayout ll_school_exp;
    @BindView(R.id.ll_school_exp_num)
    LinearLayout ll_school_exp_num;

    @BindView(R.id.ll_job_exp_num)
    LinearLayout ll_job_exp_num;

    /**
     * Holds the résumé owner and the résumé data from the intent. Every method reads it, and
     * buyResume writes the updated UserBean back into it, so initViews must set it before bindData
     * runs.
     */
    private UserInfoBean userInfo;
    /**
     * Only buyResume writes this field. bindData declares its own local user, read from userInfo,
     * so this field has no effect on what is displayed.
     */
    private UserBean user;
    private JobTimeLineAdapter jobAdapter;//工作经历
    private SchoolTimeLineAdapter schoolAdapter;//教育经历

    private List<LocalMedia> honorMedia = new ArrayList<>();
    private List<LocalMedia> lifeMedia = new ArrayList<>();
    private List<LocalMedia> videoMedia = new ArrayList<>();
    /**
     * Starts empty and is replaced by the résumé's life photo list in initViews. bindData checks
     * its size to choose between the life-photo section and its prompt.
     */
    List<String> lifePics = new ArrayList<>();
    /**
     * Number of fixed image slots in the layout, iv_honor_0 to iv_honor_5 and iv_life_0 to
     * iv_life_5. Changing a count needs matching view ids, because the loops call setVisibility on
     * whatever findViewById returns.
     */
    private int honorCount = 6;
    private int lifeCount = 6;
    private int mode = 1;

    /**
     * Backing lists given to the timeline adapters. initViews fills them before the adapters are
     * created, and bindData uses their sizes to decide visibility.
     */
    private List<ResumeJobBean> jobs = new ArrayList<>();
    private List<ResumeSchoolBean> schools = new ArrayList<>();

    /**
     * Video URLs from the résumé; only the first one is loaded into the player. The list stays
     * empty when there is no résumé.
     */
    private List<String> videos = new ArrayList<>();

    /**
     * Returned to the caller as the "buyResume" result extra. It changes to "1" only after
     * buyResume succeeds.
     */
    private String buyResumeFlag = "2";//2:不购买 1购买

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before initViews and bindData look up views by id.
        setContentView(R.layout.activity_resume_view_layout);
        initViews();
        bindData();
    }




    private void initViews() {
        // extras is read without a null check, so the activity must be started with a Bundle that
        // holds a UserInfoBean under "userInfo".
        Bundle extras = getIntent().getExtras();
        userInfo = (UserInfoBean) extras.getSerializable("userInfo");
        new TitleBar(this)
                .setTitle("简历库")
                .setLeftIcon(R.drawable.com_navbar_btn_back_selector)
                .setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Returns the purchase flag and the item's position, as a String, to the
                        // caller with RESULT_OK. The system back key goes through onBackPressed
                        // and finishes without setting this result.
                        int position = userInfo.getPosition();
                        Intent i = new Intent();
                        i.putExtra("buyResume", buyResumeFlag);
                        i.putExtra("position", position + "");
                        setResult(RESULT_OK, i);
                        finish();
                    }
                });
        // With no résumé, the image slots and the player keep their layout defaults, and jobs,
        // schools, videos and lifePics stay empty.
        if(userInfo.getResumeBean()!=null){
            List<String> honorPics = userInfo.getResumeBean().getHonorPics();
            // Slot i shows picture i when there is one and is hidden otherwise. For example, with
            // 4 honor pictures, iv_honor_0 to iv_honor_3 load their URLs and iv_honor_4 and
            // iv_honor_5 are set to GONE. Pictures after the sixth are never shown.
            for (int i = 0; i < honorCount; i++) {
                // The slot id is found at runtime by its name, "iv_honor_" plus the index, in the
                // app package.
                ImageView iv = (ImageView) findViewById(this.getResources().getIdentifier("iv_honor_" + i, "id", UiHelper.getInstance().getPackageName()));
                if (i < honorPics.size()) {
                    Glide.with(this).load(honorPics.get(i)).into(iv);
                } else {
                    iv.setVisibility(View.GONE);
                }
            }

            // lifePics is replaced here and then used by the same slot pattern with the "iv_life_"
            // ids.
            lifePics = userInfo.getResumeBean().getLifePics();
            for (int i = 0; i < lifeCount; i++) {
                ImageView iv = (ImageView) findViewById(this.getResources().getIdentifier("iv_life_" + i, "id", UiHelper.getInstance().getPackageName()));
                if (i < lifePics.size()) {
                    Glide.with(this).load(lifePics.get(i)).into(iv);
                } else {
                    iv.setVisibility(View.GONE);
                }
            }

            videos = userInfo.getResumeBean().getVideos();
            // Only the first URL is set up in the player, and Glide is given that same URL to draw
            // the thumbnail.
            if(videos.size()>0){
                JZVideoPlayerStandard jzVideoPlayerStandard = (JZVideoPlayerStandard) findViewById(R.id.videoplayer);
                jzVideoPlayerStandard.setUp(videos.get(0), JZVideoPlayer.SCREEN_LAYOUT_NORMAL, "示例招聘");
                Glide.with(this).load(videos.get(0)).into(jzVideoPlayerStandard.thumbImageView);
            }

            //对jobs和schools进行排序
            List<ResumeJobBean> jobItems = userInfo.getResumeBean().getJobs();
            if(jobItems!=null && jobItems.size()>0){
                // Sorts the résumé's own list in place by ascending getOrder() and then copies it,
                // so the timeline shows entries in that order. getOrder() must not be null.
                Collections.sort(jobItems, new Comparator() {
                    @Override
                    public int compare(Object o1, Object o2) {
                        ResumeJobBean s1 = (ResumeJobBean) o1;
                        ResumeJobBean s2 = (ResumeJobBean) o2;
                        if (s1.getOrder().intValue() > s2.getOrder().intValue()) {
                            return 1;
                        }
                        return -1;
                    }
                });
                // This line runs only inside the non-empty branch, so the count row is only ever
                // made visible. With no jobs it keeps its layout visibility.
                ll_job_exp_num.setVisibility(jobItems.size()>0?View.VISIBLE:View.GONE);
                // clear before addAll prevents duplicate entries. jobs is the same list object
                // that the adapter receives below.
                jobs.clear();
                jobs.addAll(jobItems);
            }
            List<ResumeSchoolBean> schoolItems = userInfo.getResumeBean().getSchools();
            if(schoolItems!=null && schoolItems.size()>0){
                Collections.sort(schoolItems, new Comparator() {
                    @Override
                    public int compare(Object o1, Object o2) {
                        ResumeSchoolBean s1 = (ResumeSchoolBean) o1;
                        ResumeSchoolBean s2 = (ResumeSchoolBean) o2;
                        if (s1.getOrder().intValue() > s2.getOrder().intValue()) {
                            return 1;
                        }
                        return -1;
                    }
                });
                // Same pattern as for jobs: the school count row is only made visible, and schools
                // is refilled without duplicates.
                ll_school_exp_num.setVisibility(schoolItems.size()>0?View.VISIBLE:View.GONE);
                schools.clear();
                schools.addAll(schoolItems);
            }
        }



        //show 工作经历和教育经历
        RecyclerView rv_job = (RecyclerView) ll_job_exp.findViewById(R.id.recyclerView);
        rv_job.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL, false));
        // setHasFixedSize tells the RecyclerView that adapter changes will not change its own
        // size.
        rv_job.setHasFixedSize(true);

        jobAdapter = new JobTimeLineAdapter(jobs, Orientation.VERTICAL, true);
        rv_job.setAdapter(jobAdapter);
        // The list cannot take focus, so it does not pull focus away from iv_head, which bindData
        // focuses.
        rv_job.setFocusable(false);
        rv_job.setFocusableInTouchMode(false);

        // Both experience blocks contain a child with the id recyclerView, so each RecyclerView is
        // searched for inside its own container rather than across the whole activity.
        RecyclerView rv_school = (RecyclerView) ll_school_exp.findViewById(R.id.recyclerView);
        rv_school.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL, false));
        rv_school.setHasFixedSize(true);

        schoolAdapter = new SchoolTimeLineAdapter(schools, Orientation.VERTICAL, true);
        rv_school.setAdapter(schoolAdapter);
        rv_school.setFocusable(false);
        rv_school.setFocusableInTouchMode(false);

        //每一条记录都加buy条
        tv_phone2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBuyDialog();
            }
        });
        // All five prompts, including the phone placeholder above, open the same purchase dialog.
        tv_job_see.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBuyDialog();
            }
        });
        tv_edu_see.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBuyDialog();
            }
        });
        tv_photo_daily_see.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBuyDialog();
            }
        });
        tv_video_see.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBuyDialog();
            }
        });

    }

    /**
     * Builds the purchase confirmation dialog. Confirming calls buyResume with the owner's uid.
     * Cancelling, or tapping outside the dialog (it is cancelable), only closes it.
     */
    private void showBuyDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(android.R.drawable.ic_dialog_info);
        builder.setTitle("温馨提示");
        // The configured price string is parsed as an integer in hundredths of a yuan and divided
        // using integer division. For example, "1990" shows 19 and "50" shows 0. A non-numeric
        // value throws NumberFormatException here, before the dialog is shown.
        builder.setMessage("花"+Integer.parseInt(DataCache.getInstance().getCommon().getCommonConfig().getBuyResumePrice())/100+
                "元即可查看完整简历");
        builder.setCancelable(true);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                 // The uid is read when the button is tapped and sent as a decimal string.
                 long uid = userInfo.getUserBean().getUid();
                buyResume(uid + "");
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        final AlertDialog dialog = builder.create();
        dialog.show();
    }


    /**
     * Sends the purchase request for uid through JobApi. On success it records the unlocked state
     * and rebuilds the screen; on failure it shows the server message, or the exception text, in a
     * long toast.
     */
    public void buyResume(String uid) {
        JobApi.create().buyResume(uid, new JobApi.ResultCallback() {
            @Override
            public void onSuccess2(JSONObject json) {
                // The success work is posted to the UI thread because bindData changes views.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Marks the user as bought and stores the user back into userInfo, which
                        // is where bindData reads buyResume. bindData then reveals the phone
                        // number and every non-empty section.
                        buyResumeFlag = "1";
                        user = userInfo.getUserBean();
                        user.setBuyResume(1);
                        userInfo.setUserBean(user);
                        showToast(Toast.LENGTH_LONG, "购买成功");
                        bindData();
                    }
                });
            }

            @Override
            public void onFailure2(String msg) {
                showToast(Toast.LENGTH_LONG, msg);
            }

            @Override
            public void onException(Throwable e) {
                showToast(Toast.LENGTH_LONG, e.toString());
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        bindData();
    }


    @Override
    public void onBackPressed() {
        // When the player handles the back press itself, for example to leave full screen, the
        // activity stays open.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases every player, so video playback stops once the activity is paused.
        JZVideoPlayer.releaseAllVideos();
    }


    /**
     * Fills the text fields from userInfo and sets section visibility from buyResume. Each step
     * either overwrites a value or clears views first, so calling it again gives the same screen.
     */
    private void bindData() {
        // This local user hides the field of the same name and always reflects the current
        // userInfo.
        UserBean user = userInfo.getUserBean();
        if(user!=null){
            if(user.getHeadIcon()!=null){
                String url = user.getHeadIcon();
                Glide.with(this).load(url).into(iv_head);
            }

            if(user.getName()!=null){
                tv_name.setText(user.getName());
            }

            if(user.getGender()!=null) {
                // Gender 1 shows 男; any other non-null value shows 女.
                tv_sex.setText(user.getGender() == 1 ? "男" : "女");
            }
            if(user.getBirthday()!=null){
                tv_old.setText(DataCache.getInstance().getAge(user.getBirthday()) + "岁");
            }
            if(user.getCity()!=null){
                tv_city.setText(DataCache.getInstance().codeToAreaName(user.getCity().toString()));
            }
            // When the résumé is bought, tv_phone shows the number and tv_phone2 is hidden.
            // Otherwise tv_phone2 shows and opens the purchase dialog, and the number is loaded
            // into tv_phone but kept GONE.
            if(user.getPhoneNumber()!=null && user.getPhoneNumber().length()>0){
                if(user.getBuyResume()==1){
                    tv_phone2.setVisibility(View.GONE);
                    tv_phone.setVisibility(View.VISIBLE);
                    tv_phone.setText(user.getPhoneNumber());
                }else{
                    tv_phone2.setVisibility(View.VISIBLE);
                    tv_phone.setText(user.getPhoneNumber());
                    tv_phone.setVisibility(View.GONE);
                }
            }
        }

        ResumeBean resume = userInfo.getResumeBean();
        if(resume!=null) {
            Integer yearsNum = resume.getYearsNum();
            if(yearsNum!=null) {
                // A value of 0 shows 无经验 only in tv_experience and leaves met_years unchanged. A
                // value of 3 shows 3年 in both fields.
                if (yearsNum == 0) {
                    tv_experience.setText("无经验");
                } else {
                    tv_experience.setText(resume.getYearsNum().toString() + "年");
                    met_years.setText(resume.getYearsNum().toString() + "年");
                }
            }
            Integer education = resume.getEducation();
            if(education!=null){
                ArrayList<JobConstants.EducationLevel> educationLevels = DataCache.getInstance().getEducationLevels();
                // education is used as an index into the cached level list, so 2 reads
                // educationLevels.get(2). The value must be within the list's range.
                met_education.setText(educationLevels.get(education.intValue()).getName());
                tv_education.setText(educationLevels.get(education.intValue()).getName());
            }

            tv_selfintro.setText(resume.getSelfIntro());

            // The tag layout is cleared first so repeated bindData calls do not stack duplicate
            // tags. Each tag becomes a padded TextView whose view tag is the tag text.
            wly_selftags.removeAllViews();
            for (int i = 0; i < resume.getPersonalTags().size(); i++) {
                String tag = resume.getPersonalTags().get(i);
                TextView textView = new TextView(this);
                textView.setText(tag);
                textView.setBackgroundResource(R.drawable.com_rectangle);
                textView.setPadding(10, 10, 10, 10);
                textView.setTextAppearance(this, R.style.settings_button_style);
                textView.setTag(tag);
                wly_selftags.addView(textView);
            }


            JobWillBean jobWill = resume.getJobWillBean();
            if(jobWill !=null){
                if(jobWill.getJobTrades()!=null) {
                    // The trade ids, the job type and the city code are turned into display names
                    // through DataCache.
                    String jobTradeName = DataCache.getInstance().jobIdsToNames(jobWill.getJobTrades());
                    tv_jobWillTrades.setText(jobTradeName);
                }

                if(jobWill.getJobType()!=null) {
                    String typeName = DataCache.getInstance().findJobL3(jobWill.getJobType()).getName();
                    tv_jobWillType.setText(typeName);
                }

                if(jobWill.getJobCity()!=null) {
                    String cityName = DataCache.getInstance().codeToAreaName(jobWill.getJobCity().toString());
                    tv_jobWillCity.setText(cityName);
                }
                if(jobWill.getJobSalaryLow()!=null){
                    // Only the low salary bound is used to look up the salary level name.
                    String salaryName = DataCache.getInstance().findSalaryLevel(jobWill.getJobSalaryLow()).getName();
                    tv_jobWillSalary.setText(salaryName);
                }
            }
        }

        //影藏授权显示
        iv_head.setFocusable(true);
        // Focus goes to the head image, since initViews made the RecyclerViews non-focusable.
        iv_head.requestFocus();

        // Every section and prompt is hidden first and shown again below when needed, so nothing
        // stays visible from an earlier call.
        tv_job_see.setVisibility(View.INVISIBLE);
        tv_edu_see.setVisibility(View.INVISIBLE);
        tv_video_see.setVisibility(View.INVISIBLE);
        tv_photo_daily_see.setVisibility(View.INVISIBLE);

        ll_job_exp.setVisibility(View.GONE);
        ll_school_exp.setVisibility(View.GONE);
        ll_video.setVisibility(View.GONE);
        ll_photo_life.setVisibility(View.GONE);
        // If bought, each non-empty section shows. If not bought, each non-empty section shows
        // only its prompt. Empty sections show neither. For example, not bought with 2 jobs and no
        // schools gives a visible tv_job_see, while ll_job_exp, ll_school_exp and tv_edu_see stay
        // hidden.
        if (user != null && user.getBuyResume() == 1) {
            if(jobs.size()>0) {
                ll_job_exp.setVisibility(View.VISIBLE);
            }
            if(schools.size()>0) {
                ll_school_exp.setVisibility(View.VISIBLE);
            }
            if(videos.size()>0) {
                ll_video.setVisibility(View.VISIBLE);
            }
            if(lifePics.size()>0) {
                ll_photo_life.setVisibility(View.VISIBLE);
            }
        } else{
            //显示授权图标
            if(jobs.size()>0) {
                tv_job_see.setVisibility(View.VISIBLE);
                ll_job_exp.setVisibility(View.GONE);
            }
            if(schools.size()>0) {
                tv_edu_see.setVisibility(View.VISIBLE);
                ll_school_exp.setVisibility(View.GONE);
            }
            if(videos.size()>0) {
                tv_video_see.setVisibility(View.VISIBLE);
                ll_video.setVisibility(View.GONE);
            }
            if(lifePics.size()>0) {
                tv_photo_daily_see.setVisibility(View.VISIBLE);
                ll_photo_life.setVisibility(View.GONE);
            }
        }
    }


}
