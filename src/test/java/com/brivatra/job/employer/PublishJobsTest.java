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
}
