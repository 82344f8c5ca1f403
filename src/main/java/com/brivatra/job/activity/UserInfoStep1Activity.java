/*
 * First step of a profile form, where the user edits the cached user's name, gender, birthday,
 * city and avatar, then the user is sent to the server and step two opens. The gender, birthday
 * and city pickers write each choice into its text field and also into userBean, so submit only
 * has to check that bean and the typed name. refreshForm fills the fields from dataCache.getUser()
 * on create and on every resume. A new avatar goes through the image dialog, then UCrop, then
 * onActivityResult, then uploadHead. While an upload runs, the uploadingHead flag stops
 * refreshForm from drawing the stored head icon over the new image.
 */
package com.brivatra.job.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.a.a.d.e;
import com.a.a.d.g;
import com.bumptech.glide.Glide;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.brivatra.job.R;
import com.brivatra.job.api.JobApi;
import com.brivatra.job.navigation.ActivityNavigator;
import com.brivatra.job.bean.AreaUnitBean;
import com.brivatra.job.bean.UserBean;
import com.brivatra.job.constants.JobConstants;
import com.brivatra.job.util.DateFormatter;
import com.brivatra.job.util.TitleBar;
import com.brivatra.job.util.UiHelper;
import com.brivatra.job.view.CircleImageView;
import com.vondear.rxtools.RxPhotoTool;
import com.vondear.rxtools.RxSPTool;
import com.vondear.rxtools.view.dialog.RxDialogChooseImage;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserInfoStep1Activity extends BaseActivity {
    @BindView(R.id.iv_head)
    CircleImageView iv_head;
    @BindView(R.id.met_name)
    MaterialEditText met_name;
    @BindView(R.id.met_gender)
    MaterialEditText met_gender;
    @BindView(R.id.met_birth)
    MaterialEditText met_birth;
    @BindView(R.id.met_city)
    MaterialEditText met_city;

    /**
     * Starts as a URI for the default avatar drawable, built in initView. After a successful crop
     * it is replaced by the crop output, which is also saved under the "AVATAR" key.
     */
    private Uri avatarUri;
    private UserBean userBean;

    /**
     * Set when uploadHead starts and cleared in every upload callback. While it is true,
     * refreshForm leaves iv_head alone.
     */
    boolean uploadingHead = false;

    /**
     * initView wires the title bar and pickers before refreshForm fills the fields. onResume calls
     * refreshForm again, so the form is filled twice on first start.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_users_info_step1_layout);
        initView();
        refreshForm();
    }

    /**
     * Android calls onActivityResult before onResume, so returning from the crop screen refills
     * the form after the upload has already begun.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refreshForm();
    }

    protected void initView() {
        new TitleBar(this).setTitle("")
                .setLeftIcon(R.drawable.com_navbar_btn_back_selector)
                .setRightText("")
                .setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        submit();
                    }
                })
        ;

        // This is the object the pickers change and submit sends; it is read once here, not on
        // each refresh.
        userBean = dataCache.getUser();

        Resources resources = getResources();
        avatarUri = Uri.parse("android.resource://" + resources.getResourcePackageName(R.drawable.avatar_default) + "/"
                + resources.getResourceTypeName(R.drawable.avatar_default) + "/" + resources.getResourceEntryName(R.drawable.avatar_default));

        met_gender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiHelper.getInstance().showGenderPickerSkipFirst(new e() {
                    @Override
                    public void a(int options1, int option2, int options3, View v) {
                        // The picker index is shifted up by one, so options1 0 stores gender 1 and
                        // shows genderLimits[1]. refreshForm indexes genderLimits with the stored
                        // gender directly, so both sides use this 1-based value.
                        int gender = options1+1;
                        met_gender.setText(JobConstants.genderLimits[gender]);
                        userBean.setGender(gender);
                    }
                });
            }
        });

        met_birth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiHelper.getInstance().showDateTimePicker(new g() {
                    @Override
                    public void a(Date date, View v) {
                        // The formatted string is stored as the birthday, so the bean and the
                        // field hold the same text.
                        String dateStr = DateFormatter.formatDate(date);
                        met_birth.setText(dateStr);
                        userBean.setBirthday(dateStr);
                    }
                });
            }
        });

        met_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiHelper.getInstance().showOptionsPicker(dataCache.getAreaList(1), dataCache.getAreaList(2), dataCache.getAreaList(3), new e() {
                    @Override
                    public void a(int options1, int option2, int options3, View v) {
                        // The three picker indexes resolve to one area unit. Its code goes into
                        // the bean, and the shown name comes from codeToAreaName, the same lookup
                        // refreshForm uses for the stored city.
                        AreaUnitBean bean = dataCache.getAreaUnit(options1, option2, options3, -1);
                        String cityText = dataCache.codeToAreaName("" + bean.getCode());
                        met_city.setText(cityText);
                        userBean.setCity( bean.getCode());
                    }
                });
            }
        });
    }



    /**
     * Checks run in order: name, gender, birthday, city. The first one missing shows a toast and
     * stops. The name is copied into the bean only after every check passes, because the other
     * three values were already written by the pickers. The bean is sent as its toString() text.
     */
    private void submit() {
        if(met_name.getText()==null || met_name.getText().length()==0){
            showToast(1, "");
            return;
        }
        if(userBean.getGender()==null){
            showToast(1, "");
            return;
        }
        if(userBean.getBirthday()==null || userBean.getBirthday().length()==0){
            showToast(1, "请选择出生日期");
            return;
        }
        if(userBean.getCity()==null){
            showToast(1, "");
            return;
        }
        userBean.setName(met_name.getText().toString());

        JobApi.create().updateBean(userBean.toString(), new JobApi.ResultCallback() {
            @Override
            public void onSuccess2(JSONObject response) {
                // Navigation and finish are posted with runOnUiThread, so they run on the main
                // thread whichever thread delivers the callback.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ActivityNavigator.startActivity(activity,UserInfoStep2Activity.class);
                        finish();
                    }
                });
            }

            @Override
            public void onFailure2(String msg) {
                showToast(2, msg);
            }

            @Override
            public void onException(Throwable throwable) {
                showToast(2, throwable.toString());
            }
        });
    }

    /**
     * Reads the cached user again on each call. The head icon is loaded only when no upload is
     * running and the stored address is longer than two characters. The name is filled only while
     * the field is empty, so typed text survives a resume. Gender, birthday and city are
     * overwritten from the cache whenever the cache has them.
     */
    private void refreshForm(){
        UserBean bean = dataCache.getUser();
        if(bean!=null){
            if (!uploadingHead &&  bean.getHeadIcon()!=null && bean.getHeadIcon().length()>2) {
                Glide.with(this)
                        .load(bean.getHeadIcon())
                        .into(iv_head);
            }
            if(bean.getName()!=null && met_name.length()==0)
                met_name.setText(bean.getName());
            if(bean.getGender()!=null)
                met_gender.setText(JobConstants.genderLimits[bean.getGender()]);
            if(bean.getBirthday()!=null)
                met_birth.setText(bean.getBirthday());
            if(bean.getCity()!=null)
            met_city.setText(dataCache.codeToAreaName(bean.getCity().toString()));
        }
    }



    /**
     * If the storage permission check fails, the dialog is not shown. onActivityResult handles the
     * RxPhotoTool request codes that picking an image returns with.
     */
    private void showAvatarDialog() {
        if (!UiHelper.getInstance().checkStoragePermissions()) {
            return;
        }
        RxDialogChooseImage dialog = new RxDialogChooseImage(this, RxDialogChooseImage.LayoutType.TITLE);
        dialog.show();
    }

    /**
     * 点击头像
     */
    @OnClick(R.id.rl_head)
    public void onHeadClick(View view) {
        // rl_head is the only view the binding class routes here.
        switch (view.getId()) {
            case R.id.rl_head:
                showAvatarDialog();
                break;
        }
    }

    /**
     * A null path returns before the flag is set. The single path is sent along with the picture
     * type's index. On success the first entry of the "resAddr" array is loaded into iv_head.
     */
    private void uploadHead(final ImageView imageView, String path, JobConstants.PictureType pictureType){
        if(path==null)
            return;
        uploadingHead = true;
        ArrayList<String> paths = new ArrayList<>();
        paths.add(path);

        JobApi.create().uploadResources(pictureType.getIndex(),  paths, new JobApi.ResultCallback() {
            @Override
            public void onSuccess2(JSONObject response) {
                JSONArray jsonArray = response.optJSONArray("resAddr");
                String heardiconurl = jsonArray.optString(0);
                Glide.with(activity)
                        .load(heardiconurl)
                        .into(iv_head);
                uploadingHead = false;
            }

            @Override
            public void onFailure2(String msg) {
                showToast(2, msg);
                uploadingHead = false;
            }

            @Override
            public void onException(Throwable throwable) {
                uploadingHead = false;
            }
        });
    }

    /**
     * Camera and gallery results both go to cropAvatar. The camera image comes from the URI
     * RxPhotoTool keeps, and the gallery image comes from the returned intent. A successful UCrop
     * result becomes avatarUri, is resolved to a file path and uploaded, and its URI is stored in
     * preferences. Request code 5003 uploads the image at RxPhotoTool.cropImageUri without the
     * UCrop step.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        File file;
        switch (requestCode) {
            // 拍照
            case RxPhotoTool.GET_IMAGE_BY_CAMERA:
                if (resultCode == RESULT_OK) {
                    cropAvatar(RxPhotoTool.imageUriFromCamera);
                }
                break;
            // 相册
            case RxPhotoTool.GET_IMAGE_FROM_PHONE:
                if (resultCode == RESULT_OK) {
                    cropAvatar(data.getData());
                }
                break;

            case UCrop.RESULT_ERROR:
                final Throwable cropError = UCrop.getError(data);
                break;

            case UCrop.REQUEST_CROP:
                if (resultCode == RESULT_OK) {
                    avatarUri = UCrop.getOutput(data);
                    file = toFile(avatarUri, iv_head);
                    uploadHead(iv_head, file.getAbsolutePath(), JobConstants.PictureType.HEAD_ICON);
                    RxSPTool.putContent(this, "AVATAR", avatarUri.toString());
                } else if (resultCode == UCrop.RESULT_ERROR) {
                    UCrop.getError(data);
                }
                break;

            case 5003:
                if (resultCode == RESULT_OK) {
                    file = toFile(RxPhotoTool.cropImageUri, iv_head);
                    uploadHead(iv_head, file.getAbsolutePath(), JobConstants.PictureType.HEAD_ICON);
                }
                break;
        }
    }

    /**
     * Resolves the URI to an absolute path through RxPhotoTool and wraps it in a File.
     */
    private File toFile(Uri uri, ImageView imageView) {
        return new File(RxPhotoTool.getImageAbsolutePath(this, uri));
    }

    /**
     * The crop output goes to a .jpeg in the app cache directory, named from simpleDateFormat's
     * output for the current time. The crop is held square at 1:1, limited to 200 by 200 pixels
     * and to 5x zoom. start(this) returns with UCrop.REQUEST_CROP to onActivityResult.
     */
    private void cropAvatar(Uri uri) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("", Locale.CHINA);
        long time = System.currentTimeMillis();
        String timeStr = simpleDateFormat.format(new Date(time));

        Uri destinationUri = Uri.fromFile(new File(getCacheDir(), timeStr + ".jpeg"));
        UCrop.Options options = new UCrop.Options();
        options.setAllowedGestures(1, 2, 3);
        options.setToolbarColor(ActivityCompat.getColor(this, R.color.colorPrimary));
        options.setStatusBarColor(ActivityCompat.getColor(this, R.color.colorPrimaryDark));
        options.setMaxScaleMultiplier(5.0F);
        options.setImageToCropBoundsAnimDuration(666);
        UCrop.of(uri, destinationUri).withAspectRatio(1.0F, 1.0F).withMaxResultSize(200, 200).withOptions(options).start(this);
    }

}
