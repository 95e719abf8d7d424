/*
 * StubServer: an in-memory stand-in for the SDK's back-end server (sign-in and billing),
 * written from the SDK's callers; it answers the SDK's URLs. Tests start it in-process, or run
 * java -cp target/test-classes stubserver.StubServer [port] [--sw-off]
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import static java.nio.charset.StandardCharsets.UTF_8;

public class StubServer {
    private static final String JSON = "application/json; charset=utf-8", HTML = "text/html; charset=utf-8";
    private static final String ALNUM = "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnpqrstuvwxyz23456789", DIGITS = "0123456789";

    private static final class Account {
        final String uid, userName, mobile;
        volatile String password, token = "", realName, idNumber;
        Account(String uid, String userName, String password, String mobile) {
            this.uid = uid; this.userName = userName; this.password = password; this.mobile = mobile;
        }
    }

    private record Resp(int status, String type, String body) {}

    public final List<String> calls = Collections.synchronizedList(new ArrayList<>());
    public final List<String> sms = Collections.synchronizedList(new ArrayList<>());
    public final Map<String, List<Map<String, String>>> roles = new ConcurrentHashMap<>();
    public final Map<String, List<String>> events = new ConcurrentHashMap<>();
    public final Map<String, Map<String, String>> orders = new ConcurrentHashMap<>();
    public volatile String gameVersion;
    public volatile boolean oneClickOn;

    private final Map<String, Account> byName = new ConcurrentHashMap<>(), byUid = new ConcurrentHashMap<>();
    private final Map<String, String> lastCodes = new ConcurrentHashMap<>(), pending = new ConcurrentHashMap<>();
    private final AtomicInteger nextUid = new AtomicInteger(10001), nextOrder = new AtomicInteger(100001);
    private final SecureRandom rnd = new SecureRandom();
    private final String qq, tel;
    private final HttpServer server;
    private final ExecutorService pool;

    public StubServer(int port, boolean oneClickOn) {
        this.oneClickOn = oneClickOn;
        this.qq = "800012345";
        this.tel = "400-000-1234";
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.createContext("/", this::handle);
    }

    public void start() {
        Thread t = new Thread(server::start);
        t.setDaemon(true);
        t.start();
        try { t.join(); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public String lastCode(String mobile) {
        return mobile == null ? null : lastCodes.get(mobile);
    }

    public String uidOf(String userName) {
        Account a = userName == null ? null : byName.get(userName);
        return a == null ? null : a.uid;
    }

    public static void main(String[] args) throws Exception {
        int port = 0;
        boolean sw = true;
        for (String a : args) if (a.equals("--sw-off")) sw = false; else port = Integer.parseInt(a);
        StubServer s = new StubServer(port, sw);
        s.start();
        System.out.println("StubServer ready at " + s.baseUrl());
        System.out.println("Pass -Dscc.base.url=" + s.baseUrl() + " to point the SDK at it.");
        Thread.currentThread().join();
    }

    private void handle(HttpExchange ex) throws IOException {
        Resp r;
        try {
            String path = ex.getRequestURI().getPath(), m = ex.getRequestMethod();
            boolean post = m.equals("POST");
            calls.add(path);
            Map<String, String> f = parse(ex.getRequestURI().getRawQuery());
            if (post) parse(new String(ex.getRequestBody().readAllBytes(), UTF_8)).forEach(f::putIfAbsent);
            r = post && path.startsWith("/api/") ? api(path.substring(5), f)
                    : (post || m.equals("GET")) && path.startsWith("/wap/") ? wap(path.substring(5), post, f) : null;
        } catch (Exception e) {
            r = new Resp(500, "text/plain; charset=utf-8", String.valueOf(e));
        }
        if (r == null) r = new Resp(404, "text/plain; charset=utf-8", "404 Not Found");
        byte[] b = r.body.getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", r.type);
        ex.sendResponseHeaders(r.status, b.length);
        try (OutputStream o = ex.getResponseBody()) { o.write(b); }
    }

    private Resp api(String op, Map<String, String> f) {
        String uid = v(f, "uid"), mobile = v(f, "mobile");
        switch (op) {
            case "reg.do" -> {
                String n = v(f, "userName"), p = v(f, "password");
                if (n.isEmpty() || p.isEmpty()) return fail("账号或密码不能为空");
                Account a = create(n, p, "");
                return a == null ? fail("账号已存在") : login(a);
            }
            case "login.do" -> {
                Account a = byName.get(v(f, "userName"));
                return a == null || !a.password.equals(v(f, "password")) ? fail("账号或密码错误") : login(a);
            }
            case "quick_login.do" -> {
                Account a;
                do a = create("g" + rand(DIGITS, 8), rand(ALNUM, 8), ""); while (a == null);
                String t = token();
                a.token = t;
                return ok(obj("uid", a.uid, "userName", a.userName, "password", a.password, "token", t));
            }
            case "token_verify.do" -> {
                String t = v(f, "token");
                if (!t.isEmpty()) for (Account a : byUid.values()) if (t.equals(a.token)) return ok(obj("uid", a.uid, "userName", a.userName, "token", t));
                return fail("登录已过期");
            }
            case "auth_code.do" -> {
                if (!phone(mobile)) return fail("手机号格式错误");
                String c = rand(DIGITS, 6);
                lastCodes.put(mobile, c);
                pending.put(mobile, c);
                send(mobile, "验证码:" + c);
                return ok("{}");
            }
            case "phone_login.do" -> {
                String c = v(f, "vcode");
                return !c.isEmpty() && pending.remove(mobile, c) ? login(byPhone(mobile)) : fail("验证码错误");
            }
            case "sw_open.do" -> {
                return oneClickOn ? ok("{}") : fail("一键登录已关闭");
            }
            case "sw_login.do" -> {
                if (!oneClickOn) return fail("一键登录已关闭");
                String t = v(f, "token"), p = null;
                try {
                    if (t.startsWith("JY-")) p = new String(Base64.getUrlDecoder().decode(t.substring(3)), UTF_8);
                } catch (IllegalArgumentException e) {
                    p = null;
                }
                return phone(p) ? login(byPhone(p)) : fail("token无效");
            }
            case "customer.do" -> {
                return ok(obj("qq", qq, "tel", tel));
            }
            case "send_account.do" -> {
                Account a = byName.get(v(f, "userName"));
                if (a == null || !a.password.equals(v(f, "password")) || !phone(mobile)) return fail("账号或手机号错误");
                send(mobile, "账号:" + a.userName + " 密码:" + a.password);
                return ok("{}");
            }
            case "pay_order.do" -> {
                Account a = byUid.get(uid);
                String t = v(f, "token");
                if (a == null || t.isEmpty() || !t.equals(a.token)) return fail("请先登录");
                int amt;
                try { amt = Integer.parseInt(v(f, "amount").trim()); } catch (NumberFormatException e) { amt = 0; }
                if (amt <= 0) return fail("金额错误");
                String no = "SO" + nextOrder.getAndIncrement(), b = baseUrl();
                orders.put(no, new ConcurrentHashMap<>(Map.of("orderNo", no, "uid", uid, "amount", String.valueOf(amt),
                        "orderId", v(f, "orderId"), "productName", v(f, "productName"), "status", "unpaid")));
                return ok(obj("orderNo", no, "idStatus", a.idNumber == null ? 1 : 0, "url", b + "wap/pay.do?orderNo=" + no,
                        "bindUrl", b + "wap/realname.do?uid=" + uid + "&orderNo=" + no));
            }
            case "role.do" -> {
                if (v(f, "roleId").isEmpty() || v(f, "serverId").isEmpty()) return fail("缺少角色信息");
                if (!byUid.containsKey(uid)) return fail("用户不存在");
                roles.computeIfAbsent(uid, k -> Collections.synchronizedList(new ArrayList<>())).add(Map.copyOf(f));
                return ok("{}");
            }
            case "un18.do" -> {
                Account a = byUid.get(uid);
                return a != null && minor(a.idNumber) ? fail("未成年人") : ok("{}");
            }
            case "version.do" -> {
                String g = gameVersion;
                int up = 0;
                try {
                    up = g != null && Double.parseDouble(g.trim()) > Double.parseDouble(v(f, "versionCode").trim()) ? 1 : 0;
                } catch (NumberFormatException e) {
                    up = 0;
                }
                return ok(obj("isUpdate", up, "gameVersion", g == null ? "" : g));
            }
            case "play.do" -> {
                String e = v(f, "event");
                if (!byUid.containsKey(uid)) return fail("用户不存在");
                if (!e.equals("start") && !e.equals("end")) return fail("事件错误");
                events.computeIfAbsent(uid, k -> Collections.synchronizedList(new ArrayList<>())).add(e);
                return ok("{}");
            }
            default -> {
                return null;
            }
        }
    }

    private Resp wap(String op, boolean post, Map<String, String> f) {
        switch (op) {
            case "ucenter.do" -> {
                Account a = byUid.get(v(f, "uid"));
                String t = v(f, "token");
                return a != null && !t.isEmpty() && t.equals(a.token)
                        ? page("用户中心", "<p>用户名: " + h(a.userName) + "</p><p>UID: " + h(a.uid) + "</p>")
                        : page("请先登录", "<p>请先登录</p>");
            }
            case "forget_pwd.do" -> {
                if (!post) return page("找回密码", "<form method=\"post\" action=\"/wap/forget_pwd.do\">账号 <input name=\"userName\"><br>"
                        + "手机号 <input name=\"mobile\"><br><button type=\"submit\">提交</button></form>");
                Account a = byName.get(v(f, "userName"));
                if (a == null || a.mobile.isEmpty() || !a.mobile.equals(v(f, "mobile"))) return page("找回密码", "<p>未找到账号 not found</p>");
                send(a.mobile, "账号:" + a.userName + " 密码:" + a.password);
                return page("找回密码", "<p>密码已发送 sent</p>");
            }
            case "pay.do" -> {
                Map<String, String> o = orders.get(v(f, "orderNo"));
                return o == null ? page("支付", "<p>订单不存在</p>") : page("支付", "<p>订单号: " + h(o.get("orderNo")) + "</p><p>商品: "
                        + h(o.get("productName")) + "</p><p>金额: " + h(o.get("amount")) + "</p><p>未支付 unpaid</p>");
            }
            case "realname.do" -> {
                String uid = v(f, "uid");
                if (!post) return page("实名认证", "<form method=\"post\" action=\"/wap/realname.do\"><input type=\"hidden\" name=\"uid\" value=\""
                        + h(uid) + "\">姓名 <input name=\"name\"><br>身份证号 <input name=\"idNumber\"><br><button type=\"submit\">提交</button></form>");
                Account a = byUid.get(uid);
                String n = v(f, "name").trim(), id = v(f, "idNumber").trim().toUpperCase();
                if (a == null || n.isEmpty() || !id.matches("\\d{17}[\\dX]")) return page("实名认证", "<p>信息有误 invalid</p>");
                a.realName = n;
                a.idNumber = id;
                return page("实名认证", "<p>实名认证完成 done</p>");
            }
            default -> {
                return null;
            }
        }
    }

    private synchronized Account create(String n, String p, String m) {
        if (byName.containsKey(n)) return null;
        Account a = new Account(String.valueOf(nextUid.getAndIncrement()), n, p, m);
        byName.put(n, a);
        byUid.put(a.uid, a);
        return a;
    }

    private synchronized Account byPhone(String m) {
        for (Account a : byUid.values()) if (m.equals(a.mobile)) return a;
        String n = m;
        for (int i = 1; byName.containsKey(n); i++) n = m + "_" + i;
        return create(n, rand(ALNUM, 8), m);
    }

    private Resp login(Account a) {
        String t = token();
        a.token = t;
        return ok(obj("uid", a.uid, "userName", a.userName, "token", t));
    }

    private void send(String mobile, String text) {
        sms.add(text);
        System.out.println("SMS to " + mobile + ": " + text);
    }

    private String token() {
        return HexFormat.of().formatHex(bytes(16));
    }

    private byte[] bytes(int n) {
        byte[] b = new byte[n];
        rnd.nextBytes(b);
        return b;
    }

    private String rand(String alphabet, int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) b.append(alphabet.charAt(rnd.nextInt(alphabet.length())));
        return b.toString();
    }

    private static boolean phone(String m) {
        return m != null && m.matches("1\\d{10}");
    }

    private static boolean minor(String id) {
        if (id == null || id.length() != 18) return false;
        try {
            LocalDate birth = LocalDate.parse(id.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
            return Period.between(birth, LocalDate.now()).getYears() < 18;
        } catch (RuntimeException e) {
            return false;
        }
    }

    private static String v(Map<String, String> f, String k) {
        return f.getOrDefault(k, "");
    }

    private static Map<String, String> parse(String s) {
        Map<String, String> m = new HashMap<>();
        if (s != null) for (String p : s.split("&")) {
            if (p.isEmpty()) continue;
            int i = p.indexOf('=');
            m.putIfAbsent(URLDecoder.decode(i < 0 ? p : p.substring(0, i), UTF_8), i < 0 ? "" : URLDecoder.decode(p.substring(i + 1), UTF_8));
        }
        return m;
    }

    private static Resp ok(String data) {
        return new Resp(200, JSON, "{\"code\":0,\"msg\":\"ok\",\"data\":" + data + "}");
    }

    private static Resp fail(String msg) {
        return new Resp(200, JSON, "{\"code\":1,\"msg\":" + q(msg) + ",\"data\":{}}");
    }

    private static Resp page(String title, String body) {
        return new Resp(200, HTML, "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + h(title) + "</title></head><body><h1>"
                + h(title) + "</h1>" + body + "</body></html>");
    }

    private static String obj(Object... kv) {
        StringJoiner j = new StringJoiner(",", "{", "}");
        for (int i = 0; i < kv.length; i += 2)
            j.add(q((String) kv[i]) + ":" + (kv[i + 1] instanceof String s ? q(s) : String.valueOf(kv[i + 1])));
        return j.toString();
    }

    private static String q(String s) {
        StringBuilder b = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') b.append('\\').append(c);
            else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
            else b.append(c);
        }
        return b.append('"').toString();
    }

    private static String h(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
    }
}
