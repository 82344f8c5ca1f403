/*
 * Shows a pull-to-refresh list of full-time and part-time jobs fetched with
 * JobApi.listRefusedJobs, loading more when the list is scrolled to its end. reload zeroes both
 * time cursors and requests page 1, whose success clears the list; scroll loads send the stored
 * cursors instead. addJobs merges each response without duplicates and then moves the cursors with
 * updateRefreshTimes. Every callback ends by stopping the refresh spinner on the UI thread.
 */
package com.brivatra.job.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.brivatra.job.R;
import com.brivatra.job.adapter.HeaderFooterAdapter;
import com.brivatra.job.adapter.JobAdapter;
import com.brivatra.job.api.JobApi;
import com.brivatra.job.bean.CompanyJobBean;
import com.brivatra.job.bean.FulltimeJobBean;
import com.brivatra.job.bean.JobBean;
import com.brivatra.job.bean.ParttimeJobBean;
import com.brivatra.job.util.RecyclerViewUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TaskFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    private View rootView;
    public SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private JobAdapter jobAdapter;

    private HeaderFooterAdapter wrapperAdapter = null;
    /**
     * Backing list shared with jobAdapter: a page-1 success clears it, addJobs appends to it, and
     * it mixes FulltimeJobBean and ParttimeJobBean items.
     */
    private List<JobBean> jobs = new ArrayList<>();
    /**
     * Last page number whose response held jobs; a scroll load asks for page + 1.
     */
    private int page = 1;
    /**
     * Per-type start cursors sent by scroll loads; 0 means unset, and apart from reload resetting
     * them they only move to smaller refresh times.
     */
    private long fulltimeRefreshTime = 0;
    private long parttimeRefreshTime = 0;

    private int lastVisibleItem;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initView(inflater, container, savedInstanceState);
        return rootView;
    }

    private void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_task, container, false);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview);
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_widget);
        layoutManager = new LinearLayoutManager(getActivity());

        recyclerView.setLayoutManager(layoutManager);
        jobAdapter = new JobAdapter(getActivity(), jobs);
        wrapperAdapter = new HeaderFooterAdapter(jobAdapter);

        recyclerView.setAdapter(wrapperAdapter);

        View footerView = LayoutInflater.from(getContext()).inflate(R.layout.item_foot, null, false);
        footerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout
                .LayoutParams.MATCH_PARENT, 60));
        RecyclerViewUtil.addFooterView(recyclerView, footerView);

        recyclerView.addItemDecoration(new FirstItemOffsetDecoration((int) (getActivity().getResources().getDimension(R.dimen.starmargain))));

        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        refreshLayout.setOnRefreshListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Example: with 20 jobs this fires when position 20, one past the last job index,
                // is the last visible item.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem == jobAdapter.getItemCount()) {
                    // Mode 1 sends the stored cursors, and page + 1 keeps the success handler from
                    // clearing the list.
                    loadJobs(1, page + 1);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();

            }
        });
        reload();
    }

    /**
     * requestPage is not sent to the API; it only decides whether a success clears the list and
     * what page becomes.
     */
    private void loadJobs(int loadMode, final int requestPage) {
        long fulltimeStartTime = 0, parttimeStartTime = 0;
        if (loadMode == 1) {
            fulltimeStartTime = fulltimeRefreshTime;
            parttimeStartTime = parttimeRefreshTime;
        }
        JobApi.create().listRefusedJobs(fulltimeStartTime, parttimeStartTime, new JobApi.ResultCallback() {
            @Override
            public void onSuccess2(JSONObject data) {
                // Clearing happens only on success, so a failed reload keeps the old list on
                // screen.
                if (requestPage == 1) {
                    jobs.clear();
                    jobAdapter.notifyDataSetChanged();
                }
                JSONObject companyJobsBeanJson = data.optJSONObject("companyJobBean");
                if (companyJobsBeanJson != null) {
                    CompanyJobBean companyJobsBean = JSON.parseObject(companyJobsBeanJson.toString(), CompanyJobBean.class);
                    // An empty response leaves page as is, so the next scroll asks for the same
                    // page number again.
                    if (companyJobsBean.getFulltimeJobList().size() > 0 || companyJobsBean.getParttimeJobList().size() > 0) {
                        addJobs(companyJobsBean);
                        page = requestPage;
                    }
                }

                // Posting runs the spinner update on the UI thread whichever thread the callback
                // came from.
                refreshLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        if (refreshLayout.isRefreshing())
                            refreshLayout.setRefreshing(false);
                    }
                });

            }

            @Override
            public void onFailure2(String msg) {
                refreshLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        if (refreshLayout.isRefreshing())
                            refreshLayout.setRefreshing(false);
                    }
                });
            }

            @Override
            public void onException(Throwable t) {
                refreshLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        if (refreshLayout.isRefreshing())
                            refreshLayout.setRefreshing(false);
                    }
                });
            }
        });
    }

    private void addJobs(CompanyJobBean companyJobsBean) {
        for (int i = 0; i < companyJobsBean.getFulltimeJobList().size(); i++) {
            FulltimeJobBean fulltimeJobBean = companyJobsBean.getFulltimeJobList().get(i);
            if (!isDuplicate(fulltimeJobBean))
                jobs.add(fulltimeJobBean);
        }
        for (int i = 0; i < companyJobsBean.getParttimeJobList().size(); i++) {
            ParttimeJobBean parttimeJobBean = companyJobsBean.getParttimeJobList().get(i);
            if (!isDuplicate(parttimeJobBean))
                jobs.add(parttimeJobBean);
        }
        jobAdapter.notifyDataSetChanged();
        updateRefreshTimes();
    }

    /**
     * Matches on jid only within the same subclass, so a full-time and a part-time job may share a
     * jid and both stay; longValue compares the Long values rather than references.
     */
    private boolean isDuplicate(JobBean jobBean) {
        for (JobBean item : jobs) {
            if (item instanceof FulltimeJobBean && jobBean instanceof FulltimeJobBean) {
                if (jobBean.getJid().longValue() == item.getJid().longValue())
                    return true;
            } else if (item instanceof ParttimeJobBean && jobBean instanceof ParttimeJobBean) {
                if (jobBean.getJid().longValue() == item.getJid().longValue())
                    return true;
            }
        }
        return false;
    }

    /**
     * Scans from the end and takes, per type, the first job whose refresh time is below the
     * cursor, or any job if the cursor is 0. Example: cursors 0 and list F500, P400, F300 give
     * full-time 300 and part-time 400; appending F200 then moves full-time to 200.
     */
    private void updateRefreshTimes() {
        boolean updatedFulltime = false, updatedParttime = false;
        for (int i = jobs.size() - 1; i >= 0; i--) {
            JobBean job = jobs.get(i);
            if (!updatedFulltime && (fulltimeRefreshTime == 0 || fulltimeRefreshTime > job.getRefreshTime()) && job instanceof FulltimeJobBean) {
                fulltimeRefreshTime = job.getRefreshTime();
                updatedFulltime = true;
            }
            if (!updatedParttime && (parttimeRefreshTime == 0 || parttimeRefreshTime > job.getRefreshTime()) && job instanceof ParttimeJobBean) {
                parttimeRefreshTime = job.getRefreshTime();
                updatedParttime = true;
            }
            // Stops once both types are set; a type with no qualifying job keeps its cursor.
            if (updatedFulltime && updatedParttime)
                break;
        }
    }

    @Override
    public void onRefresh() {
        reload();
    }

    public void reload() {
        // Zeroed before the request so updateRefreshTimes afterwards takes the last job of each
        // type in the fresh list.
        fulltimeRefreshTime = 0;
        parttimeRefreshTime = 0;
        recyclerView.scrollToPosition(0);
        // Shows the spinner for loads not started by a swipe, such as the first one; every
        // callback hides it.
        refreshLayout.setRefreshing(true);

        loadJobs(2, 1);
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
