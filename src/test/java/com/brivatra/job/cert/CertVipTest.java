/*
 * Drives the certification and VIP screens end to end under Robolectric against the stub server
 * started by TestServer, checking toasts, launched screens and cached state at each step. Each
 * test first makes a new account with login, which logs in by SMS, sets the account type through
 * JobApi and logs in again, so DataCache holds both the user and the auth record the screens read.
 * Screens are built one at a time. The intent one screen starts is handed to the next, results are
 * delivered by hand with receiveResult, and TestServer.idleUntil waits for network callbacks
 * before asserting. StubServer.admin changes server-side state, such as the certification verdict,
 * and relogin refreshes the cached auth afterwards.
 */
package com.brivatra.job.cert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.brivatra.job.R;
import com.brivatra.job.activity.BusinessTypeListActivity;
import com.brivatra.job.activity.CompanyCertEditActivity;
import com.brivatra.job.activity.CompanyCertSelectActivity;
import com.brivatra.job.activity.CompanyCertShowActivity;
import com.brivatra.job.activity.CompanyVipActivity;
import com.brivatra.job.activity.JobSubmitSuccessActivity;
import com.brivatra.job.activity.PersonCertEditActivity;
import com.brivatra.job.activity.PersonCertShowActivity;
import com.brivatra.job.activity.VipActivity;
import com.brivatra.job.api.JobApi;
import com.brivatra.job.bean.AuthBean;
import com.brivatra.job.bean.CompanyAuthBean;
import com.brivatra.job.bean.UserBean;
import com.brivatra.job.cache.DataCache;
import com.brivatra.job.testutil.TestServer;
import com.brivatra.job.testutil.TestServer.Reply;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.StubServer;

/** Jobs 39-45: certification hub, personal and company certification, VIP package and purchase. */
@RunWith(RobolectricTestRunner.class)
public class CertVipTest {
    /**
     * Static so it keeps counting across the new instance JUnit makes for each test; every login
     * in the run gets a different phone number.
     */
    static int phones = 0;
    /**
     * The shared singleton, so whatever one test writes is still there for the next; the VIP test
     * clears its field for this reason.
     */
    final DataCache cache = DataCache.getInstance();

    @Before
    public void setUp() throws Exception {
        // Runs before each test, so the stub server is up before any JobApi call.
        TestServer.start();
        // Granted up front so screens that need storage or camera access go ahead without a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /** A new account of the given type, cached as LoginActivity caches it. */
    String login(int utype) {
        // Adding 1000 gives a four-digit suffix for the first 9000 logins, and the increment makes
        // each number new.
        String phone = "1371313" + (1000 + phones++);
        TestServer.loginBySms(phone);
        Reply r = new Reply();
        // Sets the account type to utype (1 for the person test, 2 for the company tests) and
        // caches the userBean from the reply.
        JobApi.create().updateUser("9", "" + utype, r);
        cache.setUser(JSON.parseObject(r.await().data.optJSONObject("userBean").toString(), UserBean.class));
        // Logging in again caches the authBean the server returns for the changed account.
        relogin(phone);
        return phone;
    }

    void relogin(String phone) {
        JSONObject d = TestServer.loginBySms(phone);
        cache.setAuth(JSON.parseObject(d.optJSONObject("authBean").toString(), AuthBean.class));
    }

    /** Picks a picture from the gallery for the view, as the photo dialog does. */
    static void pick(Activity a, View v) throws Exception {
        v.performClick();
        android.view.ViewGroup list = (android.view.ViewGroup) ((android.view.ViewGroup) ShadowDialog.getLatestDialog()
                .findViewById(android.R.id.content)).getChildAt(0);
        // The second entry of the photo dialog's list is taken, and the intent it starts is
        // answered with a picture as if the gallery had returned one.
        list.getChildAt(1).performClick();
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, picture(a));
    }

    /** What the gallery hands back: a small picture in the cache dir. */
    static Intent picture(Activity a) throws Exception {
        // nanoTime keeps file names apart when a test picks several pictures.
        File f = new File(a.getCacheDir(), "pic" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            // An 8x8 bitmap is enough to give the upload a real PNG file.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return new Intent().setData(Uri.fromFile(f));
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static String toastAfter(View button) {
        // Only meaningful when the click toasts right away; otherwise the latest toast may be left
        // over from an earlier step.
        button.performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void personCertifiesFromHubThroughReviewAndApproval() throws Exception {
        String phone = login(1);
        Activity hub = Robolectric.buildActivity(CompanyCertSelectActivity.class).setup().get();
        // A new person account starts uncertified, so the hub offers certification and leads to
        // the edit screen.
        assertEquals("去认证", ((TextView) hub.findViewById(R.id.tv_cert_person)).getText().toString());
        hub.findViewById(R.id.ll_auth_person).performClick();
        Intent next = shadowOf(hub).getNextStartedActivity();
        assertEquals(PersonCertEditActivity.class.getName(), next.getComponent().getClassName());

        Activity edit = Robolectric.buildActivity(PersonCertEditActivity.class, next).setup().get();
        View submit = edit.findViewById(R.id.btn_submit);
        // Checks run in field order: name, ID format, front photo, back photo. Each missing item
        // stops at its own toast.
        assertEquals("真实姓名不得为空", toastAfter(submit));
        type(edit, R.id.met_name, "赵四");
        // Differs from the accepted number only in its last character, so the format check covers
        // the final check digit.
        type(edit, R.id.met_id, "110101199003074478");
        assertEquals("身份证号格式不正确", toastAfter(submit));
        type(edit, R.id.met_id, "110101199003074477");
        assertEquals("请上传身份证正面照", toastAfter(submit));
        pick(edit, edit.findViewById(R.id.iv_id_front));
        // The back side is tapped while the front still uploads; the front's URL must still
        // arrive, which the next line waits for.
        edit.findViewById(R.id.iv_id_back).performClick(); // the other side tapped while the front is uploading
        TestServer.idleUntil(() -> cache.getAuth().getPersonAuthBean().getIdPic1() != null);
        assertEquals("请上传身份证背面照", toastAfter(submit));
        pick(edit, edit.findViewById(R.id.iv_id_back));
        TestServer.idleUntil(() -> cache.getAuth().getPersonAuthBean().getIdPic2() != null);
        submit.performClick();
        // The submit waits for the server before opening the show screen, hence the wait on the
        // next started activity.
        TestServer.idleUntil(() -> shadowOf(edit).peekNextStartedActivity() != null);
        Intent show = shadowOf(edit).getNextStartedActivity();
        assertEquals(PersonCertShowActivity.class.getName(), show.getComponent().getClassName());

        Activity showA = Robolectric.buildActivity(PersonCertShowActivity.class, show).setup().get();
        showA.findViewById(R.id.btn_submit).performClick();
        // The show screen's button sends the request. The screen finishes with RESULT_OK, opens
        // the success screen and leaves the cached status at 2.
        TestServer.idleUntil(showA::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(showA).getResultCode());
        assertEquals(JobSubmitSuccessActivity.class.getName(), shadowOf(showA).getNextStartedActivity().getComponent().getClassName());
        assertEquals(2, (int) cache.getAuth().getPersonAuthBean().getStatus());

        // under review: the edit screen's button is off
        Activity again = Robolectric.buildActivity(PersonCertEditActivity.class).setup().get();
        assertEquals("正在审核", ((TextView) again.findViewById(R.id.btn_submit)).getText().toString());
        assertFalse(again.findViewById(R.id.btn_submit).isEnabled());
        // While the review is pending, the server refuses publishing with 345.
        assertEquals(345, publishCode());

        // refused with a reason: shown on the edit screen
        StubServer.admin("certify", "phone", phone, "kind", "person", "ok", "0", "beizhu", "照片不清晰");
        relogin(phone);
        Activity refused = Robolectric.buildActivity(PersonCertEditActivity.class).setup().get();
        assertEquals("照片不清晰", ((TextView) refused.findViewById(R.id.tv_beizhu)).getText().toString());
        assertEquals(View.VISIBLE, refused.findViewById(R.id.tv_beizhu).getVisibility());

        // approved: the hub opens the read-only screen, which has no button; publishing is allowed
        StubServer.admin("certify", "phone", phone, "kind", "person", "ok", "1");
        relogin(phone);
        Activity hub2 = Robolectric.buildActivity(CompanyCertSelectActivity.class).setup().get();
        assertEquals("已认证", ((TextView) hub2.findViewById(R.id.tv_cert_person)).getText().toString());
        hub2.findViewById(R.id.ll_auth_person).performClick();
        Intent approved = shadowOf(hub2).getNextStartedActivity();
        assertEquals(PersonCertShowActivity.class.getName(), approved.getComponent().getClassName());
        Activity show3 = Robolectric.buildActivity(PersonCertShowActivity.class, approved).setup().get();
        assertEquals(View.GONE, show3.findViewById(R.id.btn_submit).getVisibility());
        assertEquals(View.GONE, Robolectric.buildActivity(PersonCertEditActivity.class).setup().get()
                .findViewById(R.id.btn_submit).getVisibility());
        // After approval, publishing goes through and publishCode returns 0.
        assertEquals(0, publishCode());
    }

    /** The server's answer to publishing a part-time job: 0, or the refusal code (343/345). */
    static int publishCode() {
        Reply r = new Reply();
        JobApi.create().updateParttimeJob("{\"jobTitle\":\"发传单\"}", r);
        r.await();
        // A failure text must end with the code in parentheses; the regex keeps only those digits,
        // so a text ending in (345) gives 345.
        return r.data != null ? 0 : Integer.parseInt(r.failure.replaceAll(".*\\((\\d+)\\)$", "$1"));
    }

    @Test
    public void companyCertifiesWithIndustryAndPictures() throws Exception {
        String phone = login(2);
        cache.loadAppConfig();
        // The test waits until the config load has set the job types before going on.
        TestServer.idleUntil(() -> cache.getJobType() != null);
        // A company account that is not certified is refused with 343.
        assertEquals(343, publishCode());
        // Values for xingzhi and guimo are put into the cached auth before the edit screen opens,
        // since this test never picks them on screen.
        CompanyAuthBean draft = new CompanyAuthBean();
        draft.setXingzhi(1);
        draft.setGuimo(2);
        cache.getAuth().setCompanyAuthBean(draft);

        Activity edit = Robolectric.buildActivity(CompanyCertEditActivity.class).setup().get();
        edit.findViewById(R.id.met_type).performClick();
        Intent picker = shadowOf(edit).getNextStartedActivity();
        assertEquals(BusinessTypeListActivity.class.getName(), picker.getComponent().getClassName());
        Activity types = Robolectric.buildActivity(BusinessTypeListActivity.class, picker).setup().get();
        ((android.view.ViewGroup) types.findViewById(R.id.classify_morelist)).getChildAt(1).performClick();
        types.findViewById(R.id.title_right).performClick();
        shadowOf(edit).receiveResult(picker, shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
        assertEquals("零售", ((TextView) edit.findViewById(R.id.met_type)).getText().toString());

        type(edit, R.id.met_company_name, "河畔书店");
        type(edit, R.id.met_jieshao, "卖书");
        type(edit, R.id.met_youshi, "安静");
        type(edit, R.id.met_contact_name, "钱五");
        type(edit, R.id.met_contact_phone, phone);
        type(edit, R.id.met_address, "河畔路2号");
        View submit = edit.findViewById(R.id.btn_submit);
        assertEquals("请上传营业执照", toastAfter(submit));
        // Licence and logo are picked in turn. A row's tag becomes "1" when its upload is done,
        // which is what the wait watches.
        for (int row : new int[]{R.id.rl_cert, R.id.rl_logo}) {
            pick(edit, edit.findViewById(row));
            TestServer.idleUntil(() -> "1".equals(edit.findViewById(row).getTag()));
        }
        // With licence and logo in place, the banner is the next missing item.
        assertEquals("请上传企业信息页面宣传图", toastAfter(submit));
        pick(edit, edit.findViewById(R.id.rl_banner));
        TestServer.idleUntil(() -> "1".equals(edit.findViewById(R.id.rl_banner).getTag()));
        submit.performClick();
        TestServer.idleUntil(() -> shadowOf(edit).peekNextStartedActivity() != null);
        Intent show = shadowOf(edit).getNextStartedActivity();
        assertEquals(CompanyCertShowActivity.class.getName(), show.getComponent().getClassName());
        CompanyAuthBean sent = cache.getAuth().getCompanyAuthBean();
        assertEquals("102", sent.getHangye());
        // All three pictures are stored as the URLs the uploads returned, not as local paths.
        assertTrue(sent.getYyzzPic().startsWith("http") && sent.getBannerPic().startsWith("http") && sent.getLogoPic().startsWith("http"));

        Activity showA = Robolectric.buildActivity(CompanyCertShowActivity.class, show).setup().get();
        showA.findViewById(R.id.btn_submit).performClick();
        TestServer.idleUntil(() -> shadowOf(showA).peekNextStartedActivity() != null);
        assertEquals(JobSubmitSuccessActivity.class.getName(), shadowOf(showA).getNextStartedActivity().getComponent().getClassName());
        assertEquals(2, (int) cache.getAuth().getCompanyAuthBean().getStatus());
        // Submitted but not yet approved, the company is still refused with 343; the admin
        // approval on the next line lifts that.
        assertEquals(343, publishCode());
        StubServer.admin("certify", "phone", phone, "kind", "company", "ok", "1");
        assertEquals(0, publishCode());
    }

    @Test
    public void picturesChosenWhileTheCertScreensAreRecreatedReachTheirRow() throws Exception {
        login(2);
        ActivityController<CompanyCertEditActivity> company = Robolectric.buildActivity(CompanyCertEditActivity.class).setup();
        company.get().findViewById(R.id.rl_logo).performClick(); // the gallery is open when the screen is recreated
        // The picker was started by the first instance, so its result is handed straight to the
        // recreated one. The upload must still reach the logo row, and for the person screen the
        // front ID slot.
        CompanyCertEditActivity c = company.recreate().get();
        c.onActivityResult(5002, Activity.RESULT_OK, picture(c));
        TestServer.idleUntil(() -> "1".equals(c.findViewById(R.id.rl_logo).getTag()));
        ActivityController<PersonCertEditActivity> person = Robolectric.buildActivity(PersonCertEditActivity.class).setup();
        person.get().findViewById(R.id.iv_id_front).performClick();
        PersonCertEditActivity p = person.recreate().get();
        p.onActivityResult(5002, Activity.RESULT_OK, picture(p));
        TestServer.idleUntil(() -> cache.getAuth().getPersonAuthBean().getIdPic1() != null);
    }

    @Test
    public void companyBuysVipFromWalletThenSeesPackage() throws Exception {
        String phone = login(2);
        // Cleared because the singleton may still hold VIP info from an earlier test, and the
        // first purchase must leave it null.
        cache.setVipInfo(null);
        Activity vip = Robolectric.buildActivity(VipActivity.class).setup().get();
        WebView page = vip.findViewById(R.id.webview);
        String order = "{\"vipLevel\":1}";
        // The page's JS alert carries the order JSON; the chrome client turns it into a dialog
        // whose OK button places the order.
        shadowOf(page).getWebChromeClient().onJsAlert(page, "", order, new JsResult(r -> { }));
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_ok).performClick();
        // The first attempt fails with a toast containing 301, and nothing is cached.
        TestServer.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains("301"));
        assertNull(cache.getVipInfo());

        Reply pay = new Reply();
        // A payment order is created and then settled through the stub server's payOrders action;
        // after that, the same alert succeeds.
        JobApi.create().createPaymentOrder(2, "150", pay);
        pay.await();
        StubServer.admin("payOrders", "phone", phone);
        shadowOf(page).getWebChromeClient().onJsAlert(page, "", order, new JsResult(r -> { }));
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_ok).performClick();
        TestServer.idleUntil(() -> cache.getVipInfo() != null);
        assertNotNull(cache.getVipInfo().getVipid());
        assertEquals(1, (int) cache.getVipInfo().getVipLevel());
        assertEquals("10", cache.getVipInfo().getService6());

        Activity pkg = Robolectric.buildActivity(CompanyVipActivity.class).setup().get();
        // The package screen fills its counters from its own request, hence the wait until
        // textView33 shows the same 10 as service6.
        TestServer.idleUntil(() -> ((TextView) pkg.findViewById(R.id.textView33)).getText().toString().equals("10"));
        assertEquals("2", ((TextView) pkg.findViewById(R.id.textView37)).getText().toString());
        assertEquals(View.INVISIBLE, pkg.findViewById(R.id.guangg_titlek).getVisibility());
    }
}
