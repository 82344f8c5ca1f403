/*
 * Browses and applies end to end against the local test server: the home feed and its filters,
 * city changes by picker and by location, search and its paging, the VIP and video lists, the job
 * detail page, applying, and the applied jobs by stage. publish logs in the company account, posts
 * a job and has it approved through StubServer.admin, so each test gets fresh jids beside the
 * seeded jobs 1 to 5. Rows are read from list adapters or, by reflection, from private list fields
 * such as jobList and items, and the helpers drive filter views and number pickers and log in
 * through JobApi and DataCache directly. cache is the DataCache singleton, so the city and user
 * one test sets stay for the next unless reset.
 */
package com.brivatra.job.browse;

import static com.brivatra.job.testutil.TestServer.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.AMapLocationQualityReport;
import com.brivatra.job.LaunchApp;
import com.brivatra.job.R;
import com.brivatra.job.activity.JobItemDetailActivity;
import com.brivatra.job.activity.JobSubmitSuccessActivity;
import com.brivatra.job.activity.LoginActivity;
import com.brivatra.job.activity.MainActivity;
import com.brivatra.job.activity.MyJobMgrActivity;
import com.brivatra.job.activity.SearchActivity;
import com.brivatra.job.activity.UserInfoStep1Activity;
import com.brivatra.job.activity.VideoJobListActivity;
import com.brivatra.job.activity.VipJobListActivity;
import com.brivatra.job.api.JobApi;
import com.brivatra.job.bean.JobSimpInfoBean;
import com.brivatra.job.bean.JobWillBean;
import com.brivatra.job.bean.ResumeBean;
import com.brivatra.job.bean.UserBean;
import com.brivatra.job.cache.DataCache;
import com.brivatra.job.constants.enums.UserInfoType;
import com.brivatra.job.fragment.HomeFragment;
import com.brivatra.job.fragment.TabFragmentManager;
import com.brivatra.job.resume.ResumeTest;
import com.brivatra.job.testutil.TestServer;
import com.sunfusheng.StickyHeaderListView.model.FilterGroup;
import com.sunfusheng.StickyHeaderListView.model.FilterItem;
import com.sunfusheng.StickyHeaderListView.view.FilterView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** Issue 10: browse the feed, change city, search, VIP/video lists, job detail, apply, my applied jobs. */
@RunWith(RobolectricTestRunner.class)
public class BrowseApplyTest {
    /**
     * The DataCache singleton; its city, user and resume survive between tests, so each test sets
     * the city it relies on.
     */
    static final DataCache cache = DataCache.getInstance();

    @Before
    public void areasLoaded() throws Exception {
        // Areas and job types are fetched through LaunchApp.startApp only when start returns
        // non-null and the area tree is still empty; otherwise an earlier test has loaded them.
        if (TestServer.start() != null && cache.getAreaRoot().getSubUnits() == null) {
            LaunchApp.startApp(); // the splash fetches areas and job types
        }
        // Clears the TabFragmentManager singleton left by any earlier MainActivity, as TabsTest
        // does.
        field(TabFragmentManager.class, "instance").set(null, null);
    }

    @Test
    public void homeFeedShowsAdvertsShortcutsTopJobsFirstAndFilters() throws Exception {
        // The city is set before the activity is built so that the first feed request already uses
        // 1101.
        cache.setCurrentCity(cache.codeToAreaUnit("1101"));
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity main = c.get();
            ListView feed = main.findViewById(R.id.listView);
            // The feed fills asynchronously; waiting for both seeded jobs means the first page has
            // arrived.
            idleUntil(() -> jids(feed).contains(2L) && jids(feed).contains(5L));
            assertEquals(1L, (long) rows(feed).get(0).getJid()); // the seeded top job leads
            assertEquals(1, (int) rows(feed).get(0).getIfSetTop());
            assertEquals(0, jids(feed).lastIndexOf(1L)); // and is not repeated among the rest
            ViewPager banner = main.findViewById(R.id.vp_banner);
            idleUntil(() -> banner.getAdapter() != null && banner.getAdapter().getCount() == 2);
            assertSame(banner, feed.getAdapter().getView(1, null, feed).findViewById(R.id.vp_banner)); // first header
            // Five channel shortcuts; the one at index 1 is the VIP cell clicked below.
            assertEquals(5, ((AdapterView<?>) main.findViewById(R.id.gv_channel)).getAdapter().getCount());
            View vipCell = ((AdapterView<?>) main.findViewById(R.id.gv_channel)).getAdapter().getView(1, null, null);
            assertEquals("VIP职位", ((TextView) vipCell.findViewById(R.id.tv_channel_title)).getText().toString());
            ((AdapterView<?>) main.findViewById(R.id.gv_channel)).performItemClick(null, 1, 1); // VIP jobs
            assertEquals(VipJobListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
            main.findViewById(R.id.rl_share_reward).performClick();
            assertTrue(shadowOf(main).getNextStartedActivity().hasExtra("url"));

            FilterView filter = main.findViewById(R.id.real_filterView);
            // Job 2 must leave the feed while job 5 stays.
            choose(filter, 2, 2, -1); // gender: women
            idleUntil(() -> jids(feed).contains(5L) && !jids(feed).contains(2L));
            // optionOf finds the group and item of job type 10201 in the cached options, so no
            // list positions are hard-coded.
            int[] at = optionOf(cache.getJobOptions(), "10201");
            choose(filter, 1, at[0], at[1]); // job type of jid 5
            idleUntil(() -> jids(feed).contains(5L) && !jids(feed).contains(4L));
            // Group 0, item 0 of the area tab keeps the city itself as the current city, code
            // 1101.
            choose(filter, 0, 0, 0); // area: the whole city
            idleUntil(() -> jids(feed).contains(5L));
            assertEquals(1101, cache.getCurrentCity().getCode());
            int[] town = optionOf(cache.getAreaOptions(), "110105001");
            // Picking a town makes the town's own unit the current city, code 110105001.
            choose(filter, 0, town[0], town[1]); // a town of the city
            assertEquals(110105001, cache.getCurrentCity().getCode());
            idleUntil(() -> jids(feed).contains(5L)); // a seeded job of that town
            main.findViewById(R.id.rl_search).performClick();
            Intent search = shadowOf(main).getNextStartedActivity();
            // The search screen opened from home takes its area tab label from the current city.
            try (ActivityController<SearchActivity> s = Robolectric.buildActivity(SearchActivity.class, search).setup()) {
                assertEquals("北京市", ((TextView) s.get().findViewById(R.id.tv_filter_tab0)).getText().toString());
            }
        }
    }

    @Test
    public void feedPagesByTheSmallestJidOfEachType() throws Exception {
        List<Long> mine = new ArrayList<>();
        mine.add(publish("徐汇全职", "310104", 1)); // older than the part-time ones, so last on page 1
        for (int i = 0; i < 12; i++) {
            mine.add(publish("徐汇兼职" + i, "310104", 2));
        }
        cache.setCurrentCity(cache.codeToAreaUnit("3101"));
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup()) {
            ListView feed = c.get().findViewById(R.id.listView);
            HomeFragment home = home(c.get());
            // Of the 13 jobs published in 3101 the first page holds 11, newest first.
            idleUntil(() -> jids(feed).size() == 11);
            assertEquals(mine.get(12), jids(feed).get(0)); // newest first
            // Load more asks for jobs below the smallest jid already shown of each type, which
            // brings the remaining two.
            home.onLoadMore(); // load more
            idleUntil(() -> jids(feed).size() == 13);
            assertTrue(jids(feed).containsAll(mine));
            home.onRefresh(); // pull to refresh starts again from the newest
            // Refresh discards the cursors and the old rows, so the list is back to 11.
            idleUntil(() -> jids(feed).size() == 11);
        }
    }

    @Test
    public void cityChangesByPickerAndByLocation() throws Exception {
        // No current city and a saved city code of 0 make this a first run with nothing chosen
        // yet.
        field(DataCache.class, "currentCity").set(cache, null);
        com.brivatra.job.util.UiHelper.getInstance().putIntPref("kCurrentCityCode", 0);
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity main = c.get();
            ListView feed = main.findViewById(R.id.listView);
            TextView city = main.findViewById(R.id.tv_city);
            idleUntil(() -> jids(feed).contains(5L)); // first run: the first city until located
            // Picking Shenzhen must swap the feed to job 3 and drop job 5, and relabel the city
            // view.
            pickCity(main, "广东省", "深圳市");
            idleUntil(() -> jids(feed).contains(3L) && !jids(feed).contains(5L));
            assertEquals("深圳市", city.getText().toString());

            // A fix with a city name and an empty quality report is handed straight to the
            // fragment's private location listener, as if the location service had delivered it.
            AMapLocation here = new AMapLocation("gps");
            here.setCity("北京市");
            here.setLocationQualityReport(new AMapLocationQualityReport());
            ((AMapLocationListener) field(HomeFragment.class, "locationListener").get(home(main))).onLocationChanged(here);
            idleUntil(() -> jids(feed).contains(5L) && !jids(feed).contains(3L));
            assertEquals("北京市", city.getText().toString());
            // A fresh job in 330106 makes Hangzhou a city with exactly one known job.
            long west = publish("西湖兼职", "330106", 2);
            pickCity(main, "浙江省", "杭州市");
            idleUntil(() -> jids(feed).contains(west));
            StubServer.admin("reviewJob", "jid", "" + west, "ok", "0"); // withdrawn: no jobs left there
            home(main).onRefresh(); // pull to refresh
            // A refresh that finds nothing must empty the list rather than keep the old rows.
            idleUntil(() -> jids(feed).isEmpty());
        }
    }

    /**
     * Opens the city dialog, turns the first picker found (province) and then the second (city) to
     * the given names, and confirms with the positive button.
     */
    static void pickCity(MainActivity main, String province, String city) throws Exception {
        main.findViewById(R.id.rl_city).performClick();
        List<NumberPicker> pickers = pickers(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), new ArrayList<>());
        pick(pickers.get(0), province);
        pick(pickers.get(1), city);
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void searchByKeywordWithFilters() throws Exception {
        cache.setCurrentCity(cache.codeToAreaUnit("1101"));
        try (ActivityController<SearchActivity> c = Robolectric.buildActivity(SearchActivity.class).setup()) {
            List<JobSimpInfoBean> found = list(c.get());
            idleUntil(() -> jidsOf(found).contains(5L) && jidsOf(found).contains(1L));
            // The first EditText found inside search_view is the input; IME_ACTION_SEARCH acts as
            // the keyboard's search key.
            EditText field = pickers(c.get().findViewById(R.id.search_view), new ArrayList<>(), EditText.class).get(0);
            field.setText("收银");
            field.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
            idleUntil(() -> jidsOf(found).contains(5L) && !jidsOf(found).contains(1L));
            View row = ResumeTest.row(c.get(), R.id.recyclerview, 0);
            assertEquals(View.GONE, row.findViewById(R.id.tv_ifsettop).getVisibility()); // not set top
            // Filtering the keyword result to men must drop job 5.
            choose(c.get().findViewById(R.id.real_filterView), 2, 1, -1); // gender: men
            idleUntil(() -> !jidsOf(found).contains(5L));
        }
    }

    @Test
    public void searchPagesEachTypeByItsOwnCursor() throws Exception {
        List<Long> mine = new ArrayList<>();
        mine.add(publish("夜班主管", "440305", 1)); // older than the part-time ones, so last on page 1
        for (int i = 0; i < 11; i++) {
            mine.add(publish("夜班" + i, "440305", 2));
        }
        cache.setCurrentCity(cache.codeToAreaUnit("4403"));
        try (ActivityController<SearchActivity> c = Robolectric.buildActivity(SearchActivity.class).setup()) {
            List<JobSimpInfoBean> found = list(c.get());
            idleUntil(() -> jidsOf(found).contains(3L));
            EditText field = pickers(c.get().findViewById(R.id.search_view), new ArrayList<>(), EditText.class).get(0);
            field.setText("夜班");
            field.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
            // Page 1 holds 11 of the 12 matches, and seeded job 3 does not match the keyword.
            idleUntil(() -> found.size() == 11 && !jidsOf(found).contains(3L));
            Method more = SearchActivity.class.getDeclaredMethod("loadJobs", int.class, int.class);
            more.setAccessible(true);
            more.invoke(c.get(), 1, 2); // what scrolling to the end does
            // The next page must carry on each type from its own smallest jid, so the part-time
            // job left over still arrives.
            idleUntil(() -> jidsOf(found).containsAll(mine));
        }
    }

    @Test
    public void searchCursorTakesTheNewestRowAndAnEmptyRefreshEmptiesTheList() throws Exception {
        long jid = publish("宵夜店长", "440305", 1);
        cache.setCurrentCity(cache.codeToAreaUnit("4403"));
        try (ActivityController<SearchActivity> c = Robolectric.buildActivity(SearchActivity.class).setup()) {
            List<JobSimpInfoBean> found = list(c.get());
            idleUntil(() -> jidsOf(found).contains(3L));
            EditText field = pickers(c.get().findViewById(R.id.search_view), new ArrayList<>(), EditText.class).get(0);
            field.setText("宵夜店长");
            field.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
            idleUntil(() -> jidsOf(found).equals(java.util.Collections.singletonList(jid)));
            // With a single full-time row, the full-time cursor is that row's jid.
            assertEquals(jid, field(SearchActivity.class, "lastJobIdType1").get(c.get())); // the only full-time row is the first
            StubServer.admin("reviewJob", "jid", "" + jid, "ok", "0"); // refused, so the search finds nothing
            c.get().onRefresh();
            // The refreshed search returns nothing, so the list must be emptied, not left with the
            // refused job.
            idleUntil(() -> found.isEmpty());
            shadowOf(android.os.Looper.getMainLooper()).idle();
            // Only the footer stays as a child of the recycler view.
            assertEquals(1, ((ViewGroup) c.get().findViewById(R.id.recyclerview)).getChildCount()); // the row is gone, the footer stays
        }
    }

    @Test
    public void vipAndVideoLists() throws Exception {
        cache.setCurrentCity(cache.codeToAreaUnit("1101"));
        try (ActivityController<VipJobListActivity> c = Robolectric.buildActivity(VipJobListActivity.class).setup()) {
            List<JobSimpInfoBean> vip = list(c.get());
            // Seeded job 1 is a VIP job in 1101.
            idleUntil(() -> jidsOf(vip).contains(1L));
        }
        cache.setCurrentCity(cache.codeToAreaUnit("4403"));
        try (ActivityController<VipJobListActivity> c = Robolectric.buildActivity(VipJobListActivity.class).setup()) {
            // An absence cannot be waited for, so the request gets a fixed time and the looper is
            // drained before checking.
            Thread.sleep(300);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertFalse(jidsOf(list(c.get())).contains(3L)); // its company has no VIP
        }
        cache.setCurrentCity(cache.codeToAreaUnit("1101"));
        try (ActivityController<VideoJobListActivity> c = Robolectric.buildActivity(VideoJobListActivity.class).setup()) {
            List<JobSimpInfoBean> video = list(c.get());
            // The video list holds job 5 and not job 1.
            idleUntil(() -> jidsOf(video).contains(5L));
            assertFalse(jidsOf(video).contains(1L));
        }
    }

    @Test
    public void detailPageShareAndCall() throws Exception {
        // With no user, sharing to a friend must go to login.
        cache.setUser(null);
        cache.setCurrentCity(cache.codeToAreaUnit("1101"));
        Intent open;
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup()) {
            ListView feed = c.get().findViewById(R.id.listView);
            idleUntil(() -> jids(feed).contains(1L));
            // Adapter positions count the header views, so the row of job 1 is its index among the
            // jobs plus the headers.
            int at = feed.getHeaderViewsCount() + jids(feed).indexOf(1L);
            feed.getAdapter().getView(at, null, feed).findViewById(R.id.ll_content1).performClick();
            open = shadowOf(c.get()).getNextStartedActivity();
        }
        // The job id travels in an extra with an empty key.
        assertEquals("1", open.getStringExtra(""));
        try (ActivityController<JobItemDetailActivity> c = Robolectric.buildActivity(JobItemDetailActivity.class, open).setup()) {
            JobItemDetailActivity a = c.get();
            android.webkit.WebView web = pickers(a.findViewById(R.id.webview), new ArrayList<>(), android.webkit.WebView.class).get(0);
            assertEquals(DataCache.baseUrl + "/job/1/1", shadowOf(web).getLastLoadedUrl());
            a.findViewById(R.id.rl_consult).performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle();
            // The consult button shows a dialog with the company's phone number; its ok button
            // leads to the CALL_PHONE request answered below with request code 200.
            assertTrue(((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.textView2)).getText().toString().contains("13800000001"));
            ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_ok).performClick();
            shadowOf(a.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
            a.onRequestPermissionsResult(200, new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_GRANTED});
            // With the permission granted, the callback starts an ACTION_CALL intent.
            assertEquals(Intent.ACTION_CALL, shadowOf(a).getNextStartedActivity().getAction());
            a.findViewById(R.id.rl_share).performClick();
            // The share button reveals the share panel.
            assertEquals(View.VISIBLE, a.findViewById(R.id.rl_wx_share).getVisibility());
            a.findViewById(R.id.rl_friend).performClick(); // no user: log in first
            assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
        login("13800000003");
        try (ActivityController<JobItemDetailActivity> c = Robolectric.buildActivity(JobItemDetailActivity.class, open).setup()) {
            c.get().findViewById(R.id.rl_circle).performClick(); // WeChat is not installed: nothing opens
            assertFalse(c.get().isFinishing());
        }
    }

    @Test
    public void applyGoesThroughTheProfileGate() throws Exception {
        long jid = publish("广州兼职", "440106", 2);
        // The detail page is opened directly with the new jid, type 2 and an empty pay extra.
        Intent open = new Intent().putExtra("", "" + jid).putExtra("type", "2").putExtra("pay", "");
        login("13911110010");
        becomePerson();
        try (ActivityController<JobItemDetailActivity> c = Robolectric.buildActivity(JobItemDetailActivity.class, open).setup()) {
            c.get().findViewById(R.id.btn_apply).performClick(); // no name yet: the wizard opens
            assertEquals(UserInfoStep1Activity.class.getName(), shadowOf(c.get()).getNextStartedActivity().getComponent().getClassName());
        }
        login("13800000003");
        try (ActivityController<JobItemDetailActivity> c = Robolectric.buildActivity(JobItemDetailActivity.class, open).setup()) {
            c.get().findViewById(R.id.btn_apply).performClick();
            idleUntil(() -> shadowOf(c.get()).peekNextStartedActivity() != null);
            Intent next = shadowOf(c.get()).getNextStartedActivity();
            assertEquals(JobSubmitSuccessActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("jobSubmit", next.getStringExtra("action"));
            c.get().findViewById(R.id.btn_apply).performClick(); // twice: the server refuses
            // Applying a second time is refused, and the toast carries code 202.
            idleUntil(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains("202"));
        }
    }

    @Test
    public void myJobsByStageWithCursor() throws Exception {
        // Two named jobs plus ten more: twelve applications, of which b is moved to the interview
        // stage.
        long a = publish("报名一", "440106", 2), b = publish("报名二", "440106", 2);
        List<Long> jobs = new ArrayList<>(java.util.Arrays.asList(a, b));
        for (int i = 0; i < 10; i++) { // with a, eleven at the first stage: a second page
            jobs.add(publish("报名" + i, "440106", 2));
        }
        login("13911110020");
        for (long jid : jobs) {
            TestServer.Reply r = new TestServer.Reply();
            JobApi.create().applyJob(jid, 2, r);
            r.await();
        }
        // Stage 2 puts b alone at the interview stage; the other eleven stay at the first stage.
        StubServer.admin("setStage", "jid", "" + b, "phone", "13911110020", "stage", "2");
        becomePerson();
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup()) {
            c.get().findViewById(R.id.rb_my).performClick();
            Fragment mine = fragment(c.get(), com.brivatra.job.fragment.UserFragment2.class);
            // The my page fills after a server reply, so the test waits for it to be visible and
            // for the button to exist.
            idleUntil(() -> mine.isVisible() && mine.getView().findViewById(R.id.nocommentary_btn) != null);
            mine.getView().findViewById(R.id.nocommentary_btn).performClick();
            Intent next = shadowOf(c.get()).getNextStartedActivity();
            try (ActivityController<MyJobMgrActivity> m = Robolectric.buildActivity(MyJobMgrActivity.class, next).setup()) {
                ViewPager pager = m.get().findViewById(R.id.viewpager);
                assertEquals(1, pager.getCurrentItem()); // interviewed
                Fragment page = fragment(m.get(), com.brivatra.job.fragment.InterviewJobFragment.class);
                // The page's private items list is read live, so the wait below sees rows as they
                // arrive.
                List<JobSimpInfoBean> rows = (List<JobSimpInfoBean>) field(page.getClass(), "items").get(page);
                idleUntil(() -> jidsOf(rows).contains(b) && !jidsOf(rows).contains(a));
                // minId holds the paging cursor, which must be set after the first page.
                assertTrue((long) field(page.getClass(), "minId").get(page) > 0);
                RecyclerView applied = fragment(m.get(), com.brivatra.job.fragment.RegisteredJobFragment.class).getView().findViewById(R.id.recyclerview);
                idleUntil(() -> applied.getAdapter().getItemCount() == 11); // ten and the footer
                // Scrolling to the last position asks for the next page; idling two seconds lets
                // the smooth scroll run.
                applied.smoothScrollToPosition(10);
                shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
                // The eleventh application joins the ten rows and the footer.
                idleUntil(() -> applied.getAdapter().getItemCount() == 12);
                StubServer.admin("setStage", "jid", "" + b, "phone", "13911110020", "stage", "3");
                ((SwipeRefreshLayout.OnRefreshListener) page).onRefresh(); // nobody at the interview stage now
                RecyclerView interviewed = page.getView().findViewById(R.id.recyclerview);
                // With nobody left at the interview stage only the footer remains.
                idleUntil(() -> interviewed.getChildCount() == 1);
            }
        }
    }

    @Test
    public void aRecycledRowShowsAndOpensOnlyItsOwnJob() throws Exception {
        // A full-time job with pay, education, years and a shared quick-recommend service, next to
        // a part-time job with a paid one, tests that a recycled row keeps nothing of the job it
        // showed before.
        long share = publish("快招分享", "440106", 1, ",\"salaryAvg\":6000,\"education\":2,\"years\":1,"
                + "\"useQuickRecommandService\":1,\"payQuickRecommandServiceShow\":\"1,10,5\"");
        long paid = publish("快招查看", "440106", 2, ",\"useQuickRecommandService\":1,\"payQuickRecommandServiceShow\":\"2,8\"");
        cache.setCurrentCity(cache.codeToAreaUnit("4401"));
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup()) {
            ListView feed = c.get().findViewById(R.id.listView);
            idleUntil(() -> jids(feed).containsAll(java.util.Arrays.asList(share, paid)));
            int at = feed.getHeaderViewsCount();
            // The share row's view is built first and then passed as the convertView of the paid
            // row, so the adapter has to overwrite every field.
            View row = feed.getAdapter().getView(at + jids(feed).indexOf(share), null, feed);
            showsOnly(paid, feed.getAdapter().getView(at + jids(feed).indexOf(paid), row, feed), c.get());
        }
        login("13911110030");
        for (long jid : new long[]{share, paid}) {
            TestServer.Reply r = new TestServer.Reply();
            // Applications use each job's own type, 1 for the full-time and 2 for the part-time.
            JobApi.create().applyJob(jid, jid == share ? 1 : 2, r);
            r.await();
        }
        try (ActivityController<MyJobMgrActivity> m = Robolectric.buildActivity(MyJobMgrActivity.class, new Intent().putExtra("type", "1")).setup()) {
            Fragment page = fragment(m.get(), com.brivatra.job.fragment.RegisteredJobFragment.class);
            List<JobSimpInfoBean> rows = (List<JobSimpInfoBean>) field(page.getClass(), "items").get(page);
            idleUntil(() -> jidsOf(rows).size() == 2);
            RecyclerView.Adapter adapter = (RecyclerView.Adapter) field(page.getClass(), "adapter").get(page);
            // One holder is bound first to the share job and then to the paid job, the same
            // recycling inside the RecyclerView adapter.
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(page.getView().findViewById(R.id.recyclerview), 0);
            adapter.onBindViewHolder(holder, jidsOf(rows).indexOf(share));
            adapter.onBindViewHolder(holder, jidsOf(rows).indexOf(paid));
            showsOnly(paid, holder.itemView, m.get());
        }
    }

    /** A job row first bound to a full-time job with shared pay, then to the part-time job with neither pay, education nor years. */
    static void showsOnly(long jid, View row, Activity a) {
        // Salary, education and experience must all be blank for the part-time job.
        for (int id : new int[]{R.id.tv_salary, R.id.tv_edu, R.id.tv_exp}) {
            assertEquals("", ((TextView) row.findViewById(id)).getText().toString());
        }
        // performClick returns false when the view has no click listener, which proves the earlier
        // job's listener was removed.
        assertFalse(row.findViewById(R.id.rl_fast_command).performClick()); // no share of the earlier job
        row.findViewById(R.id.ll_content3).performClick();
        // The detail opened from the row must carry this row's jid.
        assertEquals("" + jid, shadowOf(a).getNextStartedActivity().getStringExtra(""));
    }

    // ---- helpers ----

    /** Publishes a job (type 1 full-time, 2 part-time) as the seeded company and has it released; returns its jid. */
    static long publish(String title, String workAddr, int type) throws Exception {
        return publish(title, workAddr, type, "");
    }

    /**
     * Builds the job JSON by concatenation: workAddr is written as a number, and more is placed
     * inside the braces, so it must begin with a comma; gender 0 and job type 10202 are fixed.
     */
    static long publish(String title, String workAddr, int type, String more) throws Exception {
        TestServer.loginBySms("13800000001");
        TestServer.Reply r = new TestServer.Reply();
        String job = "{\"title\":\"" + title + "\",\"workAddr\":" + workAddr + ",\"gender\":0,\"jobType\":\"10202\"" + more + "}";
        if (type == 1) {
            JobApi.create().addFullTimeJob(job, r);
        } else {
            JobApi.create().addParttimeJob(job, r);
        }
        // The reply names its bean fulltimeJobBean or parttimeJobBean by type.
        long jid = r.await().data.optJSONObject(type == 1 ? "fulltimeJobBean" : "parttimeJobBean").optLong("jid");
        // Approval with ok 1 is what lets the job appear in lists; ok 0 is used elsewhere to
        // withdraw one.
        StubServer.admin("reviewJob", "jid", "" + jid, "ok", "1");
        return jid;
    }

    /** Logs in and caches the user and resume as LoginActivity does. */
    static void login(String phone) {
        JSONObject d = TestServer.loginBySms(phone);
        cache.setUser(JSON.parseObject(d.optJSONObject("userBean").toString(), UserBean.class));
        // A missing resume becomes an empty one, and a missing JobWillBean an empty one too, so
        // code that reads them finds objects rather than null.
        ResumeBean resume = d.optJSONObject("resumeBean") == null ? new ResumeBean()
                : JSON.parseObject(d.optJSONObject("resumeBean").toString(), ResumeBean.class);
        if (resume.getJobWillBean() == null) {
            resume.setJobWillBean(new JobWillBean());
        }
        cache.setResume(resume);
    }

    /** Chooses the person account type, as UserTypeSelectActivity does. */
    static void becomePerson() {
        TestServer.Reply r = new TestServer.Reply();
        // Sets type 1 on the server and also on the cached user directly.
        JobApi.create().updateUser(UserInfoType.INFO_UTYPE.getIndex() + "", "1", r);
        r.await();
        cache.getUser().setUtype(1);
    }

    /** Opens a filter tab and picks an option (right = -1 for a one-level list). */
    static void choose(FilterView filter, int tab, int left, int right) {
        // The three tabs in the order the tests use them: area, job type, gender.
        int[] tabs = {R.id.tv_filter_tab0, R.id.tv_filter_tab1, R.id.tv_filter_tab2};
        filter.findViewById(tabs[tab]).performClick();
        ((ListView) filter.findViewById(R.id.lv_filter_left)).performItemClick(null, left, left);
        // A right-hand click happens only for two-level lists.
        if (right >= 0) {
            ((ListView) filter.findViewById(R.id.lv_filter_right)).performItemClick(null, right, right);
        }
    }

    /**
     * Returns the group index and item index of the first item whose value equals value, for
     * example {i, k} for job type 10201; throws an AssertionError naming the value when nothing
     * matches.
     */
    static int[] optionOf(List<FilterGroup> groups, String value) {
        for (int i = 0; i < groups.size(); i++) {
            List<FilterItem> items = groups.get(i).getList();
            for (int k = 0; k < items.size(); k++) {
                if (value.equals(items.get(k).getValue())) {
                    return new int[]{i, k};
                }
            }
        }
        throw new AssertionError(value);
    }

    static List<JobSimpInfoBean> rows(ListView feed) {
        List<JobSimpInfoBean> out = new ArrayList<>();
        // Only positions between the headers and the footers are read, and entries that are not
        // JobSimpInfoBean or have a null jid are skipped.
        for (int i = feed.getHeaderViewsCount(); i < feed.getAdapter().getCount() - feed.getFooterViewsCount(); i++) {
            Object o = feed.getAdapter().getItem(i);
            if (o instanceof JobSimpInfoBean && ((JobSimpInfoBean) o).getJid() != null) {
                out.add((JobSimpInfoBean) o);
            }
        }
        return out;
    }

    static List<Long> jids(ListView feed) {
        // Before the first load the adapter is null, and an empty list lets idleUntil conditions
        // be polled early.
        return feed.getAdapter() == null ? new ArrayList<>() : jidsOf(rows(feed));
    }

    static List<Long> jidsOf(List<JobSimpInfoBean> rows) {
        List<Long> out = new ArrayList<>();
        // The jids are read from a copy of the list rather than from the list itself.
        for (JobSimpInfoBean b : new ArrayList<>(rows)) {
            out.add(b.getJid());
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    static List<JobSimpInfoBean> list(Activity a) throws Exception {
        // jobList is private on each list activity and is returned as the live list, not a copy.
        return (List<JobSimpInfoBean>) field(a.getClass(), "jobList").get(a);
    }

    static HomeFragment home(FragmentActivity a) {
        return (HomeFragment) fragment(a, HomeFragment.class);
    }

    /**
     * Returns the first fragment of that type in the manager's order, or throws an AssertionError
     * naming the type.
     */
    static Fragment fragment(FragmentActivity a, Class<?> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError(type);
    }

    /** Turns a picker column to the named item, as a swipe does. */
    static void pick(NumberPicker column, String name) throws Exception {
        // setValueInternal is private; passing true makes the picker notify its change listener as
        // a swipe would, and the value is the name's index plus the minimum, so index 3 with
        // minimum 0 gives 3.
        Method set = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
        set.setAccessible(true);
        set.invoke(column, java.util.Arrays.asList(column.getDisplayedValues()).indexOf(name) + column.getMinValue(), true);
    }

    static List<NumberPicker> pickers(View v, List<NumberPicker> out) {
        return pickers(v, out, NumberPicker.class);
    }

    @SuppressWarnings("unchecked")
    static <T> List<T> pickers(View v, List<T> out, Class<T> type) {
        if (type.isInstance(v)) {
            out.add((T) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                pickers(((ViewGroup) v).getChildAt(i), out, type);
            }
        }
        return out;
    }

    /**
     * getDeclaredField finds any field declared on the class itself, private ones included, but
     * not inherited fields.
     */
    static Field field(Class<?> c, String name) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }
}
