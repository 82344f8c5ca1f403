// Stands in for RxTools' RxDialogChooseImage: a dialog offering the camera (request 5001) or the
// gallery (request 5002); the result goes to the activity's or fragment's onActivityResult.
package com.vondear.rxtools.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vondear.rxtools.RxPhotoTool;

public class RxDialogChooseImage extends Dialog {
    /** TITLE: the layout with a title row (no title text is given, so none shows). */
    public enum LayoutType { TITLE }

    private final Activity activity;
    private final Fragment fragment;

    public RxDialogChooseImage(Activity activity, LayoutType type) {
        this(activity, null, type);
    }

    public RxDialogChooseImage(Fragment fragment, LayoutType type) {
        this(fragment.getActivity(), fragment, type);
    }

    private RxDialogChooseImage(Activity activity, Fragment fragment, LayoutType type) {
        super(activity);
        this.activity = activity;
        this.fragment = fragment;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        option(list, "拍照", RxPhotoTool.GET_IMAGE_BY_CAMERA);
        option(list, "相册", RxPhotoTool.GET_IMAGE_FROM_PHONE);
        setContentView(list);
    }

    private void option(LinearLayout list, String text, final int requestCode) {
        TextView view = new TextView(getContext());
        int pad = (int) (16 * getContext().getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setText(text);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                Intent intent = requestCode == RxPhotoTool.GET_IMAGE_BY_CAMERA
                        ? RxPhotoTool.cameraIntent(activity) : RxPhotoTool.galleryIntent();
                if (fragment != null) fragment.startActivityForResult(intent, requestCode);
                else activity.startActivityForResult(intent, requestCode);
            }
        });
        list.addView(view);
    }
}
