package stubserver;

import static stubserver.StubServer.*;

import com.alibaba.fastjson.JSONObject;

/** Server stand-in: personal and company certification (status 1 open, 2 under review, 3 passed, 4 refused) and VIP. */
class Company {
    static final String PERSON_FIELDS = "name,idCode";
    static final String COMPANY_FIELDS = "name,hangye,xingzhi,guimo,jieshao,youshi,contactName,contactPhone,contactWeixin,email,address";

    static void register() {
        on("updatePersonAuth", r -> {
            JSONObject in = r.json("personAuth");
            edit(r.u.personAuth, in, PERSON_FIELDS);
            pic(r.u.personAuth, "idPic1", in.getString("idPic1"));
            pic(r.u.personAuth, "idPic2", in.containsKey("idpic2") ? in.getString("idpic2") : in.getString("idPic2"));
            return data("personAuthBean", r.u.personAuth);
        });
        on("updateCompanyAuth", r -> {
            JSONObject in = r.json("companyAuth");
            edit(r.u.companyAuth, in, COMPANY_FIELDS);
            for (String k : "logoPic,yyzzPic,bannerPic".split(",")) {
                pic(r.u.companyAuth, k, in.getString(k));
            }
            return data("companyAuthBean", r.u.companyAuth);
        });
        on("commitAuth", r -> {
            boolean company = r.i("kind") == 3;
            JSONObject auth = company ? r.u.companyAuth : r.u.personAuth;
            auth.put("status", 2);
            return data(company ? "companyAuthBean" : "personAuthBean", auth);
        });
        on("admin.certify", r -> {
            User u = byPhone.get(r.s("phone"));
            JSONObject auth = r.s("kind").equals("company") ? u.companyAuth : u.personAuth;
            auth.put("status", r.i("ok") == 1 ? 3 : 4);
            auth.put("beizhu", r.s("beizhu"));
            Accounts.message(u, 0, r.i("ok") == 1 ? "您的认证已通过" : "您的认证未通过：" + r.s("beizhu"));
            return auth;
        });
        on("getVipInfo", r -> data("vipInfoBean", vip(r.u)));
        on("buyVip", r -> {
            JSONObject level = level(r.json("vip").getIntValue("vipLevel"));
            Money.debit(r.u, fen(level.getString("price")), Money.CHANGE_BUY_VIP);
            grantVip(r.u, level.getIntValue("vipLevel"));
            // VipActivity reads the bought VIP info under the key "".
            return data("", vip(r.u), "vipInfoBean", vip(r.u), "walletBean", Money.wallet(r.u));
        });
    }

    static void edit(JSONObject auth, JSONObject in, String fields) {
        for (String k : fields.split(",")) {
            if (in.containsKey(k)) {
                auth.put(k, in.get(k));
            }
        }
        if (auth.getIntValue("status") == 4) {
            auth.put("status", 1);
        }
    }

    static void pic(JSONObject auth, String key, String fileName) {
        if (fileName != null && fileName.length() > 0) {
            auth.put(key, url(fileName));
        }
    }

    static JSONObject level(int vipLevel) {
        for (Object o : settings.getJSONArray("vipLevels")) {
            if (((JSONObject) o).getIntValue("vipLevel") == vipLevel) {
                return (JSONObject) o;
            }
        }
        throw new Refuse(400, "没有这个VIP等级");
    }

    static void grantVip(User u, int vipLevel) {
        JSONObject level = level(vipLevel);
        long from = Math.max(System.currentTimeMillis(), u.vip.getLongValue("vipEndTime"));
        u.vip = data("vipid", next(), "vipLevel", vipLevel, "vipEndTime", from + level.getLongValue("days") * 86400000L);
        for (String k : "service3,service5,service6,service7,service8,service10".split(",")) {
            u.vip.put(k, level.getString(k));
        }
    }

    /** The user's VIP info; level 0 with no quotas once it has ended. */
    static JSONObject vip(User u) {
        if (u.vip.getLongValue("vipEndTime") < System.currentTimeMillis()) {
            u.vip = data("vipLevel", 0, "vipEndTime", 0L, "service3", "0", "service5", "0", "service6", "0",
                    "service7", "0", "service8", "0", "service10", "0");
        }
        return u.vip;
    }

    /** Takes one from a VIP quota (service6 refreshes, service7 set-tops). */
    static void useQuota(User u, String key) {
        JSONObject v = vip(u);
        if (v.getIntValue("vipLevel") <= 0) {
            throw new Refuse(351, "请先开通VIP");
        }
        int left = Integer.parseInt(v.getString(key));
        if (left <= 0) {
            throw new Refuse(352, "次数已经用完");
        }
        v.put(key, String.valueOf(left - 1));
    }
}
