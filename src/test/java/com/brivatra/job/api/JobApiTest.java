/*
 * Calls JobApi and HttpUtil against the local test server, each test waiting on a TestServer.Reply
 * that collects the reply data, the failure message or the network error. Success must deliver
 * data and update DataCache; a refusal arrives as failure text of the form message, space, code in
 * parentheses; a connection error fills error and leaves failure null. setUp starts the server
 * before every test.
 */
package com.brivatra.job.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.brivatra.job.cache.DataCache;
import com.brivatra.job.constants.JobConstants;
import com.brivatra.job.constants.enums.UserInfoType;
import com.brivatra.job.testutil.TestServer;
import com.brivatra.job.testutil.TestServer.Reply;
import com.brivatra.job.util.HttpUtil;
import com.brivatra.job.util.StringUtil;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.ServerSocket;

/** JobApi and HttpUtil against the server stand-in: replies, refusals with their codes, network failures. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class JobApiTest {
    /**
     * Index of the PTYPE_PHONE login type, used throughout with a password and an empty SMS code.
     */
    private static final int BY_PASSWORD = JobConstants.LoginType.PTYPE_PHONE.getIndex();

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    @Test
    public void successGivesTheDataAndFreshBeansAreCached() {
        Reply login = new Reply();
        JobApi.create().login("13800000001", BY_PASSWORD, "", "abc12345", login);
        assertEquals("王经理", login.await().data.optJSONObject("userBean").optString("name"));
        // getWalletInfo needs the session key in DataCache, so it is stored from the login reply
        // first.
        DataCache.getInstance().setSessionKey(login.data.optString("sessionKey"));

        Reply wallet = new Reply();
        JobApi.create().getWalletInfo(wallet);
        wallet.await();
        // The check reads DataCache, not the reply, so it proves the handler cached the wallet
        // bean itself.
        assertEquals("0.00", DataCache.getInstance().getWallet().getBalance());
    }

    @Test
    public void publishingBeforeCompanyCertificationIsRefusedWith343() {
        TestServer.loginBySms("13900000343");
        Reply utype = new Reply();
        // Sets the account type to 2 and checks the cached user follows; the job posted next is
        // refused with code 343 by the server.
        JobApi.create().updateUser("" + UserInfoType.INFO_UTYPE.getIndex(), "2", utype);
        utype.await();
        assertEquals(2, DataCache.getInstance().getUser().getUtype().intValue());

        Reply add = new Reply();
        JobApi.create().addFullTimeJob("{\"title\":\"服务员\"}", add);
        String msg = add.await().failure;
        // Takes the text between the first "(" and the first ")" of the failure message, so "密码错误
        // (104)" would give 104.
        assertEquals(343, Integer.parseInt(msg.substring(msg.indexOf("(") + 1, msg.indexOf(")"))));
    }

    @Test
    public void wrongPasswordAndWrongSmsCodeAreRefused() {
        Reply byPassword = new Reply();
        JobApi.create().login("13800000001", BY_PASSWORD, "", "abc12346", byPassword);
        assertEquals("密码错误 (104)", byPassword.await().failure);

        Reply byCode = new Reply();
        // Appending a digit to the code the server issued guarantees a mismatch.
        String wrong = TestServer.smsCode("13800000001") + "1";
        JobApi.create().login("13800000001", JobConstants.LoginType.PTYPE_SMS.getIndex(), wrong, "", byCode);
        assertEquals("验证码错误 (105)", byCode.await().failure);
        // A refusal leaves data null; only failure is filled.
        assertNull(byCode.data);
    }

    @Test
    public void registerPostsToTheRegisterPathAndTheEncodedPasswordLogsIn() {
        // The native library is loaded before StringUtil.encodeString is called.
        System.loadLibrary("native-lib");
        RequestParams params = new RequestParams();
        params.put("passport", "13900000011");
        params.put("password", StringUtil.encodeString("pass1234"));
        params.put("ptype", "" + BY_PASSWORD);
        params.put("utype", "1");
        params.put("smscode", TestServer.smsCode("13900000011"));
        final JSONObject[] reply = new JSONObject[1];
        // Posts straight through HttpUtil with a raw handler instead of a Reply; the one-element
        // array lets the callback hand its response to the waiting lambda.
        HttpUtil.post("", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                reply[0] = response;
            }
        });
        TestServer.idleUntil(() -> reply[0] != null);
        // Code 0 means registered; logging in with the plain password then has to succeed against
        // the account registered with the encoded one.
        assertEquals(0, reply[0].optInt("code"));

        Reply login = new Reply();
        JobApi.create().login("13900000011", BY_PASSWORD, "", "pass1234", login);
        assertEquals(1, login.await().data.optJSONObject("userBean").optInt("utype"));
    }

    @Test
    public void networkFailureReachesOnException() throws Exception {
        // Binding port 0 gets a free port; closing it again leaves a port that refuses
        // connections, and baseUrl points there for the request below.
        ServerSocket closed = new ServerSocket(0);
        DataCache.baseUrl = "http://127.0.0.1:" + closed.getLocalPort();
        closed.close();
        Reply ads = new Reply();
        JobApi.create().listAds(2, ads);
        // A connection failure reaches error, and no failure message is made up for it.
        assertNotNull(ads.await().error);
        assertNull(ads.failure);
    }
}
