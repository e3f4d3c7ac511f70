// Stand-in for the lending platform's backend, which can't be had: see the class comment below.
package com.selsarix.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.DecimalFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A small working stand-in for the lending platform's backend, which can't be had. It answers every
 * path the app calls (the app's backend contract: POST form bodies plus the common query params,
 * reply envelope {"status","msg","data"} with HTTP 200) from state kept in memory for one run:
 * users, one session cookie, projects, investments, debts for transfer, balances, coupons, points,
 * messages, bank cards, auto-tender settings and risk answers. Start data comes from seed.json on
 * the class path; every reply is computed from that state and the requests.
 *
 * Status codes: 0 ok, 3001 not logged in, 1001 login needs an SMS code, anything else an error
 * whose msg the app shows.
 *
 * Login / SMS rule: each user keeps the set of device ids (the common "cid" param) it has logged in
 * or registered from. A login with the right password from a cid not in that set answers 1001
 * "需要短信验证码" until the request carries the code last issued by /v1/sms/getCode for the
 * user's mobile; then the cid is remembered. A seed user whose cids hold "*" trusts every device.
 * SMS codes go to System.out ("SMS code for <mobile>: <code>") and to {@link #lastSmsCode}.
 *
 * Payment service: recharge, bid, debt purchase, custody account, bind card and withdraw answer
 * with baseUrl + "/pay/<order id>"; fetching that page (GET) completes the order and applies its
 * effect, and the page asks the app to close through its "AndroidFunction" bridge. A project
 * whose amount left reaches 0 starts repaying the same day; repayments fall due monthly after that
 * (interest monthly, principal with the last period) and are credited to the balance when a later
 * request finds them due. Signatures are checked with the key in the system property stub.signKey
 * (default ""); a mismatch is logged, never rejected.
 */
public class StubBackend {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final DateTimeFormatter D = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter DT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String COOKIE = "SXSESSION";
    private static final Set<String> PUBLIC = new HashSet<String>(java.util.Arrays.asList(
            "/v1/user/login", "/v1/user/Register", "/v1/sms/getCode", "/v1/sms/getVoiceCode",
            "/v1/push/uploadDeviceToken", "/v2/user/findPwdStep1", "/v2/user/findPwdStep2", "/v1/user/checkPwd",
            "/v2/default/slider", "/v2/index/index", "/v2/indexAct/enter", "/v2/discover/slider",
            "/v2/discover/mallList", "/v2/discover/SignInfo", "/v2/default/appMore", "/v1/default/latestVersion",
            "/v2/default/mallCoinRules", "/v2/project/options", "/v1/project/list", "/v2/project/info",
            "/v1/project/repayPlan", "/v1/project/bidRecord", "/v2/debt/debtList", "/v1/assign/assignIn",
            "/v2/user/fastpayIntro", "/v1/user/openFastpay", "/v1/user/openWebPay", "/v2/user/tixian",
            "/v2/user/openReasons", "/v1/user/riskTitle", "/v1/user/logout"));

    private final HttpServer server;
    private final ExecutorService executor;
    private final String base;
    private final JsonObject seed;
    private final SecureRandom random = new SecureRandom();

    private final List<User> users = new ArrayList<User>();
    private final Map<String, User> sessions = new HashMap<String, User>();
    private final Map<String, String> smsCodes = new HashMap<String, String>();
    private final Map<String, String> findPwdTokens = new HashMap<String, String>();
    private final Map<Integer, Project> projects = new LinkedHashMap<Integer, Project>();
    private final List<Inv> invs = new ArrayList<Inv>();
    private final List<Debt> debts = new ArrayList<Debt>();
    private final Map<String, Order> orders = new LinkedHashMap<String, Order>();
    private final Set<String> usedExchangeCodes = new HashSet<String>();
    private final Map<LocalDate, Integer> signPointsGiven = new HashMap<LocalDate, Integer>();
    private String lastOrderUrl;
    private int nextId = 1000;

    // ------------------------------------------------------------------ state

    static class User {
        int id;
        String userName, mobile, pwd, uuCode, realName = "", idno = "", email = "", custId = "", deviceToken;
        double balance, frozen, freeCash;
        boolean huifu, autoTender, giftJoined, quickPay; // quickPay: a card bound by a fast-pay recharge
        String cardBank, cardNo;
        int riskStatus, riskScore, points, pointsUsed, coins, signStreak;
        LocalDate lastSign;
        JsonObject autoConf;
        Set<String> cids = new HashSet<String>();
        List<Coupon> coupons = new ArrayList<Coupon>();
        List<Msg> msgs = new ArrayList<Msg>();
        List<Trans> trans = new ArrayList<Trans>();
        List<Map<String, Object>> pointLog = new ArrayList<Map<String, Object>>();
        List<Map<String, Object>> coinLog = new ArrayList<Map<String, Object>>();
    }

    static class Project {
        int id, dealType, isNew, term, status0, people;
        String name, subName, typeName, openTime, openDisplay;
        double rate, extRate, amount, left, min, step, max;
        LocalDate start;

        int status() {
            if (start == null) return status0;
            return start.plusMonths(term).isAfter(LocalDate.now()) ? 4 : 5;
        }

        LocalDate periodDate(int i) {
            return (start == null ? LocalDate.now() : start).plusMonths(i);
        }
    }

    static class Inv {
        int id, type = 1;
        String ordId, userName, time;
        User user;
        Project p;
        Debt bought, selling;
        double amount, principal, transferred, couponRate, couponIncome, earned;
        String couponType;
        LocalDate date, from, paidThrough;
    }

    static class Debt {
        int id, status = 1;
        Inv inv;
        String seller;
        Project p;
        double amount, left, ratio;
        LocalDateTime time;
        List<Map<String, Object>> buys = new ArrayList<Map<String, Object>>();
    }

    static class Coupon {
        int id, status = 1;
        String type, name, intro, projectName = "";
        double amt, min;
        LocalDate expire;
        String usedTime = "";
    }

    static class Msg {
        int id;
        String category, title, body, time;
        boolean unread = true;
    }

    static class Trans {
        int id, opType;
        String dealName, sn, time, opTypeName;
        double money;
    }

    static class Order {
        String id, kind, result;
        User user;
        Map<String, String> p;
        boolean done;
    }

    static class Fail extends RuntimeException {
        final int status;

        Fail(int status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    // ------------------------------------------------------------------ public API

    private StubBackend(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        InputStream in = StubBackend.class.getResourceAsStream("/seed.json");
        if (in == null) throw new IOException("seed.json not on the class path");
        String text = new String(readAll(in), StandardCharsets.UTF_8).replace("\"/page/", "\"" + base + "/page/")
                .replace("\"/img/", "\"" + base + "/img/").replace("\"/download/", "\"" + base + "/download/");
        seed = JsonParser.parseString(text).getAsJsonObject();
        loadSeed();
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-backend");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a stand-in on 127.0.0.1; port 0 picks a free port. */
    public static StubBackend start(int port) {
        try {
            return new StubBackend(port);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public String baseUrl() {
        return base;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The SMS code last issued for this mobile (or account name), or null. */
    public synchronized String lastSmsCode(String mobile) {
        User u = findUser(mobile);
        return smsCodes.get(u != null ? u.mobile : mobile);
    }

    /** The payment page URL last handed out (recharge, bid, custody account, bind card, withdraw, debt purchase). */
    public synchronized String lastOrderUrl() {
        return lastOrderUrl;
    }

    /** Completes a payment order as fetching its page would; takes the page URL or the order id. Returns the result text. */
    public synchronized String completeOrder(String urlOrId) {
        Order o = orders.get(urlOrId.substring(urlOrId.lastIndexOf('/') + 1).split("\\?")[0]);
        if (o == null) return null;
        return complete(o, new HashMap<String, String>());
    }

    /** Changes what /v1/default/latestVersion answers (the installed app is 2.2.5). */
    public synchronized void setLatestVersion(String version, boolean focusUpdate) {
        JsonObject v = seed.getAsJsonObject("version");
        v.addProperty("version", version);
        v.addProperty("focusUpdate", focusUpdate);
    }

    /** Changes the APK address that /v1/default/latestVersion hands out (seed: base + /download/app.apk). */
    public synchronized void setDownloadUrl(String url) {
        seed.getAsJsonObject("version").addProperty("android", url);
    }

    public static void main(String[] args) throws Exception {
        StubBackend b = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stub backend at " + b.baseUrl());
        Thread.currentThread().join();
    }

    // ------------------------------------------------------------------ seed

    private void loadSeed() {
        for (JsonElement e : seed.getAsJsonArray("projects")) {
            JsonObject o = e.getAsJsonObject();
            Project p = new Project();
            p.id = o.get("id").getAsInt();
            p.name = str(o, "name");
            p.subName = str(o, "subName");
            p.dealType = o.get("dealType").getAsInt();
            p.typeName = str(o, "typeName");
            p.isNew = o.has("isNew") ? o.get("isNew").getAsInt() : 0;
            p.rate = o.get("rate").getAsDouble();
            p.extRate = o.get("extRate").getAsDouble();
            p.term = o.get("term").getAsInt();
            p.amount = o.get("amount").getAsDouble();
            p.left = o.get("left").getAsDouble();
            p.min = o.get("min").getAsDouble();
            p.step = o.get("step").getAsDouble();
            p.max = o.get("max").getAsDouble();
            p.status0 = o.get("status").getAsInt();
            p.people = o.get("people").getAsInt();
            p.openTime = str(o, "openTime");
            p.openDisplay = str(o, "openDisplay");
            if (o.has("startDaysAgo")) p.start = LocalDate.now().minusDays(o.get("startDaysAgo").getAsInt());
            projects.put(p.id, p);
        }
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = newUser(str(o, "mobile"), str(o, "pwd"));
            u.userName = str(o, "userName");
            u.realName = str(o, "realName");
            u.idno = str(o, "idno");
            u.balance = o.get("balance").getAsDouble();
            u.freeCash = o.has("freeCash") ? o.get("freeCash").getAsDouble() : 0;
            if (o.get("huifu").getAsBoolean()) u.custId = custId(u);
            u.huifu = o.get("huifu").getAsBoolean();
            u.riskStatus = o.get("riskStatus").getAsInt();
            u.riskScore = o.has("riskScore") ? o.get("riskScore").getAsInt() : 0;
            u.points = o.has("points") ? o.get("points").getAsInt() : 0;
            if (u.points > 0) pointLog(u, 1, "注册奖励", u.points);
            if (o.has("card")) {
                u.cardBank = o.getAsJsonObject("card").get("bank").getAsString();
                u.cardNo = o.getAsJsonObject("card").get("number").getAsString();
                u.quickPay = true;
            }
            for (JsonElement c : o.getAsJsonArray("cids")) u.cids.add(c.getAsString());
            if (o.has("investments")) {
                for (JsonElement ie : o.getAsJsonArray("investments")) {
                    JsonObject io = ie.getAsJsonObject();
                    Project p = projects.get(io.get("project").getAsInt());
                    Inv inv = newInv(u, p, io.get("amount").getAsDouble());
                    inv.date = p.start.minusDays(3);
                    inv.time = inv.date.atTime(10, 30).format(DT);
                    inv.paidThrough = LocalDate.now();
                    inv.earned = paidIncome(inv);
                }
            }
            if (u.balance > 0) trans(u, 1, "充值", u.balance, "", "seed");
            if (o.has("coupons")) for (JsonElement c : o.getAsJsonArray("coupons")) addCoupon(u, c.getAsString());
            users.add(u);
        }
        JsonArray others = seed.getAsJsonArray("others");
        int k = 0;
        for (Project p : projects.values()) {
            // a few bids by other people, so bid records are not empty
            if (p.amount - p.left >= 2000 && p.start == null) {
                for (int i = 0; i < 3; i++) {
                    Inv inv = newInv(null, p, (i + 1) * 500);
                    inv.userName = others.get(k++ % others.size()).getAsString();
                    inv.time = LocalDateTime.now().minusHours(5 - i).format(DT);
                }
            }
        }
        for (JsonElement e : seed.getAsJsonArray("debts")) {
            JsonObject o = e.getAsJsonObject();
            Debt d = new Debt();
            d.id = ++nextId;
            d.p = projects.get(o.get("project").getAsInt());
            d.amount = d.left = o.get("amount").getAsDouble();
            d.ratio = o.get("ratio").getAsDouble();
            d.seller = str(o, "seller");
            d.time = LocalDateTime.now().minusHours(2);
            debts.add(d);
        }
    }

    private User newUser(String mobile, String pwd) {
        User u = new User();
        u.id = users.size() + 1;
        u.mobile = mobile;
        u.pwd = pwd;
        u.userName = "u" + mobile;
        u.uuCode = code(8, "ABCDEFGHJKLMNPQRSTUVWXYZ23456789");
        u.autoConf = seed.getAsJsonObject("autoTender").getAsJsonObject("conf").deepCopy();
        msg(u, "系统消息", "欢迎加入", "欢迎注册，开通银行存管账户后即可投资。");
        return u;
    }

    private Inv newInv(User u, Project p, double amount) {
        Inv inv = new Inv();
        inv.id = ++nextId;
        inv.ordId = "T" + LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE) + inv.id;
        inv.user = u;
        inv.userName = u == null ? "" : mask(u.mobile);
        inv.p = p;
        inv.amount = inv.principal = amount;
        inv.date = inv.paidThrough = LocalDate.now();
        inv.time = LocalDateTime.now().format(DT);
        invs.add(inv);
        return inv;
    }

    private Coupon addCoupon(User u, String template) {
        JsonObject t = seed.getAsJsonObject("couponTemplates").getAsJsonObject(template);
        Coupon c = new Coupon();
        c.id = ++nextId;
        c.type = str(t, "type");
        c.name = str(t, "name");
        c.intro = str(t, "intro");
        c.amt = t.get("amt").getAsDouble();
        c.min = t.get("min").getAsDouble();
        c.expire = LocalDate.now().plusDays(t.get("days").getAsInt());
        u.coupons.add(c);
        return c;
    }

    // ------------------------------------------------------------------ HTTP

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            if (path.startsWith("/v1/") || path.startsWith("/v2/")) {
                api(ex, path);
            } else if (path.startsWith("/pay/")) {
                Map<String, String> q = parseForm(ex.getRequestURI().getRawQuery());
                String html;
                synchronized (this) {
                    Order o = orders.get(path.substring(5));
                    html = o == null ? "订单不存在" : complete(o, q);
                    html += "<script>if (window.AndroidFunction) AndroidFunction." + closeCall(o) + "</script>";
                }
                send(ex, 200, "text/html; charset=utf-8", page("支付结果", html).getBytes(StandardCharsets.UTF_8), null);
            } else if (path.startsWith("/page/")) {
                send(ex, 200, "text/html; charset=utf-8", sitePage(path).getBytes(StandardCharsets.UTF_8), null);
            } else if (path.startsWith("/img/")) {
                // Document scans come at a readable size; every other picture is a 4x4 tile.
                send(ex, 200, "image/png", png(path.startsWith("/img/doc") ? 60 : 4), null);
            } else if (path.equals("/download/app.apk")) {
                byte[] apk = new byte[4096];
                byte[] head = "PK\u0003\u0004stub-apk".getBytes(StandardCharsets.ISO_8859_1);
                System.arraycopy(head, 0, apk, 0, head.length);
                send(ex, 200, "application/vnd.android.package-archive", apk, null);
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8), null);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8), null);
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String path) throws IOException {
        Map<String, String> p = parseForm(ex.getRequestURI().getRawQuery());
        p.putAll(parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8)));
        checkSign(path, p);
        String token = null;
        String cookie = ex.getRequestHeaders().getFirst("Cookie");
        if (cookie != null) {
            for (String c : cookie.split(";")) {
                String[] kv = c.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals(COOKIE)) token = kv[1];
            }
        }
        List<String> setCookie = new ArrayList<String>();
        Map<String, Object> reply = new LinkedHashMap<String, Object>();
        synchronized (this) {
            User user = token == null ? null : sessions.get(token);
            try {
                if (user == null && !PUBLIC.contains(path)) throw new Fail(3001, "请先登录");
                if (user != null) settle(user);
                Object data = route(path, p, user, token, setCookie);
                reply.put("status", 0);
                reply.put("msg", "success");
                if (data != null) reply.put("data", data);
            } catch (Fail f) {
                reply.put("status", f.status);
                reply.put("msg", f.getMessage());
            }
        }
        String json = GSON.toJson(reply);
        System.out.println("[stub] " + path + " " + p + " -> " + reply.get("status") + " " + reply.get("msg"));
        send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8), setCookie);
    }

    private void send(HttpExchange ex, int code, String type, byte[] body, List<String> cookies) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if (cookies != null) for (String c : cookies) ex.getResponseHeaders().add("Set-Cookie", c);
        ex.sendResponseHeaders(code, body.length);
        OutputStream os = ex.getResponseBody();
        os.write(body);
        os.close();
    }

    private void checkSign(String path, Map<String, String> p) {
        String sign = p.get("sign");
        TreeMap<String, String> sorted = new TreeMap<String, String>(p);
        sorted.remove("sign");
        StringBuilder sb = new StringBuilder();
        for (String v : sorted.values()) sb.append(v);
        sb.append(System.getProperty("stub.signKey", ""));
        String want = md5(sb.toString());
        if (!want.equals(sign)) System.out.println("[stub] sign mismatch on " + path + ": got " + sign + ", want " + want);
    }

    // ------------------------------------------------------------------ routes

    private Object route(String path, Map<String, String> p, User u, String token, List<String> setCookie) {
        switch (path) {
            // ---- account
            case "/v1/user/login": return login(p, setCookie);
            case "/v1/user/info": return userInfo(u);
            case "/v1/user/logout":
                if (token != null) sessions.remove(token);
                return null;
            case "/v1/user/Register": return register(p, setCookie);
            case "/v1/sms/getCode": return sendSms(p, false);
            case "/v1/sms/getVoiceCode": return sendSms(p, true);
            case "/v1/push/uploadDeviceToken": {
                User t = p.containsKey("userId") ? userById(toInt(p.get("userId"))) : null;
                if (t != null) t.deviceToken = p.get("deviceToken");
                return null;
            }
            case "/v1/user/registerHuifu":
                if (u.huifu) throw new Fail(1501, "您已开通存管账户");
                return m("url", order("registerHuifu", u, p));
            case "/v2/user/openReasons": return m("list", str(seed, "openReasons"));
            case "/v1/user/checkPwd": {
                User t = findUser(p.get("user"));
                if (t == null || !t.pwd.equals(p.get("pwd"))) throw new Fail(1002, "密码错误");
                return null;
            }
            case "/v2/user/changePwd":
                if (!u.pwd.equals(p.get("oldPwd"))) throw new Fail(1002, "原密码错误");
                u.pwd = checkPwdRule(p.get("newPwd"));
                logoutAll(u);
                return null;
            case "/v2/user/changePhoneStep1":
                if (!u.mobile.equals(nospace(p.get("oPhone")))) throw new Fail(1101, "原手机号不正确");
                checkCode(u.mobile, p.get("oCode"), false);
                return null;
            case "/v2/user/changePhone": {
                if (!u.mobile.equals(nospace(p.get("oPhone")))) throw new Fail(1101, "原手机号不正确");
                String n = nospace(p.get("nPhone"));
                if (n == null || !n.matches("1\\d{10}")) throw new Fail(1102, "请输入正确的新手机号");
                if (findUser(n) != null) throw new Fail(1004, "该手机号已注册");
                checkCode(u.mobile, p.get("oCode"), false);
                checkCode(n, p.get("nCode"), true);
                smsCodes.remove(u.mobile);
                u.mobile = n;
                logoutAll(u);
                return null;
            }
            case "/v2/user/findPwdStep1": {
                User t = findUser(p.get("mobile"));
                if (t == null) throw new Fail(1005, "该手机号未注册");
                String ms = code(16, "abcdef0123456789");
                findPwdTokens.put(ms, t.mobile);
                return m("ms", ms, "needIdno", t.huifu);
            }
            case "/v2/user/findPwdStep2": {
                User t = findUser(p.get("mobile"));
                if (t == null || p.get("ms") == null || !t.mobile.equals(findPwdTokens.get(p.get("ms")))) throw new Fail(1006, "请重新验证手机号");
                if (t.huifu && !t.idno.equalsIgnoreCase(p.get("idno"))) throw new Fail(1007, "身份证号不正确");
                String pwd = checkPwdRule(p.get("pwd"));
                checkCode(t.mobile, p.get("code"), true);
                t.pwd = pwd;
                findPwdTokens.remove(p.get("ms"));
                logoutAll(t);
                return null;
            }
            // ---- home, discover, more
            case "/v2/default/slider": return m("list", seed.get("homeSlider"));
            case "/v2/discover/slider": return m("list", seed.get("discoverSlider"));
            case "/v2/index/index": return homeIndex();
            case "/v2/indexAct/enter": return gift(u, false);
            case "/v2/indexAct/join": {
                if (u == null) throw new Fail(3001, "请先登录");
                if (u.giftJoined) throw new Fail(1601, "您已领取过新手礼包");
                u.giftJoined = true;
                Coupon c = addCoupon(u, str(seed.getAsJsonObject("gift"), "coupon"));
                msg(u, "活动消息", "新手礼包已到账", c.name + "已发放到您的账户，" + c.expire.format(D) + "前有效。");
                return gift(u, true);
            }
            case "/v2/discover/mallList": return seed.get("mall");
            case "/v2/user/myPoint": return ledger(u.points, u.pointsUsed, u.pointLog, p);
            case "/v2/user/myCoin": return ledger(u.coins, 0, u.coinLog, p);
            case "/v2/discover/SignInfo": return signInfo(u);
            case "/v2/discover/signIn": return signIn(u);
            case "/v2/default/appMore": return m("list", seed.get("more"));
            case "/v1/default/latestVersion": return seed.get("version");
            case "/v2/default/shareApp": {
                JsonObject s = seed.getAsJsonObject("share").deepCopy();
                String link = str(s, "link") + "?code=" + u.uuCode;
                s.addProperty("link", link);
                s.addProperty("shortLink", str(s, "shortLink") + link);
                return s;
            }
            case "/v2/default/mallCoinRules": return seed.get("coinRules");
            case "/v2/user/Message": {
                List<Object> list = new ArrayList<Object>();
                boolean any = false;
                for (int i = u.msgs.size() - 1; i >= 0; i--) {
                    Msg g = u.msgs.get(i);
                    any |= g.unread;
                    list.add(m("iconAndroid", base + "/img/msg.png", "hasNew", g.unread ? "1" : "0", "categoryName", g.category,
                            "pushTime", g.time, "title", g.title, "h5Link", base + "/page/msg/" + g.id));
                }
                return m("totalHasNew", any ? "1" : "0", "list", list);
            }
            // ---- projects
            case "/v2/project/options": return m("list", seed.get("options"));
            case "/v1/project/list": return projectList(p);
            case "/v2/project/info": return projectInfo(project(p.get("pid")));
            case "/v1/project/repayPlan": return m("list", projectPlan(project(p.get("pid"))));
            case "/v1/project/bidRecord": return bidRecord(project(p.get("pid")), p.get("lastId"));
            case "/v2/user/bidCoupon": return bidCoupons(u, toDouble(p.get("amount")));
            case "/v1/deal/bidMax": {
                Project pr = project(p.get("pid"));
                double max = Math.min(Math.min(pr.left, pr.max), Math.floor(u.balance / pr.step) * pr.step);
                return m("maxAmount", n2(Math.max(0, max)));
            }
            case "/v1/deal/bid": {
                checkBid(u, project(p.get("dealId")), p.get("bidAmount"), p.get("userCouponId"));
                if (!"1".equals(p.get("agreeAgreement"))) throw new Fail(1302, "请同意投资协议");
                return m("url", order("bid", u, p), "type", "bid");
            }
            // ---- debt market
            case "/v2/debt/debtList": return debtList(p);
            case "/v1/assign/assignIn": return m("list", debtDetail(debt(p.get("debtId"))));
            case "/v2/assign/calcPrice": return calcPrice(u, debt(p.get("id")), p.get("amount"));
            case "/v1/assign/maxAmount": {
                Debt d = debt(p.get("debtId"));
                return m("amount", n2(Math.max(0, Math.min(d.left, Math.floor(u.balance / d.ratio * 100) / 100))));
            }
            case "/v1/assign/buyAssignHuifuUrl": {
                Debt d = debt(p.get("debtId"));
                String tip = buyProblem(u, d, p.get("buyAmount"));
                if (tip != null) throw new Fail(1701, tip);
                return m("url", order("buyAssign", u, p), "type", "buyAssign");
            }
            // ---- my account
            case "/v1/user/mydeal": return myDeal(u);
            case "/v2/user/coupons": return coupons(u);
            case "/v2/user/couponAdd": {
                String c = p.get("exchangeCode") == null ? "" : p.get("exchangeCode").toUpperCase(Locale.US);
                JsonObject codes = seed.getAsJsonObject("exchangeCodes");
                if (!codes.has(c)) throw new Fail(2201, "兑换码无效");
                if (usedExchangeCodes.contains(c)) throw new Fail(2202, "兑换码已被使用");
                usedExchangeCodes.add(c);
                Coupon cp = addCoupon(u, codes.get(c).getAsString());
                msg(u, "系统消息", "兑换成功", "您已成功兑换" + cp.name + "。");
                return null;
            }
            case "/v1/user/trans": return transList(u, p.get("lasted"));
            case "/v2/bid/investDetail": return investDetail(inv(u, p.get("ordId")));
            case "/v2/user/GetDealloadRepayment": return m("list", invPlan(invById(u, p.get("dealLoadId"))));
            case "/v2/user/repaymentPlanSummary": return planSummary(u, p.get("lastTime"), p.get("pageSize"));
            case "/v2/user/projectTender":
            case "/v2/user/ProjectRepayment":
            case "/v2/user/projectRepaid":
            case "/v2/user/canTransfer": return invPage(u, path.substring(path.lastIndexOf('/') + 1), toInt(p.get("page")));
            case "/v2/user/AssignRecord": return assignRecord(u, p);
            case "/v2/user/debtBuyRecord": return debtBuyRecord(u, debt(p.get("debtId")));
            case "/v1/user/creditTransfer": return m("list", wantTransfer(transferable(u, p.get("sn"))));
            case "/v1/debt/assignCalc": return assignCalc(transferable(u, p.get("sn")), p.get("price"));
            case "/v1/debt/transferStorage": {
                Inv inv = transferable(u, p.get("sn"));
                assignCalc(inv, p.get("price"));
                if (!"1".equals(p.get("agree"))) throw new Fail(2303, "请同意转让协议");
                Debt d = new Debt();
                d.id = ++nextId;
                d.inv = inv;
                d.p = inv.p;
                d.seller = mask(u.mobile);
                d.amount = d.left = inv.principal;
                d.ratio = Double.parseDouble(p.get("price")) / inv.principal;
                d.time = LocalDateTime.now();
                debts.add(d);
                inv.selling = d;
                msg(u, "交易提醒", "债权转让已发布", inv.p.name + "的债权" + n2(d.amount) + "元已挂出转让。");
                return null;
            }
            // ---- recharge and withdraw
            case "/v1/user/openFastpay": return m("tips", str(seed, "fastpayTips"), "bankInfo", banks(false));
            case "/v1/user/openWebPay": return m("tips", str(seed, "webPayTips"), "bankInfo", banks(true));
            case "/v1/user/bankCard":
                if (u.cardNo == null) throw new Fail(2401, "请先绑定银行卡");
                return m("list", card(u), "tips", str(seed, "fastpayTips"));
            case "/v1/user/recharge": {
                if (!u.huifu) throw new Fail(1502, "请先开通存管账户");
                double money = toDouble(p.get("opMoney"));
                if (money <= 0) throw new Fail(1401, "请输入正确的充值金额");
                String bank = p.get("bankId");
                JsonObject b = bank(bank);
                if (b == null) throw new Fail(1403, "不支持该银行");
                if ("fastBank".equals(p.get("busiType"))) {
                    if (p.get("bankCode") == null || p.get("bankCode").length() < 12) throw new Fail(1404, "请输入正确的银行卡号");
                    if (u.cardNo != null && !u.cardNo.equals(p.get("bankCode"))) throw new Fail(1405, "请使用已绑定的银行卡");
                    if (b.has("singleNum") && money > b.get("singleNum").getAsDouble()) throw new Fail(1402, "超出单笔限额" + str(b, "singleLimit"));
                } else if (!"priBank".equals(p.get("busiType"))) {
                    throw new Fail(1406, "充值方式不正确");
                }
                return m("url", order("recharge", u, p), "type", "recharge");
            }
            case "/v2/user/fastpayIntro": return seed.get("fastpayIntro");
            case "/v2/user/tixian": return seed.get("tixian");
            case "/v2/user/bindCard":
                if (!u.huifu) throw new Fail(1502, "请先开通存管账户");
                return order("bindCard", u, p);
            case "/v2/user/cashPage": return cashPage(u);
            case "/v1/user/cashSubmit": {
                if (!u.huifu) throw new Fail(1502, "请先开通存管账户");
                if (u.cardNo == null) throw new Fail(2401, "请先绑定银行卡");
                double money = toDouble(p.get("cashmoney"));
                if (money <= 0) throw new Fail(2402, "请输入正确的提现金额");
                if (money > u.balance + 0.001) throw new Fail(2403, "超出最大提现额");
                checkCode(u.mobile, p.get("validateCode"), true);
                return m("url", order("cashSubmit", u, p), "type", "cash");
            }
            // ---- auto-tender and risk
            case "/v2/user/autoTenderConf": return autoTenderConf(u);
            case "/v1/user/autoTenderSet": {
                if (!u.huifu) throw new Fail(1502, "请先开通存管账户");
                JsonObject in;
                try {
                    in = JsonParser.parseString(p.get("AutoTender")).getAsJsonObject();
                } catch (RuntimeException e) {
                    throw new Fail(1801, "参数错误");
                }
                double min = num(in, "minAmount"), max = num(in, "maxAmount");
                if (min <= 0 || max < min) throw new Fail(1802, "投资范围不正确");
                if (num(in, "maxTermMonth") < num(in, "minTermMonth")) throw new Fail(1803, "项目期限不正确");
                JsonObject conf = u.autoConf;
                conf.addProperty("minAmount", n0(min));
                conf.addProperty("maxAmount", n0(max));
                conf.addProperty("minTermMonth", (int) num(in, "minTermMonth"));
                conf.addProperty("maxTermMonth", (int) num(in, "maxTermMonth"));
                conf.addProperty("rate", n0(num(in, "rate")));
                conf.addProperty("accountRemainAmount", n0(num(in, "accountRemainAmount")));
                conf.addProperty("useCouponsWay", (int) num(in, "useCouponsWay"));
                for (String k : new String[]{"productTypes", "repayTypes", "buyKinds"}) {
                    conf.add(k, in.has(k) && in.get(k).isJsonArray() ? in.get(k) : new JsonArray());
                }
                u.autoTender = true;
                return null;
            }
            case "/v1/user/closeAutoTender":
                if (!u.autoTender) throw new Fail(1804, "自动投标未开启");
                u.autoTender = false;
                return null;
            case "/v1/user/riskTitle": return m("list", seed.get("riskQuestions"));
            case "/v1/user/riskSubmit": return riskSubmit(u, p);
            default:
                throw new Fail(404, "接口不存在: " + path);
        }
    }

    // ------------------------------------------------------------------ account

    private Object login(Map<String, String> p, List<String> setCookie) {
        User u = findUser(p.get("user"));
        if (u == null || !u.pwd.equals(p.get("pwd"))) throw new Fail(1002, "用户名或密码错误");
        String cid = String.valueOf(p.get("cid"));
        if (!u.cids.contains("*") && !u.cids.contains(cid)) {
            if (p.get("code") == null || p.get("code").isEmpty()) throw new Fail(1001, "需要短信验证码");
            checkCode(u.mobile, p.get("code"), true);
            u.cids.add(cid);
        }
        newSession(u, setCookie);
        return m("id", u.id, "huifuUserName", u.huifu ? u.userName : "", "userCustId", u.custId, "isQuickPay", u.quickPay ? "1" : "0");
    }

    private Object register(Map<String, String> p, List<String> setCookie) {
        String mobile = p.get("mobile");
        if (mobile == null || !mobile.matches("1\\d{10}")) throw new Fail(1102, "请输入11位手机号");
        if (findUser(mobile) != null) throw new Fail(1004, "该手机号已注册");
        String pwd = checkPwdRule(p.get("pwd"));
        checkCode(mobile, p.get("code"), true);
        User u = newUser(mobile, pwd);
        u.cids.add(String.valueOf(p.get("cid")));
        users.add(u);
        for (JsonElement c : seed.getAsJsonArray("newUserCoupons")) addCoupon(u, c.getAsString());
        User inviter = findUser(p.get("inviteMobile"));
        if (inviter != null && inviter != u) {
            inviter.coins += 100;
            Map<String, Object> row = m("type", 1, "typeDisplay", "邀请奖励", "changeValue", 100, "changeStatus", 1,
                    "changeStatusDisplay", "获得", "ctime", now(), "changeReason", "邀请好友" + mask(mobile) + "注册",
                    "exchangeStatus", 0, "exchangeStatusDisplay", "");
            inviter.coinLog.add(0, row);
            msg(inviter, "活动消息", "邀请奖励", "您邀请的好友" + mask(mobile) + "已注册，获得100金币。");
        }
        newSession(u, setCookie);
        return m("userId", u.id);
    }

    private Object sendSms(Map<String, String> p, boolean voice) {
        String account = p.get("mobile") != null ? p.get("mobile") : p.get("user");
        String type = voice ? "1" : p.get("type");
        String mobile;
        if ("1".equals(type)) {
            if (account == null || !account.matches("1\\d{10}")) throw new Fail(1102, "请输入11位手机号");
            if (findUser(account) != null) throw new Fail(1004, "该手机号已注册");
            mobile = account;
        } else {
            User t = findUser(account);
            if (t == null && account != null && account.matches("1\\d{10}")) {
                mobile = account; // a new phone number (change phone)
            } else if (t == null) {
                throw new Fail(1005, "用户不存在");
            } else {
                mobile = t.mobile;
            }
        }
        String c = code(6, "0123456789");
        smsCodes.put(mobile, c);
        System.out.println((voice ? "Voice" : "SMS") + " code for " + mobile + ": " + c);
        return null;
    }

    private void checkCode(String mobile, String code, boolean consume) {
        String want = smsCodes.get(mobile);
        if (code == null || code.trim().isEmpty()) throw new Fail(1008, "请输入验证码");
        if (want == null || !want.equals(code.trim())) throw new Fail(1003, "验证码错误");
        if (consume) smsCodes.remove(mobile);
    }

    private String checkPwdRule(String pwd) {
        if (pwd == null || pwd.length() < 6 || pwd.length() > 20) throw new Fail(1009, "密码为6-20位");
        return pwd;
    }

    private void newSession(User u, List<String> setCookie) {
        logoutAll(u);
        String token = code(32, "abcdef0123456789");
        sessions.put(token, u);
        setCookie.add(COOKIE + "=" + token + "; Path=/");
    }

    private void logoutAll(User u) {
        sessions.values().removeIf(x -> x == u);
    }

    private Object userInfo(User u) {
        Map<String, Object> r = m("userId", u.id, "id", u.id, "userName", u.userName, "avatarTag", 0, "email", u.email,
                "mobile", u.mobile, "idno", u.huifu ? maskId(u.idno) : "", "realName", u.realName,
                "money", r2(u.balance + u.frozen), "moneyDisplay", fmt(u.balance + u.frozen),
                "availableMoney", r2(u.balance), "availableMoneyDisplay", fmt(u.balance),
                "frozenMoney", r2(u.frozen), "frozenMoneyDisplay", fmt(u.frozen),
                "freeCashAmount", r2(Math.min(u.freeCash, u.balance)), "freeCashAmountDisplay", fmt(Math.min(u.freeCash, u.balance)),
                "isVerifyEmail", 0, "isVerifyMobile", 1, "huifuTips", u.huifu ? 0 : 1,
                "riskInfo", m("status", u.riskStatus, "score", u.riskScore, "riskTips", u.riskStatus == 1 ? 0 : 1),
                "castId", u.custId, "userCustId", u.custId, "bankType", u.cardBank == null ? "" : u.cardBank,
                "bankCode", u.cardNo == null ? "" : u.cardNo, "autoTender", u.autoTender ? "1" : "0",
                "isQuickPay", u.quickPay ? 1 : 0, "uuCode", u.uuCode);
        return r;
    }

    // ------------------------------------------------------------------ home / discover

    private Object homeIndex() {
        List<Object> list = new ArrayList<Object>();
        for (Project p : projects.values()) {
            if (list.size() < 3 && (p.status() == 1 || p.status() == -1)) {
                list.add(m("id", p.id, "name", p.name, "subName", p.subName, "amount", fmt(p.amount),
                        "loadAmount", n2(p.amount - p.left), "progress", (int) progress(p), "minAmount", n0(p.min),
                        "stepAmount", n0(p.step), "maxAmount", n0(p.max), "amountNum", wan(p.amount),
                        "rebateRate", p.extRate > 0 ? n1(p.extRate) : "", "rate", n1(p.rate), "term", p.term + "个月",
                        "dealStatus", p.status(), "bidOpenTime", p.openTime, "bidOpenTimeDisplay", p.openDisplay,
                        "isNew", p.isNew, "loadTimes", String.valueOf(people(p))));
            }
        }
        return m("list", list);
    }

    private Object gift(User u, boolean joined) {
        JsonObject g = seed.getAsJsonObject("gift").deepCopy();
        g.remove("coupon");
        g.addProperty("hasAct", u == null || !u.giftJoined ? 1 : 0);
        g.addProperty("breakHuifu", u != null && !u.huifu ? 1 : 0);
        if (joined) {
            JsonObject ev = new JsonObject();
            if (!u.huifu) {
                ev.addProperty("type", "api");
                ev.addProperty("category", "openHuifu");
                ev.addProperty("title", "开通存管账户");
                ev.addProperty("url", "");
            } else {
                ev.addProperty("type", "H5");
                ev.addProperty("category", "");
                ev.addProperty("title", "礼包已领取");
                ev.addProperty("url", base + "/page/gift/joined");
            }
            g.add("event", ev);
        }
        return g;
    }

    private Object ledger(int available, int used, List<Map<String, Object>> log, Map<String, String> p) {
        int page = Math.max(1, toInt(p.get("page")));
        int size = p.get("pageSize") == null ? 10 : Math.max(1, toInt(p.get("pageSize")));
        return m("summary", m("available", String.valueOf(available), "used", String.valueOf(used), "total", String.valueOf(available + used)),
                "itemCount", log.size(), "list", slice(log, page, size));
    }

    private void pointLog(User u, int type, String reason, int value) {
        u.pointLog.add(0, m("type", type, "typeDisplay", type == 2 ? "签到" : type == 3 ? "投资" : "奖励", "changeValue", value,
                "changeStatus", 1, "changeStatusDisplay", "获得", "ctime", now(), "changeReason", reason,
                "exchangeStatus", 0, "exchangeStatusDisplay", ""));
    }

    private Map<String, Object> signInfo(User u) {
        JsonObject s = seed.getAsJsonObject("sign");
        LocalDate today = LocalDate.now();
        boolean signed = u != null && today.equals(u.lastSign);
        int given = signPointsGiven.containsKey(today) ? signPointsGiven.get(today) : 0;
        boolean begun = !java.time.LocalTime.now().isBefore(java.time.LocalTime.parse(str(s, "startTime")));
        boolean dealt = false;
        for (Inv i : invs) dealt |= u != null && i.user == u;
        int next = signPoints(u);
        return m("startTime", str(s, "startTime"), "pointNum", String.valueOf(signed ? u.signStreak > 0 ? signPointsFor(u.signStreak) : 0 : next),
                "hasBegun", begun ? 1 : 0, "hasDealLoad", dealt ? 1 : 0, "todaySigned", signed ? 1 : 0,
                "todaySignedPoint", signed ? signPointsFor(u.signStreak) : 0,
                "signUrl", m("title", "每日签到", "link", base + "/page/sign"),
                "hasRemainedPoint", given + next <= s.get("dailyPool").getAsInt() ? 1 : 0,
                "sendPoint", "今日已发放" + given + "积分");
    }

    private int signPoints(User u) {
        int streak = u != null && u.lastSign != null && u.lastSign.equals(LocalDate.now().minusDays(1)) ? u.signStreak + 1 : 1;
        return signPointsFor(streak);
    }

    private int signPointsFor(int streak) {
        return seed.getAsJsonObject("sign").get("base").getAsInt() + Math.min(streak - 1, 5);
    }

    private Object signIn(User u) {
        LocalDate today = LocalDate.now();
        if (today.equals(u.lastSign)) throw new Fail(1901, "今天已经签到过了");
        Map<String, Object> info = signInfo(u);
        if ((Integer) info.get("hasDealLoad") != 1) throw new Fail(1902, "投资后才能签到");
        if ((Integer) info.get("hasBegun") != 1) throw new Fail(1903, "签到尚未开始");
        if ((Integer) info.get("hasRemainedPoint") != 1) throw new Fail(1904, "今日积分已发完");
        int pts = signPoints(u);
        u.signStreak = u.lastSign != null && u.lastSign.equals(today.minusDays(1)) ? u.signStreak + 1 : 1;
        u.lastSign = today;
        u.points += pts;
        signPointsGiven.put(today, (signPointsGiven.containsKey(today) ? signPointsGiven.get(today) : 0) + pts);
        pointLog(u, 2, "连续签到" + u.signStreak + "天", pts);
        return signInfo(u);
    }

    // ------------------------------------------------------------------ projects

    private Object projectList(Map<String, String> q) {
        List<Map<String, Object>> all = new ArrayList<Map<String, Object>>();
        String type = q.get("dealType"), term = q.get("term");
        for (Project p : projects.values()) {
            if (type != null && !"0".equals(type) && !type.equals(String.valueOf(p.dealType))) continue;
            if (term != null && !"0".equals(term)) {
                int t = toInt(term);
                if (t == 1 && p.term > 3 || t == 2 && (p.term < 3 || p.term > 6) || t == 3 && p.term <= 6) continue;
            }
            List<Object> acts = new ArrayList<Object>();
            if (p.extRate > 0) acts.add(m("type", "rate", "title", "加息" + n1(p.extRate) + "%", "link", base + "/page/act/" + p.id));
            all.add(m("id", p.id, "dealType", p.dealType, "dealSubType", p.dealType, "isNew", p.isNew, "dealStatus", p.status(),
                    "loadAmount", r2(p.amount - p.left), "progress", r2(progress(p)), "name", p.name, "subName", p.subName,
                    "dealSubTypeName", p.typeName, "rate", n1(p.rate), "term", p.term + "个月", "dealUniqueId", "D" + p.id,
                    "amount", fmt(p.amount), "guaranteeAgencyId", "1", "guaranteeAgencyName", "安信担保",
                    "bidOpenTime", p.openTime, "loanType", "按月付息到期还本", "bidOpenTimeDisplay", p.openDisplay,
                    "rateNum", n2(p.rate), "iconTips", p.isNew == 1 ? "新手" : "", "activities", acts,
                    "appActivities", p.extRate > 0 ? m("title", "平台加息", "link", base + "/page/act/" + p.id) : null,
                    "term2", m("u", "个月", "v", String.valueOf(p.term)), "amountNum", wan(p.amount)));
        }
        int page = Math.max(1, toInt(q.get("page")));
        int size = q.get("pageSize") == null ? 10 : Math.max(1, toInt(q.get("pageSize")));
        return m("count", all.size(), "pages", Math.max(1, (all.size() + size - 1) / size), "pageSize", size, "page", page,
                "items", slice(all, page, size));
    }

    private Object projectInfo(Project p) {
        String[] names = {"预售", "待审核", "立即投资", "已满标", "流标", "还款中", "已还款", "已逾期", "已截止"};
        int s = p.status();
        List<Object> acts = new ArrayList<Object>();
        if (p.extRate > 0) acts.add(m("type", "rate", "title", "加息" + n1(p.extRate) + "%", "link", base + "/page/act/" + p.id));
        return m("name", p.name,
                "rate", m("v", n1(p.rate), "subv", p.extRate > 0 ? n1(p.extRate) : "", "u", "%"),
                "borrowAmount", wanVsu(p.amount), "term", m("v", String.valueOf(p.term), "subv", "", "u", "个月"),
                "isNew", p.isNew, "peopleNum", people(p), "statusNum", s, "minAmount", n0(p.min),
                "percent", r2(progress(p)), "statusName", names[s + 1], "leftAmount", fmt(p.left),
                "activities", acts, "appActivities", p.extRate > 0 ? m("title", "平台加息", "link", base + "/page/act/" + p.id) : null,
                "agreement", m("name", "《借款协议》", "url", base + "/page/agreement/loan"),
                "vars", m("amount", p.amount, "leftAmount", p.left, "rate", p.rate, "stepAmount", p.step, "maxAmount", p.max,
                        "minAmount", p.min, "extRate", p.extRate, "sale", s == 1 ? 1 : 0, "maxAmountDisplay", fmt(p.max),
                        "stepAmountDisplay", fmt(p.step), "startTime", s == -1 ? p.openDisplay : ""),
                "intro", seed.get("projectIntro"), "safeInfo", seed.get("projectSafe"));
    }

    /** Plan of a project for 10,000 yuan, then a summary row; interestNum and rebateAmountNum are per yuan. */
    private List<Object> projectPlan(Project p) {
        List<Object> list = new ArrayList<Object>();
        double amt = 10000, ti = 0, tr = 0;
        for (int i = 1; i <= p.term; i++) {
            double in = r2(amt * p.rate / 1200), rb = r2(amt * p.extRate / 1200), pr = i == p.term ? amt : 0;
            ti += in;
            tr += rb;
            list.add(m("date", p.periodDate(i).format(D), "dayCount", "第" + i + "期", "principal", n2(pr), "interest", n2(in),
                    "total", n2(pr + in), "remainPrincipal", n2(i == p.term ? 0 : amt), "rebate", n2(rb), "rebateStatus", rb > 0 ? "1" : "0",
                    "rebateAmount", n2(rb), "principalNum", n2(pr), "interestNum", n6(p.rate / 1200), "rebateAmountNum", n6(p.extRate / 1200),
                    "totaoNumber", pr + in, "interestNumber", in, "principalNumber", pr, "rebateAmountNumber", rb));
        }
        list.add(m("date", p.periodDate(p.term).format(D), "dayCount", p.term + "期", "principal", n2(amt), "interest", n2(ti),
                "total", n2(amt + ti), "remainPrincipal", "", "rebate", n2(tr), "rebateStatus", tr > 0 ? "1" : "0", "rebateAmount", n2(tr),
                "principalNum", n2(amt), "interestNum", n2(ti), "rebateAmountNum", n2(tr), "principalNumber", amt));
        return list;
    }

    private Object bidRecord(Project p, String lastId) {
        int before = lastId == null ? Integer.MAX_VALUE : toInt(lastId);
        List<Object> recs = new ArrayList<Object>();
        int last = -1;
        for (int i = invs.size() - 1; i >= 0 && recs.size() < 10; i--) {
            Inv inv = invs.get(i);
            if (inv.p == p && inv.type == 1 && inv.id < before) {
                recs.add(m("user", inv.userName, "amount", fmt(inv.amount), "time2", inv.time));
                last = inv.id;
            }
        }
        return m("records", recs, "lastId", last);
    }

    private Object bidCoupons(User u, double amount) {
        List<Object> list = new ArrayList<Object>();
        for (Coupon c : u.coupons) {
            if (c.status != 1 || c.expire.isBefore(LocalDate.now()) || amount > 0 && amount < c.min) continue;
            list.add(m("couponName", c.name, "intro", c.intro, "expireTime", c.expire.format(D),
                    "tips", c.min > 0 ? "投资满" + n0(c.min) + "元可用" : "无门槛", "couponAmt", couponText(c),
                    "couponType", c.type, "userCouponId", c.id));
        }
        return m("list", list);
    }

    private Coupon checkBid(User u, Project p, String amountText, String couponId) {
        if (!u.huifu) throw new Fail(1502, "请先开通存管账户");
        if (p.status() == -1) throw new Fail(1303, "项目尚未开始");
        if (p.status() != 1 || p.left <= 0) throw new Fail(1304, "项目已满标");
        double a = toDouble(amountText);
        if (a <= 0) throw new Fail(1305, "请输入投资金额");
        if (a > p.left + 0.001) throw new Fail(1306, "超过可投金额");
        if (a < p.min && a < p.left) throw new Fail(1307, n0(p.min) + "元起投");
        if (a > p.max) throw new Fail(1308, "单笔最多投资" + n0(p.max) + "元");
        if (a < p.left && Math.abs((a - p.min) / p.step - Math.rint((a - p.min) / p.step)) > 1e-6) throw new Fail(1309, "投资金额需为" + n0(p.step) + "元的整数倍");
        if (a > u.balance + 0.001) throw new Fail(1301, "账户余额不足，请充值");
        if (couponId == null || couponId.isEmpty()) return null;
        for (Coupon c : u.coupons) {
            if (String.valueOf(c.id).equals(couponId)) {
                if (c.status != 1 || c.expire.isBefore(LocalDate.now())) throw new Fail(1310, "优惠券不可用");
                if (a < c.min) throw new Fail(1311, "投资满" + n0(c.min) + "元才能使用该优惠券");
                return c;
            }
        }
        throw new Fail(1310, "优惠券不可用");
    }

    // ------------------------------------------------------------------ debts

    private Object debtList(Map<String, String> q) {
        List<Map<String, Object>> all = new ArrayList<Map<String, Object>>();
        for (int i = debts.size() - 1; i >= 0; i--) {
            Debt d = debts.get(i);
            if (debtStatus(d) != 1) continue;
            all.add(m("id", d.id, "status", 1, "dealId", d.p.id, "dealName", d.p.name, "realRate", n2(realRate(d)) + "%",
                    "realRate2", r2(realRate(d)), "realRateNum", n2(realRate(d)), "orgRate", d.p.rate, "leftAmount", fmt(d.left) + "元",
                    "leftTime", remainDays(d.p) + "天", "amount", fmt(d.amount), "amountNum", m("u", "元", "v", fmt(d.left)),
                    "loanType", "按月付息到期还本", "amountFloat", r2(d.left), "guaranteeAgencyName", "安信担保",
                    "per", r2((d.amount - d.left) / d.amount * 100), "fGroup", d.p.dealType, "fGroupName", d.p.typeName));
        }
        int page = Math.max(1, toInt(q.get("p")));
        int size = q.get("pSize") == null ? 10 : Math.max(1, toInt(q.get("pSize")));
        return m("page", page, "count", all.size(), "list", slice(all, page, size));
    }

    private Object debtDetail(Debt d) {
        double fair = fair(d.p), remainInt = remainInterest(d.p, d.left);
        return m("debtId", d.id, "dealId", d.p.id, "dealName", d.p.name, "Subname", d.p.subName, "SubInfo", d.p.typeName + " · 按月付息到期还本",
                "percent", r2((d.amount - d.left) / d.amount * 100), "debtStatus", debtStatus(d) == 1 ? 1 : 2,
                "realRate", n2(realRate(d)), "realRateNum", n2(realRate(d)), "leftAmountDisplay", fmt(d.left),
                "leftAmountDisplay2", fmt(d.left) + "元", "leftAmount", r2(d.left), "remainDate", remainDays(d.p) + "天",
                "term", remainPeriods(d.p) + "个月", "amount", fmt(d.amount), "discountRatio", n2(d.ratio * 100) + "%",
                "amount2", m("u", "元", "v", fmt(d.amount)), "realPrice", n2(d.left + remainInt), "orgRate", n2(d.p.rate),
                "rebateRate", "0.00", "fairPrice", n2(d.left * fair), "fairPriceNum", r2(d.left * fair), "fairPrice2", fmt(d.left * fair) + "元",
                "interestReceivable", n2(remainInt), "residualInterest", n2(remainInt),
                "discountAmount", "折让" + n2(Math.max(0, d.left * fair - d.left * d.ratio)) + "元",
                "startTime", LocalDate.now().format(D), "endTime", d.p.periodDate(d.p.term).format(D),
                "agreementUrl", base + "/page/agreement/transfer", "agreementTitle", "《债权转让协议》", "amountNum", r2(d.amount));
    }

    private String buyProblem(User u, Debt d, String amountText) {
        double a = toDouble(amountText);
        if (debtStatus(d) != 1) return "该债权已结束";
        if (d.inv != null && d.inv.user == u) return "不能购买自己转让的债权";
        if (!u.huifu) return "请先开通存管账户";
        if (a <= 0) return "请输入购买金额";
        if (a > d.left + 0.001) return "超过可购买金额";
        if (a * d.ratio > u.balance + 0.001) return "账户余额不足，请充值";
        return null;
    }

    private Object calcPrice(User u, Debt d, String amountText) {
        String tip = buyProblem(u, d, amountText);
        double a = toDouble(amountText), price = r2(a * d.ratio), interest = remainInterest(d.p, a), fair = r2(a * fair(d.p));
        return m("allow", m("allow", tip == null ? "success" : "false", "tip", tip == null ? "" : tip),
                "amountInfo", m("amountVal", a, "amount", n2(a), "price", n2(price), "priceYuan", n2(price),
                        "profit", n2(a + interest - price), "profitYuan", n2(a + interest), "fairPrice", n2(fair),
                        "discountAmount", "折让" + n2(Math.max(0, fair - price)) + "元"));
    }

    private Object assignRecord(User u, Map<String, String> q) {
        String action = q.get("action");
        int want = "done".equals(action) ? 2 : "over".equals(action) ? 3 : 1;
        List<Map<String, Object>> all = new ArrayList<Map<String, Object>>();
        for (int i = debts.size() - 1; i >= 0; i--) {
            Debt d = debts.get(i);
            if (d.inv == null || d.inv.user != u || debtStatus(d) != want) continue;
            all.add(m("dealId", d.p.id, "dealName", d.p.name, "debtId", d.id, "amount", n2(d.amount), "sn", d.inv.ordId,
                    "type", 1, "dlStatus", debtStatus(d), "realPrice", n2(d.amount * d.ratio), "autoBid", 0,
                    "canTransfer", want == 3 && d.inv.selling == null && d.inv.principal > 0 ? 1 : 0,
                    "realRate", n2(realRate(d)), "endTime", d.time.plusDays(3).format(DT)));
        }
        int page = Math.max(1, toInt(q.get("page")));
        int size = q.get("pageSize") == null ? 10 : Math.max(1, toInt(q.get("pageSize")));
        return m("page", page, "item", slice(all, page, size));
    }

    private Object debtBuyRecord(User u, Debt d) {
        if (d.inv == null || d.inv.user != u) throw new Fail(2304, "转让记录不存在");
        List<Object> list = new ArrayList<Object>(d.buys);
        Collections.reverse(list);
        return m("name", d.p.name, "debt", m("orgMoney", n2(d.inv.amount), "amount", n2(d.amount), "fairPrice", n2(d.amount * fair(d.p)),
                "transPrice", n2(d.amount * d.ratio), "flowMoney", n2(d.amount * d.ratio - d.amount * fair(d.p)), "transed", n2(d.amount - d.left)),
                "status", debtStatus(d), "list", list, "autoBid", 0, "type", 1);
    }

    private Inv transferable(User u, String sn) {
        Inv inv = inv(u, sn);
        if (!inTab(inv, "canTransfer")) throw new Fail(2301, "该投资暂不可转让");
        return inv;
    }

    private Object wantTransfer(Inv inv) {
        double interest = remainInterest(inv.p, inv.principal), fair = fair(inv.p);
        return m("dealId", inv.p.id, "dealName", inv.p.name, "Subname", inv.p.subName, "SubInfo", inv.p.typeName,
                "doneTransfer", n2(inv.transferred), "amount", n2(inv.principal), "orgRateDisplay", n1(inv.p.rate) + "%",
                "orgRate", n2(inv.p.rate), "term", remainPeriods(inv.p) + "个月", "orgMoney", n2(inv.amount),
                "effectiveAmount", n2(inv.principal), "interestReceivable", n2(interest), "fairPrice", n2(inv.principal * fair),
                "residualInterest", n2(interest), "remainingDate", remainDays(inv.p) + "天", "newRate", n2(inv.p.rate) + "%",
                "newRateDecimal", n4(inv.p.rate / 100), "discountRatio", "100.00%", "discountAmount", "0.00",
                "price", fmt(inv.principal), "fee", n2(inv.principal * 0.005),
                "agreementTitle", "《债权转让协议》", "agreementUrl", base + "/page/agreement/transfer");
    }

    private Object assignCalc(Inv inv, String priceText) {
        double price = toDouble(priceText), lo = r2(inv.principal * 0.9), hi = r2(inv.principal * fair(inv.p));
        if (price < lo || price > hi) throw new Fail(2302, "转让价格需在" + n2(lo) + "至" + n2(hi) + "元之间");
        double ratio = price / inv.principal;
        double newRate = inv.p.rate / ratio;
        return m("discountAmount", n2(inv.principal * fair(inv.p) - price), "discountAmountV2", n2(Math.max(0, hi - price)),
                "discountRatio", n2(ratio * 100) + "%", "newRate", n2(newRate) + "%", "newRatePer", n2(newRate) + "%", "price", priceText);
    }

    // ------------------------------------------------------------------ my account

    private Object myDeal(User u) {
        double project = 0, future = 0, interest = 0, rebate = 0, coupon = 0, today = 0;
        for (Inv i : invs) {
            if (i.user != u) continue;
            if (inTab(i, "ProjectRepayment")) project += i.principal;
            for (Period pd : periods(i)) if (pd.date.isAfter(i.paidThrough)) future += pd.interest + pd.rebate;
            interest += i.earned;
            coupon += i.couponIncome;
        }
        for (Trans t : u.trans) if (t.opType == 4 && t.time.startsWith(LocalDate.now().format(D))) today += t.money;
        for (Trans t : u.trans) if (t.opType == 7) rebate += t.money;
        double total = u.balance + u.frozen + project + future;
        List<Object> tender = new ArrayList<Object>(), repaying = new ArrayList<Object>(), repaid = new ArrayList<Object>();
        for (Inv i : invs) {
            if (i.user != u) continue;
            Map<String, Object> row = m("dealLoadId", i.id, "OrdId", i.ordId, "dealId", i.p.id, "dealName", i.p.name, "type", i.type,
                    "debtId", i.bought == null ? 0 : i.bought.id, "dealRate", n1(i.p.rate), "tenderAmount", n2(i.amount), "status", invStatus(i),
                    "dealStatus", i.p.status(), "canTransfer", inTab(i, "canTransfer"), "tenderDate", i.date.format(D), "income", n2(i.earned));
            (inTab(i, "projectTender") ? tender : inTab(i, "ProjectRepayment") ? repaying : repaid).add(row);
        }
        return m("availableAmount", fmt(u.balance), "frozenAmount", fmt(u.frozen), "projectAmount", fmt(project),
                "totalIncome", fmt(interest + rebate), "totalAmount", fmt(total), "futureInterest", fmt(future),
                "futureTotalIncome", fmt(interest + rebate + future), "generalRebate", fmt(rebate), "coupon", fmt(coupon),
                "income", fmt(interest + rebate), "todayEarn", fmt(today), "interest", fmt(interest), "subsidies", "0.00",
                "rebate", fmt(rebate), "discountIncome", "0.00", "projectTender", tender, "projectRepayment", repaying, "projectRepaid", repaid);
    }

    private Object coupons(User u) {
        List<Object> usable = new ArrayList<Object>(), wait = new ArrayList<Object>(), used = new ArrayList<Object>(), over = new ArrayList<Object>();
        for (Coupon c : u.coupons) {
            int s = c.status == 1 && c.expire.isBefore(LocalDate.now()) ? 4 : c.status;
            Map<String, Object> row = m("expireTime", c.expire.format(D), "usedTime", c.usedTime, "projectName", c.projectName,
                    "status", String.valueOf(s), "id", String.valueOf(c.id), "leftData", couponText(c),
                    "rightData", c.intro + "|" + (c.min > 0 ? "投资满" + n0(c.min) + "元可用" : "无门槛"), "display", c.name,
                    "time", "有效期至" + c.expire.format(D), "desc", c.intro);
            (s == 1 ? usable : s == 2 ? wait : s == 3 ? used : over).add(row);
        }
        return m("usable", usable, "wait", wait, "used", used, "over", over);
    }

    private Object transList(User u, String lasted) {
        int before = lasted == null || lasted.isEmpty() ? Integer.MAX_VALUE : toInt(lasted);
        List<Object> items = new ArrayList<Object>();
        int last = 0;
        for (int i = u.trans.size() - 1; i >= 0 && items.size() < 10; i--) {
            Trans t = u.trans.get(i);
            if (t.id >= before) continue;
            items.add(m("dealName", t.dealName, "transId", t.id, "userId", u.id, "userName", u.userName, "sn", t.sn,
                    "opType", t.opType, "opMoney", n2(Math.abs(t.money)), "opResult", 1, "ctime", t.time,
                    "opResultName", "成功", "opTypeName", t.opTypeName));
            last = t.id;
        }
        return m("count", u.trans.size(), "lastId", last, "limit", 10, "items", items);
    }

    private Object investDetail(Inv i) {
        double future = 0;
        for (Period pd : periods(i)) if (pd.date.isAfter(i.paidThrough)) future += pd.interest + pd.rebate;
        List<Object> details = new ArrayList<Object>();
        details.add(m("name", "投资金额", "value", fmt(i.amount) + "元", "subtitle", ""));
        details.add(m("name", "持有本金", "value", fmt(i.principal) + "元", "subtitle", i.transferred > 0 ? "已转让" + fmt(i.transferred) + "元" : ""));
        details.add(m("name", "年化收益", "value", n1(i.p.rate) + "%", "subtitle", i.couponRate > 0 ? "加息" + n1(i.couponRate) + "%" : ""));
        details.add(m("name", "项目期限", "value", i.p.term + "个月", "subtitle", "按月付息到期还本"));
        details.add(m("name", "已收收益", "value", fmt(i.earned) + "元", "subtitle", ""));
        details.add(m("name", "待收收益", "value", fmt(future) + "元", "subtitle", ""));
        List<Object> trans = new ArrayList<Object>();
        if (i.user != null) {
            for (Trans t : i.user.trans) {
                if (i.ordId.equals(t.sn)) trans.add(m("date", t.time, "opTypeId", String.valueOf(t.opType), "opTypeName", t.opTypeName,
                        "money", n2(t.money), "redTip", t.opType == 7 ? "奖励" : ""));
            }
        }
        return m("dealId", String.valueOf(i.p.id), "subName", i.p.subName, "bidTime", i.time, "details", details, "transList", trans);
    }

    private List<Object> invPlan(Inv i) {
        List<Object> list = new ArrayList<Object>();
        List<Period> ps = periods(i);
        double ti = 0, tr = 0, tp = 0;
        for (int k = 0; k < ps.size(); k++) {
            Period pd = ps.get(k);
            ti += pd.interest;
            tr += pd.rebate;
            tp += pd.principal;
            list.add(m("date", pd.date.format(D), "dayCount", pd.date.isAfter(i.paidThrough) ? "待还" : "已还",
                    "principal", n2(pd.principal), "interest", n2(pd.interest), "total", n2(pd.principal + pd.interest + pd.rebate),
                    "remainPrincipal", n2(k == ps.size() - 1 ? 0 : i.principal), "rebate", n2(pd.rebate), "rebateStatus", pd.rebate > 0 ? "1" : "0",
                    "rebateAmount", n2(pd.rebate), "coupon", "", "couponType", "", "principalNum", n2(pd.principal),
                    "interestNum", n2(pd.interest), "rebateAmountNum", n2(pd.rebate), "totaoNumber", r2(pd.principal + pd.interest + pd.rebate),
                    "interestNumber", pd.interest, "principalNumber", pd.principal, "rebateAmountNumber", pd.rebate));
        }
        LocalDate end = ps.isEmpty() ? LocalDate.now() : ps.get(ps.size() - 1).date;
        list.add(m("date", end.format(D), "dayCount", ps.size() + "期", "principal", n2(tp), "interest", n2(ti),
                "total", n2(tp + ti), "totalWithRebate", n2(tp + ti + tr + i.couponIncome), "remainPrincipal", "",
                "rebate", n2(tr), "rebateStatus", tr > 0 ? "1" : "0", "rebateAmount", n2(tr),
                "coupon", i.couponType == null ? "" : n2(i.couponIncome), "couponType", i.couponType == null ? "" : i.couponType,
                "principalNum", n2(tp), "interestNum", n2(ti), "rebateAmountNum", n2(tr), "totaoNumber", r2(tp + ti + tr),
                "interestNumber", r2(ti), "principalNumber", r2(tp), "rebateAmountNumber", r2(tr)));
        return list;
    }

    private Object planSummary(User u, String lastTime, String pageSize) {
        int size = pageSize == null ? 10 : Math.max(1, toInt(pageSize));
        // One row a day: the day's repayments summed, loadNumber counting them, their projects named.
        TreeMap<String, List<Object[]>> byDate = new TreeMap<String, List<Object[]>>();
        for (Inv i : invs) {
            if (i.user != u) continue;
            for (Period pd : periods(i)) {
                if (!pd.date.isAfter(i.paidThrough)) continue;
                String key = pd.date.format(D);
                if (lastTime != null && !lastTime.isEmpty() && key.compareTo(lastTime) <= 0) continue;
                List<Object[]> l = byDate.get(key);
                if (l == null) byDate.put(key, l = new ArrayList<Object[]>());
                l.add(new Object[]{i, pd});
            }
        }
        List<Object> list = new ArrayList<Object>();
        String last = lastTime == null ? "" : lastTime;
        // Rows: a month total (tip "0") before the first day of each month, then day rows (tip "1").
        String month = last.length() >= 7 ? last.substring(0, 7) : "-";
        int days = 0;
        for (Map.Entry<String, List<Object[]>> e : byDate.entrySet()) {
            if (days++ >= size) break;
            LocalDate date = LocalDate.parse(e.getKey());
            double principal = 0, interest = 0, rebate = 0;
            Set<String> names = new LinkedHashSet<String>();
            for (Object[] r : e.getValue()) {
                Period pd = (Period) r[1];
                principal += pd.principal;
                interest += pd.interest;
                rebate += pd.rebate;
                names.add(((Inv) r[0]).p.name);
            }
            double total = principal + interest + rebate;
            if (!e.getKey().startsWith(month)) {
                month = e.getKey().substring(0, 7);
                double sum = 0;
                for (Map.Entry<String, List<Object[]>> f : byDate.entrySet()) {
                    if (!f.getKey().startsWith(month)) continue;
                    for (Object[] r : f.getValue()) sum += ((Period) r[1]).principal + ((Period) r[1]).interest + ((Period) r[1]).rebate;
                }
                list.add(m("tip", "0", "mouthDay", date.format(DateTimeFormatter.ofPattern("yyyy年MM月")), "noRepayNew", r2(sum), "loadNumber", 0));
            }
            Inv first = (Inv) e.getValue().get(0)[0];
            list.add(m("planRepaymentDate", e.getKey(), "principalAmount", n2(principal), "interestAmount", n2(interest),
                    "noRepayNew", r2(total), "rebateAmount", n2(rebate), "dealName", String.join("、", names), "loadNumber", e.getValue().size(),
                    "couponAmount", "0.00", "totalAmount", n2(total), "year", String.valueOf(date.getYear()),
                    "mouthDay", date.format(DateTimeFormatter.ofPattern("MM-dd")), "total", n2(total), "dealId", String.valueOf(first.p.id),
                    "noRepay", r2(total), "repay", "0.00", "time", e.getKey(), "tip", "1"));
            last = e.getKey();
        }
        return m("lastTime", last, "list", list);
    }

    private Object invPage(User u, String tab, int page) {
        List<Map<String, Object>> all = new ArrayList<Map<String, Object>>();
        for (int k = invs.size() - 1; k >= 0; k--) {
            Inv i = invs.get(k);
            if (i.user != u || !inTab(i, tab)) continue;
            double future = 0;
            LocalDate next = null;
            for (Period pd : periods(i)) {
                if (pd.date.isAfter(i.paidThrough)) {
                    future += pd.interest + pd.rebate;
                    if (next == null) next = pd.date;
                }
            }
            int days = next == null ? 0 : (int) ChronoUnit.DAYS.between(LocalDate.now(), next);
            all.add(m("dealLoadId", i.id, "ordId", i.ordId, "dealId", i.p.id, "dealName", i.p.name, "type", i.type,
                    "debtId", i.bought != null ? i.bought.id : i.selling != null ? i.selling.id : 0, "dealRate", n1(i.p.rate),
                    "tenderAmount", n2(i.amount), "status", invStatus(i), "dealStatus", i.p.status(), "tenderDate", i.date.format(D),
                    "income", n2(i.earned), "autoBid", 0, "days", days, "interest", n2(tab.equals("projectRepaid") ? i.earned : future),
                    "effectiveAmount", n2(i.principal)));
        }
        page = Math.max(1, page);
        return m("page", page, "count", Math.max(1, (all.size() + 9) / 10), "item", slice(all, page, 10));
    }

    // ------------------------------------------------------------------ recharge / withdraw

    private List<Object> banks(boolean web) {
        List<Object> list = new ArrayList<Object>();
        if (!web) {
            for (JsonElement e : seed.getAsJsonArray("banks")) list.add(bankInfo(e.getAsJsonObject(), ""));
        } else {
            for (JsonElement e : seed.getAsJsonArray("webBanks")) list.add(bankInfo(bank(e.getAsString()), ""));
        }
        return list;
    }

    private JsonObject bank(String code) {
        if (code == null) return null;
        for (JsonElement e : seed.getAsJsonArray("banks")) if (code.equals(str(e.getAsJsonObject(), "shortName"))) return e.getAsJsonObject();
        JsonObject names = seed.getAsJsonObject("webBankNames");
        if (!names.has(code)) return null;
        JsonObject o = new JsonObject();
        o.addProperty("shortName", code);
        o.addProperty("name", names.get(code).getAsString());
        return o;
    }

    private Map<String, Object> bankInfo(JsonObject b, String cardNo) {
        return m("shortName", str(b, "shortName"), "name", str(b, "name"), "bankCode", cardNo,
                "singleLimit", b.has("singleLimit") ? str(b, "singleLimit") : "以银行为准", "singleNum", b.has("singleNum") ? b.get("singleNum").getAsInt() : 0,
                "totalLimit", b.has("totalLimit") ? str(b, "totalLimit") : "以银行为准", "totalNum", b.has("totalNum") ? b.get("totalNum").getAsInt() : 0,
                "url", base + "/page/bank/" + str(b, "shortName"), "cardType", 1);
    }

    private Map<String, Object> card(User u) {
        JsonObject b = bank(u.cardBank);
        if (b == null) {
            b = new JsonObject();
            b.addProperty("shortName", u.cardBank);
            b.addProperty("name", u.cardBank);
        }
        return bankInfo(b, u.cardNo);
    }

    private Object cashPage(User u) {
        JsonObject b = u.cardBank == null ? null : bank(u.cardBank);
        double free = Math.min(u.freeCash, u.balance);
        return m("userId", u.id, "userName", u.userName, "userRealName", u.realName, "money", n2(u.balance + u.frozen),
                "availableMoney", n2(u.balance), "forzenMoney", n2(u.frozen), "freeCashMoney", fmt(free), "freeCashMoneyNum", n2(free),
                "bankCode", u.cardNo == null ? "" : "**** **** **** " + u.cardNo.substring(u.cardNo.length() - 4),
                "mybankName", b == null ? "" : str(b, "name"), "mybankShortName", u.cardBank == null ? "" : u.cardBank,
                "mobile", mask(u.mobile), "mobileSmsCodeType", str(seed, "cashSmsType"), "cashFee", "0.00元", "cashFeeNum", "0.00",
                "serverFee", str(seed, "cashFeeRate"), "moneyMaxAllowCash", n2(u.balance), "moneyMaxAllowCashDisplay", fmt(u.balance) + "元",
                "tips", str(seed.getAsJsonObject("tixian"), "freeTixian"));
    }

    private double cashFee(User u, double amount) {
        double over = amount - Math.min(u.freeCash, u.balance);
        if (over <= 0) return 0;
        return new BigDecimal(2 + over * Double.parseDouble(str(seed, "cashFeeRate"))).setScale(2, BigDecimal.ROUND_DOWN).doubleValue();
    }

    // ------------------------------------------------------------------ auto-tender / risk

    private Object autoTenderConf(User u) {
        JsonObject at = seed.getAsJsonObject("autoTender");
        JsonObject conf = u.autoConf;
        List<Object> groups = new ArrayList<Object>(), repay = new ArrayList<Object>();
        StringBuilder groupText = new StringBuilder(), repayText = new StringBuilder();
        for (JsonElement e : at.getAsJsonArray("productTypes")) {
            boolean on = conf.getAsJsonArray("productTypes").contains(e.getAsJsonObject().get("id"));
            groups.add(m("id", e.getAsJsonObject().get("id").getAsInt(), "label", str(e.getAsJsonObject(), "label"), "checked", on ? 1 : 0));
            if (on) groupText.append(groupText.length() > 0 ? "、" : "").append(str(e.getAsJsonObject(), "label"));
        }
        for (JsonElement e : at.getAsJsonArray("repayTypes")) {
            boolean on = conf.getAsJsonArray("repayTypes").contains(e.getAsJsonObject().get("id"));
            repay.add(m("id", e.getAsJsonObject().get("id").getAsInt(), "label", str(e.getAsJsonObject(), "label"), "checked", on ? 1 : 0));
            if (on) repayText.append(repayText.length() > 0 ? "、" : "").append(str(e.getAsJsonObject(), "label"));
        }
        int minT = conf.get("minTermMonth").getAsInt(), maxT = conf.get("maxTermMonth").getAsInt();
        String[] ways = {"不使用", "使用优惠券", "使用加息券"};
        String[] values = {str(at, "rule"), str(conf, "minAmount") + "-" + str(conf, "maxAmount") + "元",
                minT == 0 && maxT == 0 ? "不限" : minT + "-" + maxT + "个月", "≥" + str(conf, "rate") + "%",
                repayText.length() == 0 ? "不限" : repayText.toString(), groupText.length() == 0 ? "不限" : groupText.toString(),
                str(conf, "accountRemainAmount") + "元", ways[Math.max(0, Math.min(2, conf.get("useCouponsWay").getAsInt()))]};
        List<Object> desc = new ArrayList<Object>();
        JsonArray names = at.getAsJsonArray("descNames");
        for (int i = 0; i < names.size(); i++) desc.add(m("name", names.get(i).getAsString(), "value", values[i]));
        return m("isAutoTender", u.autoTender, "isHFAutoTender", u.autoTender, "rule", str(at, "rule"), "url", str(at, "url"),
                "autoTenderConf", conf, "fGroups", groups, "desc", desc, "repayTypeConf", repay);
    }

    private Object riskSubmit(User u, Map<String, String> p) {
        int score = 0;
        boolean all = true;
        for (JsonElement e : seed.getAsJsonArray("riskQuestions")) {
            JsonObject q = e.getAsJsonObject();
            int pos = toInt(p.get(str(q, "id")));
            JsonArray ans = q.getAsJsonArray("answer");
            if (pos < 1 || pos > ans.size()) {
                all = false;
                continue;
            }
            score += Integer.parseInt(str(ans.get(pos - 1).getAsJsonObject(), "v"));
        }
        if (!all) return m("riskScore", score, "status", 2);
        u.riskScore = score;
        u.riskStatus = score >= seed.get("riskPassScore").getAsInt() ? 1 : -1;
        return m("riskScore", score, "status", u.riskStatus);
    }

    // ------------------------------------------------------------------ payment service

    private String order(String kind, User u, Map<String, String> p) {
        Order o = new Order();
        o.id = kind + "-" + (++nextId);
        o.kind = kind;
        o.user = u;
        o.p = new HashMap<String, String>(p);
        orders.put(o.id, o);
        lastOrderUrl = base + "/pay/" + o.id;
        System.out.println("[stub] payment order " + o.id + " " + p);
        return lastOrderUrl;
    }

    /** Applies a payment order once; q are the page's query params (name, idno, bank, card for the custody and card pages). */
    private String complete(Order o, Map<String, String> q) {
        if (o.done) return o.result;
        User u = o.user;
        Map<String, String> p = o.p;
        try {
            switch (o.kind) {
                case "recharge": {
                    double money = toDouble(p.get("opMoney"));
                    u.balance += money;
                    if ("fastBank".equals(p.get("busiType")) && u.cardNo == null) {
                        u.cardBank = p.get("bankId");
                        u.cardNo = p.get("bankCode");
                    }
                    u.quickPay |= "fastBank".equals(p.get("busiType"));
                    trans(u, 1, "充值", money, "", o.id);
                    msg(u, "交易提醒", "充值成功", "您已成功充值" + fmt(money) + "元。");
                    o.result = "充值成功：" + fmt(money) + "元";
                    break;
                }
                case "bid": {
                    Project pr = project(p.get("dealId"));
                    Coupon c = checkBid(u, pr, p.get("bidAmount"), p.get("userCouponId"));
                    double a = toDouble(p.get("bidAmount"));
                    Inv inv = newInv(u, pr, a);
                    u.balance -= a;
                    u.frozen += a;
                    pr.left = r2(pr.left - a);
                    trans(u, 3, "投资", -a, pr.name, inv.ordId);
                    if (c != null) {
                        c.status = 3;
                        c.usedTime = now();
                        c.projectName = pr.name;
                        inv.couponType = c.type;
                        if ("cash".equals(c.type)) {
                            inv.couponIncome = c.amt;
                            u.balance += c.amt;
                            trans(u, 7, "优惠券", c.amt, pr.name, inv.ordId);
                        } else if ("rate".equals(c.type)) {
                            inv.couponRate = c.amt;
                        } else {
                            inv.couponIncome = r2(c.amt * pr.rate / 1200); // trial money: one month's interest, paid with the last period
                        }
                    }
                    int pts = (int) (a / 100);
                    if (pts > 0) {
                        u.points += pts;
                        pointLog(u, 3, "投资" + pr.name, pts);
                    }
                    if (pr.left <= 0.001) startRepaying(pr);
                    msg(u, "交易提醒", "投资成功", "您已成功投资" + pr.name + " " + fmt(a) + "元。");
                    o.result = "投资成功：" + pr.name + " " + fmt(a) + "元";
                    break;
                }
                case "buyAssign": {
                    Debt d = debt(p.get("debtId"));
                    String tip = buyProblem(u, d, p.get("buyAmount"));
                    if (tip != null) throw new Fail(1701, tip);
                    double a = toDouble(p.get("buyAmount")), price = r2(a * d.ratio);
                    Inv inv = newInv(u, d.p, a);
                    inv.type = 2;
                    inv.bought = d;
                    inv.from = LocalDate.now();
                    u.balance -= price;
                    d.left = r2(d.left - a);
                    d.buys.add(m("amount", n2(a), "buyDate", now(), "buyUserName", mask(u.mobile), "id", String.valueOf(inv.id), "realPrice", n2(price)));
                    trans(u, 5, "购买债权", -price, d.p.name, inv.ordId);
                    if (d.inv != null) {
                        User s = d.inv.user;
                        d.inv.principal = r2(d.inv.principal - a);
                        d.inv.transferred = r2(d.inv.transferred + a);
                        s.balance += price;
                        s.freeCash += price;
                        trans(s, 6, "转出债权", price, d.p.name, d.inv.ordId);
                        msg(s, "交易提醒", "债权转让成交", d.p.name + "的债权已转让" + n2(a) + "元，到账" + n2(price) + "元。");
                    }
                    if (d.left <= 0.001) {
                        d.status = 2;
                        if (d.inv != null) d.inv.selling = null;
                    }
                    msg(u, "交易提醒", "债权购买成功", "您已成功购买" + d.p.name + "的债权" + n2(a) + "元。");
                    o.result = "购买成功：" + fmt(price) + "元";
                    break;
                }
                case "registerHuifu":
                    if (u.huifu) throw new Fail(1501, "您已开通存管账户");
                    u.huifu = true;
                    u.custId = custId(u);
                    u.realName = q.get("name") != null ? q.get("name") : "测试用户";
                    u.idno = q.get("idno") != null ? q.get("idno") : "11010119900101" + String.format(Locale.US, "%04d", u.id);
                    msg(u, "系统消息", "存管账户开通成功", "您的银行存管账户已开通，现在可以充值和投资了。");
                    o.result = "存管账户开通成功";
                    break;
                case "bindCard":
                    u.cardBank = q.get("bank") != null ? q.get("bank") : "ICBC";
                    u.cardNo = q.get("card") != null ? q.get("card") : "6222020000" + String.format(Locale.US, "%06d", u.id * 37 % 1000000);
                    msg(u, "系统消息", "银行卡绑定成功", "尾号" + u.cardNo.substring(u.cardNo.length() - 4) + "的银行卡已绑定。");
                    o.result = "银行卡绑定成功";
                    break;
                case "cashSubmit": {
                    double money = toDouble(p.get("cashmoney"));
                    if (money > u.balance + 0.001) throw new Fail(2403, "超出最大提现额");
                    double fee = cashFee(u, money);
                    u.balance -= money;
                    u.freeCash = Math.max(0, u.freeCash - money);
                    // The fee comes out of the amount (the app allows the whole balance), so one 提现 row.
                    trans(u, 2, "提现", -money, "", o.id);
                    msg(u, "交易提醒", "提现申请成功", "提现" + fmt(money) + "元，手续费" + n2(fee) + "元，预计1-2个工作日到账。");
                    o.result = "提现成功：" + fmt(money) + "元，手续费" + n2(fee) + "元";
                    break;
                }
                default:
                    o.result = "未知订单";
            }
            o.done = true;
        } catch (Fail f) {
            o.done = true;
            o.result = "失败：" + f.getMessage();
        }
        System.out.println("[stub] order " + o.id + ": " + o.result);
        return o.result;
    }

    /** How the page asks the app to close, as the app reads it for this kind of order (its "AndroidFunction" bridge). */
    private static String closeCall(Order o) {
        boolean ok = o != null && !o.result.startsWith("失败");
        if (o != null && o.kind.equals("registerHuifu")) return "to('?result=" + (ok ? "success" : "failure") + "')";
        if (!ok) return "close('?result=failure')";
        switch (o.kind) {
            case "bid": return "close('?result=success&target=myDeal&type=load')";
            case "buyAssign": return "close('?result=success&target=myDeal')";
            case "recharge": return "close('?result=success&target=upFormLevel&type=recharge')";
            default: return "close('?result=success&target=upLevel')";
        }
    }

    private void startRepaying(Project p) {
        p.start = LocalDate.now();
        for (Inv i : invs) {
            if (i.p == p && i.type == 1) {
                i.paidThrough = p.start;
                if (i.user != null) i.user.frozen = r2(i.user.frozen - i.amount);
            }
        }
    }

    // ------------------------------------------------------------------ repayments

    static class Period {
        LocalDate date;
        double principal, interest, rebate;
    }

    private List<Period> periods(Inv i) {
        List<Period> list = new ArrayList<Period>();
        for (int k = 1; k <= i.p.term; k++) {
            LocalDate d = i.p.periodDate(k);
            if (i.from != null && !d.isAfter(i.from)) continue;
            Period pd = new Period();
            pd.date = d;
            pd.interest = r2(i.principal * i.p.rate / 1200);
            pd.rebate = i.type == 1 ? r2(i.principal * (i.p.extRate + i.couponRate) / 1200) : 0;
            pd.principal = k == i.p.term ? i.principal : 0;
            if (k == i.p.term && i.couponType != null && !"cash".equals(i.couponType) && !"rate".equals(i.couponType)) pd.rebate += i.couponIncome;
            list.add(pd);
        }
        return list;
    }

    private double paidIncome(Inv i) {
        double s = 0;
        for (Period pd : periods(i)) if (!pd.date.isAfter(i.paidThrough)) s += pd.interest + pd.rebate;
        return r2(s);
    }

    /** Credits every repayment that fell due since the last look. */
    private void settle(User u) {
        LocalDate today = LocalDate.now();
        for (Inv i : invs) {
            if (i.user != u || i.p.start == null || !today.isAfter(i.paidThrough)) continue;
            for (Period pd : periods(i)) {
                if (pd.date.isAfter(i.paidThrough) && !pd.date.isAfter(today)) {
                    double money = r2(pd.principal + pd.interest + pd.rebate);
                    u.balance += money;
                    u.freeCash += money;
                    i.earned = r2(i.earned + pd.interest + pd.rebate);
                    trans(u, 4, pd.principal > 0 ? "还本息" : "还利息", money, i.p.name, i.ordId);
                }
            }
            i.paidThrough = today;
        }
    }

    private boolean inTab(Inv i, String tab) {
        boolean open = i.p.start == null;
        boolean due = false;
        for (Period pd : periods(i)) due |= pd.date.isAfter(i.paidThrough);
        boolean repaying = !open && i.principal > 0 && due;
        switch (tab) {
            case "projectTender": return open;
            case "ProjectRepayment": return repaying;
            case "projectRepaid": return !open && !repaying;
            case "canTransfer": return repaying && i.type == 1 && i.selling == null && remainPeriods(i.p) > 0;
            default: return false;
        }
    }

    private int invStatus(Inv i) {
        if (i.selling != null && debtStatus(i.selling) == 1) return 2;
        if (i.transferred > 0 && i.principal <= 0.001) return 4;
        if (i.transferred > 0) return 3;
        return 1;
    }

    private int debtStatus(Debt d) {
        if (d.status == 1 && d.left <= 0.001) d.status = 2;
        if (d.status == 1 && (d.time.plusDays(3).isBefore(LocalDateTime.now()) || remainPeriods(d.p) == 0)) {
            d.status = 3;
            if (d.inv != null) d.inv.selling = null;
        }
        return d.status;
    }

    private int remainPeriods(Project p) {
        int n = 0;
        for (int k = 1; k <= p.term; k++) if (p.periodDate(k).isAfter(LocalDate.now())) n++;
        return n;
    }

    private long remainDays(Project p) {
        return Math.max(0, ChronoUnit.DAYS.between(LocalDate.now(), p.periodDate(p.term)));
    }

    private double remainInterest(Project p, double principal) {
        return r2(principal * p.rate / 1200 * remainPeriods(p));
    }

    /** Principal plus the interest accrued since the last repayment date, per yuan. */
    private double fair(Project p) {
        LocalDate last = p.start == null ? LocalDate.now() : p.start;
        for (int k = 1; k <= p.term; k++) if (!p.periodDate(k).isAfter(LocalDate.now())) last = p.periodDate(k);
        return 1 + p.rate / 100 * ChronoUnit.DAYS.between(last, LocalDate.now()) / 365;
    }

    private double realRate(Debt d) {
        return d.p.rate / d.ratio;
    }

    // ------------------------------------------------------------------ pages

    private String sitePage(String path) {
        String[] parts = path.split("/");
        synchronized (this) {
            if (path.startsWith("/page/msg/") && parts.length > 3) {
                for (User u : users) {
                    for (Msg g : u.msgs) {
                        if (String.valueOf(g.id).equals(parts[3])) {
                            g.unread = false;
                            return page(g.title, "<p>" + g.time + "</p><p>" + g.body + "</p>");
                        }
                    }
                }
                return page("消息", "消息不存在");
            }
        }
        if (path.startsWith("/page/store/") && parts.length > 3) {
            for (JsonElement e : seed.getAsJsonObject("mall").getAsJsonArray("list")) {
                JsonObject g = e.getAsJsonObject();
                if (g.get("id").getAsString().equals(parts[3])) {
                    return page(str(g, "title"), "<p>兑换价：" + str(g, "currencyAmount") + str(g, "currencyType") + "</p><p>"
                            + (g.get("hasStock").getAsInt() == 1 ? "有货" : "已兑完") + "</p>");
                }
            }
        }
        return page(path.substring(6), "<p>" + path + "</p><p>这是后端替身提供的页面。</p>");
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + title + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>";
    }

    private static byte[] png(int size) throws IOException {
        BufferedImage img = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < size; x++) for (int y = 0; y < size; y++) img.setRGB(x, y, 0x3F8FE0);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    // ------------------------------------------------------------------ small helpers

    private void msg(User u, String category, String title, String body) {
        Msg g = new Msg();
        g.id = ++nextId;
        g.category = category;
        g.title = title;
        g.body = body;
        g.time = now();
        u.msgs.add(g);
    }

    private void trans(User u, int opType, String name, double money, String dealName, String sn) {
        Trans t = new Trans();
        t.id = ++nextId;
        t.opType = opType;
        t.opTypeName = name;
        t.money = r2(money);
        t.dealName = dealName;
        t.sn = sn;
        t.time = now();
        u.trans.add(t);
    }

    private User findUser(String account) {
        if (account == null) return null;
        for (User u : users) if (account.equals(u.mobile) || account.equals(u.userName)) return u;
        return null;
    }

    private User userById(int id) {
        for (User u : users) if (u.id == id) return u;
        return null;
    }

    private Project project(String id) {
        Project p = projects.get(toInt(id));
        if (p == null) throw new Fail(1201, "项目不存在");
        return p;
    }

    private Debt debt(String id) {
        for (Debt d : debts) if (String.valueOf(d.id).equals(id)) return d;
        throw new Fail(1202, "债权不存在");
    }

    private Inv inv(User u, String ordId) {
        for (Inv i : invs) if (i.user == u && i.ordId.equals(ordId)) return i;
        throw new Fail(1203, "投资记录不存在");
    }

    private Inv invById(User u, String id) {
        for (Inv i : invs) if (i.user == u && String.valueOf(i.id).equals(id)) return i;
        throw new Fail(1203, "投资记录不存在");
    }

    private int people(Project p) {
        int n = p.people;
        for (Inv i : invs) if (i.p == p && i.type == 1 && (i.user != null || p.start == null)) n++;
        return n;
    }

    private static double progress(Project p) {
        return p.amount <= 0 ? 0 : (p.amount - p.left) / p.amount * 100;
    }

    private String custId(User u) {
        return "6000060" + (100000 + u.id);
    }

    private String couponText(Coupon c) {
        return "rate".equals(c.type) ? "加息" + n1(c.amt) + "%" : n0(c.amt) + "元" + ("trialMoney".equals(c.type) ? "体验金" : "代金券");
    }

    private static Map<String, Object> wan(double amount) {
        return amount >= 10000 ? m("v", n0(amount / 10000), "u", "万") : m("v", n0(amount), "u", "元");
    }

    private static Map<String, Object> wanVsu(double amount) {
        Map<String, Object> w = wan(amount);
        w.put("subv", "");
        return w;
    }

    static <T> List<T> slice(List<T> all, int page, int size) {
        int from = Math.min(all.size(), (page - 1) * size);
        return new ArrayList<T>(all.subList(from, Math.min(all.size(), from + size)));
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> r = new LinkedHashMap<String, Object>();
        for (int i = 0; i + 1 < kv.length; i += 2) if (kv[i + 1] != null) r.put((String) kv[i], kv[i + 1]);
        return r;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static double num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || !e.isJsonPrimitive() ? 0 : e.getAsDouble();
    }

    private static int toInt(String s) {
        try {
            return s == null ? 0 : (int) Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static double toDouble(String s) {
        try {
            return s == null ? 0 : Double.parseDouble(s.trim().replace(",", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String nospace(String s) {
        return s == null ? null : s.replace(" ", "");
    }

    private static double r2(double v) {
        return new BigDecimal(v).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    private static String n0(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : n2(v);
    }

    private static String n1(double v) {
        return String.format(Locale.US, "%.1f", v);
    }

    private static String n2(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    private static String n4(double v) {
        return String.format(Locale.US, "%.4f", v);
    }

    private static String n6(double v) {
        return String.format(Locale.US, "%.6f", v);
    }

    private static String fmt(double v) {
        return new DecimalFormat("#,##0.00").format(v);
    }

    private static String now() {
        return LocalDateTime.now().format(DT);
    }

    private static String mask(String mobile) {
        return mobile == null || mobile.length() < 11 ? String.valueOf(mobile) : mobile.substring(0, 3) + "****" + mobile.substring(7);
    }

    private static String maskId(String idno) {
        return idno.length() < 8 ? idno : idno.substring(0, 4) + "**********" + idno.substring(idno.length() - 4);
    }

    private String code(int len, String chars) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < len; i++) sb.append(chars.charAt(random.nextInt(chars.length())));
        return sb.toString();
    }

    private static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> parseForm(String raw) {
        Map<String, String> r = new LinkedHashMap<String, String>();
        if (raw == null || raw.isEmpty()) return r;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            String[] kv = pair.split("=", 2);
            r.put(decode(kv[0]), kv.length > 1 ? decode(kv[1]) : "");
        }
        return r;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        in.close();
        return out.toByteArray();
    }
}
