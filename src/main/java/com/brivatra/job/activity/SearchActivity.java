/*
 * Shows job search results in a pull-to-refresh list driven by a search keyword plus the area,
 * sort and type choices made in a FilterView. Each new keyword or filter choice clears the list
 * and calls refreshJobs, which resets the two paging cursors and asks JobApi.searchJobs for the
 * first page. Scrolling to the end while idle asks for the next page, sending the lowest job id
 * seen so far for type 1 and for type 2 as cursors. Results are parsed into jobList, which the
 * adapter reads directly, with duplicates by jid skipped, and the cursors are then recomputed. The
 * refresh spinner is stopped after success, failure or exception.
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import scut.carson_ho.searchview.SearchView;
import scut.carson_ho.searchview.a_2;
import scut.carson_ho.searchview.d_2;

public class SearchActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.swipe_refresh_widget)
    SwipeRefreshLayout swipe_refresh_widget;
    @BindView(R.id.real_filterView)
    FilterView realFilterView;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    private SearchView searchView;


    /**
     * Last visible adapter position, refreshed on every scroll and compared with the job count
     * when scrolling stops.
     */
    private int lastVisibleItem;

    private JobListAdapter2 jobListAdapter;
    private HeaderFooterAdapter wrapperAdapter = null;
    /**
     * Shared with jobListAdapter, which holds this same list, so every add or clear here must be
     * followed by notifyDataSetChanged.
     */
    private List<JobSimpInfoBean> jobList = new ArrayList<>();
    /**
     * Last page that returned jobs. It is sent nowhere; loadJobs only uses it to tell page 1,
     * which clears the list, from later pages.
     */
    private int pageNumber = 1;

    private FilterData filterParams;
    ArrayList<com.warmtel.expandtab.a_2> filterCategories = new ArrayList<>();

    ArrayList<ArrayList<com.warmtel.expandtab.a_2>> filterCategoryItems = new ArrayList<ArrayList<com.warmtel.expandtab.a_2>>();

    private int filterIndex = 0;
    private int sortIndex = 0;
    private int typeIndex = 0;

    /**
     * Paging cursors: the smallest jid seen among loaded jobs of type 1 and type 2, with 0 meaning
     * none seen yet.
     */
    private long lastJobIdType1 = 0;
    private long lastJobIdType2 = 0;

    /**
     * Sent with every search; the sort and filter listeners replace these, and the search box
     * replaces keyword.
     */
    private String sortValue = "";
    private String typeValue = "0";
    private String keyword = "";

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only what == 1 triggers a reload from the first page; other message codes are
            // ignored.
            if (msg.what == 1) {
                DataCache.getInstance().getCurrentCity();
                refreshJobs();
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before initViews, which looks up search_view and uses the views
        // from it.
        setContentView(R.layout.activity_search_job_list);

        initViews();

    }


    private void initViews() {
        searchView = (SearchView)findViewById(R.id.search_view);

        searchView.setOnClickSearch(new a_2() {
            @Override
            public void a(String query) {
                // The keyword is stored before refreshJobs so the new request carries it. The list
                // is emptied at once so old results do not stay visible while it runs.
                keyword = query;
                System.out.println(""+query);
                jobList.clear();//清空已填充的数据
                jobListAdapter.notifyDataSetChanged();
                refreshJobs();
            }
        });

        //返回按键监听
        searchView.setOnClickBack(new d_2() {
            @Override
            public void a() {
                finish();
            }
        });

        filterParams = new FilterData();

        // Area, job type and gender options come from DataCache and fill the filter's three
        // groups.
        filterParams.setArea(DataCache.getInstance().getAreaOptions());
        filterParams.setJobType(DataCache.getInstance().getJobOptions());
        filterParams.setType(DataCache.getInstance().getGenderOptions());

        realFilterView.setFilterData(this, filterParams);


        realFilterView.setOnFilterClickListener(new FilterView.OnFilterClickListener() {
            @Override
            public void onFilterClick(int id) {
                realFilterView.showFilterLayout(id);
            }
        });


        realFilterView.setOnItemCategoryClickListener(new FilterView.OnItemCategoryClickListener() {
            @Override
            public void onItemCategoryClick(FilterGroup group, FilterItem option) {
                jobList.clear();//清空已填充的数据
                jobListAdapter.notifyDataSetChanged();
                // The chosen option's value is used as a city code. The city is kept in DataCache,
                // not in a field, and loadJobs reads it back from there for every request.
                String cityCode = option.getValue();
                DataCache.getInstance().setCurrentCity(DataCache.getInstance().codeToAreaUnit(cityCode));
                refreshJobs();
                //类目切换（城市切换）
                //加载对应城市的单列表
            }
        });

        realFilterView.setOnItemSortClickListener(new FilterView.OnItemSortClickListener() {
            @Override
            public void onItemSortClick(FilterGroup group, FilterItem option) {
                sortValue = option.getValue();
                jobList.clear();//清空已填充的数据
                jobListAdapter.notifyDataSetChanged();
                refreshJobs();
            }
        });

        realFilterView.setOnItemFilterClickListener(new FilterView.OnItemFilterClickListener() {
            @Override
            public void onItemFilterClick(FilterItem option) {
                typeValue = option.getValue();
                jobList.clear();//清空已填充的数据
                jobListAdapter.notifyDataSetChanged();
                refreshJobs();
            }
        });


        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);

        recyclerview.setLayoutManager(layoutManager);
        // The plain job adapter is wrapped so a footer row can be shown after the jobs.
        jobListAdapter = new JobListAdapter2(this, jobList);
        wrapperAdapter = new HeaderFooterAdapter(jobListAdapter);
        recyclerview.setAdapter(wrapperAdapter);

        // List的尾部加载项(加载更多)
        View footView = LayoutInflater.from(this).inflate(R.layout.item_foot, null, false);
        footView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        RecyclerViewUtil.addFooterView(recyclerview, footView);

        recyclerview.addItemDecoration(new FirstItemOffsetDecoration((int) getResources().getDimension(R.dimen.starmargain)));

        swipe_refresh_widget.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
        swipe_refresh_widget.setOnRefreshListener(this);

        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Positions count from zero, so this matches only when the row after the last job
                // is the last one visible. For example, with 10 jobs at positions 0 to 9, the
                // footer at position 10 must be visible.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem == jobListAdapter.getItemCount()) {
                    // Mode 1 sends the current cursors, so the server continues after the oldest
                    // jobs already loaded.
                    loadJobs(1, pageNumber + 1);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            }
        });

        // Posting defers the first spinner and load until the view's message queue runs them,
        // after onCreate has returned.
        swipe_refresh_widget.post(new Runnable() {

            @Override
            public void run() {
                swipe_refresh_widget.setRefreshing(true);
                refreshJobs();
            }
        });
    }

    /**
     * Mode 1 means paging and sends the stored cursors; any other mode, such as 2 from
     * refreshJobs, sends 0 for both. page only decides clearing and what pageNumber becomes.
     */
    private void loadJobs(int mode, final int page) {
        long lastIdType1 = 0;
        long lastIdType2 = 0;
        if (mode == 1) {//上拉加载（翻页）
            lastIdType1 = this.lastJobIdType1;
            lastIdType2 = this.lastJobIdType2;
        }
        AreaUnitBean currentAreaUnit = DataCache.getInstance().getCurrentCity();
        JobApi.create().searchJobs(currentAreaUnit.getCode(), sortValue, typeValue, keyword, lastIdType1, lastIdType2, new JobApi.ResultCallback() {
            @Override
            public void onSuccess2(JSONObject resonseObj) {
                // Page 1 replaces the list. This is also what clears old results after a
                // pull-to-refresh, which does not clear beforehand.
                if (page == 1) {//第一页时需要清空
                    jobList.clear();
                    jobListAdapter.notifyDataSetChanged();
                }
                JSONArray jobs = resonseObj.optJSONArray("jobSimpInfoBean");
                // An empty or missing array leaves pageNumber unchanged, so the next scroll to the
                // end asks for the same page number again.
                if (jobs != null && jobs.length() > 0) {//如果还有新的数据，新的岗位信息
                    addJobs(jobs);
                    pageNumber = page;
                }

                // The spinner is turned off through post so the change runs on the UI thread.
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
            public void onFailure2(String errorMsg) {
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
     * Each element is turned into a JobSimpInfoBean with fastjson. Jobs whose jid is already
     * listed are dropped, the adapter is told once after the loop, and then the cursors are
     * updated from the new list.
     */
    private void addJobs(JSONArray jobs) {
        for (int i = 0; i < jobs.length(); i++) {
            JSONObject job = jobs.optJSONObject(i);
            JobSimpInfoBean jobentity = JSON.parseObject(job.toString(), JobSimpInfoBean.class);
            if (!isJobAdded(jobentity)) {
                jobList.add(jobentity);
            }
        }
        jobListAdapter.notifyDataSetChanged();
        updateCursors();
    }

    private boolean isJobAdded(JobSimpInfoBean job) {
        for (JobSimpInfoBean jobObject : jobList) {
            // longValue() compares the numbers; == on two Long objects would compare the object
            // references instead.
            if (jobObject.getJid().longValue() == job.getJid().longValue()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Walks the list from the end and keeps, for each type, the smallest jid. Example: starting at
     * 0, type-1 jids 50, 42, 47 are seen as 47, then 42, then 50, leaving 42. Jobs of other types
     * do not change either cursor. Because the cursors only decrease here, refreshJobs must reset
     * them to 0.
     */
    private void updateCursors() {
        for (int i = jobList.size() - 1; i >= 0; i--) {
            JobSimpInfoBean currentJob = jobList.get(i);
            if ((lastJobIdType1 == 0 || lastJobIdType1 > currentJob.getJid()) && currentJob.getType() == 1) {
                lastJobIdType1 = currentJob.getJid();
            }
            if ((lastJobIdType2 == 0 || lastJobIdType2 > currentJob.getJid()) && currentJob.getType() == 2) {
                lastJobIdType2 = currentJob.getJid();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * A swipe gesture reloads page 1 without clearing first; the old rows stay until the response
     * arrives.
     */
    @Override
    public void onRefresh() {
        refreshJobs();
    }

    public void refreshJobs() {
        // Resetting is needed so updateCursors starts again from the new results instead of
        // keeping smaller ids from an earlier search.
        lastJobIdType1 = 0;
        lastJobIdType2 = 0;
        recyclerview.scrollToPosition(0);
        loadJobs(2, 1);
    }

}
