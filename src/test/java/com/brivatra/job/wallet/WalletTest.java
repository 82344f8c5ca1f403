/*
 * Exercises the wallet screens end to end against the test server and supplies the helpers that
 * RewardsTest imports. login makes a new account by SMS code, sets its user type and leaves
 * DataCache holding that user; tests then seed balances with StubServer.admin calls, open
 * activities, and follow each started Intent with next, which checks the target class and builds
 * that activity from the Intent. clickUntilToast and TestServer.idleUntil are how tests wait for
 * asynchronous replies to reach the screen. Because the account counter is static, every login
 * within one run gets a distinct phone.
 */
package com.brivatra.job.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brivatra.job.R;
import com.brivatra.job.activity.LoginActivity;
import com.brivatra.job.activity.WalletActivity;
import com.brivatra.job.activity.WalletBalanceListActivity;
import com.brivatra.job.activity.WalletBindAlipayActivity;
import com.brivatra.job.activity.WalletBindWXActivity;
import com.brivatra.job.activity.WalletRechargeActivity;
import com.brivatra.job.api.JobApi;
import com.brivatra.job.cache.DataCache;
import com.brivatra.job.constants.enums.UserInfoType;
import com.brivatra.job.testutil.TestServer;
import com.brivatra.job.testutil.TestServer.Reply;
import com.brivatra.job.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Jobs 50-55: wallet balance and pending withdrawal, balance history, withdraw, recharge, binding Alipay and WeChat. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    /**
     * Pre-incremented per login, so the first phone is "1361414" + 1001 = 13614141001 and each
     * later one differs.
     */
    private static int accounts = 1000;

    /** A new account, logged in by SMS code on LoginActivity, made a person (1) or company (2); returns its phone. */
    public static String login(int utype) throws Exception {
        TestServer.start();
        String phone = "1361414" + ++accounts;
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.login_username)).setText(phone);
        ((EditText) a.findViewById(R.id.et_login_code)).setText(TestServer.smsCode(phone));
        // The code typed above comes from TestServer.smsCode for this phone, so the login passes
        // the server's SMS-code check.
        a.findViewById(R.id.login_submit).performClick();
        // The wait checks the phone, not only a non-null user, because DataCache can still hold an
        // earlier test's user.
        TestServer.idleUntil(() -> DataCache.getInstance().getUser() != null
                && phone.equals(DataCache.getInstance().getUser().getPhoneNumber()));
        Reply r = new Reply();
        // The user type is sent as strings: the INFO_UTYPE index as the field and 1 or 2 as the
        // value; await blocks until the server answers.
        JobApi.create().updateUser("" + UserInfoType.INFO_UTYPE.getIndex(), "" + utype, r);
        r.await();
        // getNextStartedActivity removes each intent it returns, so the loop clears the screens
        // login started before a test follows its own.
        while (shadowOf(a).getNextStartedActivity() != null) {
            // the screens that login opened are not followed here
        }
        return phone;
    }

    /**
     * Sends the wallet JSON as given and blocks until the server answers, so the binding exists
     * before a screen loads the wallet.
     */
    static void bind(String wallet) {
        Reply r = new Reply();
        JobApi.create().updateWallet(wallet, r);
        r.await();
    }

    /**
     * Searches the whole decor view, so ids inside fragments are found too.
     */
    public static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Only the latest toast counts, so each awaited message must differ from the one shown just
     * before it.
     */
    static void clickUntilToast(View v, String toast) {
        v.performClick();
        TestServer.idleUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * The peek waits without consuming; getNextStartedActivity then removes the intent, and
     * building from it passes its extras to the new activity.
     */
    public static <T extends Activity> T next(Activity from, Class<T> cls) {
        TestServer.idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(cls, i).setup().get();
    }

    @Test
    public void walletShowsBalanceAndItsHistoryPageByPage() throws Exception {
        String phone = login(1);
        // Twelve rewards of 1 each give a balance of 12.00.
        for (int i = 0; i < 12; i++) {
            StubServer.admin("reward", "phone", phone, "amount", "1");
        }
        WalletActivity w = Robolectric.buildActivity(WalletActivity.class).setup().get();
        TestServer.idleUntil(() -> text(w, R.id.tv_balance).equals("12.00"));
        // With no withdrawal pending, the pending-withdrawal row stays hidden.
        assertEquals(View.GONE, w.findViewById(R.id.rl_deposite).getVisibility());

        w.findViewById(R.id.title_right).performClick();
        WalletBalanceListActivity list = next(w, WalletBalanceListActivity.class);
        RecyclerView rv = list.findViewById(R.id.recyclerview);
        // The first page holds ten of the twelve records plus the footer, 11 items; scrolling to
        // the footer loads the other two, giving 13.
        TestServer.idleUntil(() -> rv.getAdapter().getItemCount() == 11);
        rv.smoothScrollToPosition(10);
        TestServer.idleUntil(() -> rv.getAdapter().getItemCount() == 13);
    }

    @Test
    public void withdrawChecksMinimumAndOnePending() throws Exception {
        String phone = login(1);
        StubServer.admin("reward", "phone", phone, "amount", "150");
        // 150 and an Alipay account give a withdrawal both a method and enough balance.
        bind("{\"alipayAccount\":\"a@pay.example\",\"alipayUname\":\"张三\"}");
        ActivityController<WalletActivity> wc = Robolectric.buildActivity(WalletActivity.class).setup();
        WalletActivity w = wc.get();
        TestServer.idleUntil(() -> text(w, R.id.tv_balance).equals("150.00"));

        w.findViewById(R.id.btn_deposite).performClick();
        WalletRechargeActivity r = next(w, WalletRechargeActivity.class);
        // Action "2" opens the screen as a withdrawal, titled "提现" (withdraw); recharge below uses
        // "1".
        assertEquals("2", r.getIntent().getStringExtra("action"));
        assertEquals("提现", text(r, R.id.title_text));
        View go = r.findViewById(R.id.btn_recharge);
        // The checks come in order: no method chosen, then no amount, then 50, which is below the
        // 100 minimum.
        clickUntilToast(go, "请选择支付方式");
        r.findViewById(R.id.rl_alipay).performClick();
        clickUntilToast(go, "请输入正确的金额");
        ((EditText) r.findViewById(R.id.met_money)).setText("50");
        clickUntilToast(go, "提现金额不能低于100元");
        ((EditText) r.findViewById(R.id.met_money)).setText("120");
        String server = DataCache.baseUrl;
        // Port 0 takes a free port; closing it at once leaves nothing listening there, so the
        // request fails to connect and the toast carries the exception text.
        java.net.ServerSocket closed = new java.net.ServerSocket(0); // the server cannot be reached
        DataCache.baseUrl = "http://127.0.0.1:" + closed.getLocalPort();
        closed.close();
        go.performClick();
        TestServer.idleUntil(() -> ShadowToast.getTextOfLatestToast().contains("Exception"));
        // With the real address restored, the same 120 withdrawal succeeds and closes the screen.
        DataCache.baseUrl = server;
        go.performClick();
        TestServer.idleUntil(r::isFinishing);

        // Pausing and resuming the wallet screen makes it load the wallet again.
        wc.pause().resume();
        // 150.00 − 120 leaves 30.00, and the pending row appears.
        TestServer.idleUntil(() -> w.findViewById(R.id.rl_deposite).getVisibility() == View.VISIBLE
                && text(w, R.id.tv_balance).equals("30.00"));
        assertEquals("120.0", text(w, R.id.tv_withdraw));
        // A second withdrawal is refused while the first is still pending.
        clickUntilToast(w.findViewById(R.id.btn_deposite), "有一笔提现未结束，结束后再发起提现");

        // Once the server marks the withdrawal paid, the button opens the withdrawal screen again.
        StubServer.admin("payWithdraw", "phone", phone);
        w.findViewById(R.id.btn_deposite).performClick();
        next(w, WalletRechargeActivity.class);
    }

    @Test
    public void rechargeByWeChatFindsNoWeChatAndAlipayAnswersUnpaid() throws Exception {
        login(2);
        bind("{\"alipayAccount\":\"c@pay.example\",\"alipayUname\":\"李四\",\"wechatAccount\":\"wx1\"}");
        WalletActivity w = Robolectric.buildActivity(WalletActivity.class).setup().get();
        // Waiting for the WeChat account in the cached wallet means the bound wallet has loaded.
        TestServer.idleUntil(() -> DataCache.getInstance().getWallet().getWechatAccount() != null);
        w.findViewById(R.id.btn_recharge).performClick();
        WalletRechargeActivity r = next(w, WalletRechargeActivity.class);
        assertEquals("1", r.getIntent().getStringExtra("action"));
        assertEquals("充值", text(r, R.id.title_text));
        ((EditText) r.findViewById(R.id.met_money)).setText("50");

        r.findViewById(R.id.rl_wx).performClick();
        ShadowLog.clear();
        // The "payment launched" toast appears even though sending the WeChat request fails and
        // logs "sendReq failed".
        clickUntilToast(r.findViewById(R.id.btn_recharge), "正常调起支付");
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.startsWith("sendReq failed")));

        r.findViewById(R.id.rl_alipay).performClick();
        // Alipay answers the unpaid order with the "payment failed" toast.
        clickUntilToast(r.findViewById(R.id.btn_recharge), "支付失败");
    }

    @Test
    public void bindAlipayFromTheWithdrawScreen() throws Exception {
        login(1);
        // Built without an Intent, with no Alipay bound yet, so picking Alipay leads to the
        // binding screen.
        WalletRechargeActivity r = Robolectric.buildActivity(WalletRechargeActivity.class).setup().get();
        r.findViewById(R.id.rl_alipay).performClick();
        WalletBindAlipayActivity b = next(r, WalletBindAlipayActivity.class);
        // Saving checks the account first, then the real name.
        clickUntilToast(b.findViewById(R.id.btn_save), "请填写支付宝账号");
        ((EditText) b.findViewById(R.id.met_alipay_account)).setText("me@pay.example");
        clickUntilToast(b.findViewById(R.id.btn_save), "请填写真实姓名");
        ((EditText) b.findViewById(R.id.met_alipay_name)).setText("王五");
        b.findViewById(R.id.btn_save).performClick();
        TestServer.idleUntil(b::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(b).getResultCode());
        assertEquals("me@pay.example", DataCache.getInstance().getWallet().getAlipayAccount());
        // Feeding RESULT_OK back to the withdrawal screen must mark Alipay as selected.
        shadowOf(r).receiveResult(b.getIntent(), Activity.RESULT_OK, null);
        assertEquals(View.VISIBLE, r.findViewById(R.id.iv_alipay_sel).getVisibility());
    }

    @Test
    public void bindWeChatWithTheReplyThroughWXEntryActivity() throws Exception {
        login(1);
        ActivityController<WalletBindWXActivity> bc = Robolectric.buildActivity(WalletBindWXActivity.class).setup();
        WalletBindWXActivity b = bc.get();
        // Saving with no WeChat account bound is refused.
        clickUntilToast(b.findViewById(R.id.btn_save), "请绑定微信账号");
        b.findViewById(R.id.rl_wx_account).performClick();
        // Pausing stands for leaving the app while WeChat handles the sign-in.
        bc.pause();

        // WeChat answers the sign-in by starting the app's WXEntryActivity with its reply
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        // nanoTime makes each run's openId new.
        resp.openId = "oWx-" + System.nanoTime();
        // A plain Activity acts as the sender, as WeChat's side of the exchange.
        Activity app = Robolectric.buildActivity(Activity.class).setup().get();
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        args.bundle = new android.os.Bundle();
        // The token key goes into the bundle with the reply's own fields, which toBundle adds
        // next.
        args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        resp.toBundle(args.bundle);
        MMessageActV2.send(app, args);
        // WXEntryActivity must finish itself once it has handled the reply.
        assertTrue(next(app, WXEntryActivity.class).isFinishing());

        // On resume the binding screen must show the openId that came through WXEntryActivity.
        bc.resume();
        assertEquals(resp.openId, text(b, R.id.tv_wx_account));
        ((EditText) b.findViewById(R.id.met_wx_name)).setText("赵六");
        b.findViewById(R.id.btn_save).performClick();
        TestServer.idleUntil(b::isFinishing);
        assertEquals(resp.openId, DataCache.getInstance().getWallet().getWechatAccount());
    }
}
