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
import android.widget.TextView;

import com.brivatra.job.R;
import com.brivatra.job.activity.CompanyCertEditActivity;
import com.brivatra.job.activity.CompanyPhotoAlbumActivity;
import com.brivatra.job.activity.FastJobEditActivity;
import com.brivatra.job.activity.FullTimeEditActivity;
import com.brivatra.job.activity.JobSubmitSelectActivity;
import com.brivatra.job.activity.JobSubmitSuccessActivity;
import com.brivatra.job.activity.PartTimeEditActivity;
import com.brivatra.job.activity.PartenerEditActivity;
import com.brivatra.job.activity.PersonCertEditActivity;
import com.brivatra.job.cache.DataCache;
import com.brivatra.job.testutil.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** Employer jobs 30-35 and 38: choosing what to publish, the publishing forms and their checks, the album. */
@RunWith(RobolectricTestRunner.class)
public class PublishJobsTest {

    /** Types into a field and leaves it, as the user does. */
    static void type(Activity a, int id, String text) {
        TextView v = a.findViewById(id);
        v.setText(text);
        v.getOnFocusChangeListener().onFocusChange(v, false);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String toastAfter(Activity a, int id) {
        ShadowToast.reset();
        click(a, id);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Chooses the first street of the area picker. */
    static void pickAddress(Activity a, int id) {
        click(a, id);
        ShadowDialog.getLatestDialog().findViewById(R.id.box_ok).performClick();
    }

    static View cell(Activity a, int recycler, int position) {
        RecyclerView rv = a.findViewById(recycler);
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
        TextView message = d == null ? null : (TextView) d.findViewById(R.id.textView2);
        return message != null && d.isShowing() && text.equals(message.getText().toString());
    }

    static Intent started(Activity a) {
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
        select = Robolectric.buildActivity(JobSubmitSelectActivity.class).setup().get();
        click(select, R.id.ll_parttime);
        assertEquals("add", started(select).getStringExtra("action"));
        click(select, R.id.btn_cert);
        assertEquals(PersonCertEditActivity.class.getName(), started(select).getComponent().getClassName());

        Activity done = Robolectric.buildActivity(JobSubmitSuccessActivity.class,
                new Intent().putExtra("action", "jobSubmit")).setup().get();
        assertEquals("恭喜您！报名成功", ((TextView) done.findViewById(R.id.tv_success)).getText().toString());
        click(done, R.id.btn_back);
        assertTrue(done.isFinishing());
    }

    @Test
    public void urgentJobWithTheFormsChecks() throws Exception {
        Employer.login("13800000001");
        Activity a = Robolectric.buildActivity(FastJobEditActivity.class).setup().get();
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
        assertEquals("请填写联系电话", toastAfter(a, R.id.btn_fulltime_publish));
        ((TextView) a.findViewById(R.id.met_jobContactNumber)).setText("13800000001");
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
        assertEquals("企业", ((TextView) a.findViewById(R.id.met_job_type)).getText().toString());
        assertEquals("请选择所在地城市", toastAfter(a, R.id.btn_fulltime_publish));
        click(a, R.id.met_workAddr);
        Employer.pick(0, 0);
        type(a, R.id.met_company_name, "星河餐饮");
        type(a, R.id.met_jobContent, "连锁品牌");
        type(a, R.id.met_jobContact, "王经理");
        type(a, R.id.met_jobContactNumber, "13800000001");
        assertEquals("请填写详细地址", toastAfter(a, R.id.btn_fulltime_publish));
        ((TextView) a.findViewById(R.id.met_address_detail)).setText("建国路1号");
        click(a, R.id.btn_fulltime_publish);
        TestServer.idleUntil(a::isFinishing);
        assertEquals(JobSubmitSuccessActivity.class.getName(), started(a).getComponent().getClassName());
    }

    /** What the type picker (job 26) hands back: one L3 job type. */
    static void chooseJobType(Activity a, String code) {
        click(a, R.id.met_job_type);
        shadowOf(a).receiveResult(started(a), Activity.RESULT_OK,
                new Intent().putExtra("typeList", new java.util.ArrayList<>(java.util.Arrays.asList(code))));
    }

    @Test
    public void fullTimeJobPublishedThenEditedWithAgeAndCommissionRules() throws Exception {
        Employer.login("13800000001");
        Activity a = Robolectric.buildActivity(FullTimeEditActivity.class, new Intent().putExtra("action", "add")).setup().get();
        type(a, R.id.met_job_title, "前台接待");
        chooseJobType(a, "10101");
        type(a, R.id.met_number, "2");
        type(a, R.id.met_jobContent, "接待来宾");
        type(a, R.id.met_salaryBase, "4000");
        type(a, R.id.met_salaryAvg, "5000");
        assertEquals("请选择工资发放日期", toastAfter(a, R.id.btn_fulltime_publish));
        click(a, R.id.met_salaryDate);
        Employer.pick(9);
        assertEquals("10", ((TextView) a.findViewById(R.id.met_salaryDate)).getText().toString());
        ((ViewGroup) a.findViewById(R.id.wly_rewardTags)).getChildAt(0).performClick();
        assertEquals("请选择入职时间", toastAfter(a, R.id.btn_fulltime_publish));
        click(a, R.id.met_getJobType);
        Employer.pick(0);
        click(a, R.id.met_workTimeStart);
        Employer.pick(9, 0);
        click(a, R.id.met_workTimeEnd);
        Employer.pick(18, 0);
        pickAddress(a, R.id.met_workAddr);
        click(a, R.id.met_years);
        Employer.pick(0);
        click(a, R.id.met_gender);
        Employer.pick(0);
        click(a, R.id.met_ages);
        Employer.pick(10, 2); // lowest age above the highest
        assertEquals("请输入正确的年龄格式", ShadowToast.getTextOfLatestToast());
        assertEquals("请选择年龄要求", toastAfter(a, R.id.btn_fulltime_publish));
        click(a, R.id.met_ages);
        Employer.pick(2, 10);
        assertEquals("18-26", ((TextView) a.findViewById(R.id.met_ages)).getText().toString());
        click(a, R.id.met_education);
        Employer.pick(1);
        type(a, R.id.met_jobContact, "王经理");
        type(a, R.id.met_jobContactNumber, "13800000001");
        type(a, R.id.met_payRecommand, "99");
        assertEquals("每人佣金数额不得低于100元", toastAfter(a, R.id.btn_fulltime_publish));
        type(a, R.id.met_payRecommand, "100");
        click(a, R.id.btn_fulltime_publish);
        TestServer.idleUntil(a::isFinishing);
        assertEquals(JobSubmitSuccessActivity.class.getName(), started(a).getComponent().getClassName());

        TestServer.Reply r = new TestServer.Reply(); // the operator passes it, then the company edits it
        com.brivatra.job.api.JobApi.create().listReviewJobs(0, 0, r);
        String jid = r.await().data.optJSONObject("companyJobBean").optJSONArray("fulltimeJobList").optJSONObject(0).optString("jid");
        stubserver.StubServer.admin("reviewJob", "jid", jid, "ok", "1");
        com.brivatra.job.activity.CompanyJobMgrActivity mgr = ManageJobsTest.manager("1");
        ManageJobsTest.row(ManageJobsTest.page(mgr, 0), "前台接待").findViewById(R.id.tv_edit).performClick();
        TestServer.idleUntil(() -> shadowOf(mgr).peekNextStartedActivity() != null);
        Activity edit = Employer.next(mgr);
        assertEquals("接待来宾", ((TextView) edit.findViewById(R.id.met_jobContent)).getText().toString());
        assertEquals(false, edit.findViewById(R.id.met_number).isEnabled());
        type(edit, R.id.met_job_title, "前台主管");
        click(edit, R.id.btn_fulltime_publish);
        TestServer.idleUntil(edit::isFinishing);
        com.brivatra.job.api.JobApi.create().listReviewJobs(0, 0, r = new TestServer.Reply());
        assertEquals("前台主管", r.await().data.optJSONObject("companyJobBean").optJSONArray("fulltimeJobList").optJSONObject(0).optString("title"));
    }

    static File file(String name) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        }
        return f;
    }

    static int count(Activity a, int recycler) {
        return ((RecyclerView) a.findViewById(recycler)).getAdapter().getItemCount();
    }

    /** Taps the add cell of an album grid and hands back a file from the gallery. */
    static void addToAlbum(Activity album, int recycler, File f) {
        int before = count(album, recycler);
        cell(album, recycler, before - 1).findViewById(R.id.fiv).performClick();
        shadowOf(album).receiveResult(started(album), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        TestServer.idleUntil(() -> count(album, recycler) == before + 1);
    }

    /** Opens the album from an editor's grid, taps its first item and hands the choice back. */
    static void pickFromAlbum(Activity edit, int editGrid, int albumGrid, int requestCode) throws Exception {
        cell(edit, editGrid, count(edit, editGrid) - 1).findViewById(R.id.fiv).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult go = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(requestCode, go.requestCode);
        Activity album = Employer.open(go.intent);
        TestServer.idleUntil(() -> count(album, albumGrid) > 1);
        cell(album, albumGrid, 0).performClick();
        assertTrue(album.isFinishing());
        shadowOf(edit).receiveResult(go.intent, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
    }

    @Test
    public void companyAlbumAddAndDeleteWithTheUsedByAnotherJobQuestion() throws Exception {
        Employer.login("13800000002");
        Activity album = Robolectric.buildActivity(CompanyPhotoAlbumActivity.class).setup().get();
        addToAlbum(album, R.id.recycler_company_photo, file("shop.png"));
        addToAlbum(album, R.id.recycler_company_video, file("tour.mp4"));
        String url = ((com.brivatra.job.adapter.ImageGridAdapter) ((RecyclerView) album.findViewById(R.id.recycler_company_photo))
                .getAdapter()).getImagePaths().get(0);
        TestServer.Reply r = new TestServer.Reply();
        com.brivatra.job.api.JobApi.create().addFullTimeJob("{\"title\":\"店员\",\"pictures\":[\"" + url.substring(url.lastIndexOf('/') + 1) + "\"]}", r);
        r.await();

        cell(album, R.id.recycler_company_photo, 0).findViewById(R.id.ll_del).performClick();
        TestServer.idleUntil(() -> dialogSays("该资源被其他职位使用，确定删除该资源吗？"));
        pressDialogOk();
        TestServer.idleUntil(() -> count(album, R.id.recycler_company_photo) == 1);
        cell(album, R.id.recycler_company_video, 0).findViewById(R.id.ll_del).performClick();
        TestServer.idleUntil(() -> count(album, R.id.recycler_company_video) == 1);
    }

    /** Picks the settle day and the first and last working day (the draft does not keep these). */
    static void pickDays(Activity a) {
        click(a, R.id.met_salaryDate);
        Employer.pick(2);
        for (int id : new int[]{R.id.met_dayStart, R.id.met_dayEnd}) {
            click(a, id);
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish).performClick();
            assertTrue(((TextView) a.findViewById(id)).getText().toString().matches("\\d{4}-\\d\\d-\\d\\d"));
        }
    }

    @Test
    public void partTimeJobDraftPickersAlbumAndCommission() throws Exception {
        Employer.login("13800000001");
        for (int type : new int[]{10, 11}) {
            TestServer.Reply r = new TestServer.Reply();
            com.brivatra.job.api.JobApi.create().uploadCompanyResources(type, java.util.Arrays.asList(file("a" + type + ".png").getPath()), r);
            r.await();
        }
        Activity a = Robolectric.buildActivity(PartTimeEditActivity.class, new Intent().putExtra("action", "add")).setup().get();
        type(a, R.id.met_job_title, "超市理货");
        a = Robolectric.buildActivity(PartTimeEditActivity.class, new Intent().putExtra("action", "add")).setup().get();
        assertEquals("超市理货", ((TextView) a.findViewById(R.id.met_job_title)).getText().toString());
        assertTrue(com.brivatra.job.util.UiHelper.getInstance().getStringPref("kCurrentPartTimeEditForAdd").contains("超市理货"));
        chooseJobType(a, "10201");
        type(a, R.id.met_number, "4");
        type(a, R.id.met_jobContent, "夜班理货");
        type(a, R.id.met_salaryPerday, "150");
        pickDays(a);
        assertEquals("3", ((TextView) a.findViewById(R.id.met_salaryDate)).getText().toString());
        click(a, R.id.met_workTimeStart);
        Employer.pick(20, 0);
        click(a, R.id.met_workTimeEnd);
        Employer.pick(23, 0);
        pickAddress(a, R.id.met_workAddr);
        click(a, R.id.met_years);
        Employer.pick(0);
        click(a, R.id.met_gender);
        Employer.pick(0);
        click(a, R.id.met_ages);
        Employer.pick(2, 20);
        click(a, R.id.met_education);
        Employer.pick(0);
        type(a, R.id.met_jobContact, "王经理");
        type(a, R.id.met_jobContactNumber, "13800000001");
        pickFromAlbum(a, R.id.recycler_company_photo, R.id.recycler_company_photo, 107);
        pickFromAlbum(a, R.id.recycler_company_video, R.id.recycler_company_video, 109);
        assertEquals(2, count(a, R.id.recycler_company_photo));
        type(a, R.id.met_payRecommand, "50");
        assertEquals("每人佣金数额不得低于100元", toastAfter(a, R.id.btn_parttime_publish));
        type(a, R.id.met_payRecommand, "100");
        click(a, R.id.btn_parttime_publish);
        Activity edit = a;
        TestServer.idleUntil(edit::isFinishing);
        assertEquals(JobSubmitSuccessActivity.class.getName(), started(a).getComponent().getClassName());
        TestServer.Reply r = new TestServer.Reply();
        com.brivatra.job.api.JobApi.create().listReviewJobs(0, 0, r);
        org.json.JSONObject job = r.await().data.optJSONObject("companyJobBean").optJSONArray("parttimeJobList").optJSONObject(0);
        assertEquals(3, job.optInt("settleDays"));
        assertEquals(1, job.optJSONArray("pictures").length());
        assertEquals(1, job.optJSONArray("videos").length());
    }

    /** A part-time job refused by the server: 343 asks a company for company certification, 345 a person for personal. */
    static void refusedLeadsTo(boolean company) throws Exception {
        com.brivatra.job.bean.ParttimeJobBean draft = DataCache.getInstance().getParttimeJobEdit();
        draft.setTitle("临时搬运");
        draft.setJobType("10202");
        draft.setNumber(2);
        draft.setJobContent("仓库搬运");
        draft.setSalaryPerday(200);
        draft.setWorkTimeStart("08:00");
        draft.setWorkTimeEnd("17:00");
        draft.setWorkAddr(110105);
        draft.setYears(0);
        draft.setGender(0);
        draft.setAgesMin(18);
        draft.setAgesMax(40);
        draft.setEducation(0);
        draft.setPayQuickRecommandService(100);
        draft.setJobContact("联系人");
        draft.setJobContactNumber("13700000000");
        Activity a = Robolectric.buildActivity(PartTimeEditActivity.class, new Intent().putExtra("action", "add")).setup().get();
        pickDays(a);
        click(a, R.id.btn_parttime_publish);
        TestServer.idleUntil(() -> dialogSays(company ? "认证通过后才可以发布职位，立即进行企业认证" : "认证通过后才可以发布职位，立即进行个人认证"));
        pressDialogOk();
        assertEquals((company ? CompanyCertEditActivity.class : PersonCertEditActivity.class).getName(), started(a).getComponent().getClassName());
    }

    @Test
    public void partTimeRefusals343And345LeadToCertification() throws Exception {
        Employer.login("13800000001"); // areas and job types
        TestServer.loginBySms("13700000009"); // a new company account, not certified
        TestServer.Reply r = new TestServer.Reply();
        com.brivatra.job.api.JobApi.create().updateUser("9", "2", r);
        r.await();
        refusedLeadsTo(true);
        Employer.login("13800000003"); // a person, not certified
        refusedLeadsTo(false);
    }
}
