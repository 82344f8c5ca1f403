/*
 * Drives the sign-in, invite, message and "my" screens through the real activities against the
 * test server, using WalletTest's login, text, next and clickUntilToast helpers. Each test first
 * logs in a new account with login, seeds server data with StubServer.admin where needed, builds
 * activities with Robolectric, and then waits with TestServer.idleUntil until a condition on
 * screen holds. main() is the shared way into MainActivity: it clears TabFragmentManager's
 * singleton and runs the splash until the job types are in DataCache. Because DataCache is a
 * singleton, a later login or setSessionKey switches the account that every open screen uses from
 * then on.
 */
package com.brivatra.job.wallet;

import static com.brivatra.job.wallet.WalletTest.clickUntilToast;
import static com.brivatra.job.wallet.WalletTest.login;
import static com.brivatra.job.wallet.WalletTest.next;
import static com.brivatra.job.wallet.WalletTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.ImageView;

import com.brivatra.job.R;
import com.brivatra.job.activity.CommonWebViewActivity;
import com.brivatra.job.activity.CompanyJobMgrActivity;
import com.brivatra.job.activity.LoginActivity;
import com.brivatra.job.activity.MainActivity;
import com.brivatra.job.activity.ResumeViewActivity;
import com.brivatra.job.activity.SigninActivity;
import com.brivatra.job.activity.SplashActivity;
import com.brivatra.job.activity.WalletActivity;
import com.brivatra.job.api.JobApi;
import com.brivatra.job.bean.UserInfoBean;
import com.brivatra.job.cache.DataCache;
import com.brivatra.job.fragment.TabFragmentManager;
import com.brivatra.job.testutil.TestServer;
import com.brivatra.job.testutil.TestServer.Reply;
import com.brivatra.job.util.UiHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;

import stubserver.StubServer;

/** Jobs 46-49: daily sign-in, invite friends, messages, the person and company "my" pages. */
@RunWith(RobolectricTestRunner.class)
public class RewardsTest {

    /** MainActivity after the splash's data, with a fresh tab manager (another test's live MainActivity keeps the old one). */
    public static ActivityController<MainActivity> main() throws Exception {
        // Passing null as the receiver works only because the field is static; setAccessible lets
        // the test write it even if it is not public.
        Field f = TabFragmentManager.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
        Robolectric.buildActivity(SplashActivity.class).setup();
        // The splash fills DataCache as it loads, so waiting for a non-null job type means that
        // data is present before MainActivity is built.
        TestServer.idleUntil(() -> DataCache.getInstance().getJobType() != null);
        // Advancing the main looper by 1.1 seconds runs the tasks the splash posted with a delay,
        // so none fire after MainActivity starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    @Test
    public void signInOnceADayShowsAndAddsTheReward() throws Exception {
        login(1);
        SigninActivity s = Robolectric.buildActivity(SigninActivity.class).setup().get();
        long shown = System.currentTimeMillis() + 500; // the screen asks for the status twice as it opens
        // Both conditions are needed: the reward text can appear after the first status reply, and
        // waiting past the half-second mark lets the second reply land before the counters are
        // checked.
        TestServer.idleUntil(() -> text(s, R.id.tv_sign_num).equals("+0.10") && System.currentTimeMillis() > shown);
        assertEquals("0", text(s, R.id.tv_day_num));
        clickUntilToast(s.findViewById(R.id.iv_btn_sign), "签到成功，获得奖励金额0.10");
        // One click adds one day and the 0.10 reward, so the day count goes from 0 to 1 and the
        // total reads 0.10.
        assertEquals("1", text(s, R.id.tv_day_num));
        assertEquals("0.10", text(s, R.id.tv_sign_total_num));
        // A second click on the same day must be refused with the "already signed in today" toast.
        clickUntilToast(s.findViewById(R.id.iv_btn_sign), "今日已签到，明日再来！");
        Reply wallet = new Reply();
        // Fetching the wallet anew through the API and then reading DataCache shows that the
        // reward reached the server's balance.
        JobApi.create().getWalletInfo(wallet);
        wallet.await();
        assertEquals("0.10", DataCache.getInstance().getWallet().getBalance());

        s.findViewById(R.id.tv_sign_intro).performClick();
        CommonWebViewActivity rules = next(s, CommonWebViewActivity.class);
        assertEquals("http://www.jobsite.example/app/index/signinstro.html",
                shadowOf((WebView) rules.findViewById(R.id.webview)).getLastLoadedUrl());
        s.findViewById(R.id.tv_invite_friend).performClick();
        // The invite link is checked only through the result code it sets on the sign-in screen,
        // RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(s).getResultCode());
    }

    @Test
    public void invitePageCarriesSessionKeyAndSharesAQrImage() throws Exception {
        login(1);
        try (ActivityController<MainActivity> c = main()) {
            MainActivity m = c.get();
            m.findViewById(R.id.rb_add).performClick();
            // Idling the main looper lets the tab switch and the web view's load request run
            // before the URL is read.
            shadowOf(Looper.getMainLooper()).idle();
            WebView web = m.findViewById(R.id.webview);
            // The page URL must end with the current session key from DataCache as its query.
            assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("invite.html?sessionKey=" + DataCache.getInstance().getSessionKey()));
            // The invite QR code must already be drawn into the ImageView as a bitmap.
            assertTrue(((ImageView) m.findViewById(R.id.iv_zxing)).getDrawable() instanceof BitmapDrawable);

            // The page talks to the app through JS alerts whose message names an action; calling
            // the chrome client's onJsAlert directly plays the page's part, and each JsResult here
            // ignores its reply.
            android.webkit.WebChromeClient page = shadowOf(web).getWebChromeClient();
            // The login-prompted flag is reset first, so the "login" alert is expected to start
            // LoginActivity.
            UiHelper.getInstance().setLoginPrompted(false);
            page.onJsAlert(web, "", "login", new JsResult(r -> { }));
            next(m, LoginActivity.class);
            page.onJsAlert(web, "", "invite", new JsResult(r -> { }));
            assertEquals(View.VISIBLE, m.findViewById(R.id.rl_share).getVisibility());
            // The log is cleared so a "sendReq failed" line can only come from the friend share;
            // the share must be attempted and logged, and the share panel must close either way.
            ShadowLog.clear();
            m.findViewById(R.id.rl_friend).performClick();
            assertEquals(View.GONE, m.findViewById(R.id.rl_share).getVisibility());
            assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.startsWith("sendReq failed")));

            // The "inviteMethod" alert must open a web page screen.
            page.onJsAlert(web, "", "inviteMethod", new JsResult(r -> { }));
            assertNotNull(next(m, CommonWebViewActivity.class));
        }
    }

    @Test
    public void companyReadsMessagesAndOpensTheResumeEachNames() throws Exception {
        String[] people = new String[2];
        for (int i = 0; i < 2; i++) {
            // Each pass logs in a new person and applies with applyJob(3, 1, …); the phones stay
            // in login order in people.
            people[i] = login(1);
            Reply apply = new Reply();
            JobApi.create().applyJob(3, 1, apply);
            assertNull(apply.await().failure);
        }
        // the applicants' messages go to the job's owner, a seeded company
        DataCache.getInstance().setSessionKey(TestServer.loginBySms("13800000002").optString("sessionKey"));
        try (ActivityController<MainActivity> c = main()) {
            MainActivity m = c.get();
            m.findViewById(R.id.rb_message).performClick();
            // Fragment index 2 of the manager's list is the message tab, the tab the click above
            // opened.
            RecyclerView rv = m.getSupportFragmentManager().getFragments().get(2).getView().findViewById(R.id.rv_myfrag);
            // More than two children means both message rows and the footer are laid out.
            TestServer.idleUntil(() -> rv.getChildCount() > 2);
            long loaded = System.currentTimeMillis() + 1000; // each row fetches its user's resume
            TestServer.idleUntil(() -> System.currentTimeMillis() > loaded);
            for (int row = 0; row < 2; row++) {
                // The newest message comes first: row 0 names the second applicant, people[1], and
                // row 1 names people[0].
                assertTrue(text(rv.getChildAt(row), R.id.tv_content).contains("【" + people[1 - row] + "】"));
                rv.getChildAt(row).findViewById(R.id.tv_content).performClick();
                // The resume screen gets the named user as the serializable "userInfo" extra, and
                // its phone must match the row's.
                UserInfoBean named = (UserInfoBean) next(m, ResumeViewActivity.class).getIntent().getSerializableExtra("userInfo");
                assertEquals(people[1 - row], named.getUserBean().getPhoneNumber());
            }
        }
    }

    @Test
    public void myPagesShowCountersAndTheirMenus() throws Exception {
        login(1);
        try (ActivityController<MainActivity> c = main()) {
            MainActivity m = c.get();
            m.findViewById(R.id.rb_my).performClick();
            // Fragment 3 is the person's "my" page and fragment 4, below, the company's; waiting
            // for visibility ensures its view exists.
            TestServer.idleUntil(() -> m.getSupportFragmentManager().getFragments().get(3).isVisible());
            View page = m.getSupportFragmentManager().getFragments().get(3).getView();
            // A new account has a balance of 0.00 and no applications.
            assertEquals("0.00", text(page, R.id.balance_count));
            assertEquals("0", text(page, R.id.apply_count));
            ((RecyclerView) page.findViewById(R.id.rv_myfrag)).findViewHolderForAdapterPosition(1).itemView.performClick();
            // Position 1 of the person's menu must open the wallet; next fails if any other screen
            // starts.
            next(m, WalletActivity.class);
        }
        login(2);
        try (ActivityController<MainActivity> c = main()) {
            MainActivity m = c.get();
            m.findViewById(R.id.rb_my).performClick();
            TestServer.idleUntil(() -> m.getSupportFragmentManager().getFragments().get(4).isVisible());
            View page = m.getSupportFragmentManager().getFragments().get(4).getView();
            assertEquals("0", text(page, R.id.apply_count));
            ((RecyclerView) page.findViewById(R.id.rv_myfrag)).findViewHolderForAdapterPosition(2).itemView.performClick();
            // For a company, position 2 of the menu must open job management.
            next(m, CompanyJobMgrActivity.class);
        }
    }

    @Test
    public void messagesPageBelowTheLastOneAndEmptyForAnotherAccount() throws Exception {
        String phone = login(1);
        // Each approved certification is expected to add one message, so 21 calls give one more
        // than the first page of twenty.
        for (int i = 0; i < 21; i++) {
            StubServer.admin("certify", "phone", phone, "kind", "person", "ok", "1");
        }
        try (ActivityController<MainActivity> c = main()) {
            c.get().findViewById(R.id.rb_message).performClick();
            Fragment messages = c.get().getSupportFragmentManager().getFragments().get(2);
            RecyclerView rv = messages.getView().findViewById(R.id.rv_myfrag);
            TestServer.idleUntil(() -> rv.getAdapter().getItemCount() == 21); // twenty and the footer
            // Scrolling to position 20, the footer, is what asks for the next page; the two idle
            // seconds let the smooth scroll finish.
            rv.smoothScrollToPosition(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            // 21 messages plus the footer: the second page brought the one message past the first
            // twenty.
            TestServer.idleUntil(() -> rv.getAdapter().getItemCount() == 22);
            login(1); // an account without messages
            ((SwipeRefreshLayout.OnRefreshListener) messages).onRefresh();
            // After the refresh under an account with no messages, a single child remains where
            // twenty-one rows stood.
            TestServer.idleUntil(() -> rv.getChildCount() == 1);
        }
    }
}
