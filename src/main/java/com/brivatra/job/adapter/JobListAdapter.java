/*
 * Binds JobBean entries into job list rows. Title, address, education, experience and the
 * platform-safeguard marker come from each job. The publisher logo, publisher name and VIP badge
 * come from the cached account data in DataCache, so they are the same on every row. DataCache
 * lookups turn the address and education codes into names, and the experience value indexes
 * JobConstants.workExperienceRanges.
 */
package com.brivatra.job.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brivatra.job.R;
import com.brivatra.job.bean.AuthBean;
import com.brivatra.job.bean.CompanyAuthBean;
import com.brivatra.job.bean.JobBean;
import com.brivatra.job.bean.PersonAuthBean;
import com.brivatra.job.cache.DataCache;
import com.brivatra.job.constants.JobConstants;

import java.util.List;

public class JobListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds the row's views, found once when the row is inflated.
     */
    public class JobViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout jobLayout;

        private ImageView companyLogoView;

        private TextView titleView;

        private TextView companyNameView;

        private TextView addrView; //地址

        private TextView eduView; //学历

        private TextView expView; //经验

        private LinearLayout recommendLayout;

        private TextView vipView;

        private TextView payView;

        private RelativeLayout fastCommandLayout;

        private LinearLayout platformServiceLayout;

        public JobViewHolder(View itemView) {
            super(itemView);
            jobLayout = (LinearLayout)itemView.findViewById(R.id.ll_job_item);
            companyLogoView = (ImageView)itemView.findViewById(R.id.iv_com_icon);
            titleView = (TextView)itemView.findViewById(R.id.tv_title);
            companyNameView = (TextView)itemView.findViewById(R.id.tv_com_name);
            addrView = (TextView)itemView.findViewById(R.id.tv_addr);
            eduView = (TextView)itemView.findViewById(R.id.tv_edu);
            expView = (TextView)itemView.findViewById(R.id.tv_exp);
            recommendLayout = (LinearLayout)itemView.findViewById(R.id.ll_recommand);
            vipView = (TextView)itemView.findViewById(R.id.tv_vip);
            payView = (TextView)itemView.findViewById(R.id.tv_pay);
            fastCommandLayout = (RelativeLayout)itemView.findViewById(R.id.rl_fast_command);
            platformServiceLayout = (LinearLayout)itemView.findViewById(R.id.ll_platform_service);
        }
    }

    private Activity activity;

    private List<JobBean> jobs;

    public JobListAdapter(Activity activity, List<JobBean> jobs) {
        this.activity = activity;
        this.jobs = jobs;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(activity).inflate(R.layout.adapter_job_item, parent, false);
        return new JobViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder builds only JobViewHolder.
        JobViewHolder viewHolder = (JobViewHolder)holder;

        JobBean job = jobs.get(position);

        // The cached auth must be non-null here; whether it has a company auth decides between
        // company and personal publisher details.
        AuthBean auth = DataCache.getInstance().getAuth();

        CompanyAuthBean companyAuthBean = auth.getCompanyAuthBean();

        // A company auth supplies the logo, with the default avatar when the logo is null, and the
        // company name.
        if (companyAuthBean != null) {
            String logoPic = companyAuthBean.getLogoPic();
            if (logoPic != null) {
                Glide.with(activity).load(logoPic).into(viewHolder.companyLogoView);
            } else {
                viewHolder.companyLogoView.setImageResource(R.drawable.com_avatar_default);
            }

            String comName = companyAuthBean.getName();
            if (comName != null) {
                viewHolder.companyNameView.setText(comName);
            }
        } else {
            PersonAuthBean personAuthBean = auth.getPersonAuthBean();
            // Default label, used when there is no person auth or its name is null or empty.
            String personName = "个人发布者";
            if (personAuthBean != null) {
                if (personAuthBean.getName() != null && personAuthBean.getName().length() > 0) {
                    personName = personAuthBean.getName();
                }
            }
            viewHolder.companyNameView.setText(personName);

            // The personal branch takes its picture from the cached user's head icon and falls
            // back to the default avatar when it is null or empty.
            String headIcon = DataCache.getInstance().getUser().getHeadIcon();
            if (headIcon != null && headIcon.length() > 0) {
                Glide.with(activity).load(headIcon).into(viewHolder.companyLogoView);
            } else {
                viewHolder.companyLogoView.setImageResource(R.drawable.com_avatar_default);
            }
        }

        if (job.getTitle() != null) {
            viewHolder.titleView.setText(job.getTitle());
        }

        if (job.getWorkAddr() != null) {
            // The work address code is turned into a string by concatenation and then into an area
            // name by DataCache.
            viewHolder.addrView.setText(DataCache.getInstance().codeToAreaName(job.getWorkAddr() + ""));
        }

        if (job.getEducation() != null) {
            // findEducationByIndex must return an entry for the stored education value, since
            // getName() is called on the result directly.
            viewHolder.eduView.setText(DataCache.getInstance().findEducationByIndex(job.getEducation()).getName());
        }

        if (job.getYears() != null) {
            // The years value is used directly as an array index, so it must lie within
            // workExperienceRanges; 0 selects the first entry.
            viewHolder.expView.setText(JobConstants.workExperienceRanges[job.getYears()]);
        }

        Integer usePlatform = job.getUsePlatformSafeguardService();
        if (usePlatform != null) {
            // A value of 1 shows the recommend layout, any other non-null value hides it, and null
            // leaves its visibility as it is.
            viewHolder.recommendLayout.setVisibility(usePlatform.intValue() == 1 ? View.VISIBLE : View.GONE);
        }

        // The VIP badge comes from the cached VIP info rather than from the job, and getVipInfo()
        // must be non-null.
        Integer vipLevel = DataCache.getInstance().getVipInfo().getVipLevel();
        if (vipLevel != null) {
            // Levels 1 to 5 show the badge with the name from JobConstants.VipLevel, e.g. level 3
            // shows getName(3); a null level, 0 or anything above 5 hides it.
            if (vipLevel.intValue() >= 1 && vipLevel.intValue() <= 5) {
                viewHolder.vipView.setVisibility(View.VISIBLE);
                viewHolder.vipView.setText(JobConstants.VipLevel.getName(vipLevel.intValue()));
            } else {
                viewHolder.vipView.setVisibility(View.GONE);
            }
        } else {
            viewHolder.vipView.setVisibility(View.GONE);
        }

        // The fast-command area is hidden on every bind.
        viewHolder.fastCommandLayout.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        // Returns the list size, so an empty list gives 0 rows.
        return jobs.size() == 0 ? 0 : jobs.size();
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }
}
