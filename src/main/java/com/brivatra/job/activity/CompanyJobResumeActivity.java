/*
 * Shows the applicants for one job in a pull-to-refresh list. The intent extras "jid", "type" and
 * "status" are passed unchanged on every request. Resumes come from JobApi a page at a time: a
 * refresh clears the list and asks from cursor 0, while reaching the footer asks for the entries
 * after lastResumeId. Each reply is parsed into UserInfoBean items, deduplicated by resume rid and
 * appended to the list drawn by ResumeAdapter, and then the cursor moves to the last item. The
 * spinner is stopped after success, failure or exception alike.
 */
package com.brivatra.job.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.sunfusheng.StickyHeaderListView.view.FilterView;
import com.brivatra.job.R;
import com.brivatra.job.adapter.HeaderFooterAdapter;
import com.brivatra.job.adapter.ResumeAdapter;
import com.brivatra.job.api.JobApi;
import com.brivatra.job.bean.UserInfoBean;
import com.brivatra.job.fragment.FirstItemOffsetDecoration;
import com.brivatra.job.util.RecyclerViewUtil;
import com.brivatra.job.util.TitleBar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CompanyJobResumeActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.swipe_refresh_widget)
    SwipeRefreshLayout  swipe_refresh_widget;
    @BindView(R.id.recyclerview)
    RecyclerView        recyclerview;
    @BindView(R.id.real_filterView)
    FilterView          realFilterView;
    @BindView(R.id.filterView)
    FilterView          filterView;
    /**
     * Request filters read once from the intent; status also picks the screen title.
     */
    String              jobId,listType,status;
    /**
     * Adapter position of the last visible row, recorded on every scroll and compared when
     * scrolling stops.
     */
    private             int lastVisiblePosition;
    private ResumeAdapter     resumeAdapter;
    private HeaderFooterAdapter wrapperAdapter = null;
    /**
     * Loaded resumes in display order; cleared when a page-1 reply arrives and extended by later
     * pages.
     */
    private List<UserInfoBean> resumes         = new ArrayList<>();
    /**
     * Number of the last page that returned data. It only decides whether a reply clears the list
     * and which page number load-more asks for next, since the request itself is keyed by
     * lastResumeId.
     */
    private int                page            = 1;
    ArrayList<com.warmtel.expandtab.a_2> filterOptions = new ArrayList<>();
    ArrayList<ArrayList<com.warmtel.expandtab.a_2>> filterOptionGroups = new ArrayList<>();
    private int sortIndex = 0, areaIndex = 0, industryIndex = 0;
    /**
     * Rid of the last listed resume, sent as the cursor for load-more requests; reset to 0 by a
     * refresh.
     */
    private long          lastResumeId     = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resume_lib_list);
        initViews();
    }

    private void initViews() {
        TitleBar titleBar = new TitleBar(this)
                .setTitle("简历")
                .setLeftIcon(R.drawable.com_navbar_btn_back_selector)
                .setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });

        realFilterView.setVisibility(View.GONE);
        filterView.setVisibility(View.GONE);

        // The launching intent must carry extras with a non-null "status"; values other than "1",
        // "2" and "3" keep the default title.
        Bundle extras = getIntent().getExtras();
        jobId = extras.getString("jid");
        listType = extras.getString("type");
        status = extras.getString("status");
        if(status.equals("1")){
            titleBar.setTitle("报名");
        }else if(status.equals("2")){
            titleBar.setTitle("面试");
        }else if(status.equals("3")){
            titleBar.setTitle("上岗");
        }

        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        //设置布局管理器
        recyclerview.setLayoutManager(layoutManager);
        //设置adapter
        resumeAdapter = new ResumeAdapter(this, resumes);
        // The wrapper places the footer after the resume rows, so the footer's adapter position
        // equals resumeAdapter.getItemCount().
        wrapperAdapter = new HeaderFooterAdapter(resumeAdapter);
        recyclerview.setAdapter(wrapperAdapter);

        View footerView = LayoutInflater.from(this).inflate(R.layout.item_foot, null, false);
        footerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        RecyclerViewUtil.addFooterView(recyclerview, footerView);

        //设置item之间的间隔
        final float margin = getResources().getDimension(R.dimen.starmargain);
        recyclerview.addItemDecoration(new FirstItemOffsetDecoration((int) margin));

        swipe_refresh_widget.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        swipe_refresh_widget.setOnRefreshListener(this);

        //监听滚动到底部，自动加载数据
        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loading more runs only once scrolling settles, not on every scroll event. It
                // also needs the position recorded in onScrolled to equal resumeAdapter.getItemCount().
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisiblePosition == resumeAdapter.getItemCount()) {
                    // Example: with 20 resumes the footer sits at position 20. Once it is the last
                    // visible row and scrolling stops, page 21 is not what is sent; mode 1 sends
                    // lastResumeId as the cursor, and page+1 only marks this as a non-clearing
                    // load.
                    loadResumes(1, page + 1);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            }
        });
        // Posting runs this once the view is attached, so the spinner set here is shown while the
        // first load is under way.
        swipe_refresh_widget.post(new Runnable() {
            @Override
            public void run() {
                swipe_refresh_widget.setRefreshing(true);
                refreshData();
            }
        });
    }


    /**
     * Mode 1 continues after lastResumeId, and any other mode starts from 0. pageNo is not sent to
     * the server; a pageNo of 1 makes the reply replace the list instead of extending it.
     */
    private void loadResumes(final int mode, final int pageNo) {
        long nextId = 0;
        if (mode == 1) {//加载更多时从最后一条简历之后开始
            nextId = lastResumeId;
        }
        JobApi.create().listJobApplicants(jobId, listType, status, nextId, new JobApi.ResultCallback() {
            @Override
            public void onSuccess2(JSONObject result) {
                // The clear happens in the callback, so the old rows stay visible until the reply
                // arrives; a page-1 reply with no items leaves the list empty.
                if (pageNo == 1) {
                    resumes.clear();
                    resumeAdapter.notifyDataSetChanged();
                }
                JSONArray resArray = result.optJSONArray("userInfoBean");
                if (resArray != null && resArray.length() > 0) {
                    addResumes(resArray);
                    // page advances only when items came back, so an empty load-more leaves the
                    // next attempt on the same page number.
                    page = pageNo;
                }

                // Posting routes the change through the view's message queue, and the isRefreshing
                // check skips it when no spinner is showing; the failure and exception paths below
                // do the same.
                swipe_refresh_widget.post(new Runnable() {
                    @Override
                    public void run() {
                        if (swipe_refresh_widget.isRefreshing()) {
                            swipe_refresh_widget.setRefreshing(false);
                        }
                    }
                });
            }

            @Override
            public void onFailure2(String errInfo) {
                swipe_refresh_widget.post(new Runnable() {
                    @Override
                    public void run() {
                        if (swipe_refresh_widget.isRefreshing()) {
                            swipe_refresh_widget.setRefreshing(false);
                        }
                    }
                });
            }

            @Override
            public void onException(Throwable exception) {
                swipe_refresh_widget.post(new Runnable() {
                    @Override
                    public void run() {
                        if (swipe_refresh_widget.isRefreshing()) {
                            swipe_refresh_widget.setRefreshing(false);
                        }
                    }
                });
            }
        });

    }

    /**
     * Parses each entry with fastjson into a UserInfoBean and skips any whose rid is already
     * listed, then redraws and moves the cursor. Callers pass only non-empty arrays, so the list
     * holds at least one entry when updateCursor runs.
     */
    private void addResumes(JSONArray resArray) {
        for (int i = 0; i < resArray.length(); i++) {
            UserInfoBean resume = JSON.parseObject(resArray.optJSONObject(i).toString(), UserInfoBean.class);
            if (!containsResume(resume)) {
                resumes.add(resume);
            }
        }
        resumeAdapter.notifyDataSetChanged();
        updateCursor();
    }

    /**
     * Linear scan by resume rid. Listed entries without a resume bean never match, while the
     * incoming item is expected to have one.
     */
    private boolean containsResume(UserInfoBean resumeItem) {
        for (UserInfoBean resume : resumes) {
            if(resume.getResumeBean() != null){
                if (resume.getResumeBean().getRid() == resumeItem.getResumeBean().getRid()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Points the load-more cursor at the rid of the last listed resume; needs at least one entry.
     */
    private void updateCursor() {
        lastResumeId = resumes.get(resumes.size() - 1).getResumeBean().getRid();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onRefresh() {
        refreshData();
    }

    /**
     * Used by both the pull gesture and the first load. It resets the cursor, jumps to the top and
     * loads page 1 in mode 2, which replaces the list when the reply comes.
     */
    public void refreshData() {
        lastResumeId = 0;
        recyclerview.scrollToPosition(0);//回到第一个位置
        loadResumes(2, 1);
    }
}
