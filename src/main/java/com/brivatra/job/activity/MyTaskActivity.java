/*
 * Shows the user's tasks in a pull-to-refresh list that pages by the id of the last loaded task.
 * initViews wraps TaskAdapter in a header/footer adapter, adds a footer row and sets a scroll
 * listener. When scrolling stops on the footer, the next page is requested. A pull gesture, or a
 * runnable posted from onCreate, calls refreshData, which resets the cursor and requests page 1.
 * loadTasks shares the tasks list, lastTid and page with these callers: page 1 results replace the
 * list, later pages append, and tasks whose tid is already present are skipped.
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
import com.brivatra.job.R;
import com.brivatra.job.adapter.HeaderFooterAdapter;
import com.brivatra.job.adapter.TaskAdapter;
import com.brivatra.job.api.JobApi;
import com.brivatra.job.bean.TaskSimpInfoBean;
import com.brivatra.job.fragment.FirstItemOffsetDecoration;
import com.brivatra.job.util.RecyclerViewUtil;
import com.brivatra.job.util.TitleBar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyTaskActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener{
    @BindView(R.id.swipe_refresh_widget)
    SwipeRefreshLayout swipe_refresh_widget;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    /**
     * Built over the tasks field, which is initialized at construction and so is already non-null
     * when initViews runs.
     */
    private TaskAdapter adapter;
    /**
     * This is the adapter the RecyclerView sees; its positions include the footer row after the
     * task rows.
     */
    private HeaderFooterAdapter wrapperAdapter = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mytask_list);
        initViews();
    }

    private void initViews() {
        new TitleBar(this)
                .setTitle("我的任务")
                .setLeftIcon(R.drawable.com_navbar_btn_back_selector)
                .setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(layoutManager);
        adapter = new TaskAdapter(this,tasks);
        wrapperAdapter = new HeaderFooterAdapter(adapter);
        recyclerview.setAdapter(wrapperAdapter);
        // Inflating with a null parent drops the root's layout attributes from item_foot, so
        // width-filling params are set explicitly before the footer is added.
        View view = LayoutInflater.from(this).inflate(R.layout.item_foot, null, false);
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        RecyclerViewUtil.addFooterView(recyclerview, view);

        // The starmargain dimension is read in pixels and truncated to an int for the decoration.
        recyclerview.addItemDecoration(new FirstItemOffsetDecoration(
                (int)getResources().getDimension(R.dimen.starmargain)));

        // Add Swipe Refresh functionality
        swipe_refresh_widget.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        swipe_refresh_widget.setOnRefreshListener(this);

        // Records the last visible position on every scroll but checks for load-more only when
        // scrolling comes to rest.
        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // the footer sits right after the last task, so reaching it loads the next page
                if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                        lastVisiblePosition == adapter.getItemCount()) {
                    // Type 1 sends lastTid as the cursor. page + 1 is committed inside loadTasks
                    // only if rows come back, so after an empty page the next stop on the footer
                    // asks for the same page again.
                    loadTasks(1, page + 1);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            }
        });

        // Posting defers the spinner and the first load until after onCreate has returned, running
        // them on the UI thread.
        swipe_refresh_widget.post(new Runnable() {
            @Override
            public void run() {
                swipe_refresh_widget.setRefreshing(true);
                refreshData();
            }
        });
    }

    /**
     * Paging cursor: the tid of the list's last task, where 0 means start from the top.
     */
    private long lastTid = 0;
    /**
     * type chooses the cursor: 1 sends lastTid, and any other value sends 0. For example,
     * refreshData calls loadTasks(2, 1), which sends 0 and, on success, replaces the list, while
     * other pages append.
     */
    private void loadTasks(int type, final int page){
        long lastId = type == 1 ? lastTid : 0;
        JobApi.create().listTaskUsers(lastId,new JobApi.ResultCallback() {
            @Override
            public void onSuccess2(JSONObject result) {
                // Clearing happens in the callback rather than at request time, so the old rows
                // stay on screen until the new page arrives.
                if(page == 1){
                    tasks.clear();
                    adapter.notifyDataSetChanged();
                }
                JSONArray taskArray = result.optJSONArray("taskApplyBeanList");
                if(taskArray.length() > 0){
                    addTasks(taskArray);
                    // After deduplication the tail is either the last new task added or, if every
                    // row was a duplicate, the previous tail, so the cursor never moves backwards
                    // here.
                    lastTid = tasks.get(tasks.size() - 1).getTid();
                    MyTaskActivity.this.page = page;
                }
                // Posting routes the spinner change through the view's UI thread, whatever thread
                // delivers the callback.
                swipe_refresh_widget.post(new Runnable() {
                    @Override
                    public void run() {
                        if (swipe_refresh_widget.isRefreshing()) {
                            swipe_refresh_widget.setRefreshing(false);
                        }
                    }
                });
            }

            // A failure or exception leaves tasks, lastTid and page unchanged; only the spinner is
            // stopped.
            @Override
            public void onFailure2(String msg) {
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
     * Each element is turned back into JSON text and mapped to a bean by fastjson. A single notify
     * after the loop redraws all the additions at once.
     */
    private void addTasks(JSONArray taskArray){
        for(int i = 0 ; i < taskArray.length() ; i++) {
            JSONObject taskJson = taskArray.optJSONObject(i);
            TaskSimpInfoBean info = JSON.parseObject(taskJson.toString(), TaskSimpInfoBean.class);
            if (!containsTask(info)){
                tasks.add(info);
            }
        }
        adapter.notifyDataSetChanged();
        onTasksUpdated();
    }

    /**
     * Linear scan, so a page of m rows checked against n tasks costs n·m comparisons. Comparing
     * longValue avoids == on boxed Long objects, which compares references outside the small
     * cached range.
     */
    private boolean containsTask(TaskSimpInfoBean info){
        for (TaskSimpInfoBean task : tasks){
            if (task.getTid().longValue() == info.getTid().longValue()) {
                return true;
            }
        }
        return false;
    }

    private void onTasksUpdated(){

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
     * Called by the pull gesture and by the initial post. It scrolls to the top and requests page
     * 1 with cursor 0.
     */
    public void refreshData(){
        lastTid = 0;
        recyclerview.scrollToPosition(0);
        loadTasks(2, 1);
    }


    /**
     * Shared by the adapter and the loaders; it keeps server order, with tasks whose tid is
     * already present dropped.
     */
    private List<TaskSimpInfoBean> tasks = new ArrayList<>();

    /**
     * The last page number that returned rows; the footer trigger requests page + 1.
     */
    private int page = 1;
    /**
     * Compared against the task count rather than the wrapper's count, so it equals that count
     * exactly when the footer is the last visible row.
     */
    private int lastVisiblePosition;

}
