/*
 * Binds a list of JobBean entries to job cards in a RecyclerView using a single row layout. Title,
 * address, education, experience and the safeguard badge come from each bean. Company logo,
 * company name and the VIP badge come from the DataCache singleton, so every row shows the same
 * company and VIP level. Coded values are turned into text through DataCache lookups (area,
 * education) and the JobConstants tables.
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
import com.brivatra.job.bean.CompanyAuthBean;
import com.brivatra.job.bean.JobBean;
import com.brivatra.job.cache.DataCache;
import com.brivatra.job.constants.JobConstants;

import java.util.List;

public class JobAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds the views of one job card, looked up once when the row is inflated.
     */
    public class JobViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout itemLayout;
        private ImageView companyIcon;
        private TextView titleView;
        private TextView companyNameView;
        private TextView addressView;
        private TextView eduView;
        private TextView expView;
        private LinearLayout recommendLayout;
        private RelativeLayout fastCommandLayout;
        private TextView vipView;
        private TextView payView;
        private LinearLayout platformServiceLayout;

        public JobViewHolder(View itemView) {
            super(itemView);

            itemLayout = (LinearLayout)itemView.findViewById(R.id.ll_job_item);
            companyIcon = (ImageView) itemView.findViewById(R.id.iv_com_icon);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            companyNameView = (TextView) itemView.findViewById(R.id.tv_com_name);
            addressView = (TextView) itemView.findViewById(R.id.tv_addr);
            eduView = (TextView) itemView.findViewById(R.id.tv_edu);
            expView = (TextView) itemView.findViewById(R.id.tv_exp);
            recommendLayout = (LinearLayout) itemView.findViewById(R.id.ll_recommand);
            vipView = (TextView) itemView.findViewById(R.id.tv_vip);
            payView = (TextView) itemView.findViewById(R.id.tv_pay);
            fastCommandLayout = (RelativeLayout)itemView.findViewById(R.id.rl_fast_command);
            platformServiceLayout = (LinearLayout)itemView.findViewById(R.id.ll_platform_service);
        }
    }
    private List<JobBean> jobs;
    private Activity activity;

    public JobAdapter(Activity activity, List<JobBean> jobs) {
            this.activity = activity;
            this.jobs = jobs;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new JobViewHolder(LayoutInflater.from(activity).inflate(R.layout.adapter_job_item, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder_, int position) {
            // get the current data
            JobViewHolder holder = (JobViewHolder)holder_;
            // position must lie within jobs, which is read each time a row is bound.
            JobBean bean = jobs.get(position);

            // get company info
            CompanyAuthBean companyAuthBean = DataCache.getInstance().getAuth().getCompanyAuthBean();
            if (companyAuthBean != null) {
                // get company icon
                String logoPic = companyAuthBean.getLogoPic();
                if (logoPic != null) {
                    // Glide loads the logo URL in the background and ties the request to the
                    // activity's lifecycle.
                    Glide.with(activity).load(logoPic).into(holder.companyIcon);
                } else {
                    holder.companyIcon.setImageResource(R.drawable.com_avatar_default);
                }

                // get title
                if (bean.getTitle() != null) {
                    holder.titleView.setText(bean.getTitle());
                }

                // get company name
                String companyName = companyAuthBean.getName();
                if (companyName != null) {
                    holder.companyNameView.setText(companyName);
                }
            }

            // get address
            if (bean.getWorkAddr() != null) {
                // Prefixing with "" turns the numeric work address code into the string key that
                // codeToAreaName expects.
                holder.addressView.setText(DataCache.getInstance().codeToAreaName("" + bean.getWorkAddr()));
            }

            // get education info
            if (bean.getEducation() != null) {
                // The education value is an index, and getName() is called on the lookup result
                // directly, so an unknown index fails here.
                holder.eduView.setText(DataCache.getInstance().findEducationByIndex(bean.getEducation()).getName());
            }

            // get working experience
            if (bean.getYears() != null) {
                // years is an index into workExperienceRanges: years 0 shows ranges[0], so it must
                // be below the array's length.
                int index = bean.getYears();
                String[] ranges = JobConstants.workExperienceRanges;
                holder.expView.setText(ranges[index]);
            }

            // get recommend
            Integer recommended = bean.getUsePlatformSafeguardService();
            if(recommended != null) {
                // Only the value 1 shows the badge; a null value leaves the recycled view's
                // visibility as it was.
                holder.recommendLayout.setVisibility(recommended == 1 ? View.VISIBLE : View.GONE);
            }

            // set vip level
            Integer vipLevel = DataCache.getInstance().getVipInfo().getVipLevel();
            if (vipLevel != null) {
                // Levels 1 to 5 show their name, for example 3 shows VipLevel.getName(3); 0, 6 or
                // null hide the badge.
                if ((vipLevel >= 1) && (vipLevel <= 5)) {
                    holder.vipView.setVisibility(View.VISIBLE);
                    holder.vipView.setText(JobConstants.VipLevel.getName(vipLevel));
                } else {
                    holder.vipView.setVisibility(View.GONE);
                }
            } else {
                holder.vipView.setVisibility(View.GONE);
            }

            // The fast-command block is hidden on every row.
            holder.fastCommandLayout.setVisibility(View.GONE);
        }

        @Override
        public int getItemCount() {
            // Both branches yield jobs.size(), so the list must not be null.
            return jobs.size() == 0 ? 0 : jobs.size();
        }

        @Override
        public int getItemViewType(int position) {
                // Every row uses the same view type.
                return 0;
        }
    }
