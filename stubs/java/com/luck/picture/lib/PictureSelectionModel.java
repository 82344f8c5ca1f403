// Stands in for PictureSelector's PictureSelectionModel: the selection builder. Only the kind of
// media, the number to pick and the request code shape the Android picker it starts; the other
// settings (theme, grid, preview, crop, compress, sound) belong to the library's own screens.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public class PictureSelectionModel {
    private final Activity activity;
    private final int mimeType;
    private int maxSelectNum = 9;
    private int selectionMode = 2;

    PictureSelectionModel(Activity activity, int mimeType) {
        this.activity = activity;
        this.mimeType = mimeType;
    }

    public PictureSelectionModel c(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    /** 1 single, 2 multiple. */
    public PictureSelectionModel b(int selectionMode) {
        this.selectionMode = selectionMode;
        return this;
    }

    /**
     * These setters return this without storing their argument, so theme, minimum count, crop,
     * compress, preview and sound settings change nothing here.
     */
    public PictureSelectionModel a(int themeStyle) { return this; }
    public PictureSelectionModel d(int minSelectNum) { return this; }
    public PictureSelectionModel e(int imageSpanCount) { return this; }
    public PictureSelectionModel f(int minimumCompressSizeKb) { return this; }
    public PictureSelectionModel a(int aspectX, int aspectY) { return this; }
    public PictureSelectionModel b(int thumbWidth, int thumbHeight) { return this; }
    public PictureSelectionModel a(boolean enableCrop) { return this; }
    public PictureSelectionModel b(boolean previewAudio) { return this; }
    public PictureSelectionModel c(boolean freeStyleCrop) { return this; }
    public PictureSelectionModel d(boolean circleCrop) { return this; }
    public PictureSelectionModel e(boolean showCropFrame) { return this; }
    public PictureSelectionModel f(boolean showCropGrid) { return this; }
    public PictureSelectionModel g(boolean hideBottomControls) { return this; }
    public PictureSelectionModel h(boolean compress) { return this; }
    public PictureSelectionModel i(boolean compressSync) { return this; }
    public PictureSelectionModel j(boolean zoomAnim) { return this; }
    public PictureSelectionModel l(boolean camera) { return this; }
    public PictureSelectionModel m(boolean gif) { return this; }
    public PictureSelectionModel n(boolean previewImage) { return this; }
    public PictureSelectionModel o(boolean previewVideo) { return this; }
    public PictureSelectionModel p(boolean clickSound) { return this; }
    public PictureSelectionModel a(List<LocalMedia> selected) { return this; }

    /** Starts the picker; the result comes to the activity's onActivityResult with requestCode. */
    public void g(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE)
                .setType(mimeType == PictureMimeType.c() ? "video/*" : "image/*")
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, selectionMode == 2 && maxSelectNum > 1);
        activity.startActivityForResult(intent, requestCode);
    }
}
