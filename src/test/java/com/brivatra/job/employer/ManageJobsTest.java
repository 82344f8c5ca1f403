/*
 * Covers the employer's job-management screen: its pages of released, under-review and refused
 * jobs, opening the editor from a row, refresh and set-top counted against the VIP quota, paging
 * at the list footer, and emptying on refresh. Jobs are seeded through JobApi and moved between
 * states with StubServer.admin reviewJob calls. The screen is then built fresh with manager, so
 * its pages load what the server now holds. PublishJobsTest reuses the static helpers manager,
 * page and row to reach a published job.
 */
package com.brivatra.job.employer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brivatra.job.R;
import com.brivatra.job.activity.CompanyJobMgrActivity;
import com.brivatra.job.activity.VipActivity;
import com.brivatra.job.api.JobApi;
import com.brivatra.job.bean.VipInfoBean;
import com.brivatra.job.cache.DataCache;
import com.brivatra.job.testutil.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** Employer jobs 36-37: released, under-review and refused jobs; refresh and set-top within the VIP quota. */
@RunWith(RobolectricTestRunner.class)
public class ManageJobsTest {

    /**
     * The "type" extra picks the starting page; the first test checks that "2" opens on page 1,
     * the under-review jobs.
     */
    static CompanyJobMgrActivity manager(String page) {
        return Robolectric.buildActivity(CompanyJobMgrActivity.class, new Intent().putExtra("type", page)).setup().get();
    }

    /** The fragment the pager shows as a page (also one the fragment manager restored). */
    static Fragment fragment(CompanyJobMgrActivity mgr, int page) {
        // Looks the page up by the tag that the support FragmentPagerAdapter gives the fragment at
        // each position, which also finds fragments restored after a recreate.
        return mgr.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + page);
    }

    /** The list of a page, once it has loaded rows. */
    static RecyclerView page(CompanyJobMgrActivity mgr, int page) {
        // Page 0 is released, page 1 under review, and any other number refused. Clicking the tab
        // first makes the pager create and show that page before its fragment is looked up.
        mgr.findViewById(page == 0 ? R.id.release_tab : page == 1 ? R.id.review_tab : R.id.refuse_tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rv = fragment(mgr, page).getView().findViewById(R.id.recyclerview);
        // More than one item means at least one job row next to the footer, which row treats as
        // the last item.
        TestServer.idleUntil(() -> rv.getAdapter().getItemCount() > 1);
        return rv;
    }

    /** Ten rows and the footer; coming to rest on the footer loads the eleventh row. */
    static void moreAtTheFooter(RecyclerView rv) {
        // Waits for a full first load: a page of ten rows plus the footer makes 11 items.
        TestServer.idleUntil(() -> rv.getAdapter().getItemCount() == 11);
        // Scrolling to position 10, the footer, and letting two seconds of looper time pass lets
        // the scroll come to rest, which asks for the next page. With eleven jobs that page has
        // one row, so the count becomes 12.
        rv.smoothScrollToPosition(10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TestServer.idleUntil(() -> rv.getAdapter().getItemCount() == 12);
    }

    /** A pull to refresh whose reply is empty leaves only the footer on screen. */
    static void emptiedByRefresh(CompanyJobMgrActivity mgr, int page, RecyclerView rv) {
        ((SwipeRefreshLayout.OnRefreshListener) fragment(mgr, page)).onRefresh();
        // Counts the attached child views, not the adapter items: after an empty reply only the
        // footer view is laid out.
        TestServer.idleUntil(() -> rv.getChildCount() == 1);
    }

    /** The row showing the title. */
    static View row(RecyclerView rv, String title) {
        // Stops before the last adapter position, the footer, so only job rows are compared; if no
        // title matches, an AssertionError names the missing one.
        for (int i = 0; i < rv.getAdapter().getItemCount() - 1; i++) {
            if (ResumeJobsTest.rowText(rv, i, R.id.tv_title).equals(title)) {
                return rv.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        throw new AssertionError("no row " + title);
    }

    static String add(String title) throws Exception {
        TestServer.Reply r = new TestServer.Reply();
        // The job is sent as raw JSON with only a title, a job type and a work address. The
        // reply's fulltimeJobBean carries the new jid, which the tests hand to reviewJob to move
        // the job between pages.
        JobApi.create().addFullTimeJob("{\"title\":\"" + title + "\",\"jobType\":\"20101\",\"workAddr\":440305001}", r);
        return r.await().data.optJSONObject("fulltimeJobBean").optString("jid");
    }

    @Test
    public void releasedUnderReviewAndRefusedJobs() throws Exception {
        Employer.login("13800000002");
        // Left unreviewed, so it stays on the under-review page.
        add("测试工程师");
        // Refused by the admin call with ok "0" and a note, so this job shows on the refused page.
        StubServer.admin("reviewJob", "jid", add("运维工程师"), "ok", "0", "beizhu", "信息不全");
        CompanyJobMgrActivity mgr = manager("2");
        assertEquals(1, ((ViewPager) mgr.findViewById(R.id.viewpager)).getCurrentItem());
        row(page(mgr, 1), "测试工程师");
        row(page(mgr, 2), "运维工程师");
        row(page(mgr, 0), "展会引导员").findViewById(R.id.tv_edit).performClick(); // a part-time job opens its editor
        // The editor is started only after a server reply, so the wait comes before next consumes
        // the intent.
        TestServer.idleUntil(() -> shadowOf(mgr).peekNextStartedActivity() != null);
        assertEquals("展会引导员", PublishJobsTest.text(Employer.next(mgr), R.id.met_job_title));
    }

    @Test
    public void refreshAndSetTopWithinTheVipQuota() throws Exception {
        Employer.login("13800000001");
        CompanyJobMgrActivity mgr = manager("1");
        RecyclerView rv = page(mgr, 0);
        VipInfoBean vip = DataCache.getInstance().getVipInfo(); // VIP level 1 from the login
        // Built from the cached VIP counts: with a refresh quota of, say, 5, one refresh must
        // report 4 left.
        String refreshed = "刷新该职位成功,剩余刷新次数（" + (Integer.parseInt(vip.getService6()) - 1) + "）次！";
        row(rv, "餐厅服务员").findViewById(R.id.tv_fresh).performClick();
        TestServer.idleUntil(() -> refreshed.equals(ShadowToast.getTextOfLatestToast()));
        // Sets the same job on top once for each unit of the set-top quota, expecting the
        // remaining count to fall by one down to 0; the click after the loop must be refused as
        // used up.
        for (int left = Integer.parseInt(vip.getService7()) - 1; left >= 0; left--) {
            String topped = "置顶该职位成功,剩余置顶次数（" + left + "）次！";
            row(rv, "中餐厨师").findViewById(R.id.tv_setTop).performClick();
            TestServer.idleUntil(() -> topped.equals(ShadowToast.getTextOfLatestToast()));
        }
        row(rv, "中餐厨师").findViewById(R.id.tv_setTop).performClick();
        TestServer.idleUntil(() -> "置顶次数已经用完".equals(ShadowToast.getTextOfLatestToast()));

        Employer.login("13800000002"); // no VIP: the offer, which leads to the VIP screen
        // Recreated right after setup, so the pages come from fragments the fragment manager
        // restored, which fragment finds by tag.
        mgr = Robolectric.buildActivity(CompanyJobMgrActivity.class, new Intent().putExtra("type", "1")).setup().recreate().get(); // a rotation
        row(page(mgr, 0), "Java程序员").findViewById(R.id.tv_fresh).performClick();
        // Without VIP the refresh click shows the offer dialog, and pressing its OK starts
        // VipActivity.
        PublishJobsTest.pressDialogOk();
        assertEquals(VipActivity.class.getName(), shadowOf(mgr).getNextStartedActivity().getComponent().getClassName());

        TestServer.loginBySms("13612008888"); // a certified person with a released job: no refresh for persons
        TestServer.Reply r = new TestServer.Reply();
        JobApi.create().updateUser("9", "1", r);
        r.await();
        // Certified as a person, then the new job is approved with ok "1" so that it sits on the
        // released page.
        StubServer.admin("certify", "phone", "13612008888", "kind", "person", "ok", "1");
        StubServer.admin("reviewJob", "jid", add("家教"), "ok", "1");
        // A new manager is built because the earlier one loaded before this account signed in.
        row(page(manager("1"), 0), "家教").findViewById(R.id.tv_fresh).performClick();
        // Checked right after the click with no wait, so the refusal comes from the screen itself
        // and not from a server reply.
        assertEquals("企业账号才可以使用刷新服务", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void jobListsPageAtTheFooterAndEmptyOnRefresh() throws Exception {
        Employer.login("13800000002"); // the cached account data the rows read
        TestServer.loginBySms("13612007777"); // a certified person with no jobs yet
        TestServer.Reply r = new TestServer.Reply();
        JobApi.create().updateUser("9", "1", r);
        r.await();
        StubServer.admin("certify", "phone", "13612007777", "kind", "person", "ok", "1");
        List<String> jids = new ArrayList<>();
        // Eleven jobs, one more than a page, so each list needs a second load at the footer.
        for (int i = 0; i < 11; i++) {
            jids.add(add("岗位" + i));
        }
        CompanyJobMgrActivity mgr = manager("2");
        RecyclerView review = page(mgr, 1);
        moreAtTheFooter(review);
        // Approving every job empties the under-review list on the server; the refresh that
        // follows must leave only the footer.
        for (String jid : jids) {
            StubServer.admin("reviewJob", "jid", jid, "ok", "1");
        }
        emptiedByRefresh(mgr, 1, review);
        mgr = manager("1");
        RecyclerView released = page(mgr, 0);
        moreAtTheFooter(released);
        // Refusing them all empties the released list and fills the refused one, which is then
        // paged with a new manager.
        for (String jid : jids) {
            StubServer.admin("reviewJob", "jid", jid, "ok", "0");
        }
        emptiedByRefresh(mgr, 0, released);
        moreAtTheFooter(page(manager("1"), 2)); // the refused jobs
    }
}
