/*
 * Shows a pull-to-refresh list of the company's released jobs, with a footer row that loads more
 * when it is reached. Each load calls the released-jobs API with two time cursors, one for jobs of
 * type 1 and one for type 2. A refresh sends zeros, while a load-more sends the stored cursors.
 * Responses arrive as a JSON array that is parsed item by item and merged into the jobs list by
 * jid. The oldest refresh time seen for each type then becomes that type's cursor. The hosting
 * activity is handed to the adapter, and every callback ends by stopping the refresh spinner.
 */
package com.brivatra.job.fragment;

import android.annotation.SuppressLint;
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
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.brivatra.job.R;
import com.brivatra.job.activity.CompanyJobMgrActivity;
import com.brivatra.job.adapter.CompanyJobReleaseAdapter;
import com.brivatra.job.adapter.HeaderFooterAdapter;
import com.brivatra.job.api.JobApi;
import com.brivatra.job.bean.ReleaseJobSimpBean;
import com.brivatra.job.cache.DataCache;
import com.brivatra.job.util.RecyclerViewUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The lint suppression allows the constructor that takes the owning activity; the activity is
 * passed on to the adapter. The fragment manager recreates the fragment through the empty
 * constructor, so the view takes the activity it is attached to.
 */
@SuppressLint("ValidFragment")
public class CompanyReleaseJobFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

	private View rootView;
	public SwipeRefreshLayout refreshLayout;
	private LinearLayoutManager layoutManager;
	private int lastVisibleItem;
	private RecyclerView recyclerView;
	private CompanyJobReleaseAdapter adapter;
	private HeaderFooterAdapter wrapperAdapter = null;
	/**
	 * Backing list shared with the adapter; it changes only inside the API callbacks, and each
	 * change is followed by notifyDataSetChanged.
	 */
	private List<ReleaseJobSimpBean> jobs = new ArrayList<ReleaseJobSimpBean>();

	/**
	 * Last page that returned jobs; starts at 1 and moves only when a response carries jobs.
	 */
	private int page = 1;

	/**
	 * Cursor for type-1 and type-2 jobs respectively: 0 means from the start, otherwise the
	 * refresh time of the oldest job of that type kept so far.
	 */
	private long typeOneRefreshTime = 0;
	private long typeTwoRefreshTime = 0;

	private CompanyJobMgrActivity activity = null;

	public CompanyReleaseJobFragment() {
	}

	public CompanyReleaseJobFragment(CompanyJobMgrActivity activity) {
		this.activity = activity;
	}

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

		// Overrides any activity given to the constructor; the fragment must be hosted by a
		// CompanyJobMgrActivity, or this cast throws ClassCastException.
		activity = (CompanyJobMgrActivity) getActivity();
		adapter = new CompanyJobReleaseAdapter(getActivity(), jobs, activity);
		wrapperAdapter = new HeaderFooterAdapter(adapter);
		recyclerView.setAdapter(wrapperAdapter);
		View foot_item = LayoutInflater.from(getContext()).inflate(R.layout.item_foot, null, false);
		// The footer spans the parent's width and is 60 pixels tall.
		foot_item.setLayoutParams(new LinearLayout.LayoutParams(ListView.LayoutParams.MATCH_PARENT, 60));
		RecyclerViewUtil.addFooterView(recyclerView, foot_item);
		// The offset comes from the starmargain dimension, which getDimension returns in pixels,
		// truncated here to int.
		recyclerView
				.addItemDecoration(new FirstItemOffsetDecoration((int) this.getActivity().getResources().getDimension(R.dimen.starmargain)));

		refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light,
				android.R.color.holo_green_light);

		refreshLayout.setOnRefreshListener(this);

		/* 列表滚动事件监听 */
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				// Load-more fires only when scrolling stops on the footer, which sits at the inner
				// adapter's count. For example, with 10 jobs it fires when lastVisibleItem is 10.
				if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem == adapter.getItemCount()) {
					loadData(1, (page + 1));
				}
			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				// Stored because onScrollStateChanged receives no position, so it holds the value
				// from the latest scroll event.
				lastVisibleItem = layoutManager.findLastVisibleItemPosition();
			}

		});

		// Loads the first page as soon as the views exist, with the spinner showing.
		refresh();
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
	
		}
	};

	/**
	 * A type of 1 continues from the stored cursors, and any other value sends 0 for both; page is
	 * not sent, it only decides whether the list is cleared and what the page field becomes.
	 */
	private void loadData(int type, final int page) {
		long startTime1 = 0;
		long startTime2 = 0;
		if (type == 1) {// 上拉加载更多, 从已记录的刷新时间继续
			startTime1 = typeOneRefreshTime;
			startTime2 = typeTwoRefreshTime;
		}

		DataCache.getInstance().getCurrentCity();

		JobApi.create().listReleasedJobs(startTime1, startTime2, new JobApi.ResultCallback() {

			@Override
			public void onSuccess2(JSONObject responseObj) {
				// A first page replaces the list, and the clear happens before the response is
				// checked.
				if (page == 1) {
					jobs.clear();
					adapter.notifyDataSetChanged();
				}
				JSONArray arrays = responseObj.optJSONArray("releaseJobSimpBean");
				// A missing or empty array counts as no data: the list keeps its contents, which
				// are empty after a page-1 clear, and page does not move, so the next load-more
				// repeats the same page + 1.
				if (arrays != null && arrays.length() > 0) {
					addReleaseJobs(arrays);
					CompanyReleaseJobFragment.this.page = page;
				}
				// post runs the spinner reset on the view's UI thread, and all three callbacks do
				// this so the spinner stops on every outcome.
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
			public void onFailure2(String errorMessage) {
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
			public void onException(Throwable e) {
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
	 * Each array item is turned back into a string and parsed by fastjson into a bean; a job whose
	 * jid is already listed is dropped, so it keeps its first position.
	 */
	private void addReleaseJobs(JSONArray arrays) {
		for (int i = 0; i < arrays.length(); i++) {
			JSONObject obj = arrays.optJSONObject(i);
			ReleaseJobSimpBean job = JSON.parseObject(obj.toString(), ReleaseJobSimpBean.class);
			if (!containsJob(job)) {
				jobs.add(job);
			}
		}

		adapter.notifyDataSetChanged();

		updateRefreshTimes();

	}

	/**
	 * Compares jid alone, whatever the type, so two releases sharing a jid are treated as one.
	 */
	private boolean containsJob(ReleaseJobSimpBean job) {
		for (ReleaseJobSimpBean j : jobs) {
			if (j.getJid().longValue() == job.getJid().longValue()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Walks from the end and, per type, takes the first job whose refresh time is below the stored
	 * cursor, or any job if it is 0, stopping once both are set; other types never move a cursor.
	 * With cursors 0 and list [1:50, 2:40, 1:30], job 1:30 sets cursor one to 30, 2:40 sets cursor
	 * two to 40, and the loop ends.
	 */
	private void updateRefreshTimes() {
		boolean found1 = false, found2 = false;

		for (int i = jobs.size() - 1; i >= 0; i--) {
			ReleaseJobSimpBean job = jobs.get(i);

			if (found1 == false && (typeOneRefreshTime == 0 || typeOneRefreshTime > job.getRefreshTime()) && job.getType() == 1) {
				typeOneRefreshTime = job.getRefreshTime();
				found1 = true;
			}
			if (found2 == false && (typeTwoRefreshTime == 0 || typeTwoRefreshTime > job.getRefreshTime()) && job.getType() == 2) {
				typeTwoRefreshTime = job.getRefreshTime();
				found2 = true;
			}
			if (found1 && found2)
				break;
		}
	}

	@Override
	public void onRefresh() {
		refresh();
	}

	public void refresh() {
		// Both cursors return to 0 so loadData(2, 1) starts over and its page-1 response clears
		// the list.
		typeOneRefreshTime = 0;
		typeTwoRefreshTime = 0;
		recyclerView.scrollToPosition(0);
		refreshLayout.setRefreshing(true);
		loadData(2, 1);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
