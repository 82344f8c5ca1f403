/*
 * Shows one task, fetched by the "tid" extra, and lets the user start or continue it. setupViews
 * hides the info panel, wires the button and calls loadTaskDetail. The response fills taskBean
 * and, when present, taskApplyBean; showTaskInfo then reveals the panel and sets the button text.
 * On click, status 1 opens TaskDoActivity through dataCache, status 2 only shows a toast, and any
 * other case calls applyTask first and then opens TaskDoActivity.
 */
package com.brivatra.job.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.brivatra.job.navigation.ToastUtil;
import com.brivatra.job.R;
import com.brivatra.job.api.JobApi;
import com.brivatra.job.bean.TaskApplyBean;
import com.brivatra.job.bean.TaskBean;
import com.brivatra.job.constants.JobConstants;
import com.brivatra.job.navigation.ActivityNavigator;
import com.brivatra.job.util.TitleBar;

import org.json.JSONObject;

public class TaskDetailActivity extends BaseActivity {
    /**
     * taskBean stays null until loadTaskDetail succeeds. taskApplyBean stays null when the
     * response has no "taskApplyBean", which the button treats like the start case.
     */
    TaskBean taskBean=null;
    TaskApplyBean taskApplyBean=null;

    @BindView(R.id.ll_task_info)
    LinearLayout ll_task_info;
    @BindView(R.id.tv_limit)
    TextView tv_limit;
    @BindView(R.id.tv_residue)
    TextView tv_residue;
    @BindView(R.id.tv_task_content)
    TextView tv_task_content;
    @BindView(R.id.tv_review)
    TextView tv_review;
    @BindView(R.id.tv_dateend)
    TextView tv_dateend;
    @BindView(R.id.tv_ok)
    TextView tv_ok;
    @BindView(R.id.tv_difficulty)
    TextView tv_difficulty;
    @BindView(R.id.btn_ok)
    Button btn_ok;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_detail);
        setupViews();
    }

    private void setupViews() {
        new TitleBar(this)
                .setTitle("任务详情")
                .setLeftIcon(R.drawable.com_navbar_btn_back_selector)
                .setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        // INVISIBLE keeps the panel's space in the layout while its fields are still empty.
        ll_task_info.setVisibility(View.INVISIBLE);

        btn_ok.setText("开始做任务");
        Bundle bundle=this.getIntent().getExtras();
        // Declared final so the click listener below can capture it.
        final String tid=bundle.getString("tid");

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getStatus is null-checked before the == test, which unboxes it; a null status
                // falls through to the applyTask branch.
                if(taskApplyBean!=null && taskApplyBean.getStatus()!=null && taskApplyBean.getStatus()==1){
                    dataCache.setTask(taskBean);
                    dataCache.setTaskApply(taskApplyBean);
                    ActivityNavigator.startActivity(activity,TaskDoActivity.class);
                }else if(taskApplyBean!=null && taskApplyBean.getStatus()!=null && taskApplyBean.getStatus()==2){
                    ToastUtil.showToast(activity,"任务已完成，正在审核");
                }else{
                    JobApi.create().applyTask(tid, new JobApi.ResultCallback() {
                        @Override
                        public void onSuccess2(JSONObject data) {
                            // Stores the taskApplyBean loaded earlier, which may still be null; it
                            // is not rebuilt from the applyTask response.
                            dataCache.setTask(taskBean);
                            dataCache.setTaskApply(taskApplyBean);
                            ActivityNavigator.startActivity(activity,TaskDoActivity.class);
                        }

                        @Override
                        public void onFailure2(String message) {
                            showToast(1,message);
                        }
                        @Override
                        public void onException(Throwable e) {
                            showToast(1,e.toString());
                        }
                    });
                }
            }
        });
       loadTaskDetail(tid);
    }

    private void showTaskInfo(){
        ll_task_info.setVisibility(View.VISIBLE);
        // Only statuses 1 and 2 change the label; any other status keeps the text set in
        // setupViews.
        if(taskApplyBean!=null && taskApplyBean.getStatus()!=null && taskApplyBean.getStatus()==1){
            btn_ok.setText("继续做任务");
        }
        if(taskApplyBean!=null && taskApplyBean.getStatus()!=null && taskApplyBean.getStatus()==2){
            btn_ok.setText("正在审核");
        }

        tv_dateend.setText(taskBean.getDateStart()+" - "+taskBean.getDateEnd());
        tv_limit.setText(taskBean.getNeeds());

        if(taskBean.getNumber()!=null && taskBean.getOkNumber()!=null){
            // Remaining count is number minus okNumber, e.g. 50 and 12 shows "38次". It is shown
            // only when both values are present.
            tv_residue.setText((taskBean.getNumber()-taskBean.getOkNumber())+"次");
        }
        tv_task_content.setText(taskBean.getContent());
        tv_review.setText(taskBean.getCheckTime());
        if(taskBean.getOkNumber()!=null){
            tv_ok.setText("已有"+taskBean.getOkNumber()+"人领到现金");
        }
        if(taskBean.getDifficulty()!=null){
            // The difficulty value is used as an array index, so it must lie within the bounds of
            // difficultyLevels.
            tv_difficulty.setText(JobConstants.difficultyLevels[taskBean.getDifficulty()]);
        }

    }

    private void loadTaskDetail(String tid){
        JobApi.create().getTask(tid, new JobApi.ResultCallback() {
            @Override
            public void onSuccess2(JSONObject data) {
                JSONObject taskBeanJo=data.optJSONObject("taskBean");
                // fastjson maps the nested object onto TaskBean by parsing its text form.
                taskBean= JSON.parseObject(taskBeanJo.toString(),TaskBean.class);
                JSONObject taskApplyBeanJo=data.optJSONObject("taskApplyBean");
                if(taskApplyBeanJo!=null){
                    taskApplyBean= JSON.parseObject(taskApplyBeanJo.toString(),TaskApplyBean.class);
                }

                // showTaskInfo touches views, so it is posted to the UI thread rather than run
                // inside the callback.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showTaskInfo();
                    }
                });
            }

            @Override
            public void onFailure2(String message) {

            }
            @Override
            public void onException(Throwable e) {

            }
        });
    }

}
