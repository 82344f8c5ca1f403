/*
 * Shows the jobs that listAppliedJobs returns for status argument 3, in a pull-to-refresh list
 * that loads more when scrolled to the end. onCreateView builds the list in initView, which ends
 * by calling refresh(). Both refresh and the scroll listener go through requestData, whose
 * callback merges parsed jobs into items, the list JobAdapter2 renders. The fields page and minId
 * carry the paging cursor between calls. refresh resets minId to 0 and asks for page 1, while
 * load-more sends the stored minId and asks for page + 1. Every callback path stops the refresh
 * spinner.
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
import com.brivatra.job.adapter.JobAdapter2;
import com.brivatra.job.api.JobApi;
import com.brivatra.job.bean.JobSimpInfoBean;
import com.brivatra.job.util.RecyclerViewUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class EmployedJobFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    public SwipeRefreshLayout refreshLayout;

    private View    rootView;
    //定义在需要监听滑动的类中最后可见item的位置
    private int lastVisiblePosition;
    private LinearLayoutManager layoutManager;
    private RecyclerView recyclerView;
    private JobAdapter2 adapter;
    private HeaderFooterAdapter wrapperAdapter = null;
    /**
     * Passed to JobAdapter2 at construction. The callbacks change it and then call
     * adapter.notifyDataSetChanged().
     */
    private List<JobSimpInfoBean> items = new ArrayList<>();
    /**
     * Last page number that returned at least one job. It advances only on a non-empty reply, so
     * after an empty or failed load-more the next idle scroll asks for the same page + 1 again.
     */
    private int page = 1;
    /**
     * Cursor taken from the "minId" field of the last successful reply and sent back on load-more.
     * optLong makes it 0 when the field is missing.
     */
    private long minId = 0;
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
        adapter = new JobAdapter2(getActivity(), items);
        wrapperAdapter = new HeaderFooterAdapter(adapter);
        recyclerView.setAdapter(wrapperAdapter);
        // The height of 60 is in pixels, as LayoutParams sizes are.
        View footerView = LayoutInflater.from(getContext()).inflate(R.layout.item_foot, null, false);
        footerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 60));
        RecyclerViewUtil.addFooterView(recyclerView,footerView);
        RecyclerView.ItemDecoration divider = new FirstItemOffsetDecoration((int) getActivity().getResources().getDimension(R.dimen.starmargain));
        recyclerView.addItemDecoration(divider);

        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        refreshLayout.setOnRefreshListener(this);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // This compares against the inner adapter's count, not the wrapper's. It therefore
                // fires when the position just past the last job is the last visible one: with 10
                // jobs, at position 10.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisiblePosition == adapter.getItemCount()) {
                    //auto   load  more
                    requestData(1,page+1);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();//get last  visiable  item  number
            }
        });
        // Loads the first page as soon as the view is built, so the list fills without a pull
        // gesture.
        refresh();
    }

    private void requestData(final int mode, final int page) {
        // Mode 1 (load-more) continues from the stored cursor; any other mode starts from 0.
        long initMinId = mode==1? minId : 0;
        JobApi.create().listAppliedJobs( initMinId,3,new JobApi.ResultCallback() {
            @Override
            public void onSuccess2(JSONObject data) {
                // The list is cleared only when a first-page reply succeeds. Old rows stay on
                // screen while a refresh is pending and remain after a failed one.
                if (page == 1) {
                    items.clear();
                    adapter.notifyDataSetChanged();
                }
                JSONArray jobSimpInfoBeanList = data.optJSONArray("jobSimpInfoBean");
                // A missing or empty array leaves items and page unchanged, but minId is still
                // overwritten below.
                if (jobSimpInfoBeanList != null && jobSimpInfoBeanList.length() > 0) {
                    addItems(jobSimpInfoBeanList);
                    // The parameter named page shadows the field, hence the qualified name.
                    EmployedJobFragment.this.page = page;
                }
                minId = data.optLong("minId");
                // View.post runs the spinner stop on the UI thread.
                refreshLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        if (refreshLayout.isRefreshing()) {
                            refreshLayout.setRefreshing(false);
                        }
                    }
                });
            }

            @Override
            public void onFailure2(String msg) {
                refreshLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        if (refreshLayout.isRefreshing()) {
                            refreshLayout.setRefreshing(false);
                        }
                    }
                });
            }

            @Override
            public void onException(Throwable t) {
                refreshLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        if (refreshLayout.isRefreshing()) {
                            refreshLayout.setRefreshing(false);
                        }
                    }
                });
            }
        });
    }

    /**
     * Parses with fastjson and skips any job whose jid is already listed. adapter.notifyDataSetChanged() is called
     * once per batch.
     */
    private void addItems(JSONArray jobSimpInfoBeanList) {
        for (int i = 0; i < jobSimpInfoBeanList.length(); i++) {
            JobSimpInfoBean jb = JSON.parseObject(jobSimpInfoBeanList.optJSONObject(i).toString(),JobSimpInfoBean.class);
            // The check also covers jobs added earlier in this loop, so a jid repeated within one
            // batch is kept once.
            if (!containsItem(jb)) {
                items.add(jb);
            }
        }
        adapter.notifyDataSetChanged();
    }

    private boolean containsItem(JobSimpInfoBean jb) {
        for (JobSimpInfoBean item : items) {
            // Compares primitive values, so two distinct Long objects holding the same jid count
            // as a match. Each check scans the whole list.
            if (item.getJid().longValue() == jb.getJid().longValue()) {
                return true;
            }
        }
        return false;
    }


    @Override
    public void onRefresh() {
        refresh();
    }
    public void refresh()
    {
        // Resetting the cursor here and passing mode 2 both lead to a request from 0.
        minId =0;
        recyclerView.scrollToPosition(0);
        // Needed because initView also calls refresh(), and there no swipe gesture has started the
        // spinner.
        refreshLayout.setRefreshing(true);
        requestData(2,1);
    }
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
