/*
 * Shows a paged, pull-to-refresh list of jobs for the current city, narrowed by three filter
 * menus. Every filter change, every swipe and the first display go through refreshJobs, which
 * clears the paging cursors and asks loadJobs for a first page. Scrolling to the footer asks for
 * the next page and sends the cursors. Responses are merged into jobList by appendJobs, which
 * drops rows whose jid is already present and then lowers minType1Jid and minType2Jid to the
 * smallest jid of each type now held. jobList is shared with the adapter, so each change to it is
 * followed by a notify call.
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
import com.brivatra.job.util.TitleBar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class VipJobListActivity extends BaseActivity implements
		SwipeRefreshLayout.OnRefreshListener {
	@BindView(R.id.swipe_refresh_widget)
	SwipeRefreshLayout swipe_refresh_widget;
	@BindView(R.id.recyclerview)
	RecyclerView recyclerview;
	@BindView(R.id.real_filterView)
	FilterView realFilterView;
	private JobListAdapter2 jobAdapter;
	private HeaderFooterAdapter wrapperAdapter = null;
	private List<JobSimpInfoBean> jobList = new ArrayList<>();
	private FilterData filterParams;
	private int pageIndex = 1;
	ArrayList<com.warmtel.expandtab.a_2> firstLevelTabs = new ArrayList<>();
	ArrayList<ArrayList<com.warmtel.expandtab.a_2>> secondLevelTabs = new ArrayList<>();
	private int areaIndex = 0;
	private int jobTypeIndex = 0;
	private int typeIndex = 0;

	/**
	 * Adapter position of the last visible row. It is refreshed on every scroll step and compared
	 * against the job count when scrolling stops.
	 */
	private int lastVisiblePosition;
	/**
	 * Smallest jid of a type-1 job in jobList, sent as a paging cursor; 0 means no such job is
	 * loaded yet.
	 */
	private long minType1Jid = 0l;
	/**
	 * The same cursor for type-2 jobs.
	 */
	private long minType2Jid = 0l;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vip_job_list);
		initViews();
	}



	/**
	 * Sort code chosen in the sort menu; it stays empty until the user picks one.
	 */
	private String sortValue = "";// 排序
	/**
	 * Filter code from the filter menu, sent with every request.
	 */
	private String filterValue = "0";

	private void initViews() {

		new TitleBar(this).setTitle("")
				.setLeftIcon(R.drawable.com_navbar_btn_back_selector)
				.setLeftClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});

		// The menu entries come from DataCache's area, job and gender option lists.
		filterParams = new FilterData();
		filterParams.setArea(DataCache.getInstance().getAreaOptions());

		filterParams.setJobType(DataCache.getInstance().getJobOptions());

		filterParams.setType(DataCache.getInstance().getGenderOptions());

		realFilterView.setFilterData(this, filterParams);
		realFilterView
				.setOnFilterClickListener(new FilterView.OnFilterClickListener() {

					@Override
					public void onFilterClick(int position) {
						realFilterView
								.showFilterLayout(position);
					}
				});

		realFilterView
				.setOnItemCategoryClickListener(new FilterView.OnItemCategoryClickListener() {

					@Override
					public void onItemCategoryClick(
							FilterGroup firstLevelItem,
							FilterItem secondItem) {

						// Rows are cleared at once so results for the old city are not shown while
						// the new request runs.
						jobList.clear();
						jobAdapter.notifyDataSetChanged();

						String value = secondItem.getValue();

						// The chosen code is turned back into an area unit and stored as
						// DataCache's current city rather than in a field here; loadJobs reads it
						// for every request.
						DataCache.getInstance().setCurrentCity(DataCache.getInstance().codeToAreaUnit(value));
						refreshJobs();

					}
				});

		realFilterView
				.setOnItemSortClickListener(new FilterView.OnItemSortClickListener() {

					@Override
					public void onItemSortClick(
							FilterGroup firstLevelItem,
							FilterItem secondItem) {

						String code = secondItem
								.getValue();
						sortValue = code;
						jobList.clear();
						jobAdapter.notifyDataSetChanged();

						refreshJobs();
					}
				});

		realFilterView
				.setOnItemFilterClickListener(new FilterView.OnItemFilterClickListener() {

					@Override
					public void onItemFilterClick(
							FilterItem secondItem) {

						filterValue = secondItem
								.getValue();

						jobList.clear();
						jobAdapter.notifyDataSetChanged();
						refreshJobs();
					}
				});

		final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		recyclerview.setLayoutManager(layoutManager);
		jobAdapter = new JobListAdapter2(this, jobList);
		// The wrapper adds the footer row after the job rows. With no header rows, the inner
		// adapter's count is therefore the footer's position.
		wrapperAdapter = new HeaderFooterAdapter(jobAdapter);

		recyclerview.setAdapter(wrapperAdapter);
		View footView = LayoutInflater.from(this).inflate(R.layout.item_foot, null, false);
		footView.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		RecyclerViewUtil.addFooterView(recyclerview, footView);

		recyclerview.addItemDecoration(new FirstItemOffsetDecoration((int) getResources().getDimension(R.dimen.starmargain)));

		swipe_refresh_widget.setColorSchemeResources(
				android.R.color.holo_blue_light, android.R.color.holo_red_light,
				android.R.color.holo_orange_light, android.R.color.holo_green_light);
		swipe_refresh_widget.setOnRefreshListener(this);

		recyclerview
				.addOnScrollListener(new RecyclerView.OnScrollListener() {

					@Override
					public void onScrollStateChanged(
							RecyclerView recyclerView, int newState) {
						super.onScrollStateChanged(recyclerView, newState);
						// Paging fires only when scrolling stops with the footer position visible.
						// For example, with 20 jobs position 20 is the footer, so the next request
						// asks for page pageIndex + 1 in mode 1, which sends both cursors.
						if (newState == RecyclerView.SCROLL_STATE_IDLE
								&& lastVisiblePosition == jobAdapter.getItemCount()) {
							loadJobs(1, pageIndex + 1);
						}
					}

					@Override
					public void onScrolled(RecyclerView recyclerView, int dx,
                                           int dy) {
						super.onScrolled(recyclerView, dx, dy);
						lastVisiblePosition = layoutManager
								.findLastVisibleItemPosition(); // 最后可见位置
					}
				});


		// Posting waits until the view is attached, so the spinner shows before the first load
		// starts.
		swipe_refresh_widget.post(new Runnable() {
			@Override
			public void run() {
				swipe_refresh_widget.setRefreshing(true);
				refreshJobs();
			}
		});

	}



	/**
	 * Mode 1 sends the two jid cursors so the server can continue below them; any other mode sends
	 * 0 for both. page only decides whether the list is cleared on success and what pageIndex
	 * becomes.
	 */
	private void loadJobs(int mode, final int page) {
		long jid1 = 0l, jid2 = 0l;
		if (mode == 1) {
			jid1 = minType1Jid;
			jid2 = minType2Jid;
		}
		AreaUnitBean city = DataCache.getInstance().getCurrentCity();
		JobApi.create().listJobs(
				city.getCode(),
				sortValue,
				filterValue,
				jid1,
				jid2,
				1,
				new JobApi.ResultCallback() {

					@Override
					public void onSuccess2(JSONObject result) {

						// A first page replaces the list. Rows from before a refresh are therefore
						// dropped here, not when the request starts.
						if (page == 1) {
							jobList.clear();
							jobAdapter.notifyDataSetChanged();
						}
						JSONArray jobArray = result.optJSONArray("jobSimpInfoBean");
						// pageIndex advances only when rows came back. After an empty page it
						// stays the same, so the next scroll to the footer requests the same page
						// number again.
						if (jobArray.length() > 0) {
							appendJobs(jobArray);

                            pageIndex = page;
						}


						// View.post runs the reset on the UI thread whatever thread delivers the
						// callback. The spinner is stopped the same way on success, failure and
						// exception.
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
	 * Parses each element with fastjson, notifies once after the whole batch, then recomputes the
	 * cursors from the grown list.
	 */
	private void appendJobs(JSONArray jobArray) {
		for (int i=0; i<jobArray.length(); i++) {
			JSONObject jobJson = jobArray.optJSONObject(i);
			JobSimpInfoBean jobBean = JSON.parseObject(jobJson.toString(), JobSimpInfoBean.class);
			// Pages fetched by cursor can overlap what is already shown, so a row whose jid is
			// present is skipped. The check scans the whole list once for each new row.
			if (!containsJob(jobBean)) {
				jobList.add(jobBean);
			}
		}
		jobAdapter.notifyDataSetChanged();
		updateMinJids();
	}

	private boolean containsJob(JobSimpInfoBean jobBean) {
		for (JobSimpInfoBean job : jobList) {
			if (job.getJid().longValue() == jobBean.getJid().longValue()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Walks jobList and keeps the smallest jid per type, treating 0 as unset. For example, type-1
	 * jids 50 and 42 and one type-2 jid 47 give minType1Jid 42 and minType2Jid 47. Rows of other
	 * types change neither. Cursors only ever fall, so refreshJobs must zero them before a fresh
	 * first page.
	 */
	private void updateMinJids() {
		for (int i=jobList.size()-1; i>=0; i--) {
			JobSimpInfoBean jobBean = jobList.get(i);
			if ((minType1Jid == 0 || minType1Jid>jobBean.getJid()) && jobBean.getType()==1)
				minType1Jid = jobBean.getJid();
			if ((minType2Jid == 0 || minType2Jid>jobBean.getJid()) && jobBean.getType()==2)
				minType2Jid = jobBean.getJid();
		}
	}

	private Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Message 1 reloads the list for whatever city is current.
			if (msg.what == 1) {
				final AreaUnitBean area = DataCache.getInstance()
						.getCurrentCity();
				refreshJobs();
			}
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onRefresh() {
		refreshJobs();
	}

	/**
	 * Zeroes both cursors, scrolls to the top and requests page 1 in mode 2. No cursor is sent,
	 * and a success replaces the list.
	 */
	public void refreshJobs() {
		minType1Jid = 0l;
		minType2Jid = 0l;
		recyclerview.scrollToPosition(0);
		loadJobs(2, 1);
	}

}
