/*
 * Shows one step of the cached current task as a title, with a button that opens the step's link
 * in WebviewActivity. The step is picked from DataCache's current task by the "position" argument
 * when the view is built, so the cache must already hold that task and a step at that index.
 */
package com.brivatra.job.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.brivatra.job.R;
import com.brivatra.job.activity.WebviewActivity;
import com.brivatra.job.bean.TaskStepBean;
import com.brivatra.job.cache.DataCache;
import com.brivatra.job.navigation.ActivityNavigator;

import org.apache.http.message.BasicNameValuePair;

public class TaskStepLinkFragment extends Fragment {

    private View rootView;
    private int position;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        initView(inflater, container, savedInstanceState);

        return rootView;
    }

    private void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.item_task_step_link, container, false);
        TextView tv_step_info = (TextView) rootView.findViewById(R.id.tv_step_info);
       Button btn_open = (Button) rootView.findViewById(R.id.btn_open);

        if (getArguments() != null) {
            // Without arguments, position stays 0, which is the first step.
            position = getArguments().getInt("position");
        }
        TaskStepBean stepBean = DataCache.getInstance().getTask().getStepList().get(position);
        tv_step_info.setText(stepBean.getTitle());
        // The URL is read once here and captured by the listener, so later cache changes don't
        // reach the button.
        final String url = stepBean.getUrl();

        btn_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The web screen gets an empty title; only the URL comes from the step.
                BasicNameValuePair title = new BasicNameValuePair("title",  "");
                BasicNameValuePair urlParam = new BasicNameValuePair("url",  url);
                ActivityNavigator.startActivity(getActivity(), WebviewActivity.class, title, urlParam);
            }
        });
    }

}
