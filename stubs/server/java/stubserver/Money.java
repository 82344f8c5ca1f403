package stubserver;

import static stubserver.StubServer.*;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Server stand-in: wallet and its records, withdrawals, payment orders (left unpaid), daily sign-in, paid tasks. */
class Money {
    /** WalletRecordType indices (changeType of a wallet record). */
    static final int CHANGE_RECHARGE = 1, CHANGE_WITHDRAW = 2, CHANGE_TASK = 3, CHANGE_SIGNIN = 4, CHANGE_REWARD = 5, CHANGE_BUY_VIP = 7,
            CHANGE_BUY_RESUME = 8;
    /** TaskStatus indices of a taken task. */
    static final int TASK_DOING = 1, TASK_REVIEW = 2, TASK_PASSED = 3, TASK_FAILED = 4;
    static final List<JSONObject> withdrawals = new ArrayList<>(), orders = new ArrayList<>(), taskApplies = new ArrayList<>();
    static final Map<Long, JSONObject> tasks = new LinkedHashMap<>();

    static void register() {
        on("getWalletInfo", r -> data("walletBean", wallet(r.u)));
        on("updateWallet", r -> {
            JSONObject in = r.json("wallet");
            for (String k : "alipayAccount,alipayUname,wechatOpenId,wechatUname,wechatAccount".split(",")) {
                if (in.containsKey(k)) {
                    r.u.wallet.put(k, in.get(k));
                }
            }
            return wallet(r.u);
        });
        on("queryWithdraw", r -> {
            JSONObject w = pending(r.u);
            return data("amount", w == null ? 0 : w.getLongValue("amount") / 100.0);
        });
        on("withdraw", r -> {
            long amount = fen(r.s("amount"));
            if (amount < fen(settings.getString("withdrawMin"))) {
                throw new Refuse(303, "提现金额不能低于" + settings.getString("withdrawMin") + "元");
            }
            if (pending(r.u) != null) {
                throw new Refuse(302, "有一笔提现未结束");
            }
            debit(r.u, amount, CHANGE_WITHDRAW);
            withdrawals.add(data("id", next(), "uid", r.u.uid, "channel", r.i("channel"), "amount", amount, "status", 0));
            return data("walletBean", wallet(r.u));
        });
        on("admin.payWithdraw", r -> pending(byPhone.get(r.s("phone"))).fluentPut("status", 1));
        on("admin.reward", r -> {
            User u = byPhone.get(r.s("phone"));
            credit(u, fen(r.s("amount")), CHANGE_REWARD);
            return wallet(u);
        });
        on("createPaymentOrder", r -> {
            long amount = fen(r.s("amount"));
            if (amount <= 0) {
                throw new Refuse(400, "金额格式不正确");
            }
            String no = "P" + next();
            orders.add(data("orderNo", no, "uid", r.u.uid, "channel", r.i("channel"), "amount", amount, "paid", false));
            String order;
            if (r.i("channel") == 1) {
                JSONObject wx = data("appid", "", "partnerid", "", "prepayid", "wx" + no, "noncestr", Long.toHexString(random.nextLong()),
                        "timestamp", "" + System.currentTimeMillis() / 1000, "package", "Sign=WXPay", "out_trade_no", no);
                // Here appid and partnerid are empty and the sign is the hex hashCode of this
                // JSON. A real WeChat Pay app request carries the merchant's IDs, a prepayid
                // issued by WeChat, and an MD5 or HMAC-SHA256 signature made with the merchant key
                // over the sorted fields. WeChat cannot pay such an order, so the wallet is
                // credited only through admin.payOrders.
                wx.put("sign", Integer.toHexString(wx.toJSONString().hashCode()));
                order = new JSONArray().fluentAdd(wx).toJSONString();
            } else {
                order = "method=alipay.trade.app.pay&out_trade_no=" + no + "&total_amount=" + yuan(amount);
                // Alipay's app order strings carry app_id, biz_content and an RSA or RSA2
                // signature. This one holds only the method, order number and amount, signed with
                // the string's hashCode, so Alipay would not accept it; admin.payOrders settles it
                // instead.
                order += "&sign=" + Integer.toHexString(order.hashCode());
            }
            return data("paymentOrder", order);
        });
        on("admin.payOrders", r -> {
            User u = byPhone.get(r.s("phone"));
            for (JSONObject o : orders) {
                if (o.getLongValue("uid") == u.uid && !o.getBooleanValue("paid")) {
                    credit(u, o.getLongValue("amount"), CHANGE_RECHARGE);
                    o.put("paid", true);
                }
            }
            return wallet(u);
        });
        on("listBalance", r -> {
            JSONArray out = new JSONArray();
            int size = Math.max(r.i("pageSize"), 1), from = (Math.max(r.i("page"), 1) - 1) * size;
            for (int i = r.u.records.size() - 1 - from; i >= 0 && out.size() < size; i--) {
                out.add(r.u.records.get(i));
            }
            return data("balanceList", out);
        });
        on("getSigninStatus", r -> data("signinBean", signin(r.u)));
        on("signin", r -> {
            LocalDate today = LocalDate.now();
            if (today.toString().equals(r.u.signDay)) {
                throw new Refuse(311, "今天已经签到过了");
            }
            r.u.signTimes = today.minusDays(1).toString().equals(r.u.signDay) ? r.u.signTimes + 1 : 1;
            r.u.signDay = today.toString();
            long value = fen(ladder(r.u.signTimes));
            r.u.signTotal += value;
            credit(r.u, value, CHANGE_SIGNIN);
            return data("signinBean", signin(r.u));
        });
        on("getTask", r -> data("taskBean", task(r.l("tid")), "taskApplyBean", apply(r.u, r.l("tid"))));
        on("applyTask", r -> {
            JSONObject t = task(r.l("tid"));
            if (apply(r.u, r.l("tid")) != null) {
                throw new Refuse(321, "已经领取过该任务");
            }
            if (t.getIntValue("okNumber") >= t.getIntValue("number")) {
                throw new Refuse(322, "任务名额已满");
            }
            taskApplies.add(data("tid", r.l("tid"), "uid", r.u.uid, "status", TASK_DOING, "steps", new JSONArray()));
            return data("taskApplyBean", apply(r.u, r.l("tid")));
        });
        on("updateTaskReview", r -> {
            JSONObject step = r.json("taskUserStep");
            JSONObject a = doing(r.u, step.getLongValue("tid"));
            step.put("pics", urls(step.getJSONArray("pics")));
            JSONArray steps = a.getJSONArray("steps");
            steps.removeIf(o -> ((JSONObject) o).getIntValue("showOrder") == step.getIntValue("showOrder"));
            steps.add(step);
            return step;
        });
        on("commitTask", r -> data("taskApplyBean", doing(r.u, r.l("tid")).fluentPut("status", TASK_REVIEW)));
        on("listTaskUsers", r -> {
            JSONArray out = new JSONArray();
            for (int i = taskApplies.size() - 1; i >= 0 && out.size() < 10; i--) {
                JSONObject a = taskApplies.get(i), t = tasks.get(a.getLongValue("tid"));
                if (a.getLongValue("uid") == r.u.uid && (r.l("lastTid") == 0 || a.getLongValue("tid") < r.l("lastTid"))) {
                    out.add(data("tid", t.get("tid"), "title", t.get("title"), "number", t.get("number"), "okNumber",
                            t.get("okNumber"), "price", t.get("price"), "dateEnd", t.get("dateEnd"), "status", a.get("status")));
                }
            }
            return data("taskApplyBeanList", out);
        });
        on("admin.addTask", r -> {
            JSONObject t = r.json("task").fluentPut("tid", next()).fluentPut("okNumber", 0);
            for (Object s : t.getJSONArray("stepList")) {
                ((JSONObject) s).put("tid", t.get("tid"));
            }
            seedTask(t);
            return t;
        });
        on("admin.reviewTask", r -> {
            User u = byPhone.get(r.s("phone"));
            JSONObject a = apply(u, r.l("tid")), t = task(r.l("tid"));
            a.put("status", r.i("ok") == 1 ? TASK_PASSED : TASK_FAILED);
            if (r.i("ok") == 1) {
                t.put("okNumber", t.getIntValue("okNumber") + 1);
                credit(u, t.getLongValue("price"), CHANGE_TASK);
            }
            return a;
        });
    }

    static void seedTask(JSONObject t) {
        for (Object o : t.getJSONArray("stepList")) {
            JSONObject s = (JSONObject) o;
            s.put("url", url(s.getString("url")));
            s.put("pics", urls(s.getJSONArray("pics")));
        }
        tasks.put(t.getLongValue("tid"), t);
    }

    static JSONObject wallet(User u) {
        u.wallet.put("balance", yuan(u.balance));
        return u.wallet;
    }

    static void credit(User u, long fen, int changeType) {
        u.balance += fen;
        u.records.add(data("id", next(), "changeType", changeType, "type", 1, "value", yuan(fen), "updateTime", now()));
    }

    static void debit(User u, long fen, int changeType) {
        if (u.balance < fen) {
            throw new Refuse(301, "余额不足");
        }
        u.balance -= fen;
        u.records.add(data("id", next(), "changeType", changeType, "type", 2, "value", yuan(fen), "updateTime", now()));
    }

    static JSONObject pending(User u) {
        for (JSONObject w : withdrawals) {
            if (w.getLongValue("uid") == u.uid && w.getIntValue("status") == 0) {
                return w;
            }
        }
        return null;
    }

    static String ladder(int day) {
        List<String> values = JSON.parseArray(settings.getString("signinRewards"), String.class);
        return values.get(Math.min(Math.max(day, 1), values.size()) - 1);
    }

    /** Sign-in state: flag 1 = signed today; value = today's reward, nextValue = tomorrow's. */
    static JSONObject signin(User u) {
        LocalDate today = LocalDate.now();
        boolean signed = today.toString().equals(u.signDay);
        int times = signed || today.minusDays(1).toString().equals(u.signDay) ? u.signTimes : 0;
        int day = signed ? times : times + 1;
        return data("flag", signed ? 1 : 0, "times", times, "value", ladder(day), "nextValue", ladder(day + 1),
                "signAmount", yuan(u.signTotal));
    }

    static JSONObject task(long tid) {
        JSONObject t = tasks.get(tid);
        if (t == null) {
            throw new Refuse(201, "任务不存在");
        }
        return t;
    }

    static JSONObject apply(User u, long tid) {
        for (JSONObject a : taskApplies) {
            if (a.getLongValue("uid") == u.uid && a.getLongValue("tid") == tid) {
                return a;
            }
        }
        return null;
    }

    static JSONObject doing(User u, long tid) {
        JSONObject a = apply(u, tid);
        if (a == null || a.getIntValue("status") != TASK_DOING) {
            throw new Refuse(323, "任务不在进行中");
        }
        return a;
    }
}
