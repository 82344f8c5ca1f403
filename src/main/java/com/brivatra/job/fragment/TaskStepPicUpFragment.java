/*
 * Lets the user fill a task step's screenshot slots. It shows the step's sample pictures and
 * overlays uploads already saved in the cached application. A tap on a slot runs a chooser, a
 * crop, an upload and a server update. The tapped slot is held in selectedView until the activity
 * result arrives, and the upload stores the returned address in that slot's tag_second and reveals
 * the next slot. submitSteps rebuilds userStep's picture names from those tags, either silently
 * after each upload or, from the save button, only when every required slot is filled. canSave
 * links uploads to the save button state.
 */
package com.brivatra.job.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.brivatra.job.R;
import com.brivatra.job.api.JobApi;
import com.brivatra.job.bean.TaskApplyBean;
import com.brivatra.job.bean.TaskStepBean;
import com.brivatra.job.bean.TaskUserStepsBean;
import com.brivatra.job.cache.DataCache;
import com.brivatra.job.constants.JobConstants;
import com.brivatra.job.util.UiHelper;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class TaskStepPicUpFragment extends Fragment {

    private View rootView;
    private FragmentActivity activity;
    private int position;
    private TaskStepBean stepBean;
    DataCache dataManager;
    /**
     * The user's saved record for this step, matched by show order, or a new empty one when none
     * is cached.
     */
    private TaskUserStepsBean userStep = null;
    /**
     * Number of image slots in the layout; the slots are looked up by the resource names "1" to
     * "6".
     */
    private final int maxPics = 6;
    /**
     * How many screenshots the step requires, taken from the size of its sample list.
     */
    private int picCount = 0;
    /**
     * Set true by a successful upload and back to false once a save from the button succeeds;
     * updateSaveButton reads it.
     */
    private boolean canSave = false;
    /**
     * Slot views in index order, so the index kept in tag_first maps straight back to a view here.
     */
    private ArrayList<ImageView> picViews = new ArrayList<>();
    /**
     * Starts as the default drawable's android.resource URI and is replaced by each crop output.
     */
    private Uri avatarUri;
    /**
     * The slot last tapped; the crop result is uploaded into this view, so it has to stay set
     * until onActivityResult runs.
     */
    private ImageView selectedView;
    private Button saveButton;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        activity = getActivity();

        initView(inflater, container, savedInstanceState);

        return rootView;
    }

    public boolean isCanSave() {
        return canSave;
    }

    private void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Resources resources = getResources();
        // 默认头像
        avatarUri = Uri.parse("android.resource://" + resources.getResourcePackageName(R.drawable.avatar_default) + "/"
                + resources.getResourceTypeName(R.drawable.avatar_default) + "/"
                + resources.getResourceEntryName(R.drawable.avatar_default));

        rootView = inflater.inflate(R.layout.item_task_step_picup, container, false);
        TextView tv_step_info = (TextView) rootView.findViewById(R.id.tv_step_info);


        if (getArguments() != null) {
            // Without arguments, the first step (index 0) is used.
            position = getArguments().getInt("position");
        }

        dataManager = DataCache.getInstance();
        stepBean = dataManager.getTask().getStepList().get(position);
        tv_step_info.setText(stepBean.getTitle());

        TaskApplyBean taskApply = DataCache.getInstance().getTaskApply();
        if (taskApply != null) {
            for (TaskUserStepsBean savedStep : taskApply.getSteps()) {
                // intValue compares the numbers themselves rather than the identity of the Integer
                // objects.
                if (savedStep.getShowOrder().intValue() == stepBean.getShowOrder().intValue()) {
                    userStep = savedStep;
                    break;
                }
            }
        }
        if (userStep == null) {
            userStep = new TaskUserStepsBean();
        }
        // Count of screenshots already uploaded for this step; it is 0 when the saved list is null
        // or empty.
        int userPicNum = 0;
        List<String> userPics = userStep.getPics();
        if (userPics != null && userPics.size() > 0) {
            userPicNum = userPics.size();
        }

        List<String> pics = stepBean.getPics();
        // The step's sample list must be non-null here, since its size sets the number of required
        // slots.
        picCount = pics.size();

        picViews.clear();
        for (int i = 0; i < maxPics; i++) {
            int resID = getResources().getIdentifier("" + (i + 1), "", UiHelper.getInstance().getPackageName());
            final ImageView picView = (ImageView) rootView.findViewById(resID);
            // tag_first holds the slot index, which is read after an upload to find the next slot
            // to reveal.
            picView.setTag(R.id.tag_first, i);

            // A required slot shows if it already has an upload or is the first empty one. For
            // example, picCount 4 with two uploads shows slots 0 to 2 and hides slot 3 until slot
            // 2 is filled.
            if (i < picCount) {
                if (i <= userPicNum) {
                    if (i < userPicNum) {
                        // 能有查询到上传图片路径的时候
                        String url = userPics.get(i);
                        url = url.substring(url.lastIndexOf("http"));
                        Glide.with(activity).load(url).into(picView);
                        picView.setTag(R.id.tag_second, userPics.get(i));
                    }
                    picView.setVisibility(View.VISIBLE);
                } else {
                    // 需要显示的步骤中包含了不需要的截图
                    picView.setVisibility(View.GONE);
                }
            } else {
                picView.setVisibility(View.GONE);
            }

            // Every slot gets the listener, hidden ones included, so a slot works as soon as it is
            // revealed.
            picView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectedView = picView;
                    showPickDialog();
                }
            });

            picViews.add(picView);
        }

        // The second row holds slots 4 to 6, so it is hidden when three or fewer screenshots are
        // required.
        if (picCount <= 3) {
            rootView.findViewById(R.id.ll_pic_2).setVisibility(View.GONE);
        }
        for (int i = 0; i < maxPics; i++) {
            int resID = getResources().getIdentifier("" + (i + 1), "", UiHelper.getInstance().getPackageName());
            ImageView imageView = (ImageView) rootView.findViewById(resID);

            if (i < picCount) {
                // A slot holding an uploaded screenshot keeps it; the others get the sample.
                if (i >= userPicNum) {
                    String url = pics.get(i);
                    Glide.with(activity).load(url).into(imageView);
                }
                // Slots after the next empty one stay hidden until an upload shows them.
                if (i <= userPicNum) {
                    imageView.setVisibility(View.VISIBLE);
                }
            } else {
                imageView.setVisibility(View.GONE);
            }
        }

        saveButton = (Button)rootView.findViewById(R.id.btn_save);
        // The save button always submits with showToast true, which requires every required slot
        // to be filled.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitSteps(true);
            }
        });

        // canSave is still false at this point, so the button starts disabled until an upload
        // succeeds.
        updateSaveButton();
    }

    /**
     * Rebuilds userStep's picture list from the slot tags and sends it with updateTaskReview. With
     * showToast true it is a user save: every required slot must be filled, and userStep is then
     * refreshed from the reply. With false it is the background update after an upload, and it
     * sends whatever filled prefix exists.
     */
    private void submitSteps(final boolean showToast) {


        // Clearing first means the list holds only what the loop below finds, never names left
        // from an earlier call.
        userStep.getPics().clear();

        boolean filled = true;
        for (int i = 0; i < maxPics && i < picCount; i++) {
            int resID = getResources().getIdentifier("" + (i + 1), "", UiHelper.getInstance().getPackageName());
            ImageView imageView = (ImageView) rootView.findViewById(resID);
            // The loop stops at the first slot without an uploaded address, so only the filled
            // prefix is collected.
            if (imageView.getTag(R.id.tag_second) == null) {
                filled = false;
                break;
            }
            String path = (String) imageView.getTag(R.id.tag_second);
            path = path.substring(path.lastIndexOf("/") + 1);
            userStep.getPics().add(path);
        }

        // Background calls always send; user saves send only when every required slot was filled.
        if (!showToast || filled) {

            // The identity fields come from the step, so a newly created userStep carries them
            // too.
            userStep.setTid(stepBean.getTid());
            userStep.setShowOrder(stepBean.getShowOrder());
            userStep.setType(stepBean.getType());
            // The request body is userStep.toString(), so its format is whatever the bean's
            // toString produces.
            JobApi.getInstance().updateTaskReview(0, userStep.toString(), new JobApi.ResultCallback() {
                @Override
                public void onSuccess2(JSONObject info) {
                    // Only a user save replaces userStep with the reply and resets canSave;
                    // background updates leave both alone.
                    if (showToast) {
                        // 从服务器获得的包含提交信息和审核状态的数据
                        userStep = JSON.parseObject(info.toString(), TaskUserStepsBean.class);
                        canSave = false;
                        // The button change is posted to the UI thread because it touches views.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                updateSaveButton();
                            }
                        });
                    }
                }

                @Override
                public void onFailure2(String errMsg) {
                }

                @Override
                public void onException(Throwable e) {
                }
            });
        }else {
            Toast.makeText(activity, "请上传指定数量的截图", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Enables the button with primary colors when canSave is true; otherwise it becomes
     * unclickable and gray with black text.
     */
    private void updateSaveButton() {
        if (canSave) {
            saveButton.setClickable(true);
            saveButton.setBackgroundResource(R.color.colorPrimary);
            saveButton.setTextColor(Color.WHITE);
            saveButton.setText("");
        }else {
            saveButton.setClickable(false);
            saveButton.setBackgroundResource(R.color.color_gray);
            saveButton.setTextColor(Color.BLACK);
            saveButton.setText("");
        }
    }

    /**
     * 弹出选择器
     * 拍照&相册
     */
    private void showPickDialog() {
        // Without storage permission the chooser is not opened, and the tap does nothing further.
        if (!UiHelper.getInstance().checkStoragePermissions()) {
            return;
        }
        // The chooser is given this fragment; the camera and gallery request codes it uses are the
        // ones handled in onActivityResult.
        new com.vondear.rxtools.view.dialog.RxDialogChooseImage(this, com.vondear.rxtools.view.dialog.RxDialogChooseImage.LayoutType.TITLE).show();
    }


    /**
     * 上传本地图片
     * @param imageView
     * @param path
     */
    private void uploadPic(final ImageView imageView, String path, JobConstants.PictureType pictureType) {
        // A null path does nothing, so no upload and no state change happen.
        if (path != null) {
            ArrayList<String> picList = new ArrayList<>();
            picList.add(path);

            JobApi.getInstance().uploadResources(pictureType.getIndex(), picList, new JobApi.ResultCallback() {
                @Override
                public void onSuccess2(JSONObject info) {
                    // Only the first address in the resAddr array is used, since a single file was
                    // uploaded.
                    final String resAddr = info.optJSONArray("resAddr").optString(0);

                    // 更新最终结果的地址
                    imageView.setTag(R.id.tag_second, resAddr);

                    // Any successful upload enables saving, even while other slots are still
                    // empty; the save click then checks that every slot is filled.
                    canSave = true;

                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Glide.with(activity).load(resAddr).into(imageView);
                            updateSaveButton();

                            // Reveals the next slot; for example, an upload into slot 1 with
                            // picCount 4 shows slot 2, while the last required slot reveals
                            // nothing.
                            int nextIndex = (int)imageView.getTag(R.id.tag_first) + 1;
                            if (nextIndex < picCount) {
                                picViews.get(nextIndex).setVisibility(View.VISIBLE);
                            }
                        }
                    });
                    // Sends the progress so far without the fullness check or any toast; it runs
                    // right after the UI work is posted, not after that work finishes.
                    submitSteps(false);
                }

                @Override
                public void onFailure2(String errMsg) {
                    Toast.makeText(activity, errMsg, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onException(Throwable e) {
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera and gallery results go on to cropping; code 5003 uploads RxPhotoTool's crop
        // output directly; a UCrop result uploads its output into the selected slot.
        switch (requestCode) {
            case com.vondear.rxtools.RxPhotoTool.GET_IMAGE_BY_CAMERA:
                if (resultCode == android.app.Activity.RESULT_OK) {
                    // The camera writes to RxPhotoTool.imageUriFromCamera, so the URI comes from
                    // there rather than from data.
                    startCrop(com.vondear.rxtools.RxPhotoTool.imageUriFromCamera);
                }
                break;
            case com.vondear.rxtools.RxPhotoTool.GET_IMAGE_FROM_PHONE:
                if (resultCode == android.app.Activity.RESULT_OK) {
                    // A gallery pick returns the chosen image URI in the intent.
                    startCrop(data.getData());
                }
                break;
            case 5003:
                if (resultCode == android.app.Activity.RESULT_OK) {
                    File file = uriToFile(com.vondear.rxtools.RxPhotoTool.cropImageUri);
                    uploadPic(selectedView, file.getAbsolutePath(), JobConstants.PictureType.TASK_PICS);
                }
                break;
            case UCrop.REQUEST_CROP:
                if (resultCode == android.app.Activity.RESULT_OK) {
                    // 将剪裁后的头像Uri保存到Sp缓存中
                    avatarUri = UCrop.getOutput(data);
                    // The crop output is turned into a file path before the upload.
                    File croppedFile = uriToFile(avatarUri);
                    uploadPic(selectedView, croppedFile.getAbsolutePath(), JobConstants.PictureType.TASK_PICS);
                    com.vondear.rxtools.RxSPTool.putContent(activity, "AVATAR", avatarUri.toString());
                } else if (resultCode == UCrop.RESULT_ERROR) {
                    final Throwable cropError = UCrop.getError(data);
                }
                break;
            case UCrop.RESULT_ERROR:
                final Throwable cropError = UCrop.getError(data);
                break;
            default:
                break;
        }

    }

    /**
     * Resolves the URI to an absolute image path through RxPhotoTool and wraps that path in a
     * File.
     */
    private File uriToFile(Uri uri) {
        return new File(com.vondear.rxtools.RxPhotoTool.getImageAbsolutePath(activity, uri));
    }

    /**
     * 头像裁剪
     *
     * @param path
     */
    private void startCrop(Uri path) {
        SimpleDateFormat df = new SimpleDateFormat("", Locale.CHINA);
        long currentTime = System.currentTimeMillis();
        Date myDate = new Date(currentTime);
        String filename = df.format(myDate);
        // The crop result is written into the app's cache directory as a .jpeg file.
        Uri destinationUri = Uri.fromFile(new File(activity.getCacheDir(), filename + ".jpeg"));
        UCrop.Options options = new UCrop.Options();
        // Scale, rotate and all gestures are allowed, with zoom up to five times.
        options.setAllowedGestures(UCropActivity.SCALE, UCropActivity.ROTATE, UCropActivity.ALL);
        options.setToolbarColor(android.support.v4.app.ActivityCompat.getColor(activity, R.color.colorPrimary));
        options.setStatusBarColor(android.support.v4.app.ActivityCompat.getColor(activity, R.color.colorPrimaryDark));
        options.setMaxScaleMultiplier(5f);
        options.setImageToCropBoundsAnimDuration(666);

        // Crops to a 1:1 square of at most 1000 by 1000 pixels and is started from the hosting
        // activity.
        UCrop.of(path, destinationUri)
                .withAspectRatio(1, 1)
                .withMaxResultSize(1000, 1000)
                .withOptions(options).start(activity);
    }
}
