package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's backend server (and for the SMS service behind the Mob SDK): an in-memory
 * HTTP server on 127.0.0.1 that does the work behind every JobApi call. POST /api/<method> with form
 * or multipart params (the session key as "sessionKey") answers {"code":0,"data":{...}} or
 * {"code":N,"errormsg":"<text> (N)"}; POST / is register. Uploaded files are served back at
 * /files/<name>, the job detail page at /job/<type>/<jid>, and /admin/<op> does the reviews an
 * operator would do.
 * Seed data: the JSON files under server-data/ (stubs/server/data). Run alone: main(port).
 */
public class StubServer {

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** A refusal: sent as {"code":code,"errormsg":"text (code)"}. */
    static class Refuse extends RuntimeException {
        final int code;

        Refuse(int code, String text) {
            super(text);
            this.code = code;
        }
    }

    /** One request: its params, its uploaded files, and the account of its session key. */
    static class Req {
        final Map<String, String> p = new HashMap<>();
        final List<String> fileNames = new ArrayList<>();
        final List<byte[]> files = new ArrayList<>();
        User u;

        String s(String k) {
            String v = p.get(k);
            return v == null ? "" : v;
        }

        long l(String k) {
            try {
                return s(k).length() == 0 ? 0 : Long.parseLong(s(k).trim());
            } catch (NumberFormatException e) {
                throw new Refuse(400, "参数错误: " + k);
            }
        }

        int i(String k) {
            return (int) l(k);
        }

        JSONObject json(String k) {
            JSONObject o = s(k).length() == 0 ? null : JSON.parseObject(s(k));
            return o == null ? new JSONObject() : o;
        }
    }

    /** An account and everything the server keeps for it. */
    static class User {
        String phone, password;
        long uid;
        JSONObject user = new JSONObject(), resume = new JSONObject(), personAuth = new JSONObject(),
                companyAuth = new JSONObject(), wallet = new JSONObject(), vip = new JSONObject();
        long balance; // in fen
        String signDay;
        int signTimes;
        long signTotal;
        final List<JSONObject> rewards = new ArrayList<>(), records = new ArrayList<>(),
                messages = new ArrayList<>();
        final Map<Integer, JSONArray> res = new HashMap<>();
        final Set<Long> bought = new HashSet<>();
    }

    // ---- state (all access under the StubServer.class lock) ----
    static final Map<String, Handler> handlers = new HashMap<>();
    static final Set<String> open = new HashSet<>();
    static final Map<String, User> byPhone = new LinkedHashMap<>(), sessions = new HashMap<>();
    static final Map<Long, User> byUid = new LinkedHashMap<>();
    static final Map<String, String> smsCodes = new HashMap<>();
    static final Map<String, byte[]> files = new HashMap<>();
    static final Random random = new Random();
    static JSONObject settings;
    static long seq = 100, lastTime;
    static HttpServer server;
    static String base;

    public static void main(String[] args) throws Exception {
        System.out.println("server stand-in at " + start(args.length > 0 ? Integer.parseInt(args[0]) : 0));
    }

    /** Starts once (port 0 = any free port) and returns the base URL, e.g. http://127.0.0.1:41234. */
    public static synchronized String start(int port) throws IOException {
        if (server != null) {
            return base;
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        load();
        server.createContext("/", StubServer::serve);
        server.setExecutor(java.util.concurrent.Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        return base;
    }

    /** The last SMS code sent to the phone (for tests). */
    public static synchronized String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** Runs an /admin/<op> as an operator would, params as name/value pairs; returns the data. */
    public static synchronized Object admin(String op, String... nameValues) throws Exception {
        Req r = new Req();
        for (int i = 0; i + 1 < nameValues.length; i += 2) {
            r.p.put(nameValues[i], nameValues[i + 1]);
        }
        return handlers.get("admin." + op).handle(r);
    }

    static void on(String name, Handler h) {
        handlers.put(name, h);
    }

    static void onOpen(String name, Handler h) {
        handlers.put(name, h);
        open.add(name);
    }

    static void load() throws IOException {
        settings = JSON.parseObject(text("settings.json"));
        for (String f : new String[]{"ad1.png", "ad2.png"}) {
            files.put(f, bytes(StubServer.class.getResourceAsStream("/server-data/" + f)));
        }
        Accounts.register();
        Resumes.register();
        Jobs.register();
        Company.register();
        Money.register();
        JSONObject seed = JSON.parseObject(text("jobs.json"));
        for (Object o : seed.getJSONArray("accounts")) {
            Accounts.seed((JSONObject) o);
        }
        for (Object o : seed.getJSONArray("jobs")) {
            Jobs.seed((JSONObject) o);
        }
        for (Object o : seed.getJSONArray("tasks")) {
            Money.seedTask((JSONObject) o);
        }
    }

    static String text(String name) throws IOException {
        return new String(bytes(StubServer.class.getResourceAsStream("/server-data/" + name)), "UTF-8");
    }

    static byte[] bytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) {
            out.write(b, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    static void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/api/") || path.startsWith("/admin/") || path.equals("/")) {
                Req r = parse(ex);
                // RegisterActivity posts to the base URL itself.
                String name = path.equals("/") ? "register" : path.startsWith("/api/") ? path.substring(5) : "admin." + path.substring(7);
                reply(ex, 200, "application/json;charset=UTF-8", call(name, r).getBytes("UTF-8"));
            } else if (path.startsWith("/files/") && files.containsKey(path.substring(7))) {
                String type = java.net.URLConnection.guessContentTypeFromName(path);
                reply(ex, 200, type == null ? "application/octet-stream" : type, files.get(path.substring(7)));
            } else if (path.matches("/job/[12]/\\d+")) {
                String page;
                synchronized (StubServer.class) {
                    page = Jobs.page(Long.parseLong(path.substring(7)));
                }
                reply(ex, page == null ? 404 : 200, "text/html;charset=UTF-8", (page == null ? "not found" : page).getBytes("UTF-8"));
            } else {
                reply(ex, 404, "text/plain", "not found".getBytes());
            }
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            ex.close();
        }
    }

    static synchronized String call(String name, Req r) {
        JSONObject out = new JSONObject();
        try {
            Handler h = handlers.get(name);
            if (h == null) {
                throw new Refuse(404, "没有这个接口");
            }
            if (!open.contains(name) && !name.startsWith("admin.")) {
                r.u = sessions.get(r.s("sessionKey"));
                if (r.u == null) {
                    throw new Refuse(101, "请先登录");
                }
            }
            Object data = h.handle(r);
            out.put("code", 0);
            out.put("data", data == null ? new JSONObject() : data);
        } catch (Refuse e) {
            out.put("code", e.code);
            out.put("errormsg", e.getMessage() + " (" + e.code + ")");
        } catch (Exception e) {
            e.printStackTrace();
            out.put("code", 500);
            out.put("errormsg", e + " (500)");
        }
        String s = JSON.toJSONString(out, SerializerFeature.DisableCircularReferenceDetect);
        System.out.println("[server] " + name + " " + r.p + " -> " + (s.length() > 300 ? s.substring(0, 300) + "..." : s));
        return s;
    }

    static void reply(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
    }

    static Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        byte[] body = bytes(ex.getRequestBody());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            form(query, r);
        }
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (type.startsWith("multipart/") && m.find()) {
            multipart(body, ("--" + m.group(1)).getBytes("ISO-8859-1"), r);
        } else {
            form(new String(body, "UTF-8"), r);
        }
        return r;
    }

    static void form(String s, Req r) throws IOException {
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) {
                r.p.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            }
        }
    }

    static void multipart(byte[] b, byte[] delim, Req r) throws IOException {
        int pos = indexOf(b, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length + 2;
            int next = indexOf(b, delim, start);
            int headEnd = indexOf(b, "\r\n\r\n".getBytes(), start);
            if (next < 0 || headEnd < 0 || headEnd > next) {
                break;
            }
            String head = new String(b, start, headEnd - start, "UTF-8");
            byte[] part = Arrays.copyOfRange(b, headEnd + 4, next - 2);
            String name = attr(head, "name"), file = attr(head, "filename");
            if (file != null) {
                r.fileNames.add(file);
                r.files.add(part);
            } else if (name != null) {
                r.p.put(name, new String(part, "UTF-8"));
            }
            pos = next;
        }
    }

    static String attr(String head, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    static int indexOf(byte[] b, byte[] d, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= b.length - d.length; i++) {
            for (int k = 0; k < d.length; k++) {
                if (b[i + k] != d[k]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    // ---- helpers shared by the areas ----

    static long next() {
        return ++seq;
    }

    /** A strictly increasing clock, so refresh-time cursors never tie. */
    static long now() {
        lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
        return lastTime;
    }

    static JSONObject data(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i + 1 < kv.length; i += 2) {
            o.put((String) kv[i], kv[i + 1]);
        }
        return o;
    }

    static String newSession(User u) {
        String key = UUID.randomUUID().toString().replace("-", "");
        sessions.put(key, u);
        return key;
    }

    /** Stores uploaded bytes under a fresh name and returns its URL. */
    static String store(String original, byte[] content) {
        String name = next() + "_" + original.replaceAll("[^A-Za-z0-9._-]", "");
        files.put(name, content);
        return url(name);
    }

    /** A file name or site-relative path as a full URL on this server; full URLs stay. */
    static String url(String nameOrPath) {
        if (nameOrPath == null || nameOrPath.length() == 0 || nameOrPath.startsWith("http")) {
            return nameOrPath;
        }
        return base + (nameOrPath.startsWith("/") ? nameOrPath : "/files/" + nameOrPath);
    }

    static JSONArray urls(JSONArray list) {
        JSONArray out = new JSONArray();
        if (list != null) {
            for (Object o : list) {
                out.add(url(String.valueOf(o)));
            }
        }
        return out;
    }

    static User user(long uid) {
        User u = byUid.get(uid);
        if (u == null) {
            throw new Refuse(201, "用户不存在");
        }
        return u;
    }

    static String yuan(long fen) {
        return String.format("%.2f", fen / 100.0);
    }

    static long fen(String yuan) {
        try {
            return Math.round(Double.parseDouble(yuan.trim()) * 100);
        } catch (NumberFormatException | NullPointerException e) {
            throw new Refuse(400, "金额格式不正确");
        }
    }
}
