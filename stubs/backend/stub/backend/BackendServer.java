/*
 * Stand-in for the app's backend server (not to be had): answers the form POSTs to
 * /wk/api/<call> on 127.0.0.1:3333 from in-memory state (users, tokens, SMS codes, balances,
 * purchases, pending orders, bill lines, play records) and the catalogue in catalogue.json beside
 * this class; GET /static/... serves the plain placeholder images in static/ beside it. Payment
 * services are stand-ins too: no order is paid unless markPaid is called.
 */
package stub.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

public class BackendServer {

    public static final int PORT = 3333;
    private static final long CODE_LIFE = 5 * 60 * 1000;
    private static BackendServer running;

    private final HttpServer http;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Random random = new Random();
    private final JsonObject catalogue;
    private final Map<String, JsonObject> chapters = new LinkedHashMap<>();
    private final Map<String, JsonObject> topics = new LinkedHashMap<>();
    private final Map<String, Video> videos = new LinkedHashMap<>();
    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<String, String[]> codes = new HashMap<>();
    private final Map<String, Order> orders = new HashMap<>();
    private final Map<String, Integer> plays = new HashMap<>();
    private int nextOrder = 1;
    private long clockShift;

    /** A video of a chapter (type 0), of a topic (type 1) or a free one (type -1). */
    private static class Video {
        int id, type, subject;
        String title, url, owner, ownerName;
    }

    private static class User {
        int id, balance, count;
        String phone, password, fullname, token;
        final Set<String> owned = new HashSet<>();
        final List<Object> bills = new ArrayList<>(), purchases = new ArrayList<>();
        final Map<String, Map<String, Object>> history = new LinkedHashMap<>();
    }

    /** A pending order; item null means a points recharge. */
    private static class Order {
        User user;
        int points;
        Item item;
        String way, money;
    }

    private static class Item {
        String key, name, url;
        int points, mediaId;
    }

    private BackendServer() throws IOException {
        InputStream in = BackendServer.class.getResourceAsStream("catalogue.json");
        catalogue = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement s : catalogue.getAsJsonArray("subjects")) {
            int subject = s.getAsJsonObject().get("id").getAsInt();
            for (JsonElement c : s.getAsJsonObject().getAsJsonArray("chapters")) {
                JsonObject ch = c.getAsJsonObject();
                chapters.put(ch.get("id").getAsString(), ch);
                index(ch.getAsJsonArray("videos"), 0, subject, ch.get("id").getAsString(), ch.get("title").getAsString());
            }
        }
        for (JsonElement t : catalogue.getAsJsonArray("topics")) {
            JsonObject topic = t.getAsJsonObject();
            String title = topic.get("title").getAsString();
            topics.put(title, topic);
            index(topic.getAsJsonArray("items"), 1, topic.get("subject").getAsInt(), title, title);
        }
        index(catalogue.getAsJsonArray("free"), -1, 0, null, null);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        http.createContext("/wk/api/", this::handle);
        http.createContext("/static/", this::serveStatic);
        http.start();
    }

    private void index(Iterable<JsonElement> list, int type, int subject, String owner, String ownerName) {
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            Video v = new Video();
            v.id = o.get("id").getAsInt();
            v.title = o.get("title").getAsString();
            v.url = o.get("url").getAsString();
            v.type = type;
            v.subject = subject;
            v.owner = owner;
            v.ownerName = ownerName;
            videos.put(String.valueOf(v.id), v);
        }
    }

    /** Starts the server once per class loader; later calls return the running one. */
    public static synchronized BackendServer start() {
        if (running == null) {
            try {
                running = new BackendServer();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return running;
    }

    public void stop() {
        http.stop(0);
        synchronized (BackendServer.class) {
            if (running == this) {
                running = null;
            }
        }
    }

    /** The last SMS code made for the phone, or null. */
    public synchronized String smsCode(String phone) {
        String[] code = codes.get(phone);
        return code == null ? null : code[0];
    }

    /** Moves this server's clock forward (SMS codes expire after five minutes). */
    public synchronized void advanceClock(long millis) {
        clockShift += millis;
    }

    /** Marks a pending order paid, as a payment service's notice would. */
    public synchronized void markPaid(String orderNo) {
        Order o = orders.remove(orderNo);
        if (o == null) {
            throw new IllegalArgumentException("no pending order " + orderNo);
        }
        if (o.item == null) {
            o.user.balance += o.points;
            bill(o.user, o.points, o.way + "充值", "¥" + o.money);
        } else {
            buy(o.user, o.item, o.way, "¥" + o.money);
        }
    }

    /** Registers a user directly; returns the new id. */
    public synchronized int addUser(String phone, String password, String fullname, int balance) {
        if (byPhone(phone) != null) {
            throw new IllegalArgumentException("phone already registered: " + phone);
        }
        User u = new User();
        u.id = users.size() + 1;
        u.phone = phone;
        u.password = password;
        u.fullname = fullname;
        u.balance = balance;
        users.put(u.id, u);
        return u.id;
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("backend stand-in listening on http://127.0.0.1:" + PORT + "/wk/api/");
        Thread.currentThread().join();
    }

    private void handle(HttpExchange ex) throws IOException {
        String call = ex.getRequestURI().getPath().substring("/wk/api/".length());
        Map<String, String> f = form(ex.getRequestBody());
        Object reply;
        byte[] body;
        synchronized (this) {
            try {
                reply = reply(call, f);
            } catch (RuntimeException e) {
                reply = map("code", 400, "message", String.valueOf(e));
            }
            body = gson.toJson(reply == null ? map("code", 404) : reply).getBytes(StandardCharsets.UTF_8);
        }
        send(ex, reply == null ? 404 : 200, "application/json; charset=utf-8", body);
    }

    /** Serves the placeholder images in static/ beside this class; every portrait path gets the one portrait. */
    private void serveStatic(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try (InputStream in = BackendServer.class.getResourceAsStream(
                path.startsWith("/static/portrait/") ? "static/portrait.png" : path.substring(1))) {
            send(ex, in == null ? 404 : 200, "image/png", in == null ? new byte[0] : in.readAllBytes());
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private Object reply(String call, Map<String, String> f) {
        String phone = f.get("phone");
        User u = auth(f);
        int code = u == null ? 401 : 200;
        switch (call) {
            case "registersms":
                return map("code", byPhone(phone) != null ? 1001 : sms(phone));
            case "smsRegister":
                return map("code", byPhone(phone) == null ? 1002 : sms(phone));
            case "register": {
                int c = byPhone(phone) != null ? 1001 : check(phone, f.get("code"));
                if (c == 200) {
                    addUser(phone, f.get("password"), "用户" + (users.size() + 1), 0);
                }
                return map("code", c);
            }
            case "resetpwd": {
                User p = byPhone(phone);
                int c = p == null ? 1002 : check(phone, f.get("code"));
                if (c == 200) {
                    p.password = f.get("password");
                }
                return map("code", c);
            }
            case "login": {
                User p = byPhone(phone);
                if (p == null || !p.password.equals(f.get("password"))) {
                    return map("code", p == null ? 1002 : 400);
                }
                p.token = UUID.randomUUID().toString();
                return map("code", 200, "token", p.token, "userinfo", map("id", p.id, "portrait", portrait(p)));
            }
            case "logout":
                if (u != null) {
                    u.token = null;
                }
                return map("code", code);
            case "userinfo":
                return map("code", code, "result", map("balance", u == null ? 0 : u.balance,
                        "fullname", u == null ? "" : u.fullname, "portrait", u == null ? "" : portrait(u)));
            case "changeName": {
                String name = f.get("name");
                if (u != null && name != null && !name.trim().isEmpty()) {
                    u.fullname = name;
                    return map("code", 200);
                }
                return map("code", u == null ? 401 : 400);
            }
            case "qrCode":
                return map("code", code, "qrcode", u == null ? "" : String.format("WK%06d", u.id * 7919 % 1000000));
            case "getVersion":
                return map("code", 200, "version_name", list(catalogue.get("version")));
            case "homefree": {
                List<Object> medias = new ArrayList<>();
                for (Video v : videos.values()) {
                    if (v.type == -1) {
                        medias.add(map("id", v.id, "name", v.title, "url", v.url));
                    }
                }
                return map("code", 200, "medias", medias, "images_android", catalogue.get("banners"));
            }
            case "homeTopic": {
                List<Object> result = new ArrayList<>();
                for (JsonObject t : topics.values()) {
                    result.add(map("title", t.get("title"), "price", t.get("price"), "unit", t.get("unit"), "url", t.get("url")));
                }
                return map("code", 200, "result", result);
            }
            case "videoList": {
                JsonObject ch = chapters.get(f.get("sid"));
                String sid = ch == null ? null : ch.get("id").getAsString();
                return map("code", ch == null ? 404 : code, "price", ch == null ? 0 : ch.get("price").getAsInt(),
                        "buy", u != null && u.owned.contains("c" + sid), "result", items(sid, "title"));
            }
            case "TopicList": {
                JsonObject t = topics.get(f.get("title"));
                return map("code", t == null ? 404 : code, "price", t == null ? 0 : t.get("price").getAsInt(),
                        "bought", u != null && u.owned.contains("t" + f.get("title")), "result", items(t == null ? null : f.get("title"), "name"));
            }
            case "status": {
                Video v = videos.get(f.get("vid"));
                boolean bought = u != null && (u.owned.contains("v" + f.get("vid"))
                        || v != null && u.owned.contains((v.type == 0 ? "c" : "t") + v.owner)
                        || "专题".equals(f.get("type")) && u.owned.contains("t" + f.get("sid")));
                return map("code", code, "status", bought, "time", breakTime(u, f.get("vid")));
            }
            case "playRecord":
                return map("code", code, "break_time", breakTime(u, f.get("vid")));
            case "onePay": {
                Item it = item(f.get("id"), f.get("title"));
                if (u == null || it == null) {
                    return map("code", 400);
                }
                if (!u.owned.contains(it.key)) {
                    if (u.balance < it.points) {
                        return map("code", 4001);
                    }
                    u.balance -= it.points;
                    bill(u, -it.points, "积分购买：" + it.name, "¥" + yuan(it.points * 10));
                    buy(u, it, "积分", it.points + "积分");
                }
                return map("code", 200);
            }
            case "alipayOrder": {
                Item it = item(f.get("id"), f.get("title"));
                String no = u == null || it == null ? null : order(u, it, 0, "支付宝", f.get("price"));
                return map("code", no == null ? 400 : 200, "order_string", no == null ? ""
                        : "out_trade_no=" + no + "&total_amount=" + f.get("price") + "&subject=" + it.name);
            }
            case "webPrice": {
                String price = f.get("price");
                String no = u == null ? null : order(u, null, (int) Math.round(Double.parseDouble(price) * 10), "支付宝", price);
                return map("code", code, "order_string", no == null ? ""
                        : "out_trade_no=" + no + "&total_amount=" + price + "&subject=积分充值");
            }
            case "payment": {
                Item it = item(f.get("id"), f.get("title"));
                int cents = Integer.parseInt(f.get("total"));
                return wx(u == null || it == null ? null : order(u, it, 0, "微信", yuan(cents)));
            }
            case "recharge": {
                int cents = Integer.parseInt(f.get("total"));
                return wx(u == null ? null : order(u, null, cents / 10, "微信", yuan(cents)));
            }
            case "payjifenh":
                return map("code", code, "data", u == null ? new ArrayList<>() : u.bills);
            case "orderRecords":
                return map("code", code, "date", u == null ? new ArrayList<>() : u.purchases);
            case "markTime": {
                Video v = videos.get(f.get("vid"));
                if (u == null || v == null) {
                    return map("code", u == null ? 401 : 400);
                }
                u.history.remove(f.get("vid"));
                u.history.put(f.get("vid"), map("name", f.get("name"), "time", now(), "break_time", f.get("break_time"),
                        "total", f.get("total"), "url", v.url, "media_id", v.id));
                u.count++;
                plays.merge(f.get("vid"), 1, Integer::sum);
                return map("code", 200);
            }
            case "recordsHistroy": {
                List<Object> result = new ArrayList<>();
                if (u != null) {
                    for (Map<String, Object> h : u.history.values()) {
                        result.add(0, h);
                    }
                }
                return map("code", code, "result", result);
            }
            case "videoRanking":
            case "videoRanking2": {
                List<Video> ranked = new ArrayList<>();
                for (Video v : videos.values()) {
                    if (v.type >= 0 && String.valueOf(v.subject).equals(f.get("subject"))) {
                        ranked.add(v);
                    }
                }
                ranked.sort((a, b) -> plays(b) - plays(a));
                List<Object> result = new ArrayList<>();
                for (Video v : ranked.subList(0, Math.min(20, ranked.size()))) {
                    result.add(map("mid", v.id, "title", v.title, "url", v.url, "type", v.type,
                            "subject", v.owner, "subject_name", v.ownerName));
                }
                return map("code", 200, "result", result);
            }
            case "studentRanking": {
                List<User> ranked = new ArrayList<>(users.values());
                ranked.sort((a, b) -> b.count - a.count);
                List<Object> result = new ArrayList<>();
                for (User r : ranked) {
                    result.add(map("fullname", r.fullname, "count", r.count, "avatar", portrait(r)));
                }
                return map("code", 200, "result", result);
            }
            case "search": {
                List<Object> result = new ArrayList<>();
                for (Video v : videos.values()) {
                    if (f.get("name") != null && v.title.contains(f.get("name"))) {
                        result.add(map("id", v.id, "title", v.title, "url", v.url));
                    }
                }
                return map("code", 200, "result", result);
            }
            default:
                return null;
        }
    }

    private User auth(Map<String, String> f) {
        User u;
        try {
            u = users.get(Integer.parseInt(f.get("uid")));
        } catch (NumberFormatException e) {
            return null;
        }
        return u != null && u.token != null && u.token.equals(f.get("token")) ? u : null;
    }

    private User byPhone(String phone) {
        for (User u : users.values()) {
            if (u.phone.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    private int sms(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, new String[]{code, String.valueOf(clock())});
        System.out.println("[backend] SMS code for " + phone + ": " + code);
        return 200;
    }

    private int check(String phone, String code) {
        String[] sent = codes.get(phone);
        if (sent == null || !sent[0].equals(code)) {
            return 1004;
        }
        return clock() - Long.parseLong(sent[1]) > CODE_LIFE ? 1003 : 200;
    }

    /** The videos of a chapter (by id) or a topic (by title), with the title under the given key. */
    private List<Object> items(String owner, String titleKey) {
        List<Object> result = new ArrayList<>();
        for (Video v : videos.values()) {
            if (owner != null && owner.equals(v.owner)) {
                result.add(map("id", v.id, titleKey, v.title, "url", v.url));
            }
        }
        return result;
    }

    /** What an order of id buys: the topic named title ("专题"), a whole chapter or one video (10 points). */
    private Item item(String id, String title) {
        Item it = new Item();
        JsonObject t = topics.get(title), ch = chapters.get(id);
        Video v = videos.get(id);
        if ("专题".equals(id) && t != null) {
            it.key = "t" + title;
            it.name = title;
            it.points = t.get("price").getAsInt();
            it.url = "";
        } else if (ch != null) {
            it.key = "c" + id;
            it.name = ch.get("title").getAsString();
            it.points = ch.get("price").getAsInt() * 10;
            it.url = "";
            it.mediaId = ch.get("id").getAsInt();
        } else if (v != null && v.type >= 0) {
            it.key = "v" + id;
            it.name = v.title;
            it.points = 10;
            it.url = v.url;
            it.mediaId = v.id;
        } else {
            return null;
        }
        return it;
    }

    private void buy(User u, Item it, String way, String price) {
        u.owned.add(it.key);
        u.purchases.add(0, map("media_id", it.mediaId, "url", it.url, "title", it.name, "date", now(), "price", price, "type", way));
    }

    private void bill(User u, int points, String type, String price) {
        u.bills.add(0, map("amount", points, "type", type, "time", now(), "price", price));
    }

    private String order(User u, Item it, int points, String way, String money) {
        Order o = new Order();
        o.user = u;
        o.item = it;
        o.points = points;
        o.way = way;
        o.money = money;
        String no = String.format("WK%08d", nextOrder++);
        orders.put(no, o);
        return no;
    }

    /** WeChat's pay request fields for a pending order (prepayid is the order number). */
    private Object wx(String no) {
        String stamp = String.valueOf(clock() / 1000), nonce = Long.toHexString(random.nextLong());
        return map("code", no == null ? 400 : 200, "result", map("appid", "wx-stand-in", "noncestr", nonce,
                "partnerid", "stand-in", "prepayid", no == null ? "" : no, "timestamp", stamp,
                "sign", Integer.toHexString((no + nonce + stamp).hashCode())));
    }

    private String breakTime(User u, String vid) {
        Map<String, Object> h = u == null ? null : u.history.get(vid);
        return h == null ? "0:0" : String.valueOf(h.get("break_time"));
    }

    private int plays(Video v) {
        return plays.getOrDefault(String.valueOf(v.id), 0);
    }

    private static String portrait(User u) {
        return "/static/portrait/" + u.id + ".png";
    }

    private static String yuan(int cents) {
        return String.format("%d.%02d", cents / 100, cents % 100);
    }

    private long clock() {
        return System.currentTimeMillis() + clockShift;
    }

    private String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(clock()));
    }

    private static List<Object> list(Object... items) {
        List<Object> l = new ArrayList<>();
        for (Object o : items) {
            l.add(o);
        }
        return l;
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private static Map<String, String> form(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) > 0; ) {
            buf.write(b, 0, n);
        }
        Map<String, String> f = new HashMap<>();
        for (String pair : new String(buf.toByteArray(), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                f.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return f;
    }
}
