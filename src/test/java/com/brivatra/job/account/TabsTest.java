/*
 * Drives MainActivity under Robolectric against the local test server, checking what tab clicks,
 * login results, back presses and the version check do. setUp clears the TabFragmentManager
 * singleton and the cached session and user, loads the app config and waits for the area tree, so
 * every test starts logged out with areas present. start builds the activity into c and m; shown
 * drains the main looper and reports the visible fragment; logIn and logInOnScreen put a session
 * into DataCache, one directly through JobApi and one through LoginActivity's own form. tearDown
 * destroys the activity and puts the server's release versions back to 1.0.
 */
package com.brivatra.job.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.brivatra.job.R;
import com.brivatra.job.activity.LoginActivity;
import com.brivatra.job.activity.MainActivity;
import com.brivatra.job.api.JobApi;
import com.brivatra.job.cache.DataCache;
import com.brivatra.job.constants.JobConstants;
import com.brivatra.job.fragment.HomeFragment;
import com.brivatra.job.fragment.InviteFragment;
import com.brivatra.job.fragment.MessageFragment;
import com.brivatra.job.fragment.TabFragmentManager;
import com.brivatra.job.fragment.UserFragment;
import com.brivatra.job.fragment.UserFragment2;
import com.brivatra.job.testutil.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** MainActivity's tabs: login gates, "my" by account type, back twice to leave, the version check. */
@RunWith(RobolectricTestRunner.class)
public class TabsTest {
    /**
     * Kept in a field so tearDown can destroy it; it stays null in a test that never calls start.
     */
    ActivityController<MainActivity> c;
    MainActivity m;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        AccountTest.enableClicks();
        // TabFragmentManager holds its singleton in a private static field, so reflection is the
        // only way to clear it before each test.
        java.lang.reflect.Field f = TabFragmentManager.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null); // a MainActivity of another test that was never destroyed
        // With no session key and no user, every gated tab has to go through login.
        DataCache.getInstance().setSessionKey(null);
        DataCache.getInstance().setUser(null);
        DataCache.getInstance().loadAppConfig(); // as the splash does before MainActivity
        // loadAppConfig answers asynchronously, so idleUntil keeps running the looper until the
        // area root has sub units.
        TestServer.idleUntil(() -> DataCache.getInstance().getAreaRoot().getSubUnits() != null);
    }

    @After
    public void tearDown() throws Exception {
        if (c != null) {
            c.destroy();
        }
        // Server state outlives a test, so the versions raised by
        // versionCheckSuggestsThenForcesUpdate are put back to an equal latest and minimum.
        StubServer.admin("release", "latest", "1.0", "minimum", "1.0");
    }

    void start() {
        c = Robolectric.buildActivity(MainActivity.class).setup();
        m = c.get();
    }

    /**
     * Idles the main looper first so that fragment transactions queued by a click are committed,
     * then returns the class of the first fragment that is not hidden, in the manager's order;
     * returns null when no fragment has been added.
     */
    Class<?> shown() {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : m.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden()) {
                return f.getClass();
            }
        }
        return null;
    }

    /**
     * Logs in by password (the PTYPE_PHONE index with an empty SMS code), blocks on the reply and
     * stores only the session key; the cached user is left as it was.
     */
    static void logIn(String phone) {
        TestServer.Reply r = new TestServer.Reply();
        JobApi.create().login(phone, JobConstants.LoginType.PTYPE_PHONE.getIndex(), "", "abc12345", r);
        DataCache.getInstance().setSessionKey(r.await().data.optString("sessionKey"));
    }

    @Test
    public void gatedTabOpensLoginAndShowsAfterIt() {
        start();
        ShadowActivity.IntentForResult login = null;
        // Each gated tab, clicked while logged out, must start LoginActivity for result with
        // request code 100; only the last intent is kept, so the login below answers the message
        // tab.
        for (int tab : new int[]{R.id.rb_add, R.id.rb_my, R.id.rb_message}) {
            AccountTest.click(m, tab);
            login = shadowOf(m).getNextStartedActivityForResult();
            assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
            assertEquals(100, login.requestCode);
        }
        // The login result goes back to MainActivity, which then shows the tab that asked for it,
        // MessageFragment; the add tab afterwards opens InviteFragment without another login.
        logInOnScreen(login, "13800000003");
        assertEquals(MessageFragment.class, shown());
        AccountTest.click(m, R.id.rb_add);
        assertEquals(InviteFragment.class, shown());
    }

    /** Logs in on the login screen that the tab opened and hands its result back to MainActivity. */
    void logInOnScreen(ShadowActivity.IntentForResult login, String phone) {
        LoginActivity l = Robolectric.buildActivity(LoginActivity.class, login.intent).setup().get();
        AccountTest.click(l, R.id.rl_login_password);
        AccountTest.type(l, R.id.login_username, phone);
        AccountTest.type(l, R.id.et_login_password, "abc12345");
        AccountTest.click(l, R.id.login_submit);
        // The submit is answered asynchronously, so the test waits until LoginActivity finishes,
        // then hands its result code, with no data, to MainActivity under the original intent, as
        // onActivityResult would receive it.
        TestServer.idleUntil(l::isFinishing);
        shadowOf(m).receiveResult(login.intent, shadowOf(l).getResultCode(), null);
    }

    @Test
    public void myTabShowsPersonOrCompanyPage() {
        // A session key is present but the server does not accept it, so the my tab reaches the
        // login screen only after a round trip; that is why the test waits rather than checking at
        // once.
        DataCache.getInstance().setSessionKey("expired");
        start();
        AccountTest.click(m, R.id.rb_my);
        TestServer.idleUntil(() -> shadowOf(m).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult login = shadowOf(m).getNextStartedActivityForResult();
        assertEquals(100, login.requestCode);
        logInOnScreen(login, "13800000001");
        TestServer.idleUntil(() -> shown() == UserFragment.class);
        // The account is switched behind the activity's back; leaving through home and clicking my
        // again makes the tab load the new account, and the second account gets the other page.
        logIn("13800000003");
        AccountTest.click(m, R.id.rb_home);
        assertEquals(HomeFragment.class, shown());
        AccountTest.click(m, R.id.rb_my);
        TestServer.idleUntil(() -> shown() == UserFragment2.class);
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() throws Exception {
        start();
        m.onBackPressed();
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        // Sleeping past the two-second window makes the next press count as a first press again;
        // only the press after that, inside the window, finishes the activity.
        Thread.sleep(2100); // MainActivity reads the wall clock
        m.onBackPressed();
        assertFalse(m.isFinishing());
        m.onBackPressed();
        assertTrue(m.isFinishing());
    }

    /**
     * The dialog's message is read from the textView2 view of its window.
     */
    static String dialogText(Dialog d) {
        return ((TextView) d.getWindow().findViewById(R.id.textView2)).getText().toString();
    }

    @Test
    public void versionCheckSuggestsThenForcesUpdate() throws Exception {
        // Latest above minimum gives the suggestion dialog; its ok button starts an ACTION_VIEW
        // intent and closes the dialog.
        StubServer.admin("release", "latest", "1.1", "minimum", "1.0");
        start();
        TestServer.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("发现新版本，建议您更新版本", dialogText(d));
        d.getWindow().findViewById(R.id.btn_ok).performClick();
        Intent open = shadowOf(m).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertFalse(d.isShowing());

        // Latest equal to the raised minimum gives the forced update; ShadowDialog.reset drops the
        // old dialog so the wait below sees only a new one, and the pause-stop-restart-resume
        // cycle makes the activity check again.
        StubServer.admin("release", "latest", "1.2", "minimum", "1.2");
        ShadowDialog.reset();
        c.pause().stop().restart().resume();
        TestServer.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        d = ShadowDialog.getLatestDialog();
        assertEquals("发现新版本，请更新到最新版本", dialogText(d));
        assertFalse(shadowOf(d).isCancelable());
    }
}
