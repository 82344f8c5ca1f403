/*
 * Shows a cached task step's title and up to six of its sample pictures, loading each URL with
 * Glide into a fixed image slot. The step comes from DataCache's current task at the "position"
 * argument, which defaults to 0.
 */
package com.brivatra.job.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brivatra.job.R;
import com.brivatra.job.bean.TaskStepBean;
import com.brivatra.job.cache.DataCache;
import com.brivatra.job.util.UiHelper;

import java.util.List;

public class TaskStepPicShowFragment extends Fragment {

    private View rootView;
    private Activity activity;
    private int position;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Kept for Glide, which ties each load to this activity.
        activity = getActivity();

        initView(inflater, container, savedInstanceState);

        return rootView;
    }

    private void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.item_task_step_picshow, container, false);
        TextView tv_step_info = (TextView) rootView.findViewById(R.id.tv_step_info);

        if (getArguments() != null) {
            position = getArguments().getInt("position");
        }

        TaskStepBean stepBean = DataCache.getInstance().getTask().getStepList().get(position);
        tv_step_info.setText(stepBean.getTitle());
        List<String> pics = stepBean.getPics();

        // The layout holds six slots, so pictures past the sixth are not shown.
        int picNum = 6;
        for (int i = 0; i < picNum; i++) {
            // Slots are found by the resource names "1" to "6" in the app package, so slot i uses
            // the name i + 1.
            int resID = getResources().getIdentifier("" + (i + 1), "", UiHelper.getInstance().getPackageName());
            ImageView imageView = (ImageView) rootView.findViewById(resID);
            // A missing list, or one shorter than six, hides the spare slots; for example, four
            // pictures leave slots 5 and 6 gone.
            if (pics == null || i >= pics.size()) {
                imageView.setVisibility(View.GONE);
            }else {
                String url = pics.get(i);
                Glide.with(activity).load(url).into(imageView);
                imageView.setVisibility(View.VISIBLE);
            }
        }
    }

}
