/*
 * Exercises the task screens against StubServer. An operator call publishes tasks, and the
 * logged-in user takes them through TaskDetailActivity, works their steps in TaskDoActivity and
 * submits. Each screen is built from the intent the previous one started, read with
 * getNextStartedActivity, and server replies are awaited with TestServer.idleUntil. Every test
 * logs in with its own phone number, so tasks taken or submitted in one test never meet another.
 */
package com.brivatra.job.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.brivatra.job.R;
import com.brivatra.job.activity.MyTaskActivity;
import com.brivatra.job.activity.TaskDetailActivity;
import com.brivatra.job.activity.TaskDoActivity;
import com.brivatra.job.activity.WebviewActivity;
import com.brivatra.job.api.JobApi;
import com.brivatra.job.testutil.TestServer;
import com.brivatra.job.testutil.TestServer.Reply;

import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

import stubserver.StubServer;

/** Jobs 56-58: my tasks with paging, a task's detail and taking it on, doing and saving its steps, submitting. */
@RunWith(RobolectricTestRunner.class)
public class TaskTest {
    /**
     * Counts logins across the class so that each setUp gets a different phone number.
     */
    static int phones = 0;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        // The number is "1371515" followed by 1000 plus the counter, eleven digits in all:
        // 13715151000 for the first test, 13715151001 for the next.
        TestServer.loginBySms("1371515" + (1000 + phones++));
    }

    /** An operator publishes a task with a link step and a form step; returns its tid. */
    static String addTask(String title) throws Exception {
        // The task allows 5 takers. Step 1 is a type 1 link to "/job/1/1" and step 2 is a type 3
        // form, giving the two pages of TaskDoActivity.
        JSONObject t = (JSONObject) StubServer.admin("addTask", "task", "{\"title\":\"" + title + "\",\"price\":200,\"number\":5,"
                + "\"dateStart\":\"2025-01-01\",\"dateEnd\":\"2030-12-31\",\"needs\":\"无\",\"difficulty\":1,\"checkTime\":\"1天\","
                + "\"content\":\"打开并填写\",\"stepList\":[{\"showOrder\":1,\"type\":1,\"title\":\"打开链接\",\"url\":\"/job/1/1\"},"
                + "{\"showOrder\":2,\"type\":3,\"title\":\"填写手机号\"}]}");
        // The tid comes back in the operator's reply and is what the detail screen is opened with.
        return t.getString("tid");
    }

    @Test
    public void myTasksPageOnReachingTheEnd() throws Exception {
        // Twelve tasks are taken through JobApi one after another, each reply awaited before the
        // next.
        for (int i = 0; i < 12; i++) {
            Reply r = new Reply();
            JobApi.create().applyTask(addTask("任务" + i), r);
            r.await();
        }
        Activity a = Robolectric.buildActivity(MyTaskActivity.class, new Intent()).setup().get();
        RecyclerView list = a.findViewById(R.id.recyclerview);
        // The first load must give 11 items; after the end is reached, the count must grow to 13.
        TestServer.idleUntil(() -> list.getAdapter().getItemCount() == 11);
        list.scrollToPosition(10);
        // Waiting for layout to settle means the list has bound position 10 before the listener
        // looks at it.
        TestServer.idleUntil(() -> !list.isLayoutRequested());
        // The listener is called directly, first as a scroll and then as the list coming to rest,
        // so its end-of-list check runs without a touch gesture.
        scrollListener(list).onScrolled(list, 0, 0);
        scrollListener(list).onScrollStateChanged(list, RecyclerView.SCROLL_STATE_IDLE);
        TestServer.idleUntil(() -> list.getAdapter().getItemCount() == 13);

        list.scrollToPosition(0);
        // Row 0 must be bound again after the scroll back; tapping its ll_job_item must then start
        // the detail with a non-empty tid.
        TestServer.idleUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        row.itemView.findViewById(R.id.ll_job_item).performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(TaskDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getStringExtra("tid").length() > 0);
    }

    static RecyclerView.OnScrollListener scrollListener(RecyclerView list) throws Exception {
        // RecyclerView keeps added scroll listeners in its private field mScrollListeners; the
        // first one there is taken as the screen's paging listener.
        Field f = RecyclerView.class.getDeclaredField("mScrollListeners");
        f.setAccessible(true);
        return ((List<RecyclerView.OnScrollListener>) f.get(list)).get(0);
    }

    static Activity detail(String tid) {
        Activity d = Robolectric.buildActivity(TaskDetailActivity.class, new Intent().putExtra("tid", tid)).setup().get();
        // The detail is returned only once ll_task_info is shown, so callers can read its fields
        // straight away.
        TestServer.idleUntil(() -> d.findViewById(R.id.ll_task_info).isShown());
        return d;
    }

    @Test
    public void aOneStepTaskOffersSubmitAndATapTooManyIsRefused() throws Exception {
        // A task with a single form step, so the first page of TaskDoActivity is also its last.
        JSONObject t = (JSONObject) StubServer.admin("addTask", "task", "{\"title\":\"填昵称\",\"price\":100,\"number\":5,"
                + "\"dateStart\":\"2025-01-01\",\"dateEnd\":\"2030-12-31\",\"stepList\":[{\"showOrder\":1,\"type\":3,\"title\":\"填写昵称\"}]}");
        Activity d = detail(t.getString("tid"));
        d.findViewById(R.id.btn_ok).performClick();
        TestServer.idleUntil(() -> shadowOf(d).peekNextStartedActivity() != null);
        Activity task = Robolectric.buildActivity(TaskDoActivity.class, shadowOf(d).getNextStartedActivity()).setup().get();
        TextView submit = task.findViewById(R.id.title_right);
        // On the last step the title's right button shows "提交" and submits.
        assertTrue(submit.isShown());
        assertEquals("提交", submit.getText().toString());
        submit.performClick();
        TestServer.idleUntil(task::isFinishing);
        submit.performClick(); // a second tap before the screen has gone
        // The repeated submit must be refused with code 323 in the toast.
        TestServer.idleUntil(() -> "任务不在进行中 (323)".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void takeTaskDoStepsSaveAndSubmit() throws Exception {
        String tid = addTask("注册应用");
        Activity d = detail(tid);
        // A task allowing 5 takers shows "5次", and one not yet taken offers "开始做任务".
        assertEquals("5次", ((TextView) d.findViewById(R.id.tv_residue)).getText().toString());
        assertEquals("开始做任务", ((TextView) d.findViewById(R.id.btn_ok)).getText().toString());
        d.findViewById(R.id.btn_ok).performClick();
        TestServer.idleUntil(() -> shadowOf(d).peekNextStartedActivity() != null);
        Intent doIntent = shadowOf(d).getNextStartedActivity();
        assertEquals(TaskDoActivity.class.getName(), doIntent.getComponent().getClassName());

        Activity task = Robolectric.buildActivity(TaskDoActivity.class, doIntent).setup().get();
        // Two steps give "(1/2)" on the first page.
        assertEquals("(1/2)", ((TextView) task.findViewById(R.id.title_text)).getText().toString());
        task.findViewById(R.id.btn_open).performClick();
        Intent web = shadowOf(task).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), web.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(WebviewActivity.class, web).setup().get();
        // The web page must load a URL ending in the link step's path.
        assertTrue(shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl().endsWith("/job/1/1"));

        ((ViewPager) task.findViewById(R.id.viewpager)).setCurrentItem(1);
        // After turning to page 1, the form step shows the submit button.
        TextView submit = task.findViewById(R.id.title_right);
        assertEquals("提交", submit.getText().toString());
        TextView save = task.findViewById(R.id.btn_save);
        EditText input = task.findViewById(R.id.met_input);
        // step-saving rules: nothing empty is sent, an unsaved step blocks submitting
        input.setText("");
        save.performClick();
        assertEquals("提交的内容不能为空", ShadowToast.getTextOfLatestToast());
        input.setText("13900001234");
        // Typing makes the button read "保存" again, and submitting before saving must name step 2
        // as unsaved.
        assertEquals("保存", save.getText().toString());
        submit.performClick();
        assertEquals("第2步未保存", ShadowToast.getTextOfLatestToast());
        save.performClick();
        // The button turns to "已保存" once the save's reply has come through.
        TestServer.idleUntil(() -> "已保存".equals(save.getText().toString()));
        // taken and saved: the detail goes on with the task, the form shows the saved text
        Activity going = detail(tid);
        // A task already taken offers "继续做任务" instead of "开始做任务".
        assertEquals("继续做任务", ((TextView) going.findViewById(R.id.btn_ok)).getText().toString());
        going.findViewById(R.id.btn_ok).performClick();
        Activity resumed = Robolectric.buildActivity(TaskDoActivity.class, shadowOf(going).getNextStartedActivity()).setup().get();
        // The reopened form must show the text saved earlier.
        assertEquals("13900001234", ((TextView) resumed.findViewById(R.id.met_input)).getText().toString());
        // submit still belongs to the first TaskDoActivity, so that screen is the one expected to
        // finish.
        submit.performClick();
        TestServer.idleUntil(task::isFinishing);

        Activity again = detail(tid);
        // After submitting, the detail reads "正在审核", and tapping it only shows a toast.
        assertEquals("正在审核", ((TextView) again.findViewById(R.id.btn_ok)).getText().toString());
        again.findViewById(R.id.btn_ok).performClick();
        assertEquals("任务已完成，正在审核", ShadowToast.getTextOfLatestToast());
    }
}
