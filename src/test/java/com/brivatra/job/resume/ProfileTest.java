/*
 * Walks a new job seeker through the three profile steps behind the apply button, and through the
 * personal info screen, under Robolectric. setUp starts the test server, grants storage and camera
 * permissions and puts a fresh account into the shared DataCache. The helpers drive whatever a
 * click brings up. pick turns the NumberPickers of an options dialog, pickDate confirms the date
 * dialog, and answer and avatar feed results back to the screen that started a picker. last reads
 * the newest recorded start. After each save the test waits for the screen to finish, then checks
 * the cached user or resume.
 */
package com.brivatra.job.resume;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.brivatra.job.R;
import com.brivatra.job.activity.BusinessTypeListActivity;
import com.brivatra.job.activity.CommonItemSetActivity;
import com.brivatra.job.activity.JobItemDetailActivity;
import com.brivatra.job.activity.JobTypeListActivity;
import com.brivatra.job.activity.UserInfoActivity;
import com.brivatra.job.activity.UserInfoStep1Activity;
import com.brivatra.job.activity.UserInfoStep2Activity;
import com.brivatra.job.activity.UserInfoStep3Activity;
import com.brivatra.job.api.JobApi;
import com.brivatra.job.bean.JobWillBean;
import com.brivatra.job.bean.ResumeBean;
import com.brivatra.job.cache.DataCache;
import com.brivatra.job.constants.enums.UserInfoType;
import com.brivatra.job.testutil.TestServer;
import com.yalantis.ucrop.UCrop;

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
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

/** Jobs 16-20: the profile wizard behind the apply gate, editing personal info, editing one text value. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    /**
     * The DataCache singleton that every screen reads; person replaces its resume and rewards
     * before each test.
     */
    static final DataCache cache = DataCache.getInstance();

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        // Granted up front so that the avatar flow can reach the gallery and the camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        person();
    }

    /** A new person account, cached as the login screen caches it, with the area and job-type data loaded. */
    static void person() {
        // A random number from 13910000000 to 13999999998, so each test logs in a new account that
        // has no earlier profile data.
        org.json.JSONObject data = TestServer.loginBySms("139" + (10000000 + (int) (Math.random() * 89999999)));
        TestServer.Reply r = new TestServer.Reply();
        // The account becomes a job seeker (type "1") before its resume is cached.
        JobApi.create().updateUser(UserInfoType.INFO_UTYPE.getIndex() + "", "1", r);
        r.await();
        ResumeBean resume = JSON.parseObject(data.optJSONObject("resumeBean").toString(), ResumeBean.class);
        // An account without wishes gets an empty JobWillBean, so later reads of getJobWillBean
        // return an object.
        resume.setJobWillBean(resume.getJobWillBean() == null ? new JobWillBean() : resume.getJobWillBean());
        cache.setResume(resume);
        cache.setRewards(null);
        // The app config with its areas and job types is loaded only while the cache has none, so
        // later tests reuse the loaded one.
        if (cache.getJobType() == null) {
            cache.loadAppConfig();
            TestServer.idleUntil(() -> cache.getJobType() != null);
        }
    }

    static <T extends Activity> T open(Class<T> c, Intent i) {
        // Builds the screen through setup, meaning create, start and resume, with the given
        // intent.
        return Robolectric.buildActivity(c, i).setup().get();
    }

    static <T extends Activity> T open(Class<T> c) {
        return open(c, new Intent());
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /** Turns the columns of the shown options picker to the given rows and presses OK. */
    static void pick(int... rows) {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        ArrayList<View> pickers = new ArrayList<>();
        // Collects every NumberPicker in the dialog in depth-first view order, so rows[i] goes to
        // the i-th picker found.
        collect(d.getWindow().getDecorView(), pickers);
        for (int i = 0; i < rows.length; i++) {
            // setValueInternal is called with notify set to true, so the picker's value-change
            // listener fires as it would for a user's scroll; NumberPicker.setValue does not
            // notify it.
            ReflectionHelpers.callInstanceMethod(pickers.get(i), "setValueInternal",
                    ClassParameter.from(int.class, rows[i]), ClassParameter.from(boolean.class, true));
        }
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles so that whatever the OK button posted has run before the caller checks the screen.
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void collect(View v, ArrayList<View> out) {
        // Depth-first: a NumberPicker is taken as a whole and its own children are not searched.
        if (v instanceof NumberPicker) {
            out.add(v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Presses the finish button of the shown date picker (today's date, within its range). */
    static void pickDate() {
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.tv_finish).performClick();
    }

    /** A picture file and the result a picker hands back for it. */
    static Intent picked(String name) throws Exception {
        // The file is placed under the cache directory, and mkdirs creates that directory when it
        // is missing. Three bytes are enough because only the file's URI is passed on.
        File f = new File(cache.getCacheDir() + "", name);
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[]{1, 2, 3});
        }
        return new Intent().setData(Uri.fromFile(f));
    }

    /** The screen started last (the started-screen records are kept for the whole run). */
    static Intent last(Activity a) {
        // Takes the next recorded start and then drains the rest, so a later call sees only starts
        // made after this one.
        Intent i = shadowOf(a).getNextStartedActivity();
        while (shadowOf(a).getNextStartedActivity() != null) {
            continue;
        }
        return i;
    }

    /** The type picker started by the click answers with the given codes. */
    static void answer(Activity a, Class<?> picker, String maxNum, String... codes) {
        Intent started = last(a);
        // The started intent must target the expected picker and carry maxNum. The chosen codes go
        // back as the typeList extra with RESULT_OK.
        assertEquals(picker.getName(), started.getComponent().getClassName());
        assertEquals(maxNum, started.getStringExtra("maxNum"));
        shadowOf(a).receiveResult(started, Activity.RESULT_OK,
                new Intent().putExtra("typeList", new ArrayList<>(Arrays.asList(codes))));
    }

    /** From the shown choose-image dialog: the gallery, one picture, then the crop screen's result. */
    static void avatar(Activity a) throws Exception {
        ViewGroup list = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        // Child 1 of the dialog's first content view is clicked, and the picker that click started
        // is answered with a three-byte file.
        list.getChildAt(1).performClick();
        shadowOf(a).receiveResult(last(a), Activity.RESULT_OK, picked("head.jpg"));
        idle();
        // The crop screen's intent names the output URI. The test writes new bytes there itself,
        // because no crop screen actually runs, and returns the same URI as the result.
        Intent crop = last(a);
        Uri out = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        try (FileOutputStream f = new FileOutputStream(out.getPath())) {
            f.write(new byte[]{4, 5, 6});
        }
        shadowOf(a).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, out));
        // Reads the screen's private uploadingHead flag by reflection and waits until the upload
        // reply clears it.
        TestServer.idleUntil(() -> !(boolean) ReflectionHelpers.getField(a, "uploadingHead"));
    }

    /** The last industry and its first job type (the seeded job seeker has the first ones). */
    static String l2() {
        return cache.getJobType().getList2().get(cache.getJobType().getList2().size() - 1).getType();
    }

    static String l3() {
        // Uses the same last industry as l2, so the job type chosen belongs to the industry
        // chosen.
        return cache.getJobType().getList2().get(cache.getJobType().getList2().size() - 1).getJobL3BeanList().get(0).getType();
    }

    @Test
    public void applyGateLeadsThroughTheWizardSteps() throws Exception {
        // The new account's profile is incomplete, so the apply button starts step 1 and does not
        // apply.
        Activity host = open(JobItemDetailActivity.class, new Intent().putExtra("", "1").putExtra("type", "1").putExtra("pay", ""));
        click(host, R.id.btn_apply);
        assertEquals(UserInfoStep1Activity.class.getName(), last(host).getComponent().getClassName());

        // Each step screen is then built directly, because a recorded start does not open the next
        // screen.
        UserInfoStep1Activity s1 = open(UserInfoStep1Activity.class);
        ((EditText) s1.findViewById(R.id.met_name)).setText("张三");
        click(s1, R.id.title_right);
        assertEquals("", ShadowToast.getTextOfLatestToast());
        click(s1, R.id.met_gender);
        // Row 0 of the gender picker is stored as gender 1, which is checked below.
        pick(0);
        click(s1, R.id.met_birth);
        pickDate();
        click(s1, R.id.met_city);
        // The area picker has three columns, each set to its first row.
        pick(0, 0, 0);
        click(s1, R.id.rl_head);
        avatar(s1);
        String key = cache.getSessionKey();
        // Swapping in an invalid session key makes the save fail with code 101. After the key is
        // restored, the same screen saves on the next press.
        cache.setSessionKey("expired");
        click(s1, R.id.title_right);
        TestServer.idleUntil(() -> "请先登录 (101)".equals(ShadowToast.getTextOfLatestToast()));
        cache.setSessionKey(key);
        click(s1, R.id.title_right);
        TestServer.idleUntil(s1::isFinishing);
        assertEquals("张三", cache.getUser().getName());
        assertEquals(1, (int) cache.getUser().getGender());
        assertNotNull(cache.getUser().getHeadIcon());
        // A second step-1 screen: text typed over the stored name must survive a pause and resume,
        // so resuming does not reload the cached name.
        ActivityController<UserInfoStep1Activity> again = Robolectric.buildActivity(UserInfoStep1Activity.class).setup();
        ((EditText) again.get().findViewById(R.id.met_name)).setText("李四"); // typed over the stored name, then away and back
        again.pause().resume();
        assertEquals("李四", ((EditText) again.get().findViewById(R.id.met_name)).getText().toString());

        UserInfoStep2Activity s2 = open(UserInfoStep2Activity.class);
        click(s2, R.id.title_right);
        assertEquals("请选择工作经验", ShadowToast.getTextOfLatestToast());
        click(s2, R.id.met_years);
        // Row 12 of the years picker is stored as 12 years, and a reopened step 2 shows "12".
        pick(12);
        click(s2, R.id.met_education);
        pick(5);
        click(s2, R.id.title_right);
        TestServer.idleUntil(s2::isFinishing);
        assertEquals(12, (int) cache.getResume().getYearsNum());
        assertEquals("12", ((TextView) open(UserInfoStep2Activity.class).findViewById(R.id.met_years)).getText().toString());

        UserInfoStep3Activity s3 = open(UserInfoStep3Activity.class);
        click(s3, R.id.title_right);
        assertEquals("请选择期望行业", ShadowToast.getTextOfLatestToast());
        click(s3, R.id.met_com_type);
        // Both type pickers are started with maxNum "1" and answer with one code each: the last
        // industry, then its first job type.
        answer(s3, BusinessTypeListActivity.class, "1", l2());
        click(s3, R.id.met_job_type);
        answer(s3, JobTypeListActivity.class, "1", l3());
        click(s3, R.id.met_salary);
        pick(2);
        click(s3, R.id.met_city);
        pick(0, 0, 0);
        click(s3, R.id.title_right);
        TestServer.idleUntil(s3::isFinishing);
        // Once all three steps are saved, navigateProfileStep returns false for the host screen.
        assertFalse(cache.navigateProfileStep(host));
    }

    /** Opens the text editor the click started, types the text and saves. */
    static void editText(Activity a, int row, String text) {
        click(a, row);
        // The editor is built from the intent the row started, so it gets the same extras the row
        // sent.
        CommonItemSetActivity set = open(CommonItemSetActivity.class, last(a));
        ((EditText) set.findViewById(R.id.et_input)).setText(text);
        click(set, R.id.title_right);
        TestServer.idleUntil(set::isFinishing);
    }

    @Test
    public void editPersonalInfoEachRow() throws Exception {
        UserInfoActivity a = open(UserInfoActivity.class);
        click(a, R.id.rl_head);
        avatar(a);
        assertNotNull(cache.getUser().getHeadIcon());
        // Each text row goes through the shared editor, and the cached user holds the new value
        // once the editor finishes.
        editText(a, R.id.rl_name, "李四");
        editText(a, R.id.rl_qq, "12345");
        editText(a, R.id.rl_webchat, "wx_li");
        assertEquals("李四", cache.getUser().getName());
        assertEquals("12345", cache.getUser().getQq());
        assertEquals("wx_li", cache.getUser().getWeixin());
        click(a, R.id.rb_girl);
        // The radio buttons save at once: rb_girl sets gender 2 and rb_yes sets the health
        // certificate to 1. Each wait checks for null first because the getters return boxed
        // values.
        TestServer.idleUntil(() -> cache.getUser().getGender() != null && cache.getUser().getGender() == 2);
        click(a, R.id.rb_yes);
        TestServer.idleUntil(() -> cache.getUser().getHealthCert() != null && cache.getUser().getHealthCert() == 1);
        click(a, R.id.rl_birth);
        pickDate();
        TestServer.idleUntil(() -> cache.getUser().getBirthday() != null);
        click(a, R.id.rl_education);
        pick(5);
        TestServer.idleUntil(() -> cache.getUser().getEducation() != null && cache.getUser().getEducation() == 5);
        click(a, R.id.rl_city);
        // This screen's city picker is turned on two columns, against the step screens' three.
        pick(0, 0);
        TestServer.idleUntil(() -> cache.getUser().getCity() != null);
        // Idles so the rows show the saved values before the city text is compared with the name
        // codeToAreaName gives for the stored code.
        idle();
        assertEquals(cache.codeToAreaName(cache.getUser().getCity() + ""), ((TextView) a.findViewById(R.id.tv_city)).getText().toString());
        assertEquals("李四", ((TextView) a.findViewById(R.id.tv_name)).getText().toString());
    }
}
