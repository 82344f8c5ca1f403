/*
 * Shows the cached user's profile and lets each field be edited: head icon, name, gender, health
 * certificate, birthday, education, city, weixin and qq. refreshInfo copies the UserBean from
 * dataCache into the views, and it runs on create and on every resume. Gender, health, birthday,
 * education and city are edited in place: each sends one field to JobApi.updateUser, keyed by its
 * UserInfoType index, and calls refreshInfo again on the UI thread when that succeeds. Name, qq
 * and weixin are edited in CommonItemSetActivity. The head icon moves through showAvatarDialog,
 * then onActivityResult, then startCrop, then onActivityResult again, and finally uploadHeadIcon;
 * the uploadingHead flag coordinates that last step with refreshInfo.
 */
package com.brivatra.job.activity;

import static com.brivatra.job.constants.JobConstants.PictureType.HEAD_ICON;
import static com.brivatra.job.constants.enums.UserInfoType.INFO_BIRTHDAY;
import static com.brivatra.job.constants.enums.UserInfoType.INFO_CITY;
import static com.brivatra.job.constants.enums.UserInfoType.INFO_EDUCATION;
import static com.brivatra.job.constants.enums.UserInfoType.INFO_GENDER;
import static com.brivatra.job.constants.enums.UserInfoType.INFO_HEALTH_CERT;
import static com.brivatra.job.constants.enums.UserInfoType.INFO_NAME;
import static com.brivatra.job.constants.enums.UserInfoType.INFO_QQ;
import static com.brivatra.job.constants.enums.UserInfoType.INFO_WEIXIN;
import static com.brivatra.job.constants.JobConstants.AccountType.UTYPE_COM;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.a.a.d.e;
import com.a.a.d.g;
import com.bumptech.glide.Glide;
import com.brivatra.job.R;
import com.brivatra.job.api.JobApi;
import com.brivatra.job.bean.AreaUnitBean;
import com.brivatra.job.bean.UserBean;
import com.brivatra.job.navigation.ActivityNavigator;
import com.brivatra.job.constants.JobConstants.PictureType;
import com.brivatra.job.util.TitleBar;
import com.brivatra.job.util.UiHelper;
import com.brivatra.job.view.CircleImageView;
import com.vondear.rxtools.RxPhotoTool;
import com.vondear.rxtools.RxSPTool;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * dataCache, activity and showToast are not declared here, so they come from BaseActivity or one
 * of its ancestors; every method below relies on dataCache holding the current user.
 */
public class UserInfoActivity extends BaseActivity{

    /**
     * Every Glide load in this class targets this view, both from the cached URL in refreshInfo
     * and from the upload result in uploadHeadIcon.
     */
    @BindView(R.id.iv_head)
    CircleImageView iv_head;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.rg_gender)
    RadioGroup rg_gender;
    @BindView(R.id.rl_health)
    RelativeLayout rl_health;
    @BindView(R.id.rg_health)
    RadioGroup rg_health;
    /**
     * These are typed as TextView but sit inside rg_gender and rg_health; the code only uses their
     * ids, which RadioGroup.check selects, and the click listeners that refreshInfo attaches.
     */
    @BindView(R.id.rb_boy)
    TextView rb_boy;
    @BindView(R.id.rb_girl)
    TextView rb_girl;
    @BindView(R.id.rb_yes)
    TextView rb_yes;
    @BindView(R.id.rb_no)
    TextView rb_no;
    @BindView(R.id.tv_birth)
    TextView tv_birth;
    @BindView(R.id.tv_education)
    TextView tv_education;

    /**
     * Holds the android.resource URI of avatar_default from initViews onward, and is replaced by
     * uCrop's output URI after a successful crop.
     */
    private android.net.Uri avatarUri;

    private ArrayList<String> optionList = null;

    private String provinceName = "";
    private String cityName = "";
    private ArrayList<AreaUnitBean> areaUnits = new ArrayList<>();
    private ArrayList<ArrayList<String>> secondLevelNames = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> thirdLevelNames = new ArrayList<>();

    @BindView(R.id.tv_city)
    TextView tv_city;

    @BindView(R.id.tv_qq)
    TextView tv_qq;


    @BindView(R.id.tv_weixin)
    TextView tv_weixin;

    private boolean pickerOpen = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_users_info_setting_layout);
        initViews();
        refreshInfo();
    }

    @Override
    protected void onResume() {
        // The cached user is read again each time this screen comes back to the front. Values
        // changed while another screen, such as CommonItemSetActivity, was on top therefore show
        // up here.
        super.onResume();
        refreshInfo();
    }

    /**
     * Sets up the back arrow, builds the default-avatar URI and hides the health row for UTYPE_COM
     * accounts. It runs once, from onCreate.
     */
    protected void initViews() {
        TitleBar tb = new TitleBar(this);
        tb.setTitle("").setLeftIcon(R.drawable.com_navbar_btn_back_selector).setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Resources resources = this.getResources();
        avatarUri = android.net.Uri.parse("android.resource://" + resources.getResourcePackageName(R.drawable.avatar_default) + "/"
                + resources.getResourceTypeName(R.drawable.avatar_default) + "/" + resources.getResourceEntryName(R.drawable.avatar_default));

        UserBean info = dataCache.getUser();
        // The health row is hidden only when a user is cached and its utype equals UTYPE_COM's
        // index. A null user leaves the row visible.
        if (info != null && info.getUtype() == UTYPE_COM.getIndex()) {
            rl_health.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing when no user is cached. Each optional field is written only when its cached
     * value is non-null, so a null leaves the view's current text or check as it is instead of
     * clearing it. The four radio listeners are attached again on every call, which replaces the
     * previous ones.
     */
    private void refreshInfo() {
        final UserBean info = dataCache.getUser();
        if (info != null) {
            // onActivityResult starts the upload before onResume runs after the crop screen
            // closes, so this check stops the old cached URL from being loaded over the icon while
            // the upload is in progress.
            if (!uploadingHead) {

                Glide.with(UserInfoActivity.this).load(info.getHeadIcon()).into(iv_head);
            }
            tv_name.setText(info.getName());
            if (info.getBirthday() != null) {
                tv_birth.setText(info.getBirthday());
            }
            if (info.getEducation() != null) {
                // Education is cached as an index and city as a code. Both are turned into display
                // names through dataCache lookups rather than shown raw.
                tv_education.setText(dataCache.findEducationByIndex(info.getEducation()).getName());
            }
            if (info.getCity() != null) {
                tv_city.setText(dataCache.codeToAreaName(info.getCity().toString()));
            }
            if (info.getGender() != null) {
                // A gender of 1 checks rb_boy and any other non-null value checks rb_girl,
                // matching the "1" and "2" the listeners below send. Health works the same way: 1
                // checks rb_yes, anything else checks rb_no, matching "1" and "0".
                rg_gender.check(info.getGender() == 1 ? rb_boy.getId() : rb_girl.getId());
            }
            if (info.getHealthCert() != null) {
                rg_health.check(info.getHealthCert() == 1 ? rb_yes.getId() : rb_no.getId());
            }
            if (info.getWeixin() != null) {
                tv_weixin.setText(info.getWeixin());
            }
            if (info.getQq() != null) {
                tv_qq.setText(info.getQq());
            }
            rb_boy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The new value is sent as soon as the button is tapped; the screen redraws
                    // only after the server reports success.
                    JobApi.create().updateUser(String.valueOf(INFO_GENDER.getIndex()), "1", new JobApi.ResultCallback() {
                        @Override
                        public void onSuccess2(JSONObject response) {
                            // refreshInfo writes to views, so it is posted to the UI thread
                            // whatever thread delivers the callback.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    refreshInfo();
                                }
                            });
                        }

                        @Override
                        public void onFailure2(String msg) {

                        }

                        @Override
                        public void onException(Throwable ex) {

                        }
                    });
                }
            });
            rb_girl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // "2" is the gender value that refreshInfo maps back to rb_girl.
                    JobApi.create().updateUser(String.valueOf(INFO_GENDER.getIndex()), "2", new JobApi.ResultCallback() {
                        @Override
                        public void onSuccess2(JSONObject response) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    refreshInfo();
                                }
                            });
                        }

                        @Override
                        public void onFailure2(String msg) {

                        }

                        @Override
                        public void onException(Throwable ex) {

                        }
                    });
                }
            });
            rb_yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Health certificate values are "1" for yes and "0" for no, as read back in
                    // refreshInfo.
                    JobApi.create().updateUser(String.valueOf(INFO_HEALTH_CERT.getIndex()), "1", new JobApi.ResultCallback() {
                        @Override
                        public void onSuccess2(JSONObject response) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    refreshInfo();
                                }
                            });
                        }

                        @Override
                        public void onFailure2(String msg) {

                        }

                        @Override
                        public void onException(Throwable ex) {

                        }
                    });
                }
            });
            rb_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends "0", which refreshInfo, like any value other than 1, shows as rb_no.
                    JobApi.create().updateUser(String.valueOf(INFO_HEALTH_CERT.getIndex()), "0", new JobApi.ResultCallback() {
                        @Override
                        public void onSuccess2(JSONObject response) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    refreshInfo();
                                }
                            });
                        }

                        @Override
                        public void onFailure2(String msg) {

                        }

                        @Override
                        public void onException(Throwable ex) {

                        }
                    });
                }
            });
        }
    }

    /**
     * When checkStoragePermissions returns false, the method returns without showing the
     * image-source dialog.
     */
    private void showAvatarDialog() {
        if (!UiHelper.getInstance().checkStoragePermissions()) {
            return;
        }
        new com.vondear.rxtools.view.dialog.RxDialogChooseImage(this, com.vondear.rxtools.view.dialog.RxDialogChooseImage.LayoutType.TITLE).show();
    }

    /**
     * The binding class routes nine rows here. rl_sex and rl_health reach the default branch and
     * do nothing, because their radio buttons carry the edits.
     */
    @OnClick({R.id.rl_head, R.id.rl_name, R.id.rl_sex, R.id.rl_health, R.id.rl_birth, R.id.rl_education, R.id.rl_city, R.id.rl_webchat, R.id.rl_qq})
    public void onRowClick(View v) {
        switch (v.getId()) {
            case R.id.rl_head:
                showAvatarDialog();
                break;
            case R.id.rl_name:
                String name = dataCache.getUser().getName();
                // The field being edited is identified only by "type" (the INFO_NAME index)
                // together with from="user_info", and "limit" is passed as "10". The edited value
                // is not returned here; it is read from the cache when onResume calls refreshInfo.
                ActivityNavigator.startActivity(this, CommonItemSetActivity.class
                        , new BasicNameValuePair("title", "")
                        , new BasicNameValuePair("des", "")
                        , new BasicNameValuePair("limit", "10")
                        , new BasicNameValuePair("from", "user_info")
                        , new BasicNameValuePair("type", String.valueOf(INFO_NAME.getIndex())));
                break;
            case R.id.rl_birth:
                // The picked date is formatted as yyyy-MM-dd before it is sent. For example, 7
                // March 1995 becomes "1995-03-07", and refreshInfo later shows that string as it
                // is.
                UiHelper.getInstance().showDateTimePicker(new g() {
                    @Override
                    public void a(Date date, View v) {
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                        final String dateStr = format.format(date);
                        JobApi.create().updateUser(String.valueOf(INFO_BIRTHDAY.getIndex()), dateStr, new JobApi.ResultCallback() {
                            @Override
                            public void onSuccess2(JSONObject response) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        refreshInfo();
                                    }
                                });
                            }

                            @Override
                            public void onFailure2(String msg) {

                            }

                            @Override
                            public void onException(Throwable ex) {

                            }
                        });

                    }
                });

                break;
            case R.id.rl_qq:
                String qq = dataCache.getUser().getQq();
                // Same hand-off as the name row, but with type INFO_QQ and a limit of "15".
                ActivityNavigator.startActivity(this, CommonItemSetActivity.class
                        , new BasicNameValuePair("title", "QQ")
                        , new BasicNameValuePair("des", "")
                        , new BasicNameValuePair("limit", "15")
                        , new BasicNameValuePair("from", "user_info")
                        , new BasicNameValuePair("type", String.valueOf(INFO_QQ.getIndex())));
                break;
            case R.id.rl_webchat:
                String weixin = dataCache.getUser().getWeixin();
                // Same hand-off as the name row, with type INFO_WEIXIN and a limit of "10".
                ActivityNavigator.startActivity(this, CommonItemSetActivity.class
                        , new BasicNameValuePair("title", "")
                        , new BasicNameValuePair("des", "")
                        , new BasicNameValuePair("limit", "10")
                        , new BasicNameValuePair("from", "user_info")
                        , new BasicNameValuePair("type", String.valueOf(INFO_WEIXIN.getIndex())));
                break;
            case R.id.rl_education:
                UiHelper.getInstance().showCategoryPicker(new e() {
                    @Override
                    public void a(int pos1, int pos2, int pos3, View v) {
                        // pos1 is a position in dataCache.getEducationLevels(). What gets sent is
                        // that level's getIndex(), not the position itself. For example, pos1 = 2
                        // sends the index of the third level in the list. pos2 and pos3 are not
                        // used.
                        String educationIndex = dataCache.getEducationLevels().get(pos1).getIndex() + "";
                        JobApi.create().updateUser(String.valueOf(INFO_EDUCATION.getIndex()), educationIndex, new JobApi.ResultCallback() {
                            @Override
                            public void onSuccess2(JSONObject response) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        refreshInfo();
                                    }
                                });
                            }

                            @Override
                            public void onFailure2(String msg) {

                            }

                            @Override
                            public void onException(Throwable ex) {

                            }
                        });
                    }
                });
                break;
            case R.id.rl_city:
                // This is a two-level picker with provinces from getAreaList(1) and cities from
                // getAreaList(2); no third level is given. The chosen pair is turned into an area
                // code through getAreaUnit, with -1 for the unused levels, and refreshInfo turns
                // that code back into a name.
                UiHelper.getInstance().showOptionsPicker(dataCache.getAreaList(1), dataCache.getAreaList(2), null, new e() {
                    @Override
                    public void a(int pos1, int pos2, int pos3, final View v) {
                        String cityCode = dataCache.getAreaUnit(pos1, pos2, -1, -1).getCode() + "";
                        JobApi.create().updateUser(String.valueOf(INFO_CITY.getIndex()), cityCode, new JobApi.ResultCallback() {
                            @Override
                            public void onSuccess2(JSONObject response) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        refreshInfo();
                                    }
                                });
                            }

                            @Override
                            public void onFailure2(String msg) {

                            }

                            @Override
                            public void onException(Throwable ex) {

                            }
                        });
                    }
                });
                break;
            default:
                break;
        }
    }

    // set while a new head icon is uploading, so refreshInfo leaves iv_head alone
    boolean uploadingHead = false;

    /**
     * A null path does nothing. Otherwise the single path is uploaded under the picture type's
     * index, and uploadingHead stays true until any of the three callbacks clears it.
     */
    private void uploadHeadIcon(final ImageView iv, String path, PictureType type) {
        if (path != null) {
            uploadingHead = true;
            ArrayList<String> paths = new ArrayList<>();
            paths.add(path);
            JobApi.create().uploadResources(type.getIndex(), paths, new JobApi.ResultCallback() {
                @Override
                public void onSuccess2(JSONObject response) {
                    // The server's address for the first uploaded resource is shown right away and
                    // also stored on the cached user, so later refreshInfo calls load the same
                    // URL.
                    String url = response.optJSONArray("resAddr").optString(0);
                    Glide.with(activity).load(url).into(iv_head);
                    dataCache.getUser().setHeadIcon(url);
                    uploadingHead = false;
                }

                @Override
                public void onFailure2(String msg) {
                    // The server's failure message is shown in a toast, while an exception ends
                    // the upload silently.
                    showToast(2, msg);
                    uploadingHead = false;
                }

                @Override
                public void onException(Throwable ex) {
                    uploadingHead = false;
                }
            });
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case RxPhotoTool.GET_IMAGE_BY_CAMERA:
                if (resultCode == RESULT_OK) {
                    startCrop(RxPhotoTool.imageUriFromCamera);

                }
                break;
            case RxPhotoTool.GET_IMAGE_FROM_PHONE:
                if (resultCode == RESULT_OK) {
                    startCrop(data.getData());
                }
                break;
            case 5003: {
                if (resultCode == RESULT_OK) {
                    File reFile = getFileFromUri(RxPhotoTool.cropImageUri, iv_head);
                    uploadHeadIcon(iv_head, reFile.getAbsolutePath(), HEAD_ICON);
                }
                break;
            }
            // result of the uCrop screen started in startCrop
            case com.yalantis.ucrop.UCrop.REQUEST_CROP:
                if (resultCode == RESULT_OK) {
                    // uCrop's output URI replaces the default-avatar URI, and the upload reads the
                    // file at that URI's path.
                    avatarUri = com.yalantis.ucrop.UCrop.getOutput(data);
                    File reFile = getFileFromUri(avatarUri, iv_head);
                    uploadHeadIcon(iv_head, reFile.getAbsolutePath(), HEAD_ICON);
                    // What gets saved under "AVATAR" is the local cropped-file URI, not the server
                    // URL. It is written after the upload has started, not after it finishes.
                    RxSPTool.putContent(this, "AVATAR", avatarUri.toString());
                } else if (resultCode == com.yalantis.ucrop.UCrop.RESULT_ERROR) {
                    com.yalantis.ucrop.UCrop.getError(data);
                }
                break;
            case com.yalantis.ucrop.UCrop.RESULT_ERROR:
                com.yalantis.ucrop.UCrop.getError(data);
                break;
            default:
                break;
        }
    }

    /**
     * The absolute path is resolved through RxPhotoTool and wrapped in a File. Nothing here checks
     * that the file exists.
     */
    private File getFileFromUri(Uri uri, ImageView iv) {
        String path = null;
        path = RxPhotoTool.getImageAbsolutePath(UserInfoActivity.this, uri);
        return new File(path);
    }

    /**
     * The cropped image is written to the app's cache directory under a name built from the
     * formatted current time plus ".jpeg". The crop is square (1:1), the result is limited to
     * 200×200, and zoom is capped at 5×. uCrop reports back to onActivityResult with
     * UCrop.REQUEST_CROP.
     */
    private void startCrop(Uri uri) {
        SimpleDateFormat sdf = new SimpleDateFormat("", Locale.CHINA);
        long time = System.currentTimeMillis();
        String currTime = sdf.format(new Date(time));
        Uri destinationUri = Uri.fromFile(new File(getCacheDir(), currTime + ".jpeg"));
        com.yalantis.ucrop.UCrop.Options options = new com.yalantis.ucrop.UCrop.Options();
        options.setAllowedGestures(1, 2, 3);
        options.setToolbarColor(ActivityCompat.getColor(this, R.color.colorPrimary));
        options.setStatusBarColor(ActivityCompat.getColor(this, R.color.colorPrimaryDark));
        options.setMaxScaleMultiplier(5.0F);
        options.setImageToCropBoundsAnimDuration(666);
        com.yalantis.ucrop.UCrop.of(uri, destinationUri)
                .withAspectRatio(1.0F, 1.0F)
                .withMaxResultSize(200, 200)
                .withOptions(options).start(UserInfoActivity.this);
    }
}
