/*
 * Boots the whole app under Robolectric against TestServer and captures what the first screens
 * show. startApp runs the launcher activity and waits for area data, then advances the clock so
 * the launcher starts its next screen. It builds that screen and waits until its job list has
 * rows. launch() prints visible texts, saves a PNG of the window, and can click a view named by a
 * system property and report the screen that follows.
 */
package com.brivatra.job;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.brivatra.job.cache.DataCache;
import com.brivatra.job.testutil.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start (README): runs the server stand-in, points the app at it, launches the manifest's launcher
 * activity, waits for the home feed, prints the visible texts and writes a screenshot. Options:
 * -Dlaunch.click=<view id name> clicks that view and reports the next screen; -Dlaunch.out=<path
 * prefix> (default target/screenshots/launch). Not a test that plain `mvn test` runs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        Activity activity = startApp();
        String out = System.getProperty("launch.out", "target/screenshots/launch");
        report(activity, out + ".png");
        String click = System.getProperty("launch.click");
        if (click != null && !click.isEmpty()) {
            // Resolves the id name to the app's numeric id, so launch.click takes the name as
            // written in the resources.
            int id = activity.getResources().getIdentifier(click, "id", activity.getPackageName());
            View view = activity.getWindow().getDecorView().findViewById(id);
            System.out.println("== click " + click);
            view.performClick();
            // Half a second of looper time lets work posted by the click run before the next
            // started intent is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Intent next = shadowOf(activity).getNextStartedActivity();
            // Only a click that started an activity moves on; otherwise the same screen is
            // reported again.
            if (next != null && next.getComponent() != null) {
                activity = start(next.getComponent().getClassName(), next);
            }
            report(activity, out + "-after-click.png");
        }
    }

    /** Starts the server stand-in and the launcher activity; returns MainActivity once the home feed shows jobs. */
    public static Activity startApp() throws Exception {
        TestServer.start();
        // Resolving ACTION_MAIN with LAUNCHER in the app's package finds the manifest's launcher
        // activity, so no class is named here.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
        Activity activity = start(launcher.activityInfo.name, main);
        System.out.println("== " + activity.getClass().getSimpleName());
        TestServer.idleUntil(() -> DataCache.getInstance().getAreaRoot().getSubUnits() != null);
        // Advances the main looper by 1.1 s so work the launcher posted within that delay,
        // including starting the next screen, has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        Intent next = shadowOf(activity).getNextStartedActivity();
        activity = start(next.getComponent().getClassName(), next);
        final ListView feed = activity.findViewById(R.id.listView);
        // More than headers plus footers plus one means at least two items beyond them; for
        // example, 2 headers and 1 footer need a count of at least 5.
        TestServer.idleUntil(() -> feed.getAdapter() != null
                && feed.getAdapter().getCount() > feed.getHeaderViewsCount() + feed.getFooterViewsCount() + 1);
        return activity;
    }

    /** The screen started last; destroy it when done (MainActivity's tab manager is per process). */
    static ActivityController<Activity> last;

    @SuppressWarnings("unchecked")
    static Activity start(String className, Intent intent) throws Exception {
        last = Robolectric.buildActivity((Class<Activity>) Class.forName(className), intent).setup();
        Activity activity = last.get();
        // Runs what the lifecycle posted, so the screen is settled before it is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void report(Activity activity, String png) throws Exception {
        System.out.println("== " + activity.getClass().getSimpleName() + " shows:");
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        // The window size comes from the configured qualifiers: 360x640 dp at xhdpi, density 2,
        // gives a 720x1280 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File(png);
        file.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("== screenshot " + file.getPath());
    }

    private static void printTexts(View view) {
        // A hidden view ends the walk, so texts inside hidden groups are skipped too.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
