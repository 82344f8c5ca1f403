/*
 * Binds a company's posted jobs into list rows and wires each row's buttons. Each row shows the
 * title and three counts. Tapping a count area opens CompanyJobResumeActivity with the job's jid,
 * type and a status of 1, 2 or 3, and the edit button fetches the full job through JobApi and
 * opens the matching editor. The refresh and set-top buttons run a gated request: they check the
 * cached user's account type, then the cached VIP info's level and remaining count. A successful
 * request writes the VIP info returned by the server back into DataCache.
 */
package com.brivatra.job.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.brivatra.job.R;
import com.brivatra.job.activity.CompanyJobMgrActivity;
import com.brivatra.job.activity.CompanyJobResumeActivity;
import com.brivatra.job.activity.FullTimeEditActivity;
import com.brivatra.job.activity.PartTimeEditActivity;
import com.brivatra.job.activity.VipActivity;
import com.brivatra.job.api.JobApi;
import com.brivatra.job.bean.ReleaseJobSimpBean;
import com.brivatra.job.bean.VipInfoBean;
import com.brivatra.job.cache.DataCache;
import com.brivatra.job.navigation.ActivityNavigator;
import com.brivatra.job.navigation.ToastUtil;
import com.brivatra.job.constants.JobConstants;
import com.brivatra.job.util.UiHelper;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class CompanyJobReleaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds the row's views, looked up once when the row is inflated so binding does not search
     * the layout again.
     */
    public class ReleaseJobViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;

        private TextView editView;

        private TextView applyNumView; //投简历

        private TextView interviewNumView; //面试

        private TextView postNumView; //上岗

        private RelativeLayout applyLayout;

        private RelativeLayout interviewLayout;

        private RelativeLayout postLayout;

        private TextView refreshView; //刷新

        private TextView setTopView; //置顶

        private TextView shareView; //分享

        public ReleaseJobViewHolder(View itemView) {
            super(itemView);

            titleView = (TextView)itemView.findViewById(R.id.tv_title);
            editView = (TextView)itemView.findViewById(R.id.tv_edit);

            applyNumView = (TextView)itemView.findViewById(R.id.tv_apply_num);
            interviewNumView = (TextView)itemView.findViewById(R.id.tv_interview_num);
            postNumView = (TextView)itemView.findViewById(R.id.tv_post_num);

            applyLayout = (RelativeLayout)itemView.findViewById(R.id.rl_apply);
            interviewLayout = (RelativeLayout)itemView.findViewById(R.id.rl_interview);
            postLayout = (RelativeLayout)itemView.findViewById(R.id.rl_post);

            refreshView = (TextView)itemView.findViewById(R.id.tv_fresh);
            setTopView = (TextView)itemView.findViewById(R.id.tv_setTop);
            shareView = (TextView)itemView.findViewById(R.id.tv_share);
        }
    }

    private Activity activity;

    private IWXAPI wxApi;

    /**
     * Receives the result toasts and is the context for the account-type toasts and for opening
     * VipActivity; activity, by contrast, inflates rows, shows the dialogs and launches the other
     * screens.
     */
    private CompanyJobMgrActivity jobMgrActivity = null;

    /**
     * The DataCache singleton, read for the current user and replaced by a fresh getInstance() in
     * the success callbacks of refresh and set-top.
     */
    private DataCache dataManager;

    /**
     * Shared by refreshJob and setTopJob: reloaded from the cache at the start of each call and
     * overwritten by the server's copy in their success callbacks.
     */
    private VipInfoBean vipInfo;

    /**
     * The caller's list, held by reference; getItemCount and onBindViewHolder read it directly, so
     * they see whatever it holds at that moment.
     */
    private List<ReleaseJobSimpBean> jobs;

    public CompanyJobReleaseAdapter(Activity activity, List<ReleaseJobSimpBean> jobs, CompanyJobMgrActivity jobMgrActivity) {
        this.activity = activity;
        this.jobs = jobs;
        this.wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", true);
        this.jobMgrActivity = jobMgrActivity;
        dataManager = DataCache.getInstance();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(activity).inflate(R.layout.adapter_com_job_release_item, parent, false);
        return new ReleaseJobViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates nothing but ReleaseJobViewHolder.
        ReleaseJobViewHolder viewHolder = (ReleaseJobViewHolder)holder;

        // Final so the click listeners below can capture this row's job.
        final ReleaseJobSimpBean job = jobs.get(position);

        // Cleared first so a recycled row never keeps the previous job's title when this job's
        // title is null; the three counts below follow the same clear-then-set pattern.
        viewHolder.titleView.setText("");
        if (job.getTitle() != null) {
            viewHolder.titleView.setText(job.getTitle());
        }

        viewHolder.applyNumView.setText("");
        Integer applyCount = job.getBaoming();
        if (applyCount != null) {
            viewHolder.applyNumView.setText(applyCount.toString());
        }
        // Each count area opens the resume list for this job with a different status value: 1 for
        // this area, 2 for the interview area and 3 for the post area.
        viewHolder.applyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getJid() and getType() are converted with toString(), so both must be non-null
                // when the area is tapped.
                BasicNameValuePair param1 = new BasicNameValuePair("jid", job.getJid().toString());
                BasicNameValuePair param2 = new BasicNameValuePair("type", job.getType().toString());
                BasicNameValuePair param3 = new BasicNameValuePair("status", "1");
                ActivityNavigator.startActivity(activity, CompanyJobResumeActivity.class, new BasicNameValuePair[]{param1, param2, param3});
            }
        });

        viewHolder.interviewNumView.setText("");
        Integer interviewCount = job.getMianshi();

        if (interviewCount != null) {
            viewHolder.interviewNumView.setText(interviewCount.toString());
        }
        viewHolder.interviewLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BasicNameValuePair param1 = new BasicNameValuePair("jid", job.getJid().toString());
                BasicNameValuePair param2 = new BasicNameValuePair("type", job.getType().toString());
                BasicNameValuePair param3 = new BasicNameValuePair("status", "2");
                ActivityNavigator.startActivity(activity, CompanyJobResumeActivity.class, new BasicNameValuePair[]{param1, param2, param3});
            }
        });

        viewHolder.postNumView.setText("");
        Integer postCount = job.getShanggang();

        if (postCount != null) {
            viewHolder.postNumView.setText(postCount.toString());
        }

        viewHolder.postLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BasicNameValuePair param1 = new BasicNameValuePair("jid", job.getJid().toString());
                BasicNameValuePair param2 = new BasicNameValuePair("type", job.getType().toString());
                BasicNameValuePair param3 = new BasicNameValuePair("status", "3");
                ActivityNavigator.startActivity(activity, CompanyJobResumeActivity.class, new BasicNameValuePair[]{param1, param2, param3});
            }
        });

        // The jid is passed as a string and the type as an int; openEditJob picks the editor from
        // the type.
        viewHolder.editView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openEditJob(job.getJid().toString(), job.getType().intValue());
            }
        });

        viewHolder.refreshView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a user whose utype equals the company account index may refresh; any other
                // user gets a toast and no request is sent.
                if (dataManager.getUser().getUtype() == JobConstants.AccountType.UTYPE_COM.getIndex()) {
                    // The type becomes a string by concatenation, e.g. 2 becomes "2".
                    refreshJob(job.getJid().toString(), "" + job.getType());
                } else {
                    ToastUtil.showToast(jobMgrActivity, "企业账号才可以使用刷新服务");
                }
            }
        });

        viewHolder.setTopView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same account-type gate as refresh, leading to setTopJob.
                if (dataManager.getUser().getUtype() == JobConstants.AccountType.UTYPE_COM.getIndex()) {
                    setTopJob(job.getJid().toString(), "" + job.getType());
                } else {
                    ToastUtil.showToast(jobMgrActivity, "企业账号才可以使用置顶服务");
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns the list size, so an empty list gives 0 rows.
        return jobs.size() == 0 ? 0 : jobs.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same layout, so a single view type is enough.
        return 0;
    }

    /**
     * Fetches the stored job from the server and opens its editor in update mode; type 1 selects
     * the full-time API and editor, and any other value selects the part-time ones.
     */
    private void openEditJob(String jid, int jobType) {
        if (jobType == 1) {
            JobApi.create().getFullTimeJob(jid, new JobApi.ResultCallback() {
                @Override
                public void onSuccess2(final JSONObject result) {
                    // The editor is started inside runOnUiThread, so the navigation runs on the
                    // activity's UI thread whichever thread delivers the result.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The job object sits two levels down, under fulltimeJobInfoBean and
                            // then fulltimeJobBean; the editor receives its JSON text under "job"
                            // together with action "update".
                            JSONObject job = result.optJSONObject("fulltimeJobInfoBean").optJSONObject("fulltimeJobBean");
                            BasicNameValuePair action = new BasicNameValuePair("action", "update");
                            BasicNameValuePair jobJson = new BasicNameValuePair("job", job.toString());
                            ActivityNavigator.startActivity(activity, FullTimeEditActivity.class, new BasicNameValuePair[]{action, jobJson});
                        }
                    });
                }

                // The failure and exception callbacks do nothing, so a failed fetch opens no
                // editor and shows no message.
                @Override
                public void onFailure2(String errMsg) {

                }

                @Override
                public void onException(Throwable t) {

                }
            });
        } else {
            JobApi.create().getPartTimeJob(jid, new JobApi.ResultCallback() {
                @Override
                public void onSuccess2(final JSONObject result) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Same nesting as the full-time branch, under parttimeJobInfoBean and
                            // then parttimeJobBean.
                            JSONObject job = result.optJSONObject("parttimeJobInfoBean").optJSONObject("parttimeJobBean");
                            BasicNameValuePair action = new BasicNameValuePair("action", "update");
                            BasicNameValuePair jobJson = new BasicNameValuePair("job", job.toString());
                            ActivityNavigator.startActivity(activity, PartTimeEditActivity.class, new BasicNameValuePair[]{action, jobJson});
                        }
                    });
                }

                @Override
                public void onFailure2(String errMsg) {

                }

                @Override
                public void onException(Throwable t) {

                }
            });
        }
    }

    /**
     * Refreshes a job when the cached VIP info allows it. Missing VIP info, or a level of zero or
     * below, shows a dialog leading to VipActivity, and a known remaining count of zero or below
     * shows a toast. Otherwise refreshVipJob is called.
     */
    private void refreshJob(String jid, String type) {
        vipInfo = DataCache.getInstance().getVipInfo();

        if (vipInfo != null) {
            // A null level counts as 0, which the next check treats as not VIP.
            int vipLevel = vipInfo.getVipLevel() != null ? vipInfo.getVipLevel().intValue() : 0;
            if (vipLevel <= 0) {
                UiHelper.createAlertDialog(activity, "提示", "开通VIP会员，可立享刷新权限", "确定", "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityNavigator.startActivity(jobMgrActivity, VipActivity.class);
                    }
                });
                return;
            }

            String refreshCount = vipInfo.getService6();

            // Worked cases for the value from getService6: "3" gives 3 and the request goes ahead;
            // "0" gives 0 and the toast below stops it; "" also gives 0 and stops it; null gives 0
            // but passes the check below. A non-numeric string makes Integer.parseInt throw
            // NumberFormatException.
            int count = refreshCount != null && refreshCount.length() > 0 ? Integer.parseInt(refreshCount) : 0;

            // an unknown (null) count does not block the request
            if (refreshCount != null && count <= 0) {
                jobMgrActivity.showToast(Toast.LENGTH_LONG, "刷新次数已经用完");
                return;
            }

            // The server's reply carries updated VIP info, which onSuccess2 reads.
            JobApi.create().refreshVipJob(jid, type, new JobApi.ResultCallback() {
                @Override
                public void onSuccess2(JSONObject result) {
                    // The org.json result is re-parsed with fastjson so vipInfoBean can be bound
                    // straight to VipInfoBean.
                    com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(result.toString());
                    vipInfo = JSON.parseObject(jsonObject.get("vipInfoBean").toString(), VipInfoBean.class);

                    if (vipInfo != null) {
                        // The returned VIP info replaces the cached copy in memory and is saved
                        // through saveVip, so the next gate check reads the server's count.
                        dataManager = DataCache.getInstance();
                        dataManager.setVipInfo(vipInfo);
                        dataManager.saveVip(vipInfo.toString());
                    }
                    // The toast reports getService6 of the info just returned by the server, not
                    // of the copy checked before the request.
                    jobMgrActivity.showToast(Toast.LENGTH_LONG, "刷新该职位成功,剩余刷新次数（" + vipInfo.getService6() + "）次！");
                }

                // Server errors and exceptions are shown as long toasts, and the cached VIP info
                // is left unchanged.
                @Override
                public void onFailure2(String errMsg) {
                    jobMgrActivity.showToast(Toast.LENGTH_LONG, errMsg);
                }

                @Override
                public void onException(Throwable t) {
                    jobMgrActivity.showToast(Toast.LENGTH_LONG, t.toString());
                }
            });
        } else {
            // No cached VIP info at all is handled like a non-VIP account.
            UiHelper.createAlertDialog(activity, "提示", "开通VIP会员，可立享刷新权限", "确定", "取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityNavigator.startActivity(jobMgrActivity, VipActivity.class);
                }
            });
        }
    }

    /**
     * Mirrors refreshJob for pinning a job: the same VIP-level gate, a count read from
     * getService7, and a request sent to topVipJob.
     */
    private void setTopJob(String jid, String type) {
        vipInfo = DataCache.getInstance().getVipInfo();

        if (vipInfo != null) {
            int vipLevel = vipInfo.getVipLevel() != null ? vipInfo.getVipLevel().intValue() : 0;
            if (vipLevel <= 0) {
                UiHelper.createAlertDialog(activity, "提示", "开通VIP会员，可立享置顶权限", "确定", "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityNavigator.startActivity(jobMgrActivity, VipActivity.class);
                    }
                });
                return;
            }

            String topCount = vipInfo.getService7();

            // Parsed like the refresh count: null passes, while "" or "0" blocks; "1" allows the
            // request.
            int count = topCount != null && topCount.length() > 0 ? Integer.parseInt(topCount) : 0;

            // an unknown (null) count does not block the request
            if (topCount != null && count <= 0) {
                jobMgrActivity.showToast(Toast.LENGTH_LONG, "置顶次数已经用完");
                return;
            }

            JobApi.create().topVipJob(jid, type, new JobApi.ResultCallback() {
                @Override
                public void onSuccess2(JSONObject result) {
                    com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(result.toString());
                    // As in refreshJob, the returned vipInfoBean replaces the cached VIP info
                    // before the toast reads getService7 from it.
                    vipInfo = JSON.parseObject(jsonObject.get("vipInfoBean").toString(), VipInfoBean.class);

                    if (vipInfo != null) {
                        dataManager = DataCache.getInstance();
                        dataManager.setVipInfo(vipInfo);
                        dataManager.saveVip(vipInfo.toString());
                    }
                    jobMgrActivity.showToast(Toast.LENGTH_LONG, "置顶该职位成功,剩余置顶次数（" + vipInfo.getService7() + "）次！");
                }

                @Override
                public void onFailure2(String errMsg) {
                    jobMgrActivity.showToast(Toast.LENGTH_LONG, errMsg);
                }

                @Override
                public void onException(Throwable t) {
                    jobMgrActivity.showToast(Toast.LENGTH_LONG, t.toString());
                }
            });
        } else {
            UiHelper.createAlertDialog(activity, "提示", "开通VIP会员，可立享置顶权限", "确定", "取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityNavigator.startActivity(jobMgrActivity, VipActivity.class);
                }
            });
        }
    }
}
