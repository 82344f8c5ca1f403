/*
 * Edits and saves the user's answer for one step of the cached task. initView reads the step index
 * from the "position" argument and takes that step from DataCache's task. It pre-fills the input
 * from the saved step in DataCache's task apply that has the same showOrder. The save button sends
 * the filled TaskUserStepsBean through updateTaskReview and, on success, replaces it with the bean
 * parsed from the reply. The modified flag is set by the text watcher and cleared after a
 * successful save. It drives the button's look and is exposed through isModified.
 */
package com.brivatra.job.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.brivatra.job.R;
import com.brivatra.job.api.JobApi;
import com.brivatra.job.bean.TaskApplyBean;
import com.brivatra.job.bean.TaskStepBean;
import com.brivatra.job.bean.TaskUserStepsBean;
import com.brivatra.job.cache.DataCache;

import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */
public class FormStepFragment extends Fragment {
    private View rootView;
    /**
     * Stays 0 when there are no arguments, and getInt also yields 0 when the key is missing, so
     * step 0 is the fallback.
     */
    private int position;
    private FragmentActivity activity;
    private Button saveButton;
    private String content = null;
    /**
     * Holds the saved step matched by showOrder, or a fresh bean when none matches. After a
     * successful save it holds the bean parsed from the reply.
     */
    private TaskUserStepsBean stepUserBean=null;
    private boolean modified=false;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initView(inflater,container,savedInstanceState);
        return rootView;
    }

    /**
     * True while the input holds edits that no successful save has confirmed yet.
     */
    public boolean isModified() {
        return modified;
    }

    private void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.activity = getActivity();
        this.rootView = inflater.inflate(R.layout.item_task_step_input,container,false);
        if (this.getArguments() != null) {
            position = getArguments().getInt("position");
        }
        TextView tvStepInfo = (TextView) rootView.findViewById(R.id.tv_step_info);
        final TaskStepBean stepBean = DataCache.getInstance().getTask().getStepList().get(position);
        tvStepInfo.setText(stepBean.getTitle());
        TaskApplyBean taskApplyBean = DataCache.getInstance().getTaskApply();
        if (taskApplyBean != null) {
            for (TaskUserStepsBean savedStep : taskApplyBean.getSteps()) {
                // The first saved step with an equal showOrder wins. When none matches, content
                // stays null and nothing is pre-filled.
                if (savedStep.getShowOrder().intValue() == stepBean.getShowOrder().intValue()) {
                    content = savedStep.getContent();
                    stepUserBean = savedStep;
                    break;
                }
            }
        }
        if (stepUserBean ==null ) {
            stepUserBean = new TaskUserStepsBean();
        }
        final MaterialEditText editText = (MaterialEditText) rootView.findViewById(R.id.met_input);
        saveButton = (Button) rootView.findViewById(R.id.btn_save);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank input is refused with a toast, and nothing is sent.
                if (editText.getText() == null || editText.getText().toString().length() < 1) {
                    Toast.makeText(getContext(),"提交的内容不能为空",Toast.LENGTH_SHORT).show();
                    return;
                }
                stepUserBean.setTid(stepBean.getTid());
                stepUserBean.setShowOrder(stepBean.getShowOrder());
                stepUserBean.setContent(editText.getText().toString());
                stepUserBean.setType(stepBean.getType());
                // The payload is the bean's toString() form, after the four fields above are
                // copied from the cached step and the input.
                JobApi.create().updateTaskReview(0,stepUserBean.toString(),new JobApi.ResultCallback() {

                    @Override
                    public void onSuccess2(JSONObject data) {
                        stepUserBean =  JSON.parseObject(data.toString(),TaskUserStepsBean.class);
                        // Only success clears the flag. Failure and exception do nothing, so the
                        // button stays active for another try.
                        modified=false;
                        // Moves to the UI thread before touching the button.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                updateSaveButton();
                            }
                        });
                    }

                    @Override
                    public void onFailure2(String msg) {

                    }

                    @Override
                    public void onException(Throwable t) {

                    }
                });
            }
        });
        // Called before the text is set and before the watcher is added. The pre-filled content
        // therefore does not count as an edit, and the button starts in its saved, unclickable
        // state.
        updateSaveButton();
        if (content != null && content.length()>0) {
            editText.setText(content);
        }
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any text change marks the step modified, even deleting back to the saved text.
                modified = true;
                updateSaveButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Both branches set clickability, background, text colour and label together, so the button's
     * state always matches modified.
     */
    private void updateSaveButton() {
        if (modified) {
            saveButton.setClickable(true);
            saveButton.setBackgroundResource(R.color.colorPrimary);
            saveButton.setTextColor(Color.WHITE);
            saveButton.setText("保存");
        } else {
            saveButton.setClickable(false);
            saveButton.setBackgroundResource(R.color.color_gray);
            saveButton.setTextColor(Color.BLACK);
            saveButton.setText("已保存");
        }
    }
}
