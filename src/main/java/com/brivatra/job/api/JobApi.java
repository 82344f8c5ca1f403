/*
 * Gives every server call one typed method. Each method funnels into post or upload, then params,
 * then send. JobApi has no instance fields, so objects from getInstance and create behave
 * identically. The only shared state is in DataCache: the session key read on each request, and
 * the beans that send writes back. Every outcome calls the callback, so cb must not be null.
 */
package com.brivatra.job.api;

import com.alibaba.fastjson.JSON;
import com.brivatra.job.bean.UserBean;
import com.brivatra.job.bean.UserReward;
import com.brivatra.job.bean.UserWalletBean;
import com.brivatra.job.cache.DataCache;
import com.brivatra.job.util.HttpUtil;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

/**
 * The app's client of its server. Each call posts its arguments as form params, with the session
 * key that login stored as "sessionKey", to DataCache.baseUrl + "/api/<method>", and answers on the
 * calling (main) thread: onSuccess2 with the reply's data on code 0, onFailure2 with the error text
 * (its code in parentheses) on a refusal, onException on a network or parse failure. A reply that
 * carries userBean, walletBean or userRewards is put into DataCache before the callback.
 */
public class JobApi {
    /**
     * Created lazily by getInstance and never reset.
     */
    private static JobApi instance;

    public interface ResultCallback {
        void onSuccess2(JSONObject data);

        void onFailure2(String message);

        void onException(Throwable t);
    }

    /**
     * Returns a new object on every call, which works the same as the shared one because nothing
     * is stored per instance.
     */
    public static JobApi create() {
        return new JobApi();
    }

    public static synchronized JobApi getInstance() {
        // Synchronized on the class, so two threads asking at the same time still get one shared
        // instance.
        if (instance == null) {
            instance = new JobApi();
        }
        return instance;
    }

    // <editor-fold desc="Account">

    public void login(String phone, int loginType, String smsCode, String password, ResultCallback cb) {
        // Whatever sessionKey DataCache holds is sent here too. A null smsCode or password is left
        // out of the form rather than sent. loginType goes as its decimal text.
        post("login", cb, "phone", phone, "loginType", loginType, "smsCode", smsCode, "password", password);
    }

    public void resetPassword(String phone, String smsCode, String newPassword, ResultCallback cb) {
        // Null arguments drop out of the form instead of being sent as the text "null".
        post("resetPassword", cb, "phone", phone, "smsCode", smsCode, "newPassword", newPassword);
    }

    public void updateUser(String infoType, String value, ResultCallback cb) {
        post("updateUser", cb, "infoType", infoType, "value", value);
    }

    public void updateBean(String userBean, ResultCallback cb) {
        post("updateBean", cb, "userBean", userBean);
    }

    public void checkVersion(String version, ResultCallback cb) {
        post("checkVersion", cb, "version", version);
    }

    public void getAuthInfo(ResultCallback cb) {
        post("getAuthInfo", cb);
    }

    public void fetchCityTown(ResultCallback cb) {
        post("fetchCityTown", cb);
    }

    public void listMessages(long minId, int type, ResultCallback cb) {
        // minId and type are primitives, so they are always sent; minId 0 goes as "0".
        post("listMessages", cb, "minId", minId, "type", type);
    }

    public void listAds(int position, ResultCallback cb) {
        post("listAds", cb, "position", position);
    }

    // </editor-fold>

    // <editor-fold desc="Resume">

    public void updateResumeBase(int yearsNum, int education, ResultCallback cb) {
        // Both ints are always sent, as decimal text.
        post("updateResumeBase", cb, "yearsNum", yearsNum, "education", education);
    }

    public void updateJobWill(String jobCity, String jobSalaryHigh, String jobSalaryLow, String jobStatus,
                              String jobTrades, String jobType, ResultCallback cb) {
        // All six strings are sent as given; any that is null is omitted rather than sent empty.
        post("updateJobWill", cb, "jobCity", jobCity, "jobSalaryHigh", jobSalaryHigh, "jobSalaryLow", jobSalaryLow,
                "jobStatus", jobStatus, "jobTrades", jobTrades, "jobType", jobType);
    }

    public void updateYearsNum(int yearsNum, ResultCallback cb) {
        post("updateYearsNum", cb, "yearsNum", yearsNum);
    }

    public void updateEducation(int education, ResultCallback cb) {
        post("updateEducation", cb, "education", education);
    }

    public void updateSelfIntro(String selfIntro, ResultCallback cb) {
        post("updateSelfIntro", cb, "selfIntro", selfIntro);
    }

    public void updateTags(String tags, ResultCallback cb) {
        post("updateTags", cb, "tags", tags);
    }

    public void addJob(String companyType, String companyName, String jobType, String jobName, String department,
                       String jobContent, String dateStart, String dateEnd, ResultCallback cb) {
        // Passes a null jid, which makes updateJob post to addJob and leave jid out of the form.
        updateJob(null, companyType, companyName, jobType, jobName, department, jobContent, dateStart, dateEnd, cb);
    }

    public void updateJob(String jid, String companyType, String companyName, String jobType, String jobName,
                          String department, String jobContent, String dateStart, String dateEnd, ResultCallback cb) {
        // The endpoint is chosen by jid. Null means a new entry: it goes to addJob, and the jid
        // pair is dropped by params. Any other value edits that entry through updateJob.
        post(jid == null ? "addJob" : "updateJob", cb, "jid", jid, "companyType", companyType, "companyName", companyName,
                "jobType", jobType, "jobName", jobName, "department", department, "jobContent", jobContent,
                "dateStart", dateStart, "dateEnd", dateEnd);
    }

    public void removeJob(String jid, ResultCallback cb) {
        post("removeJob", cb, "jid", jid);
    }

    public void addSchool(String school, String profession, String education, String dateStart, String dateEnd,
                          String experience, ResultCallback cb) {
        // Passes a null sid, so updateSchool posts to addSchool with no sid param.
        updateSchool(null, school, profession, education, dateStart, dateEnd, experience, cb);
    }

    public void updateSchool(String sid, String school, String profession, String education, String dateStart,
                             String dateEnd, String experience, ResultCallback cb) {
        // Same rule as updateJob: a null sid selects addSchool, any other sid selects
        // updateSchool.
        post(sid == null ? "addSchool" : "updateSchool", cb, "sid", sid, "school", school, "profession", profession,
                "education", education, "dateStart", dateStart, "dateEnd", dateEnd, "experience", experience);
    }

    public void removeSchool(String sid, ResultCallback cb) {
        post("removeSchool", cb, "sid", sid);
    }

    public void uploadResources(int pictureType, List<String> paths, ResultCallback cb) {
        // Sends the files as parts named file0, file1 and so on, in list order; see upload.
        upload("uploadResources", pictureType, paths, cb);
    }

    public void removeResource(int pictureType, String fileName, ResultCallback cb) {
        post("removeResource", cb, "pictureType", pictureType, "fileName", fileName);
    }

    public void getRewards(ResultCallback cb) {
        post("getRewards", cb);
    }

    public void getUserRewards(int rewardType, ResultCallback cb) {
        post("getUserRewards", cb, "rewardType", rewardType);
    }

    public void listResumes(int cityCode, String jobType, String experience, String education, long cursorUid,
                            ResultCallback cb) {
        // cursorUid and cityCode are always sent as decimal text. Any null among jobType,
        // experience and education is omitted.
        post("listResumes", cb, "cityCode", cityCode, "jobType", jobType, "experience", experience,
                "education", education, "cursorUid", cursorUid);
    }

    public void getOtherResume(String uid, ResultCallback cb) {
        post("getOtherResume", cb, "uid", uid);
    }

    public void buyResume(String uid, ResultCallback cb) {
        post("buyResume", cb, "uid", uid);
    }

    public void listJobApplicants(String jid, String jobType, String status, long lastRid, ResultCallback cb) {
        // lastRid is a long and always sent; null jid, jobType or status values are omitted.
        post("listJobApplicants", cb, "jid", jid, "jobType", jobType, "status", status, "lastRid", lastRid);
    }

    // </editor-fold>

    // <editor-fold desc="Jobs">

    public void listTopJobs(int cityCode, String sort, String filter, long lastJidType1, long lastJidType2,
                            int vipOnly, ResultCallback cb) {
        // listTopJobs and listJobs send identical parameters and differ only by endpoint.
        post("listTopJobs", cb, "cityCode", cityCode, "sort", sort, "filter", filter, "lastJidType1", lastJidType1,
                "lastJidType2", lastJidType2, "vipOnly", vipOnly);
    }

    public void listJobs(int cityCode, String sort, String filter, long lastJidType1, long lastJidType2,
                         int vipOnly, ResultCallback cb) {
        post("listJobs", cb, "cityCode", cityCode, "sort", sort, "filter", filter, "lastJidType1", lastJidType1,
                "lastJidType2", lastJidType2, "vipOnly", vipOnly);
    }

    public void searchJobs(int cityCode, String sort, String gender, String keyword, long lastJidType1,
                           long lastJidType2, ResultCallback cb) {
        // searchJobs sends gender and keyword in place of filter, and has no vipOnly.
        post("searchJobs", cb, "cityCode", cityCode, "sort", sort, "gender", gender, "keyword", keyword,
                "lastJidType1", lastJidType1, "lastJidType2", lastJidType2);
    }

    public void listJobVideos(int cityCode, String sort, String filter, long lastJidType1, long lastJidType2,
                              ResultCallback cb) {
        // Sends the listJobs parameters except vipOnly.
        post("listJobVideos", cb, "cityCode", cityCode, "sort", sort, "filter", filter,
                "lastJidType1", lastJidType1, "lastJidType2", lastJidType2);
    }

    public void applyJob(long jid, int type, ResultCallback cb) {
        // jid is a long here but a String in other calls; both reach the form as text.
        post("applyJob", cb, "jid", jid, "type", type);
    }

    public void listAppliedJobs(long minId, int stage, ResultCallback cb) {
        post("listAppliedJobs", cb, "minId", minId, "stage", stage);
    }

    public void addFullTimeJob(String fulltimeJob, ResultCallback cb) {
        post("addFullTimeJob", cb, "fulltimeJob", fulltimeJob);
    }

    public void updateFullTimeJob(String fulltimeJob, ResultCallback cb) {
        post("updateFullTimeJob", cb, "fulltimeJob", fulltimeJob);
    }

    public void getFullTimeJob(String jid, ResultCallback cb) {
        post("getFullTimeJob", cb, "jid", jid);
    }

    public void addParttimeJob(String parttimeJob, ResultCallback cb) {
        post("addParttimeJob", cb, "parttimeJob", parttimeJob);
    }

    public void updateParttimeJob(String parttimeJob, ResultCallback cb) {
        post("updateParttimeJob", cb, "parttimeJob", parttimeJob);
    }

    public void getPartTimeJob(String jid, ResultCallback cb) {
        post("getPartTimeJob", cb, "jid", jid);
    }

    public void addFastJob(String fastJob, ResultCallback cb) {
        post("addFastJob", cb, "fastJob", fastJob);
    }

    public void addPartner(String partner, ResultCallback cb) {
        post("addPartner", cb, "partner", partner);
    }

    public void listReleasedJobs(long refreshTimeType1, long refreshTimeType2, ResultCallback cb) {
        // Both longs are always sent, so a caller cannot leave either one out.
        post("listReleasedJobs", cb, "refreshTimeType1", refreshTimeType1, "refreshTimeType2", refreshTimeType2);
    }

    public void listReviewJobs(long fulltimeRefreshTime, long parttimeRefreshTime, ResultCallback cb) {
        post("listReviewJobs", cb, "fulltimeRefreshTime", fulltimeRefreshTime, "parttimeRefreshTime", parttimeRefreshTime);
    }

    public void listRefusedJobs(long fulltimeRefreshTime, long parttimeRefreshTime, ResultCallback cb) {
        post("listRefusedJobs", cb, "fulltimeRefreshTime", fulltimeRefreshTime, "parttimeRefreshTime", parttimeRefreshTime);
    }

    // </editor-fold>

    // <editor-fold desc="Company media, certification and VIP">

    public void uploadCompanyResources(int pictureType, List<String> paths, ResultCallback cb) {
        // Shares upload with uploadResources and differs only by endpoint.
        upload("uploadCompanyResources", pictureType, paths, cb);
    }

    public void queryResourceType(int pictureType, ResultCallback cb) {
        post("queryResourceType", cb, "pictureType", pictureType);
    }

    public void queryRemoveCompanyResource(int pictureType, String fileName, ResultCallback cb) {
        post("queryRemoveCompanyResource", cb, "pictureType", pictureType, "fileName", fileName);
    }

    public void confirmRemoveCompanyResource(int pictureType, String fileName, ResultCallback cb) {
        // Same parameters as queryRemoveCompanyResource; the two differ only in which endpoint is
        // called.
        post("confirmRemoveCompanyResource", cb, "pictureType", pictureType, "fileName", fileName);
    }

    public void updatePersonAuth(String personAuth, ResultCallback cb) {
        post("updatePersonAuth", cb, "personAuth", personAuth);
    }

    public void updateCompanyAuth(String companyAuth, ResultCallback cb) {
        post("updateCompanyAuth", cb, "companyAuth", companyAuth);
    }

    public void commitAuth(int kind, ResultCallback cb) {
        post("commitAuth", cb, "kind", kind);
    }

    public void getVipInfo(ResultCallback cb) {
        post("getVipInfo", cb);
    }

    public void buyVip(String vip, ResultCallback cb) {
        post("buyVip", cb, "vip", vip);
    }

    public void refreshVipJob(String jid, String type, ResultCallback cb) {
        post("refreshVipJob", cb, "jid", jid, "type", type);
    }

    public void topVipJob(String jid, String type, ResultCallback cb) {
        post("topVipJob", cb, "jid", jid, "type", type);
    }

    // </editor-fold>

    // <editor-fold desc="Tasks">

    public void listTaskUsers(long lastTid, ResultCallback cb) {
        post("listTaskUsers", cb, "lastTid", lastTid);
    }

    public void getTask(String tid, ResultCallback cb) {
        post("getTask", cb, "tid", tid);
    }

    public void applyTask(String tid, ResultCallback cb) {
        post("applyTask", cb, "tid", tid);
    }

    public void commitTask(String tid, ResultCallback cb) {
        post("commitTask", cb, "tid", tid);
    }

    public void updateTaskReview(int reviewId, String taskUserStep, ResultCallback cb) {
        post("updateTaskReview", cb, "reviewId", reviewId, "taskUserStep", taskUserStep);
    }

    // </editor-fold>

    // <editor-fold desc="Wallet and sign-in">

    public void getWalletInfo(ResultCallback cb) {
        post("getWalletInfo", cb);
    }

    public void queryWithdraw(ResultCallback cb) {
        post("queryWithdraw", cb);
    }

    public void withdraw(int channel, String amount, ResultCallback cb) {
        // amount is a String and is sent unchanged, so its format is whatever the caller builds.
        // channel goes as decimal text.
        post("withdraw", cb, "channel", channel, "amount", amount);
    }

    public void createPaymentOrder(int channel, String amount, ResultCallback cb) {
        post("createPaymentOrder", cb, "channel", channel, "amount", amount);
    }

    public void updateWallet(String wallet, ResultCallback cb) {
        post("updateWallet", cb, "wallet", wallet);
    }

    public void listBalance(int page, int pageSize, ResultCallback cb) {
        // page and pageSize are ints and always sent.
        post("listBalance", cb, "page", page, "pageSize", pageSize);
    }

    public void getSigninStatus(ResultCallback cb) {
        post("getSigninStatus", cb);
    }

    public void signin(ResultCallback cb) {
        // Sends nothing but the sessionKey.
        post("signin", cb);
    }

    // </editor-fold>

    private void post(String method, ResultCallback cb, Object... nameValues) {
        // nameValues alternates parameter names and values; params reads them in pairs.
        send(method, params(nameValues), cb);
    }

    private void upload(String method, int pictureType, List<String> paths, ResultCallback cb) {
        // pictureType is added through params, which also adds the sessionKey.
        RequestParams params = params("pictureType", pictureType);
        try {
            // Parts are named by index, so two paths give file0 and file1. An empty list sends
            // only pictureType and sessionKey.
            for (int i = 0; i < paths.size(); i++) {
                // RequestParams.put with a File throws FileNotFoundException when the file does
                // not exist.
                params.put("file" + i, new File(paths.get(i)));
            }
        } catch (FileNotFoundException e) {
            // One missing file cancels the whole upload. The callback gets the exception, and
            // nothing is sent, not even the files already added.
            cb.onException(e);
            return;
        }
        send(method, params, cb);
    }

    private RequestParams params(Object... nameValues) {
        RequestParams params = new RequestParams();
        // Every request carries the session key, added before the caller's pairs.
        params.put("sessionKey", DataCache.getInstance().getSessionKey());
        // Reads (name, value) pairs. The i + 1 bound means a trailing name with no value is
        // ignored.
        for (int i = 0; i + 1 < nameValues.length; i += 2) {
            // A null value drops the whole pair; this is how updateJob and updateSchool leave out
            // jid and sid for new entries.
            if (nameValues[i + 1] != null) {
                // Names must be Strings or the cast throws. Values of any type become text through
                // String.valueOf, so a long 42 becomes "42".
                params.put((String) nameValues[i], String.valueOf(nameValues[i + 1]));
            }
        }
        return params;
    }

    private void send(String method, RequestParams params, final ResultCallback cb) {
        // JsonHttpResponseHandler parses the body and picks which overload below runs according to
        // the shape of the JSON.
        HttpUtil.post(DataCache.baseUrl + "/api/" + method, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // A missing code reads as -1 and so counts as a refusal. A missing errormsg
                // reaches onFailure2 as an empty string.
                if (response.optInt("code", -1) != 0) {
                    cb.onFailure2(response.optString("errormsg"));
                    return;
                }
                JSONObject data = response.optJSONObject("data");
                // A success with no data object still calls onSuccess2, with an empty object, so
                // callers never get null.
                if (data == null) {
                    data = new JSONObject();
                }
                // Storing comes first so the callback already sees the new beans in DataCache.
                store(data);
                cb.onSuccess2(data);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                // A body that is a JSON array, or not JSON at all, goes to onException rather than
                // onFailure2, even when the HTTP status is a success.
                cb.onException(new JSONException("reply is not an object"));
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                cb.onException(new JSONException("reply is not JSON"));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable t, JSONObject errorResponse) {
                // HTTP errors and network failures all go to onException, and any error body the
                // server sent is not read.
                cb.onException(t);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable t, JSONArray errorResponse) {
                cb.onException(t);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable t) {
                cb.onException(t);
            }
        });
    }

    /** The fresh beans a reply carries replace the cached ones. */
    private static void store(JSONObject data) {
        // Each key is checked separately, so a reply may update any subset; beans it does not
        // carry stay as cached.
        DataCache cache = DataCache.getInstance();
        if (data.optJSONObject("userBean") != null) {
            // The org.json object is turned back into text and parsed again with fastjson to build
            // the bean.
            cache.setUser(JSON.parseObject(data.optJSONObject("userBean").toString(), UserBean.class));
        }
        if (data.optJSONObject("walletBean") != null) {
            cache.setWallet(JSON.parseObject(data.optJSONObject("walletBean").toString(), UserWalletBean.class));
        }
        if (data.optJSONArray("userRewards") != null) {
            // An empty userRewards array still replaces the cached rewards, with an empty list.
            cache.setRewards(JSON.parseArray(data.optJSONArray("userRewards").toString(), UserReward.class));
        }
    }
}
