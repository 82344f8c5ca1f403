/*
 * Manages a company's album as two four-column grids, one for photos and one for videos, each
 * backed by an ImageGridAdapter and kept in line with the server through JobApi. onCreate builds
 * both grids before requesting the stored lists, because every callback writes into photoAdapter
 * or videoAdapter. Add tiles open PictureSelector with request code 107 or 109, and
 * onActivityResult uploads the picked files. Deleting first asks the server whether the file is
 * used elsewhere. Each successful reply carries the whole "resAddr" list for its type, which
 * replaces that grid's contents, while tapping an item returns its address to the caller.
 */
package com.brivatra.job.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.brivatra.job.R;
import com.brivatra.job.adapter.ImageGridAdapter;
import com.brivatra.job.api.JobApi;
import com.brivatra.job.constants.JobConstants;
import com.brivatra.job.util.TitleBar;
import com.brivatra.job.util.UiHelper;
import com.brivatra.job.view.FullyGridLayoutManager;
import com.brivatra.job.view.GridSpacingDecoration;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CompanyPhotoAlbumActivity extends BaseActivity{

    @BindView(R.id.recycler_company_photo)
    RecyclerView recycler_company_photo;
    @BindView(R.id.recycler_company_video)
    RecyclerView recycler_company_video;

    private ImageGridAdapter photoAdapter;
    private ImageGridAdapter videoAdapter;
    /**
     * Latest picker result for each type; each return replaces the list instead of merging into
     * it.
     */
    private List<LocalMedia> selectedPhotos = new ArrayList<>();
    private List<LocalMedia> selectedVideos = new ArrayList<>();

    /**
     * Capacities passed to the adapters through setMaxCount; maxVideoCount also goes into the
     * video picker chain.
     */
    private int maxPhotoCount = 16;
    private int maxVideoCount = 16;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_photo_album);

        initViews();
        refreshMedia();
        loadPhotos();
        loadVideos();
    }

    /**
     * Both grids are set up the same way. Only the adapter, its add listener and the PictureType
     * used for server calls differ.
     */
    private void initViews() {
        TitleBar titleBar = new TitleBar(this)
                .setTitle("企业相册")
                .setLeftIcon(R.drawable.com_navbar_btn_back_selector)
                .setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }).setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });

        FullyGridLayoutManager photoLayoutManager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        recycler_company_photo.setLayoutManager(photoLayoutManager);
        recycler_company_photo.addItemDecoration(new GridSpacingDecoration(6, 4));
        // photoPickerListener is a field with an initializer, which runs before onCreate, so it is
        // non-null when handed to the adapter here.
        photoAdapter = new ImageGridAdapter(this, photoPickerListener);
        photoAdapter.setMaxCount(maxPhotoCount);
        photoAdapter.setOnItemDeleteListener(new ImageGridAdapter.OnItemDeleteListener() {

            @Override
            public void onItemDelete(int position, View v) {
                // Files are identified by name alone, taken after the last '/': ".../pics/a1.jpg"
                // gives "a1.jpg". An address with no '/' is used whole, since lastIndexOf returns
                // -1 and the substring starts at 0.
                String strUrl = photoAdapter.getImagePaths().get(position);
                final String fileName = strUrl.substring(strUrl.lastIndexOf("/") + 1);
                // This check only decides whether the user must confirm; the removal itself is
                // requested through deleteMedia.
                JobApi.create().queryRemoveCompanyResource(JobConstants.PictureType.COM_PUB_PICS.getIndex(), fileName,
                        new JobApi.ResultCallback() {
                            @Override
                            public void onSuccess2(JSONObject result) {
                                String resTag = result.optString("resTag");
                                // A non-empty resTag means the file is used by other positions, as
                                // the dialog says, so the user has to confirm. An empty or absent
                                // tag deletes at once.
                                if(resTag != null && resTag.length() > 0){
                                    UiHelper.getInstance().showDialogOnUi("提示", "该资源被其他职位使用，确定删除该资源吗？", "确定", "取消", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // Only the button whose view tag is 1 goes on to
                                            // delete; any other button leaves the file in place.
                                            if ((int) view.getTag() == 1) {
                                                deleteMedia(JobConstants.PictureType.COM_PUB_PICS, fileName);
                                            }
                                        }
                                    });
                                }else{
                                    deleteMedia(JobConstants.PictureType.COM_PUB_PICS, fileName);
                                }
                            }

                            // If the check fails or throws, nothing is deleted and no message is
                            // shown.
                            @Override
                            public void onFailure2(String errInfo) {

                            }

                            @Override
                            public void onException(Throwable exception) {

                            }
                        });

            }
        });
        photoAdapter.setOnItemClickListener(new ImageGridAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Picking a tile ends the screen with RESULT_OK and a one-element "urlList"
                // holding that tile's address.
                Intent intent = new Intent();
                ArrayList<String> urlList = new ArrayList<>();
                urlList.add(photoAdapter.getImagePaths().get(position));
                intent.putExtra("urlList", urlList);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        recycler_company_photo.setAdapter(photoAdapter);
        photoAdapter.notifyDataSetChanged();


        FullyGridLayoutManager videoLayoutManager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        recycler_company_video.setLayoutManager(videoLayoutManager);
        recycler_company_video.addItemDecoration(new GridSpacingDecoration(6, 4));
        videoAdapter = new ImageGridAdapter(this, videoPickerListener);
        videoAdapter.setMaxCount(maxVideoCount);
        videoAdapter.setOnItemDeleteListener(new ImageGridAdapter.OnItemDeleteListener() {

            @Override
            public void onItemDelete(int position, View v) {
                // Same delete flow as for photos, with COM_VIDEO as the type for both the check
                // and the removal.
                String strUrl = videoAdapter.getImagePaths().get(position);
                final String fileName = strUrl.substring(strUrl.lastIndexOf("/") + 1);
                JobApi.create().queryRemoveCompanyResource(JobConstants.PictureType.COM_VIDEO.getIndex(), fileName,
                        new JobApi.ResultCallback() {
                            @Override
                            public void onSuccess2(JSONObject result) {
                                String resTag = result.optString("resTag");
                                if(resTag != null && resTag.length() > 0){
                                    UiHelper.getInstance().showDialogOnUi("提示", "该资源被其他职位使用，确定删除该资源吗？", "确定", "取消", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            if ((int) view.getTag() == 1) {
                                                deleteMedia(JobConstants.PictureType.COM_VIDEO, fileName);
                                            }
                                        }
                                    });
                                }else{
                                    deleteMedia(JobConstants.PictureType.COM_VIDEO, fileName);
                                }
                            }

                            @Override
                            public void onFailure2(String errInfo) {

                            }

                            @Override
                            public void onException(Throwable exception) {

                            }
                        });
            }
        });
        // Videos return their address the same way, so the caller receives a "urlList" without
        // learning which grid it came from.
        videoAdapter.setOnItemClickListener(new ImageGridAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                Intent intent = new Intent();
                ArrayList<String> urlList = new ArrayList<>();
                urlList.add(videoAdapter.getImagePaths().get(position));
                intent.putExtra("urlList", urlList);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        recycler_company_video.setAdapter(videoAdapter);
        videoAdapter.notifyDataSetChanged();
    }

    private ImageGridAdapter.OnAddClickListener photoPickerListener = new ImageGridAdapter.OnAddClickListener() {

        @Override
        public void onAddClick() {
            // The last argument, 107, is the request code onActivityResult matches to upload the
            // result as COM_PUB_PICS; the two must stay in step.
            PictureSelector.create(CompanyPhotoAlbumActivity.this)
                    .a(PictureMimeType.b())
                    .a(R.style.picture_default_style)
                    .c(8)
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
                    .a((List<LocalMedia>) null)
                    .f(100)
                    .g(107);//结果回调onActivityResult code
        }
    };

    private ImageGridAdapter.OnAddClickListener videoPickerListener = new ImageGridAdapter.OnAddClickListener() {

        @Override
        public void onAddClick() {
            // Same chain as for photos, but it starts with PictureMimeType.c(), passes
            // maxVideoCount, changes a few arguments and uses request code 109, which
            // onActivityResult routes to COM_VIDEO.
            PictureSelector.create(CompanyPhotoAlbumActivity.this)
                    .a(PictureMimeType.c())
                    .a(R.style.picture_default_style)
                    .c(maxVideoCount)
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
                    .a((List<LocalMedia>) null)
                    .f(100)
                    .g(109);//结果回调onActivityResult code
        }
    };


    private void refreshMedia(){

    }

    /**
     * Fetches the stored photo addresses and replaces the grid's list with them in server order. A
     * failure shows errInfo as a toast and keeps the current list.
     */
    private void loadPhotos(){
        JobApi.create().queryResourceType(JobConstants.PictureType.COM_PUB_PICS.getIndex(), new JobApi.ResultCallback() {
            @Override
            public void onSuccess2(JSONObject result) {
                JSONArray resArray = result.optJSONArray("resAddr");
                List<String> photoPaths = new ArrayList<String>();
                for(int i = 0; i < resArray.length(); ++i){
                    photoPaths.add(resArray.optString(i));
                }
                photoAdapter.setImagePaths(photoPaths);
                photoAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure2(String errInfo) {
                showToast(2, errInfo);
            }

            @Override
            public void onException(Throwable exception) {

            }
        });

    }

    /**
     * Does for COM_VIDEO what loadPhotos does for photos, filling videoAdapter instead.
     */
    private void loadVideos(){
        JobApi.create().queryResourceType(JobConstants.PictureType.COM_VIDEO.getIndex(), new JobApi.ResultCallback() {
            @Override
            public void onSuccess2(JSONObject result) {
                JSONArray resArray = result.optJSONArray("resAddr");
                List<String> videoPaths = new ArrayList<String>();
                for(int i = 0; i < resArray.length(); ++i){
                    videoPaths.add(resArray.optString(i));
                }

                videoAdapter.setImagePaths(videoPaths);
                videoAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure2(String errInfo) {
                showToast(2, errInfo);
            }

            @Override
            public void onException(Throwable exception) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshMedia();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 107:
                    selectedPhotos = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia media : selectedPhotos) {
                        Log.i("图片-----》", media.b());
                    }
                    uploadMedia(selectedPhotos, JobConstants.PictureType.COM_PUB_PICS);
                    break;
                case 109:
                    selectedVideos = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia media : selectedVideos) {
                        Log.i("视频-----》", media.b());
                    }
                    uploadMedia(selectedVideos, JobConstants.PictureType.COM_VIDEO);
                    break;
            }
        }
    }


    /**
     * Collects one local path per picked item and uploads them all in a single request. The
     * reply's resAddr list then replaces the grid for that type.
     */
    private void uploadMedia(List<LocalMedia> selectedMedias, final JobConstants.PictureType type){
        ArrayList<String> filePathArr = new ArrayList<String>();
        // Path choice per item: d() when f() is true and i() false, b() when both are false, and
        // c() whenever i() is true. Once the first test fails, the second condition reduces to
        // !i().
        for (LocalMedia media : selectedMedias) {
            if (media.f() && !media.i()) {
                filePathArr.add(media.d());
            } else if (!media.i() && (!media.f() || !media.i())) {
                filePathArr.add(media.b());
            } else {
                filePathArr.add(media.c());
            }
        }
        JobApi.create().uploadCompanyResources(type.getIndex(), filePathArr, new JobApi.ResultCallback() {
            @Override
            public void onSuccess2(JSONObject result) {
                JSONArray resArray = result.optJSONArray("resAddr");
                List<String> picPaths = new ArrayList<String>();
                for(int i = 0; i < resArray.length(); ++i){
                    picPaths.add(resArray.optString(i));
                }
                // The type picks which grid to refresh; any type other than these two leaves both
                // grids as they were.
                if (type == JobConstants.PictureType.COM_PUB_PICS) {
                    photoAdapter.setImagePaths(picPaths);
                    photoAdapter.notifyDataSetChanged();
                } else if (type == JobConstants.PictureType.COM_VIDEO) {
                    videoAdapter.setImagePaths(picPaths);
                    videoAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure2(String errInfo) {
                showToast(2, errInfo);
            }

            @Override
            public void onException(Throwable exception) {

            }
        });
    }

    /**
     * Last step of a delete, reached directly or after the user confirms. The server replies with
     * the remaining addresses, which replace the grid whose type index matches; a failure changes
     * nothing.
     */
    private void deleteMedia(final JobConstants.PictureType type, String picUrl){
        JobApi.create().confirmRemoveCompanyResource(type.getIndex(), picUrl, new JobApi.ResultCallback() {
            @Override
            public void onSuccess2(JSONObject result) {
                JSONArray resArray = result.optJSONArray("resAddr");
                List<String> picPaths = new ArrayList<String>();
                for(int i = 0; i < resArray.length(); ++i){
                    picPaths.add(resArray.optString(i));
                }
                if (type.getIndex() == JobConstants.PictureType.COM_PUB_PICS.getIndex()) {
                    photoAdapter.setImagePaths(picPaths);
                    photoAdapter.notifyDataSetChanged();
                } else if (type.getIndex() == JobConstants.PictureType.COM_VIDEO.getIndex()) {
                    videoAdapter.setImagePaths(picPaths);
                    videoAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure2(String errInfo) {

            }

            @Override
            public void onException(Throwable exception) {

            }
        });
    }

}
