/*
 * Shows and edits the signed-in user's resume: base profile fields, job and school rows, job
 * wishes, self intro, personal tags and three media grids (honor pictures, life pictures and an
 * intro video). All data is read from dataCache, and each edit goes through JobApi; on success the
 * server's values are written into the cached resume, stored again through
 * saveResume(resume.toString()) and shown. Opening an editor records pendingReward, and onResume
 * first redraws through refreshView and then calls checkPendingReward, which claims that section's
 * reward through submitResume once the section holds data. Media picks return to onActivityResult
 * under request codes 104, 105 and 106 and are sent on by uploadMedia, after which the grid shows
 * the list the server returns.
 */
package com.brivatra.job.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.a.a.d.e;
import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.brivatra.job.R;
import com.brivatra.job.adapter.ImageGridAdapter;
import com.brivatra.job.api.JobApi;
import com.brivatra.job.bean.JobWillBean;
import com.brivatra.job.bean.ResumeBean;
import com.brivatra.job.bean.ResumeJobBean;
import com.brivatra.job.bean.ResumeSchoolBean;
import com.brivatra.job.bean.UserBean;
import com.brivatra.job.bean.UserInfoBean;
import com.brivatra.job.bean.UserReward;
import com.brivatra.job.constants.JobConstants;
import com.brivatra.job.navigation.ActivityNavigator;
import com.brivatra.job.util.TitleBar;
import com.brivatra.job.util.UiHelper;
import com.brivatra.job.view.CircleImageView;
import com.brivatra.job.view.FullyGridLayoutManager;
import com.brivatra.job.view.GridSpacingDecoration;
import com.brivatra.job.view.WrapLayout;

import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * dataCache, activity and showToast are not declared here, so they come from BaseActivity or its
 * supertypes; every method below reads and writes the resume and rewards through that shared
 * cache.
 */
public class MyResumeActivity extends BaseActivity {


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

    @BindView(R.id.tv_education)
    TextView tv_education;

    @BindView(R.id.tv_experience)
    TextView tv_experience;

    @BindView(R.id.btn_fulltime_publish)
    TextView btn_fulltime_publish;

    @BindView(R.id.ll_job_expirence)
    LinearLayout ll_job_expirence;

    @BindView(R.id.ll_school_expirence)
    LinearLayout ll_school_expirence;

    @BindView(R.id.met_years)
    MaterialEditText met_years;

    @BindView(R.id.met_education)
    MaterialEditText met_education;

    @BindView(R.id.tv_jobWillTrades)
    TextView tv_jobWillTrades;

    @BindView(R.id.tv_jobWillType)
    TextView tv_jobWillType;


    @BindView(R.id.tv_jobWillCity)
    TextView tv_jobWillCity;

    @BindView(R.id.tv_jobWillSalary)
    TextView tv_jobWillSalary;


    @BindView(R.id.tv_selfintro)
    TextView tv_selfintro;

    @BindView(R.id.wly_selftags)
    WrapLayout wly_selftags;

    @BindView(R.id.recycler_photo_life)
    RecyclerView recycler_photo_life;

    @BindView(R.id.recycler_photo_honor)
    RecyclerView recycler_photo_honor;

    @BindView(R.id.recycler_video_intro)
    RecyclerView recycler_video_intro;

    /**
     * Six job rows inflated once in initView and reused by refreshView, so at most six job entries
     * appear on screen however many the resume holds.
     */
    private List<View> jobExpViews = new ArrayList<View>();

    /**
     * Six school rows built the same way; they use the job row layout, so the school name is
     * written into that layout's tv_company view.
     */
    private List<View> schoolExpViews = new ArrayList<View>();
    /**
     * 荣誉证照
     */
    private List<LocalMedia> honorMedia = new ArrayList<>();
    /**
     * 生活照片
     */
    private List<LocalMedia> lifeMedia = new ArrayList<>();
    /**
     * 介绍视频
     */
    private List<LocalMedia> videoMedia = new ArrayList<>();
    /**
     * Created in initView; the delete and upload callbacks later swap in the path list the server
     * returns and call notifyDataSetChanged on them.
     */
    private ImageGridAdapter honorAdapter;
    private ImageGridAdapter lifeAdapter;
    private ImageGridAdapter videoAdapter;
    /**
     * Each limit is passed both to its adapter's setMaxCount and to the picker's .c(...) in the
     * matching pick listener, so the grid and the picker enforce the same count.
     */
    private int honorMaxCount = 8;
    private int lifeMaxCount = 8;
    private int videoMaxCount = 1;

    /**
     * Which section's reward to check on the next onResume; RESUME_INIT means none. onClick sets
     * it when an editor opens, and nothing in this class sets it back, so every later onResume
     * checks the same section again until submitResume finds the reward already cached.
     */
    private JobConstants.ResumeRewardType pendingReward = JobConstants.ResumeRewardType.RESUME_INIT;

    /**
     * Builds the screen once; onResume runs right after onCreate and redraws it again from the
     * cache.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_resume_layout);
        // initView has to run before refreshView: refreshView shows entries through jobExpViews
        // and schoolExpViews, which stay empty until initView fills them.
        initView();
        refreshView();
    }

    /**
     * Wires up the title bar, the years and education pickers, the hidden experience rows, the
     * three media grids with their delete and preview handlers, and the publish button.
     */
    private void initView() {
        TitleBar titleBar = new TitleBar(this);
        // The left icon closes the screen; the right action opens a preview of the resume as
        // others would see it.
        titleBar.setTitle("").setLeftIcon(R.drawable.com_navbar_btn_back_selector).setRightText("").setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }).setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The preview gets one UserInfoBean carrying the cached resume, user and auth
                // data, passed as a Serializable extra under the key "userInfo".
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                UserBean userBean = dataCache.getUser();
                // The user handed to the preview has buyResume set to 1.
                userBean.setBuyResume(1);
                UserInfoBean userInfoBean = new UserInfoBean();
                userInfoBean.setResumeBean(dataCache.getResume());
                userInfoBean.setUserBean(userBean);
                userInfoBean.setAuthBean(dataCache.getAuth());

                bundle.putSerializable("userInfo", userInfoBean);
                intent.putExtras(bundle);
                intent.setClass(activity, ResumeViewActivity.class);
                startActivity(intent);

            }
        });

        met_years.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens a picker over the range 0 to 50; the first option index is sent to the
                // server as the number of working years.
                UiHelper.getInstance().showZeroBasedPicker(0, 50, new e() {
                    @Override
                    public void a(int option1, int option2, int option3, View v) {
                        JobApi.create().updateYearsNum(option1, new JobApi.ResultCallback() {
                            @Override
                            public void onSuccess2(JSONObject json) {
                                // The server's years_num, not the picked index, is stored in the
                                // cached resume and saved before the fields change. optInt returns
                                // 0 when the key is missing, and 0 shows as empty text; for
                                // example years_num 3 shows "3" in both met_years and
                                // tv_experience.
                                ResumeBean resume = dataCache.getResume();
                                resume.setYearsNum(json.optInt("years_num"));
                                dataCache.saveResume(resume.toString());
                                Integer years = resume.getYearsNum();
                                if (years != null) {
                                    String expStr;
                                    if (years == 0) {
                                        expStr = "";
                                    } else {
                                        expStr = resume.getYearsNum().toString();
                                    }
                                    met_years.setText(expStr);
                                    tv_experience.setText(expStr);
                                }
                            }

                            // Failures and exceptions are ignored here, so the fields keep their
                            // old text and the cache stays unchanged.
                            @Override
                            public void onFailure2(String msg) {

                            }

                            @Override
                            public void onException(Throwable e) {

                            }
                        });

                    }
                });
            }
        });

        met_education.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first option index of the category picker is sent as the education level.
                UiHelper.getInstance().showCategoryPicker(new e() {
                    @Override
                    public void a(int option1, int option2, int option3, View v) {
                        JobApi.create().updateEducation(option1, new JobApi.ResultCallback() {
                            @Override
                            public void onSuccess2(JSONObject json) {
                                ResumeBean resume = dataCache.getResume();
                                // The education value from the reply is used directly as an index
                                // into getEducationLevels(), so it has to lie within that list;
                                // for example 2 shows the name of the third level.
                                int educationIndex = json.optInt("education");
                                resume.setEducation(educationIndex);
                                dataCache.saveResume(resume.toString());
                                ArrayList<JobConstants.EducationLevel> edus = dataCache.getEducationLevels();
                                met_education.setText(edus.get(educationIndex).getName());
                            }

                            @Override
                            public void onFailure2(String msg) {

                            }

                            @Override
                            public void onException(Throwable e) {

                            }
                        });
                    }
                });
            }
        });

        // One LayoutParams object is shared by all twelve rows; each pass sets the same 10 px
        // bottom margin on it, so they all end up with the same spacing.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LayoutInflater inflater = LayoutInflater.from(this);
        // The rows are inflated with a null parent, which is why their layout params are set by
        // hand before addView. They start GONE and refreshView shows only as many as there are
        // entries.
        for (int i = 0; i < 6; i++) {
            View jobexp_item = inflater.inflate(R.layout.include_jobexp_item, null);
            layoutParams.setMargins(0, 0, 0, 10);
            jobexp_item.setLayoutParams(layoutParams);
            jobexp_item.setVisibility(View.GONE);
            ll_job_expirence.addView(jobexp_item);
            jobExpViews.add(jobexp_item);
        }

        // The school section gets its own six rows, built from the same item layout as the job
        // rows.
        for (int i = 0; i < 6; i++) {
            View jobexp_item = inflater.inflate(R.layout.include_jobexp_item, null);
            layoutParams.setMargins(0, 0, 0, 10);
            jobexp_item.setLayoutParams(layoutParams);
            jobexp_item.setVisibility(View.GONE);
            ll_school_expirence.addView(jobexp_item);
            schoolExpViews.add(jobexp_item);
        }


        // Honor pictures use a four-column grid backed by honorAdapter, which starts with the
        // cached honor paths.
        FullyGridLayoutManager honor_manager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        recycler_photo_honor.addItemDecoration(new GridSpacingDecoration(6, 4));
        recycler_photo_honor.setLayoutManager(honor_manager);
        honorAdapter = new ImageGridAdapter(this, honorPickListener);
        // The delete listeners below read positions from this captured resume object and write the
        // server's new list back into it, so the adapter's order has to match
        // resume.getHonorPics().
        final ResumeBean resume = dataCache.getResume();
        List<String> honorPics = resume.getHonorPics();
        honorAdapter.setImagePaths(honorPics);
        honorAdapter.setMaxCount(honorMaxCount);
        honorAdapter.setOnItemDeleteListener(new ImageGridAdapter.OnItemDeleteListener() {
            @Override
            public void onItemDelete(final int position, View v) {
                // The server is told only the file name, the text after the last '/'. For example
                // ".../res/a1.jpg" gives "a1.jpg"; a path with no '/' makes lastIndexOf return -1,
                // so the whole string is used.
                String filePath = resume.getHonorPics().get(position);
                final String fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
                JobApi.create().removeResource(JobConstants.PictureType.HONOR_PICS.getIndex(), fileName, new JobApi.ResultCallback() {
                    @Override
                    public void onSuccess2(JSONObject json) {
                        // The reply's resAddr array holds the full list still stored on the
                        // server; it replaces the local list instead of removing just one entry,
                        // so the grid then matches the server.
                        JSONArray jsonArray = json.optJSONArray("resAddr");
                        List<String> resAddrs = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            String filePath = jsonArray.optString(i);
                            resAddrs.add(filePath);
                        }
                        resume.setHonorPics(resAddrs);
                        honorAdapter.setImagePaths(resume.getHonorPics());
                        honorAdapter.notifyDataSetChanged();
                        // The cache is saved only after the adapter shows the new list; failures
                        // below leave both untouched.
                        dataCache.saveResume(resume.toString());
                    }

                    @Override
                    public void onFailure2(String msg) {

                    }

                    @Override
                    public void onException(Throwable e) {

                    }
                });

            }
        });
        // Tapping a tile opens the preview at that same position in the grid.
        honorAdapter.setOnItemClickListener(new ImageGridAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                previewHonorPic(position);
            }
        });
        recycler_photo_honor.setAdapter(honorAdapter);
        honorAdapter.notifyDataSetChanged();


        // Life pictures use the same four-column setup and the same delete flow as the honor grid,
        // with their own list and type index.
        FullyGridLayoutManager life_manager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        recycler_photo_life.addItemDecoration(new GridSpacingDecoration(6, 4));
        recycler_photo_life.setLayoutManager(life_manager);
        lifeAdapter = new ImageGridAdapter(this, lifePickListener);
        List<String> lifePics = resume.getLifePics();
        lifeAdapter.setImagePaths(lifePics);
        lifeAdapter.notifyDataSetChanged();
        lifeAdapter.setOnItemDeleteListener(new ImageGridAdapter.OnItemDeleteListener() {
            @Override
            public void onItemDelete(final int position, View v) {
                // Deletion is by the file name after the last '/', looked up at the tapped
                // position in the cached life list.
                String filePath = resume.getLifePics().get(position);
                final String fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
                JobApi.create().removeResource(JobConstants.PictureType.LIFE_PICS.getIndex(), fileName, new JobApi.ResultCallback() {
                    @Override
                    public void onSuccess2(JSONObject json) {
                        // The returned resAddr list replaces the cached life pictures as a whole,
                        // and the grid shows it.
                        JSONArray jsonArray = json.optJSONArray("resAddr");
                        List<String> resAddrs = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            String filePath = jsonArray.optString(i);
                            resAddrs.add(filePath);
                        }
                        resume.setLifePics(resAddrs);
                        lifeAdapter.setImagePaths(resume.getLifePics());
                        lifeAdapter.notifyDataSetChanged();
                        dataCache.saveResume(resume.toString());
                    }

                    @Override
                    public void onFailure2(String msg) {

                    }

                    @Override
                    public void onException(Throwable e) {

                    }
                });
            }
        });
        lifeAdapter.setOnItemClickListener(new ImageGridAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                previewLifePic(position);
            }
        });
        recycler_photo_life.setAdapter(lifeAdapter);
        // Here the limit is applied after setAdapter; the order has no bearing on which limit
        // holds.
        lifeAdapter.setMaxCount(lifeMaxCount);

        // The intro video grid takes a single item (videoMaxCount is 1) but otherwise mirrors the
        // photo grids.
        FullyGridLayoutManager video_manager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        recycler_video_intro.addItemDecoration(new GridSpacingDecoration(6, 4));
        recycler_video_intro.setLayoutManager(video_manager);
        videoAdapter = new ImageGridAdapter(this, videoPickListener);
        List<String> videos = resume.getVideos();
        videoAdapter.setImagePaths(videos);
        videoAdapter.setMaxCount(videoMaxCount);
        videoAdapter.setOnItemDeleteListener(new ImageGridAdapter.OnItemDeleteListener() {
            @Override
            public void onItemDelete(final int position, View v) {
                // As with the photos, only the file name after the last '/' is sent, together with
                // the VIDEO type index.
                String filePath = resume.getVideos().get(position);
                final String fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
                JobApi.create().removeResource(JobConstants.PictureType.VIDEO.getIndex(), fileName, new JobApi.ResultCallback() {
                    @Override
                    public void onSuccess2(JSONObject json) {
                        // The server's remaining list becomes the cached video list and the grid's
                        // content.
                        JSONArray jsonArray = json.optJSONArray("resAddr");
                        List<String> resAddrs = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            resAddrs.add(jsonArray.optString(i));
                        }
                        resume.setVideos(resAddrs);
                        videoAdapter.setImagePaths(resume.getVideos());
                        videoAdapter.notifyDataSetChanged();
                        dataCache.saveResume(resume.toString());
                    }

                    @Override
                    public void onFailure2(String msg) {

                    }

                    @Override
                    public void onException(Throwable e) {

                    }
                });
            }
        });
        recycler_video_intro.setAdapter(videoAdapter);
        videoAdapter.setOnItemClickListener(new ImageGridAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                previewVideo(position);
            }
        });
        // Publishing goes ahead only when checkResumeComplete returns 1; otherwise that method has
        // already shown the toast for the first missing field.
        btn_fulltime_publish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int result = checkResumeComplete();
                if (result == 1) {
                    // Requests reward type 1; submitResume returns at once if a reward of that
                    // type is already cached.
                    submitResume(1);
                }
            }
        });

    }

    /**
     * 荣誉证照预览
     */
    private void previewHonorPic(int position) {
        // The preview list is rebuilt from the adapter's current paths, so it covers both the
        // stored files and those uploaded during this visit; position indexes this list in the
        // grid's order.
        List<LocalMedia> medias = shownMedia(honorAdapter.getImagePaths());
        if (medias.size() > 0) {
            LocalMedia media = medias.get(position);
            // Only a picture type of 1 opens the preview; any other value does nothing.
            int pictureType = PictureMimeType.g(media.a());
            switch (pictureType) {
                case 1:
                    PictureSelector.create(MyResumeActivity.this).c(R.style.picture_default_style).a(position, medias);
                    break;
            }
        }
    }


    /**
     * 生活照片预览
     */
    private void previewLifePic(int position) {
        // Same flow as the honor preview, built from the life grid's paths.
        List<LocalMedia> medias = shownMedia(lifeAdapter.getImagePaths());
        if (medias.size() > 0) {
            LocalMedia media = medias.get(position);
            int pictureType = PictureMimeType.g(media.a());
            switch (pictureType) {
                case 1:
                    PictureSelector.create(MyResumeActivity.this).c(R.style.picture_default_style).a(position, medias);
                    break;
            }
        }
    }


    /**
     * The files a grid shows (the stored ones and those uploaded since), as media for the preview.
     */
    private List<LocalMedia> shownMedia(List<String> paths) {
        // Yields one entry per path, in order, each paired with the MIME type that URLConnection
        // guesses from the file extension (for example "a.jpg" gives "image/jpeg", and an unknown
        // extension gives null). An empty path list yields an empty list, which the preview
        // methods check before indexing.
        List<LocalMedia> medias = new ArrayList<>();
        for (String path : paths) {
            medias.add(new LocalMedia(path, URLConnection.guessContentTypeFromName(path)));
        }
        return medias;
    }

    /**
     * 介绍视频预览
     */
    private void previewVideo(int position) {
        // This preview reads videoMedia, which is filled only by onActivityResult with request
        // code 106. Before a video is picked in this visit the list is empty and the tap does
        // nothing.
        if (videoMedia.size() > 0) {
            LocalMedia media = videoMedia.get(position);
            int pictureType = PictureMimeType.g(media.a());
            switch (pictureType) {
                case 1:
                    PictureSelector.create(MyResumeActivity.this).c(R.style.picture_default_style).a(position, videoMedia);
                    break;
            }
        }
    }

    /**
     * Checks the user fields and then the resume in a fixed order. The first missing field shows a
     * toast and returns 0, and the result is 1 only when every check passes. Most checks only look
     * for null; the phone number must also be non-empty, and the job, school, tag and life-picture
     * lists need at least one entry.
     */
    private int checkResumeComplete() {
        UserBean user = dataCache.getUser();
        ResumeBean resume = dataCache.getResume();
        if (user.getHeadIcon() == null) {
            showToast(1, "");
            return 0;
        }
        if (user.getName() == null) {
            showToast(1, "");
            return 0;
        }

        if (user.getGender() == null) {
            showToast(1, "");
            return 0;
        }
        if (user.getHealthCert() == null) {
            showToast(1, "");
            return 0;
        }

        if (user.getBirthday() == null) {
            showToast(1, "");
            return 0;
        }

        if (user.getCity() == null) {
            showToast(1, "请选择所在城市");
            return 0;
        }

        // The empty branch means the phone number passes only when it is non-null and longer than
        // zero characters.
        if (user.getPhoneNumber() != null && user.getPhoneNumber().length() > 0) {

        } else {
            showToast(1, "");
            return 0;
        }
        if (user.getWeixin() == null) {
            showToast(1, "");
            return 0;
        }

        if (user.getQq() == null) {
            showToast(1, "");
            return 0;
        }
        // A null resume skips every resume check and gives 0 without a toast.
        if (resume != null) {
            JobWillBean jobWillBean = resume.getJobWillBean();
            if (jobWillBean == null) {
                showToast(1, "请填写工作期望");
                return 0;
            }
            if (jobWillBean.getJobType() == null) {
                showToast(1, "");
                return 0;
            }
            if (jobWillBean.getJobTrades() == null) {
                showToast(1, "");
                return 0;
            }
            if (jobWillBean.getJobCity() == null) {
                showToast(1, "");
                return 0;
            }

            // Both salary bounds must be set; having just one of them still fails.
            Integer salary_high = jobWillBean.getJobSalaryHigh();
            Integer salary_low = jobWillBean.getJobSalaryLow();
            if (salary_high == null || salary_low == null) {
                showToast(1, "");
                return 0;
            }
            if (resume.getYearsNum() == null) {
                showToast(1, "请选择工作经验");
                return 0;
            }
            if (resume.getEducation() == null) {
                showToast(1, "请选择最高学历");
                return 0;
            }
            // A null list and an empty list are both treated as missing.
            List<ResumeJobBean> jobs = resume.getJobs();
            if (jobs == null || jobs.size() <= 0) {
                showToast(1, "请添加工作经历");
                return 0;
            }
            List<ResumeSchoolBean> school_experiences = resume.getSchools();
            if (school_experiences == null || school_experiences.size() <= 0) {
                showToast(1, "请添加教育经历");
                return 0;
            }
            List<String> personal_tags = resume.getPersonalTags();
            if (personal_tags == null || personal_tags.size() <= 0) {
                showToast(1, "请选择个人优势");
                return 0;
            }
            String self_intro = resume.getSelfIntro();
            if (self_intro == null) {
                showToast(1, "请填写自我介绍");
                return 0;
            }
            List<String> life_picture = resume.getLifePics();
            if (life_picture == null || life_picture.size() <= 0) {
                showToast(1, "请上传生活照片");
                return 0;
            }
            return 1;
        }

        return 0;
    }

    /**
     * Runs after onCreate and whenever the user returns from an editor. The redraw comes first so
     * that data saved by the other screen is shown, and the reward check then judges the same
     * cached data.
     */
    @Override
    protected void onResume() {
        super.onResume();

        refreshView();
        checkPendingReward();
    }

    /**
     * Fills the whole screen from dataCache. Each user field is written only when non-null, so a
     * null field leaves the text from the layout or from an earlier refresh in place.
     */
    private void refreshView() {
        UserBean user = dataCache.getUser();
        if (user.getHeadIcon() != null) {
            Glide.with(this).load(dataCache.getUser().getHeadIcon()).into(iv_head);
        }
        if (user.getName() != null) {
            tv_name.setText(user.getName());
        }
        if (user.getGender() != null) {
            String sex = user.getGender() == 1 ? "" : "";
            tv_sex.setText(sex);
        }
        if (user.getBirthday() != null) {
            // The age shown comes from dataCache.getAge on the stored birthday, not from the
            // birthday itself.
            int age = dataCache.getAge(user.getBirthday());
            tv_old.setText(age + "");
        }
        if (user.getCity() != null) {
            // The city code is turned into a readable area name before display; the job-wish city
            // further down uses the same lookup.
            String city = dataCache.codeToAreaName(user.getCity().toString());
            tv_city.setText(city);
        }
        if (user.getPhoneNumber() != null && user.getPhoneNumber().length() > 0) {
            tv_phone.setText(user.getPhoneNumber());
        }

        ResumeBean resume = dataCache.getResume();
        // All rows are hidden first so that entries removed elsewhere disappear; for example,
        // going from three jobs to two leaves the third row hidden.
        for (int i = 0; i < jobExpViews.size(); i++) {
            jobExpViews.get(i).setVisibility(View.GONE);
        }

        for (int i = 0; i < schoolExpViews.size(); i++) {
            schoolExpViews.get(i).setVisibility(View.GONE);
        }

        if (resume != null) {
            Integer years = resume.getYearsNum();
            if (years != null) {
                // Zero years clears tv_experience and leaves met_years as it was; any other value
                // fills both fields.
                if (years == 0) {
                    tv_experience.setText("");
                } else {
                    tv_experience.setText(resume.getYearsNum().toString() + "");
                    met_years.setText(resume.getYearsNum().toString() + "");
                }
            }

            Integer edu_id = resume.getEducation();
            if (edu_id != null) {
                ArrayList<JobConstants.EducationLevel> edus = dataCache.getEducationLevels();
                // The education id is used as a list index, the same as in the picker callback.
                met_education.setText(edus.get(edu_id).getName());
                tv_education.setText(edus.get(edu_id).getName());
            }

            List<ResumeJobBean> jobs = resume.getJobs();
            if (jobs != null && jobs.size() > 0) {
                // Sorts the cached job list in place by ascending getOrder, so the rows and the
                // cached list share that order; getOrder must be non-null for every entry.
                Collections.sort(jobs, new Comparator() {
                    public int compare(Object a, Object b) {
                        return compareJobs((ResumeJobBean) a, (ResumeJobBean) b);
                    }

                    public int compareJobs(ResumeJobBean a, ResumeJobBean b) {
                        if (a.getOrder().intValue() > b.getOrder().intValue()) {
                            return 1;
                        } else {
                            return -1;
                        }
                    }
                });
                // Fills the first min(6, jobs.size()) rows; for example eight jobs show the six
                // with the lowest order.
                for (int i = 0; i < jobExpViews.size(); i++) {
                    if (i >= jobs.size()) {
                        break;
                    }
                    final ResumeJobBean job = jobs.get(i);
                    View view = jobExpViews.get(i);
                    ((TextView) view.findViewById(R.id.tv_company)).setText(job.getCompanyName());
                    ((TextView) view.findViewById(R.id.tv_date)).setText(job.getDateStart() + " / " + job.getDateEnd());
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // A row tap hands that entry to the editor through dataCache and opens
                            // it with action "update", so the editor works on the cached job
                            // object.
                            dataCache.setResumeJob(job);
                            BasicNameValuePair action = new BasicNameValuePair("action", "update");
                            ActivityNavigator.startActivity(MyResumeActivity.this, UserJobExpActivity.class, new BasicNameValuePair[]{action});
                        }
                    });
                    view.setVisibility(View.VISIBLE);
                }
            }

            List<ResumeSchoolBean> schools = resume.getSchools();
            if (schools != null && schools.size() > 0) {
                // School entries are sorted in place by ascending order, in the same way as the
                // jobs.
                Collections.sort(schools, new Comparator() {
                    public int compare(Object a, Object b) {
                        return compareSchools((ResumeSchoolBean) a, (ResumeSchoolBean) b);
                    }

                    public int compareSchools(ResumeSchoolBean a, ResumeSchoolBean b) {
                        if (a.getOrder().intValue() > b.getOrder().intValue()) {
                            return 1;
                        } else {
                            return -1;
                        }
                    }
                });
                // At most six schools are shown, and a tap opens the school editor on that entry
                // with action "update".
                for (int i = 0; i < schoolExpViews.size(); i++) {
                    if (i >= schools.size()) {
                        break;
                    }
                    final ResumeSchoolBean school = schools.get(i);

                    View view = schoolExpViews.get(i);
                    ((TextView) view.findViewById(R.id.tv_company)).setText(school.getSchool());
                    ((TextView) view.findViewById(R.id.tv_date)).setText(school.getDateStart() + " / " + school.getDateEnd());
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dataCache.setResumeSchool(school);
                            BasicNameValuePair action = new BasicNameValuePair("action", "update");
                            ActivityNavigator.startActivity(MyResumeActivity.this, UserSchoolExpActivity.class, new BasicNameValuePair[]{action});
                        }
                    });
                    view.setVisibility(View.VISIBLE);
                }
            }
        }
        tv_selfintro.setText(resume.getSelfIntro());
        // The tag chips are rebuilt on every refresh; removeAllViews first keeps repeated onResume
        // calls from adding duplicate chips.
        wly_selftags.removeAllViews();
        for (int i = 0; i < resume.getPersonalTags().size(); i++) {
            String selfTag = resume.getPersonalTags().get(i);
            TextView textView = new TextView(this);
            textView.setText(selfTag);
            textView.setBackgroundResource(R.drawable.com_rectangle);
            textView.setPadding(10, 10, 10, 10);
            textView.setTextAppearance(this, R.style.settings_button_style);
            // Each chip carries its tag text as its view tag.
            textView.setTag(selfTag);
            wly_selftags.addView(textView);
        }
        JobWillBean jobWillBean = resume.getJobWillBean();
        if (jobWillBean != null) {
            if (jobWillBean.getJobTrades() != null) {
                // The stored trade ids are turned into display names by the cache.
                String trades = dataCache.jobIdsToNames(jobWillBean.getJobTrades());
                tv_jobWillTrades.setText(trades);
            }
            if (jobWillBean.getJobType() != null) {
                String typeName = dataCache.findJobL3(jobWillBean.getJobType()).getName();
                tv_jobWillType.setText(typeName);
            }
            if (jobWillBean.getJobCity() != null) {
                String cityName = dataCache.codeToAreaName(jobWillBean.getJobCity().toString());
                tv_jobWillCity.setText(cityName);
            }
            if (jobWillBean.getJobSalaryLow() != null) {
                // Only the lower salary bound is used to pick the salary label shown.
                String salaryName = dataCache.findSalaryLevel(jobWillBean.getJobSalaryLow().intValue()).getName();
                tv_jobWillSalary.setText(salaryName);
            }

        }
        // Each reward already claimed changes the screen: the publish button becomes INVISIBLE,
        // which keeps its space in the layout, and the other types change the label of their
        // section's edit control.
        List<UserReward> rewards = dataCache.getRewards();
        if (rewards != null && rewards.size() > 0) {
            for (int i = 0; i < rewards.size(); i++) {
                UserReward reward = rewards.get(i);
                if (reward.getType() == JobConstants.ResumeRewardType.RESUME_REWARD.getType()) {
                    TextView view = findViewById(R.id.btn_fulltime_publish);
                    view.setVisibility(View.INVISIBLE);
                } else if (reward.getType() == JobConstants.ResumeRewardType.RESUME_BASEINFO_REWARD.getType()) {
                    TextView view = findViewById(R.id.tv_edit);
                    view.setText("");
                } else if (reward.getType() == JobConstants.ResumeRewardType.RESUME_JOBWILL_REWARD.getType()) {
                    TextView view = findViewById(R.id.tv_edit_jobwill);
                    view.setText("");
                } else if (reward.getType() == JobConstants.ResumeRewardType.RESUME_JOBEXP_REWARD.getType()) {
                    TextView view = findViewById(R.id.tv_addjobexp);
                    view.setText("添加工作经历");
                } else if (reward.getType() == JobConstants.ResumeRewardType.RESUME_EDUEXP_REWARD.getType()) {
                    TextView view = findViewById(R.id.tv_addeducation);
                    view.setText("添加教育经历");
                } else if (reward.getType() == JobConstants.ResumeRewardType.RESUME_SELFINFO_REWARD.getType()) {
                    TextView view = findViewById(R.id.tv_edit_selfintro);
                    view.setText("");
                } else if (reward.getType() == JobConstants.ResumeRewardType.RESUME_SELFTAG_REWARD.getType()) {
                    TextView view = findViewById(R.id.tv_edit_tags);
                    view.setText("");
                } else if (reward.getType() == JobConstants.ResumeRewardType.RESUME_HONOR_REWARD.getType()) {
                    TextView view = findViewById(R.id.tv_edit_honor);
                    view.setText("");
                } else if (reward.getType() == JobConstants.ResumeRewardType.RESUME_LIFE_REWARD.getType()) {
                    TextView view = findViewById(R.id.tv_edit_life);
                    view.setText("");
                } else if (reward.getType() == JobConstants.ResumeRewardType.RESUME_VIDEO_REWARD.getType()) {
                    TextView view = findViewById(R.id.tv_edit_video);
                    view.setText("");
                }
            }
        }

    }


    /**
     * Every branch opens one editor or picker and records which section's reward to check when the
     * screen resumes.
     */
    @OnClick({R.id.tv_edit_jobwill, R.id.tv_edit_honor, R.id.tv_edit_life, R.id.tv_edit_video, R.id.rl_add_job_btn, R.id.rl_add_school_btn, R.id.tv_edit, R.id.tv_edit_selfintro, R.id.tv_edit_tags})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.rl_add_job_btn:
                // A fresh ResumeJobBean is put in the cache before the editor opens with action
                // "add", so the editor starts from an empty entry.
                dataCache.setResumeJob(new ResumeJobBean());
                ActivityNavigator.startActivity(this, UserJobExpActivity.class, new BasicNameValuePair("action", "add"));
                pendingReward = JobConstants.ResumeRewardType.RESUME_JOBEXP_REWARD;
                break;
            case R.id.rl_add_school_btn:
                // The school add flow works the same way, starting from a new ResumeSchoolBean.
                dataCache.setResumeSchool(new ResumeSchoolBean());
                ActivityNavigator.startActivity(this, UserSchoolExpActivity.class, new BasicNameValuePair("action", "add"));
                pendingReward = JobConstants.ResumeRewardType.RESUME_EDUEXP_REWARD;
                break;
            case R.id.tv_edit:
                ActivityNavigator.startActivity(this, UserInfoActivity.class);
                pendingReward = JobConstants.ResumeRewardType.RESUME_BASEINFO_REWARD;
                break;
            case R.id.tv_edit_jobwill:
                ActivityNavigator.startActivity(this, UserJobWillActivity.class);
                pendingReward = JobConstants.ResumeRewardType.RESUME_JOBWILL_REWARD;
                break;
            case R.id.tv_edit_selfintro:
                ResumeBean resume = dataCache.getResume();
                // The current self intro is passed as "content" so the shared editing screen
                // starts with the existing text.
                ActivityNavigator.startActivity(this, CommonItemSetActivity.class, new BasicNameValuePair("from", "user_selfintro"), new BasicNameValuePair("content", resume.getSelfIntro()));
                pendingReward = JobConstants.ResumeRewardType.RESUME_SELFINFO_REWARD;
                break;
            case R.id.tv_edit_tags:
                // Request code 103 must match the tag branch in onActivityResult; maxNum "3" is
                // passed to the tag list screen as an extra.
                ActivityNavigator.startActivityForResult(this, TagsTypeListActivity.class, 103, new BasicNameValuePair("maxNum", "3"));
                pendingReward = JobConstants.ResumeRewardType.RESUME_SELFTAG_REWARD;
                break;
            case R.id.tv_edit_honor:
                // For the media sections pendingReward is set before the picker opens, because the
                // picker's result arrives later through onActivityResult.
                pendingReward = JobConstants.ResumeRewardType.RESUME_HONOR_REWARD;
                honorPickListener.onAddClick();
                break;
            case R.id.tv_edit_life:
                pendingReward = JobConstants.ResumeRewardType.RESUME_LIFE_REWARD;
                lifePickListener.onAddClick();
                break;
            case R.id.tv_edit_video:
                pendingReward = JobConstants.ResumeRewardType.RESUME_VIDEO_REWARD;
                videoPickListener.onAddClick();
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * Claims a reward of the given type at most once per cached state: if dataCache already holds
     * a reward of that type it returns without a request.
     */
    private void submitResume(final int type) {
        UserReward reward = dataCache.findRewardByType(type);
        if (reward != null) { //领过奖励了
            return;
        }
        // On success the reward is looked up in the cache again; if it is found, its value is
        // shown in a toast, and the screen is redrawn so the matching button or label changes.
        JobApi.create().getUserRewards(type, new JobApi.ResultCallback() {
            @Override
            public void onSuccess2(JSONObject json) {
                // The follow-up runs on the UI thread because refreshView changes views.
                MyResumeActivity.this.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        UserReward reward = dataCache.findRewardByType(type);
                        if (reward != null) {
                            showToast(4, "" + reward.getValue() + "");
                        }
                        refreshView();
                    }
                });
            }

            @Override
            public void onFailure2(String msg) {
                // Failure and exception text go straight to a toast, and the cache is left as it
                // was.
                showToast(1, msg);
            }

            @Override
            public void onException(Throwable e) {
                showToast(1, e.toString());
            }
        });
    }

    /**
     * With no pending section this only reloads the rewards. Otherwise complete starts as true
     * only when both the user and the resume exist, and just the pending section's checks can
     * clear it; for example, pending RESUME_JOBEXP_REWARD with one cached job leads to
     * submitResume with that reward's type.
     */
    private void checkPendingReward() {
        if (pendingReward == JobConstants.ResumeRewardType.RESUME_INIT) {
            loadResumeData();
            return;
        }
        UserBean user = dataCache.getUser();

        ResumeBean resume = dataCache.getResume();
        boolean complete = false;
        if (user != null && resume != null) {
            complete = true;
            // For base info, the head icon, name, WeChat id and QQ id must also be non-empty
            // strings, which is stricter than the null checks in checkResumeComplete.
            if (pendingReward == JobConstants.ResumeRewardType.RESUME_BASEINFO_REWARD) {
                if (user.getHeadIcon() == null || user.getHeadIcon().length() == 0) {
                    complete = false;
                }
                if (user.getName() == null || user.getName().length() == 0) {
                    complete = false;
                }

                if (user.getGender() == null) {
                    complete = false;
                }
                if (user.getHealthCert() == null) {
                    complete = false;
                }

                if (user.getBirthday() == null) {
                    complete = false;
                }

                if (user.getCity() == null) {
                    complete = false;
                }

                if (user.getPhoneNumber() != null && user.getPhoneNumber().length() > 0) {

                } else {
                    complete = false;
                }
                if (user.getWeixin() == null || user.getWeixin().length() == 0) {
                    complete = false;
                }
                if (user.getQq() == null || user.getQq().length() == 0) {
                    complete = false;
                }
            } else if (pendingReward == JobConstants.ResumeRewardType.RESUME_JOBWILL_REWARD) {
                JobWillBean jobWillBean = resume.getJobWillBean();
                // The job-wish section counts as complete only when the bean and all five of its
                // fields are present.
                if (jobWillBean == null || jobWillBean.getJobType() == null ||
                        jobWillBean.getJobCity() == null || jobWillBean.getJobTrades() == null ||
                        jobWillBean.getJobSalaryHigh() == null || jobWillBean.getJobSalaryLow() == null) {
                    complete = false;
                }
            } else if (pendingReward == JobConstants.ResumeRewardType.RESUME_JOBEXP_REWARD) {

                if (resume.getJobs() == null || resume.getJobs().size() <= 0) {
                    complete = false;
                }

            } else if (pendingReward == JobConstants.ResumeRewardType.RESUME_EDUEXP_REWARD) {

                if (resume.getSchools() == null || resume.getSchools().size() <= 0) {
                    complete = false;
                }

            } else if (pendingReward == JobConstants.ResumeRewardType.RESUME_SELFINFO_REWARD) {

                if (resume.getSelfIntro() == null || resume.getSelfIntro().length() <= 0) {
                    complete = false;
                }

            } else if (pendingReward == JobConstants.ResumeRewardType.RESUME_SELFTAG_REWARD) {

                if (resume.getPersonalTags() == null || resume.getPersonalTags().size() <= 0) {
                    complete = false;
                }

            } else if (pendingReward == JobConstants.ResumeRewardType.RESUME_HONOR_REWARD) {

                if (resume.getHonorPics() == null || resume.getHonorPics().size() <= 0) {
                    complete = false;
                }

            } else if (pendingReward == JobConstants.ResumeRewardType.RESUME_LIFE_REWARD) {

                if (resume.getLifePics() == null || resume.getLifePics().size() <= 0) {
                    complete = false;
                }

            } else if (pendingReward == JobConstants.ResumeRewardType.RESUME_VIDEO_REWARD) {

                if (resume.getVideos() == null || resume.getVideos().size() <= 0) {
                    complete = false;
                }


            }
        } else {
            complete = false;
        }

        // Nothing is requested while the section is still incomplete, and pendingReward keeps its
        // value, so the check runs again on the next resume.
        if (complete) {
            submitResume(pendingReward.getType());
        }
    }

    /**
     * Asks the server for the rewards and then redraws on the UI thread, so the buttons and labels
     * reflect the rewards returned.
     */
    private void loadResumeData() {

        JobApi.create().getRewards(new JobApi.ResultCallback() {
            @Override
            public void onSuccess2(JSONObject json) {
                MyResumeActivity.this.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshView();
                    }
                });
            }

            @Override
            public void onFailure2(String msg) {
                showToast(1, msg);
            }

            @Override
            public void onException(Throwable e) {
                showToast(1, e.toString());
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled picker, are ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == 103) {
                // The tag screen returns a comma-separated string; for example "a,b,c" becomes
                // three tags that replace the resume's whole tag list before it is saved and the
                // screen redrawn.
                String typesStr = (String) data.getExtras().get("typesStr");
                if (typesStr != null && typesStr.length() > 0) {
                    ArrayList<String> tags = new ArrayList<>();
                    String[] tagArray = typesStr.split(",");

                    for (String tag : tagArray) {
                        tags.add(tag);
                    }
                    ResumeBean resume = dataCache.getResume();
                    resume.setPersonalTags(tags);
                    dataCache.saveResume(resume.toString());

                    refreshView();

                }

            } else if (requestCode == 104) {
                // 荣誉证照
                honorMedia = PictureSelector.obtainMultipleResult(data);
                for (LocalMedia media : honorMedia) {
                    Log.i("", media.b());
                }
                uploadMedia(honorMedia, JobConstants.PictureType.HONOR_PICS);
            } else if (requestCode == 105) {
                // 生活照片
                lifeMedia = PictureSelector.obtainMultipleResult(data);
                // Life picks replace lifeMedia, are logged, and are uploaded under the LIFE_PICS
                // type.
                for (LocalMedia media : lifeMedia) {
                    Log.i("", media.b());
                }
                uploadMedia(lifeMedia, JobConstants.PictureType.LIFE_PICS);
            } else if (requestCode == 106) {
                // 介绍视频
                videoMedia = PictureSelector.obtainMultipleResult(data);
                for (LocalMedia media : videoMedia) {
                    Log.i("", media.b());
                }
                uploadMedia(videoMedia, JobConstants.PictureType.VIDEO);
            }
        }
    }

    /**
     * Collects one local path per picked item and uploads them together under the given type's
     * index. The getter used depends on two flags: when i() is true the path comes from c(); when
     * i() is false and f() is true it comes from d(); when both are false it comes from b().
     */
    private void uploadMedia(List<LocalMedia> medias, final JobConstants.PictureType type) {
        ArrayList<String> files = new ArrayList<>();
        for (LocalMedia media : medias) {
            String path;
            if (media.f() && !media.i()) {
                path = media.d();
            } else {
                if (!media.i() && (!media.f() || !media.i())) {
                    path = media.b();
                } else {
                    path = media.c();
                }
            }

            files.add(path);
        }
        // The reply's resAddr array is the list the server now holds for that type, and it
        // replaces the cached list for that grid.
        JobApi.create().uploadResources(type.getIndex(), files, new JobApi.ResultCallback() {
            @Override
            public void onSuccess2(JSONObject json) {
                JSONArray jsonArray = json.optJSONArray("resAddr");
                List<String> resAddrs = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    String filePath = jsonArray.optString(i);
                    resAddrs.add(filePath);
                }

                // The type picks which cached list and which adapter get the new paths.
                if (type == JobConstants.PictureType.HONOR_PICS) {
                    dataCache.getResume().setHonorPics(resAddrs);
                    honorAdapter.setImagePaths(dataCache.getResume().getHonorPics());
                    honorAdapter.notifyDataSetChanged();
                } else if (type == JobConstants.PictureType.LIFE_PICS) {
                    dataCache.getResume().setLifePics(resAddrs);
                    lifeAdapter.setImagePaths(dataCache.getResume().getLifePics());
                    lifeAdapter.notifyDataSetChanged();
                } else if (type == JobConstants.PictureType.VIDEO) {
                    dataCache.getResume().setVideos(resAddrs);
                    videoAdapter.setImagePaths(dataCache.getResume().getVideos());
                    videoAdapter.notifyDataSetChanged();
                }
                // The resume is saved once after whichever branch ran.
                dataCache.saveResume(dataCache.getResume().toString());
            }

            @Override
            public void onFailure2(String msg) {
                // Upload failures show their message as a type 2 toast; exceptions are ignored.
                showToast(2, msg);
            }

            @Override
            public void onException(Throwable e) {

            }
        });
    }

    /**
     * 选择荣誉证照
     */
    private ImageGridAdapter.OnAddClickListener honorPickListener = new ImageGridAdapter.OnAddClickListener() {
        // Opens the photo picker for honor pictures, capped at honorMaxCount.
        @Override
        public void onAddClick() {
            // The count passed in .c(...) follows honorMaxCount, and the final .g(104) request
            // code routes the result to the honor branch of onActivityResult; the other chained
            // options are the same as in the life picker.
            PictureSelector.create(MyResumeActivity.this)
                    .a(PictureMimeType.b())
                    .a(R.style.picture_default_style)

                    .c(honorMaxCount)
                    .d(1)
                    .e(4)
                    .b(2)
                    .n(true)
                    .o(true)
                    .b(true)
                    .l(true)
                    .j(true)
                    .a(false)
                    .h(true)
                    .i(true)
                    .b(160, 160)
                    .a(16, 9)
                    .g(false)
                    .m(false)
                    .c(true)
                    .d(false)
                    .e(false)
                    .f(true)
                    .p(false)
                    .a(null)
                    .f(100)
                    .g(104);// 请求码
        }
    };
    /**
     * 选择生活照片
     */
    private ImageGridAdapter.OnAddClickListener lifePickListener = new ImageGridAdapter.OnAddClickListener() {
        // Opens the photo picker for life pictures, capped at lifeMaxCount.
        @Override
        public void onAddClick() {
            // Same settings as the honor picker except for the count, and the .g(105) request
            // code, which selects the life branch of onActivityResult.
            PictureSelector.create(MyResumeActivity.this)
                    .a(PictureMimeType.b())
                    .a(R.style.picture_default_style)

                    .c(lifeMaxCount)
                    .d(1)
                    .e(4)
                    .b(2)
                    .n(true)
                    .o(true)
                    .b(true)
                    .l(true)
                    .j(true)
                    .a(false)
                    .h(true)
                    .i(true)
                    .b(160, 160)
                    .a(16, 9)
                    .g(false)
                    .m(false)
                    .c(true)
                    .d(false)
                    .e(false)
                    .f(true)
                    .p(false)
                    .a(null)
                    .f(100)
                    .g(105);// 请求码
        }
    };
    /**
     * 选择介绍视频
     */
    private ImageGridAdapter.OnAddClickListener videoPickListener = new ImageGridAdapter.OnAddClickListener() {
        // Opens the picker for the intro video, capped at videoMaxCount.
        @Override
        public void onAddClick() {
            // Unlike the photo pickers it uses PictureMimeType.c() and different values for
            // .e(...) and .b(...); .g(106) sends the result to the video branch of
            // onActivityResult.
            PictureSelector.create(MyResumeActivity.this)
                    .a(PictureMimeType.c())
                    .a(R.style.picture_default_style)

                    .c(videoMaxCount)
                    .d(1)
                    .e(1)
                    .b(1)
                    .n(true)
                    .o(true)
                    .b(true)
                    .l(true)
                    .j(true)
                    .a(false)
                    .h(true)
                    .i(true)
                    .b(160, 160)
                    .a(16, 9)
                    .g(false)
                    .m(false)
                    .c(true)
                    .d(false)
                    .e(false)
                    .f(true)
                    .p(false)
                    .a(null)
                    .f(100)
                    .g(106);// 请求码
        }
    };
}
