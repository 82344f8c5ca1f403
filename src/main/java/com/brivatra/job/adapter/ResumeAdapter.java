/*
 * Binds a list of user resumes into RecyclerView rows showing the avatar, name, gender, age,
 * desired job type and city, education, years of experience and lowest desired salary. Optional
 * personal fields toggle their view's visibility, while job type, city and salary are reset before
 * they are filled. Tapping a row writes its position into the bean, serializes the bean into an
 * Intent and opens ResumeViewActivity for a result with request code 116. markResumeBought then
 * flags the bean at a given position in the same list as bought.
 */
package com.brivatra.job.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brivatra.job.R;
import com.brivatra.job.activity.ResumeViewActivity;
import com.brivatra.job.bean.UserInfoBean;
import com.brivatra.job.cache.DataCache;
import com.brivatra.job.view.CircleImageView;

import java.util.List;

/**
 * 简历信息集合类
 */
public class ResumeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    /**
     * Stored as the reference passed in; markResumeBought changes beans inside this same list.
     */
    private List<UserInfoBean> resumes;

    public ResumeAdapter(Activity activity, List<UserInfoBean> resumes) {
        super();
        this.activity = activity;
        this.resumes = resumes;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // One layout serves all rows; attachToRoot is false because RecyclerView adds the view
        // itself.
        return new ResumeViewHolder(LayoutInflater.from(activity).inflate(R.layout.adapter_resume_item, parent, false));
    }

    /**
     * Looks up each row's child views once, when the holder is created.
     */
    public class ResumeViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout itemLayout;
        private CircleImageView headIcon;
        private TextView nameText;
        private TextView genderText;
        private TextView ageText;
        private TextView jobTypeText;
        private TextView addrText;
        private TextView eduText;
        private TextView yearsText;
        private TextView salaryBaseText;

        public ResumeViewHolder(View itemView) {
            super(itemView);

            itemLayout = (LinearLayout) itemView.findViewById(R.id.ll_job_item);
            headIcon = (CircleImageView) itemView.findViewById(R.id.iv_head);
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
            genderText = (TextView) itemView.findViewById(R.id.tv_gender);
            ageText = (TextView) itemView.findViewById(R.id.tv_age);
            jobTypeText = (TextView) itemView.findViewById(R.id.tv_job_type);
            addrText = (TextView) itemView.findViewById(R.id.tv_addr);
            eduText = (TextView) itemView.findViewById(R.id.tv_edu);
            yearsText = (TextView) itemView.findViewById(R.id.tv_years);
            salaryBaseText = (TextView) itemView.findViewById(R.id.tv_salary_base);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ResumeViewHolder resumeViewHolder = (ResumeViewHolder)holder;
        final UserInfoBean userInfo = resumes.get(position);
        // Each row needs a non-null user bean, resume bean and job-will bean, because each is
        // dereferenced without a check.
        String headIcon = userInfo.getUserBean().getHeadIcon();
        if (headIcon != null) {
            Glide.with(activity).load(headIcon).into(resumeViewHolder.headIcon);
        } else {
            resumeViewHolder.headIcon.setImageResource(R.drawable.avator_default);
        }
        // Each optional field is shown when present and hidden otherwise, so a recycled row does
        // not show the previous user's value.
        if (userInfo.getUserBean().getName() != null) {
            resumeViewHolder.nameText.setVisibility(View.VISIBLE);
            resumeViewHolder.nameText.setText(userInfo.getUserBean().getName());
        } else {
            resumeViewHolder.nameText.setVisibility(View.GONE);
        }
        Integer gender = userInfo.getUserBean().getGender();
        if (gender != null) {
            resumeViewHolder.genderText.setVisibility(View.VISIBLE);
            resumeViewHolder.genderText.setText( gender == 1 ? "" : "");
        } else {
            resumeViewHolder.genderText.setVisibility(View.GONE);
        }
        String birthday = userInfo.getUserBean().getBirthday();
        if (birthday != null) {
            resumeViewHolder.ageText.setVisibility(View.VISIBLE);
            // Age is computed by DataCache from the birthday string.
            resumeViewHolder.ageText.setText(  DataCache.getInstance().getAge(birthday) + "");
        } else {
            resumeViewHolder.ageText.setVisibility(View.GONE);
        }
        String jobType = userInfo.getResumeBean().getJobWillBean().getJobType();
        resumeViewHolder.jobTypeText.setText("");
        if(jobType != null) {
            // The job type is a code that DataCache.findJobL3 resolves to a display name.
            resumeViewHolder.jobTypeText.setText(DataCache.getInstance().findJobL3(jobType).getName());
        }
        Integer jobCity = userInfo.getResumeBean().getJobWillBean().getJobCity();
        resumeViewHolder.addrText.setText("");
        if (jobCity != null) {
            resumeViewHolder.addrText.setText(DataCache.getInstance().codeToAreaName(jobCity + ""));
        }
        Integer education = userInfo.getResumeBean().getEducation();
        if (education != null) {
            resumeViewHolder.eduText.setVisibility(View.VISIBLE);
            // Education is an index into DataCache's education list.
            resumeViewHolder.eduText.setText(DataCache.getInstance().findEducationByIndex(education).getName());
        } else {
            resumeViewHolder.eduText.setVisibility(View.GONE);
        }
        Integer yearsNum = userInfo.getResumeBean().getYearsNum();
        if (yearsNum != null) {
            resumeViewHolder.yearsText.setVisibility(View.VISIBLE);
            resumeViewHolder.yearsText.setText(yearsNum.toString() + "");
        } else {
            resumeViewHolder.yearsText.setVisibility(View.GONE);
        }
        Integer jobSalaryLow = userInfo.getResumeBean().getJobWillBean().getJobSalaryLow();
        resumeViewHolder.salaryBaseText.setText("");
        if (jobSalaryLow != null) {
            resumeViewHolder.salaryBaseText.setText(jobSalaryLow.toString());
        }

        resumeViewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent();
                Bundle resumeBundle = new Bundle();
                // The position captured at this bind is written into the bean before
                // serialization, so it travels with the extras.
                userInfo.setPosition(position);
                // A resume that belongs to the current user is marked bought before it opens. The
                // uid comparison reads the cached user.
                if (userInfo.getUserBean().getUid().equals(DataCache.getInstance().getUser().getUid())) {
                    userInfo.getUserBean().setBuyResume(1);
                }
                resumeBundle.putSerializable("userInfo", userInfo);
                intent.putExtras(resumeBundle);
                intent.setClass(activity, ResumeViewActivity.class);
                // Request code 116 identifies this launch when the result returns to the owning
                // activity.
                activity.startActivityForResult(intent, 116);
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        // Equals resumes.size() in every case.
        return resumes.size() == 0 ? 0 : resumes.size();
    }

    /**
     * 标记已经购买
     * @param position
     */
    public void markResumeBought(String position) {
        // The position arrives as a decimal string: "3" marks the fourth row. It must parse as an
        // integer and lie within the list.
        resumes.get(Integer.parseInt(position)).getUserBean().setBuyResume(1);
    }
}
