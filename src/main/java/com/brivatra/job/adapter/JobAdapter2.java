/*
 * Binds a list of job summaries into RecyclerView rows showing the company logo, title, salary,
 * area, education, experience, up to three benefit tags and two promotion badges. Each bind first
 * resets what it may conditionally show, because RecyclerView reuses holders between jobs. The
 * first, second and salary content areas always open the detail screen through openJobDetail,
 * which packs the job's fields into name-value pairs for ActivityNavigator. The quick-recommend
 * strip depends on a comma-separated show string: type 1 makes the strip open a share-reward
 * dialog, and type 2 makes the third content area open the detail screen.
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
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.brivatra.job.R;
import com.brivatra.job.activity.JobItemDetailActivity;
import com.brivatra.job.activity.LoginActivity;
import com.brivatra.job.bean.JobSimpInfoBean;
import com.brivatra.job.navigation.ActivityNavigator;
import com.brivatra.job.constants.JobConstants;
import com.brivatra.job.cache.DataCache;
import com.brivatra.job.util.UiHelper;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 职位信息集合类
 */
public class JobAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used as the inflater and Glide context, and as the launcher for the detail, login and share
     * flows.
     */
    private Activity activity;
    /**
     * Stored as the reference passed in; getItemCount and onBindViewHolder read it directly, so
     * the owner's changes to this list show once rows are rebound.
     */
    private List<JobSimpInfoBean> jobs;

    public JobAdapter2(Activity activity, List<JobSimpInfoBean> jobs) {
        super();
        this.activity = activity;
        this.jobs = jobs;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row inflates the same layout because getItemViewType returns 0 for all positions;
        // attachToRoot is false because RecyclerView attaches the view itself.
        return new JobViewHolder(LayoutInflater.from(activity).inflate(R.layout.adapter_job_item, parent, false));
    }

    /**
     * Looks up each child view once when the row is created, so binding does no view lookups.
     */
    public class JobViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout jobItemLayout;
        private ImageView comIcon;          //公司LOGO
        private TextView titleText;         //职位标题
        private TextView comNameText;       //公司名称
        private TextView addrText;          //职位地址
        private TextView eduText;           //学历
        private TextView expText;           //工作年限
        private LinearLayout recommandLayout;
        private TextView vipText;           //VIP推荐
        private TextView payText;           //付费推荐
        private RelativeLayout fastCommandLayout;
        private TextView contactText;       //联系方式
        private TextView salaryText;        //薪水
        private TextView yuanText;          //元
        private TextView benefitText1;      //标签1
        private TextView benefitText2;      //标签2
        private TextView benefitText3;      //标签3
        private RelativeLayout content1Layout;
        private LinearLayout content2Layout;
        private RelativeLayout content3Layout;
        private RelativeLayout salaryLayout;
        private LinearLayout platformServiceLayout;          //平台保证金

        public JobViewHolder(View itemView) {
            super(itemView);
            jobItemLayout = (LinearLayout) itemView.findViewById(R.id.ll_job_item);
            comIcon = (ImageView) itemView.findViewById(R.id.iv_com_icon);
            titleText = (TextView) itemView.findViewById(R.id.tv_title);
            comNameText = (TextView) itemView.findViewById(R.id.tv_com_name);
            addrText = (TextView) itemView.findViewById(R.id.tv_addr);
            eduText = (TextView) itemView.findViewById(R.id.tv_edu);
            expText = (TextView) itemView.findViewById(R.id.tv_exp);
            recommandLayout = (LinearLayout) itemView.findViewById(R.id.ll_recommand);
            vipText = (TextView) itemView.findViewById(R.id.tv_vip);
            payText = (TextView) itemView.findViewById(R.id.tv_pay);
            fastCommandLayout = (RelativeLayout) itemView.findViewById(R.id.rl_fast_command);
            contactText = (TextView) itemView.findViewById(R.id.tv_contact);
            salaryText = (TextView) itemView.findViewById(R.id.tv_salary);
            yuanText = (TextView) itemView.findViewById(R.id.tv_yuan);
            benefitText1 = (TextView) itemView.findViewById(R.id.tv_benefit1);
            benefitText2 = (TextView) itemView.findViewById(R.id.tv_benefit2);
            benefitText3 = (TextView) itemView.findViewById(R.id.tv_benefit3);
            content1Layout = (RelativeLayout) itemView.findViewById(R.id.ll_content1);
            content2Layout = (LinearLayout) itemView.findViewById(R.id.ll_content2);
            content3Layout = (RelativeLayout) itemView.findViewById(R.id.ll_content3);
            salaryLayout = (RelativeLayout) itemView.findViewById(R.id.rl_salary);
            platformServiceLayout = (LinearLayout) itemView.findViewById(R.id.ll_platform_service);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only JobViewHolder instances.
        JobViewHolder jobViewHolder = (JobViewHolder)holder;

            final JobSimpInfoBean job = jobs.get(position);
            String comIcon = job.getComLogo();
            // A null logo falls back to the bundled default avatar; setting it explicitly also
            // replaces the image a recycled holder showed for an earlier job.
            if (comIcon != null) {
                Glide.with(activity).load(job.getComLogo()).into(jobViewHolder.comIcon);
            } else {
                jobViewHolder.comIcon.setImageResource(R.drawable.com_avatar_default);
            }
            if (job.getJobTitle() != null) {
                jobViewHolder.titleText.setText(job.getJobTitle());
            }

            jobViewHolder.salaryText.setText("");
            Integer salary = job.getSalary();
            if (salary != null) {
                // Types 1 and 2 fill salaryText the same way; any other type, or a null salary,
                // leaves the text set just above.
                int type = job.getType();
                if (type == 1) {
                    jobViewHolder.salaryText.setText(salary.toString());
                    jobViewHolder.yuanText.setText("");
                } else if (type == 2) {
                    jobViewHolder.salaryText.setText(salary.toString());
                    jobViewHolder.yuanText.setText("");
                }
            }
            if (job.getComName() != null) {
                jobViewHolder.comNameText.setText(job.getComName());
            }
            if (job.getWorkAddr() != null) {
                // The work address is a numeric area code; it is turned into a string and resolved
                // to an area name through DataCache.
                String workAddr = DataCache.getInstance().codeToAreaName(job.getWorkAddr() + "");
                jobViewHolder.addrText.setText(workAddr);
            }
            jobViewHolder.eduText.setText("");
            if (job.getEducation() != null) {
                // Education is an index into DataCache's education list, and the found entry's
                // name is shown.
                jobViewHolder.eduText.setText(DataCache.getInstance().findEducationByIndex(job.getEducation().intValue()).getName());
            }
            jobViewHolder.expText.setText("");
            if (job.getYears() != null) {
                // Years is used directly as an index into workExperienceRanges, so it must lie
                // within that array's bounds.
                jobViewHolder.expText.setText(JobConstants.workExperienceRanges[job.getYears()]);
            }
            // All three tag views are hidden first so a recycled row does not keep tags from
            // another job; only the tags present are shown again below.
            jobViewHolder.benefitText1.setVisibility(View.GONE);
            jobViewHolder.benefitText2.setVisibility(View.GONE);
            jobViewHolder.benefitText3.setVisibility(View.GONE);

            String benefitTags = job.getBenefitTags();
            if (benefitTags != null && benefitTags.length() > 0) {
                // Tags are comma-separated and only the first three are shown: "a,b,c,d" shows a,
                // b and c and drops d, while "a" shows only the first view.
                String[] split = benefitTags.split(",");
                for (int i = 0 ; i < split.length; i++) {
                    String benefitTag = split[i];
                    if (i == 0) {
                        jobViewHolder.benefitText1.setText(benefitTag);
                        jobViewHolder.benefitText1.setVisibility(View.VISIBLE);
                    } else if (i == 1) {
                        jobViewHolder.benefitText2.setText(benefitTag);
                        jobViewHolder.benefitText2.setVisibility(View.VISIBLE);
                    } else if (i == 2) {
                        jobViewHolder.benefitText3.setText(benefitTag);
                        jobViewHolder.benefitText3.setVisibility(View.VISIBLE);
                    }
                }
            }

            // Hidden by default, so a null flag or any value other than 1 keeps the strip hidden.
            jobViewHolder.fastCommandLayout.setVisibility(View.GONE);
            Integer useQuickRecommandService = job.getUseQuickRecommandService();
            if (useQuickRecommandService != null) {
                jobViewHolder.fastCommandLayout.setVisibility(useQuickRecommandService == 1 ? View.VISIBLE : View.GONE);
            }
            // Listeners are cleared on every bind; without this a reused row could keep a click
            // action that belongs to a different job.
            jobViewHolder.fastCommandLayout.setOnClickListener(null);
            jobViewHolder.fastCommandLayout.setClickable(false);
            jobViewHolder.content3Layout.setOnClickListener(null);
            // The show string is parsed only when the strip is visible.
            if (jobViewHolder.fastCommandLayout.getVisibility() == View.VISIBLE) {
                String payQuickRecommandServiceShow = job.getPayQuickRecommandServiceShow();

                if (payQuickRecommandServiceShow != null) {
                    // The first field is the type: for "1,50,20" type 1 puts the third field (20)
                    // into payText, and for "2,30" type 2 puts the second field (30) there. Type 1
                    // needs at least three fields, type 2 at least two, and the first field must
                    // parse as an integer.
                    String[] split = payQuickRecommandServiceShow.split(",");
                    int type = Integer.parseInt(split[0]);
                    if (type == 1) {
                        String moneyAmount = split[1];
                        String shareBalance = split[2];

                        jobViewHolder.contactText.setText("");
                        jobViewHolder.payText.setText(shareBalance + "" + "");

                        // In type 1 the strip itself becomes clickable and opens a share-reward
                        // dialog instead of the detail screen.
                        jobViewHolder.fastCommandLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                /**
                                 * 判断是否登录了
                                 */
                                UiHelper.createShareRewardDialog(activity, "", "", "去瓜分推荐现金", "", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The dialog action needs a logged-in user. Without one,
                                        // it starts LoginActivity for a result with request code
                                        // 100; otherwise it shares the job.
                                        if (DataCache.getInstance().getUser() == null) {
                                            ActivityNavigator.startActivityForResult(activity, LoginActivity.class, 100, new BasicNameValuePair[0]);
                                        } else {
                                            DataCache dataCache = DataCache.getInstance();
                                            // The share key is built from the job's type and id.
                                            // It is shared with the cached invite text through an
                                            // IWXAPI created by WXAPIFactory.
                                            String shareTitle = dataCache.buildShareKey(job.getType().toString(), job.getJid().toString());
                                            String shareTxt = dataCache.getInviteText();
                                            IWXAPI api = WXAPIFactory.createWXAPI(activity, "", true);

                                            dataCache.shareWebpage(api, shareTitle, shareTxt, DataCache.shareDesc);
                                        }
                                    }
                                });
                            }
                        });
                    } else if (type == 2) {
                        String moneyAmount = split[1];
                        jobViewHolder.payText.setText(moneyAmount + "" + "");

                        // In type 2 the third content area opens the detail screen, and the strip
                        // stays unclickable after the reset above.
                        jobViewHolder.content3Layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openJobDetail(job);
                            }
                        });
                    }
                }

            }

            // Shown when the flag is 1 and hidden for other values; a null flag leaves the
            // visibility as the holder last had it.
            Integer usePlatformSafeguardService = job.getUsePlatformSafeguardService();
            if (usePlatformSafeguardService != null) {
                jobViewHolder.recommandLayout.setVisibility(usePlatformSafeguardService == 1 ? View.VISIBLE : View.GONE);
            }

            // The three areas open the same detail screen; job is final, so each listener keeps
            // the job bound at this position.
            jobViewHolder.content1Layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openJobDetail(job);
                }
            });
            jobViewHolder.content2Layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openJobDetail(job);
                }
            });
            jobViewHolder.salaryLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openJobDetail(job);
                }
            });
    }

    @Override
    public int getItemViewType(int position) {
        // Only one view type exists, and onCreateViewHolder ignores viewType.
        return 0;
    }

    @Override
    public int getItemCount() {
        // Equals jobs.size() in every case.
        return jobs.size() == 0 ? 0 : jobs.size();
    }


    /**
     * Builds the extras for JobItemDetailActivity from the job and starts that activity through
     * ActivityNavigator.
     */
    private void openJobDetail(JobSimpInfoBean job) {
        // Id, type and title are turned into strings by concatenation, so a null value arrives as
        // the text "null".
        BasicNameValuePair jid = new BasicNameValuePair("", job.getJid() + "");
        BasicNameValuePair jobType = new BasicNameValuePair("type", job.getType() + "");
        BasicNameValuePair title = new BasicNameValuePair("title", job.getJobTitle() + "");
        BasicNameValuePair des = new BasicNameValuePair("des", "分享职位，佣金拿到手软");
        BasicNameValuePair contact = new BasicNameValuePair("contact", job.getJobContact());
        BasicNameValuePair contactNumber = new BasicNameValuePair("contactNumber", job.getJobContactNumber());
        String pay = null;
        Integer useQuickRecommandService = job.getUseQuickRecommandService();
        String payQuickRecommandServiceShow = job.getPayQuickRecommandServiceShow();
        // Repeats the parsing done while binding: "1,50,20" gives pay 20 and "2,30" gives pay 30.
        // When the service flag is not 1, or the string is null or empty, pay stays null.
        if (useQuickRecommandService != null && useQuickRecommandService == 1 && payQuickRecommandServiceShow != null && payQuickRecommandServiceShow.length() > 0) {
            String[] split = payQuickRecommandServiceShow.split(",");
            int type = Integer.parseInt(split[0]);
            if (type == 1) { //瓜分现金
                String moneyAmount = split[1];
                String shareBalance = split[2];

                pay =  shareBalance + "";
            } else if (type == 2) { //付费查看
                String moneyAmount = split[1];
                pay = moneyAmount + "";
            }
        }
        BasicNameValuePair payParam;
        // A pay extra is sent in both branches, so the detail screen always receives the key pay.
        if (pay != null && pay.length() > 0) {
            payParam = new BasicNameValuePair("pay", pay);
        } else {
            payParam = new BasicNameValuePair("pay", "");
        }

        ActivityNavigator.startActivity(activity, JobItemDetailActivity.class, new BasicNameValuePair[]{jid, jobType, title, des, contact, contactNumber, payParam});
    }
}
