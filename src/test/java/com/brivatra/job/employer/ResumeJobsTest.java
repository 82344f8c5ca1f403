/*
 * Drives the employer's resume screens under Robolectric against the test server: job seekers are
 * created through JobApi, an employer logs in through Employer.login, and screens are built and
 * clicked until a list, dialog or toast reaches the expected state. Three helpers are shared.
 * filter clicks through the filter view, rowText lays the list out so that a row's view holder
 * exists, and rows leaves out the footer row. Replies reach a screen only after the main looper
 * runs, so every wait goes through TestServer.idleUntil.
 */
package com.brivatra.job.employer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brivatra.job.R;
import com.brivatra.job.activity.CompanyJobMgrActivity;
import com.brivatra.job.activity.CompanyJobResumeActivity;
import com.brivatra.job.activity.ResumeLibActivity;
import com.brivatra.job.activity.ResumeViewActivity;
import com.brivatra.job.api.JobApi;
import com.brivatra.job.cache.DataCache;
import com.brivatra.job.constants.enums.UserInfoType;
import com.brivatra.job.testutil.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.StubServer;

/** Employer jobs 27-29: the resume library, buying a resume's contact details, one job's applicants. */
@RunWith(RobolectricTestRunner.class)
public class ResumeJobsTest {

    /**
     * Counts data rows only: the adapter's count includes one footer item, so a list showing
     * nothing but the footer gives 0, which is what the empty-list waits below look for.
     */
    static int rows(RecyclerView rv) {
        return rv.getAdapter().getItemCount() - 1; // less the footer
    }

    static String rowText(RecyclerView rv, int position, int id) {
        // Measures and lays the list out in a 1080 by 20000 box first, because
        // findViewHolderForAdapterPosition returns no holder for a row that has not been laid out;
        // the tall box lets rows far down the page be bound too. Callers also use it only for this
        // side effect before clicking a row.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 20000);
        return ((TextView) rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    static void filter(Activity a, int tab, int left, int right) {
        // Opens the filter tab given by tab (0 and 1 pick the first two headers, any other value
        // the third). It then chooses the left list's item at position left and, unless right is
        // negative, the right list's item at position right; filters with one column are called
        // with -1.
        View filter = a.findViewById(R.id.real_filterView);
        ((View) filter.findViewById(tab == 0 ? R.id.tv_filter_tab0 : tab == 1 ? R.id.tv_filter_tab1 : R.id.tv_filter_tab2)).performClick();
        ListView l = filter.findViewById(R.id.lv_filter_left);
        l.performItemClick(null, left, 0);
        if (right >= 0) {
            ((ListView) filter.findViewById(R.id.lv_filter_right)).performItemClick(null, right, 0);
        }
    }

    @Test
    public void resumeLibraryFiltersAndPagesByCursor() throws Exception {
        TestServer.start();
        for (int i = 0; i < 11; i++) { // eleven job seekers in Beijing, so the library has a second page
            // The numbers run from 13612001000 to 13612001010. Each seeker is given user type "1"
            // and then a city code, and each update is awaited so it completes before the next
            // login.
            TestServer.loginBySms("1361200" + (1000 + i));
            TestServer.Reply r = new TestServer.Reply();
            JobApi.create().updateUser("" + UserInfoType.INFO_UTYPE.getIndex(), "1", r);
            r.await();
            JobApi.create().updateUser("" + UserInfoType.INFO_CITY.getIndex(), "110105", r = new TestServer.Reply());
            r.await();
        }
        Employer.login("13800000001");
        Activity a = Robolectric.buildActivity(ResumeLibActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.recyclerview);
        TestServer.idleUntil(() -> rows(rv) == 10);
        // The first page holds ten rows. Scrolling to position 10, the footer, makes the list load
        // the next page, and the two seconds of looper time let the smooth scroll get there.
        rv.smoothScrollToPosition(10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TestServer.idleUntil(() -> rows(rv) > 10);
        // Finds the first row whose job type is shown. Rebinding that holder with position 0's
        // data then checks that the adapter clears the three wish fields and does not leave the
        // previous seeker's text in them.
        int wishes = 0;
        while (rowText(rv, wishes, R.id.tv_job_type).isEmpty()) {
            wishes++;
        }
        RecyclerView.ViewHolder row = rv.findViewHolderForAdapterPosition(wishes);
        rv.getAdapter().onBindViewHolder(row, 0); // the same row, recycled for a new seeker who named no wishes
        for (int id : new int[]{R.id.tv_job_type, R.id.tv_addr, R.id.tv_salary_base}) {
            assertEquals("", ((TextView) row.itemView.findViewById(id)).getText().toString());
        }

        // a choice clears the list at once; each reply turns the spinner off, so a wait for nobody ends with the reply
        android.support.v4.widget.SwipeRefreshLayout spinner = a.findViewById(R.id.swipe_refresh_widget);
        spinner.setRefreshing(true);
        filter(a, 0, 1, 1); // 餐饮 / 厨师: nobody wants it
        TestServer.idleUntil(() -> rows(rv) == 0 && !spinner.isRefreshing());
        filter(a, 0, 1, 0); // 餐饮 / 服务员
        // Only one seeded seeker matches this choice: the one whose name is checked on the next
        // line.
        TestServer.idleUntil(() -> rows(rv) == 1);
        assertEquals("张明", rowText(rv, 0, R.id.tv_name));
        // The experience filter has one column, so right is -1; its unrestricted first option
        // keeps the same single row.
        filter(a, 1, 0, -1); // 不限: any experience
        TestServer.idleUntil(() -> rows(rv) == 1);
        spinner.setRefreshing(true);
        filter(a, 1, 1, -1); // second option of the second filter: nobody
        TestServer.idleUntil(() -> rows(rv) == 0 && !spinner.isRefreshing());
    }

    @Test
    public void viewResumeAndBuyItsContactFromTheWallet() throws Exception {
        Employer.login("13800000002");
        Activity lib = Robolectric.buildActivity(ResumeLibActivity.class).setup().get();
        RecyclerView rv = lib.findViewById(R.id.recyclerview);
        // Uses the same choice as the first test's match, so exactly one resume is listed.
        filter(lib, 0, 1, 0);
        TestServer.idleUntil(() -> rows(rv) == 1);
        // Called only to lay the list out, so that row 0's holder exists for the click.
        rowText(rv, 0, R.id.tv_name);
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_job_item).performClick();
        ResumeViewActivity view = Employer.next(lib);
        // Before any purchase, the contact number view is hidden.
        assertEquals(View.GONE, view.findViewById(R.id.tv_phone).getVisibility());

        view.findViewById(R.id.tv_phone2).performClick();
        AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("花5元即可查看完整简历", shadowOf(d).getMessage().toString());
        // Confirming while the wallet is empty is refused, and the toast carries code 301.
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.idleUntil(() -> "余额不足 (301)".equals(ShadowToast.getTextOfLatestToast()));

        TestServer.Reply order = new TestServer.Reply(); // the company recharges 10 yuan and the payment comes in
        JobApi.create().createPaymentOrder(2, "10", order);
        order.await();
        // The stub server marks this company's order as paid, so the wallet holds 10 before the
        // second attempt.
        StubServer.admin("payOrders", "phone", "13800000002");

        view.findViewById(R.id.tv_phone2).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.idleUntil(() -> "购买成功".equals(ShadowToast.getTextOfLatestToast()));
        // The second confirmation succeeds. The number 13800000003, which is the seeker account
        // the third test logs in with, becomes visible, and the cached balance falls from 10 to
        // 5.00, the price named in the dialog message.
        assertEquals("13800000003", ((TextView) view.findViewById(R.id.tv_phone)).getText().toString());
        assertEquals(View.VISIBLE, view.findViewById(R.id.tv_phone).getVisibility());
        assertEquals("5.00", DataCache.getInstance().getWallet().getBalance());

        // Leaving through the title's back control sets the screen's result, whose buyResume extra
        // is "1" after a purchase.
        view.findViewById(R.id.title_left).performClick();
        assertEquals("1", shadowOf(view).getResultIntent().getStringExtra("buyResume"));
    }

    @Test
    public void applicantsOfOneJobByStage() throws Exception {
        TestServer.start();
        TestServer.Reply r = new TestServer.Reply();
        // Logs the seeker in by password and stores its session key in DataCache, so that the
        // applyJob call runs as that seeker. The stub server then moves the application for job 2
        // to stage 2.
        JobApi.create().login("13800000003", 1, "", "abc12345", r);
        DataCache.getInstance().setSessionKey(r.await().data.optString("sessionKey"));
        JobApi.create().applyJob(2, 1, r = new TestServer.Reply());
        r.await();
        StubServer.admin("setStage", "jid", "2", "phone", "13800000003", "stage", "2");

        Employer.login("13800000001");
        CompanyJobMgrActivity mgr = Robolectric.buildActivity(CompanyJobMgrActivity.class).setup().get();
        ((android.support.v4.view.ViewPager) mgr.findViewById(R.id.viewpager)).setCurrentItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rv = mgr.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recyclerview);
        TestServer.idleUntil(() -> rows(rv) > 0);
        int row = 0;
        // Searches the employer's job rows by title. The interview count of 1 on that row is the
        // stage-2 application made above.
        while (!rowText(rv, row, R.id.tv_title).equals("中餐厨师")) {
            row++;
        }
        assertEquals("1", rowText(rv, row, R.id.tv_interview_num));
        rv.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.rl_interview).performClick();
        Activity applicants = Employer.next(mgr);
        assertEquals("面试", ((TextView) applicants.findViewById(R.id.title_text)).getText().toString());
        RecyclerView list = applicants.findViewById(R.id.recyclerview);
        TestServer.idleUntil(() -> rows(list) == 1);
        assertEquals("张明", rowText(list, 0, R.id.tv_name));
        StubServer.admin("setStage", "jid", "2", "phone", "13800000003", "stage", "3"); // on to the next stage
        ((CompanyJobResumeActivity) applicants).onRefresh();
        TestServer.idleUntil(() -> rows(list) == 0);
        // After the row count reaches 0, one more idle lets the list remove the old row view
        // before its children are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getChildCount()); // the row is gone, the footer stays
    }
}
