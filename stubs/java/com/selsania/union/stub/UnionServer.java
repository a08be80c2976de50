/*
 * Stand-in for the union's sign-in and billing server, which is not rebuilt here. A plain HTTP
 * server on 127.0.0.1 that keeps accounts, tokens, real-name records, bound phones, role reports
 * and orders in memory and answers the API types the SDK posts to <base>/api/<apiType> (request and
 * answer bodies through DataCodec), plus GET /cof.json, the pay page, the hot-update zip, a
 * notice page, the app's download page and the service page (the init answer's apkUrl and kfUrl, with
 * the service QQ number kfQQ). Every order stays unpaid (orderStatus 1); only a test's own call to markPaid sets 2.
 * Tests start it with UnionServer.start(0) (a free port) and point the SDK at getCofUrl() through
 * the COF_URL setting; the console start starts it with UnionServer.start(18619), the port of
 * COF_URL in developer_config.properties.
 */
package com.selsania.union.stub;

import com.selsania.union.sdk.project_util.config.Constants;
import com.selsania.union.sdk.project_util.utils.DataCodec;
import com.selsania.union.sdk.project_util.utils.crypto.Md5Utils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class UnionServer {
    /** Answer codes: 0 ok; 3001 is the SDK's token-invalid code. */
    private static final int MISSING = 1, NOT_FOUND = 2, WRONG = 3, INVALID = 4, UNKNOWN_TYPE = 9, TOKEN_INVALID = 3001;
    private static final String STORE_PAY = "h5";
    private static final int PAY_SWITCH = 1;
    private static final String SERVICE_QQ = "800012345";

    private final HttpServer http;
    private final Map<String, Account> accounts = new HashMap<>(); // by userId
    private final Map<String, String> tokens = new HashMap<>(); // token -> userId
    private final Map<Long, Order> orders = new HashMap<>();
    private final Map<Integer, Integer> counts = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private long nextUserId = 100001;
    private long nextOrderSn = 1000000001L;
    private String lastVer = "1.0.0";
    private int loginAuth = 0;

    private static class Account {
        String userId, userName, password, phone = "", realName = "", cardID = "", birthday = "";
        final List<JSONObject> roles = new ArrayList<>();
    }

    private static class Order {
        final long sn;
        final String userId;
        final JSONObject request;
        int status = 1;

        Order(long sn, String userId, JSONObject request) {
            this.sn = sn;
            this.userId = userId;
            this.request = request;
        }
    }

    /** A refused request: answered with a non-zero result and a message. */
    private static class Refusal extends RuntimeException {
        final int code;

        Refusal(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private UnionServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        ExecutorService executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "union-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts the server on 127.0.0.1:port (0 = a free port). */
    public static UnionServer start(int port) {
        try {
            return new UnionServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public String getCofUrl() {
        return base() + "cof.json";
    }

    /** Marks an order paid (orderStatus 2). Only a test's own call does this. */
    public synchronized void markPaid(String orderSn) {
        Order order = order(orderSn);
        if (order == null) {
            throw new IllegalArgumentException("unknown order " + orderSn);
        }
        order.status = 2;
    }

    public synchronized void setLastVersion(String ver) {
        lastVer = ver;
    }

    public synchronized void setLoginAuth(int auth) {
        loginAuth = auth;
    }

    /** Makes the token unknown, so a token login with it answers 3001. */
    public synchronized void expireToken(String token) {
        tokens.remove(token);
    }

    /** How many requests of this API type arrived. */
    public synchronized int requestCount(int apiType) {
        Integer n = counts.get(apiType);
        return n == null ? 0 : n;
    }

    private String base() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> query = query(ex.getRequestURI().getRawQuery());
            boolean get = "GET".equals(ex.getRequestMethod());
            if (path.startsWith("/api/") && "POST".equals(ex.getRequestMethod())) {
                String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                send(ex, 200, "text/plain; charset=utf-8", DataCodec.encode(api(path.substring(5), body)));
            } else if (get && path.equals("/cof.json")) {
                JSONArray prefix = new JSONArray().put(base());
                send(ex, 200, "application/json; charset=utf-8",
                        new JSONObject().put("mmSdkPrefix", prefix).put("cSdkPrefix", prefix).toString());
            } else if (get && path.equals("/pay/page")) {
                payPage(ex, query.get("orderSn"));
            } else if (get && (path.equals("/pay/result/success") || path.equals("/pay/result/fail"))) {
                payResult(ex, path.endsWith("success"), query.get("orderSn"));
            } else if (get && path.startsWith("/hot/") && path.endsWith(".zip")) {
                hotZip(ex, path.substring(5, path.length() - 4));
            } else if (get && path.equals("/notice")) {
                notice(ex, query.get("userId"));
            } else if (get && path.equals("/download")) {
                send(ex, 200, "text/html; charset=utf-8", page("下载", "<h3>下载游戏</h3>"));
            } else if (get && path.equals("/service")) {
                send(ex, 200, "text/html; charset=utf-8", page("客服", "<h3>客服中心</h3><p>客服QQ: " + SERVICE_QQ + "</p>"));
            } else {
                send(ex, 404, "text/plain; charset=utf-8", "not found: " + ex.getRequestMethod() + " " + path);
            }
        } catch (JSONException | RuntimeException e) {
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    private synchronized String api(String typeText, String body) throws JSONException {
        int type;
        try {
            type = Integer.parseInt(typeText);
        } catch (NumberFormatException e) {
            return answer(UNKNOWN_TYPE, "未知接口: " + typeText, new JSONObject());
        }
        counts.merge(type, 1, Integer::sum);
        JSONObject req;
        try {
            req = new JSONObject(DataCodec.decode(body));
        } catch (IllegalArgumentException | JSONException e) {
            return answer(MISSING, "请求内容无法解析", new JSONObject());
        }
        try {
            return answer(0, "成功", dispatch(type, req));
        } catch (Refusal r) {
            JSONObject data = new JSONObject();
            if (type == Constants.ApiType.API_TYPE_CREATE_ORDER) {
                data.put("payAuth", payAuth(accounts.get(req.optString("userId"))));
            }
            return answer(r.code, r.getMessage(), data);
        }
    }

    private static String answer(int result, String msg, JSONObject data) throws JSONException {
        return new JSONObject().put("result", result).put("msg", msg).put("data", data).toString();
    }

    private JSONObject dispatch(int type, JSONObject req) throws JSONException {
        need(req, "appId");
        JSONObject data = new JSONObject();
        switch (type) {
            case Constants.ApiType.API_TYPE_INIT:
                return data.put("switchLogin", 0).put("lastVer", lastVer)
                        .put("hotUrl", base() + "hot/" + lastVer + ".zip").put("loginAuth", loginAuth)
                        .put("isFastLogin", 1).put("apkUrl", base() + "download").put("kfQQ", SERVICE_QQ)
                        .put("kfUrl", base() + "service")
                        .put("floatIconUrl", "")
                        .put("menuList", new JSONArray().put(menuItem("index.html#/usercenter", "账号", 0))
                                .put(menuItem(base() + "notice?lang=zh-CN", "公告", 1)));
            case Constants.ApiType.API_TYPE_LOGIN: {
                String name = need(req, "account");
                String password = need(req, "password");
                Account account = null;
                for (Account a : accounts.values()) {
                    if (a.userName.equals(name)) {
                        account = a;
                    }
                }
                if (account == null) {
                    throw new Refusal(NOT_FOUND, "账号不存在");
                }
                if (!account.password.equals(password)) {
                    throw new Refusal(WRONG, "密码错误");
                }
                return user(account, newToken(account), false, false);
            }
            case Constants.ApiType.API_TYPE_REGIEST_QUICK: {
                Account account = new Account();
                account.userId = String.valueOf(nextUserId++);
                account.userName = "u" + account.userId;
                account.password = randomPassword();
                accounts.put(account.userId, account);
                return user(account, newToken(account), true, true).put("password", account.password);
            }
            case Constants.ApiType.API_TYPE_TOKEY: {
                String token = need(req, "token");
                Account account = accounts.get(tokens.get(token));
                String name = req.optString("account");
                if (account == null || !name.isEmpty() && !name.equals(account.userName)) {
                    throw new Refusal(TOKEN_INVALID, "登录已失效，请重新登录");
                }
                return user(account, token, false, false);
            }
            case Constants.ApiType.API_TYPE_BINDING_PHONE: {
                Account account = account(req);
                String phone = need(req, "phone");
                if (!phone.matches("1\\d{10}")) {
                    throw new Refusal(INVALID, "手机号格式不正确");
                }
                if (!need(req, "code").matches("\\d{4,6}")) {
                    throw new Refusal(INVALID, "验证码不正确");
                }
                account.phone = phone;
                return data.put("phoneNo", phone);
            }
            case Constants.ApiType.API_TYPE_CHANGE_PASSWORD: {
                Account account = account(req);
                if (!account.password.equals(need(req, "oldPassword"))) {
                    throw new Refusal(WRONG, "原密码错误");
                }
                account.password = need(req, "newPassword");
                return user(account, newToken(account), false, false);
            }
            case Constants.ApiType.API_TYPE_CHECK_BIND: {
                Account account = account(req);
                return data.put("isBind", !account.phone.isEmpty()).put("phoneNo", account.phone);
            }
            case Constants.ApiType.API_TYPE_SAVE_REAL_AUTH: {
                Account account = account(req);
                String realName = need(req, "realName");
                String cardID = need(req, "cardID").toUpperCase();
                String birthday = birthday(cardID);
                if (birthday == null) {
                    throw new Refusal(INVALID, "身份证号不正确");
                }
                account.realName = realName;
                account.cardID = cardID;
                account.birthday = birthday;
                return data.put("realName", realName).put("cardID", cardID).put("birthday", birthday).put("isAuth", true);
            }
            case Constants.ApiType.API_TYPE_SUBMIT_PLAYER_INFO:
                account(req).roles.add(req);
                return data;
            case Constants.ApiType.API_TYPE_GET_PAY_LIST:
                money(req);
                return data.put("paySwitch", PAY_SWITCH).put("storePay", STORE_PAY);
            case Constants.ApiType.API_TYPE_CREATE_ORDER: {
                Account account = account(req);
                money(req);
                Order order = new Order(nextOrderSn++, account.userId, req);
                orders.put(order.sn, order);
                String payParm = new JSONObject().put("payUrl", base() + "pay/page?orderSn=" + order.sn).toString();
                return data.put("orderSn", order.sn).put("payFlag", STORE_PAY)
                        .put("extraInfo", req.optString("extraInfo")).put("payParm", payParm)
                        .put("payAuth", payAuth(account));
            }
            case Constants.ApiType.API_TYPE_QURRY_ORDER_STATE: {
                Order order = order(need(req, "orderSn"));
                if (order == null) {
                    throw new Refusal(NOT_FOUND, "订单不存在");
                }
                return data.put("orderSn", order.sn).put("orderStatus", order.status);
            }
            default:
                throw new Refusal(UNKNOWN_TYPE, "不支持的接口: " + type);
        }
    }

    private static String need(JSONObject req, String key) {
        String value = req.optString(key).trim();
        if (value.isEmpty()) {
            throw new Refusal(MISSING, "缺少参数: " + key);
        }
        return value;
    }

    /** The requesting account: a known userId whose token is live. */
    private Account account(JSONObject req) {
        Account account = accounts.get(need(req, "userId"));
        if (account == null) {
            throw new Refusal(NOT_FOUND, "用户不存在");
        }
        if (!account.userId.equals(tokens.get(req.optString("token")))) {
            throw new Refusal(TOKEN_INVALID, "登录已失效，请重新登录");
        }
        return account;
    }

    /** Money in fen: a positive whole number. */
    private static void money(JSONObject req) {
        if (!need(req, "money").matches("[1-9]\\d{0,8}")) {
            throw new Refusal(INVALID, "金额不正确");
        }
    }

    /** Pay needs a real-name record while real-name is forced and the account has none. */
    private boolean payAuth(Account account) {
        return loginAuth == 1 && account != null && account.cardID.isEmpty();
    }

    private Order order(String orderSn) {
        try {
            return orders.get(Long.parseLong(orderSn == null ? "" : orderSn.trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private String newToken(Account account) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, account.userId);
        return token;
    }

    private String randomPassword() {
        String chars = "abcdefghijkmnpqrstuvwxyz23456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 8; i++) {
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        return sb.toString();
    }

    private static JSONObject user(Account a, String token, boolean isNew, boolean quick) throws JSONException {
        return new JSONObject().put("userId", a.userId).put("userName", a.userName).put("token", token)
                .put("sign", md5(a.userId + token)).put("headImgUrl", "").put("phoneNo", a.phone)
                .put("isAuth", !a.cardID.isEmpty()).put("realName", a.realName).put("cardID", a.cardID)
                .put("birthday", a.birthday).put("isNewAccount", isNew).put("isQuickLogin", quick);
    }

    private static JSONObject menuItem(String webUrl, String title, int external) throws JSONException {
        return new JSONObject().put("webUrl", webUrl).put("webWidth", 0).put("webHeight", 0)
                .put("itemTitle", title).put("nextParam", "").put("titleBarStyle", "")
                .put("bExternalWeb", external).put("msgCount", 0).put("itemUrl", "");
    }

    /** yyyyMMdd from an 18-char resident id card number with a valid date and check digit, else null. */
    private static String birthday(String cardID) {
        if (!cardID.matches("\\d{17}[\\dX]")) {
            return null;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (cardID.charAt(i) - '0') * weights[i];
        }
        if ("10X98765432".charAt(sum % 11) != cardID.charAt(17)) {
            return null;
        }
        String birthday = cardID.substring(6, 14);
        try {
            return LocalDate.parse(birthday, DateTimeFormatter.BASIC_ISO_DATE).isAfter(LocalDate.now()) ? null : birthday;
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    private static String md5(String s) {
        try {
            return Md5Utils.md5(s);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private void payPage(HttpExchange ex, String orderSn) throws IOException {
        String body;
        synchronized (this) {
            Order order = order(orderSn);
            if (order == null) {
                send(ex, 404, "text/html; charset=utf-8", page("支付", "<p>订单不存在</p>"));
                return;
            }
            String result = base() + "pay/result/";
            body = "<h3>订单 " + order.sn + "</h3><p>商品: " + esc(order.request.optString("productName"))
                    + "</p><p>金额: " + esc(order.request.optString("money")) + " 分</p><p>状态: "
                    + state(order) + "</p><p><a href=\"" + result + "success?orderSn=" + order.sn
                    + "\">支付完成</a></p><p><a href=\"" + result + "fail?orderSn=" + order.sn + "\">放弃支付</a></p>";
        }
        send(ex, 200, "text/html; charset=utf-8", page("支付", body));
    }

    /** The page the pay page leads to; it shows the order's recorded state and changes nothing. */
    private void payResult(HttpExchange ex, boolean success, String orderSn) throws IOException {
        String body;
        synchronized (this) {
            Order order = order(orderSn);
            body = order == null ? "<p>订单不存在</p>"
                    : "<h3>" + (success ? "支付已提交" : "支付已取消") + "</h3><p>订单 " + order.sn + ": " + state(order) + "</p>";
        }
        send(ex, 200, "text/html; charset=utf-8", page("支付结果", body));
    }

    private static String state(Order order) {
        return order.status == 2 ? "已支付" : "未支付";
    }

    /** The hot-update package of the current lastVer: a zip with one text file. */
    private void hotZip(HttpExchange ex, String ver) throws IOException {
        String current;
        synchronized (this) {
            current = lastVer;
        }
        if (!ver.equals(current)) {
            send(ex, 404, "text/plain; charset=utf-8", "no package for version " + ver);
            return;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("version.txt"));
            zip.write(("version=" + ver + "\n").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        send(ex, 200, "application/zip", bytes.toByteArray());
    }

    private void notice(HttpExchange ex, String userId) throws IOException {
        String body;
        synchronized (this) {
            Account account = userId == null ? null : accounts.get(userId);
            body = "<h3>公告</h3>" + (account == null ? "" : "<p>" + esc(account.userName) + "，您好</p>")
                    + "<p>当前版本: " + esc(lastVer) + "</p>";
        }
        send(ex, 200, "text/html; charset=utf-8", page("公告", body));
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>"
                + body + "</body></html>";
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        send(ex, code, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        ex.getResponseBody().write(body);
    }
}
