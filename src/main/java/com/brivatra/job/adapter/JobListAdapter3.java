/*
 * Fills a list with job summary rows, one per entity, on top of BaseListAdapter. setData replaces
 * the whole data set and then takes one of two paths: it switches to a single empty-state row
 * sized from the lone entity, or it pads lists shorter than five with blank entities that getView
 * collapses. getView reuses a holder kept in the row's tag. For every row it resets text,
 * visibility and click listeners before filling them from the job, so recycled rows keep nothing
 * from the job they showed before. Several regions of a row open the job detail screen through
 * openJobDetail, which packs job fields and a pay amount into name-value pairs.
 */
package com.brivatra.job.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.sunfusheng.StickyHeaderListView.adapter.BaseListAdapter;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.brivatra.job.R;
import com.brivatra.job.activity.JobItemDetailActivity;
import com.brivatra.job.activity.LoginActivity;
import com.brivatra.job.bean.JobSimpInfoBean;
import com.brivatra.job.bean.JobSimpInfoEntity;
import com.brivatra.job.cache.DataCache;
import com.brivatra.job.navigation.ActivityNavigator;
import com.brivatra.job.constants.JobConstants;
import com.brivatra.job.util.UiHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class JobListAdapter3 extends BaseListAdapter<JobSimpInfoEntity> {
    protected Activity activity;
    /**
     * Set by setData only when the list is a single entity flagged as no-data. While it is true,
     * every getView call draws the empty-state layout instead of a job row.
     */
    private boolean noData;
    /**
     * Height taken from that lone no-data entity and used as the layout height of the empty-state
     * row.
     */
    private int noDataHeight;

    /**
     * Holds the child views of one inflated job row, looked up once and stored as the row's tag so
     * later binds skip findViewById.
     */
    public class JobItemViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout jobItemLayout;
        private ImageView comIcon;
        private TextView titleText;
        private TextView comNameText;
        private TextView addrText;
        private TextView eduText;
        private TextView expText;
        private LinearLayout recommendLayout;
        private TextView vipText;
        private TextView setTopText;
        private TextView payText;
        private RelativeLayout fastCommandLayout;
        private TextView contactText;
        private TextView salaryText;
        private TextView yuanText;
        private TextView benefit1Text;
        private TextView benefit2Text;
        private TextView benefit3Text;
        private RelativeLayout content1Layout;
        private LinearLayout content2Layout;
        private RelativeLayout content3Layout;
        private RelativeLayout salaryLayout;
        private LinearLayout platformServiceLayout;

        public JobItemViewHolder(View rowView) {
            super(rowView);
            jobItemLayout = (LinearLayout) rowView.findViewById(R.id.ll_job_item);
            comIcon = (ImageView) rowView.findViewById(R.id.iv_com_icon);
            titleText = (TextView) rowView.findViewById(R.id.tv_title);
            comNameText = (TextView) rowView.findViewById(R.id.tv_com_name);
            addrText = (TextView) rowView.findViewById(R.id.tv_addr);
            eduText = (TextView) rowView.findViewById(R.id.tv_edu);
            expText = (TextView) rowView.findViewById(R.id.tv_exp);
            recommendLayout = (LinearLayout) rowView.findViewById(R.id.ll_recommand);
            vipText = (TextView) rowView.findViewById(R.id.tv_vip);
            setTopText = (TextView) rowView.findViewById(R.id.tv_ifsettop);
            payText = (TextView) rowView.findViewById(R.id.tv_pay);
            fastCommandLayout = (RelativeLayout) rowView.findViewById(R.id.rl_fast_command);
            contactText = (TextView) rowView.findViewById(R.id.tv_contact);
            salaryText = (TextView) rowView.findViewById(R.id.tv_salary);
            yuanText = (TextView) rowView.findViewById(R.id.tv_yuan);
            benefit1Text = (TextView) rowView.findViewById(R.id.tv_benefit1);
            benefit2Text = (TextView) rowView.findViewById(R.id.tv_benefit2);
            benefit3Text = (TextView) rowView.findViewById(R.id.tv_benefit3);
            content1Layout = (RelativeLayout) rowView.findViewById(R.id.ll_content1);
            content2Layout = (LinearLayout) rowView.findViewById(R.id.ll_content2);
            content3Layout = (RelativeLayout) rowView.findViewById(R.id.ll_content3);
            salaryLayout = (RelativeLayout) rowView.findViewById(R.id.rl_salary);
            platformServiceLayout = (LinearLayout) rowView.findViewById(R.id.ll_platform_service);
        }
    }


    /**
     * The activity is kept for click handlers, which use it to start screens and show the share
     * dialog.
     */
    public JobListAdapter3(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * Replaces the items instead of appending to them. datas must not be null because its size is
     * read. For example, three jobs get two placeholders, giving five rows, and an empty list gets
     * five placeholders.
     */
    public void setData(List<JobSimpInfoEntity> datas) {
        super.clearAll();
        super.addAll(datas);
        // Cleared on every call so an earlier empty state does not stay on once real data arrives.
        noData = false;
        // The lone no-data entity stays in the list, so the adapter reports one item and getView
        // draws one empty-state row.
        if (datas.size() == 1 && datas.get(0).isNoData()) {
            noData = datas.get(0).isNoData();
            noDataHeight = datas.get(0).getHeight();
        } else if (datas.size() < 5) {
            // 不足5条时用空项补齐
            super.addAll(createPlaceholders(5 - datas.size()));
        }
        // Called once after the clear, the add and any padding, so the list redraws from the final
        // contents.
        notifyDataSetChanged();
    }

    /**
     * Placeholders are default entities with no job title, and getView tests for exactly that to
     * hide them. A count of zero or less gives an empty list.
     */
    public List<JobSimpInfoEntity> createPlaceholders(int num) {
        List<JobSimpInfoEntity> list = new ArrayList<JobSimpInfoEntity>();
        if (num <= 0) {
            return list;
        }
        for (int i = 0; i < num; i++) {
            list.add(new JobSimpInfoEntity());
        }

        return list;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // In empty-state mode convertView is ignored and a new empty-state view is inflated for
        // each call.
        if (noData) {
            convertView = inflater.inflate(R.layout.item_no_data_layout, null);

            // AbsListView params are used because the view becomes a list row: width fills the
            // list, and height is the stored noDataHeight.
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, noDataHeight);
            RelativeLayout rl_root_view = ButterKnife.findById(convertView, R.id.rl_root_view);
            rl_root_view.setLayoutParams(params);

            return convertView;
        }
        JobItemViewHolder viewHolder = null;
        // Only a LinearLayout convertView is reused through its tag. Any other recycled view is
        // replaced by a newly inflated job row with a new holder.
        if (convertView != null && convertView instanceof LinearLayout) {
            viewHolder = (JobItemViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.adapter_job_item, null);
            viewHolder = new JobItemViewHolder(convertView);
            convertView.setTag(viewHolder);
        }

        JobSimpInfoEntity entity = getItem(position);
        // Shown again first because this recycled row may have been hidden earlier as a
        // placeholder.
        viewHolder.jobItemLayout.setVisibility(View.VISIBLE);
        // Any entity with a null or empty title, including every padding entry, is shown as a
        // hidden row.
        if (TextUtils.isEmpty(entity.getJobTitle())) {
            // 空白占位项
            viewHolder.jobItemLayout.setVisibility(View.GONE);
            return convertView;
        }
        // Titled items must be JobSimpInfoBean instances; this cast throws ClassCastException for
        // any other subtype.
        final JobSimpInfoBean jobBean = (JobSimpInfoBean) (getData().get(position));
        String comLogoUrl = jobBean.getComLogo();
        // A logo is loaded only for URLs longer than one character. Otherwise the default avatar
        // is set explicitly so the row does not keep the previous company's logo.
        if (comLogoUrl != null && comLogoUrl.length() > 1) {
            Glide.with(context).load(jobBean.getComLogo())
                    .into(viewHolder.comIcon);
        } else {
            viewHolder.comIcon.setImageResource(R.drawable.com_avatar_default);
        }

        if (jobBean.getJobTitle() != null)
            viewHolder.titleText.setText(jobBean.getJobTitle());

        // Cleared first so a job with no salary shows an empty field instead of the value left by
        // the recycled row.
        viewHolder.salaryText.setText("");
        Integer salary = jobBean.getSalary();
        if (salary != null) {
            int type = jobBean.getType();
            if (type == 1) {
                viewHolder.salaryText.setText(salary.toString());
                viewHolder.yuanText.setText("");
            } else if (type == 2) {
                viewHolder.salaryText.setText(salary.toString());
                viewHolder.yuanText.setText("");
            }
        }

        String comName = jobBean.getComName();
        if (comName != null && comName.length() > 0) {
            viewHolder.comNameText.setText(jobBean.getComName());
        }

        // The numeric area code is turned into a string and mapped to an area name through
        // DataCache.
        if (jobBean.getWorkAddr() != null)
            viewHolder.addrText.setText(DataCache.getInstance().codeToAreaName(jobBean.getWorkAddr() + ""));

        // Cleared so a job with no education level shows nothing. Otherwise the level index is
        // looked up in DataCache and its name is shown.
        viewHolder.eduText.setText("");
        if (jobBean.getEducation() != null) {
            String educationName = DataCache.getInstance().findEducationByIndex(jobBean
                    .getEducation()).getName();
            viewHolder.eduText.setText(educationName);
        }

        viewHolder.expText.setText("");
        // The years value is used directly as an index into workExperienceRanges, so it must fall
        // within that array.
        if (jobBean.getYears() != null)
            viewHolder.expText.setText(JobConstants.workExperienceRanges[jobBean.getYears()]);

        // All three tags are hidden first. The comma-separated list then fills them in order, and
        // anything after the third tag is dropped. For example, "a,b" shows two tags and the third
        // stays hidden.
        viewHolder.benefit1Text.setVisibility(View.GONE);
        viewHolder.benefit2Text.setVisibility(View.GONE);
        viewHolder.benefit3Text.setVisibility(View.GONE);
        String benefitTags = jobBean.getBenefitTags();
        if (benefitTags != null && benefitTags.length() > 0) {
            String[] tags = benefitTags.split(",");
            for (int i = 0; i < tags.length; i++) {
                String tag = tags[i];
                if (i == 0) {
                    viewHolder.benefit1Text.setText(tag);
                    viewHolder.benefit1Text.setVisibility(View.VISIBLE);
                } else if (i == 1) {
                    viewHolder.benefit2Text.setText(tag);
                    viewHolder.benefit2Text.setVisibility(View.VISIBLE);
                } else if (i == 2) {
                    viewHolder.benefit3Text.setText(tag);
                    viewHolder.benefit3Text.setVisibility(View.VISIBLE);
                }
            }
        }

        // Hidden by default, and shown only when the quick-recommend flag is exactly 1.
        viewHolder.fastCommandLayout.setVisibility(View.GONE);
        Integer useQuickRecommandService = jobBean.getUseQuickRecommandService();
        if (useQuickRecommandService != null)
            viewHolder.fastCommandLayout.setVisibility(useQuickRecommandService == 1 ? View
                    .VISIBLE : View.GONE);

        // Listeners from the last bind are removed. content3Layout gets a new one only in the type
        // 2 case, and the banner only in the type 1 case.
        viewHolder.fastCommandLayout.setOnClickListener(null);
        viewHolder.fastCommandLayout.setClickable(false);
        viewHolder.content3Layout.setOnClickListener(null);
        if (viewHolder.fastCommandLayout.getVisibility() == View.VISIBLE) {
            String payQuickRecommandServiceShow = jobBean.getPayQuickRecommandServiceShow();
            if (payQuickRecommandServiceShow != null) {
                // 逗号分隔：首项为类型，其后为金额
                String[] splits = payQuickRecommandServiceShow.split(",");
                int type = Integer.parseInt(splits[0]);
                if (type == 1) {
                    String monthPrice = splits[1];
                    String amoutText = splits[2];
                    viewHolder.contactText.setText("");
                    viewHolder.payText.setText(amoutText + "");
                    // Type 1 makes the banner itself tappable. A tap opens a share-reward dialog,
                    // and its button handler decides between logging in and sharing.
                    viewHolder.fastCommandLayout.setBackgroundResource(R.color.blue);

                    viewHolder.fastCommandLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UiHelper.createShareRewardDialog(activity, "", "", "去瓜分推荐现金", "",
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // With no user cached, the login screen is started
                                            // with request code 100. Otherwise the share runs.
                                            if (DataCache.getInstance().getUser() == null) {
                                                ActivityNavigator.startActivityForResult(activity, LoginActivity
                                                        .class, 100);
                                            } else {
                                                DataCache dataCache = DataCache.getInstance();
                                                // The share key is built from the job's type and id.
                                                // Both must be non-null because toString is called
                                                // on them.
                                                String shareKey = dataCache.buildShareKey(
                                                        jobBean.getType().toString(), jobBean
                                                                .getJid().toString());
                                                String jobTitle = dataCache.getInviteText();
                                                final IWXAPI api = WXAPIFactory
                                                        .createWXAPI(activity, "", true);
                                                // Shares a web page through the WeChat SDK, using
                                                // the key, the invite text from DataCache and the
                                                // shared description.
                                                dataCache.shareWebpage(api, shareKey, jobTitle,
                                                        DataCache.shareDesc);
                                            }
                                        }
                                    });
                        }
                    });
                } else if (type == 2) {
                    String amoutText = splits[1];
                    viewHolder.contactText.setText("");
                    // Type 2 leaves the banner without a click handler. Instead, a tap on
                    // content3Layout opens the job detail.
                    viewHolder.fastCommandLayout.setBackgroundResource(R.color.home_1);
                    viewHolder.payText.setText(amoutText + "");

                    viewHolder.content3Layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openJobDetail(jobBean);
                        }
                    });
                }
            }
        }

        // The safeguard badge is shown when the flag is 1 and hidden for any other non-null value.
        Integer usePlatformSafeguardService = jobBean.getUsePlatformSafeguardService();
        if (usePlatformSafeguardService != null) {
            viewHolder.recommendLayout.setVisibility(usePlatformSafeguardService == 1 ? View
                    .VISIBLE : View.GONE);
        }

        // The VIP badge appears only for levels 1 through 5, named through JobConstants.VipLevel.
        // A null or out-of-range level hides it.
        Integer vipLevel = jobBean.getVipLevel();
        if (vipLevel != null) {
            if (vipLevel >= 1 && vipLevel <= 5) {
                viewHolder.vipText.setVisibility(View.VISIBLE);
                viewHolder.vipText.setText(JobConstants.VipLevel.getName(vipLevel));
            } else {
                viewHolder.vipText.setVisibility(View.GONE);
            }
        } else
            viewHolder.vipText.setVisibility(View.GONE);

        // The pinned badge shows only when the flag is exactly 1, and a null flag hides it.
        Integer ifSetTop = jobBean.getIfSetTop();
        if (ifSetTop != null && ifSetTop == 1) {
            viewHolder.setTopText.setVisibility(View.VISIBLE);
        } else {
            viewHolder.setTopText.setVisibility(View.GONE);
        }

        // These three regions all open the same detail screen. They are given new listeners on
        // every bind so each captures the jobBean of this row and not of the recycled one.
        viewHolder.content1Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openJobDetail(jobBean);
            }
        });

        viewHolder.content2Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openJobDetail(jobBean);
            }
        });

        viewHolder.salaryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openJobDetail(jobBean);
            }
        });
        return convertView;
    }

    /**
     * Parses the pay amount the same way getView does, but only when the quick-recommend flag is 1
     * and the service string is non-empty. For example, "2,45" gives pay "45", and a flag of 0
     * gives an empty pay.
     */
    private void openJobDetail(JobSimpInfoBean jobBean) {
        NameValuePair jid = new BasicNameValuePair("", jobBean.getJid() + "");
        NameValuePair type = new BasicNameValuePair("type", jobBean.getType() + "");
        NameValuePair title = new BasicNameValuePair("title", jobBean.getJobTitle() + "");
        NameValuePair shareText = new BasicNameValuePair("des", "分享职位，佣金拿到手软");
        NameValuePair contact = new BasicNameValuePair("contact", jobBean.getJobContact());
        NameValuePair contactNumber = new BasicNameValuePair("contactNumber", jobBean
                .getJobContactNumber());
        Integer useQuickRecommandService = jobBean.getUseQuickRecommandService();
        String payQuickRecommandServiceShow = jobBean.getPayQuickRecommandServiceShow();
        String payAmount = null;
        if (useQuickRecommandService != null && useQuickRecommandService.intValue() == 1
                && payQuickRecommandServiceShow != null && payQuickRecommandServiceShow.length() >
                0) {
            String[] splits = payQuickRecommandServiceShow.split(",");
            int payType = Integer.parseInt(splits[0]);
            if (payType == 1) {
                String mPrice = splits[1];
                payAmount = splits[2] + "";
            } else if (payType == 2) {
                payAmount = splits[1] + "";
            }
        }
        NameValuePair pay = null;
        // A missing or empty amount is always passed as an empty string, so the detail screen
        // always receives a pay entry.
        if (payAmount == null || payAmount.length() <= 0) {
            pay = new BasicNameValuePair("pay", "");
        } else {
            pay = new BasicNameValuePair("pay", payAmount);
        }
        // Each pair is cast to BasicNameValuePair because the navigator takes that type. The casts
        // hold because every pair above is built as one.
        ActivityNavigator.startActivity(activity, JobItemDetailActivity.class, (BasicNameValuePair) jid, (BasicNameValuePair) type, (BasicNameValuePair) title, (BasicNameValuePair) shareText, (BasicNameValuePair) contact, (BasicNameValuePair) contactNumber, (BasicNameValuePair) pay);
    }

}
