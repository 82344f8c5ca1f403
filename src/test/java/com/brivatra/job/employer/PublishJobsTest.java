/*
 * Walks the employer's publishing flows: choosing what to publish, the urgent, partnership,
 * full-time and part-time forms with their field checks, the kept part-time draft, and the company
 * album. Forms are filled through helpers that act as the user does: type fires the check that
 * runs when a field loses focus, and choose and pickAddress drive the picker dialogs. Each publish
 * first fails once with the server out of reach, then goes through and reaches the submission
 * screen. Published jobs are read back with underReview or approved with StubServer.admin, and
 * then opened for editing through the ManageJobsTest helpers.
 */
package com.brivatra.job.employer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.brivatra.job.R;
import com.brivatra.job.activity.CompanyCertEditActivity;
import com.brivatra.job.activity.CompanyJobMgrActivity;
import com.brivatra.job.activity.CompanyPhotoAlbumActivity;
import com.brivatra.job.activity.FastJobEditActivity;
import com.brivatra.job.activity.FullTimeEditActivity;
import com.brivatra.job.activity.JobSubmitSelectActivity;
import com.brivatra.job.activity.JobSubmitSuccessActivity;
import com.brivatra.job.activity.PartTimeEditActivity;
import com.brivatra.job.activity.PartenerEditActivity;
import com.brivatra.job.activity.PersonCertEditActivity;
import com.brivatra.job.adapter.ImageGridAdapter;
import com.brivatra.job.api.JobApi;
import com.brivatra.job.cache.DataCache;
import com.brivatra.job.testutil.TestServer;
import com.brivatra.job.util.UiHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;

import stubserver.StubServer;

/** Employer jobs 30-35 and 38: choosing what to publish, the publishing forms and their checks, the album. */
@RunWith(RobolectricTestRunner.class)
public class PublishJobsTest {

    /** Types into a field and leaves it, as the user does. */
    static void type(Activity a, int id, String text) {
        TextView v = a.findViewById(id);
        v.setText(text);
        // setText does not move focus, so the focus-lost listener is called by hand, and that is
        // where the forms check a field and show a toast. The field must have a focus listener, or
        // this throws.
        v.getOnFocusChangeListener().onFocusChange(v, false);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idles so that work posted by the click, such as a toast or a started screen, has run
        // before the caller checks it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String toastAfter(Activity a, int id) {
        // Clears earlier toasts, so a null result means this click showed none.
        ShadowToast.reset();
        click(a, id);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Chooses the first street of the area picker. */
    static void pickAddress(Activity a, int id) {
        click(a, id);
        // Confirms the area dialog without turning it, which keeps its first street.
        ShadowDialog.getLatestDialog().findViewById(R.id.box_ok).performClick();
    }

    static View cell(Activity a, int recycler, int position) {
        RecyclerView rv = a.findViewById(recycler);
        // The list is never laid out by a window here, so it is measured and laid out into a 1080
        // by 2000 box to create view holders; a position that does not fit has no holder.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 2000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static void pressDialogOk() {
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static boolean dialogSays(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        // Gives false when no dialog was shown, when it has no textView2, or when it is no longer
        // showing, so it can be polled with idleUntil until the wanted message appears.
        TextView message = d == null ? null : (TextView) d.findViewById(R.id.textView2);
        return message != null && d.isShowing() && text.equals(message.getText().toString());
    }

    static Intent started(Activity a) {
        // Consumes the intent, so each call returns the next screen the activity started.
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void chooseWhatToPublishAndTheSubmissionScreen() throws Exception {
        Employer.login("13800000001");
        Activity select = Robolectric.buildActivity(JobSubmitSelectActivity.class).setup().get();
        click(select, R.id.ll_fulltime);
        Intent full = started(select);
        assertEquals(FullTimeEditActivity.class.getName(), full.getComponent().getClassName());
        assertEquals("add", full.getStringExtra("action"));
        // Each click starts one screen, and it is read at once, so the intents are checked in the
        // order they were started.
        click(select, R.id.ll_parttime);
        assertEquals("add", started(select).getStringExtra("action"));
        click(select, R.id.btn_cert);
        assertEquals(PersonCertEditActivity.class.getName(), started(select).getComponent().getClassName());

        Activity done = Robolectric.buildActivity(JobSubmitSuccessActivity.class,
                new Intent().putExtra("action", "jobSubmit")).setup().get();
        assertEquals("恭喜您！报名成功", text(done, R.id.tv_success));
        click(done, R.id.btn_back);
        assertTrue(done.isFinishing());
    }

    @Test
    public void urgentJobWithTheFormsChecks() throws Exception {
        Employer.login("13800000001");
        Activity a = Robolectric.buildActivity(FastJobEditActivity.class).setup().get();
        // Publish toasts the first field still missing, so each fill moves the toast on to the
        // next field.
        assertEquals("请选择用工类型", toastAfter(a, R.id.btn_fulltime_publish));
        click(a, R.id.met_job_type);
        Employer.pick(4);
        assertEquals("请填写招聘人数", toastAfter(a, R.id.btn_fulltime_publish));
        type(a, R.id.met_number, "3");
        type(a, R.id.met_salaryAvg, "200");
        assertEquals("请选择工作地点", toastAfter(a, R.id.btn_fulltime_publish));
        pickAddress(a, R.id.met_workAddr);
        type(a, R.id.met_company_name, "星河餐饮");
        type(a, R.id.met_jobContent, "今晚宴会帮工");
        type(a, R.id.met_jobContact, "王经理");
        type(a, R.id.met_jobContactNumber, "13800000001");
        type(a, R.id.met_number, "3000000000"); // past the int range: pointed out on leaving the field and on publish
        assertEquals("请填写招聘人数", ShadowToast.getTextOfLatestToast());
        assertEquals("请填写招聘人数", toastAfter(a, R.id.btn_fulltime_publish));
        type(a, R.id.met_number, "3");
        // Fails once against a closed port first, so the form must stay open and keep its data
        // after a failed request.
        publishOffline(a, R.id.btn_fulltime_publish);
        click(a, R.id.btn_fulltime_publish);
        TestServer.idleUntil(a::isFinishing);
        assertEquals(JobSubmitSuccessActivity.class.getName(), started(a).getComponent().getClassName());
    }

    @Test
    public void partnershipProjectWithTheFormsChecks() throws Exception {
        Employer.login("13800000001");
        Activity a = Robolectric.buildActivity(PartenerEditActivity.class).setup().get();
        assertEquals("请选择合伙类型", toastAfter(a, R.id.btn_fulltime_publish));
        click(a, R.id.met_job_type);
        Employer.pick(1);
        click(a, R.id.met_workAddr);
        // The work-address picker here has two columns, both set to their first row.
        Employer.pick(0, 0);
        type(a, R.id.met_company_name, "星河餐饮");
        type(a, R.id.met_jobContent, "连锁品牌");
        type(a, R.id.met_jobContact, "王经理");
        type(a, R.id.met_jobContactNumber, "13800000001");
        // The detailed address is the field still missing once the others are filled.
        assertEquals("请填写详细地址", toastAfter(a, R.id.btn_fulltime_publish));
        type(a, R.id.met_address_detail, "建国路1号");
        publishOffline(a, R.id.btn_fulltime_publish);
        click(a, R.id.btn_fulltime_publish);
        TestServer.idleUntil(a::isFinishing);
        assertEquals(JobSubmitSuccessActivity.class.getName(), started(a).getComponent().getClassName());
    }

    /** What the type picker (job 26) hands back: one L3 job type. */
    static void chooseJobType(Activity a, String code) {
        click(a, R.id.met_job_type);
        // The picker screen never runs; its result goes straight back to the form as a typeList
        // holding one code.
        shadowOf(a).receiveResult(started(a), Activity.RESULT_OK,
                new Intent().putExtra("typeList", new ArrayList<>(Arrays.asList(code))));
    }

    static void choose(Activity a, int id, int... rows) {
        click(a, id);
        Employer.pick(rows);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The fields both job forms share. */
    static void fillShared(Activity a, String title) {
        type(a, R.id.met_job_title, title);
        chooseJobType(a, "10101");
        type(a, R.id.met_number, "12a"); // not a number: pointed out when the field is left
        assertEquals("请填写招聘人数", ShadowToast.getTextOfLatestToast());
        type(a, R.id.met_number, "2");
        type(a, R.id.met_jobContent, "接待来宾");
        choose(a, R.id.met_workTimeStart, 9, 0);
        choose(a, R.id.met_workTimeEnd, 18, 0);
        pickAddress(a, R.id.met_workAddr);
        choose(a, R.id.met_years, 0);
        choose(a, R.id.met_gender, 0);
        choose(a, R.id.met_education, 1);
        type(a, R.id.met_jobContact, "王经理");
        type(a, R.id.met_jobContactNumber, "13800000001");
    }

    /** Publishing while the server cannot be reached shows the failure; then the server is back. */
    static void publishOffline(Activity a, int button) throws Exception {
        String server = DataCache.baseUrl;
        // Port 0 makes the OS hand out a free port, and closing it at once leaves a port nothing
        // listens on, so the publish request is refused quickly.
        ServerSocket closed = new ServerSocket(0);
        DataCache.baseUrl = "http://127.0.0.1:" + closed.getLocalPort();
        closed.close();
        ShadowToast.reset();
        click(a, button);
        // Any toast counts as the failure report; its text is not checked.
        TestServer.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        // baseUrl is static and shared by every request, so it is put back before the real
        // publish.
        DataCache.baseUrl = server;
    }

    /** The minimum commission rule, then publishing (offline first) to the submission screen. */
    static void publish(Activity a, int button) throws Exception {
        // 99 is one below the minimum of 100 per person, so publish is refused with that toast,
        // and 100 then passes.
        type(a, R.id.met_payRecommand, "99");
        assertEquals("每人佣金数额不得低于100元", toastAfter(a, button));
        type(a, R.id.met_payRecommand, "100");
        publishOffline(a, button);
        click(a, button);
        TestServer.idleUntil(a::isFinishing);
        assertEquals(JobSubmitSuccessActivity.class.getName(), started(a).getComponent().getClassName());
    }

    static JSONObject underReview(String list) {
        TestServer.Reply r = new TestServer.Reply();
        JobApi.create().listReviewJobs(0, 0, r);
        // Returns the first job of the named list in the company's under-review reply,
        // fulltimeJobList or parttimeJobList.
        return r.await().data.optJSONObject("companyJobBean").optJSONArray(list).optJSONObject(0);
    }

    @Test
    public void fullTimeJobPublishedThenEditedWithAgeAndCommissionRules() throws Exception {
        Employer.login("13800000001");
        Activity a = Robolectric.buildActivity(FullTimeEditActivity.class, new Intent().putExtra("action", "add")).setup().get();
        fillShared(a, "前台接待");
        twoVideosPicked(a);
        type(a, R.id.met_salaryBase, "4000");
        type(a, R.id.met_salaryAvg, "5000");
        assertEquals("请选择工资发放日期", toastAfter(a, R.id.btn_fulltime_publish));
        choose(a, R.id.met_salaryDate, 9);
        // Row 9 of the day picker shows as day 10, and row 2 shows as 3 in pickDays, so the rows
        // count from day 1.
        assertEquals("10", text(a, R.id.met_salaryDate));
        ((ViewGroup) a.findViewById(R.id.wly_rewardTags)).getChildAt(0).performClick();
        assertEquals("请选择入职时间", toastAfter(a, R.id.btn_fulltime_publish));
        // This choice must survive publishing: the editor opened later from the list must show it
        // checked.
        a.findViewById(R.id.rb_Interview_no).performClick();
        choose(a, R.id.met_getJobType, 0);
        choose(a, R.id.met_ages, 10, 2); // lowest age above the highest
        assertEquals("请输入正确的年龄格式", ShadowToast.getTextOfLatestToast());
        // The bad range leaves no age set, so publish still asks for the age requirement.
        assertEquals("请选择年龄要求", toastAfter(a, R.id.btn_fulltime_publish));
        choose(a, R.id.met_ages, 2, 10);
        // Rows 2 and 10 show as 18-26, so both age columns start at 16.
        assertEquals("18-26", text(a, R.id.met_ages));
        publish(a, R.id.btn_fulltime_publish);

        StubServer.admin("reviewJob", "jid", underReview("fulltimeJobList").optString("jid"), "ok", "1"); // passed; now edit it
        CompanyJobMgrActivity mgr = ManageJobsTest.manager("1");
        ManageJobsTest.row(ManageJobsTest.page(mgr, 0), "前台接待").findViewById(R.id.tv_edit).performClick();
        TestServer.idleUntil(() -> shadowOf(mgr).peekNextStartedActivity() != null);
        Activity edit = Employer.next(mgr);
        assertEquals("接待来宾", text(edit, R.id.met_jobContent));
        assertTrue(((RadioButton) edit.findViewById(R.id.rb_Interview_no)).isChecked());
        type(edit, R.id.met_job_title, "前台主管");
        // An edit is saved with no offline attempt; the new title is then read from the
        // under-review list, so an edited approved job goes back under review.
        click(edit, R.id.btn_fulltime_publish);
        TestServer.idleUntil(edit::isFinishing);
        assertEquals("前台主管", underReview("fulltimeJobList").optString("title"));
    }

    static File file(String name) throws Exception {
        // Written to the app's cache dir so a gallery result can point at it with a file Uri; the
        // content is a short fixed byte sequence.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        }
        return f;
    }

    static int count(Activity a, int recycler) {
        // Counts every adapter item, the add cell included where the grid shows one.
        return ((RecyclerView) a.findViewById(recycler)).getAdapter().getItemCount();
    }

    /** Taps the add cell of an album grid and hands back a file from the gallery. */
    static void addToAlbum(Activity album, int recycler, File f) {
        int before = count(album, recycler);
        // The add cell is the last item, at position before - 1; the file handed back must raise
        // the count by exactly one once the upload reply is handled.
        cell(album, recycler, before - 1).findViewById(R.id.fiv).performClick();
        shadowOf(album).receiveResult(started(album), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        TestServer.idleUntil(() -> count(album, recycler) == before + 1);
    }

    /** Opens the album from an editor's grid, taps its first item and hands the choice back. */
    static void pickFromAlbum(Activity edit, int grid, int requestCode) throws Exception {
        cell(edit, grid, count(edit, grid) - 1).findViewById(R.id.fiv).performClick();
        ShadowActivity.IntentForResult go = shadowOf(edit).getNextStartedActivityForResult();
        // The editor starts the album for a result, and the request code tells photos (107) from
        // videos (109) in the part-time test.
        assertEquals(requestCode, go.requestCode);
        Activity album = Employer.open(go.intent);
        // Waits until the album has loaded more than one item, the resources uploaded earlier.
        TestServer.idleUntil(() -> count(album, grid) > 1);
        cell(album, grid, 0).performClick();
        // Tapping an album item sets the album's result, and that code and intent are handed back
        // to the editor as if the album had finished.
        shadowOf(edit).receiveResult(go.intent, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
    }

    /** The video grid's add cell tapped twice before the album opened: each album hands back a video, one is kept. */
    static void twoVideosPicked(Activity a) {
        // Position 0 is the add cell while the video grid is empty.
        View add = cell(a, R.id.recycler_company_video, 0).findViewById(R.id.fiv);
        add.performClick();
        add.performClick();
        // Both started albums answer, each with a urlList of one video, yet the grid must end with
        // a count of 1, so the second answer adds no second video.
        for (String video : new String[]{"v1.mp4", "v2.mp4"}) {
            shadowOf(a).receiveResult(started(a), Activity.RESULT_OK, new Intent().putExtra("urlList", new ArrayList<>(Arrays.asList(video))));
        }
        assertEquals(1, count(a, R.id.recycler_company_video));
    }

    @Test
    public void companyAlbumAddAndDeleteWithTheUsedByAnotherJobQuestion() throws Exception {
        Employer.login("13800000002");
        Activity album = Robolectric.buildActivity(CompanyPhotoAlbumActivity.class).setup().get();
        addToAlbum(album, R.id.recycler_company_photo, file("shop.png"));
        addToAlbum(album, R.id.recycler_company_video, file("tour.mp4"));
        String url = ((ImageGridAdapter) ((RecyclerView) album.findViewById(R.id.recycler_company_photo))
                .getAdapter()).getImagePaths().get(0);
        TestServer.Reply r = new TestServer.Reply();
        // Only the last path segment of the uploaded photo goes into the job's pictures, which
        // makes the server treat the photo as used by that job.
        JobApi.create().addFullTimeJob("{\"title\":\"店员\",\"pictures\":[\"" + url.substring(url.lastIndexOf('/') + 1) + "\"]}", r);
        r.await();

        // Deleting a photo used by a job asks first, while the unused video below is deleted
        // without the question.
        cell(album, R.id.recycler_company_photo, 0).findViewById(R.id.ll_del).performClick();
        TestServer.idleUntil(() -> dialogSays("该资源被其他职位使用，确定删除该资源吗？"));
        pressDialogOk();
        TestServer.idleUntil(() -> count(album, R.id.recycler_company_photo) == 1);
        cell(album, R.id.recycler_company_video, 0).findViewById(R.id.ll_del).performClick();
        TestServer.idleUntil(() -> count(album, R.id.recycler_company_video) == 1);
    }

    /** Picks the settle day and the first and last working day. */
    static void pickDays(Activity a) {
        // Row 2 of the settle-day picker, shown later as 3 and sent as settleDays 3.
        choose(a, R.id.met_salaryDate, 2);
        for (int id : new int[]{R.id.met_dayStart, R.id.met_dayEnd}) {
            click(a, id);
            // tv_finish accepts the date the dialog opens on; the expected text is today's date,
            // formatted in the default time zone.
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish).performClick();
            assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()), text(a, id)); // today is in range
        }
    }

    @Test
    public void partTimeJobDraftPickersAlbumCommissionAndRefusals() throws Exception {
        Employer.login("13800000001");
        for (int type : new int[]{10, 11}) { // a picture and a video in the album
            TestServer.Reply r = new TestServer.Reply();
            // Each upload is awaited, so the album holds both resources before the editor opens
            // it.
            JobApi.create().uploadCompanyResources(type, Arrays.asList(file("a" + type + ".png").getPath()), r);
            r.await();
        }
        Intent add = new Intent().putExtra("action", "add");
        Activity first = Robolectric.buildActivity(PartTimeEditActivity.class, add).setup().get();
        type(first, R.id.met_job_title, "超市理货");
        first.findViewById(R.id.rb_Interview_no).performClick();
        // A second editor for adding must restore the title and the interview choice that the
        // first one kept as a draft in the kCurrentPartTimeEditForAdd preference.
        Activity a = Robolectric.buildActivity(PartTimeEditActivity.class, add).setup().get();
        assertEquals("超市理货", text(a, R.id.met_job_title));
        assertTrue(((RadioButton) a.findViewById(R.id.rb_Interview_no)).isChecked());
        assertTrue(UiHelper.getInstance().getStringPref("kCurrentPartTimeEditForAdd").contains("超市理货"));
        fillShared(a, "超市理货");
        type(a, R.id.met_salaryPerday, "150");
        pickDays(a);
        // The draft is updated after the day pickers too, so the end date appears in it.
        assertTrue(UiHelper.getInstance().getStringPref("kCurrentPartTimeEditForAdd").contains(text(a, R.id.met_dayEnd)));
        assertEquals("3", text(a, R.id.met_salaryDate));
        choose(a, R.id.met_ages, 2, 20);
        pickFromAlbum(a, R.id.recycler_company_photo, 107);
        pickFromAlbum(a, R.id.recycler_company_video, 109);
        assertEquals(2, count(a, R.id.recycler_company_photo));
        publish(a, R.id.btn_parttime_publish);
        JSONObject job = underReview("parttimeJobList");
        assertEquals(3, job.optInt("settleDays"));
        // The photo grid counted two items, but the published job carries one picture and one
        // video.
        assertEquals(1, job.optJSONArray("pictures").length());
        assertEquals(1, job.optJSONArray("videos").length());

        TestServer.loginBySms("13612009999"); // a new company account, not certified: 343
        TestServer.Reply r = new TestServer.Reply();
        JobApi.create().updateUser("9", "2", r);
        r.await();
        // The draft kept from the earlier editor is what this account tries to publish.
        refusedLeadsTo(CompanyCertEditActivity.class, "企业");
        Employer.login("13800000003"); // a person, not certified: 345
        refusedLeadsTo(PersonCertEditActivity.class, "个人");
    }

    /** The kept draft published by an account the server refuses; the question leads to certification. */
    static void refusedLeadsTo(Class<?> certScreen, String kind) throws Exception {
        // No field is filled because the kept draft supplies them, so the dialog comes from the
        // account's certification state and not from a form check.
        Activity a = Robolectric.buildActivity(PartTimeEditActivity.class, new Intent().putExtra("action", "add")).setup().get();
        click(a, R.id.btn_parttime_publish);
        // The message is built with the kind passed in, so one helper covers both the company and
        // the person account.
        TestServer.idleUntil(() -> dialogSays("认证通过后才可以发布职位，立即进行" + kind + "认证"));
        pressDialogOk();
        assertEquals(certScreen.getName(), started(a).getComponent().getClassName());
    }
}
