/*
 * Drives the app the way a user would inside Robolectric, so the employer tests can share their
 * setup. login signs in through the login screen against the test server and makes sure the data
 * cache holds job types and a current city. open and next turn an intent that a screen started
 * into a running activity. pick sets the columns of the picker dialog now showing and confirms it.
 * Each step idles the main looper or waits on the server before it returns, so the caller sees the
 * screen after its handlers have run.
 */
package com.brivatra.job.employer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.brivatra.job.R;
import com.brivatra.job.activity.LoginActivity;
import com.brivatra.job.cache.DataCache;
import com.brivatra.job.testutil.TestServer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/** Test steps shared by the employer tests: sign in through the login screen, open screens, pick in pickers. */
final class Employer {

    /** Signs in by password on the login screen (as the user does) and loads the areas and job types. */
    static void login(String phone) throws Exception {
        // The server must be up before the submit click sends its sign-in request.
        TestServer.start();
        Activity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        a.findViewById(R.id.rl_login_password).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes the next click once the looper has run
        ((EditText) a.findViewById(R.id.login_username)).setText(phone);
        ((EditText) a.findViewById(R.id.et_login_password)).setText("abc12345");
        a.findViewById(R.id.login_submit).performClick();
        // The login screen finishes itself once sign-in succeeds, so isFinishing is the sign that
        // the reply was handled.
        TestServer.idleUntil(a::isFinishing);
        // Job types may already be cached by an earlier login in the same run; only when they are
        // missing is the app config loaded and waited for.
        if (DataCache.getInstance().getJobType() == null) {
            DataCache.getInstance().loadAppConfig();
            TestServer.idleUntil(() -> DataCache.getInstance().getJobType() != null);
        }
        // Every test then starts from the same current city, looked up by its area code.
        DataCache.getInstance().setCurrentCity(DataCache.getInstance().codeToAreaUnit("1101"));
    }

    /** Builds and shows the screen an intent names (the next one a screen started). */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent next) throws Exception {
        // The class is resolved by name from the intent's component, so the intent must be
        // explicit; the intent is passed in so the screen reads its extras during setup.
        Activity a = Robolectric.buildActivity((Class<Activity>) Class.forName(next.getComponent().getClassName()), next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return (T) a;
    }

    static <T extends Activity> T next(Activity from) throws Exception {
        // getNextStartedActivity consumes the intent, so the caller must first make sure a screen
        // was started (for example by waiting on peekNextStartedActivity); otherwise open gets
        // null.
        return open(shadowOf(from).getNextStartedActivity());
    }

    /** Turns the columns of the open picker dialog to the given rows and presses its OK button. */
    static void pick(int... rows) {
        // Takes the most recently shown dialog, so pick must directly follow the click that opened
        // the picker.
        AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        List<NumberPicker> columns = new ArrayList<>();
        // Columns are collected depth first in layout order, so rows[i] goes to the i-th picker
        // found; more rows than columns throws IndexOutOfBoundsException.
        find(d.getWindow().getDecorView(), columns);
        for (int i = 0; i < rows.length; i++) {
            NumberPicker p = columns.get(i);
            int old = p.getValue();
            p.setValue(rows[i]);
            // setValue alone does not notify the dialog, so its listener is called by hand with
            // the old and new value; for the salary-date column, row 9 later shows as 10.
            shadowOf(p).getOnValueChangeListener().onValueChange(p, old, rows[i]);
        }
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Recursion stops at a NumberPicker and does not look inside it.
     */
    private static void find(View v, List<NumberPicker> out) {
        if (v instanceof NumberPicker) {
            out.add((NumberPicker) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                find(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
