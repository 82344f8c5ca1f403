/*
 * Shows a pull-to-refresh list of video job postings for the current city, narrowed by options
 * from DataCache and loaded page by page as the user scrolls to the footer. A refresh resets two
 * id cursors and requests the first page. Scrolling to the end requests the next page using the
 * smallest job id seen so far for each of types 1 and 2, and every request also carries the city
 * code, sort value and filter value. Results are parsed into JobSimpInfoBean objects, deduplicated
 * by job id and appended to the list shared with the adapter, and then they lower the cursors.
 * Every response, failure or exception stops the refresh spinner.
 */
package com.brivatra.job.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.sunfusheng.StickyHeaderListView.model.FilterData;
import com.sunfusheng.StickyHeaderListView.model.FilterGroup;
import com.sunfusheng.StickyHeaderListView.model.FilterItem;
import com.sunfusheng.StickyHeaderListView.view.FilterView;
import com.brivatra.job.R;
import com.brivatra.job.adapter.HeaderFooterAdapter;
import com.brivatra.job.adapter.JobListAdapter2;
import com.brivatra.job.api.JobApi;
import com.brivatra.job.bean.AreaUnitBean;
import com.brivatra.job.bean.JobSimpInfoBean;
import com.brivatra.job.cache.DataCache;
import com.brivatra.job.fragment.FirstItemOffsetDecoration;
import com.brivatra.job.util.RecyclerViewUtil;
import com.brivatra.job.util.TitleBar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoJobListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.swipe_refresh_widget)
    SwipeRefreshLayout swipe_refresh_widget;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.real_filterView)
    FilterView realFilterView;
    private JobListAdapter2 jobAdapter;

    /**
     * Wraps jobAdapter so a footer row can follow the jobs; positions seen by the layout manager
     * include that footer.
     */
    private HeaderFooterAdapter wrapperAdapter = null;

    /**
     * Shared with JobListAdapter2; each change here is followed by notifyDataSetChanged.
     */
    private List<JobSimpInfoBean> jobList = new ArrayList<JobSimpInfoBean>();

    /**
     * Last page number that returned jobs; the next scroll load asks for page + 1, and page only
     * changes when a response brings at least one job.
     */
    private int page = 1;

    private int lastVisiblePosition;

    private FilterData filterParams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_job_list);
        initView();
    }

    /**
     * On message 1 it reloads from the first page; other message codes are ignored.
     */
    private Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                DataCache.getInstance().getCurrentCity();
                refresh();
            }
        }
    };

    private void initView() {
        new TitleBar(VideoJobListActivity.this)
                .setTitle("")
                .setLeftIcon(R.drawable.com_navbar_btn_back_selector)
                .setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        filterParams = new FilterData();

        filterParams.setArea(DataCache.getInstance().getAreaOptions());
        filterParams.setJobType(DataCache.getInstance().getJobOptions());
        filterParams.setType(DataCache.getInstance().getGenderOptions());
        realFilterView.setFilterData(this, filterParams);

        realFilterView.setOnFilterClickListener(new FilterView.OnFilterClickListener() {
            @Override
            public void onFilterClick(int position) {
                realFilterView.showFilterLayout(position);
            }
        });
        // Choosing a category sets the current city from the item's code, so the next request uses
        // that area; the list is emptied first so old jobs are not shown while the request runs.
        realFilterView.setOnItemCategoryClickListener(new FilterView.OnItemCategoryClickListener() {
            @Override
            public void onItemCategoryClick(FilterGroup group, FilterItem item) {
                jobList.clear();
                jobAdapter.notifyDataSetChanged();
                String cityCode = item.getValue();
                DataCache.getInstance().setCurrentCity(
                        DataCache.getInstance().codeToAreaUnit(cityCode));
                refresh();
            }
        });
        realFilterView.setOnItemSortClickListener(new FilterView.OnItemSortClickListener() {
            @Override
            public void onItemSortClick(FilterGroup group, FilterItem item) {
                // Stored in a field and read by every later loadJobs call until another sort is
                // chosen.
                sortValue = item.getValue();
                jobList.clear();
                jobAdapter.notifyDataSetChanged();
                refresh();
            }
        });
        realFilterView.setOnItemFilterClickListener(new FilterView.OnItemFilterClickListener() {
            @Override
            public void onItemFilterClick(FilterItem item) {
                filterValue = item.getValue();
                jobList.clear();
                jobAdapter.notifyDataSetChanged();
                refresh();
            }
        });

        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(layoutManager);
        jobAdapter = new JobListAdapter2(this, jobList);
        wrapperAdapter = new HeaderFooterAdapter(jobAdapter);
        recyclerview.setAdapter(wrapperAdapter);
        final View footerView = LayoutInflater.from(this).inflate(R.layout.item_foot, null, false);
        footerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        RecyclerViewUtil.addFooterView(recyclerview, footerView);
        recyclerview.addItemDecoration(new FirstItemOffsetDecoration((int) getResources().getDimension(R.dimen.starmargain)));

        swipe_refresh_widget.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        swipe_refresh_widget.setOnRefreshListener(this);
        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only a footer is added here, so with 10 jobs at positions 0 to 9 the footer is
                // position 10; stopping with position 10 visible means the end was reached.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisiblePosition == jobAdapter.getItemCount()) {
                    // Mode 1 continues from the saved cursors. Because page advances only when a
                    // response has jobs, a failed or empty load repeats the same page number next
                    // time.
                    loadJobs(1, page + 1);
                }
            }


            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            }
        });
        // Posted to the view's queue so the spinner is shown and the first load starts once
        // onCreate has finished.
        swipe_refresh_widget.post(new Runnable() {
            @Override
            public void run() {
                swipe_refresh_widget.setRefreshing(true);
                refresh();
            }
        });
    }

    /**
     * Both are sent with each request and are replaced only by the sort and filter listeners.
     */
    private String sortValue = "";
    private String filterValue = "0";

    // Mode 1 continues after the smallest loaded ids; any other mode loads from the start.
    private void loadJobs(int mode, final int pageNo) {
        // Zero cursors are sent for any mode other than 1, which refresh relies on to start over.
        long minJidType1 = 0;
        long minJidType2 = 0;

        if (mode == 1) {
            minJidType1 = this.minJidType1;
            minJidType2 = this.minJidType2;
        }

        final AreaUnitBean currentCity = DataCache.getInstance().getCurrentCity();
        JobApi.create().listJobVideos(currentCity.getCode(), sortValue, filterValue, minJidType1, minJidType2, new JobApi.ResultCallback() {
            @Override
            public void onSuccess2(JSONObject response) {
                // A first-page response replaces the list, so pull-to-refresh removes old jobs
                // only once the new response has arrived.
                if (pageNo == 1) {
                    jobList.clear();
                    jobAdapter.notifyDataSetChanged();
                }
                JSONArray jarray = response.optJSONArray("jobSimpInfoBean");
                if (jarray.length() > 0) {
                    addJobs(jarray);
                    page = pageNo;
                }
                // Posted to the view so the spinner is stopped on the UI thread, whichever thread
                // runs this callback.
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
            public void onFailure2(String message) {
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
            public void onException(Throwable e) {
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
     * Example: if jobs 42 and 40 are loaded and the response has 40 and 38, only 38 is added; the
     * cursors are then recomputed over the whole list.
     */
    private void addJobs(JSONArray jarray) {
        for (int i = 0; i < jarray.length(); i++) {
            JSONObject obj = jarray.optJSONObject(i);
            JobSimpInfoBean bean = JSON.parseObject(obj.toString(), JobSimpInfoBean.class);
            if (!containsJob(bean)) {
                jobList.add(bean);
            }
        }
        jobAdapter.notifyDataSetChanged();
        updateMinJids();
    }

    /**
     * Linear scan by jid, so each added job costs one pass over the current list.
     */
    private boolean containsJob(JobSimpInfoBean bean) {
        for (JobSimpInfoBean item : jobList)
            if (item.getJid().longValue() == bean.getJid().longValue())
                return true;
        return false;
    }

    /**
     * Keeps, for type 1 and type 2 separately, the smallest jid in the list, with 0 meaning none
     * found yet; jobs of other types are ignored. Example: type 1 jids 50 and 42 and type 2 jid 30
     * give cursors of 42 and 30. Because the cursors are reset only in refresh, they can only go
     * down between refreshes.
     */
    private void updateMinJids() {
        for (int i = jobList.size() - 1; i >= 0; i--) {
            final JobSimpInfoBean bean = jobList.get(i);
            if ((minJidType1 == 0 || minJidType1 > bean.getJid()) && bean.getType() == 1) {
                minJidType1 = bean.getJid();
            }
            if ((minJidType2 == 0 || minJidType2 > bean.getJid()) && bean.getType() == 2) {
                minJidType2 = bean.getJid();
            }
        }
    }

    /**
     * Paging cursors passed by loadJobs in mode 1; refresh sets both to 0.
     */
    private long minJidType1 = 0, minJidType2 = 0;
    ArrayList<com.warmtel.expandtab.a_2> categoryTabs = new ArrayList<com.warmtel.expandtab.a_2>();
    ArrayList<ArrayList<com.warmtel.expandtab.a_2>> categoryChildTabs = new ArrayList<ArrayList<com.warmtel.expandtab.a_2>>();

    private int areaIndex = 0;
    private int jobTypeIndex = 0;
    private int typeIndex = 0;

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onRefresh() {
        refresh();
    }

    /**
     * The cursors go back to 0 so updateMinJids recomputes them from the fresh first page instead
     * of keeping smaller ids from before; the list itself is cleared only when the response
     * arrives.
     */
    public void refresh() {
        minJidType1 = 0;
        minJidType2 = 0;
        recyclerview.scrollToPosition(0);
        loadJobs(2, 1);
    }
}
