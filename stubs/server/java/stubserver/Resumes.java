package stubserver;

import static stubserver.StubServer.*;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Server stand-in: resumes and their parts, uploads of every picture type, rewards, the resume library. */
class Resumes {
    /** PictureType indices. */
    static final int HEAD_ICON = 1, HONOR_PICS = 2, LIFE_PICS = 3, VIDEO = 4, SFZ_ZM = 5, SFZ_FM = 6, COM_LOGO = 7,
            COM_CERT_PICS = 8, COM_BANNER_PICS = 9, COM_PUB_PICS = 10, COM_VIDEO = 11, TASK_PICS = 12;
    static final String JOB_FIELDS = "companyType,companyName,jobType,jobName,department,jobContent,dateStart,dateEnd";
    static final String SCHOOL_FIELDS = "school,profession,education,dateStart,dateEnd,experience";

    static void register() {
        on("updateResumeBase", r -> {
            Accounts.set(r.u.resume, "yearsNum", r.s("yearsNum"));
            Accounts.set(r.u.resume, "education", r.s("education"));
            return data("resumeBean", r.u.resume);
        });
        on("updateJobWill", r -> {
            JSONObject w = r.u.resume.getJSONObject("jobWillBean");
            for (String k : "jobCity,jobSalaryHigh,jobSalaryLow,jobStatus,jobTrades,jobType".split(",")) {
                Accounts.set(w, k, r.s(k));
            }
            return data("jobWillBean", w);
        });
        field("updateYearsNum", "yearsNum", "years_num");
        field("updateEducation", "education", "education");
        field("updateSelfIntro", "selfIntro", "selfIntro");
        on("updateTags", r -> {
            JSONArray tags = new JSONArray();
            for (String t : r.s("tags").split(",")) {
                if (t.trim().length() > 0) {
                    tags.add(t.trim());
                }
            }
            r.u.resume.put("personalTags", tags);
            return data("tags", r.s("tags"));
        });
        on("addJob", r -> data("jobBean", part(r, "jobs", "jid", 0, JOB_FIELDS)));
        on("updateJob", r -> data("jobBean", part(r, "jobs", "jid", r.l("jid"), JOB_FIELDS)));
        on("removeJob", r -> remove(r, "jobs", "jid", r.l("jid")));
        on("addSchool", r -> data("schoolBean", part(r, "schools", "sid", 0, SCHOOL_FIELDS)));
        on("updateSchool", r -> data("schoolBean", part(r, "schools", "sid", r.l("sid"), SCHOOL_FIELDS)));
        on("removeSchool", r -> remove(r, "schools", "sid", r.l("sid")));
        Handler upload = r -> {
            int type = r.i("pictureType");
            JSONArray urls = new JSONArray();
            for (int i = 0; i < r.files.size(); i++) {
                urls.add(store(r.fileNames.get(i), r.files.get(i)));
            }
            if (urls.isEmpty()) {
                throw new Refuse(400, "没有收到文件");
            }
            JSONArray list = list(r.u, type);
            if (type == HONOR_PICS || type == LIFE_PICS || type == VIDEO || type == COM_PUB_PICS || type == COM_VIDEO) {
                list.addAll(urls);
                return data("resAddr", list);
            }
            list.clear();
            list.addAll(urls);
            String first = urls.getString(0);
            JSONObject bean = type == HEAD_ICON ? r.u.user : type == SFZ_ZM || type == SFZ_FM ? r.u.personAuth
                    : type == TASK_PICS ? new JSONObject() : r.u.companyAuth;
            bean.put(type == HEAD_ICON ? "headIcon" : type == SFZ_ZM ? "idPic1" : type == SFZ_FM ? "idPic2"
                    : type == COM_LOGO ? "logoPic" : type == COM_CERT_PICS ? "yyzzPic" : "bannerPic", first);
            return data("resAddr", urls);
        };
        on("uploadResources", upload);
        on("uploadCompanyResources", upload);
        on("removeResource", r -> data("resAddr", removeFile(r)));
        on("confirmRemoveCompanyResource", r -> data("resAddr", removeFile(r)));
        on("queryResourceType", r -> data("resAddr", list(r.u, r.i("pictureType"))));
        on("queryRemoveCompanyResource", r -> {
            StringBuilder tag = new StringBuilder();
            for (JSONObject job : Jobs.jobs.values()) {
                if (job.getLongValue("uid") == r.u.uid && (has(job.getJSONArray("pictures"), r.s("fileName"))
                        || has(job.getJSONArray("videos"), r.s("fileName")))) {
                    tag.append(tag.length() > 0 ? "," : "").append(job.getString("title"));
                }
            }
            return data("resTag", tag.toString());
        });
        on("getRewards", r -> data("userRewards", r.u.rewards));
        on("getUserRewards", r -> {
            int type = r.i("rewardType");
            JSONObject got = null;
            for (JSONObject o : r.u.rewards) {
                got = o.getIntValue("type") == type ? o : got;
            }
            if (got == null) {
                JSONObject values = settings.getJSONObject("resumeRewards");
                String value = values.containsKey("" + type) ? values.getString("" + type) : values.getString("other");
                got = data("type", type, "value", value);
                r.u.rewards.add(got);
                Money.credit(r.u, fen(value), Money.CHANGE_REWARD);
            }
            return data("userRewards", r.u.rewards, "userReward", got);
        });
        // Experience and education "0" (不限) take any.
        on("listResumes", r -> {
            JSONArray out = new JSONArray();
            List<User> all = new ArrayList<>(byUid.values());
            for (int i = all.size() - 1; i >= 0 && out.size() < 10; i--) {
                User u = all.get(i);
                JSONObject w = u.resume.getJSONObject("jobWillBean");
                if (u.user.getIntValue("utype") == 1 && (r.l("cursorUid") == 0 || u.uid < r.l("cursorUid"))
                        && (r.i("cityCode") == 0 || ("" + u.user.get("city") + "," + w.get("jobCity")).matches("(.*,)?" + r.i("cityCode") + ".*"))
                        && (r.s("jobType").length() == 0 || r.s("jobType").equals(w.getString("jobType")))
                        && (r.i("experience") == 0 || r.s("experience").equals("" + u.resume.get("yearsNum")))
                        && (r.i("education") == 0 || r.s("education").equals("" + u.resume.get("education")))) {
                    out.add(info(r.u, u));
                }
            }
            return data("userInfoBean", out);
        });
        on("getOtherResume", r -> data("userInfoBean", info(r.u, user(r.l("uid")))));
        on("buyResume", r -> {
            User u = user(r.l("uid"));
            if (!r.u.bought.contains(u.uid)) {
                Money.debit(r.u, Long.parseLong(settings.getJSONObject("commonConfig").getString("buyResumePrice")), Money.CHANGE_BUY_RESUME);
                r.u.bought.add(u.uid);
            }
            return data("userInfoBean", info(r.u, u), "walletBean", Money.wallet(r.u));
        });
    }

    static void field(String method, String key, String replyKey) {
        on(method, r -> {
            Accounts.set(r.u.resume, key, r.s(key));
            return data(replyKey, r.u.resume.get(key));
        });
    }

    /** What the viewer sees of a user: buyResume tells whether the viewer has bought the resume. */
    static JSONObject info(User viewer, User u) {
        JSONObject user = (JSONObject) u.user.clone();
        user.put("buyResume", viewer.bought.contains(u.uid) ? 1 : 0);
        return data("userBean", user, "resumeBean", u.resume, "authBean", Accounts.auth(u));
    }

    /** Adds (id 0) or replaces one work or school entry of the resume. */
    static JSONObject part(Req r, String listName, String idName, long id, String fields) {
        JSONArray list = r.u.resume.getJSONArray(listName);
        JSONObject bean = id == 0 ? data(idName, next(), "order", list.size()) : find(list, idName, id);
        for (String k : fields.split(",")) {
            Accounts.set(bean, k, r.s(k));
        }
        if (id == 0) {
            list.add(bean);
        }
        return bean;
    }

    static Object remove(Req r, String listName, String idName, long id) {
        r.u.resume.getJSONArray(listName).remove(find(r.u.resume.getJSONArray(listName), idName, id));
        return null;
    }

    static JSONObject find(JSONArray list, String idName, long id) {
        for (Object o : list) {
            if (((JSONObject) o).getLongValue(idName) == id) {
                return (JSONObject) o;
            }
        }
        throw new Refuse(201, "记录不存在");
    }

    static JSONArray list(User u, int type) {
        if (type == HONOR_PICS || type == LIFE_PICS || type == VIDEO) {
            return u.resume.getJSONArray(type == HONOR_PICS ? "honorPics" : type == LIFE_PICS ? "lifePics" : "videos");
        }
        if (!u.res.containsKey(type)) {
            u.res.put(type, new JSONArray());
        }
        return u.res.get(type);
    }

    static JSONArray removeFile(Req r) {
        JSONArray list = list(r.u, r.i("pictureType"));
        for (Object o : new ArrayList<>(list)) {
            if (String.valueOf(o).endsWith("/" + r.s("fileName"))) {
                list.remove(o);
                files.remove(r.s("fileName"));
                return list;
            }
        }
        throw new Refuse(201, "文件不存在");
    }

    static boolean has(JSONArray list, String fileName) {
        if (list != null) {
            for (Object o : list) {
                if (String.valueOf(o).endsWith("/" + fileName)) {
                    return true;
                }
            }
        }
        return false;
    }
}
