/*
 * Shows the user's wallet balance records as a paged list with pull-to-refresh and load-more on
 * scroll. setupViews wires the list, a footer row and a scroll listener, then posts a first
 * refresh. Both refresh and the scroll listener call loadPage, which fetches 10 rows at a time and
 * on success merges them into records through addRecords. The records list is shared with
 * WalletRecordAdapter, so each change to it is followed by notifyDataSetChanged. The page field
 * remembers the last page number that returned rows.
 */
package com.brivatra.job.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.brivatra.job.R;
import com.brivatra.job.adapter.HeaderFooterAdapter;
import com.brivatra.job.adapter.WalletRecordAdapter;
import com.brivatra.job.api.JobApi;
import com.brivatra.job.bean.WalletRecordBean;
import com.brivatra.job.fragment.FirstItemOffsetDecoration;
import com.brivatra.job.util.RecyclerViewUtil;
import com.brivatra.job.util.TitleBar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WalletBalanceListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.swipe_refresh_widget)
    SwipeRefreshLayout swipe_refresh_widget;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    private WalletRecordAdapter recordAdapter;
    /**
     * Wraps recordAdapter so the footer added in setupViews can sit after the records.
     */
    private HeaderFooterAdapter wrapperAdapter = null;

    /**
     * Backing list handed to WalletRecordAdapter. It is cleared and appended to but never
     * reassigned, so the adapter always sees this same list object.
     */
    private List<WalletRecordBean> records = new ArrayList<WalletRecordBean>();
    private int lastVisiblePosition;//表示滑动到的列表位置
    /**
     * Advances only when a fetched page holds rows, so after an empty page the next scroll asks
     * for the same number again. For example, with page 3 loaded and page 4 empty, the next scroll
     * requests page 4 once more.
     */
    private int page = 1;//列表页数计数器
    private long cursorId = 0;
    private long cursorTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_balance_list);
        setupViews();
    }

    private void setupViews() {
        new TitleBar(this).setTitle("余额明细")
                .setLeftIcon(R.drawable.com_navbar_btn_back_selector)
                .setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(layoutManager);
        recordAdapter = new WalletRecordAdapter(this, records);
        wrapperAdapter = new HeaderFooterAdapter(recordAdapter);
        recyclerview.setAdapter(wrapperAdapter);
        View footer = LayoutInflater.from(this).inflate(R.layout.item_foot, null, false);
        footer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        RecyclerViewUtil.addFooterView(recyclerview, footer);
        recyclerview.addItemDecoration(new FirstItemOffsetDecoration((int) getResources().getDimension(R.dimen.starmargain)));

        swipe_refresh_widget.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
        swipe_refresh_widget.setOnRefreshListener(this);

        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // the footer sits at index getItemCount(), so reaching it loads the next page
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisiblePosition == recordAdapter.getItemCount()) {
                    loadPage(1, page + 1);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Updated on every scroll, so the idle check compares the position where the list
                // came to rest.
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            }
        });

        // Queued on the view's message loop, so the spinner is shown and page 1 is requested after
        // setup returns.
        swipe_refresh_widget.post(new Runnable() {
            @Override
            public void run() {
                swipe_refresh_widget.setRefreshing(true);
                refresh();
            }
        });
    }

    /**
     * Requests page pageIndex with a page size of 10. Success, failure and exception all end by
     * posting a task that hides the refresh spinner if it is showing.
     */
    private void loadPage(int loadMode, final int pageIndex) {
        JobApi.create().listBalance(pageIndex, 10, new JobApi.ResultCallback() {
            @Override
            public void onSuccess2(final JSONObject info) {
                // Page 1 means a fresh load, so old rows are dropped before the new ones are
                // merged. Later pages only append.
                if (pageIndex == 1) {
                    records.clear();
                    recordAdapter.notifyDataSetChanged();
                }
                JSONArray pager = info.optJSONArray("balanceList");
                // An empty page leaves both records and page untouched, which is how the end of
                // the list shows up.
                if (pager.length() > 0) {
                    addRecords(pager);
                    page = pageIndex;
                }
                swipe_refresh_widget.post(new Runnable() {
                    @Override
                    public void run() {
                        if (swipe_refresh_widget.isRefreshing())
                            swipe_refresh_widget.setRefreshing(false);
                    }
                });
            }

            @Override
            public void onFailure2(String msg) {
                swipe_refresh_widget.post(new Runnable() {
                    @Override
                    public void run() {
                        if (swipe_refresh_widget.isRefreshing())
                            swipe_refresh_widget.setRefreshing(false);
                    }
                });
            }

            @Override
            public void onException(Throwable e) {
                swipe_refresh_widget.post(new Runnable() {
                    @Override
                    public void run() {
                        if (swipe_refresh_widget.isRefreshing())
                            swipe_refresh_widget.setRefreshing(false);
                    }
                });
            }
        });

    }

    private void addRecords(JSONArray pager) {
        for (int i = 0; i < pager.length(); i++) {
            // Each array item is turned back into text and parsed by fastjson into a
            // WalletRecordBean.
            WalletRecordBean record = JSON.parseObject(pager.optJSONObject(i).toString(), WalletRecordBean.class);
            // Skips rows whose id is already listed. This covers a row coming back twice when page
            // boundaries shift between fetches.
            if (!containsRecord(record)) records.add(record);
        }
        // Notifies the adapter once for the whole batch instead of once per row.
        recordAdapter.notifyDataSetChanged();
    }

    /**
     * Linear scan comparing ids as primitive longs, so two distinct Long objects holding the same
     * value count as equal. The cost grows with the list size for each row added.
     */
    private boolean containsRecord(WalletRecordBean record) {
        for (WalletRecordBean existing : records)
            if (existing.getId().longValue() == record.getId().longValue()) return true;
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onRefresh() {
        refresh();
    }

    /**
     * Resets the cursor fields, jumps to the top and reloads page 1, which replaces the old rows
     * once the response succeeds.
     */
    public void refresh() {
        cursorId = 0;
        cursorTime = 0;
        recyclerview.scrollToPosition(0);
        loadPage(2, 1);
    }
}
