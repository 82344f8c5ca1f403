/*
 * Checks screens and application parts that are reached only indirectly. Each web screen is opened
 * from the control that starts it, and the URL or title it received is read back. Screens with no
 * caller are built directly, and their titles and closing are checked. The application's startup
 * work is exercised: the X5 preload service, the crash handler, the foreground tracker and the
 * declared push receiver. Login, next and text come from WalletTest, and a built MainActivity from
 * RewardsTest. The last test builds hidden library classes by reflection to observe their
 * callbacks and log lines.
 */
package com.brivatra.job.entry;

import static com.brivatra.job.wallet.WalletTest.next;
import static com.brivatra.job.wallet.WalletTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.webkit.WebView;

import com.alibaba.baichuan.android.trade.callback.LoginCallback;
import com.alibaba.baichuan.android.trade.login.LoginManager;
import com.alibaba.baichuan.android.trade.request.RequestHelper;
import com.alibaba.baichuan.android.trade.request.RequestInfo;
import com.alibaba.baichuan.android.trade.request.RequestListeners;
import com.alibaba.fastjson.JSON;
import com.brivatra.job.R;
import com.brivatra.job.activity.AboutActivity;
import com.brivatra.job.activity.CommonWebViewActivity;
import com.brivatra.job.activity.FastMakeMoneyActivity;
import com.brivatra.job.activity.MainActivity;
import com.brivatra.job.activity.ProductDetailActivity;
import com.brivatra.job.activity.RegisterActivity;
import com.brivatra.job.activity.TimeLineActivity;
import com.brivatra.job.activity.UsersFeedbackActivity;
import com.brivatra.job.activity.WalletPayResultActivity;
import com.brivatra.job.activity.WebviewActivity;
import com.brivatra.job.api.JobApi;
import com.brivatra.job.application.BaseApplication;
import com.brivatra.job.application.ForegroundTracker;
import com.brivatra.job.application.X5CorePreLoadService;
import com.brivatra.job.jpush.MyReceiver;
import com.brivatra.job.util.CrashHandler;
import com.brivatra.job.bean.TaskBean;
import com.brivatra.job.cache.DataCache;
import com.brivatra.job.fragment.TaskStepLinkFragment;
import com.brivatra.job.testutil.TestServer;
import com.brivatra.job.testutil.TestServer.Reply;
import com.brivatra.job.wallet.RewardsTest;
import com.brivatra.job.wallet.WalletTest;
import com.youth.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.lang.reflect.Constructor;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

/** Issue 16: the web screens from their callers, the screens nothing starts, the application's parts. */
@RunWith(RobolectricTestRunner.class)
public class EntryPointsTest {

    /** LogManager holds loggers weakly: without this one the handler added to it can be collected. */
    private static final Logger APP_LOG = Logger.getLogger(BaseApplication.class.getSimpleName());

    static String loaded(Activity a) {
        // Reads the URL that Robolectric's WebView shadow recorded for the screen's webview; no
        // page is fetched.
        return shadowOf((WebView) a.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    @Test
    public void webScreensGetTitleAndUrlFromEachCaller() throws Exception {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        about.findViewById(R.id.rl_protocal).performClick();
        assertEquals("", loaded(next(about, WebviewActivity.class)));

        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        register.findViewById(R.id.tv_protocal).performClick();
        assertEquals("", text(next(register, WebviewActivity.class), R.id.title_text));

        // The task link step needs a logged-in account and a cached task. Task 1 is fetched, its
        // taskBean JSON is parsed into a TaskBean and cached, and the fragment is hosted in a
        // plain FragmentActivity and committed at once so that its button exists for the click.
        WalletTest.login(1);
        Reply task = new Reply();
        JobApi.create().getTask("1", task);
        DataCache.getInstance().setTask(JSON.parseObject(task.await().data.optString("taskBean"), TaskBean.class));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new TaskStepLinkFragment()).commitNow();
        host.findViewById(R.id.btn_open).performClick();
        // The opened link is DataCache.baseUrl followed by /job/1/1, built from the cached task.
        assertEquals(DataCache.baseUrl + "/job/1/1", loaded(next(host, WebviewActivity.class)));

        // The try-with-resources block closes the controller, so MainActivity is torn down after
        // the check.
        try (ActivityController<MainActivity> c = RewardsTest.main()) {
            c.get().findViewById(R.id.rl_share_reward).performClick();
            assertEquals("", loaded(next(c.get(), CommonWebViewActivity.class)));
        }
    }

    @Test
    public void screensNothingStartsOpenByTheirIntents() {
        // Each of these screens is built with an empty intent. The title text is checked, and
        // pressing the title's back control must finish the screen.
        WalletPayResultActivity payResult = Robolectric.buildActivity(WalletPayResultActivity.class).setup().get();
        assertEquals("支付结果", text(payResult, R.id.title_text));
        payResult.findViewById(R.id.title_left).performClick();
        assertTrue(payResult.isFinishing());
        FastMakeMoneyActivity fast = Robolectric.buildActivity(FastMakeMoneyActivity.class).setup().get();
        assertEquals("在线快速挣钱", text(fast, R.id.title_text));
        fast.findViewById(R.id.title_left).performClick();
        assertTrue(fast.isFinishing());
        UsersFeedbackActivity feedback = Robolectric.buildActivity(UsersFeedbackActivity.class).setup().get();
        // The feedback screen is checked only for the type of its root view.
        assertTrue(((ViewGroup) feedback.findViewById(android.R.id.content)).getChildAt(0) instanceof LinearLayout);

        ProductDetailActivity product = Robolectric.buildActivity(ProductDetailActivity.class).setup().get();
        // The banner keeps its pictures in a ViewPager, its first child. Four pages are expected,
        // and three seconds of looper time must move the pager to item 1.
        ViewPager pictures = (ViewPager) ((Banner) product.findViewById(R.id.banner_pics)).getChildAt(0);
        assertEquals(4, pictures.getAdapter().getCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(1, pictures.getCurrentItem());

        TimeLineActivity timeline = Robolectric.buildActivity(TimeLineActivity.class).setup().get();
        // The timeline shows an up arrow in its action bar, starts with an empty list, and
        // finishes when the home item is chosen.
        assertTrue((timeline.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        assertEquals(0, ((RecyclerView) timeline.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        timeline.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(timeline.isFinishing());
    }

    @Test
    public void applicationStartsX5PreloadCrashHandlerForegroundTrackerAndHasThePushReceiver() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Application startup has already queued X5CorePreLoadService. The recorded intent is
        // checked and then reused to build the service, so the service sees the same extras.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(X5CorePreLoadService.class.getName(), started.getComponent().getClassName());
        // no network here, so the X5 SDK looks for its core without downloading one
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // The service is created and sent one start command. Waiting until it stops itself shows
        // that it finished its work without a network.
        ServiceController<X5CorePreLoadService> x5 = Robolectric.buildService(X5CorePreLoadService.class, started).create();
        x5.startCommand(0, 1);
        TestServer.idleUntil(() -> shadowOf(x5.get()).isStoppedBySelf());

        assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
        // the handler it hands on to is a recorder here, not the crash reporter that would upload
        List<Throwable> handedOn = new ArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> handedOn.add(e));
        // init runs after the recorder is set as the default, so CrashHandler takes the recorder
        // as the handler it passes exceptions on to. Calling init before that swap would leave the
        // earlier default in place.
        CrashHandler.getInstance().init(app);
        // The message includes the intent's hash, so the log check matches this run's crash and
        // not an older line left in crash.log. join returns only after the uncaught-exception
        // handler has run on that thread, so the file has been written by then.
        Thread crash = new Thread(() -> {
            throw new IllegalStateException("crash-" + started.hashCode());
        });
        crash.start();
        crash.join();
        File log = new File(app.getFilesDir(), "crash.log");
        assertTrue(new String(Files.readAllBytes(log.toPath()), "UTF-8").contains("crash-" + started.hashCode()));
        assertEquals("crash-" + started.hashCode(), handedOn.get(0).getMessage());

        // The tracker logs through the java.util.logging logger named after BaseApplication, which
        // APP_LOG holds. The handler added here collects each message.
        List<String> heard = new ArrayList<>();
        APP_LOG.addHandler(new Handler() {
            public void publish(LogRecord r) { heard.add(r.getMessage()); }
            public void flush() { }
            public void close() { }
        });
        ForegroundTracker tracker = ForegroundTracker.getInstance(app);
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        // A pause followed by 600 ms of looper time lets the next resume count as a return to the
        // foreground, and that resume logs the message the assertion looks for.
        tracker.onActivityPaused(a);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        tracker.onActivityResumed(a);
        assertTrue(heard.contains("应用回到前台调用重连方法"));

        // The push receiver must be declared for this package under MyReceiver's class name.
        assertEquals(MyReceiver.class.getName(),
                app.getPackageManager().getReceiverInfo(new ComponentName(app, MyReceiver.class), 0).name);
    }

    @Test
    public void baichuanLoginAgainstTheSignInStandInAndMtopReplies() throws Exception {
        // Both login entry points fail at once with code 0 and the same message, each to its own
        // callback, and no session is created.
        LoginManager login = LoginManager.getInstance();
        List<String> failures = new ArrayList<>();
        login.login(null, (code, msg) -> failures.add(code + " " + msg));
        login.loginWithCallback(null, (code, msg) -> failures.add(code + " " + msg));
        assertEquals(Arrays.asList("0 login服务为null", "0 login服务为null"), failures);
        assertNull(login.getSession());

        // what the sign-in service reports goes through the adapter: tracked, then handed on
        Constructor<?> adapter = Class.forName("com.alibaba.baichuan.android.trade.login.LoginCallbackAdapter")
                .getDeclaredConstructor(LoginManager.class, LoginCallback.class);
        // The adapter's constructor is not public, so it is made accessible first; it takes the
        // LoginManager and the callback to hand results on to.
        adapter.setAccessible(true);
        // The logs are cleared so that the first entry under the Login tag is the one this call
        // writes.
        ShadowLog.clear();
        ((com.ali.auth.third.a.b.c_2) adapter.newInstance(login, (LoginCallback) (code, msg) -> failures.add(code + " " + msg)))
                .a(10004, "cancelled");
        // Index 2 follows the two failures above. The log line holds code 140102 together with the
        // reported code and message.
        assertEquals("10004 cancelled", failures.get(2));
        assertEquals("140102 code = 10004 ,msg=cancelled", ShadowLog.getLogsForTag("Login").get(0).msg);

        // MtopResponseHandler tells each outcome of a request to its listener and records the failures
        List<String> heard = new ArrayList<>();
        // requestType 7 is the type the listener receives with every outcome, as the expected list
        // shows.
        RequestInfo request = new RequestInfo();
        request.requestType = 7;
        Constructor<?> c = Class.forName("com.alibaba.baichuan.android.trade.request.MtopResponseHandler")
                .getDeclaredConstructor(RequestHelper.class, RequestListeners.ResultListener.class, RequestInfo.class);
        c.setAccessible(true);
        // Built by reflection like the adapter, with a new RequestHelper and a listener that
        // records each outcome together with its type.
        com.g.c.a.a_2 handler = (com.g.c.a.a_2) c.newInstance(new RequestHelper(), new RequestListeners.ResultListener() {
            public void onSuccess(int type, Object response) { heard.add("success " + type); }
            public void onError(int type, Object response) { heard.add("error " + type); }
        }, request);
        // Cleared so that only the three calls below count. They must produce error, success and
        // error in that order, with exactly two log lines under AlibcRequest.
        ShadowLog.clear();
        handler.a(1, new mtopsdk.d.c.g(), null);
        handler.a(1, new mtopsdk.d.c.g(), new mtopsdk.d.c.a_2(), null);
        handler.b(1, new mtopsdk.d.c.g(), null);
        assertEquals(Arrays.asList("error 7", "success 7", "error 7"), heard);
        assertEquals(2, ShadowLog.getLogsForTag("AlibcRequest").size());
    }
}
