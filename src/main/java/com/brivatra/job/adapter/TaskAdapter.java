/*
 * Binds task summaries into RecyclerView rows showing the title, remaining places, end date, price
 * and a status name. Tapping a row opens TaskDetailActivity with the task's tid. The list passed
 * in is kept by reference and read on every bind.
 */
package com.brivatra.job.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivatra.job.R;
import com.brivatra.job.activity.TaskDetailActivity;
import com.brivatra.job.bean.TaskSimpInfoBean;
import com.brivatra.job.navigation.ActivityNavigator;
import com.brivatra.job.constants.JobConstants;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 任务任务集合类
 */
public class TaskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    private List<TaskSimpInfoBean> tasks;

    public TaskAdapter(Activity activity, List<TaskSimpInfoBean> tasks) {
        super();
        this.activity = activity;
        this.tasks = tasks;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TaskViewHolder(LayoutInflater.from(activity).inflate(R.layout.adapter_task_item, parent, false));
    }

    public class TaskViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout itemLayout;
        private TextView titleText;             //标题
        private TextView surplusText;           //剩余
        private TextView dateEndText;           //结束时间
        private TextView salaryText;           //薪酬
        private TextView statusText;
        private RelativeLayout statusLayout;

        public TaskViewHolder(View itemView) {
            super(itemView);

            itemLayout = (LinearLayout) itemView.findViewById(R.id.ll_job_item);
            titleText = (TextView) itemView.findViewById(R.id.tv_title);
            surplusText = (TextView) itemView.findViewById(R.id.tv_surplus);
            dateEndText = (TextView) itemView.findViewById(R.id.tv_date_end);
            salaryText = (TextView) itemView.findViewById(R.id.tv_salary);
            statusText = (TextView) itemView.findViewById(R.id.tv_status);
            statusLayout = (RelativeLayout) itemView.findViewById(R.id.rl_status);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TaskViewHolder taskViewHolder = (TaskViewHolder)holder;

        final TaskSimpInfoBean task = tasks.get(position);
        taskViewHolder.titleText.setText("");
        if (task.getTitle() != null) {
            taskViewHolder.titleText.setText(task.getTitle());
        }
        Integer okNumber = task.getOkNumber();
        // Remaining places are the total minus the completed count, with a null completed count
        // read as 0. For example, number 10 and okNumber 3 show 7, and number 10 with a null
        // okNumber shows 10.
        int number = okNumber != null ? okNumber : 0;
        taskViewHolder.surplusText.setText((task.getNumber() - number) + "");
        taskViewHolder.dateEndText.setText("");
        if (task.getDateEnd() != null) {
            taskViewHolder.dateEndText.setText(task.getDateEnd());
        }
        Integer price = task.getPrice();
        if (price != null) {
            taskViewHolder.salaryText.setText(String.format("", price));
        }

        // JobConstants.TaskStatus maps the numeric status to a display name; getStatus must not
        // return null.
        taskViewHolder.statusText.setText(JobConstants.TaskStatus.getName(task.getStatus().intValue()));

        taskViewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only tid is passed to the detail screen, converted to a string, so getTid must
                // not return null.
                BasicNameValuePair tid = new BasicNameValuePair("tid", task.getTid().toString());
                ActivityNavigator.startActivity(activity, TaskDetailActivity.class, new BasicNameValuePair[]{tid});
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        // Equals tasks.size() in every case.
        return tasks.size() == 0 ? 0 : tasks.size();
    }
}
