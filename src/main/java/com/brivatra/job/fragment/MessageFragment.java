/*
 * Lists the user's messages with pull-to-refresh and load-more when scrolled to the end. Unlike
 * the job lists, building the view loads nothing. A reload starts when setUserVisibleHint(true)
 * runs, either directly or through onHiddenChanged(false). requestMessages sends the minId cursor
 * and merges parsed messages into messages, which MessageAdapter renders. It then moves the cursor
 * to the mid of the last listed message. A failed request also opens LoginActivity.
 */
package com.brivatra.job.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.brivatra.job.R;
import com.brivatra.job.activity.LoginActivity;
import com.brivatra.job.adapter.HeaderFooterAdapter;
import com.brivatra.job.adapter.MessageAdapter;
import com.brivatra.job.api.JobApi;
import com.brivatra.job.navigation.ActivityNavigator;
import com.brivatra.job.bean.MessageBean;
import com.brivatra.job.util.RecyclerViewUtil;
import com.brivatra.job.util.TitleBar;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class MessageFragment extends MainBaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    private View rootView;
    private FragmentActivity activity;
    SwipeRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    MessageAdapter adapter;
    /**
     * Passed to MessageAdapter at construction. Changes here are followed by
     * adapter.notifyDataSetChanged().
     */
    private List<MessageBean> messages = new ArrayList<>();
    private int lastVisiblePosition; //最后的可视项索引
    /**
     * Page of the last reply that carried messages. It is not sent to the server; it only decides,
     * when a request is made for page 1, that the reply replaces the list.
     */
    int pageNumber = 0;
    /**
     * Sent with every list request: the mid of the last listed message, so the next page starts
     * below it. refresh() sets it back to 0.
     */
    private long minId;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_user, container, false);
        activity = getActivity();
        initView();
        return rootView;
    }

    private void initView() {
        new TitleBar(rootView).setTitle("消息");
        final LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_myfrag);
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.mSwipeRefresh);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MessageAdapter(activity,messages);
        HeaderFooterAdapter headerFooterAdapter = new HeaderFooterAdapter(adapter);
        recyclerView.setAdapter(headerFooterAdapter);
        View footerView = LayoutInflater.from(activity).inflate(R.layout.item_foot, null, false);
        // This footer wraps its content, unlike the fixed 60-pixel footers of the job lists.
        footerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        RecyclerViewUtil.addFooterView(recyclerView,footerView);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        refreshLayout.setOnRefreshListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Uses MessageAdapter's own count, not the wrapper's. It fires when the slot just
                // past the last message is the last visible one: with 20 messages, at position 20.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisiblePosition == adapter.getItemCount()) {
                    //auto   load  more
                   requestMessages(1,pageNumber+1);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();//get last  visiable  item  number
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs when the hint turns true. Posting defers the spinner and reload to the view's
        // message queue on the UI thread.
        if (isVisibleToUser) {
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    // The spinner is set here because refresh() in this class does not set it.
                    // Each time the fragment becomes visible, the list is reloaded from the top.
                    refreshLayout.setRefreshing(true);
                    refresh();
                }
            });
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // TabFragmentManager shows and hides the tabs, so the hint follows that.
        setUserVisibleHint(!hidden);
    }
    private void requestMessages(final int mode, final int page) {
        // The cursor comes only from the minId field, so refresh() must zero it before asking for
        // page 1. The second argument is always 0.
        JobApi.create().listMessages( minId, 0,new JobApi.ResultCallback() {
            @Override
            public void onSuccess2(JSONObject data) {
                // Clearing on the reply keeps the old messages visible until a first page actually
                // arrives, and keeps them if it fails.
                if (page == 1) {
                    messages.clear();
                    adapter.notifyDataSetChanged();
                }
                JSONArray  messageBeanList  = data.optJSONArray("messageBeanList");
                if (messageBeanList != null && messageBeanList.length() > 0) {
                    addMessages(messageBeanList);
                    // Read after merging, from the end of the whole list. If the list now ends
                    // with mid 41, the next load-more sends 41.
                    minId = messages.get(messages.size() - 1).getMid();
                    // Updated only for a non-empty reply, so an empty page leaves both the cursor
                    // and the page number as they were.
                    pageNumber = page;
                }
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
                // Every onFailure2 reply opens LoginActivity with request code 100, whatever the
                // message. An exception only stops the spinner.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ActivityNavigator.startActivityForResult(activity, LoginActivity.class, 100, new BasicNameValuePair[0]);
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
     * Each element is parsed with fastjson, and any message whose mid is already listed is
     * skipped. adapter.notifyDataSetChanged() is called once after the whole batch, even when nothing was added.
     */
    private void addMessages(JSONArray messageBeanList) {
        for (int i = 0; i < messageBeanList.length(); i++) {
            MessageBean mb = JSON.parseObject(messageBeanList.optJSONObject(i).toString(), MessageBean.class);
            // Messages added earlier in this loop are included in the check, so a mid repeated
            // within one batch is kept once.
            if (!containsMessage(mb)) {
                messages.add(mb);
            }
        }
        adapter.notifyDataSetChanged();
    }

    private boolean containsMessage(MessageBean message) {
        for(MessageBean item : messages){
            // Compares primitive values, so distinct Long objects with equal mids match. Each
            // check walks the whole list.
            if( item.getMid().longValue() == message.getMid().longValue()){
                return true;
            }
        }
        return false;
    }

    @Override
    public void onRefresh() {
        refresh();
    }

    /**
     * Within this class the callers are the swipe gesture, which shows the spinner itself, and
     * setUserVisibleHint, which sets it first. This method therefore leaves the spinner alone.
     */
    public void refresh() {
        minId = 0;
        recyclerView.scrollToPosition(0);
        requestMessages(2,1);
    }
}
