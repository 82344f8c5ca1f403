/*
 * Lists resumes for the current city, with pull-to-refresh, loading more at the end of the list,
 * and three filter tabs. Choosing an item in a filter stores its value, clears the list and calls
 * refreshData. refreshData resets cursorUid and requests page 1 through requestResumes. Each reply
 * passes through addResumes, which skips duplicate uids and moves the cursor with updateCursor, so
 * the next request continues after the rows already shown. onActivityResult marks a resume as
 * bought in the adapter when request 116 returns OK.
 */
package com.brivatra.job.activity;

import android.app.Activity;
import android.content.Intent;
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
import com.brivatra.job.adapter.ResumeAdapter;
import com.brivatra.job.api.JobApi;
import com.brivatra.job.bean.AreaUnitBean;
import com.brivatra.job.bean.UserInfoBean;
import com.brivatra.job.cache.DataCache;
import com.brivatra.job.fragment.FirstItemOffsetDecoration;
import com.brivatra.job.util.RecyclerViewUtil;
import com.brivatra.job.util.TitleBar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

//人才简历列表
public class ResumeLibActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.swipe_refresh_widget)
    SwipeRefreshLayout swipe_refresh_widget;

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    @BindView(R.id.real_filterView)
    FilterView realFilterView;

    @BindView(R.id.filterView)
    FilterView filterView;

    /**
     * Updated on every scroll and compared with the adapter size once scrolling stops, to decide
     * whether to load more.
     */
    private int lastVisiblePosition;//屏幕显示的 ITEM 最后一个位置

    private ResumeAdapter adapter;
    private HeaderFooterAdapter headerFooterAdapter = null;
    private List<UserInfoBean> userInfos = new ArrayList<>();
    /**
     * Moves forward only when a request returns rows, so an empty reply keeps the current page
     * number.
     */
    private int page = 1;//分页号
    private FilterData filterParams;

    ArrayList<com.warmtel.expandtab.a_2> categories = new ArrayList<>();
    ArrayList<ArrayList<com.warmtel.expandtab.a_2>> subCategories = new ArrayList<>();

    private int categoryIndex = 0;
    private int typeIndex = 0;
    private int type2Index = 0;

    /**
     * 0 means start from the top; otherwise it holds the uid that updateCursor chose from the
     * loaded rows.
     */
    private long cursorUid = 0L;//分页游标

    private String positionValue = "";//应聘职位
    private String experienceValue = "";//工作经验
    private String educationValue = "";//学历要求
    private String experienceCode = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resume_lib_list);
        initViews();
    }

    private void initViews() {
        new TitleBar(this).setTitle("人才简历库").setLeftIcon(R.drawable.com_navbar_btn_back_selector).setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Both filter views get the same type and tab titles, but only realFilterView receives
        // data and listeners below.
        filterView.setFilterType(1);
        realFilterView.setFilterType(1);
        filterView.setTabTitles("应聘职位", "工作经验", "学历要求");
        realFilterView.setTabTitles("应聘职位", "工作经验", "学历要求");
        filterParams = new FilterData();
        filterParams.setArea(DataCache.getInstance().getJobOptions());
        filterParams.setType(DataCache.getInstance().getSalaryOptions());
        filterParams.setType2(DataCache.getInstance().getEducationOptions());
        // The three option lists come from DataCache and are handed to realFilterView as its area,
        // type and type2 groups.
        realFilterView.setFilterData(this, filterParams);

        realFilterView.setOnFilterClickListener(new FilterView.OnFilterClickListener() {
            @Override
            public void onFilterClick(int position) {
                realFilterView.showFilterLayout(position);
            }
        });

        realFilterView.setOnItemCategoryClickListener(new FilterView.OnItemCategoryClickListener() {
            @Override
            public void onItemCategoryClick(FilterGroup parentItem, FilterItem subItem) {
                // The list is cleared and the adapter notified before the request, so old rows
                // disappear right away.
                positionValue = subItem.getValue();

                userInfos.clear();
                adapter.notifyDataSetChanged();
                refreshData();
            }
        });

        realFilterView.setOnItemFilterClickListener(new FilterView.OnItemFilterClickListener() {
            @Override
            public void onItemFilterClick(FilterItem regionItem) {
                // experienceValue is the value sent in the request; experienceCode gets the same
                // value.
                experienceValue = regionItem.getValue();
                experienceCode = regionItem.getValue();

                userInfos.clear();
                adapter.notifyDataSetChanged();
                refreshData();
            }
        });

        realFilterView.setOnItemFilter2ClickListener(new FilterView.OnItemFilter2ClickListener() {
        });

        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(layoutManager);

        adapter = new ResumeAdapter(this, userInfos);
        // The resume adapter is wrapped so that RecyclerViewUtil can append the footer below the
        // rows.
        headerFooterAdapter = new HeaderFooterAdapter(adapter);
        recyclerview.setAdapter(headerFooterAdapter);


        View footerView = LayoutInflater.from(this).inflate(R.layout.item_foot, null, false);
        footerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        RecyclerViewUtil.addFooterView(recyclerview, footerView);
        int starspace = (int) getResources().getDimension(R.dimen.starmargain);
        recyclerview.addItemDecoration(new FirstItemOffsetDecoration(starspace));

        swipe_refresh_widget.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
        swipe_refresh_widget.setOnRefreshListener(this);
        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads more when scrolling stops with the last visible position equal to the
                // resume count. For example, 10 resumes fill positions 0–9, and position 10 is the
                // footer after them.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisiblePosition == adapter.getItemCount()) {
                    requestResumes(1, page + 1);

                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            }
        });

        // Posted so the spinner and the first load start after the layout is attached.
        swipe_refresh_widget.post(new Runnable() {
            @Override
            public void run() {
                swipe_refresh_widget.setRefreshing(true);
                refreshData();
            }
        });
    }

    private void requestResumes(final int load_state, final int pageNo) {
        AreaUnitBean currentCity = DataCache.getInstance().getCurrentCity();
        // pageNo is not sent; the server call uses cursorUid, and pageNo only decides whether the
        // list is cleared and what page becomes.
        JobApi.create().listResumes(currentCity.getCode(), positionValue, experienceValue, educationValue, cursorUid, new JobApi.ResultCallback() {
            @Override
            public void onSuccess2(JSONObject data) {
                // A page-1 reply replaces the list, so a refresh never mixes old rows with new
                // ones.
                if (pageNo == 1) {
                    userInfos.clear();
                    adapter.notifyDataSetChanged();
                }
                JSONArray jsonArray = data.optJSONArray("userInfoBean");
                if (jsonArray.length() > 0) {
                    addResumes(jsonArray);
                    page = pageNo;
                }

                // Stops the pull-to-refresh spinner in all three callbacks, whatever the outcome.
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
            public void onException(Throwable tr) {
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

    private void addResumes(JSONArray userInfoArray) {
        for (int i = 0; i < userInfoArray.length(); i++) {
            JSONObject user = userInfoArray.optJSONObject(i);
            // Each object is parsed with fastjson; an entry whose uid is already in the list is
            // skipped.
            UserInfoBean ub = JSON.parseObject(user.toString(), UserInfoBean.class);
            if (!isDuplicate(ub)) {
                userInfos.add(ub);
            }
        }
        adapter.notifyDataSetChanged();
        // The cursor moves only after the new rows are in the list, because updateCursor reads
        // from it.
        updateCursor();
    }

    /**
     * Compares uids as primitive longs with a linear scan of the whole list for every incoming
     * row.
     */
    private boolean isDuplicate(UserInfoBean userInfoBean) {
        for (UserInfoBean ub : userInfos) {
            if (ub.getUserBean().getUid().longValue() == userInfoBean.getUserBean().getUid().longValue()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Walks back from the end and takes the first uid below the current cursor, or any uid when
     * the cursor is 0. For example, with cursor 0 and uids [90, 80, 70] the cursor becomes 70;
     * with [90, 80, 70, 60, 50] it then becomes 50. With a single resume its uid becomes the
     * cursor.
     */
    private void updateCursor() {
        for (int i = userInfos.size() - 1; i >= 0; --i) {
            UserInfoBean ub = userInfos.get(i);
            if (cursorUid == 0 || cursorUid > ub.getUserBean().getUid()) {
                cursorUid = ub.getUserBean().getUid();
                break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onRefresh() {
        refreshData();
    }

    public void refreshData() {
        // Resetting the cursor to 0 makes the next reply start from the top again, and pageNo 1
        // makes it replace the list.
        cursorUid = 0L;
        recyclerview.scrollToPosition(0);
        requestResumes(2, 1);
    }

    /**
     * Only message code 1 triggers a refresh; other codes are ignored.
     */
    private Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                AreaUnitBean bean = DataCache.getInstance().getCurrentCity();
                refreshData();
            }
        }
    };
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reacts only to request code 116 with RESULT_OK. A "buyResume" value of "1" marks the row
        // named by the "position" extra as bought.
        if (resultCode == Activity.RESULT_OK && requestCode == 116) {
            String buyResume = data.getStringExtra("buyResume").toString();
            String position = data.getStringExtra("position").toString();
            if (buyResume.equals("1")) {
                adapter.markResumeBought(position);
            }
        }
    }
}
