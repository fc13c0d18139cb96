// Stand-in for the app's API server (the NetService paths the app calls, and the pages' chart, ranking and course video): SMS codes, accounts, tokens, drills, scores, coins, uploads, orders; state in memory.
package com.example.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Serves the app's JSON API from memory on a local HTTP server. serve parses query and form
 * parameters and answers the fixed media paths itself. Any other request is dispatched by "METHOD
 * path" to a handler, and the handler's map, or a Fail it throws, becomes a code/msg/data reply in
 * which {base} is replaced by the request's host. Users, codes, orders, uploads and records live
 * only in this object and are lost on restart, while fixed content comes from app.json and
 * drills.json. Tokens are signed with a key drawn at random per instance, so earlier tokens stop
 * verifying after a restart.
 */
public class ApiServer {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    static class User {
        int id, coin, online;
        long lastSeen;
        String mobile, openid, nickname, coverPath = "", xeUid, onlineDay = "";
        final Set<String> rewarded = new HashSet<>();
    }

    static class Fail extends RuntimeException {
        final int code;
        final Object data;

        Fail(int code, String msg, Object data) {
            super(msg);
            this.code = code;
            this.data = data;
        }

        Fail(int code, String msg) {
            this(code, msg, null);
        }
    }

    static class Req {
        String method, path, base;
        com.sun.net.httpserver.Headers h;
        byte[] body;
        final Map<String, String> p = new HashMap<>();

        String p(String k) {
            return p.getOrDefault(k, "");
        }
    }

    interface Handler {
        Map<String, Object> on(Req r) throws Exception;
    }

    final JsonObject app, drills;
    final Path data;
    final Map<String, Handler> routes = new HashMap<>();
    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, String> codes = new HashMap<>();
    final Map<String, Long> sentAt = new HashMap<>();
    final Map<String, Map<String, Object>> orders = new LinkedHashMap<>();
    final Map<String, Object[]> uploads = new HashMap<>();
    public final List<Map<String, Object>> records = new ArrayList<>(), logs = new ArrayList<>();
    final LinkedList<String> news = new LinkedList<>();
    final SecureRandom rnd = new SecureRandom();
    final byte[] secret = new byte[32];
    int nextId = 10001;
    HttpServer http;

    public ApiServer(Path data) throws IOException {
        this.data = data;
        app = JsonParser.parseString(Files.readString(data.resolve("app.json"))).getAsJsonObject();
        drills = JsonParser.parseString(Files.readString(data.resolve("drills.json"))).getAsJsonObject();
        rnd.nextBytes(secret);
        routes.put("GET /api/sendcode/mobile", this::sendCode);
        routes.put("POST /api/auth/login", this::login);
        routes.put("GET /api/auth/wechatlogin", this::wechatLogin);
        routes.put("POST /api/auth/bindingmobile", this::bindMobile);
        routes.put("GET /api/member/getmemberinfo", r -> ok(member(auth(r))));
        routes.put("GET /api/other/getversion", this::version);
        routes.put("GET /api/test/getsdxlinfo", this::reading);
        routes.put("GET /api/member/cancelmember", this::cancel);
        routes.put("GET /api/member/xiaoetonglogin", this::xiaoe);
        routes.put("GET /api/foursubject/getsubjectdetail", this::subject);
        routes.put("GET /api/test/coursebeforetest", this::beforeTest);
        routes.put("POST /api/test/coursebeforetest", r -> post(r, "before"));
        routes.put("GET /api/test/courseaftertest", this::afterTest);
        routes.put("POST /api/test/courseaftertest", r -> post(r, "after"));
        routes.put("GET /api/test/twentyonetestV2", this::twentyOne);
        routes.put("POST /api/test/twentyonetestV2", r -> post(r, "twentyone"));
        routes.put("POST /api/habit/finish", this::habit);
        routes.put("GET /api/member/edit", this::edit);
        routes.put("POST /api/upload/pictures", this::upload);
        routes.put("POST /api/foursubject/addorder", this::addOrder);
        routes.put("GET /api/banner/getlists", r -> ok(app.getAsJsonObject("banners").has(r.p("type"))
                ? app.getAsJsonObject("banners").get(r.p("type")) : new JsonArray()));
        routes.put("POST /api/other/getIndexScroll", this::headlines);
        routes.put("POST /api/member/saveOperationLog", this::operationLog);
        routes.put("GET /api/member/addonlinetime", this::onlineTime);
        routes.put("GET /api/test/beforescores", this::beforeScores);
        routes.put("GET /api/member/ranking", this::ranking);
    }

    public static ApiServer start(int port) throws IOException {
        ApiServer s = new ApiServer(Paths.get(System.getProperty("stubserver.data", "stubs/server/data")));
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.http.createContext("/", s::serve);
        s.http.start();
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public static void main(String[] a) throws IOException {
        if (a.length > 1) System.setProperty("stubserver.data", a[1]);
        System.out.println("[api] listening on http://127.0.0.1:" + start(a.length > 0 ? Integer.parseInt(a[0]) : 18080).port() + "/");
    }

    public synchronized String smsCode(String mobile) {
        return codes.get(mobile);
    }

    /**
     * Orders turn to paid only through this call, because addOrder contacts no payment provider. A
     * caller such as a test must invoke markPaid before subject treats the user as enrolled.
     */
    public synchronized boolean markPaid(String jwt, String subjectId) {
        User u = user(jwt);
        boolean any = false;
        for (Map<String, Object> o : orders.values())
            if (u != null && o.get("uid").equals(u.id) && o.get("subjectId").equals(subjectId)) {
                o.put("status", "paid");
                any = true;
            }
        return any;
    }

    synchronized boolean addCoins(String jwt, int n) {
        User u = user(jwt);
        if (u != null) earn(u, n);
        return u != null;
    }

    void serve(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod();
        r.path = ex.getRequestURI().getPath();
        r.h = ex.getRequestHeaders();
        r.base = "http://" + r.h.getFirst("Host") + "/";
        r.body = ex.getRequestBody().readAllBytes();
        parse(r.p, ex.getRequestURI().getRawQuery());
        String type = r.h.getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) parse(r.p, new String(r.body, UTF_8));
        byte[] out;
        int status = 200;
        synchronized (this) {
            Object[] m = media(r.path);
            if (m != null) {
                out = (byte[]) m[0];
                type = (String) m[1];
            } else {
                Map<String, Object> res;
                try {
                    Handler h = routes.get(r.method + " " + r.path);
                    if (h == null) status = 404;
                    res = h == null ? res(404, "接口不存在", null) : h.on(r);
                } catch (Fail f) {
                    res = res(f.code, f.getMessage(), f.data);
                } catch (Exception e) {
                    e.printStackTrace();
                    res = res(0, "服务器错误", null);
                }
                System.out.println("[api] " + r.method + " " + r.path + " -> " + res.get("code") + " " + res.get("msg"));
                out = GSON.toJson(res).replace("{base}", r.base).getBytes(UTF_8);
                type = "application/json; charset=utf-8";
            }
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Access-Control-Allow-Origin", "*");
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(out);
        }
    }

    static void parse(Map<String, String> p, String s) {
        if (s != null && !s.isEmpty()) for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            p.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), UTF_8), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), UTF_8));
        }
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static Map<String, Object> res(int code, String msg, Object data) {
        return map("code", code, "msg", msg, "data", data);
    }

    static Map<String, Object> ok(Object data) {
        return res(1, "成功", data);
    }

    static int num(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String md5(String s) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes(UTF_8))));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    String hmac(String s) {
        try {
            Mac m = Mac.getInstance("HmacSHA256");
            m.init(new SecretKeySpec(secret, "HmacSHA256"));
            return Base64.getUrlEncoder().withoutPadding().encodeToString(m.doFinal(s.getBytes(UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    String token(User u) {
        long t = System.currentTimeMillis() / 1000;
        Base64.Encoder b = Base64.getUrlEncoder().withoutPadding();
        String head = b.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(UTF_8)) + "."
                + b.encodeToString(GSON.toJson(map("uid", u.id, "iat", t, "exp", t + 30 * 86400L)).getBytes(UTF_8));
        return head + "." + hmac(head);
    }

    User user(String jwt) {
        String[] s = jwt == null ? new String[0] : jwt.split("\\.");
        if (s.length != 3 || !MessageDigest.isEqual(hmac(s[0] + "." + s[1]).getBytes(UTF_8), s[2].getBytes(UTF_8))) return null;
        JsonObject p = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(s[1]), UTF_8)).getAsJsonObject();
        return p.get("exp").getAsLong() * 1000 < System.currentTimeMillis() ? null : users.get(p.get("uid").getAsInt());
    }

    User auth(Req r) {
        return auth(r, null);
    }

    User auth(Req r, Object failData) {
        String a = r.h.getFirst("Authorization"), t = a != null && a.startsWith("Bearer ") ? a.substring(7).trim() : r.p("jwt");
        if (t.isEmpty()) throw new Fail(-1001, "请先登录", failData);
        User u = user(t);
        if (u == null) throw new Fail(-1003, "登录已失效，请重新登录", failData);
        return u;
    }

    User find(Predicate<User> p) {
        return users.values().stream().filter(p).findFirst().orElse(null);
    }

    User newUser(String mobile) {
        User u = new User();
        u.id = nextId++;
        u.mobile = mobile;
        u.nickname = "学员" + mobile.substring(7);
        u.xeUid = "xe_" + Long.toHexString(rnd.nextLong());
        users.put(u.id, u);
        return u;
    }

    Map<String, Object> member(User u) {
        today(u);
        JsonObject lv = app.getAsJsonObject("levels");
        int l = 0;
        while (l + 1 < lv.getAsJsonArray("coins").size() && u.coin >= lv.getAsJsonArray("coins").get(l + 1).getAsInt()) l++;
        return map("id", u.id, "mobile", u.mobile, "nickname", u.nickname, "coverPath", u.coverPath, "coin", u.coin, "memberLevel", l,
                "memberLevelCn", lv.getAsJsonArray("names").get(l), "onlineTime", u.online, "xiaoetong_uid", u.xeUid);
    }

    Map<String, Object> session(User u) {
        return map("jwt", token(u), "memberAr", member(u));
    }

    void today(User u) {
        if (!LocalDate.now().toString().equals(u.onlineDay)) {
            u.onlineDay = LocalDate.now().toString();
            u.online = 0;
        }
    }

    void earn(User u, int n) {
        if (n <= 0) return;
        u.coin += n;
        news.addFirst(u.mobile.substring(0, 3) + "****" + u.mobile.substring(7) + " 刚刚获得" + n + "金币");
        if (news.size() > 5) news.removeLast();
    }

    int reward(String kind) {
        return app.getAsJsonObject("rewards").get(kind).getAsInt();
    }

    void checkCode(String mobile, String code) {
        if (code.isEmpty() || !code.equals(codes.get(mobile)) || System.currentTimeMillis() - sentAt.get(mobile) > 300_000)
            throw new Fail(0, "验证码错误或已失效");
    }

    Map<String, Object> sendCode(Req r) {
        String m = r.p("mobile"), nonce = r.p("noncestr"), key = app.get("sign_key").getAsString();
        if (!m.matches("1\\d{10}")) throw new Fail(0, "请输入正确的手机号码");
        String str = key + nonce + m + "&noncestr=" + nonce + "&mobile=" + m + key;
        if (!r.p("sign").equals(md5(Base64.getEncoder().encodeToString(str.getBytes(UTF_8))))) throw new Fail(0, "签名错误");
        long now = System.currentTimeMillis();
        if (now - sentAt.getOrDefault(m, 0L) < 60_000) throw new Fail(0, "验证码已发送，请60秒后再试");
        String code = String.format("%06d", rnd.nextInt(1_000_000));
        codes.put(m, code);
        sentAt.put(m, now);
        // The code is only printed to standard output, not sent as a text message; tests can read
        // it back through smsCode.
        System.out.println("[SMS] mobile=" + m + " code=" + code);
        return res(1, "验证码已发送", null);
    }

    Map<String, Object> login(Req r) {
        String m = r.p("mobile");
        checkCode(m, r.p("code"));
        codes.remove(m);
        User u = find(x -> m.equals(x.mobile));
        return res(1, "登录成功", session(u == null ? newUser(m) : u));
    }

    Map<String, Object> wechatLogin(Req r) {
        if (r.p("code").isEmpty()) throw new Fail(0, "微信授权失败");
        // The authorization code is not exchanged with WeChat for an openid. The openid is derived
        // from the code's MD5 instead, so the same code always maps to the same account.
        String oid = "wx" + md5(r.p("code")).substring(0, 26);
        User u = find(x -> oid.equals(x.openid));
        Map<String, Object> d = u == null ? map("jwt", "", "memberAr", null) : session(u);
        d.put("openid", oid);
        d.put("nickname", u == null ? "微信用户" + oid.substring(2, 6) : u.nickname);
        d.put("headimgurl", u == null ? "{base}media/img/" + oid.substring(2, 8) + ".png" : u.coverPath);
        return res(1, u == null ? "请绑定手机号" : "登录成功", d);
    }

    Map<String, Object> bindMobile(Req r) {
        String m = r.p("mobile"), oid = r.p("openid");
        checkCode(m, r.p("code"));
        User u = find(x -> m.equals(x.mobile)), o = oid.isEmpty() ? null : find(x -> oid.equals(x.openid));
        if (u != null && u.openid != null && !u.openid.equals(oid)) throw new Fail(0, "该手机号已绑定其他微信");
        if (o != null && o != u) throw new Fail(0, "该微信已绑定其他手机号");
        codes.remove(m);
        if (u == null) {
            u = newUser(m);
            if (!r.p("nickname").isEmpty()) u.nickname = r.p("nickname");
            u.coverPath = r.p("coverUrl");
        }
        if (!oid.isEmpty()) u.openid = oid;
        return res(1, "绑定成功", session(u));
    }

    Map<String, Object> version(Req r) {
        Map<String, Object> d = new LinkedHashMap<>();
        app.getAsJsonObject("version").entrySet().forEach(e -> d.put(e.getKey(), map("value", e.getValue())));
        return ok(d);
    }

    Map<String, Object> reading(Req r) {
        JsonObject q = drills.getAsJsonObject("questions").getAsJsonObject(r.p("id"));
        if (q == null || !q.get("type").getAsString().equals("ys_question_sdxl")) throw new Fail(0, "文章不存在");
        JsonObject qi = q.getAsJsonObject("question_info");
        return ok(map("info", map("id", r.p("id"), "q_title", qi.get("q_title"), "text", qi.get("text"))));
    }

    JsonObject subjectOf(String id) {
        JsonObject s = app.getAsJsonObject("subjects").getAsJsonObject(id);
        if (s == null) throw new Fail(0, "专题不存在");
        return s;
    }

    boolean paid(User u, String subjectId) {
        return orders.values().stream().anyMatch(o -> o.get("uid").equals(u.id) && o.get("subjectId").equals(subjectId) && "paid".equals(o.get("status")));
    }

    Map<String, Object> subject(Req r) {
        User u = auth(r);
        JsonObject s = subjectOf(r.p("subjectId"));
        if (!paid(u, r.p("subjectId"))) throw new Fail(-1004, "您还未报名该专题");
        return ok(map("id", r.p("subjectId"), "title", s.get("title"), "isApplied", 1));
    }

    Map<String, Object> cancel(Req r) {
        users.remove(auth(r).id);
        return res(1, "账号已注销", null);
    }

    Map<String, Object> xiaoe(Req r) {
        User u = auth(r);
        if (!u.xeUid.equals(r.p("xiaoetongUid"))) throw new Fail(0, "小鹅通账号不匹配");
        return ok(map("sdk_user_id", u.xeUid, "token_key", app.get("xiaoe_token_key"), "token_value", hmac(u.xeUid + ":" + System.currentTimeMillis())));
    }

    JsonObject item(String id, String qt) {
        JsonObject q = drills.getAsJsonObject("questions").getAsJsonObject(id), qi = q.getAsJsonObject("question_info").deepCopy(), o = new JsonObject();
        qi.addProperty("id", id);
        o.addProperty("q_id", id);
        o.add("title", q.get("title"));
        o.add("type", q.get("type"));
        if (qt == null) o.add("question_info", qi);
        else if (qt.equals("kysm")) qi.entrySet().forEach(e -> o.add(e.getKey(), e.getValue()));
        else {
            o.add("q_info", qi);
            if (qi.has("limit_time")) o.add("limit_time", qi.get("limit_time"));
        }
        return o;
    }

    List<JsonObject> items(JsonArray ids, String qt) {
        List<JsonObject> l = new ArrayList<>();
        ids.forEach(id -> l.add(item(id.getAsString(), qt)));
        return l;
    }

    Map<String, Object> beforeTest(Req r) {
        auth(r);
        JsonArray ids = drills.getAsJsonObject("before").getAsJsonArray(r.p("type"));
        if (ids == null) throw new Fail(0, "暂无该项测试");
        return ok(map("qLists", items(ids, null)));
    }

    Map<String, Object> afterTest(Req r) {
        Map<String, Object> none = map("info", map("question_type", ""), "qLists", List.of());
        auth(r, none);
        JsonObject c = drills.getAsJsonObject("courses").getAsJsonObject(r.p("course_id"));
        if (c == null) return res(0, "该课程暂无课后练习", none);
        return ok(map("info", map("question_type", c.get("question_type"), "title", c.get("title")), "qLists", items(c.getAsJsonArray("questions"), null)));
    }

    Map<String, Object> twentyOne(Req r) {
        auth(r);
        JsonObject tw = drills.getAsJsonObject("twentyone");
        int day = Math.max(1, num(r.p("day")));
        Map<String, Object> lists = new LinkedHashMap<>();
        for (String qt : r.p("question_type").isEmpty() ? tw.keySet() : Set.of(r.p("question_type"))) {
            JsonObject byGrade = tw.getAsJsonObject(qt);
            if (byGrade == null) throw new Fail(0, "暂无该项训练");
            JsonArray groups = byGrade.getAsJsonArray(byGrade.has(r.p("grade")) ? r.p("grade") : "*");
            lists.put(qt, map("lists", items(groups.get((day - 1) % groups.size()).getAsJsonArray(), qt)));
        }
        return ok(map("questions", map("lists", lists), "type", r.p("type"), "day", day, "grade", r.p("grade")));
    }

    Map<String, Object> post(Req r, String kind) {
        User u = auth(r);
        String point = r.p("point"), ql = r.p("question_lists");
        JsonArray answers = ql.isBlank() ? new JsonArray() : JsonParser.parseString(ql).getAsJsonArray();
        int score = num(point);
        boolean pass = score == 100;
        String key = String.join(":", kind, r.p("type"), r.p("course_id"), r.p("question_type"), r.p("grade"), r.p("day"));
        int coin = pass && !kind.equals("before") && u.rewarded.add(key) ? reward(kind.equals("after") ? "course" : "twentyone") : 0;
        earn(u, coin);
        records.add(map("uid", u.id, "key", key, "point", point, "score", score, "answers", answers, "coin", coin, "time", System.currentTimeMillis()));
        String msg = (pass ? "挑战成功" : "挑战失败") + "，得分" + score + (coin > 0 ? "，获得" + coin + "金币" : "");
        return res(1, msg, kind.equals("after") ? map("coin", coin) : kind.equals("twentyone") ? map("addCoin", coin) : map("score", score));
    }

    /** chart.html: the latest pre-test score of each type that the user posted. */
    Map<String, Object> beforeScores(Req r) {
        User u = auth(r);
        Map<String, Object> d = new LinkedHashMap<>();
        for (Map<String, Object> rec : records)
            if (rec.get("uid").equals(u.id) && ((String) rec.get("key")).startsWith("before:"))
                d.put(((String) rec.get("key")).split(":")[1], rec.get("score"));
        return ok(d);
    }

    /** myRanking.html: the users by coins, the caller marked. */
    Map<String, Object> ranking(Req r) {
        User u = auth(r);
        List<Object> l = new ArrayList<>();
        users.values().stream().sorted((a, b) -> b.coin - a.coin).forEach(x -> l.add(map("nickname", x.nickname, "coin", x.coin, "me", x == u)));
        return ok(l);
    }

    Map<String, Object> habit(Req r) {
        User u = auth(r);
        int gold = u.rewarded.add("habit:" + r.p("id") + ":" + LocalDate.now()) ? reward("habit") : 0;
        earn(u, gold);
        records.add(map("uid", u.id, "key", "habit:" + r.p("id"), "coin", gold, "time", System.currentTimeMillis()));
        return res(1, gold > 0 ? "打卡成功，获得" + gold + "金币" : "今日已打卡", map("gold", gold));
    }

    Map<String, Object> upload(Req r) {
        User u = auth(r);
        String ct = r.h.getFirst("Content-Type"), body = new String(r.body, ISO_8859_1);
        if (ct != null && ct.contains("boundary="))
            for (String part : body.split(Pattern.quote("--" + ct.substring(ct.indexOf("boundary=") + 9).replace("\"", "")))) {
                int e = part.indexOf("\r\n\r\n");
                if (e < 0 || !part.substring(0, e).contains("name=\"file\"")) continue;
                Matcher t = Pattern.compile("(?i)content-type: *([^\r\n]+)").matcher(part.substring(0, e));
                String id = String.valueOf(uploads.size() + 1);
                uploads.put(id, new Object[]{part.substring(e + 4, part.length() - 2).getBytes(ISO_8859_1), t.find() ? t.group(1) : "application/octet-stream", u.id});
                return ok(map("id", id, "url", "{base}files/" + id));
            }
        throw new Fail(0, "请选择要上传的图片");
    }

    Map<String, Object> edit(Req r) {
        User u = auth(r);
        if (!"cover".equals(r.p("fieldName"))) throw new Fail(0, "不支持修改该项");
        Object[] f = uploads.get(r.p("val"));
        if (f == null || !f[2].equals(u.id)) throw new Fail(0, "图片不存在");
        u.coverPath = "{base}files/" + r.p("val");
        return res(1, "修改成功", null);
    }

    Map<String, Object> addOrder(Req r) {
        User u = auth(r);
        String sid = r.p("subjectId"), no = "NO" + System.currentTimeMillis() + (orders.size() + 1);
        JsonObject s = subjectOf(sid), pay = app.getAsJsonObject("pay");
        if (paid(u, sid)) throw new Fail(0, "您已报名该专题");
        boolean wx = "wechat".equals(r.p("payType"));
        orders.put(no, map("uid", u.id, "subjectId", sid, "status", "unpaid"));
        if (wx) {
            // The prepay id is built from the order number rather than obtained from WeChat Pay.
            // The parameters follow the MD5 sign layout but refer to no order the payment service
            // knows.
            String appid = pay.get("wx_appid").getAsString(), mch = pay.get("wx_mch_id").getAsString(), prepay = "wx" + no;
            String nonce = Long.toHexString(rnd.nextLong()), ts = String.valueOf(System.currentTimeMillis() / 1000);
            String sign = md5("appid=" + appid + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=" + mch + "&prepayid=" + prepay
                    + "&timestamp=" + ts + "&key=" + pay.get("wx_key").getAsString()).toUpperCase();
            return ok(map("orderNo", no, "payParam", map("appid", appid, "mch_id", mch, "prepay_id", prepay, "nonceStr", nonce, "timeStamp", ts, "paySign", sign)));
        }
        String biz = GSON.toJson(map("out_trade_no", no, "total_amount", s.get("price").getAsString(), "subject", s.get("title").getAsString(), "product_code", "QUICK_MSECURITY_PAY"));
        String param = "app_id=" + pay.get("alipay_app_id").getAsString() + "&biz_content=" + URLEncoder.encode(biz, UTF_8) + "&charset=utf-8&method=alipay.trade.app.pay&version=1.0";
        // The string is signed with this server's HMAC key rather than the RSA signature that
        // Alipay app payments use, so it copies only the parameter layout.
        return ok(map("orderNo", no, "payParam", param + "&sign=" + hmac(param)));
    }

    Map<String, Object> headlines(Req r) {
        List<Object> l = new ArrayList<>();
        news.forEach(n -> l.add(map("title", n)));
        app.getAsJsonArray("headlines").forEach(h -> l.add(map("title", h)));
        return ok(l);
    }

    Map<String, Object> operationLog(Req r) {
        User u = auth(r);
        logs.add(map("uid", u.id, "type_one", r.p("type_one"), "type_two", r.p("type_two"), "time", System.currentTimeMillis()));
        return ok(member(u));
    }

    Map<String, Object> onlineTime(Req r) {
        User u = auth(r);
        long now = System.currentTimeMillis();
        today(u);
        u.online += (int) Math.min(60, (now - u.lastSeen) / 1000);
        u.lastSeen = now;
        return ok(map("onlineTime", u.online));
    }

    Object[] media(String path) throws IOException {
        // Served media is produced here: a fixed file from the data folder, a generated sine-wave
        // WAV, or a solid-colour PNG whose colour is the six hex digits in the path.
        if (path.equals("/video/1.mp4")) return new Object[]{Files.readAllBytes(data.resolve("course.mp4")), "video/mp4"};
        if (path.matches("/media/tone/[1-8]\\.wav")) return new Object[]{tone(path.charAt(12) - '0'), "audio/wav"};
        if (path.matches("/media/img/[0-9A-Fa-f]{6}\\.png")) {
            BufferedImage im = new BufferedImage(360, 160, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = im.createGraphics();
            g.setColor(new Color(Integer.parseInt(path.substring(11, 17), 16)));
            g.fillRect(0, 0, 360, 160);
            g.setColor(Color.WHITE);
            g.fillOval(130, 30, 100, 100);
            ByteArrayOutputStream o = new ByteArrayOutputStream();
            ImageIO.write(im, "png", o);
            return new Object[]{o.toByteArray(), "image/png"};
        }
        Object[] f = path.startsWith("/files/") ? uploads.get(path.substring(7)) : null;
        return f == null ? null : new Object[]{f[0], f[1]};
    }

    static byte[] tone(int n) {
        int rate = 8000, len = rate * 7 / 10;
        double f = 262 * Math.pow(2, n / 3.0);
        ByteBuffer b = ByteBuffer.allocate(44 + len).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(ISO_8859_1)).putInt(36 + len).put("WAVEfmt ".getBytes(ISO_8859_1)).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(rate).putInt(rate).putShort((short) 1).putShort((short) 8).put("data".getBytes(ISO_8859_1)).putInt(len);
        for (int i = 0; i < len; i++) b.put((byte) (128 + 90 * Math.sin(2 * Math.PI * f * i / rate)));
        return b.array();
    }
}
