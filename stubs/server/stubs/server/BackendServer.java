// Stand-in for the app's backend: an in-process HTTP server on a free loopback port that answers the
// ApiPaths endpoints from seed.json and its own state (users, codes, tokens, orders, vouchers...).
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.*;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * {@code BackendServer server = BackendServer.start(); ApiPaths.baseUrl = server.baseUrl();} ... {@code server.stop()}.
 * Paths are served as the app builds them ({@code /api/api/v1/...}); images and media come from {@code /files/<name>}.
 */
public final class BackendServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final long DAY = 24L * 3600 * 1000;
    private static final List<String> TYPE_CODES = Arrays.asList("", "COURSE", "REWARD", "COLUMN", "PRODUCT", "VIP",
            "ACTIVITY", "TICKET", "GROUP_BUY", "IOS_CHARGE", "TRAINING_CAMP", "LIVE");
    private static final List<String> TYPE_NAMES = Arrays.asList("全部", "课程", "打赏", "专栏", "促销品", "会员", "活动",
            "优惠券", "团购", "充值", "研习营", "直播");

    private final HttpServer http;
    private final ExecutorService pool;
    private final String root;
    private final long started = System.currentTimeMillis();
    private final Seed seed;
    private final Map<Pattern, H> routes = new LinkedHashMap<>();
    private final Map<String, User> tokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final List<Order> orders = new ArrayList<>();
    private final List<Group> groups = new ArrayList<>();
    private final List<Giving> givings = new ArrayList<>();
    private final Set<String> usedPromotions = new HashSet<>();
    private final Random random = new Random();
    private Map<String, String> lastTrack;
    private int nextId = 90001;

    static final class Seed {
        List<User> users; List<College> colleges; List<Course> courses; List<Live> lives; List<Series> liveSeries;
        Map<String, List<JsonObject>> tags; List<JsonObject> ads, vipCards, templates; List<Ticket> tickets;
        Map<String, String> promotions; JsonObject appVersion;
    }
    static final class User {
        int uid, subscribe, vouchers, expiredVouchers; String phone, nickname, unionId, username, password;
        boolean amd; Integer vipDays; List<Integer> owned = new ArrayList<>(), tickets = new ArrayList<>();
        Map<String, List<String>> labels = new HashMap<>();
        transient long vipUntil; transient int loginTimes; transient double learnMinutes;
        transient Set<Integer> collected = new LinkedHashSet<>(), colleges = new HashSet<>(), lives = new HashSet<>(),
                usedTickets = new HashSet<>(), forms = new HashSet<>();
        transient List<Voucher> units = new ArrayList<>();
        transient List<Map<String, Object>> used = new ArrayList<>();
        transient Map<Integer, Record> records = new LinkedHashMap<>();
    }
    static final class College { int id, subscribers; String code, name, notice; List<JsonObject> types; }
    static final class Course {
        int id, viewCount, label, students, voucher; String name, title, teacher, classType, secondClassType, publishTime, content;
        double price, originalPrice; Double vipPrice; boolean free, vipFree, recommend, liveRecord;
        List<String> tags = new ArrayList<>(); List<Lesson> lessons = new ArrayList<>(); SecKill secKill; GroupBuy group;
    }
    static final class Lesson { int id, seconds, parts = 1; String name, subjectType; boolean free; }
    static final class SecKill { double price; int startDays, endDays; }
    static final class GroupBuy { int projectId, people; double price; }
    static final class Live { int id, status, startDays, serialId, studentNum, viewCount, seconds; String roomName, lecturer, roomId, liveId, profile; boolean free, liveVip; double originalPrice; }
    static final class Series { int id, viewCount; String name, profile; List<Module> modules; }
    static final class Module { int id; String name; List<Integer> lives; }
    static final class Ticket { int id, ticketType, days; String name, supportType; double reduce, discount, minimum; }
    static final class Voucher { int id; long expireTime; boolean used; Integer givingId; }
    static final class Record { int id; Lesson lesson; Course course; double seconds, duration; int pi, total; boolean finished; long updateTime; }
    static final class Order { int id, uid, itemId; String tradeNo, itemType, itemName, picUrl; double price, payment; Integer ticketId; long createTime, payTime; boolean paid; }
    static final class Group { int id, people, launcher; String tradeNo; Course course; double price; long deadline; List<User> members = new ArrayList<>(); }
    static final class Giving { int id, count; User owner, receiver; long givingTime, receiveTime; List<Voucher> units; }

    /** A failed call, answered as an envelope with this errorCode and message. */
    static final class Fail extends RuntimeException {
        final int code;
        Fail(int code, String message) { super(message); this.code = code; }
    }
    interface H { Object handle(Req r); }

    static final class Req {
        final Map<String, String> p = new HashMap<>();
        String[] g; String token; User user;
        String s(String k) { String v = p.get(k); return v == null || v.isEmpty() || v.equals("null") ? null : v.trim(); }
        String need(String k) { String v = s(k); if (v == null) throw new Fail(10400, "缺少参数 " + k); return v; }
        int i(String k, int d) { String v = s(k); return v == null ? d : (int) Double.parseDouble(v); }
        double d(String k) { return Double.parseDouble(need(k)); }
        int gi(int n) { return Integer.parseInt(g[n]); }
        boolean b(String k) { String v = s(k); return "true".equalsIgnoreCase(v) || "1".equals(v); }
        User me() { if (user == null) throw new Fail(40001, "登录已失效，请重新登录"); return user; }
    }

    private BackendServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        root = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        seed = GSON.fromJson(readSeed(), Seed.class);
        for (User u : seed.users) {
            if (u.vipDays != null) u.vipUntil = started + u.vipDays * DAY;
            for (int k = 0; k < u.vouchers + u.expiredVouchers; k++) {
                Voucher v = new Voucher();
                v.id = nextId++; v.expireTime = k < u.vouchers ? started + 180 * DAY : started - DAY;
                u.units.add(v);
            }
        }
        routes();
        pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "backend-stand-in"); t.setDaemon(true); return t; });
        http.setExecutor(pool);
        http.createContext("/", this::exchange);
        http.start();
    }

    public static BackendServer start() {
        try { return new BackendServer(); } catch (IOException e) { throw new UncheckedIOException(e); }
    }

    private static String readSeed() throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream("seed.json")) {
            if (in != null) return new String(in.readAllBytes(), UTF_8);
        }
        return Files.readString(new File(System.getProperty("basedir", "."), "stubs/server/stubs/server/seed.json").toPath());
    }

    // ---- hooks for tests

    /** {@code http://127.0.0.1:<port>/api/}, the value for ApiPaths.baseUrl. */
    public String baseUrl() { return root + "api/"; }
    public void stop() { http.stop(0); pool.shutdownNow(); }
    /** The pending SMS code sent to this phone, as the phone would receive it (null if none). */
    public synchronized String smsCode(String phone) { return smsCodes.get(phone); }
    /** Logs the user of this phone in (created if new) and returns a token for the API-Token header. */
    public synchronized String tokenFor(String phone) { return issue(userByPhone(phone, true)); }
    /** Binds a WeChat union id to the user of this phone (created if new), as an earlier binding would have. */
    public synchronized void bindUnionId(String unionId, String phone) { userByPhone(phone, true).unionId = unionId; }
    public synchronized String lastTradeNo() { return orders.isEmpty() ? null : orders.get(orders.size() - 1).tradeNo; }
    /** Marks an order paid, as the payment service's notice would, and grants what it bought. */
    public synchronized boolean markPaid(String tradeNo) {
        for (Order o : orders) if (o.tradeNo.equals(tradeNo) && !o.paid) { paid(o); return true; }
        return false;
    }
    /** The user of this phone receives the most recent pending voucher giving of another user; returns the count. */
    public synchronized int receiveLatestGiving(String phone) {
        User u = userByPhone(phone, true);
        for (int k = givings.size() - 1; k >= 0; k--) {
            Giving gv = givings.get(k);
            if (gv.receiver != null || gv.owner == u) continue;
            gv.receiver = u; gv.receiveTime = now();
            for (Voucher v : gv.units) { gv.owner.units.remove(v); v.givingId = null; u.units.add(v); }
            return gv.count;
        }
        return 0;
    }
    public synchronized List<String> labels(String phone, String type) { return new ArrayList<>(userByPhone(phone, false).labels.getOrDefault(type, List.of())); }
    public synchronized List<Integer> collections(String phone) { return new ArrayList<>(userByPhone(phone, false).collected); }
    public synchronized int voucherCount(String phone) { return usable(userByPhone(phone, false)).size(); }
    public synchronized boolean owns(String phone, int courseId) { return userByPhone(phone, false).owned.contains(courseId); }
    public synchronized boolean isVip(String phone) { return vip(userByPhone(phone, false)); }
    /** The form of the last course track posted (cid, st, et, ots, pbs, pi, mt), or null. */
    public synchronized Map<String, String> lastTrack() { return lastTrack; }
    /** Publishes a new app version, as the console would. */
    public synchronized void setAppVersion(String version, boolean force) {
        seed.appVersion.addProperty("androidVersion", version); seed.appVersion.addProperty("forceUpdate", force);
    }

    // ---- http

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/") && path.length() > 7) { file(ex, path.substring(7)); return; }
            Req r = new Req();
            form(r.p, ex.getRequestURI().getRawQuery());
            String body = new String(ex.getRequestBody().readAllBytes(), UTF_8);
            if (String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).contains("json") && !body.isEmpty()) {
                for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet())
                    r.p.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
            } else form(r.p, body);
            String answer; int status = 404;
            synchronized (this) {
                r.token = ex.getRequestHeaders().getFirst("API-Token");
                r.user = tokens.get(String.valueOf(r.token));
                String api = path.replaceFirst("^/(api/)+", "");
                Object data = null; int code = 404; String msg = "no such endpoint " + path;
                for (Map.Entry<Pattern, H> e : routes.entrySet()) {
                    Matcher m = e.getKey().matcher(api);
                    if (!m.matches()) continue;
                    r.g = new String[m.groupCount() + 1];
                    for (int k = 0; k <= m.groupCount(); k++) r.g[k] = m.group(k);
                    status = 200;
                    try { data = e.getValue().handle(r); code = 200; msg = "success"; }
                    catch (Fail f) { code = f.code; msg = f.getMessage(); }
                    catch (NumberFormatException f) { code = 10400; msg = "参数错误"; }
                    break;
                }
                answer = GSON.toJson(m("errorCode", code, "success", code == 200, "message", msg, "data", data));
            }
            send(ex, status, "application/json; charset=utf-8", answer.getBytes(UTF_8));
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void form(Map<String, String> into, String s) {
        if (s != null && !s.isEmpty()) for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) into.put(URLDecoder.decode(pair.substring(0, eq), UTF_8), URLDecoder.decode(pair.substring(eq + 1), UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
    }

    /** A named file: a small PNG for images, else a few KB derived from the name; "Range: bytes=a-b" is honoured. */
    private static void file(HttpExchange ex, String name) throws IOException {
        boolean image = name.endsWith(".png") || name.endsWith(".jpg");
        // Images are a small PNG coloured or patterned from the name's SHA-256. Any other file is
        // 4096 to 8191 bytes of filler computed from the name, so no real picture, audio or video
        // is ever served.
        byte[] all = image ? png(name, name.startsWith("qr-") ? 29 : 0) : new byte[4096 + Math.floorMod(name.hashCode(), 4096)];
        if (!image) for (int k = 0; k < all.length; k++) all[k] = (byte) (name.charAt(k % name.length()) + k);
        int from = 0, to = all.length - 1, status = 200;
        Matcher m = Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(String.valueOf(ex.getRequestHeaders().getFirst("Range")));
        if (m.matches() && Integer.parseInt(m.group(1)) < all.length) {
            from = Integer.parseInt(m.group(1));
            if (!m.group(2).isEmpty()) to = Math.min(to, Integer.parseInt(m.group(2)));
            status = 206;
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + all.length);
        }
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        ex.getResponseHeaders().set("ETag", "\"" + Integer.toHexString(name.hashCode()) + "\"");
        send(ex, status, image ? "image/png" : "application/octet-stream", Arrays.copyOfRange(all, from, to + 1));
    }

    /** A PNG drawn from the text's digest: one colour, or n x n black and white modules (a QR-like code) when n > 0. */
    private static byte[] png(String text, int n) {
        byte[] d = sha(text);
        int w = n > 0 ? n * 4 : 96, h = n > 0 ? n * 4 : 64, colour = ((d[0] & 0xff) << 16 | (d[1] & 0xff) << 8 | d[2] & 0xff) & 0x7f7f7f | 0x303030;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++) {
                int bit = (y / 4) * n + x / 4;
                img.setRGB(x, y, n == 0 ? colour : (d[(bit / 8) % d.length] >> (bit % 8) & 1) == 1 ? 0 : 0xffffff);
            }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try { ImageIO.write(img, "png", out); } catch (IOException e) { throw new UncheckedIOException(e); }
        return out.toByteArray();
    }

    private static byte[] sha(String s) {
        try { return MessageDigest.getInstance("SHA-256").digest(s.getBytes(UTF_8)); } catch (Exception e) { throw new IllegalStateException(e); }
    }

    // ---- routes

    private void on(String regex, H h) { routes.put(Pattern.compile(regex), h); }

    private void routes() {
        // auth and user
        on("auth/send/smsCode", r -> {
            String phone = r.need("phone");
            if (!phone.matches("1\\d{10}")) throw new Fail(10002, "手机号格式不正确");
            smsCodes.put(phone, String.format("%06d", random.nextInt(1_000_000)));
            return true;
        });
        on("auth/sms", r -> login(checkCode(r)));
        on("auth/login", r -> {
            String name = r.need("username"), pwd = r.need("password");
            for (User u : seed.users) if (name.equals(u.username) && pwd.equals(u.password)) return login(u);
            throw new Fail(10003, "用户名或密码错误");
        });
        on("auth/wx/login", r -> {
            r.need("accessToken");
            for (User u : seed.users) if (r.need("unionId").equals(u.unionId)) return login(u);
            throw new Fail(10001, "请先绑定手机号");
        });
        on("auth/wx/bind/phone", r -> { r.need("accessToken"); User u = checkCode(r); bindUnion(u, r.need("unionId")); return login(u); });
        on("auth/app/version", r -> {
            JsonObject o = seed.appVersion.deepCopy();
            o.addProperty("apkDownloadUrl", file("qker-" + o.get("androidVersion").getAsString() + ".apk"));
            return o;
        });
        on("v1/user/details", r -> loginBean(r.me(), r.token));
        on("v1/user/logout", r -> { r.me(); tokens.remove(r.token); return true; });
        on("v1/user/bind/wechat", r -> { r.need("accessToken"); bindUnion(r.me(), r.need("unionId")); return true; });
        on("v1/user/collected/courses", r -> {
            List<Course> list = new ArrayList<>();
            for (int id : r.me().collected) list.add(0, course(id));
            return page(likes(list), r);
        });
        on("v1/user/order/record", r -> {
            String type = r.s("itemType");
            List<Object> rows = new ArrayList<>();
            for (Order o : orders) if (o.uid == r.me().uid && (type == null || type.equals(o.itemType))) rows.add(0, orderRow(o));
            return page(rows, r);
        });
        on("v1/user/ticket/own", r -> {
            List<Object> rows = new ArrayList<>();
            for (int id : r.me().tickets) if (useful(r.user, ticket(id)) == r.b("useful")) rows.add(available(ticket(id), r.user));
            return page(rows, r);
        });
        on("v1/user/voucher/query/own", r -> {
            boolean expired = r.b("expired");
            List<Object> list = new ArrayList<>();
            for (Voucher v : r.me().units)
                if (!v.used && v.givingId == null && (v.expireTime < now()) == expired)
                    list.add(m("id", v.id, "voucherName", "课程券", "expireTime", v.expireTime, "used", false, "state", expired ? 2 : 0));
            return list;
        });
        on("v1/user/label/([^/]+)", r -> tagGroups(r.g[1], r.me()));
        on("v1/user/job/label/([^/]+)", r -> {
            JsonArray all = new JsonArray();
            for (JsonObject grp : tagGroups(r.g[1], r.me())) all.addAll(grp.getAsJsonArray("arrays"));
            return all;
        });
        on("v1/user/bind/label/([^/]+)", r -> {
            Set<String> known = new HashSet<>();
            for (JsonObject grp : tagGroups(r.g[1], r.me())) for (JsonElement t : grp.getAsJsonArray("arrays")) known.add(t.getAsJsonObject().get("type").getAsString());
            List<String> chosen = new ArrayList<>();
            for (String t : String.valueOf(r.s("labels")).split(",")) {
                if (t.isBlank() || t.equals("null")) continue;
                if (!known.contains(t.trim())) throw new Fail(10013, "未知标签 " + t);
                chosen.add(t.trim());
            }
            r.user.labels.put(r.g[1], chosen);
            return chosen;
        });
        // home
        on("v1/home/show", r -> m("recommendModule", likes(first(sorted(c -> c.recommend, byViews()), 4)),
                "newModule", likes(sorted(c -> true, byNew()).stream().skip((Math.max(1, r.i("page", 1)) - 1) * 4L).limit(4).toList()), "likeModule", likes(first(guess(r.user), 4)),
                "liveModule", seed.lives.stream().filter(l -> l.status != 2).sorted(Comparator.comparingInt(l -> l.startDays))
                        .limit(4).map(l -> live(l, r.user)).toList()));
        on("v1/home/search", r -> {
            String key = r.s("keyword") == null ? "" : r.s("keyword").toLowerCase(Locale.ROOT);
            List<Object> rows = new ArrayList<>();
            for (Course c : seed.courses)
                if ((c.name + "\n" + c.title + "\n" + c.teacher).toLowerCase(Locale.ROOT).contains(key))
                    rows.add(m("id", c.id, "name", c.name, "title", c.title, "teacherName", c.teacher, "teacherAvatar", file("teacher-" + c.id + ".png"),
                            "cover", cover(c), "free", c.free, "price", c.price, "originalPrice", c.originalPrice, "viewCount", c.viewCount));
            int start = Math.max(0, r.i("start", 0));
            return m("rows", rows.subList(Math.min(start, rows.size()), Math.min(rows.size(), start + r.i("limit", 20))), "total", rows.size());
        });
        on("v1/home/hot/more", r -> page(likes(sorted(c -> true, r.b("isNew") && !r.b("isHot") ? byNew() : byViews())), r));
        on("v1/home/guess/more", r -> page(likes(guess(r.user)), r));
        on("v1/home/record/more", r -> {
            int status = r.i("status", -1);
            return page(seed.lives.stream().filter(l -> status < 0 || l.status == status).sorted(Comparator.comparingInt(l -> -l.startDays))
                    .map(l -> live(l, r.user)).toList(), r);
        });
        on("v1/adv/ads/q", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject a : seed.ads)
                if (a.get("positionCode").getAsString().equals(r.s("pc")) && a.get("broadCode").getAsString().equals(r.s("bc"))) {
                    JsonObject o = a.deepCopy();
                    o.addProperty("imgUrl", file("ad-" + a.get("id").getAsInt() + ".png"));
                    rows.add(o);
                }
            rows.sort(Comparator.comparingInt(o -> o.get("positionIndex").getAsInt()));
            return m("rows", rows);
        });
        // colleges and courses
        on("v1/course/college", r -> seed.colleges.stream().map(c -> m("id", c.id, "code", c.code, "name", c.name)).toList());
        on("v1/course/csd/q", r -> find(seed.colleges, c -> c.code.equals(r.s("pcode")), 10404, "学院不存在").types);
        on("v1/course/code/([^/]+)", r -> {
            College c = find(seed.colleges, x -> x.notice.equals(r.g[1]), 10404, "公告不存在");
            return m("id", c.id, "code", c.notice, "name", c.name, "num", c.subscribers + seed.users.stream().filter(u -> u.colleges.contains(c.id)).count(),
                    "subscribe", r.user != null && r.user.colleges.contains(c.id));
        });
        on("v1/course/subscribe", r -> {
            int id = r.i("collegeId", 0);
            if (seed.colleges.stream().noneMatch(c -> c.id == id)) throw new Fail(10404, "学院不存在");
            r.me().colleges.add(id);
            return true;
        });
        on("v1/course/query", r -> {
            String type = r.s("classType"), second = r.s("secondClassType"), key = r.s("courseName");
            Predicate<Course> f = c -> (type == null || type.equals(c.classType)) && (second == null || second.equals(c.secondClassType))
                    && (key == null || (c.name + c.title).contains(key)) && (r.s("free") == null || c.free == r.b("free"))
                    && (r.s("vipFree") == null || c.vipFree == r.b("vipFree")) && (!r.b("liveRecord") || c.liveRecord);
            return page(likes(sorted(f, r.b("publishTime") ? byNew() : r.b("viewCount") ? byViews() : Comparator.comparingInt(c -> c.id))), r);
        });
        on("v1/course/vip/area", r -> page(likes(sorted(c -> c.vipFree, byViews())), r));
        on("v1/course/learning", r -> {
            LinkedHashSet<Course> list = new LinkedHashSet<>();
            r.me().records.values().stream().sorted(Comparator.comparingLong(x -> -x.updateTime)).forEach(x -> list.add(x.course));
            for (int id : r.user.owned) list.add(course(id));
            return page(likes(new ArrayList<>(list)), r);
        });
        on("v1/course/q/records", r -> page(r.me().records.values().stream().filter(x -> x.finished == r.b("finished"))
                .sorted(Comparator.comparingLong(x -> -x.updateTime)).map(x -> m("id", x.id, "serialId", x.course.id, "title", x.course.name,
                        "name", x.lesson.name, "avatar", cover(x.course), "subjectType", x.lesson.subjectType, "seconds", x.seconds,
                        "duration", x.duration, "pptIndex", x.pi, "pptTotal", x.total, "finished", x.finished, "updateTime", x.updateTime))
                .toList(), r));
        on("v1/course/track", r -> {
            User me = r.me();
            Lesson l = lesson(r.i("cid", 0));
            double ots = r.d("ots"), pbs = r.d("pbs");
            Record x = me.records.computeIfAbsent(l.id, k -> { Record n = new Record(); n.id = nextId++; n.lesson = l; n.course = courseOf(l); return n; });
            x.seconds = pbs; x.duration = ots; x.pi = r.i("pi", 0); x.total = r.i("mt", 1); x.updateTime = now();
            x.finished |= ots > 0 && pbs >= ots;
            me.learnMinutes += Math.max(0, Long.parseLong(r.need("et")) - Long.parseLong(r.need("st"))) / 60000.0;
            lastTrack = new TreeMap<>(r.p);
            return true;
        });
        on("v1/course/template/q", r -> {
            course(r.i("coursesId", 0));
            return seed.templates.stream().map(t -> m("folderName", t.get("folderName").getAsString(), "thumbnail", file("tpl-" + t.get("folderName").getAsString() + ".png"))).toList();
        });
        on("v1/course/template/output", r -> {
            Course c = course(r.i("coursesId", 0));
            String folder = r.need("folderName");
            if (seed.templates.stream().noneMatch(t -> folder.equals(t.get("folderName").getAsString()))) throw new Fail(10404, "模版不存在");
            return m("folderName", folder, "html", "<html><body style=\"width:" + r.i("w", 200) + "px;height:" + r.i("h", 200) + "px\" class=\"" + folder
                    + "\"><img src=\"" + cover(c) + "\"/><h1>" + c.name + "</h1><p>" + c.teacher + "</p><img src=\""
                    + file("qr-course-" + c.id + ".png") + "\"/></body></html>");
        });
        on("v1/course/(\\d+)/details", r -> detail(course(r.gi(1)), r.user));
        on("v1/course/(\\d+)/(metadata|resources)", r -> {
            Lesson l = lesson(r.gi(1));
            Course c = courseOf(l);
            if (!l.free && !access(r.me(), c)) throw new Fail(10403, "请先购买课程");
            Record x = r.user == null ? null : r.user.records.get(l.id);
            List<Object> metas = new ArrayList<>();
            for (int k = 0; k < l.parts; k++)
                metas.add(m("url", file("lesson-" + l.id + ("VIDEO".equals(l.subjectType) ? ".mp4" : ".mp3")), "poster", file("slide-" + l.id + "-" + k + ".png"), "ots", (double) l.seconds * k / l.parts));
            return m("serialId", c.id, "name", l.name, "title", c.name, "subjectType", l.subjectType, "cover", cover(c),
                    "recordSeconds", x == null ? 0.0 : x.seconds, "pi", x == null ? 0 : x.pi, "finished", x != null && x.finished, "metadatas", metas);
        });
        on("v1/course/(\\d+)/recommend", r -> {
            int id = r.gi(1);
            Course c = seed.courses.stream().anyMatch(x -> x.id == id) ? course(id) : courseOf(lesson(id));
            return likes(first(sorted(x -> x != c && x.classType.equals(c.classType), byViews()), 6));
        });
        on("v1/course/(\\d+)/checkAccess", r -> m("paied", access(r.me(), course(r.gi(1))), "expired", false));
        on("v1/course/(\\d+)/exchange", r -> {
            Course c = course(r.gi(1));
            List<Voucher> can = usable(r.me());
            if (c.voucher <= 0) throw new Fail(10005, "该课程不支持兑换");
            if (r.user.owned.contains(c.id)) throw new Fail(10006, "已拥有该课程");
            if (can.size() < c.voucher) throw new Fail(10007, "课程券不足");
            for (Voucher v : can.subList(0, c.voucher)) v.used = true;
            r.user.owned.add(c.id);
            r.user.used.add(0, m("objectId", c.id, "objectName", c.name, "quantity", c.voucher, "consumeTime", now(), "teacherAvatar", file("teacher-" + c.id + ".png")));
            return true;
        });
        on("v1/course/(\\d+)/collect", r -> {
            Course c = course(r.gi(1));
            boolean now = !r.me().collected.remove(c.id);
            if (now) r.user.collected.add(c.id);
            return now;
        });
        on("v1/course/serial/(\\d+)/children", r -> {
            Course c = course(r.gi(1));
            List<Object> list = new ArrayList<>();
            for (Lesson l : c.lessons) {
                Record x = r.user == null ? null : r.user.records.get(l.id);
                list.add(m("id", l.id, "name", l.name, "title", c.name, "subjectType", l.subjectType, "free", l.free, "duration", l.seconds,
                        "cover", cover(c), "poster", file("lesson-" + l.id + ".png"), "finished", x != null && x.finished,
                        "vnum", c.viewCount / 10 + seed.users.stream().filter(v -> v.records.containsKey(l.id)).count(), "isDown", 0));
            }
            if (r.s("asc") != null && !r.b("asc")) Collections.reverse(list);
            return list;
        });
        on("v1/course/gb/order/q/(\\d+)", r -> page(groups.stream().filter(gp -> gp.course.id == r.i("itemId", 0) && open(gp)).map(this::groupRow).toList(), r));
        // tickets and vouchers
        on("v1/ticket/own/available", r -> {
            String type = String.valueOf(r.s("type"));
            double price = "VIP_CARD".equals(type) ? vipCard(r.i("itemId", 0)).get("price").getAsDouble() : course(r.i("itemId", 0)).price;
            List<Object> yes = new ArrayList<>(), no = new ArrayList<>();
            for (int id : r.me().tickets) if (useful(r.user, ticket(id))) (fits(ticket(id), type, price) ? yes : no).add(available(ticket(id), r.user));
            return m("available", yes, "unavailable", no);
        });
        on("v1/ticket/voucher/count", r -> {
            User me = r.me();
            int giving = 0, given = 0, received = 0;
            for (Giving gv : givings) {
                if (gv.owner == me) { if (gv.receiver == null) giving += gv.count; else given += gv.count; }
                if (gv.receiver == me) received += gv.count;
            }
            // countTotal is every voucher held or given away; the app subtracts used, given, giving and expired
            return m("countTotal", me.units.size() + given, "usedTotal", me.units.stream().filter(v -> v.used).count(), "givingCount", giving,
                    "giveCount", given, "receiveCount", received, "expireCount", me.units.stream().filter(v -> !v.used && v.givingId == null && v.expireTime < now()).count());
        });
        on("v1/ticket/voucher/used", r -> page(r.me().used, r));
        on("v1/ticket/voucher/giving/record/(\\d+)", r -> {
            List<Object> rows = new ArrayList<>();
            for (Giving gv : givings)
                if (gv.owner == r.me() && (gv.receiver != null ? 1 : 0) == r.gi(1))
                    rows.add(0, m("id", gv.id, "count", gv.count, "givingTime", gv.givingTime, "state", r.gi(1), "avatar", avatar(gv.receiver == null ? gv.owner : gv.receiver),
                            "receiveName", gv.receiver == null ? null : gv.receiver.nickname, "receiveTime", gv.receiver == null ? null : time(gv.receiveTime)));
            return page(rows, r);
        });
        on("v1/ticket/voucher/giving/(\\d+)", r -> {
            int count = r.gi(1);
            List<Voucher> can = usable(r.me());
            if (count <= 0 || count > can.size()) throw new Fail(10007, "可赠送的课程券不足");
            Giving gv = new Giving();
            gv.id = nextId++; gv.owner = r.user; gv.count = count; gv.givingTime = now(); gv.units = new ArrayList<>(can.subList(0, count));
            for (Voucher v : gv.units) v.givingId = gv.id;
            givings.add(gv);
            String link = root + "h5/voucher/receive/" + gv.id;
            return m("link", link, "qrcode", "data:image/png;base64," + Base64.getEncoder().encodeToString(png(link, 29)), "headImg", avatar(r.user), "nickName", r.user.nickname);
        });
        on("v1/ticket/voucher/receive/record", r -> {
            List<Object> rows = new ArrayList<>();
            for (Giving gv : givings)
                if (gv.receiver == r.me())
                    rows.add(0, m("givingName", gv.owner.nickname, "headImg", avatar(gv.owner), "onceReceiveCount", gv.count, "receiveTime", time(gv.receiveTime)));
            return page(rows, r);
        });
        // pay and promotion
        on("v1/pay/pre/order", this::preOrder);
        on("v1/promotion/vipcard/q", r -> seed.vipCards.stream().filter(c -> c.get("visible").getAsBoolean()).sorted(Comparator.comparingInt(c -> c.get("seq").getAsInt()))
                .map(c -> { JsonObject o = c.deepCopy(); o.addProperty("thumbnail", file("vip-" + c.get("id").getAsInt() + ".png")); return o; }).toList());
        on("v1/promotion/activate", r -> {
            String code = r.need("code"), card = seed.promotions.get(code);
            if (card == null || !usedPromotions.add(code)) throw new Fail(10014, "激活码无效或已使用");
            for (JsonObject c : seed.vipCards) if (card.equals(c.get("code").getAsString())) extendVip(r.me(), c.get("validDays").getAsInt());
            return loginBean(r.user, r.token);
        });
        on("v1/promotion/gb/launch", r -> {
            int project = r.i("projectId", -1);
            Course c = find(seed.courses, x -> x.group != null && x.group.projectId == project, 10009, "拼团活动不存在");
            if (r.me().owned.contains(c.id)) throw new Fail(10006, "已拥有该课程");
            Group gp = new Group();
            gp.id = nextId++; gp.tradeNo = "GB" + gp.id; gp.course = c; gp.people = c.group.people; gp.price = c.group.price;
            gp.launcher = r.user.uid; gp.deadline = now() + DAY;
            groups.add(gp);
            if (gp.price <= 0) joinGroup(gp, r.user);
            return m("groupBuyingOrderId", gp.id, "needToPay", gp.price > 0);
        });
        on("v1/promotion/gb/join", r -> {
            Group gp = group(r.need("tradeNo"));
            if (!open(gp)) throw new Fail(10016, "该拼团已结束");
            if (gp.members.contains(r.me())) throw new Fail(10017, "已参加该拼团");
            if (gp.price <= 0) joinGroup(gp, r.user);
            return m("groupBuyingOrderId", gp.id, "needToPay", gp.price > 0);
        });
        on("v1/promotion/gb/order/([^/]+)/makeposter", r -> file("gb-poster-" + group(r.g[1]).tradeNo + ".png"));
        on("v1/promotion/gb/order/([^/]+)", r -> {
            Group gp = group(r.g[1]);
            Map<String, Object> o = groupRow(gp);
            o.put("participators", gp.members.stream().map(u -> m("participatorId", u.uid, "headImg", avatar(u), "nickname", u.nickname)).toList());
            return o;
        });
        // live
        on("v1/live/serial/(\\d+)", r -> {
            Series s = find(seed.liveSeries, x -> x.id == r.gi(1), 10404, "直播系列不存在");
            return m("id", s.id, "name", s.name, "profile", s.profile, "poster", file("series-" + s.id + ".png"), "viewCount", s.viewCount,
                    "modules", s.modules.stream().map(md -> m("id", md.id, "name", md.name, "serialId", s.id,
                            "children", md.lives.stream().map(l -> live(live(l), r.user)).toList())).toList());
        });
        on("v1/live/(\\d+)/detail", r -> live(live(r.gi(1)), r.user));
        on("v1/live/get/dis/poster/(\\d+)", r -> m("templateUrl", file("live-poster-" + live(r.gi(1)).id + "-" + (r.user == null ? 0 : r.user.uid) + ".png")));
        on("v1/live/check/form", r -> r.me().forms.contains(r.i("type", 3)));
        on("v1/live/join/form", r -> {
            Live l = live(r.i("projectId", 0));
            r.need("realName"); r.need("phone");
            r.me().forms.add(3);
            if (l.free) r.user.lives.add(l.id);
            return true;
        });
        on("v1/live/join/free/(\\d+)", r -> {
            Live l = live(r.gi(1));
            if (!l.free) throw new Fail(10011, "该直播需要购买");
            r.me().lives.add(l.id);
            return true;
        });
        on("v1/live/checkAccess", r -> m("paied", access(r.me(), live(r.i("liveId", 0))), "expired", false));
        on("v1/live/tryLogin", r -> {
            Live l = live(r.i("projectId", 0));
            if (!access(r.me(), l)) throw new Fail(10012, "无观看权限");
            return root + "live/room/" + l.roomId + "?liveId=" + l.liveId + "&uid=" + r.user.uid;
        });
    }

    // ---- users

    private User checkCode(Req r) {
        String phone = r.need("phone");
        if (!r.need("smsCode").equals(smsCodes.get(phone))) throw new Fail(10003, "验证码错误");
        smsCodes.remove(phone);
        return userByPhone(phone, true);
    }

    private User userByPhone(String phone, boolean create) {
        for (User u : seed.users) if (phone.equals(u.phone)) return u;
        if (!create) throw new IllegalArgumentException("no user with phone " + phone);
        User u = new User();
        u.uid = nextId++; u.phone = phone; u.nickname = "学员" + phone.substring(Math.max(0, phone.length() - 4));
        seed.users.add(u);
        return u;
    }

    private void bindUnion(User u, String union) {
        for (User o : seed.users) if (o != u && union.equals(o.unionId)) throw new Fail(10015, "该微信已绑定其他账号");
        u.unionId = union;
    }

    private String issue(User u) {
        String token = "tk-" + Long.toHexString(random.nextLong()) + u.uid;
        tokens.put(token, u);
        u.loginTimes++;
        return token;
    }

    private Object login(User u) { return loginBean(u, issue(u)); }

    private Map<String, Object> loginBean(User u, String token) {
        return m("uid", u.uid, "nickname", u.nickname, "phone", u.phone, "headImg", avatar(u), "accessToken", token, "unionId", u.unionId,
                "subscribe", u.subscribe, "vip", vip(u), "expireTime", vip(u) ? u.vipUntil : null, "learnTime", Math.floor(u.learnMinutes),
                "loginTimes", u.loginTimes, "amd", u.amd);
    }

    private boolean vip(User u) { return u != null && u.vipUntil > now(); }

    private void extendVip(User u, int days) { u.vipUntil = Math.max(u.vipUntil, now()) + days * DAY; }

    private String avatar(User u) { return file("avatar-" + u.uid + ".png"); }

    // ---- courses

    private Course course(int id) { return find(seed.courses, c -> c.id == id, 10404, "课程不存在"); }

    private Lesson lesson(int id) {
        for (Course c : seed.courses) for (Lesson l : c.lessons) if (l.id == id) return l;
        throw new Fail(10404, "课时不存在");
    }

    private Course courseOf(Lesson l) { return find(seed.courses, c -> c.lessons.contains(l), 10404, "课程不存在"); }

    private boolean access(User u, Course c) { return c.free || u.owned.contains(c.id) || (c.vipFree && vip(u)); }

    private boolean access(User u, Live l) { return u.lives.contains(l.id) || (l.liveVip && vip(u)); }

    private Comparator<Course> byViews() { return Comparator.comparingInt(c -> -c.viewCount); }

    private Comparator<Course> byNew() { return Comparator.comparing((Course c) -> c.publishTime).reversed(); }

    private List<Course> sorted(Predicate<Course> f, Comparator<Course> order) { return seed.courses.stream().filter(f).sorted(order).toList(); }

    private static <T> List<T> first(List<T> list, int n) { return list.subList(0, Math.min(n, list.size())); }

    /** Courses whose tags meet the user's labels first, then the rest, each by views. */
    private List<Course> guess(User u) {
        Set<String> mine = new HashSet<>();
        if (u != null) u.labels.values().forEach(mine::addAll);
        return sorted(c -> true, Comparator.comparingInt((Course c) -> Collections.disjoint(c.tags, mine) ? 1 : 0).thenComparing(byViews()));
    }

    private List<Object> likes(List<Course> list) {
        return list.stream().<Object>map(c -> m("id", c.id, "name", c.name, "title", c.title, "teacher", c.teacher, "teacherAvatar", file("teacher-" + c.id + ".png"),
                "cover", cover(c), "classCount", c.lessons.size(), "price", c.price, "originalPrice", c.originalPrice,
                "viewCount", c.viewCount, "coursesLabel", c.label, "free", c.free, "vipFree", c.vipFree, "classType", c.classType,
                "secondClassType", c.secondClassType, "duration", c.lessons.stream().mapToInt(l -> l.seconds).sum())).toList();
    }

    private Object detail(Course c, User u) {
        @SuppressWarnings("unchecked") Map<String, Object> d = (Map<String, Object>) likes(List.of(c)).get(0);
        d.putAll(m("poster", file("poster-" + c.id + ".png"), "teacherName", c.teacher, "vipPrice", c.vipPrice == null ? c.price : c.vipPrice,
                "studentNumber", c.students + seed.users.stream().filter(x -> x.owned.contains(c.id)).count(), "collected", u != null && u.collected.contains(c.id),
                "content", c.content, "shareLink", root + "h5/course/" + c.id, "groupBuyingProjectId", c.group == null ? null : String.valueOf(c.group.projectId),
                "supportVoucher", c.voucher > 0, "priceLabels", priceLabels(c, u)));
        return d;
    }

    private boolean secKill(Course c) { return c.secKill != null && now() >= started + c.secKill.startDays * DAY && now() < started + c.secKill.endDays * DAY; }

    /** The ways to get a course, as CoursePayPopup and PriceAdapter read them, for this user now. */
    private List<Map<String, Object>> priceLabels(Course c, User u) {
        List<Map<String, Object>> labels = new ArrayList<>();
        labels.add(m("type", "DEFAULT", "price", c.price));
        if (c.free) return labels;
        if (vip(u) && c.vipPrice != null) labels.add(m("type", "VIP", "price", c.vipPrice));
        else if (!vip(u) && (c.vipPrice != null || c.vipFree))
            labels.add(m("type", "OPEN_VIP", "price", c.vipPrice == null ? 0.0 : c.vipPrice, "svipFree", c.vipFree, "supportVoucher", c.voucher > 0, "needQuantity", c.voucher));
        if (secKill(c)) labels.add(m("type", "SEC_KILL", "price", c.secKill.price));
        if (c.group != null) labels.add(m("type", "GROUP", "price", c.group.price, "people", c.group.people));
        if (c.voucher > 0) labels.add(m("type", "USE_VOUCHER", "price", 0.0, "needQuantity", c.voucher, "supportVoucher", true, "quantity", u == null ? 0 : usable(u).size()));
        return labels;
    }

    private List<JsonObject> tagGroups(String dcode, User u) {
        List<JsonObject> groups = seed.tags.get(dcode);
        if (groups == null) throw new Fail(10404, "标签类型不存在");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject grp : groups) {
            JsonObject o = grp.deepCopy();
            for (JsonElement t : o.getAsJsonArray("arrays"))
                t.getAsJsonObject().addProperty("selected", u.labels.getOrDefault(dcode, List.of()).contains(t.getAsJsonObject().get("type").getAsString()));
            out.add(o);
        }
        return out;
    }

    // ---- money

    private Ticket ticket(int id) { return find(seed.tickets, t -> t.id == id, 10404, "优惠券不存在"); }

    private boolean useful(User u, Ticket t) { return !u.usedTickets.contains(t.id) && now() < started + t.days * DAY; }

    private boolean fits(Ticket t, String type, double price) { return ("ALL".equals(t.supportType) || t.supportType.equals(type)) && t.minimum <= price; }

    private Map<String, Object> available(Ticket t, User u) {
        return m("id", t.id, "name", t.name, "startTime", started - DAY, "endTime", started + t.days * DAY, "ticketType", t.ticketType, "used", u.usedTickets.contains(t.id),
                "ticketUseCandidtions", List.of(m("ticketId", t.id, "ticketType", t.ticketType, "reduce", t.reduce, "discount", t.discount, "minimum", t.minimum)));
    }

    private List<Voucher> usable(User u) {
        return u.units.stream().filter(v -> !v.used && v.givingId == null && v.expireTime >= now()).toList();
    }

    private JsonObject vipCard(int id) { return find(seed.vipCards, c -> c.get("id").getAsInt() == id, 10404, "会员卡不存在"); }

    /** An unpaid order for the first pay item at the price the server allows; only markPaid pays it. */
    private Object preOrder(Req r) {
        User me = r.me();
        JsonObject item;
        try { item = JsonParser.parseString(r.need("payItemsJson")).getAsJsonArray().get(0).getAsJsonObject(); }
        catch (RuntimeException e) { throw new Fail(10400, "payItemsJson 格式错误"); }
        Order o = new Order();
        o.id = nextId++; o.uid = me.uid; o.createTime = now(); o.tradeNo = "QK" + o.createTime + o.id;
        o.itemType = item.get("itemType").getAsString(); o.itemId = item.get("itemId").getAsInt();
        String ticketType = o.itemType;
        if (o.itemType.equals("COURSE")) {
            Course c = course(o.itemId);
            if (access(me, c)) throw new Fail(10006, "已拥有该课程");
            Set<Double> prices = new HashSet<>();
            for (Map<String, Object> l : priceLabels(c, me)) if (List.of("DEFAULT", "VIP", "SEC_KILL").contains(l.get("type"))) prices.add((Double) l.get("price"));
            double asked = item.has("price") ? item.get("price").getAsDouble() : -1;
            // the sent price is a label's price, less the sent ticket once: that label is the one chosen
            Ticket sent = r.s("ticketId") == null ? null : ticket(r.i("ticketId", 0));
            o.price = prices.stream().filter(p -> Math.abs((sent == null ? p : off(sent, p)) - asked) < 0.005).findFirst().orElse(Collections.max(prices));
            o.itemName = c.name; o.picUrl = cover(c); ticketType = "SERIAL_COURSE";
        } else if (o.itemType.equals("GROUP_BUY")) {
            Group gp = find(groups, x -> x.id == o.itemId, 10009, "拼团不存在");
            if (gp.members.size() >= gp.people || gp.deadline <= now()) throw new Fail(10016, "该拼团已结束");
            if (gp.members.contains(me)) throw new Fail(10017, "已参加该拼团");
            o.price = gp.price; o.itemName = gp.course.name; o.picUrl = cover(gp.course);
        } else if (o.itemType.equals("LIVE")) {
            Live l = live(o.itemId);
            if (l.free || access(me, l)) throw new Fail(10008, "无需购买");
            o.price = l.originalPrice; o.itemName = l.roomName; o.picUrl = file("live-" + l.id + ".png");
        } else if (o.itemType.equals("VIP")) {
            JsonObject c = vipCard(o.itemId);
            o.price = c.get("price").getAsDouble(); o.itemName = c.get("name").getAsString(); o.picUrl = file("vip-" + o.itemId + ".png"); ticketType = "VIP_CARD";
        } else throw new Fail(10400, "不支持的类型 " + o.itemType);
        o.payment = o.price;
        if (r.s("ticketId") != null) {
            Ticket t = ticket(r.i("ticketId", 0));
            if (!me.tickets.contains(t.id) || !useful(me, t) || !fits(t, ticketType, o.price)) throw new Fail(10018, "优惠券不可用");
            o.ticketId = t.id;
            o.payment = off(t, o.price);
        }
        orders.add(o);
        String nonce = Long.toHexString(random.nextLong()), stamp = String.valueOf(o.createTime / 1000);
        StringBuilder sign = new StringBuilder();
        // The sign is the first 32 hex digits of a SHA-256 over fixed text. It is not a signature
        // made with a WeChat Pay merchant key, so the WeChat SDK cannot check it.
        for (byte b : sha("qk-standin|" + o.tradeNo + "|" + nonce + "|" + stamp)) sign.append(String.format("%02X", b));
        return m("result", m("appid", "wx-standin-app", "partnerid", "qk-standin", "prepay_id", o.tradeNo, "nonce_str", nonce,
                "timestamp", stamp, "sign", sign.substring(0, 32), "trade_type", "APP"));
    }

    private static double off(Ticket t, double price) {
        return Math.max(0, Math.round((t.ticketType == 1 ? price * t.discount / 100 : price - t.reduce) * 100) / 100.0);
    }

    private void paid(Order o) {
        o.paid = true; o.payTime = now();
        User u = find(seed.users, x -> x.uid == o.uid, 10404, "用户不存在");
        if (o.ticketId != null) u.usedTickets.add(o.ticketId);
        if (o.itemType.equals("COURSE") && !u.owned.contains(o.itemId)) u.owned.add(o.itemId);
        if (o.itemType.equals("LIVE")) u.lives.add(o.itemId);
        if (o.itemType.equals("VIP")) extendVip(u, vipCard(o.itemId).get("validDays").getAsInt());
        if (o.itemType.equals("GROUP_BUY")) groups.stream().filter(x -> x.id == o.itemId).findFirst().ifPresent(gp -> joinGroup(gp, u));
    }

    private Map<String, Object> orderRow(Order o) {
        int type = Math.max(0, TYPE_CODES.indexOf(o.itemType));
        return m("id", o.id, "tradeNO", o.tradeNo, "itemId", o.itemId, "itemName", o.itemName, "itemType", type, "itemTypeName", TYPE_NAMES.get(type),
                "statusName", o.paid ? "已支付" : "待支付", "createTime", o.createTime, "payTime", o.payTime, "payment", o.price, "actualPayment", o.payment, "picUrl", o.picUrl);
    }

    private Group group(String tradeNo) { return find(groups, x -> x.tradeNo.equals(tradeNo), 10009, "拼团不存在"); }

    private boolean open(Group gp) { return !gp.members.isEmpty() && gp.members.size() < gp.people && gp.deadline > now(); }

    /** Adds a paid member; a full group gives every member the course. */
    private void joinGroup(Group gp, User u) {
        if (gp.members.contains(u) || gp.members.size() >= gp.people) return;
        gp.members.add(u);
        if (gp.members.size() == gp.people) for (User x : gp.members) if (!x.owned.contains(gp.course.id)) x.owned.add(gp.course.id);
    }

    private Map<String, Object> groupRow(Group gp) {
        User head = find(seed.users, x -> x.uid == gp.launcher, 10404, "用户不存在");
        return m("id", gp.id, "tradeNo", gp.tradeNo, "applyerId", head.uid, "applyName", head.nickname, "headImg", avatar(head),
                "people", gp.people, "alreayNum", gp.members.size(), "deadline", gp.deadline);
    }

    // ---- live

    private Live live(int id) { return find(seed.lives, l -> l.id == id, 10404, "直播不存在"); }

    private Map<String, Object> live(Live l, User u) {
        return m("id", l.id, "roomName", l.roomName, "lecturer", l.lecturer, "lecturerAvatar", file("lecturer-" + l.id + ".png"), "status", l.status,
                "startTime", started + l.startDays * DAY, "free", l.free, "originalPrice", l.originalPrice, "roomId", l.roomId, "liveId", l.liveId,
                "serialId", l.serialId, "studentNum", l.studentNum + seed.users.stream().filter(x -> x.lives.contains(l.id)).count(), "viewCount", l.viewCount,
                "profile", l.profile, "join", u != null && u.lives.contains(l.id), "liveAvMaterial", l.status != 2 ? null
                        : m("url", file("live-" + l.id + ".mp4"), "originalSeconds", l.seconds));
    }

    // ---- small helpers

    private long now() { return System.currentTimeMillis(); }

    private static <T> T find(List<T> list, Predicate<T> p, int code, String what) {
        return list.stream().filter(p).findFirst().orElseThrow(() -> new Fail(code, what));
    }

    private String cover(Course c) { return file("cover-" + c.id + ".png"); }

    private String file(String name) { return root + "files/" + name; }

    private static String time(long ms) { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(ms)); }

    /** page (from 1) and size of a list, as {rows, total}. */
    private static Map<String, Object> page(List<?> all, Req r) {
        int size = Math.max(1, r.i("size", 20)), from = (Math.max(1, r.i("page", 1)) - 1) * size;
        return m("rows", all.subList(Math.min(from, all.size()), Math.min(all.size(), from + size)), "total", all.size());
    }

    private static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int k = 0; k < kv.length; k += 2) map.put((String) kv[k], kv[k + 1]);
        return map;
    }
}
