/*
 * Holds what the Robolectric tests share. It starts StubServer and points DataCache at it, logs a
 * phone in through the JobApi login path, and offers idleUntil, a bounded wait that keeps the main
 * looper running. JobApi replies land in a Reply, whose await() builds on idleUntil, so a test can
 * call the API directly and read the outcome in order.
 */
package com.brivatra.job.testutil;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.brivatra.job.api.JobApi;
import com.brivatra.job.cache.DataCache;
import com.brivatra.job.constants.JobConstants;
import com.brivatra.job.util.UiHelper;

import org.json.JSONObject;
import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** For tests: the server stand-in (started once per run) with the app pointed at it, and bounded waits. */
public final class TestServer {

    /** Starts the server stand-in once, points DataCache.baseUrl at it and gives UiHelper an activity for its prefs. */
    public static String start() throws Exception {
        // The base URL from StubServer.start(0) is stored straight into the static
        // DataCache.baseUrl, so start() must run before any JobApi call in a test.
        DataCache.baseUrl = StubServer.start(0);
        UiHelper.getInstance().setActivity(Robolectric.buildActivity(Activity.class).create().get());
        return DataCache.baseUrl;
    }

    /** Idles the main looper until done holds; fails after 10 s. */
    public static void idleUntil(BooleanSupplier done) {
        // The deadline is 10000 ms from now; with a 10 ms sleep per round, the condition is
        // checked roughly a thousand times at most.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("nothing came back within 10 s");
            }
            // Anything posted to the main thread, such as view updates after a reply, runs only
            // when the looper is idled here; without it the condition could never change.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // The short sleep gives work on other threads time to move on between rounds.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** An SMS code for the phone, asked for through the Mob stand-in as the screens do. */
    public static String smsCode(String phone) {
        // The previous code is read first, so the wait below ends only on a code newer than any
        // left by an earlier request for the same phone.
        String old = StubServer.lastSmsCode(phone);
        cn.smssdk.c_2.a("86", phone);
        idleUntil(() -> StubServer.lastSmsCode(phone) != null && !StubServer.lastSmsCode(phone).equals(old));
        return StubServer.lastSmsCode(phone);
    }

    /** Logs in by SMS code through JobApi (a new phone gets a new account) and keeps the session key. */
    public static JSONObject loginBySms(String phone) {
        Reply r = new Reply();
        JobApi.create().login(phone, JobConstants.LoginType.PTYPE_SMS.getIndex(), smsCode(phone), "", r);
        // The session key from the login reply is stored in DataCache for the requests that
        // follow.
        DataCache.getInstance().setSessionKey(r.await().data.optString("sessionKey"));
        return r.data;
    }

    /** A JobApi callback that keeps what came back; await() idles the main looper until something has. */
    public static class Reply implements JobApi.ResultCallback {
        /**
         * The three fields are public so tests can read them after await().
         */
        public JSONObject data;
        public String failure;
        public Throwable error;

        @Override
        public void onSuccess2(JSONObject data) {
            this.data = data;
        }

        @Override
        public void onFailure2(String message) {
            failure = message;
        }

        @Override
        public void onException(Throwable t) {
            error = t;
        }

        public Reply await() {
            // Returns as soon as any one of data, failure or error is set, so whichever callback
            // arrives first ends the wait.
            idleUntil(() -> data != null || failure != null || error != null);
            return this;
        }
    }
}
