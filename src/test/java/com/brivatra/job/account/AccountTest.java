/*
 * Drives the account screens under Robolectric against TestServer and StubServer, checking toasts,
 * visibility and the DataCache singleton. setUp starts the server, re-enables ButterKnife clicks
 * and clears the cache, so each test begins signed out. Helpers type straight into fields, click
 * and collect the toast raised, and fetch SMS codes from StubServer. Server replies arrive later
 * than a click's own idle, so steps that need them wait with TestServer.idleUntil. Fresh numbers
 * from a shared counter keep tests from colliding over accounts, while 13800000003 serves as an
 * existing account.
 */
package com.brivatra.job.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.brivatra.job.R;
import com.brivatra.job.activity.AboutActivity;
import com.brivatra.job.activity.LoginActivity;
import com.brivatra.job.activity.RegisterActivity;
import com.brivatra.job.activity.ResetPwdActivity;
import com.brivatra.job.activity.UserTypeSelectActivity;
import com.brivatra.job.activity.UsersSettingActivity;
import com.brivatra.job.activity.WebviewActivity;
import com.brivatra.job.api.JobApi;
import com.brivatra.job.cache.DataCache;
import com.brivatra.job.constants.JobConstants;
import com.brivatra.job.testutil.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import stubserver.StubServer;

/** Jobs 9-15: log in, SMS code, register, reset password, choose account type, log out, settings and about. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Shared by all tests in the run, so every newPhone call is distinct.
     */
    static final AtomicInteger seq = new AtomicInteger();
    /**
     * Process-wide singleton: tests read it after each flow and reset it in setUp.
     */
    final DataCache cache = DataCache.getInstance();

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        enableClicks();
        System.loadLibrary("native-lib"); // as MainActivity does before any screen of the app
        // Clearing both makes every test start signed out, whatever the test before it did.
        cache.setSessionKey(null);
        cache.setUser(null);
    }

    /**
     * Gives eleven digits for counts up to 9999: the first call returns 13700090001. The 1370009
     * prefix never equals 13800000003 or 13700000000, which are used elsewhere.
     */
    static String newPhone() {
        return String.format("1370009%04d", seq.incrementAndGet());
    }

    /** ButterKnife drops clicks until a posted runnable re-enables them; a test that ended before it ran leaves them off. */
    static void enableClicks() throws Exception {
        // Reflection sets the static field directly, so no posted runnable is needed.
        java.lang.reflect.Field f = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        f.setAccessible(true);
        f.set(null, true);
    }

    /**
     * Sets the text directly, without key events.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Clicks the view and returns the toast it showed (null if none). */
    static String click(Activity a, int id) {
        // Reset first so a toast from an earlier step is not returned for this click.
        ShadowToast.reset();
        a.findViewById(id).performClick();
        // Idle runs only work already posted; toasts from server replies come later and need
        // TestServer.idleUntil.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast() == null ? null : ShadowToast.getTextOfLatestToast().toString();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Asks for a code on the screen's get-code button and types what the SMS service sent. */
    static void getCode(Activity a, String phone, int codeField) {
        // The previous code, null for a fresh phone, lets the wait below end only on a newly sent
        // code.
        String old = StubServer.lastSmsCode(phone);
        click(a, R.id.rl_getcode);
        TestServer.idleUntil(() -> StubServer.lastSmsCode(phone) != null && !StubServer.lastSmsCode(phone).equals(old));
        type(a, codeField, StubServer.lastSmsCode(phone));
    }

    @Test
    public void smsLoginOfNewPhoneWithCountdownThenChooseCompany() {
        // A never-used number, so this login is of a new account and leads to the account-type
        // screen.
        String phone = newPhone();
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(a, R.id.login_username, phone);
        getCode(a, phone, R.id.et_login_code);
        // Once a code is requested, the countdown replaces the get-code button.
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_delay).getVisibility());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.rl_getcode).getVisibility());
        // The countdown runs 60 seconds: one second in it reads 59, and 59 seconds later the
        // get-code button is back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59秒", text(a, R.id.tv_delay));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_getcode).getVisibility());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.rl_delay).getVisibility());
        // The code typed earlier is still used after the countdown ends.
        click(a, R.id.login_submit);
        // Waits for the server reply that finishes the login screen.
        TestServer.idleUntil(a::isFinishing);
        assertNotNull(cache.getSessionKey());
        assertEquals(phone, cache.getUser().getPhoneNumber());
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(UserTypeSelectActivity.class.getName(), next.getComponent().getClassName());

        UserTypeSelectActivity u = Robolectric.buildActivity(UserTypeSelectActivity.class, next).setup().get();
        click(u, R.id.rb_business);
        assertEquals("我是企业用户", text(u, R.id.btn_submit));
        assertEquals("请确认阅读并同意示例平台协议", click(u, R.id.btn_submit));
        assertFalse(u.isFinishing());
        ((CheckBox) u.findViewById(R.id.cb_agree)).setChecked(true);
        String key = cache.getSessionKey();
        // A session key the server rejects makes the submit fail with error 101 and keeps the
        // screen open; restoring the real key then succeeds.
        cache.setSessionKey("expired");
        click(u, R.id.btn_submit);
        TestServer.idleUntil(() -> "请先登录 (101)".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(u.isFinishing());
        cache.setSessionKey(key);
        click(u, R.id.btn_submit);
        TestServer.idleUntil(u::isFinishing);
        // The result is OK, and the cached user now has the company account type.
        assertEquals(Activity.RESULT_OK, shadowOf(u).getResultCode());
        assertEquals(JobConstants.AccountType.UTYPE_COM.getIndex(), (int) cache.getUser().getUtype());
    }

    @Test
    public void passwordLoginStoresTheReplyInDataCache() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Switches the screen to password mode before the password field is filled.
        click(a, R.id.rl_login_password);
        type(a, R.id.login_username, "13800000003");
        type(a, R.id.et_login_password, "abc12345");
        click(a, R.id.login_submit);
        TestServer.idleUntil(a::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertNotNull(cache.getSessionKey());
        // After the login, every part of the cache checked below is filled.
        assertEquals(JobConstants.AccountType.UTYPE_PERSON.getIndex(), (int) cache.getUser().getUtype());
        assertNotNull(cache.getResume().getJobWillBean());
        assertNotNull(cache.getAuth());
        assertNotNull(cache.getWallet());
        assertNotNull(cache.getVipInfo());
        assertNotNull(cache.getUserJob());
        assertNotNull(cache.getRewards());
        assertNotNull(cache.getCommon());
    }

    @Test
    public void loginChecks() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Checks run in order, and each click reports only the first failure: empty phone, then
        // bad format (ten digits), then missing code.
        assertEquals("手机号必须填写", click(a, R.id.login_submit));
        assertEquals("手机号必须填写", click(a, R.id.rl_getcode));
        type(a, R.id.login_username, "1380000000");
        assertEquals("手机号格式不正确", click(a, R.id.login_submit));
        assertEquals("手机号格式不正确", click(a, R.id.rl_getcode));
        // A rejected phone never starts the countdown, so the get-code button stays visible.
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_getcode).getVisibility());
        type(a, R.id.login_username, "13800000003");
        assertEquals("验证码必须填写", click(a, R.id.login_submit));
        type(a, R.id.et_login_code, "0000");
        click(a, R.id.rl_login_password);
        // In password mode the typed code no longer satisfies the check, and the password is
        // required instead.
        assertEquals("密码必须填写", click(a, R.id.login_submit));
        click(a, R.id.login_forget_password);
        assertEquals(ResetPwdActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        click(a, R.id.login_register);
        assertEquals(RegisterActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // The server rejects a wrong password for the existing account with error 104; the screen
        // stays and no user is cached.
        type(a, R.id.et_login_password, "wrong123");
        click(a, R.id.login_submit);
        TestServer.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("密码错误 (104)", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        assertNull(cache.getUser());
    }

    @Test
    public void registerCompanyThenLogInWithItsPassword() {
        String phone = newPhone();
        RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        click(a, R.id.rb_business);
        assertEquals("注册企业用户", text(a, R.id.register_submit));
        type(a, R.id.register_username, phone);
        getCode(a, phone, R.id.register_validate_code);
        type(a, R.id.register_password, "pass1234");
        type(a, R.id.register_confirm_password, "pass1234");
        ((CheckBox) a.findViewById(R.id.cb_agree)).setChecked(true);
        click(a, R.id.register_submit);
        TestServer.idleUntil(a::isFinishing);

        TestServer.Reply r = new TestServer.Reply();
        // Checks the stored account through JobApi directly instead of the screen; await blocks
        // until the reply arrives.
        JobApi.create().login(phone, JobConstants.LoginType.PTYPE_PHONE.getIndex(), "", "pass1234", r);
        assertEquals(JobConstants.AccountType.UTYPE_COM.getIndex(), r.await().data.optJSONObject("userBean").optInt("utype"));
    }

    @Test
    public void registerChecks() {
        RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // Personal is the default account type, as the button text shows.
        assertEquals("注册个人用户", text(a, R.id.register_submit));
        assertEquals("手机号必须填写", click(a, R.id.register_submit));
        type(a, R.id.register_username, "2380000000");
        assertEquals("手机号格式不正确", click(a, R.id.register_submit));
        type(a, R.id.register_username, "13800000003");
        // click returns "" rather than null here, so a toast is shown but its text is empty.
        assertEquals("", click(a, R.id.register_submit)); // empty password
        type(a, R.id.register_password, "12345678");
        // A password of eight digits only is refused just like an empty one.
        assertEquals("", click(a, R.id.register_submit)); // digits only
        type(a, R.id.register_password, "abc12345");
        assertEquals("", click(a, R.id.register_submit)); // empty confirmation
        type(a, R.id.register_confirm_password, "abc123456");
        assertEquals("两次密码输入不一致", click(a, R.id.register_submit));
        type(a, R.id.register_confirm_password, "abc12345");
        assertEquals("", click(a, R.id.register_submit)); // empty code
        type(a, R.id.register_validate_code, "0000");
        // All fields now pass, so the agreement checkbox is the last check.
        assertEquals("请确认阅读并同意示例平台协议", click(a, R.id.register_submit));
        ((CheckBox) a.findViewById(R.id.cb_agree)).setChecked(true);
        click(a, R.id.register_submit);
        TestServer.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        // 13800000003 already has an account, so the server answers with error 102 and the screen
        // stays.
        assertEquals("该手机号已注册 (102)", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        a.findViewById(R.id.tv_protocal).performClick();
        Intent web = shadowOf(a).getNextStartedActivity();
        // The agreement link opens a screen given title and url extras.
        assertTrue(web.hasExtra("title") && web.hasExtra("url"));
    }

    @Test
    public void resetPasswordThenLogInWithIt() {
        String phone = newPhone();
        // Creates the account through an SMS login first, so there is one to reset.
        TestServer.loginBySms(phone);
        ResetPwdActivity a = Robolectric.buildActivity(ResetPwdActivity.class).setup().get();
        type(a, R.id.register_telephone, phone);
        getCode(a, phone, R.id.register_validate_code);
        type(a, R.id.register_password, "new12345");
        type(a, R.id.register_confirm_password, "new12345");
        click(a, R.id.reset_password);
        TestServer.idleUntil(a::isFinishing);
        assertEquals("重置成功", ShadowToast.getTextOfLatestToast());

        TestServer.Reply r = new TestServer.Reply();
        JobApi.create().login(phone, JobConstants.LoginType.PTYPE_PHONE.getIndex(), "", "new12345", r);
        // A non-null data field shows that the new password logs in.
        assertNotNull(r.await().data);
    }

    @Test
    public void resetPasswordChecks() {
        ResetPwdActivity a = Robolectric.buildActivity(ResetPwdActivity.class).setup().get();
        assertEquals("手机号必须填写", click(a, R.id.reset_password));
        type(a, R.id.register_telephone, "12345");
        assertEquals("手机号格式不正确", click(a, R.id.reset_password));
        type(a, R.id.register_telephone, "13700000000");
        assertEquals("验证码必须填写", click(a, R.id.reset_password));
        type(a, R.id.register_validate_code, "0000");
        assertEquals("密码必须填写", click(a, R.id.reset_password));
        type(a, R.id.register_password, "abcdefgh");
        // abcdefgh, letters only, is refused, while abcd1234 passes this check.
        assertEquals("请输入8-16位数字字母组合密码", click(a, R.id.reset_password));
        type(a, R.id.register_password, "abcd1234");
        assertEquals("请再次输入密码", click(a, R.id.reset_password));
        type(a, R.id.register_confirm_password, "abcd12345");
        assertEquals("两次密码输入不一致", click(a, R.id.reset_password));
        type(a, R.id.register_confirm_password, "abcd1234");
        // 13700000000 has no account, so the server answers with error 103; the screen finishes
        // even so, which is why the wait is on isFinishing.
        click(a, R.id.reset_password);
        TestServer.idleUntil(a::isFinishing);
        assertEquals("账号不存在 (103)", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settingsLogOutAndAbout() {
        // Signs in a fresh account so the settings screen has a session to log out.
        TestServer.loginBySms(newPhone());
        UsersSettingActivity s = Robolectric.buildActivity(UsersSettingActivity.class).setup().get();
        click(s, R.id.change_password);
        assertEquals(ResetPwdActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
        click(s, R.id.about);
        Intent about = shadowOf(s).getNextStartedActivity();
        AboutActivity a = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        assertEquals("1.0", text(a, R.id.tv_version));
        a.findViewById(R.id.rl_protocal).performClick();
        Intent web = shadowOf(a).getNextStartedActivity();
        // The agreement link's intent opens a WebviewActivity that stays open after setup.
        assertFalse(Robolectric.buildActivity(WebviewActivity.class, web).setup().get().isFinishing());

        // Logging out clears the session and user and starts the login screen for a result, with
        // request code 100.
        assertEquals("退出账号成功", click(s, R.id.remove_login));
        assertNull(cache.getSessionKey());
        assertNull(cache.getUser());
        org.robolectric.shadows.ShadowActivity.IntentForResult login = shadowOf(s).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(100, login.requestCode);
        // Feeding that result back as OK makes settings finish with OK in turn.
        shadowOf(s).receiveResult(login.intent, Activity.RESULT_OK, null);
        assertTrue(s.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(s).getResultCode());
    }
}
