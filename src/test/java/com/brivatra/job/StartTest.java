/*
 * Checks the app's start path by reusing LaunchApp.startApp and inspecting the home feed's first
 * row.
 */
package com.brivatra.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.brivatra.job.activity.MainActivity;
import com.brivatra.job.bean.JobSimpInfoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start: launcher, then MainActivity with the home tab showing jobs from the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensMainWithHomeFeedFromServer() throws Exception {
        Activity activity = LaunchApp.startApp();
        assertEquals(MainActivity.class, activity.getClass());
        ListView feed = activity.findViewById(R.id.listView);
        // The first adapter position after the list's headers is the first job row.
        Object row = feed.getAdapter().getItem(feed.getHeaderViewsCount());
        assertTrue(row instanceof JobSimpInfoBean);
        assertTrue(((JobSimpInfoBean) row).getJobTitle().length() > 0);
        // Tears the activity down so its process-wide state does not carry into later tests.
        LaunchApp.last.pause().stop().destroy();
    }
}
