package stubserver;

import static stubserver.StubServer.*;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Base64;
import java.util.zip.InflaterInputStream;

/** Server stand-in: SMS codes, accounts, sessions, profile fields, messages, adverts, version, areas. */
class Accounts {
    /** LoginType.PTYPE_SMS's index: login by SMS code (else by password). */
    static final int LOGIN_SMS = 0;
    /** UserBean field per UserInfoType index (1 = INFO_NAME ... 9 = INFO_UTYPE). */
    static final String[] INFO_FIELDS = {"name", "gender", "healthCert", "birthday", "qq", "weixin", "education", "city", "utype"};
    static final String NUMERIC = ",gender,healthCert,education,city,utype,yearsNum,jobCity,jobSalaryHigh,jobSalaryLow,jobStatus,";
    static JSONObject areas, jobTypes;
    static JSONArray ads;

    static void register() throws IOException {
        areas = JSON.parseObject(text("areas.json"));
        jobTypes = JSON.parseObject(text("jobtypes.json"));
        ads = JSON.parseArray(text("adverts.json"));
        onOpen("sendSmsCode", r -> {
            if (!r.s("phone").matches("\\d{11}")) {
                throw new Refuse(106, "手机号格式不正确");
            }
            // No text message is sent, unlike a real SMS service. The code only appears on the
            // server console, so a tester must read it there before calling register, login or
            // resetPassword.
            String code = String.format("%04d", random.nextInt(10000));
            smsCodes.put(r.s("phone"), code);
            System.out.println("[sms] to " + r.s("phone") + ": 您的验证码是" + code + "，请勿泄露。");
            return null;
        });
        onOpen("register", r -> {
            if (byPhone.containsKey(r.s("passport"))) {
                throw new Refuse(102, "该手机号已注册");
            }
            checkCode(r.s("passport"), r.s("smscode"));
            User u = newUser(r.s("passport"), decode(r.s("password")), r.i("utype"));
            return data("userBean", u.user);
        });
        onOpen("login", r -> {
            User u = byPhone.get(r.s("phone"));
            if (r.i("loginType") == LOGIN_SMS) {
                checkCode(r.s("phone"), r.s("smsCode"));
                if (u == null) {
                    u = newUser(r.s("phone"), null, 0);
                }
            } else if (u == null) {
                throw new Refuse(103, "账号不存在");
            } else if (u.password == null || !u.password.equals(r.s("password"))) {
                throw new Refuse(104, "密码错误");
            }
            return data("sessionKey", newSession(u), "userBean", u.user, "resumeBean", u.resume,
                    "authBean", auth(u), "walletBean", Money.wallet(u), "signinBean", Money.signin(u),
                    "vipInfoBean", Company.vip(u), "userJobBean", Jobs.userJob(u), "userRewards", u.rewards,
                    "commonBean", data("taskTypeBean", settings.get("taskTypeBean"), "commonConfig", settings.get("commonConfig")));
        });
        onOpen("resetPassword", r -> {
            User u = byPhone.get(r.s("phone"));
            if (u == null) {
                throw new Refuse(103, "账号不存在");
            }
            checkCode(r.s("phone"), r.s("smsCode"));
            u.password = r.s("newPassword");
            return null;
        });
        on("updateUser", r -> {
            int i = r.i("infoType") - 1;
            if (i < 0 || i >= INFO_FIELDS.length) {
                throw new Refuse(400, "参数错误: infoType");
            }
            set(r.u.user, INFO_FIELDS[i], r.s("value"));
            return data("userBean", r.u.user);
        });
        on("updateBean", r -> {
            JSONObject in = r.json("userBean");
            for (String k : in.keySet()) {
                if (!",uid,utype,phoneNumber,buyResume,headIcon,".contains("," + k + ",")) {
                    r.u.user.put(k, in.get(k));
                }
            }
            return data("userBean", r.u.user);
        });
        onOpen("checkVersion", r -> {
            JSONObject v = settings.getJSONObject("version");
            int result = compare(r.s("version"), v.getString("minimum")) < 0 ? 3
                    : compare(r.s("version"), v.getString("latest")) < 0 ? 2 : 1;
            return data("versionBean", data("result", result, "serverVersion", v.getString("latest"),
                    "updateUrl", url(v.getString("updateUrl"))));
        });
        on("admin.release", r -> settings.getJSONObject("version").fluentPut("latest", r.s("latest")).fluentPut("minimum", r.s("minimum")));
        on("getAuthInfo", r -> data("authBean", auth(r.u)));
        onOpen("fetchCityTown", r -> {
            JSONObject out = (JSONObject) areas.clone();
            out.putAll(jobTypes);
            return out;
        });
        onOpen("listAds", r -> {
            JSONArray out = new JSONArray();
            for (Object o : ads) {
                JSONObject ad = (JSONObject) ((JSONObject) o).clone();
                if (ad.getIntValue("position") == r.i("position")) {
                    ad.put("imageUrl", url(ad.getString("imageUrl")));
                    ad.put("linkUrl", url(ad.getString("linkUrl")));
                    out.add(ad);
                }
            }
            return data("adBean", out);
        });
        on("listMessages", r -> {
            JSONArray out = new JSONArray();
            for (int i = r.u.messages.size() - 1; i >= 0 && out.size() < 20; i--) {
                JSONObject m = r.u.messages.get(i);
                if (r.l("minId") == 0 || m.getLongValue("mid") < r.l("minId")) {
                    out.add(m);
                }
            }
            return data("messageBeanList", out, "userBean", r.u.user);
        });
    }

    static void seed(JSONObject a) {
        User u = newUser(a.getString("phone"), a.getString("password"), a.getJSONObject("user").getIntValue("utype"));
        u.user.putAll(a.getJSONObject("user"));
        if (a.containsKey("companyAuth")) {
            u.companyAuth.putAll(a.getJSONObject("companyAuth"));
            for (String k : "logoPic,yyzzPic,bannerPic".split(",")) {
                Company.pic(u.companyAuth, k, u.companyAuth.getString(k));
            }
        }
        if (a.containsKey("resume")) {
            u.resume.putAll(a.getJSONObject("resume"));
        }
        if (a.getIntValue("vipLevel") > 0) {
            Company.grantVip(u, a.getIntValue("vipLevel"));
        }
    }

    static User newUser(String phone, String password, int utype) {
        User u = new User();
        u.phone = phone;
        u.password = password;
        u.uid = next();
        u.user.putAll(data("uid", u.uid, "utype", utype, "phoneNumber", phone, "buyResume", 0));
        u.resume.putAll(data("rid", u.uid, "honorPics", new JSONArray(), "lifePics", new JSONArray(), "videos", new JSONArray(),
                "personalTags", new JSONArray(), "jobs", new JSONArray(), "schools", new JSONArray(), "jobWillBean", new JSONObject()));
        u.personAuth.put("status", 1);
        u.companyAuth.put("status", 1);
        byPhone.put(phone, u);
        byUid.put(u.uid, u);
        return u;
    }

    static void checkCode(String phone, String code) {
        if (code.length() == 0 || !code.equals(smsCodes.get(phone))) {
            throw new Refuse(105, "验证码错误");
        }
        smsCodes.remove(phone);
    }

    /** Register's password arrives as StringUtil.encodeString(pwd): Base64 of zlib-compressed UTF-8. */
    static String decode(String form) {
        try {
            return new String(bytes(new InflaterInputStream(new ByteArrayInputStream(Base64.getDecoder().decode(form)))), "UTF-8");
        } catch (IOException | IllegalArgumentException e) {
            throw new Refuse(400, "密码格式不正确");
        }
    }

    static void set(JSONObject bean, String field, String value) {
        if (NUMERIC.contains("," + field + ",")) {
            try {
                bean.put(field, Integer.valueOf(value.trim()));
            } catch (NumberFormatException e) {
                throw new Refuse(400, "参数错误: " + field);
            }
        } else {
            bean.put(field, value);
        }
    }

    static JSONObject auth(User u) {
        return data("personAuthBean", u.personAuth, "companyAuthBean", u.companyAuth);
    }

    static void message(User to, int type, String content) {
        to.messages.add(data("mid", next(), "type", type, "content", content, "createTime", now()));
    }

    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length && x[i].matches("\\d+") ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length && y[i].matches("\\d+") ? Integer.parseInt(y[i]) : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }
}
