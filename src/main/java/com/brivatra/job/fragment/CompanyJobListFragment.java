/*
 * Shows a pull-to-refresh list of full-time and part-time jobs fetched from the job API, with a
 * footer row that loads further results when it is reached. A refresh, run when the view is
 * created or on a swipe, resets the two time cursors and requests from zero. Scrolling to the
 * footer requests again, starting from the stored cursors. Each successful response is merged into
 * the shared jobs list without duplicates, and then each cursor moves to the oldest refresh time
 * seen for its job kind. Every callback ends by hiding the spinner that refresh() switched on.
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
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.brivatra.job.R;
import com.brivatra.job.adapter.HeaderFooterAdapter;
import com.brivatra.job.adapter.JobListAdapter;
import com.brivatra.job.api.JobApi;
import com.brivatra.job.bean.CompanyJobBean;
import com.brivatra.job.bean.FulltimeJobBean;
import com.brivatra.job.bean.JobBean;
import com.brivatra.job.bean.ParttimeJobBean;
import com.brivatra.job.util.RecyclerViewUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Implements the swipe listener so that a pull on the SwipeRefreshLayout lands in onRefresh.
 */
public class CompanyJobListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

	private View rootView;
	public SwipeRefreshLayout refreshLayout;
	private LinearLayoutManager layoutManager;
	/**
	 * Adapter position of the last visible row, updated on every scroll callback and read when
	 * scrolling stops.
	 */
	private int lastVisibleItem;
	private RecyclerView recyclerView;
	private JobListAdapter adapter;
	private HeaderFooterAdapter wrapperAdapter = null;
	/**
	 * Holds both job kinds in arrival order; the inner adapter is built over this same list, so
	 * each change needs notifyDataSetChanged before it shows.
	 */
	private List<JobBean> jobs = new ArrayList<JobBean>();

	/**
	 * Last page that returned jobs; starts at 1 and only changes when a response carries jobs.
	 */
	private int page = 1;

	/**
	 * Paging cursors, one per job kind: 0 means start from the beginning, otherwise the refresh
	 * time of the oldest job of that kind kept so far.
	 */
	private long fulltimeRefreshTime = 0;
	private long parttimeRefreshTime = 0;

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

		// The job adapter is wrapped so RecyclerViewUtil can attach a footer row, and the scroll
		// check below compares against the inner adapter's count.
		adapter = new JobListAdapter(getActivity(), jobs);
		wrapperAdapter = new HeaderFooterAdapter(adapter);
		recyclerView.setAdapter(wrapperAdapter);
		View foot_item = LayoutInflater.from(getContext()).inflate(R.layout.item_foot, null, false);
		// The footer is as wide as its parent and 60 pixels tall.
		foot_item.setLayoutParams(new LinearLayout.LayoutParams(ListView.LayoutParams.MATCH_PARENT, 60));
		RecyclerViewUtil.addFooterView(recyclerView, foot_item);
		recyclerView.addItemDecoration(new FirstItemOffsetDecoration(5));

		refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light,
				android.R.color.holo_green_light);

		refreshLayout.setOnRefreshListener(this);

		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				// Load-more fires when scrolling stops on the footer, which sits at the inner
				// adapter's count.
				if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem == adapter.getItemCount()) {
					loadData(1, (page + 1));
				}
			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				// Stored here because onScrollStateChanged receives no position, so it holds the
				// value from the latest scroll event.
				lastVisibleItem = layoutManager.findLastVisibleItemPosition();
			}

		});

		// Starts the first load as soon as the views exist, so the spinner shows while it runs.
		refresh();
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

		}
	};

	/**
	 * A type of 1 continues from the stored cursors, and any other value sends 0 for both; page is
	 * not sent to the API, it only decides whether the list is cleared and what the page field
	 * becomes.
	 */
	private void loadData(int type, final int page) {
		long startTime1 = 0;
		long startTime2 = 0;
		if (type == 1) {// 上拉加载更多, 从已记录的刷新时间继续
			startTime1 = fulltimeRefreshTime;
			startTime2 = parttimeRefreshTime;
		}

		JobApi.create().listReviewJobs(startTime1, startTime2, new JobApi.ResultCallback() {

			@Override
			public void onSuccess2(JSONObject responseObj) {
				// A first page replaces the list, and the clear runs before parsing, so an empty
				// first page leaves the list empty.
				if (page == 1) {
					jobs.clear();
					adapter.notifyDataSetChanged();
				}
				JSONObject companyObj = responseObj.optJSONObject("companyJobBean");
				if (companyObj != null) {
					CompanyJobBean companyJob = JSON.parseObject(companyObj.toString(), CompanyJobBean.class);
					// An empty response leaves the page field unchanged, so the next load-more
					// asks for the same page again; for example, with page 1 a load-more passes 2,
					// and if nothing arrives page stays 1.
					if (companyJob.getFulltimeJobList().size() > 0 || companyJob.getParttimeJobList().size() > 0) {
						addCompanyJobs(companyJob);
						CompanyJobListFragment.this.page = page;
					}
				}
				// post queues the spinner reset on the view's UI thread; all three callbacks do
				// this, so the spinner stops whatever the outcome.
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
	 * Appends full-time jobs first and part-time ones after, skipping any already listed, then
	 * updates the view and moves the cursors, which are computed over the whole list and not just
	 * the new jobs.
	 */
	private void addCompanyJobs(CompanyJobBean companyJob) {
		for (int i = 0; i < companyJob.getFulltimeJobList().size(); i++) {
			FulltimeJobBean job = companyJob.getFulltimeJobList().get(i);
			if (!containsJob(job)) {
				jobs.add(job);
			}
		}
		for (int i = 0; i < companyJob.getParttimeJobList().size(); i++) {
			ParttimeJobBean job = companyJob.getParttimeJobList().get(i);
			if (!containsJob(job)) {
				jobs.add(job);
			}
		}
		adapter.notifyDataSetChanged();

		updateRefreshTimes();
	}

	/**
	 * Linear scan where a job counts as present only if a job of the same kind has the same jid,
	 * so a full-time and a part-time job sharing a jid are both kept.
	 */
	private boolean containsJob(JobBean job) {
		for (JobBean j : jobs) {
			if (j instanceof FulltimeJobBean && job instanceof FulltimeJobBean && job.getJid().longValue() == j.getJid().longValue()) {
				return true;
			}
			if (j instanceof ParttimeJobBean && job instanceof ParttimeJobBean && job.getJid().longValue() == j.getJid().longValue()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Walks the list from the end and, for each kind, takes the first job whose refresh time is
	 * below the stored cursor, or any job if the cursor is 0, stopping once both are set. With
	 * both cursors 0 and list [F 100, P 90, F 80], F 80 sets full-time to 80, P 90 sets part-time
	 * to 90, and the loop ends. A non-zero cursor is replaced only by a smaller time, so it never
	 * grows.
	 */
	private void updateRefreshTimes() {
		boolean found1 = false, found2 = false;

		for (int i = jobs.size() - 1; i >= 0; i--) {
			JobBean job = jobs.get(i);
			if (found1 == false && (fulltimeRefreshTime == 0 || fulltimeRefreshTime > job.getRefreshTime()) && job instanceof FulltimeJobBean) {
				fulltimeRefreshTime = job.getRefreshTime();
				found1 = true;
			}
			if (found2 == false && (parttimeRefreshTime == 0 || parttimeRefreshTime > job.getRefreshTime()) && job instanceof ParttimeJobBean) {
				parttimeRefreshTime = job.getRefreshTime();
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
		// The cursors go back to 0 so loadData(2, 1) fetches from the start and the page-1
		// response clears the list.
		fulltimeRefreshTime = 0;
		parttimeRefreshTime = 0;
		recyclerView.scrollToPosition(0);
		refreshLayout.setRefreshing(true);
		loadData(2, 1);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
