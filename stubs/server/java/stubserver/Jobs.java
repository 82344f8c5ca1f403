package stubserver;

import static stubserver.StubServer.*;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/** Server stand-in: full-time and part-time jobs, lists with filters and jid cursors, applications, job pages. */
class Jobs {
    static final int REVIEW = 1, RELEASED = 2, REFUSED = 3;
    static final String KEEP = ",jid,uid,type,status,beizhu,createTime,refreshTime,topEndTime,";
    static final Map<Long, JSONObject> jobs = new LinkedHashMap<>();
    static final List<JSONObject> applies = new ArrayList<>(), fastJobs = new ArrayList<>(), partners = new ArrayList<>();

    static void register() {
        onOpen("listTopJobs", r -> list(r, j -> j.getLongValue("topEndTime") > System.currentTimeMillis() && filter(r, j, "filter")));
        onOpen("listJobs", r -> list(r, j -> filter(r, j, "filter") && (r.i("vipOnly") == 0 || vipLevel(j) > 0)));
        onOpen("searchJobs", r -> list(r, j -> filter(r, j, "gender") && (j.getString("title") + j.getString("jobContent")
                + simp(j).getString("comName")).contains(r.s("keyword"))));
        onOpen("listJobVideos", r -> list(r, j -> filter(r, j, "filter") && j.getJSONArray("videos") != null
                && !j.getJSONArray("videos").isEmpty()));
        on("applyJob", r -> {
            JSONObject job = jobs.get(r.l("jid"));
            if (job == null || job.getIntValue("status") != RELEASED || job.getIntValue("type") != r.i("type")) {
                throw new Refuse(201, "职位不存在");
            }
            for (JSONObject a : applies) {
                if (a.getLongValue("jid") == job.getLongValue("jid") && a.getLongValue("uid") == r.u.uid) {
                    throw new Refuse(202, "您已报名该职位");
                }
            }
            applies.add(data("id", next(), "jid", job.getLongValue("jid"), "uid", r.u.uid, "stage", 1));
            String name = r.u.user.getString("name");
            Accounts.message(user(job.getLongValue("uid")), 1, job.getLongValue("uid") + "_" + job.getString("title") + "_"
                    + r.u.uid + "_" + (name == null ? r.u.phone : name));
            return null;
        });
        on("listAppliedJobs", r -> {
            JSONArray out = new JSONArray();
            long minId = r.l("minId");
            for (int i = applies.size() - 1; i >= 0 && out.size() < 10; i--) {
                JSONObject a = applies.get(i);
                if (a.getLongValue("uid") == r.u.uid && a.getIntValue("stage") == r.i("stage")
                        && (r.l("minId") == 0 || a.getLongValue("id") < r.l("minId"))) {
                    out.add(simp(jobs.get(a.getLongValue("jid"))));
                    minId = a.getLongValue("id");
                }
            }
            return data("jobSimpInfoBean", out, "minId", minId);
        });
        on("addFullTimeJob", r -> publish(r, 1, 0, "fulltimeJob", "fulltimeJobBean"));
        on("updateFullTimeJob", r -> publish(r, 1, r.json("fulltimeJob").getLongValue("jid"), "fulltimeJob", "fulltimeJobBean"));
        on("addParttimeJob", r -> publish(r, 2, 0, "parttimeJob", "parttimeJobBean"));
        on("updateParttimeJob", r -> publish(r, 2, r.json("parttimeJob").getLongValue("jid"), "parttimeJob", "parttimeJobBean"));
        on("getFullTimeJob", r -> data("fulltimeJobInfoBean", data("fulltimeJobBean", own(r, r.l("jid")))));
        on("getPartTimeJob", r -> data("parttimeJobInfoBean", data("parttimeJobBean", own(r, r.l("jid")))));
        on("addFastJob", r -> {
            fastJobs.add(r.json("fastJob").fluentPut("fid", next()).fluentPut("uid", r.u.uid));
            return null;
        });
        on("addPartner", r -> {
            partners.add(r.json("partner").fluentPut("pid", next()).fluentPut("uid", r.u.uid));
            return null;
        });
        on("listReleasedJobs", r -> {
            JSONArray out = new JSONArray();
            for (JSONObject j : mine(r, RELEASED, "refreshTimeType1", "refreshTimeType2")) {
                out.add(data("jid", j.get("jid"), "type", j.get("type"), "title", j.get("title"), "baoming", count(j, 1),
                        "mianshi", count(j, 2), "shanggang", count(j, 3), "refreshTime", j.get("refreshTime")));
            }
            return data("releaseJobSimpBean", out);
        });
        on("listReviewJobs", r -> companyJobs(mine(r, REVIEW, "fulltimeRefreshTime", "parttimeRefreshTime")));
        on("listRefusedJobs", r -> companyJobs(mine(r, REFUSED, "fulltimeRefreshTime", "parttimeRefreshTime")));
        on("refreshVipJob", r -> {
            JSONObject job = own(r, r.l("jid"));
            Company.useQuota(r.u, "service6");
            job.put("refreshTime", now());
            return data("vipInfoBean", Company.vip(r.u));
        });
        on("topVipJob", r -> {
            JSONObject job = own(r, r.l("jid"));
            Company.useQuota(r.u, "service7");
            job.put("topEndTime", System.currentTimeMillis() + settings.getLongValue("topDays") * 86400000L);
            return data("vipInfoBean", Company.vip(r.u));
        });
        on("listJobApplicants", r -> {
            own(r, r.l("jid"));
            List<User> found = new ArrayList<>();
            for (JSONObject a : applies) {
                if (a.getLongValue("jid") == r.l("jid") && a.getIntValue("stage") == r.i("status") && a.getLongValue("uid") > r.l("lastRid")) {
                    found.add(user(a.getLongValue("uid")));
                }
            }
            found.sort(Comparator.comparingLong(u -> u.uid));
            JSONArray out = new JSONArray();
            for (int i = 0; i < found.size() && i < 10; i++) {
                out.add(Resumes.info(r.u, found.get(i)));
            }
            return data("userInfoBean", out);
        });
        on("admin.reviewJob", r -> {
            JSONObject job = jobs.get(r.l("jid"));
            job.put("status", r.i("ok") == 1 ? RELEASED : REFUSED);
            job.put("beizhu", r.s("beizhu"));
            Accounts.message(user(job.getLongValue("uid")), 0, "您发布的职位【" + job.getString("title") + "】"
                    + (r.i("ok") == 1 ? "已通过审核" : "未通过审核：" + r.s("beizhu")));
            return job;
        });
        on("admin.setStage", r -> {
            for (JSONObject a : applies) {
                if (a.getLongValue("jid") == r.l("jid") && byPhone.get(r.s("phone")).uid == a.getLongValue("uid")) {
                    a.put("stage", r.i("stage"));
                    return a;
                }
            }
            throw new Refuse(201, "报名不存在");
        });
    }

    static void seed(JSONObject j) {
        User owner = byPhone.get(j.getString("owner"));
        j.remove("owner");
        if (j.getBooleanValue("top")) {
            j.put("topEndTime", System.currentTimeMillis() + settings.getLongValue("topDays") * 86400000L);
        }
        j.putAll(data("uid", owner.uid, "status", RELEASED, "createTime", now(), "refreshTime", now(),
                "pictures", urls(j.getJSONArray("pictures")), "videos", urls(j.getJSONArray("videos"))));
        jobs.put(j.getLongValue("jid"), j);
    }

    /** Publishing needs a certified publisher: 343 for a company user, 345 for a person. */
    static JSONObject publish(Req r, int type, long jid, String param, String key) {
        boolean company = r.u.user.getIntValue("utype") == 2;
        if (company && r.u.companyAuth.getIntValue("status") != 3) {
            throw new Refuse(343, "请先完成企业认证");
        }
        if (!company && r.u.personAuth.getIntValue("status") != 3) {
            throw new Refuse(345, "请先完成个人认证");
        }
        JSONObject in = r.json(param);
        JSONObject job = jid == 0 ? data("jid", next(), "uid", r.u.uid, "type", type, "createTime", now()) : own(r, jid);
        for (String k : in.keySet()) {
            if (!KEEP.contains("," + k + ",")) {
                job.put(k, in.get(k));
            }
        }
        job.putAll(data("status", REVIEW, "refreshTime", now(), "pictures", urls(in.getJSONArray("pictures")),
                "videos", urls(in.getJSONArray("videos"))));
        jobs.put(job.getLongValue("jid"), job);
        return data(key, job);
    }

    static JSONObject own(Req r, long jid) {
        JSONObject job = jobs.get(jid);
        if (job == null || job.getLongValue("uid") != r.u.uid) {
            throw new Refuse(201, "职位不存在");
        }
        return job;
    }

    /** City (code prefix), type (L3 "sort") and gender ("0" = any) filters of the job lists. */
    static boolean filter(Req r, JSONObject j, String genderParam) {
        String g = r.s(genderParam);
        return j.getIntValue("status") == RELEASED
                && (r.i("cityCode") == 0 || String.valueOf(j.get("workAddr")).startsWith("" + r.i("cityCode")))
                && (r.s("sort").length() == 0 || r.s("sort").equals(j.getString("jobType")))
                && (g.length() == 0 || g.equals("0") || j.getIntValue("gender") == 0 || g.equals(j.getString("gender")));
    }

    /** Up to 10 jobs of each type below that type's jid cursor (0 = from the newest), newest first. */
    static Object list(Req r, Predicate<JSONObject> match) {
        JSONArray out = new JSONArray();
        for (JSONObject j : page(r, "jid", "lastJidType1", "lastJidType2", match)) {
            out.add(simp(j));
        }
        out.sort(Comparator.comparingLong(o -> -((JSONObject) o).getLongValue("jid")));
        return data("jobSimpInfoBean", out);
    }

    /** Own jobs in one state, each type below its refresh-time cursor, newest refresh first. */
    static List<JSONObject> mine(Req r, int status, String cursor1, String cursor2) {
        return page(r, "refreshTime", cursor1, cursor2, j -> j.getLongValue("uid") == r.u.uid && j.getIntValue("status") == status);
    }

    static List<JSONObject> page(Req r, String key, String cursor1, String cursor2, Predicate<JSONObject> match) {
        List<JSONObject> all = new ArrayList<>(jobs.values()), out = new ArrayList<>();
        all.sort(Comparator.comparingLong(j -> -j.getLongValue(key)));
        for (int type = 1; type <= 2; type++) {
            long cursor = r.l(type == 1 ? cursor1 : cursor2);
            int n = 0;
            for (JSONObject j : all) {
                if (n < 10 && j.getIntValue("type") == type && (cursor == 0 || j.getLongValue(key) < cursor) && match.test(j)) {
                    out.add(j);
                    n++;
                }
            }
        }
        return out;
    }

    static Object companyJobs(List<JSONObject> list) {
        JSONArray full = new JSONArray(), part = new JSONArray();
        for (JSONObject j : list) {
            (j.getIntValue("type") == 1 ? full : part).add(j);
        }
        return data("companyJobBean", data("fulltimeJobList", full, "parttimeJobList", part));
    }

    static int count(JSONObject job, int stage) {
        int n = 0;
        for (JSONObject a : applies) {
            n += a.getLongValue("jid") == job.getLongValue("jid") && a.getIntValue("stage") == stage ? 1 : 0;
        }
        return n;
    }

    static int vipLevel(JSONObject job) {
        return Company.vip(user(job.getLongValue("uid"))).getIntValue("vipLevel");
    }

    /** A job as a list row (JobSimpInfoBean). */
    static JSONObject simp(JSONObject j) {
        User owner = user(j.getLongValue("uid"));
        boolean company = owner.user.getIntValue("utype") == 2;
        JSONObject s = data("jid", j.get("jid"), "uid", j.get("uid"), "type", j.get("type"), "jobTitle", j.get("title"),
                "comName", company ? owner.companyAuth.get("name") : owner.user.get("name"),
                "comLogo", company ? owner.companyAuth.get("logoPic") : owner.user.get("headIcon"),
                "ifSetTop", j.getLongValue("topEndTime") > System.currentTimeMillis() ? 1 : 0,
                "salary", j.getIntValue("type") == 1 ? j.get("salaryAvg") : j.get("salaryPerday"), "vipLevel", vipLevel(j));
        for (String k : ("usePlatformSafeguardService,payQuickRecommandService,payQuickRecommandServiceShow,useQuickRecommandService,"
                + "benefitTags,workAddr,dayStart,dayEnd,education,years,jobContact,jobContactNumber,createTime,refreshTime,topEndTime").split(",")) {
            s.put(k, j.get(k));
        }
        return s;
    }

    static JSONObject userJob(User u) {
        int[] n = new int[7];
        for (JSONObject j : jobs.values()) {
            n[j.getLongValue("uid") == u.uid ? j.getIntValue("status") : 0]++;
        }
        for (JSONObject a : applies) {
            n[a.getLongValue("uid") == u.uid ? 3 + a.getIntValue("stage") : 0]++;
        }
        return data("releasedJob", n[RELEASED], "reviewingJob", n[REVIEW], "refusedJob", n[REFUSED],
                "jobApply", n[4], "jobInterview", n[5], "jobOK", n[6]);
    }

    /** The job detail page that DataCache.getJobDetailUrl names: /job/<type>/<jid>. */
    static String page(long jid) {
        JSONObject j = jobs.get(jid);
        if (j == null) {
            return null;
        }
        JSONObject s = simp(j);
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(j.get("title")) + "</title></head><body><h2>"
                + esc(j.get("title")) + "</h2><p>" + esc(s.get("comName")) + "</p><p>" + (j.getIntValue("type") == 1 ? "月薪 " : "日薪 ")
                + esc(s.get("salary")) + "</p><p>" + esc(j.get("workAddrIndetail")) + "</p><p>" + esc(j.get("jobContent")) + "</p><p>"
                + esc(j.get("jobContact")) + " " + esc(j.get("jobContactNumber")) + "</p></body></html>";
    }

    static String esc(Object o) {
        return o == null ? "" : o.toString().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
