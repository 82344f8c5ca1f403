/*
 * Drives the resume screen end to end against StubServer, starting every test from a freshly set
 * up MyResumeActivity and the cache imported from ProfileTest. Editors and pickers are reached by
 * clicking a control on the resume, reading the last intent it started and opening that intent as
 * a separate activity. Their results come back in one of two ways: through the server, seen by
 * polling the cache, or by handing the result intent to the resume directly. Every wait goes
 * through TestServer.idleUntil, because replies must pass through the main looper before
 * assertions read views or the cache.
 */
package com.brivatra.job.resume;

import static com.brivatra.job.resume.ProfileTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.brivatra.job.R;
import com.brivatra.job.activity.BusinessTypeListActivity;
import com.brivatra.job.activity.CommonItemSetActivity;
import com.brivatra.job.activity.JobTypeListActivity;
import com.brivatra.job.activity.MyResumeActivity;
import com.brivatra.job.activity.ResumeViewActivity;
import com.brivatra.job.activity.TagsTypeListActivity;
import com.brivatra.job.activity.UserJobExpActivity;
import com.brivatra.job.activity.UserJobWillActivity;
import com.brivatra.job.activity.UserSchoolExpActivity;
import com.brivatra.job.bean.JobWillBean;
import com.brivatra.job.bean.ResumeBean;
import com.brivatra.job.bean.ResumeJobBean;
import com.brivatra.job.bean.ResumeSchoolBean;
import com.brivatra.job.bean.UserBean;
import com.brivatra.job.bean.UserInfoBean;
import com.brivatra.job.testutil.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/** Jobs 20-26: my resume with its photos, video, rewards and publish check; the entry editors and the pickers. */
@RunWith(RobolectricTestRunner.class)
public class ResumeTest {
    /**
     * The controller is kept so back() can pause and resume the same activity instance that the
     * tests hold in my.
     */
    ActivityController<MyResumeActivity> resume;
    MyResumeActivity my;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        // Both permissions are granted on the application up front, so checks for them pass during
        // the tests.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        person();
        // setup() runs create, start and resume, so the screen has already sent its first requests
        // before the wait below.
        resume = Robolectric.buildActivity(MyResumeActivity.class).setup();
        my = resume.get();
        // Several tests compare a toast with cache.findRewardByType(...).getValue(), so the reward
        // list must be loaded before any test begins.
        TestServer.idleUntil(() -> cache.getRewards() != null);
    }

    /** Row i of a list, laid out. */
    public static View row(Activity a, int list, int i) {
        RecyclerView rv = a.findViewById(list);
        // Width is fixed at 1080 pixels and height is left unspecified, so the list measures to
        // the height of all its rows and the layout below binds every position.
        // findViewHolderForAdapterPosition returns null for an unbound position, which would throw
        // on the next line.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    /** Leaves the resume for an editor and comes back to it. */
    void back() {
        // Replaying onPause and onResume on the same controller is how the tests make the resume
        // show what an editor changed, as the asserts after each back() rely on.
        resume.pause().resume();
        idle();
    }

    /** Picks one file for the section's picker, waits for the upload, comes back; then the section's reward shows. */
    void upload(int section, String file, java.util.function.Supplier<java.util.List<String>> list, int reward) throws Exception {
        click(my, section);
        // The result goes to the last intent the resume started, with RESULT_OK and the intent
        // built by picked(file).
        shadowOf(my).receiveResult(last(my), Activity.RESULT_OK, picked(file));
        // list reads the live list of the ResumeBean, so the wait ends once the upload has been
        // added there; one picked file must give exactly one entry.
        TestServer.idleUntil(() -> list.get().size() == 1);
        back();
        // The reward is awaited only after back(), and its value must then be the latest toast
        // shown.
        TestServer.idleUntil(() -> cache.findRewardByType(reward) != null);
        assertEquals(cache.findRewardByType(reward).getValue(), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Walks the years and education pickers, then the honor, life and video uploads with their
     * rewards 8, 9 and 10, previews and deletes each upload, and finally opens the resume preview.
     */
    @Test
    public void myResumeYearsEducationPhotosVideoAndRewards() throws Exception {
        click(my, R.id.met_years);
        pick(3);
        // pick(3) on the years picker must show "3" in tv_experience, while pick(4) on the
        // education picker is checked in the cached resume as education 4.
        TestServer.idleUntil(() -> "3".equals(((TextView) my.findViewById(R.id.tv_experience)).getText().toString()));
        click(my, R.id.met_education);
        pick(4);
        TestServer.idleUntil(() -> Integer.valueOf(4).equals(cache.getResume().getEducation()));
        // The three upload suppliers and the empty-list wait below all read this one ResumeBean
        // taken from the cache.
        ResumeBean r = cache.getResume();
        upload(R.id.tv_edit_honor, "honor.jpg", r::getHonorPics, 8);
        upload(R.id.tv_edit_life, "life.jpg", r::getLifePics, 9);
        upload(R.id.tv_edit_video, "intro.mp4", r::getVideos, 10);
        MyResumeActivity again = open(MyResumeActivity.class); // the stored pictures preview too
        // Tapping row 0 of each picture list on the new screen must start an ACTION_VIEW intent;
        // the video list is not tapped here.
        for (int list : new int[]{R.id.recycler_photo_honor, R.id.recycler_photo_life}) {
            row(again, list, 0).performClick();
            assertEquals(Intent.ACTION_VIEW, last(again).getAction());
        }
        // Deleting goes through the original screen; each list has exactly one row after the
        // uploads, so row 0 is the uploaded item.
        for (int list : new int[]{R.id.recycler_photo_honor, R.id.recycler_photo_life, R.id.recycler_video_intro}) {
            row(my, list, 0).findViewById(R.id.ll_del).performClick();
        }
        TestServer.idleUntil(() -> r.getHonorPics().isEmpty() && r.getLifePics().isEmpty() && r.getVideos().isEmpty());
        // title_right on the resume starts the preview, which is then opened from that intent to
        // check that it builds without failing.
        click(my, R.id.title_right);
        open(ResumeViewActivity.class, last(my));
    }

    /**
     * Pressing publish before each fill step checks that the app reports the first field still
     * missing, in field order; once all 19 fields are set, publishing succeeds.
     */
    @Test
    public void publishCheckFollowsTheCompletenessRules() {
        UserBean u = cache.getUser();
        ResumeBean r = cache.getResume();
        JobWillBean w = r.getJobWillBean();
        // Each runnable fills one field, and the salary range counts as one step because both
        // bounds are set together. The beans are changed directly in the cache, without going
        // through a screen.
        Runnable[] fill = {() -> u.setHeadIcon("h"), () -> u.setName("n"), () -> u.setGender(1), () -> u.setHealthCert(1),
                () -> u.setBirthday("1990-01-01"), () -> u.setCity(110105), () -> u.setWeixin("w"), () -> u.setQq("q"),
                () -> w.setJobType(l3()), () -> w.setJobTrades(l2()), () -> w.setJobCity(1101),
                () -> { w.setJobSalaryLow(3000); w.setJobSalaryHigh(5000); }, () -> r.setYearsNum(2), () -> r.setEducation(3),
                () -> r.getJobs().add(new com.brivatra.job.bean.ResumeJobBean()),
                () -> r.getSchools().add(new com.brivatra.job.bean.ResumeSchoolBean()),
                () -> r.setPersonalTags(Arrays.asList("开朗")), () -> r.setSelfIntro("i"), () -> r.getLifePics().add("x/l.jpg")};
        // says[i] is the toast expected while fill[i] and every later field are still unset, so
        // both arrays must stay the same length and in step. For example, at i = 5 the head icon,
        // name, gender, health certificate and birthday are set and the city message is expected;
        // at i = 12 the years of experience are the first gap.
        String[] says = {"", "", "", "", "", "请选择所在城市", "", "", "", "", "", "", "请选择工作经验", "请选择最高学历",
                "请添加工作经历", "请添加教育经历", "请选择个人优势", "请填写自我介绍", "请上传生活照片"};
        for (int i = 0; i < fill.length; i++) {
            // Resetting first makes the assertion see only the toast from this press.
            ShadowToast.reset();
            click(my, R.id.btn_fulltime_publish);
            idle();
            assertEquals("step " + i, says[i], ShadowToast.getTextOfLatestToast());
            fill[i].run();
        }
        click(my, R.id.btn_fulltime_publish);
        // Success is seen when reward type 1 arrives and the publish button turns INVISIBLE; the
        // reward's value must then be the last toast.
        TestServer.idleUntil(() -> cache.findRewardByType(1) != null && my.findViewById(R.id.btn_fulltime_publish).getVisibility() == View.INVISIBLE);
        assertEquals(cache.findRewardByType(1).getValue(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void previewRowsShowTheFieldsOfTheEntryTheyShow() {
        // Entry order 0 has every field filled and entry order 1 has only its order, so each
        // preview list holds one full row and one bare row.
        cache.getResume().getJobs().addAll(JSON.parseArray("[{\"order\":0,\"companyName\":\"星河\",\"companyType\":\"" + l2()
                + "\",\"department\":\"前厅\",\"jobName\":\"服务员\",\"jobContent\":\"点餐\",\"dateStart\":\"2019.01\",\"dateEnd\":\"2020.01\"},"
                + "{\"order\":1}]", ResumeJobBean.class));
        cache.getResume().getSchools().addAll(JSON.parseArray("[{\"order\":0,\"school\":\"一中\",\"profession\":\"数学\",\"education\":3,"
                + "\"experience\":\"班长\",\"dateStart\":\"2015.09\",\"dateEnd\":\"2018.06\"},{\"order\":1}]", ResumeSchoolBean.class));
        click(my, R.id.title_right);
        ResumeViewActivity view = open(ResumeViewActivity.class, last(my));
        for (int list : new int[]{R.id.ll_job_exp, R.id.ll_school_exp}) {
            RecyclerView rv = view.findViewById(list).findViewById(R.id.recyclerView);
            RecyclerView.Adapter adapter = rv.getAdapter();
            // The holder is created and bound directly through the adapter, so the check does not
            // depend on which rows the list has laid out.
            RecyclerView.ViewHolder row = adapter.onCreateViewHolder(rv, adapter.getItemViewType(1));
            adapter.onBindViewHolder(row, 1); // the bare entry hides every field
            adapter.onBindViewHolder(row, 0); // the same row, recycled for the filled one
            // Child 1 of the row's root is taken as the group of field views. Every child must be
            // VISIBLE after the rebind, so any field hidden for the bare entry must be shown again
            // for the full one.
            ViewGroup fields = (ViewGroup) ((ViewGroup) row.itemView).getChildAt(1);
            for (int i = 0; i < fields.getChildCount(); i++) {
                assertEquals(View.VISIBLE, fields.getChildAt(i).getVisibility());
            }
        }
    }

    @Test
    public void selfIntroIsEditedAsOneText() {
        click(my, R.id.tv_edit_selfintro);
        CommonItemSetActivity set = open(CommonItemSetActivity.class, last(my));
        click(set, R.id.title_right);
        // Saving with the input still empty must be refused with this toast.
        assertEquals("保存内容不得为空", ShadowToast.getTextOfLatestToast());
        ((EditText) set.findViewById(R.id.et_input)).setText("踏实肯干");
        click(set, R.id.title_right);
        // Waiting on isFinishing lets the save's reply through before back() refreshes the resume.
        TestServer.idleUntil(set::isFinishing);
        back();
        assertEquals("踏实肯干", ((TextView) my.findViewById(R.id.tv_selfintro)).getText().toString());
        // The self-introduction reward is type 6.
        TestServer.idleUntil(() -> cache.findRewardByType(6) != null);
    }

    /** Fills the editor's rows: pickers answer, texts are typed, dates picked. */
    static void fill(Activity a, int... kinds) {
        // kinds[i] describes row i of the editor's list. 0 is a job type picker, 1 a business type
        // picker, 3 a pair of start and end dates, 4 a pick(5) choice, and any other value a text
        // row edited in CommonItemSetActivity.
        for (int i = 0; i < kinds.length; i++) {
            View row = row(a, R.id.rv_item, i);
            // Date rows are not clicked as a whole; each of the two period fields opens its own
            // picker, answered by pickDate().
            if (kinds[i] == 3) {
                row.findViewById(R.id.tv_time_period1).performClick();
                pickDate();
                row.findViewById(R.id.tv_time_period2).performClick();
                pickDate();
                continue;
            }
            row.performClick();
            if (kinds[i] == 0) {
                answer(a, JobTypeListActivity.class, "1", l3());
            } else if (kinds[i] == 1) {
                answer(a, BusinessTypeListActivity.class, "1", l2());
            } else if (kinds[i] == 4) {
                pick(5);
            } else {
                CommonItemSetActivity set = open(CommonItemSetActivity.class, last(a));
                ((EditText) set.findViewById(R.id.et_input)).setText("t" + i);
                click(set, R.id.title_right);
            }
        }
    }

    /** Adds an entry from the resume, edits it from its row there, then deletes it. */
    void addEditDelete(int add, Class<? extends Activity> editor, int entries, java.util.function.Supplier<java.util.List<?>> list, int... kinds) {
        // The intent's "action" extra tells the editor whether it serves an add or an update; the
        // add path must also refuse an empty save before the rows are filled.
        click(my, add);
        Intent i = last(my);
        assertEquals("add", i.getStringExtra("action"));
        Activity a = open(editor, i);
        click(a, R.id.title_right);
        assertEquals("所有选项不得为空", ShadowToast.getTextOfLatestToast());
        fill(a, kinds);
        click(a, R.id.title_right);
        TestServer.idleUntil(a::isFinishing);
        back();
        // After back(), the new entry must be the only one in the cached list.
        assertEquals(1, list.get().size());
        ((ViewGroup) my.findViewById(entries)).getChildAt(0).performClick();
        i = last(my);
        assertEquals("update", i.getStringExtra("action"));
        a = open(editor, i);
        // Row 1 is a text row in both editors that use this helper (kind 2 at index 1), so
        // clicking it opens CommonItemSetActivity.
        row(a, R.id.rv_item, 1).performClick();
        CommonItemSetActivity set = open(CommonItemSetActivity.class, last(a));
        ((EditText) set.findViewById(R.id.et_input)).setText("改过");
        click(set, R.id.title_right);
        click(a, R.id.title_right);
        TestServer.idleUntil(a::isFinishing);
        // The edited text is checked through the entry's toString().
        assertTrue(list.get().get(0).toString().contains("改过"));
        // The same update intent opens the editor again, this time to delete; btn_delete must
        // close it and leave the list empty.
        a = open(editor, i);
        click(a, R.id.btn_delete);
        TestServer.idleUntil(a::isFinishing);
        assertEquals(0, list.get().size());
    }

    @Test
    public void workExperienceAddEditDelete() {
        // Seven rows: a job type, two texts, a business type, a date pair and two more texts. The
        // work experience reward is type 4.
        addEditDelete(R.id.rl_add_job_btn, UserJobExpActivity.class, R.id.ll_job_expirence, () -> cache.getResume().getJobs(), 0, 2, 2, 1, 3, 2, 2);
        TestServer.idleUntil(() -> cache.findRewardByType(4) != null);
    }

    @Test
    public void educationAddEditDelete() {
        // Five rows: two texts, a pick(5) choice, a date pair and a text. The education reward is
        // type 5.
        addEditDelete(R.id.rl_add_school_btn, UserSchoolExpActivity.class, R.id.ll_school_expirence, () -> cache.getResume().getSchools(), 2, 2, 4, 3, 2);
        TestServer.idleUntil(() -> cache.findRewardByType(5) != null);
    }

    @Test
    public void educationEditorShowsTheServersRefusal() {
        click(my, R.id.rl_add_school_btn);
        Intent i = last(my);
        Activity a = open(UserSchoolExpActivity.class, i);
        fill(a, 2, 2, 4, 3, 2);
        // After the session key is replaced, every following request must be refused with a toast
        // carrying code 101.
        cache.setSessionKey("expired");
        // A copy of the add intent with action "update" gives a second editor for the save and
        // delete refusals.
        Activity u = open(UserSchoolExpActivity.class, new Intent(i).putExtra("action", "update"));
        // screens[k] and buttons[k] pair up as add-save, update-save and update-delete; after each
        // refusal the editor must stay open.
        Activity[] screens = {a, u, u};
        int[] buttons = {R.id.title_right, R.id.title_right, R.id.btn_delete};
        for (int k = 0; k < buttons.length; k++) {
            ShadowToast.reset();
            click(screens[k], buttons[k]);
            TestServer.idleUntil(() -> "请先登录 (101)".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(screens[k].isFinishing());
        }
    }

    @Test
    public void resumeViewTakesAUserInfoWithoutResumeOrUser() {
        // The same UserInfoBean is sent twice: first with a user and no resume, then with the user
        // removed and a resume set. The test passes if neither open throws.
        UserInfoBean info = new UserInfoBean();
        info.setUserBean(cache.getUser());
        open(ResumeViewActivity.class, new Intent().putExtra("userInfo", info));
        info.setUserBean(null);
        info.setResumeBean(cache.getResume());
        open(ResumeViewActivity.class, new Intent().putExtra("userInfo", info));
    }

    @Test
    public void jobIntentionIsEdited() {
        click(my, R.id.tv_edit_jobwill);
        UserJobWillActivity a = open(UserJobWillActivity.class, last(my));
        row(a, R.id.rv_item, 0).performClick();
        // The second trade is the type of the first entry in list2 of the cached job types. It is
        // answered next to l2() from a picker that allows three.
        String second = cache.getJobType().getList2().get(0).getType();
        answer(a, BusinessTypeListActivity.class, "3", l2(), second);
        row(a, R.id.rv_item, 1).performClick();
        answer(a, JobTypeListActivity.class, "1", l3());
        row(a, R.id.rv_item, 2).performClick();
        pick(0, 0);
        row(a, R.id.rv_item, 3).performClick();
        pick(3);
        click(a, R.id.title_right);
        TestServer.idleUntil(a::isFinishing);
        back();
        // Trades are stored as one comma-joined string in the order they were answered, and the
        // screen shows whatever cache.jobIdsToNames gives for that string. The job intention
        // reward is type 3.
        assertEquals(l2() + "," + second, cache.getResume().getJobWillBean().getJobTrades());
        assertEquals(cache.jobIdsToNames(l2() + "," + second), ((TextView) my.findViewById(R.id.tv_jobWillTrades)).getText().toString());
        TestServer.idleUntil(() -> cache.findRewardByType(3) != null);
    }

    /** Taps the first n tiles of a picker's list. */
    static void tap(Activity a, int list, int n) {
        // Tiles are found by index as direct children of the list view, so n must not exceed the
        // number of tiles shown.
        for (int i = 0; i < n; i++) {
            ((ViewGroup) a.findViewById(list)).getChildAt(i).performClick();
        }
    }

    @Test
    public void strengthTagsArePickedUpToTheirLimit() {
        click(my, R.id.tv_edit_tags);
        Intent i = last(my);
        TagsTypeListActivity a = open(TagsTypeListActivity.class, i);
        // Four tiles are tapped against a limit of three; the fourth must be ignored, leaving
        // three chips in wly_lyt_warp.
        tap(a, R.id.classify_morelist, 4);
        assertEquals(3, ((ViewGroup) a.findViewById(R.id.wly_lyt_warp)).getChildCount());
        click(a, R.id.title_right);
        TestServer.idleUntil(a::isFinishing);
        // The picker was built as its own activity, so its result code and intent are handed to
        // the resume directly, together with the intent that started it.
        shadowOf(my).receiveResult(i, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        // The saved tags are the first three tiles, in order.
        assertEquals(Arrays.asList("开朗", "稳重", "细心"), cache.getResume().getPersonalTags());
        assertEquals(3, ((ViewGroup) my.findViewById(R.id.wly_selftags)).getChildCount());
    }

    @Test
    public void typePickersKeepTheirLimit() {
        // maxNum travels as a string extra, and saving with nothing picked must be refused with
        // the toast below.
        BusinessTypeListActivity b = open(BusinessTypeListActivity.class, new Intent().putExtra("maxNum", "2"));
        click(b, R.id.title_right);
        assertEquals("请选择一个行业", ShadowToast.getTextOfLatestToast());
        // Three taps against a limit of two must give a two-entry "typeList" in the result intent.
        tap(b, R.id.classify_morelist, 3);
        click(b, R.id.title_right);
        assertEquals(2, shadowOf(b).getResultIntent().getStringArrayListExtra("typeList").size());
        JobTypeListActivity j = open(JobTypeListActivity.class, new Intent().putExtra("maxNum", "1"));
        // With a limit of one, only the first of the two tapped tiles stays picked, as the final
        // assertion on "typeList" shows.
        tap(j, R.id.classify_morelist, 2);
        ListView categories = j.findViewById(R.id.classify_mainlist);
        categories.performItemClick(null, 1, 0);
        categories.performItemClick(null, 0, 0); // back in the first category, the picked type shows as picked
        // The picked tile is recognised by the drawable its background was created from.
        assertEquals(R.drawable.com_input_blue, shadowOf(((ViewGroup) j.findViewById(R.id.classify_morelist)).getChildAt(0).getBackground()).getCreatedFromResId());
        click(j, R.id.title_right);
        assertEquals(new ArrayList<>(Arrays.asList(cache.getJobType().getList2().get(0).getJobL3BeanList().get(0).getType())), shadowOf(j).getResultIntent().getStringArrayListExtra("typeList"));
    }
}
