// Stand-in for the app's backend server: answers /hostel_app/<endpoint> from in-memory state seeded by stubs/server/seed.json.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import fi.iki.elonen.NanoHTTPD;

/**
 * The app's backend: every reply is {"code","message","data"}; 200 success, 800 not logged in, 400 a failed rule.
 * Start with {@code new StubServer(8080).start()}, stop with {@code stop()}. The port answers http and https alike.
 */
public class StubServer extends NanoHTTPD {

    private static final String PREFIX = "/hostel_app/";
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String[] STATES = {"", "待付款", "待确认", "待入住", "入住中", "已完成", "已取消", "申请退款", "退款中", "已退款"};
    private static final String[] SEXES = {"", "男", "女", "保密"};
    private static final String[] EDUCATIONS = {"博士", "硕士", "本科", "专科"};
    private static final int CANCELLED = 6, FINISHED = 5;

    private final Map<String, JSONObject> hostels = new LinkedHashMap<>();
    private final Map<String, JSONObject> rooms = new LinkedHashMap<>();
    private final Map<String, JSONObject> customers = new LinkedHashMap<>();
    private final List<JSONObject> orders = new ArrayList<>();
    private final List<JSONObject> comments = new ArrayList<>();
    private JSONObject seed;
    private final Map<String, String> sessions = new HashMap<>();          // token -> customer uuid
    private final Map<String, String[]> captchas = new HashMap<>();        // token -> {mobile, code}
    private final Map<String, String> lastCaptchas = new HashMap<>();      // mobile -> code
    private final Map<String, Map<String, String>> lastParams = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Set<String> seedImages = new HashSet<>();
    private final Random random = new Random();
    private int sequence = 1;

    /** A failed rule: answered as {"code":code,"message":message}. */
    private static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    public StubServer() {
        this(8080);
    }

    public StubServer(int port) {
        super("127.0.0.1", port);
        load();
    }

    // ---------------------------------------------------------------- https on the same port

    private static final SSLSocketFactory TLS = tls();

    /** The certificate and key in stubs/server/stubserver.p12 (password "stubserver"); the tests' JVM trusts it. */
    private static SSLSocketFactory tls() {
        try (InputStream in = new FileInputStream("stubs/server/stubserver.p12")) {
            char[] password = "stubserver".toCharArray();
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, password);
            KeyManagerFactory factory = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
            factory.init(keys, password);
            SSLContext context = SSLContext.getInstance("TLS", "SunJSSE");
            context.init(factory.getKeyManagers(), null, null);
            return context.getSocketFactory();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A connection that opens with a TLS handshake record (0x16) is served over TLS, any other as plain http. */
    @Override
    protected ClientHandler createClientHandler(final Socket socket, final InputStream in) {
        return new ClientHandler(in, socket) {
            @Override
            public void run() {
                try {
                    PushbackInputStream plain = new PushbackInputStream(in);
                    int first = plain.read();
                    if (first == 0x16) {
                        Socket tls = TLS.createSocket(socket, new ByteArrayInputStream(new byte[]{0x16}), true);
                        new ClientHandler(tls.getInputStream(), tls).run();
                    } else {
                        if (first >= 0) plain.unread(first);
                        new ClientHandler(plain, socket).run();
                    }
                } catch (IOException e) {
                    close();
                } finally {
                    asyncRunner.closed(this);
                }
            }
        };
    }

    // ---------------------------------------------------------------- accessors for tests

    /** The last captcha sent to that mobile (the stand-in for the SMS), or null. */
    public synchronized String lastCaptcha(String mobile) {
        return lastCaptchas.get(mobile);
    }

    /** The parameters of the last request to that path (e.g. "order/create"), or null. */
    public synchronized Map<String, String> lastParams(String path) {
        Map<String, String> p = lastParams.get(path);
        return p == null ? null : new HashMap<>(p);
    }

    /** A copy of the customer's record (coupons, follows, messages, feedback) with its "orders", or null. */
    public synchronized JSONObject customer(String mobile) {
        JSONObject c = byPhone(mobile);
        if (c == null) return null;
        JSONObject copy = JSON.parseObject(c.toJSONString());
        copy.put("orders", JSON.parseArray(JSON.toJSONString(ordersOf(c))));
        return copy;
    }

    // ---------------------------------------------------------------- seed

    private void load() {
        String text;
        try {
            File f = new File("stubs/server/seed.json");
            if (f.isFile()) {
                text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
            } else {
                InputStream in = StubServer.class.getResourceAsStream("/seed.json");
                if (in == null) throw new IllegalStateException("stubs/server/seed.json not found");
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                in.close();
                text = new String(out.toByteArray(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        seed = JSON.parseObject(text);
        collectImages(seed);
        for (JSONObject h : objects(seed.getJSONArray("hostels"))) {
            hostels.put(h.getString("uuid"), h);
            for (JSONObject r : objects(h.getJSONArray("rooms"))) {
                r.put("hostel_uuid", h.getString("uuid"));
                JSONArray closed = new JSONArray();
                for (Object o : r.getJSONArray("closed")) closed.add(day((Integer) o));
                r.put("closed", closed);
                rooms.put(r.getString("uuid"), r);
            }
        }
        for (JSONObject c : objects(seed.getJSONArray("customers"))) {
            c.put("id", customers.size() + 1);
            c.put("created", time(c.getIntValue("created")));
            for (JSONObject f : objects(c.getJSONArray("follows"))) f.put("created", time(f.getIntValue("created")));
            for (JSONObject m : objects(c.getJSONArray("messages"))) m.put("created", time(m.getIntValue("created")));
            for (JSONObject cp : objects(c.getJSONArray("coupons"))) {
                cp.put("valid_start", day(cp.getIntValue("valid_start")));
                cp.put("valid_end", day(cp.getIntValue("valid_end")));
                cp.put("created", time(cp.getIntValue("created")));
            }
            c.put("feedback", new JSONArray());
            customers.put(c.getString("uuid"), c);
            for (JSONObject o : objects((JSONArray) c.remove("orders"))) {
                JSONObject cp = o.getString("coupon") == null ? null : coupon(c, o.getString("coupon"));
                JSONObject order = newOrder(c, rooms.get(o.getString("room")), LocalDate.parse(day(o.getIntValue("check_in"))),
                        LocalDate.parse(day(o.getIntValue("check_out"))), cp, new ArrayList<>(), c.getString("name"), c.getString("phone"),
                        o.getString("leave_message"), time(o.getIntValue("created")));
                order.put("uuid", o.getString("uuid"));
                order.put("state", o.getIntValue("state"));
                order.put("commented", o.getIntValue("commented"));
            }
        }
        for (JSONObject cm : objects(seed.getJSONArray("comments"))) {
            cm.put("check_in", day(cm.getIntValue("check_in")));
            cm.put("created", time(cm.getIntValue("created")));
            comments.add(cm);
        }
        for (JSONObject h : hostels.values()) rescore(h);
    }

    private void collectImages(Object o) {
        if (o instanceof JSONObject) {
            for (Object v : ((JSONObject) o).values()) collectImages(v);
        } else if (o instanceof JSONArray) {
            for (Object v : (JSONArray) o) collectImages(v);
        } else if (o instanceof String && ((String) o).endsWith(".png")) {
            seedImages.add((String) o);
        }
    }

    // ---------------------------------------------------------------- HTTP

    @Override
    public Response serve(IHTTPSession session) {
        String uri = session.getUri();
        if (!uri.startsWith(PREFIX)) return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "not found");
        String path = uri.substring(PREFIX.length());
        if (path.startsWith("files/")) return file(path.substring(6));
        Map<String, String> files = new HashMap<>();
        JSONObject reply;
        try {
            String type = session.getHeaders().get("content-type");
            if (type != null && !type.toLowerCase().contains("charset")) {
                session.getHeaders().put("content-type", type + "; charset=UTF-8"); // multipart text parts are UTF-8
            }
            if (session.getMethod() == Method.POST) session.parseBody(files);
            Map<String, String> p = new HashMap<>(session.getParms());
            Map<String, byte[]> parts = new TreeMap<>();
            for (Map.Entry<String, String> e : files.entrySet()) {
                parts.put(e.getKey(), Files.readAllBytes(new File(e.getValue()).toPath()));
            }
            synchronized (this) {
                lastParams.put(path, p);
                try {
                    reply = envelope(200, "成功", handle(path, p, parts));
                } catch (Fail f) {
                    reply = envelope(f.code, f.getMessage(), null);
                }
                if ("application/captcha".equals(path) && reply.getIntValue("code") == 200) {
                    reply.put("authtoken", ((JSONObject) reply.remove("data")).getString("authtoken"));
                }
            }
        } catch (IOException | ResponseException e) {
            reply = envelope(400, "请求格式错误", null);
        }
        System.out.println("[stub-server] " + path + " -> " + reply.getIntValue("code") + " " + reply.getString("message"));
        return newFixedLengthResponse(Response.Status.OK, "application/json;charset=UTF-8", reply.toJSONString());
    }

    private static JSONObject envelope(int code, String message, Object data) {
        JSONObject o = new JSONObject(true);
        o.put("code", code);
        o.put("message", message);
        if (data != null) o.put("data", data);
        return o;
    }

    private Response file(String name) {
        byte[] bytes;
        synchronized (this) {
            bytes = uploads.get(name);
        }
        if (bytes == null && seedImages.contains(name)) bytes = png(name);
        if (bytes == null) return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "not found");
        String mime = name.endsWith(".png") ? "image/png" : name.endsWith(".gif") ? "image/gif" : "image/jpeg";
        return newFixedLengthResponse(Response.Status.OK, mime, new ByteArrayInputStream(bytes), bytes.length);
    }

    private Object handle(String path, Map<String, String> p, Map<String, byte[]> parts) {
        switch (path) {
            case "application/captcha":
            case "application/captchaLogin":
            case "application/login":
            case "application/password":
                return application(path.substring(12), p);
            case "index":
            case "search/nearby":
            case "search/recommend":
            case "search/areaTag":
            case "search/hostel":
                return search(path, p);
            case "hostel/detail":
            case "hostel/availableRooms":
            case "hostel/dayPrice":
            case "comment/list":
            case "region/province":
            case "region/get":
                return hostel(path, p);
        }
        if (!path.matches("(collection|order|pay|comment|coupon|message|feedback|customer)/.*")) {
            throw new Fail(404, "接口不存在");
        }
        JSONObject me = customer(p);
        switch (path) {
            case "collection/follow":
            case "collection/unfollow":
            case "collection/list":
                return collection(path, me, p);
            case "order/create":
            case "order/list":
            case "order/detail":
            case "order/priceDetail":
            case "pay/alipay":
            case "pay/wxpay":
                return order(path, me, p);
            case "comment/create":
                return commentCreate(me, p, parts);
            case "coupon/list":
            case "message/list":
            case "message/detail":
            case "feedback/create":
                return mine(path, me, p);
            case "customer/info":
            case "customer/edit":
            case "customer/saveHeadImg":
                return profile(path, me, p, parts);
        }
        throw new Fail(404, "接口不存在");
    }

    // ---------------------------------------------------------------- application/*

    private Object application(String what, Map<String, String> p) {
        if (what.equals("captcha")) {
            String mobile = p.get("mobile");
            if (mobile == null || !mobile.matches("1\\d{10}")) throw new Fail(400, "手机号码格式不正确");
            String token = UUID.randomUUID().toString().replace("-", "");
            String code = String.format("%06d", random.nextInt(1000000));
            captchas.put(token, new String[]{mobile, code});
            lastCaptchas.put(mobile, code);
            System.out.println("[stub-server] 短信验证码 " + mobile + ": " + code);
            JSONObject d = new JSONObject();
            d.put("authtoken", token);
            return d;
        }
        String token = p.get("authtoken") == null ? "" : p.get("authtoken");
        String mobile = p.get("loginname");
        JSONObject c = byPhone(mobile);
        if (what.equals("login")) {
            if (c == null || c.getString("password") == null || !c.getString("password").equals(p.get("password"))) {
                throw new Fail(400, "手机号或密码错误");
            }
            if (token.isEmpty()) token = UUID.randomUUID().toString().replace("-", "");
            captchas.remove(token);
            sessions.put(token, c.getString("uuid"));
            return user(c, token);
        }
        String[] sent = captchas.get(token);
        if (sent == null || !sent[0].equals(mobile) || !sent[1].equals(p.get("captcha"))) throw new Fail(400, "验证码错误");
        if (what.equals("password")) {
            if (c == null) throw new Fail(400, "该手机号尚未注册");
            String pwd = p.get("password");
            if (pwd == null || pwd.length() < 6 || pwd.length() > 15) throw new Fail(400, "请输入6-15位的密码");
            captchas.remove(token);
            c.put("password", pwd);
            return null;
        }
        if (!what.equals("captchaLogin")) throw new Fail(404, "接口不存在");
        captchas.remove(token);
        if (c == null) {
            c = new JSONObject();
            c.put("uuid", "c-" + UUID.randomUUID().toString().substring(0, 8));
            c.put("id", customers.size() + 1);
            c.put("phone", mobile);
            c.put("name", "");
            c.put("sex", "保密");
            c.put("created", LocalDateTime.now().format(TIME));
            for (String k : new String[]{"follows", "coupons", "messages", "feedback"}) c.put(k, new JSONArray());
            customers.put(c.getString("uuid"), c);
        }
        sessions.put(token, c.getString("uuid"));
        return user(c, token);
    }

    private JSONObject user(JSONObject c, String token) {
        JSONObject u = new JSONObject(true);
        u.put("id", c.getIntValue("id"));
        u.put("uuid", c.getString("uuid"));
        u.put("authtoken", token);
        u.put("username", c.getString("phone"));
        u.put("phone", c.getString("phone"));
        u.put("head_img", url(c.getString("head_img")));
        for (String k : new String[]{"name", "sex", "birthday", "education", "signature",
                "hometown_pro", "hometown_city", "location_pro", "location_city"}) {
            u.put(k, c.getString(k) == null ? "" : c.getString(k));
        }
        u.put("state", 1);
        u.put("created", c.getString("created"));
        return u;
    }

    // ---------------------------------------------------------------- index, search/*

    private Object search(String path, Map<String, String> p) {
        JSONObject me = sessionCustomer(p);
        switch (path) {
            case "index": {
                JSONObject d = new JSONObject(true);
                JSONArray carousel = new JSONArray();
                for (JSONObject b : objects(seed.getJSONArray("carousel"))) {
                    JSONObject o = new JSONObject();
                    o.put("cover", url(b.getString("cover")));
                    o.put("hostel_uuid", b.getString("hostel_uuid"));
                    carousel.add(o);
                }
                d.put("carousel", carousel);
                JSONArray activity = new JSONArray();
                for (JSONObject a : objects(seed.getJSONArray("activities"))) activity.add(activity(a));
                d.put("activity", activity);
                JSONArray hostel = new JSONArray();
                for (Object uuid : seed.getJSONArray("home_hostels")) hostel.add(theme(hostels.get((String) uuid)));
                d.put("hostel", hostel);
                return d;
            }
            case "search/nearby": {
                final double lat, lng, distance;
                try {
                    lat = Double.parseDouble(p.get("lat"));
                    lng = Double.parseDouble(p.get("lng"));
                    distance = p.get("distance") == null || p.get("distance").isEmpty() ? 10 : Double.parseDouble(p.get("distance"));
                } catch (RuntimeException e) {
                    throw new Fail(400, "定位信息不正确");
                }
                List<JSONObject> near = new ArrayList<>();
                for (JSONObject h : hostels.values()) {
                    if (km(lat, lng, h.getDoubleValue("lat"), h.getDoubleValue("lng")) <= distance) near.add(h);
                }
                Collections.sort(near, new Comparator<JSONObject>() {
                    @Override
                    public int compare(JSONObject a, JSONObject b) {
                        return Double.compare(km(lat, lng, a.getDoubleValue("lat"), a.getDoubleValue("lng")),
                                km(lat, lng, b.getDoubleValue("lat"), b.getDoubleValue("lng")));
                    }
                });
                JSONArray list = new JSONArray();
                for (JSONObject h : near) list.add(theme(h));
                return list;
            }
            case "search/recommend": {
                JSONObject d = new JSONObject(true);
                JSONArray activity = new JSONArray();
                for (JSONObject a : objects(seed.getJSONArray("activities"))) activity.add(activity(a));
                d.put("activity", activity);
                List<JSONObject> best = new ArrayList<>(hostels.values());
                Collections.sort(best, new Comparator<JSONObject>() {
                    @Override
                    public int compare(JSONObject a, JSONObject b) {
                        return Double.compare(b.getDoubleValue("score"), a.getDoubleValue("score"));
                    }
                });
                JSONArray hostel = new JSONArray();
                for (JSONObject h : best.subList(0, Math.min(4, best.size()))) hostel.add(theme(h));
                d.put("hostel", hostel);
                return d;
            }
            case "search/areaTag":
                return seed.getJSONArray("area_tags");
            default: { // search/hostel
                String keyword = p.get("keyword") == null ? "" : p.get("keyword").trim().toLowerCase();
                String tag = p.get("tag_uuid") == null ? "" : p.get("tag_uuid");
                if (keyword.isEmpty() && tag.isEmpty()) throw new Fail(400, "请输入搜索内容");
                JSONArray inActivity = new JSONArray();
                for (JSONObject a : objects(seed.getJSONArray("activities"))) {
                    if (a.getString("uuid").equals(tag)) inActivity = a.getJSONArray("hostels");
                }
                List<JSONObject> found = new ArrayList<>();
                for (JSONObject h : hostels.values()) {
                    boolean hit = tag.isEmpty()
                            ? (h.getString("name") + "\n" + h.getString("english_name") + "\n" + h.getString("full_address"))
                            .toLowerCase().contains(keyword)
                            : h.getJSONArray("tags").contains(tag) || inActivity.contains(h.getString("uuid"));
                    if (hit) {
                        JSONObject o = theme(h);
                        o.remove("isHostel");
                        o.put("price", minPrice(h));
                        o.put("score", (int) Math.round(h.getDoubleValue("score")));
                        o.put("comment_count", h.getIntValue("comment_count"));
                        o.put("address", h.getString("address"));
                        o.put("full_address", h.getString("full_address"));
                        o.put("region_short_name", h.getString("region_short_name"));
                        o.put("head_img", url(h.getString("head_img")));
                        o.put("merchant_uuid", h.getString("merchant_uuid"));
                        o.put("collect", follows(me, h.getString("uuid")) ? 1 : 0);
                        found.add(o);
                    }
                }
                return page(found, "1", Math.max(1, found.size()));
            }
        }
    }

    private JSONObject activity(JSONObject a) {
        JSONObject o = new JSONObject(true);
        o.put("uuid", a.getString("uuid"));
        o.put("name", a.getString("name"));
        o.put("brief", a.getString("brief"));
        o.put("cover", url(a.getString("cover")));
        o.put("is_link", a.getIntValue("is_link"));
        o.put("link", a.getString("link"));
        return o;
    }

    private JSONObject theme(JSONObject h) {
        JSONObject o = new JSONObject(true);
        o.put("hostel_uuid", h.getString("uuid"));
        o.put("name", h.getString("name"));
        o.put("english_name", h.getString("english_name"));
        o.put("cover", url(h.getString("cover")));
        o.put("price", minPrice(h));
        o.put("isHostel", 1);
        return o;
    }

    private static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    // ---------------------------------------------------------------- hostel/*, comment/list, region/*

    private Object hostel(String path, Map<String, String> p) {
        switch (path) {
            case "hostel/detail": {
                String uuid = p.get("hostel_uuid");
                JSONObject me = sessionCustomer(p);
                JSONObject h = hostels.get(uuid), r = rooms.get(uuid);
                if (h == null && r == null) throw new Fail(400, "房源不存在");
                JSONObject d = new JSONObject(true);
                JSONObject src = h != null ? h : r;
                JSONObject owner = h != null ? h : hostels.get(r.getString("hostel_uuid"));
                d.put("uuid", uuid);
                d.put("name", src.getString("name"));
                d.put("english_name", owner.getString("english_name"));
                d.put("cover", url(src.getString("cover")));
                JSONArray images = new JSONArray();
                for (Object name : src.getJSONArray("images")) {
                    JSONObject o = new JSONObject();
                    o.put("url", url((String) name));
                    images.add(o);
                }
                d.put("images", images.toJSONString());
                d.put("collect", follows(me, uuid) ? 1 : 0);
                d.put("head_img", url(owner.getString("head_img")));
                d.put("score", owner.getDoubleValue("score"));
                d.put("comment_count", owner.getIntValue("comment_count"));
                d.put("full_address", owner.getString("full_address"));
                d.put("lat", owner.getDoubleValue("lat"));
                d.put("lng", owner.getDoubleValue("lng"));
                d.put("brief", owner.getString("brief"));
                d.put("unsubscribe_rules", owner.getString("unsubscribe_rules"));
                d.put("merchant_require", owner.getString("merchant_require"));
                d.put("merchant_mobile", owner.getString("merchant_mobile"));
                if (h != null) {
                    d.put("price", minPrice(h));
                    List<JSONObject> mine = commentsOf(uuid);
                    if (!mine.isEmpty()) d.put("comment", comment(mine.get(0)));
                    JSONArray list = new JSONArray();
                    for (JSONObject room : objects(h.getJSONArray("rooms"))) list.add(room(room));
                    d.put("hostel_rooms", list);
                    JSONArray goods = new JSONArray();
                    for (JSONObject g : objects(h.getJSONArray("goods"))) goods.add(good(g));
                    d.put("goods", goods);
                } else {
                    d.put("hostel_uuid", owner.getString("uuid"));
                    d.put("hostel_name", owner.getString("name"));
                    d.put("price", r.getIntValue("price"));
                    d.put("bed_detail", r.getJSONArray("beds").toJSONString());
                    d.put("livable_number", r.getIntValue("livable_number"));
                    JSONArray names = new JSONArray();
                    for (Object f : r.getJSONArray("facilities")) {
                        JSONObject o = new JSONObject();
                        o.put("name", f);
                        names.add(o);
                    }
                    JSONObject group = new JSONObject(true);
                    group.put("name", "房间设施");
                    group.put("value", names);
                    JSONArray facilities = new JSONArray();
                    facilities.add(group);
                    d.put("facilities", facilities);
                }
                return d;
            }
            case "hostel/availableRooms": {
                JSONObject h = hostels.get(p.get("hostel_uuid"));
                if (h == null) throw new Fail(400, "民宿不存在");
                LocalDate in = date(p.get("check_in")), out = date(p.get("check_out"));
                if (!out.isAfter(in)) throw new Fail(400, "离店日期须晚于入住日期");
                JSONArray list = new JSONArray();
                for (JSONObject r : objects(h.getJSONArray("rooms"))) {
                    if (unavailable(r, in, out) == null) list.add(room(r));
                }
                return list;
            }
            case "hostel/dayPrice": {
                String uuid = p.get("hostel_uuid");
                List<JSONObject> which = new ArrayList<>();
                if (rooms.containsKey(uuid)) which.add(rooms.get(uuid));
                else if (hostels.containsKey(uuid)) which.addAll(objects(hostels.get(uuid).getJSONArray("rooms")));
                else throw new Fail(400, "房源不存在");
                LocalDate start = date(p.get("start")), end = date(p.get("end"));
                if (end.isBefore(start)) throw new Fail(400, "结束日期不能早于开始日期");
                if (ChronoUnit.DAYS.between(start, end) > 400) throw new Fail(400, "日期范围过大");
                JSONArray list = new JSONArray();
                for (LocalDate d = start; !d.isAfter(end); d = d.plusDays(1)) {
                    int price = Integer.MAX_VALUE, openPrice = Integer.MAX_VALUE, sold = 0;
                    for (JSONObject r : which) {
                        price = Math.min(price, price(r, d));
                        if (open(r, d)) openPrice = Math.min(openPrice, price(r, d));
                        sold += taken(r, d);
                    }
                    JSONObject o = new JSONObject(true);
                    o.put("date", d.toString());
                    o.put("price", openPrice != Integer.MAX_VALUE ? openPrice : price);
                    o.put("open", openPrice != Integer.MAX_VALUE ? 1 : 0);
                    o.put("selled", sold);
                    list.add(o);
                }
                return list;
            }
            case "comment/list": {
                String uuid = p.get("hostel_uuid");
                if (rooms.containsKey(uuid)) uuid = rooms.get(uuid).getString("hostel_uuid");
                if (!hostels.containsKey(uuid)) throw new Fail(400, "房源不存在");
                List<JSONObject> list = new ArrayList<>();
                for (JSONObject c : commentsOf(uuid)) list.add(comment(c));
                return page(list, p.get("pageNumber"), 10);
            }
            case "region/province": {
                JSONArray list = new JSONArray();
                int i = 0;
                for (JSONObject pr : objects(seed.getJSONArray("regions"))) {
                    list.add(region(++i, pr.getString("code"), pr.getString("name"), pr.getString("short"), null));
                }
                return list;
            }
            default: { // region/get
                JSONObject pr = province(p.get("parentId"));
                if (pr == null) throw new Fail(400, "省份不存在");
                JSONArray list = new JSONArray();
                int i = 0;
                for (Object o : pr.getJSONArray("cities")) {
                    JSONArray c = (JSONArray) o;
                    list.add(region(++i, c.getString(0), c.getString(1), c.getString(2), pr.getString("code")));
                }
                return list;
            }
        }
    }

    private static JSONObject region(int order, String code, String name, String shortName, String parent) {
        JSONObject o = new JSONObject(true);
        o.put("id", Integer.parseInt(code));
        o.put("region_code", code);
        o.put("region_name", name);
        o.put("region_short_name", shortName);
        o.put("region_order", String.format("%03d", order));
        if (parent != null) o.put("parent_id", parent);
        return o;
    }

    private JSONObject province(String code) {
        for (JSONObject pr : objects(seed.getJSONArray("regions"))) {
            if (pr.getString("code").equals(code)) return pr;
        }
        return null;
    }

    private JSONObject room(JSONObject r) {
        JSONObject o = new JSONObject(true);
        o.put("uuid", r.getString("uuid"));
        o.put("name", r.getString("name"));
        o.put("price", r.getIntValue("price"));
        o.put("cover", url(r.getString("cover")));
        o.put("bed_detail", r.getJSONArray("beds").toJSONString());
        o.put("hostel_uuid", r.getString("hostel_uuid"));
        o.put("livable_number", r.getIntValue("livable_number"));
        return o;
    }

    private JSONObject good(JSONObject g) {
        JSONObject o = new JSONObject(true);
        o.put("uuid", g.getString("uuid"));
        o.put("title", g.getString("title"));
        o.put("money", g.getIntValue("money"));
        o.put("cover", url(g.getString("cover")));
        return o;
    }

    private JSONObject comment(JSONObject c) {
        JSONObject o = new JSONObject(true);
        o.put("name", c.getString("name"));
        o.put("head_img", url(c.getString("head_img")));
        o.put("content", c.getString("content"));
        o.put("score", c.getDoubleValue("score"));
        StringBuilder images = new StringBuilder();
        for (Object name : c.getJSONArray("images")) images.append(images.length() == 0 ? "" : ",").append(url((String) name));
        o.put("images", images.toString());
        o.put("check_in", c.getString("check_in") + " 14:00:00");
        o.put("created", c.getString("created"));
        o.put("merchant_reply", c.getString("merchant_reply"));
        return o;
    }

    private List<JSONObject> commentsOf(String hostelUuid) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject c : comments) if (c.getString("hostel").equals(hostelUuid)) list.add(c);
        return newestFirst(list);
    }

    private void rescore(JSONObject h) {
        List<JSONObject> list = commentsOf(h.getString("uuid"));
        double sum = 0;
        for (JSONObject c : list) sum += c.getDoubleValue("score");
        h.put("comment_count", list.size());
        h.put("score", list.isEmpty() ? 0 : Math.round(sum / list.size() * 10) / 10.0);
    }

    // ---------------------------------------------------------------- rooms: prices and units

    private static int price(JSONObject r, LocalDate d) {
        int weekend = r.getIntValue("weekend_price");
        boolean friSat = d.getDayOfWeek() == DayOfWeek.FRIDAY || d.getDayOfWeek() == DayOfWeek.SATURDAY;
        return weekend > 0 && friSat ? weekend : r.getIntValue("price");
    }

    private static boolean open(JSONObject r, LocalDate d) {
        return !r.getJSONArray("closed").contains(d.toString());
    }

    private int taken(JSONObject r, LocalDate d) {
        int n = 0;
        for (JSONObject o : orders) {
            if (o.getString("room").equals(r.getString("uuid")) && o.getIntValue("state") != CANCELLED
                    && !d.isBefore(LocalDate.parse(o.getString("check_in"))) && d.isBefore(LocalDate.parse(o.getString("check_out")))) {
                n++;
            }
        }
        return n;
    }

    /** Why the room can't be had on every night of [in, out), or null when it can. */
    private String unavailable(JSONObject r, LocalDate in, LocalDate out) {
        for (LocalDate d = in; d.isBefore(out); d = d.plusDays(1)) {
            if (!open(r, d)) return "该房间" + d + "已停售";
            if (taken(r, d) >= r.getIntValue("units")) return "该房间已订满";
        }
        return null;
    }

    private static int minPrice(JSONObject h) {
        int min = 0;
        for (JSONObject r : objects(h.getJSONArray("rooms"))) {
            if (min == 0 || r.getIntValue("price") < min) min = r.getIntValue("price");
        }
        return min;
    }

    // ---------------------------------------------------------------- collection/*

    private Object collection(String path, JSONObject me, Map<String, String> p) {
        JSONArray follows = me.getJSONArray("follows");
        if (path.equals("collection/list")) {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject f : newestFirst(objects(follows))) {
                String uuid = f.getString("uuid");
                JSONObject o;
                if (hostels.containsKey(uuid)) {
                    o = theme(hostels.get(uuid));
                } else {
                    JSONObject r = rooms.get(uuid);
                    o = new JSONObject(true);
                    o.put("hostel_uuid", uuid);
                    o.put("name", r.getString("name"));
                    o.put("english_name", hostels.get(r.getString("hostel_uuid")).getString("name"));
                    o.put("cover", url(r.getString("cover")));
                    o.put("price", r.getIntValue("price"));
                    o.put("isHostel", 0);
                }
                list.add(o);
            }
            return page(list, p.get("pageNumber"), 10);
        }
        String uuid = p.get("hostel_uuid");
        if (!hostels.containsKey(uuid) && !rooms.containsKey(uuid)) throw new Fail(400, "房源不存在");
        JSONObject found = null;
        for (JSONObject f : objects(follows)) if (f.getString("uuid").equals(uuid)) found = f;
        if (path.equals("collection/follow")) {
            if (found != null) throw new Fail(400, "已经收藏过了");
            JSONObject f = new JSONObject();
            f.put("uuid", uuid);
            f.put("created", LocalDateTime.now().format(TIME));
            follows.add(f);
        } else {
            if (found == null) throw new Fail(400, "尚未收藏");
            follows.remove(found);
        }
        return null;
    }

    private boolean follows(JSONObject me, String uuid) {
        if (me == null) return false;
        for (JSONObject f : objects(me.getJSONArray("follows"))) if (f.getString("uuid").equals(uuid)) return true;
        return false;
    }

    // ---------------------------------------------------------------- order/*, pay/*

    private Object order(String path, JSONObject me, Map<String, String> p) {
        if (path.equals("order/create")) {
            JSONObject r = rooms.get(p.get("hostel_uuid"));
            if (r == null) throw new Fail(400, "房间不存在");
            LocalDate in = date(p.get("check_in")), out = date(p.get("check_out"));
            if (in.isBefore(LocalDate.now())) throw new Fail(400, "入住日期不能早于今天");
            if (!out.isAfter(in)) throw new Fail(400, "离店日期须晚于入住日期");
            String why = unavailable(r, in, out);
            if (why != null) throw new Fail(400, why);
            String contacts = p.get("contacts") == null ? "" : p.get("contacts").trim();
            String phone = p.get("phone") == null ? "" : p.get("phone").trim();
            if (contacts.isEmpty()) throw new Fail(400, "请输入联系人");
            if (phone.isEmpty()) throw new Fail(400, "请输入联系电话");
            // good_uuid lists a service's uuid once per unit picked, e.g. "A,A,B"
            List<JSONObject> goods = new ArrayList<>();
            for (String uuid : p.get("good_uuid") == null ? new String[0] : p.get("good_uuid").split(",")) {
                if (uuid.isEmpty()) continue;
                JSONObject good = null;
                for (JSONObject g : objects(hostels.get(r.getString("hostel_uuid")).getJSONArray("goods"))) {
                    if (g.getString("uuid").equals(uuid)) good = g;
                }
                if (good == null) throw new Fail(400, "服务不存在");
                goods.add(good);
            }
            JSONObject cp = null;
            if (p.get("coupon_uuid") != null && !p.get("coupon_uuid").isEmpty()) {
                cp = coupon(me, p.get("coupon_uuid"));
                int cost = 0;
                for (LocalDate d = in; d.isBefore(out); d = d.plusDays(1)) cost += price(r, d);
                for (JSONObject g : goods) cost += g.getIntValue("money");
                if (cp == null || couponState(cp) != 1 || LocalDate.parse(cp.getString("valid_start")).isAfter(LocalDate.now())
                        || cost < cp.getIntValue("need_money")) {
                    throw new Fail(400, "优惠券不可用");
                }
            }
            JSONObject o = newOrder(me, r, in, out, cp, goods, contacts, phone,
                    p.get("leave_message") == null ? "" : p.get("leave_message").trim(), LocalDateTime.now().format(TIME));
            return orderRow(o);
        }
        if (path.equals("order/list")) {
            String state = p.get("state") == null ? "" : p.get("state");
            if (!state.isEmpty() && !state.matches("[1-9]")) throw new Fail(400, "订单状态不正确");
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject o : newestFirst(ordersOf(me))) {
                if (state.isEmpty() || o.getIntValue("state") == Integer.parseInt(state)) list.add(orderRow(o));
            }
            int size = 10;
            try {
                size = Math.max(1, Math.min(50, Integer.parseInt(p.get("pageSize"))));
            } catch (RuntimeException ignored) {
            }
            return page(list, p.get("pageNumber"), size);
        }
        JSONObject o = null;
        for (JSONObject x : ordersOf(me)) if (x.getString("uuid").equals(p.get("order_uuid"))) o = x;
        if (o == null) throw new Fail(400, "订单不存在");
        JSONObject r = rooms.get(o.getString("room"));
        JSONObject h = hostels.get(r.getString("hostel_uuid"));
        if (path.equals("order/detail")) {
            JSONObject d = orderRow(o);
            d.put("name", o.getString("contacts"));
            d.put("state_desc", STATES[o.getIntValue("state")]);
            d.put("merchant_mobile", h.getString("merchant_mobile"));
            d.put("full_address", h.getString("full_address"));
            d.put("hostel_parent_name", h.getString("name"));
            d.put("room_name", r.getString("name"));
            int beds = 0;
            for (JSONObject b : objects(r.getJSONArray("beds"))) beds += b.getIntValue("number");
            d.put("bed_number", beds);
            d.put("livable_number", r.getIntValue("livable_number"));
            d.put("coupon_money", o.getIntValue("coupon_money"));
            d.put("reduce_money", o.getIntValue("coupon_money"));
            return d;
        }
        if (path.equals("order/priceDetail")) {
            JSONArray day = new JSONArray();
            for (JSONObject n : objects(o.getJSONArray("nights"))) {
                day.add(priceRow(o, n.getString("date"), 1, n.getIntValue("money"), 1));
            }
            for (JSONObject g : objects(o.getJSONArray("goods"))) {
                JSONObject row = priceRow(o, g.getString("title"), g.getIntValue("amount"), g.getIntValue("money"), 1);
                row.put("goods_uuid", g.getString("uuid"));
                row.put("goods_name", g.getString("title"));
                day.add(row);
            }
            if (o.getString("coupon_uuid") != null) {
                JSONObject row = priceRow(o, o.getString("coupon_name"), 1, o.getIntValue("coupon_money"), 2);
                row.put("coupon_uuid", o.getString("coupon_uuid"));
                row.put("coupon_name", o.getString("coupon_name"));
                day.add(row);
            }
            JSONObject d = new JSONObject(true);
            d.put("day", day);
            d.put("reduce_money", o.getIntValue("coupon_money"));
            d.put("order_money", o.getIntValue("order_money"));
            return d;
        }
        // pay/alipay, pay/wxpay
        if (o.getIntValue("state") != 1) throw new Fail(400, "订单不是待付款状态");
        String fee = String.format("%d.00", o.getIntValue("order_money"));
        if (path.equals("pay/alipay")) {
            String info = "partner=\"2088000000000000\"&seller_id=\"pay@hostel.example\"&out_trade_no=\"" + o.getString("order_id")
                    + "\"&subject=\"" + h.getString("name") + "\"&body=\"" + r.getString("name") + " " + o.getIntValue("days") + "晚"
                    + "\"&total_fee=\"" + fee + "\"&notify_url=\"http://www.hostel.example:" + getListeningPort()
                    + "/hostel_app/pay/alipayNotify\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\""
                    + "&_input_charset=\"utf-8\"&it_b_pay=\"30m\"";
            // The sign here is a Base64 SHA-256 digest of the order string. Alipay's
            // mobile.securitypay.pay service, which sign_type RSA names, expects an RSA signature
            // made with the merchant's private key.
            return info + "&sign=\"" + Base64.getEncoder().encodeToString(digest("SHA-256", info)) + "\"&sign_type=\"RSA\"";
        }
        Map<String, String> req = new TreeMap<>();
        req.put("appid", "YOUR_WECHAT_APP_ID");
        req.put("partnerid", "1900000109");
        // The prepay id is built locally from the current time and a random part. With WeChat Pay
        // it is returned by the unified order request.
        req.put("prepayid", "wx" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss"))
                + UUID.randomUUID().toString().replace("-", "").substring(0, 16));
        req.put("package", "Sign=WXPay");
        req.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
        req.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        StringBuilder signed = new StringBuilder();
        for (Map.Entry<String, String> e : req.entrySet()) signed.append(e.getKey()).append('=').append(e.getValue()).append('&');
        // The MD5 input ends with the order id and fee after key=. WeChat Pay signs the sorted
        // fields with the merchant's API key at that place, so this sign only matches what this
        // server computes.
        signed.append("key=").append(o.getString("order_id")).append(fee);
        StringBuilder sign = new StringBuilder();
        for (byte b : digest("MD5", signed.toString())) sign.append(String.format("%02X", b));
        req.put("sign", sign.toString());
        o.put("wx_prepayId", req.get("prepayid"));
        StringBuilder xml = new StringBuilder("<map>");
        for (String k : new String[]{"appid", "partnerid", "prepayid", "package", "noncestr", "timestamp", "sign"}) {
            xml.append("<entry><string>").append(k).append("</string><string>").append(req.get(k)).append("</string></entry>");
        }
        return xml.append("</map>").toString();
    }

    private JSONObject newOrder(JSONObject c, JSONObject r, LocalDate in, LocalDate out, JSONObject cp, List<JSONObject> goods,
                                String contacts, String phone, String message, String created) {
        JSONObject o = new JSONObject(true);
        o.put("uuid", UUID.randomUUID().toString().replace("-", ""));
        o.put("order_id", created.substring(0, 10).replace("-", "") + String.format("%06d", sequence++));
        o.put("customer_uuid", c.getString("uuid"));
        o.put("room", r.getString("uuid"));
        o.put("check_in", in.toString());
        o.put("check_out", out.toString());
        o.put("days", (int) ChronoUnit.DAYS.between(in, out));
        JSONArray nights = new JSONArray();
        int money = 0;
        for (LocalDate d = in; d.isBefore(out); d = d.plusDays(1)) {
            JSONObject n = new JSONObject(true);
            n.put("date", d.toString());
            n.put("money", price(r, d));
            money += price(r, d);
            nights.add(n);
        }
        o.put("nights", nights);
        // one row per service with the units picked; goods_uuid keeps the list as sent
        Map<String, JSONObject> rows = new LinkedHashMap<>();
        StringBuilder list = new StringBuilder();
        for (JSONObject g : goods) {
            JSONObject row = rows.computeIfAbsent(g.getString("uuid"), k -> new JSONObject(true));
            row.put("uuid", g.getString("uuid"));
            row.put("title", g.getString("title"));
            row.put("money", g.getIntValue("money"));
            row.put("amount", row.getIntValue("amount") + 1);
            list.append(list.length() == 0 ? "" : ",").append(g.getString("uuid"));
            money += g.getIntValue("money");
        }
        o.put("goods", new JSONArray(new ArrayList<>(rows.values())));
        o.put("goods_uuid", list.toString());
        int reduce = 0;
        if (cp != null) {
            reduce = Math.min(money, cp.getIntValue("money"));
            o.put("coupon_uuid", cp.getString("uuid"));
            o.put("coupon_name", cp.getString("name"));
            cp.put("used", true);
        }
        o.put("coupon_money", reduce);
        o.put("order_money", money - reduce);
        o.put("state", 1);
        o.put("commented", 0);
        o.put("contacts", contacts);
        o.put("phone", phone);
        o.put("leave_message", message);
        o.put("created", created);
        orders.add(o);
        return o;
    }

    private JSONObject orderRow(JSONObject o) {
        JSONObject r = rooms.get(o.getString("room"));
        JSONObject h = hostels.get(r.getString("hostel_uuid"));
        JSONObject d = new JSONObject(true);
        d.put("uuid", o.getString("uuid"));
        d.put("order_id", o.getString("order_id"));
        d.put("hostel_uuid", r.getString("uuid"));
        d.put("hostel_parent_uuid", h.getString("uuid"));
        d.put("hostel_name", h.getString("name"));
        d.put("merchant_uuid", h.getString("merchant_uuid"));
        d.put("name", r.getString("name"));
        d.put("cover", url(r.getString("cover")));
        d.put("bed_detail", r.getJSONArray("beds").toJSONString());
        d.put("check_in", o.getString("check_in") + " 14:00:00");
        d.put("check_out", o.getString("check_out") + " 12:00:00");
        d.put("days", o.getIntValue("days"));
        d.put("rooms", 1);
        d.put("money", o.getIntValue("order_money"));
        d.put("order_money", o.getIntValue("order_money"));
        d.put("state", o.getIntValue("state"));
        d.put("commented", o.getIntValue("commented"));
        d.put("contacts", o.getString("contacts"));
        d.put("phone", o.getString("phone"));
        d.put("leave_message", o.getString("leave_message"));
        d.put("coupon_uuid", o.getString("coupon_uuid"));
        d.put("goods_uuid", o.getString("goods_uuid"));
        d.put("customer_uuid", o.getString("customer_uuid"));
        d.put("created", o.getString("created"));
        return d;
    }

    private static JSONObject priceRow(JSONObject o, String name, int amount, int money, int type) {
        JSONObject row = new JSONObject(true);
        row.put("date", name);
        row.put("amount", amount);
        row.put("money", money);
        row.put("type", type);
        row.put("order_uuid", o.getString("uuid"));
        return row;
    }

    private List<JSONObject> ordersOf(JSONObject c) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject o : orders) if (o.getString("customer_uuid").equals(c.getString("uuid"))) list.add(o);
        return list;
    }

    // ---------------------------------------------------------------- comment/create

    private Object commentCreate(JSONObject me, Map<String, String> p, Map<String, byte[]> parts) {
        JSONObject o = null;
        for (JSONObject x : ordersOf(me)) if (x.getString("uuid").equals(p.get("order_uuid"))) o = x;
        if (o == null) throw new Fail(400, "订单不存在");
        JSONObject r = rooms.get(o.getString("room"));
        String hostel = r.getString("hostel_uuid");
        if (!r.getString("uuid").equals(p.get("hostel_uuid")) && !hostel.equals(p.get("hostel_uuid"))) {
            throw new Fail(400, "房源与订单不符");
        }
        if (o.getIntValue("state") != FINISHED) throw new Fail(400, "订单未完成，不能评价");
        if (o.getIntValue("commented") == 1) throw new Fail(400, "该订单已评价");
        double score;
        try {
            score = Double.parseDouble(p.get("score"));
        } catch (RuntimeException e) {
            score = 0;
        }
        if (score < 1 || score > 5) throw new Fail(400, "请评分（1-5分）");
        if (parts.size() > 10) throw new Fail(400, "最多上传10张图片");
        JSONArray images = new JSONArray();
        for (Map.Entry<String, byte[]> e : parts.entrySet()) {
            String original = p.get(e.getKey()) == null ? "" : p.get(e.getKey());
            String name = "comment_" + UUID.randomUUID().toString().substring(0, 8) + extension(original);
            uploads.put(name, e.getValue());
            images.add(name);
        }
        JSONObject c = new JSONObject(true);
        c.put("hostel", hostel);
        c.put("order", o.getString("uuid"));
        c.put("name", me.getString("name") == null || me.getString("name").isEmpty() ? "用户" : me.getString("name"));
        c.put("head_img", me.getString("head_img"));
        c.put("score", score);
        c.put("content", p.get("content") == null ? "" : p.get("content").trim());
        c.put("images", images);
        c.put("check_in", o.getString("check_in"));
        c.put("created", LocalDateTime.now().format(TIME));
        c.put("merchant_reply", "");
        comments.add(c);
        o.put("commented", 1);
        rescore(hostels.get(hostel));
        return null;
    }

    // ---------------------------------------------------------------- coupon/list, message/*, feedback/create

    private Object mine(String path, JSONObject me, Map<String, String> p) {
        switch (path) {
            case "coupon/list": {
                String state = p.get("state") == null || p.get("state").isEmpty() ? "1" : p.get("state");
                if (!state.matches("[123]")) throw new Fail(400, "优惠券状态不正确");
                int[] n = new int[4];
                List<JSONObject> list = new ArrayList<>();
                for (JSONObject cp : newestFirst(objects(me.getJSONArray("coupons")))) {
                    n[couponState(cp)]++;
                    if (couponState(cp) == Integer.parseInt(state)) {
                        JSONObject o = new JSONObject(true);
                        for (String k : new String[]{"uuid", "name", "type", "money", "need_money", "valid_start", "valid_end", "created"}) {
                            o.put(k, cp.get(k));
                        }
                        o.put("state", couponState(cp));
                        list.add(o);
                    }
                }
                JSONObject d = new JSONObject(true);
                d.put("n1", n[1]);
                d.put("n2", n[2]);
                d.put("n3", n[3]);
                d.put("page", page(list, p.get("pageNumber"), 10));
                return d;
            }
            case "message/list": {
                List<JSONObject> list = new ArrayList<>();
                for (JSONObject m : newestFirst(objects(me.getJSONArray("messages")))) list.add(message(m));
                return page(list, p.get("pageNumber"), 10);
            }
            case "message/detail": {
                for (JSONObject m : objects(me.getJSONArray("messages"))) {
                    if (m.getString("uuid").equals(p.get("uuid"))) {
                        m.put("read", true);
                        return message(m);
                    }
                }
                throw new Fail(400, "消息不存在");
            }
            default: { // feedback/create
                String content = p.get("content") == null ? "" : p.get("content").trim();
                if (content.isEmpty()) throw new Fail(400, "请输入反馈内容");
                JSONObject f = new JSONObject(true);
                f.put("uuid", UUID.randomUUID().toString().replace("-", ""));
                f.put("content", content);
                f.put("created", LocalDateTime.now().format(TIME));
                me.getJSONArray("feedback").add(f);
                return null;
            }
        }
    }

    private static JSONObject message(JSONObject m) {
        JSONObject o = new JSONObject(true);
        o.put("uuid", m.getString("uuid"));
        o.put("title", m.getString("title"));
        o.put("content", m.getString("content"));
        o.put("created", m.getString("created"));
        o.put("is_read", m.getBooleanValue("read") ? 2 : 1);
        return o;
    }

    /** 1 unused and not expired, 2 expired, 3 used. */
    private static int couponState(JSONObject cp) {
        if (cp.getBooleanValue("used")) return 3;
        return LocalDate.parse(cp.getString("valid_end")).isBefore(LocalDate.now()) ? 2 : 1;
    }

    private static JSONObject coupon(JSONObject c, String uuid) {
        for (JSONObject cp : objects(c.getJSONArray("coupons"))) if (cp.getString("uuid").equals(uuid)) return cp;
        return null;
    }

    // ---------------------------------------------------------------- customer/*

    private Object profile(String path, JSONObject me, Map<String, String> p, Map<String, byte[]> parts) {
        String token = p.get("authtoken");
        if (path.equals("customer/info")) return user(me, token);
        if (path.equals("customer/saveHeadImg")) {
            if (!parts.containsKey("file")) throw new Fail(400, "请选择头像图片");
            String name = "head_" + UUID.randomUUID().toString().substring(0, 8) + extension(p.get("file"));
            uploads.put(name, parts.get("file"));
            me.put("head_img", name);
            return user(me, token);
        }
        // customer/edit: one group per call
        if (p.containsKey("name")) {
            String name = p.get("name").trim();
            if (name.isEmpty()) throw new Fail(400, "姓名不能为空");
            if (name.length() > 8) throw new Fail(400, "姓名不能超过8个字");
            me.put("name", name);
        } else if (p.containsKey("signature")) {
            if (p.get("signature").length() > 20) throw new Fail(400, "签名不能超过20个字");
            me.put("signature", p.get("signature"));
        } else if (p.containsKey("sex")) {
            if (!p.get("sex").matches("[123]")) throw new Fail(400, "性别不正确");
            me.put("sex", SEXES[Integer.parseInt(p.get("sex"))]);
        } else if (p.containsKey("education")) {
            boolean known = false;
            for (String e : EDUCATIONS) known |= e.equals(p.get("education"));
            if (!known) throw new Fail(400, "学历不正确");
            me.put("education", p.get("education"));
        } else if (p.containsKey("birthday")) {
            LocalDate d = date(p.get("birthday"));
            if (d.isAfter(LocalDate.now())) throw new Fail(400, "生日不能晚于今天");
            me.put("birthday", d.toString());
        } else if (p.containsKey("hometown_pro_code") || p.containsKey("location_pro_code")) {
            String which = p.containsKey("hometown_pro_code") ? "hometown" : "location";
            JSONObject pr = province(p.get(which + "_pro_code"));
            String city = null;
            if (pr != null) {
                for (Object o : pr.getJSONArray("cities")) {
                    if (((JSONArray) o).getString(0).equals(p.get(which + "_city_code"))) city = ((JSONArray) o).getString(2);
                }
            }
            if (city == null) throw new Fail(400, "地区不正确");
            me.put(which + "_pro", pr.getString("short"));
            me.put(which + "_city", city);
        } else {
            throw new Fail(400, "没有要修改的内容");
        }
        return null;
    }

    // ---------------------------------------------------------------- helpers

    private JSONObject sessionCustomer(Map<String, String> p) {
        String uuid = p.get("authtoken") == null ? null : sessions.get(p.get("authtoken"));
        return uuid == null ? null : customers.get(uuid);
    }

    private JSONObject customer(Map<String, String> p) {
        JSONObject me = sessionCustomer(p);
        if (me == null) throw new Fail(800, "请先登录");
        return me;
    }

    private JSONObject byPhone(String mobile) {
        for (JSONObject c : customers.values()) if (c.getString("phone").equals(mobile)) return c;
        return null;
    }

    private String url(String name) {
        if (name == null || name.isEmpty() || name.startsWith("http")) return name == null ? "" : name;
        return "http://www.hostel.example:" + getListeningPort() + PREFIX + "files/" + name;
    }

    private static String extension(String filename) {
        int dot = filename == null ? -1 : filename.lastIndexOf('.');
        String ext = dot < 0 ? "" : filename.substring(dot).toLowerCase();
        return ext.matches("\\.(jpg|jpeg|png|gif)") ? ext : ".jpg";
    }

    private static LocalDate date(String s) {
        try {
            return LocalDate.parse(s.trim());
        } catch (RuntimeException e) {
            throw new Fail(400, "日期格式不正确");
        }
    }

    private static String day(int offset) {
        return LocalDate.now().plusDays(offset).toString();
    }

    private static String time(int offset) {
        return LocalDate.now().plusDays(offset).atTime(10, 0).format(TIME);
    }

    private static List<JSONObject> objects(JSONArray a) {
        List<JSONObject> list = new ArrayList<>();
        if (a != null) for (int i = 0; i < a.size(); i++) list.add(a.getJSONObject(i));
        return list;
    }

    /** Sorted by "created", newest first; among equal times the later added comes first. */
    private static List<JSONObject> newestFirst(List<JSONObject> list) {
        List<JSONObject> sorted = new ArrayList<>(list);
        Collections.reverse(sorted);
        Collections.sort(sorted, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return b.getString("created").compareTo(a.getString("created"));
            }
        });
        return sorted;
    }

    private static JSONObject page(List<JSONObject> all, String pageNumber, int size) {
        int n = 1;
        try {
            n = Math.max(1, Integer.parseInt(pageNumber));
        } catch (RuntimeException ignored) {
        }
        int totalPage = Math.max(1, (all.size() + size - 1) / size);
        JSONArray list = new JSONArray();
        list.addAll(all.subList(Math.min(all.size(), (n - 1) * size), Math.min(all.size(), n * size)));
        JSONObject o = new JSONObject(true);
        o.put("list", list);
        o.put("pageNumber", n);
        o.put("pageSize", size);
        o.put("totalRow", all.size());
        o.put("totalPage", totalPage);
        o.put("firstPage", n == 1);
        o.put("lastPage", n >= totalPage);
        return o;
    }

    private static byte[] digest(String algorithm, String text) {
        try {
            return MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A 48x36 PNG of one colour picked from the name. */
    private static byte[] png(String name) {
        int w = 48, h = 36, rgb = 0x7090B0 ^ (name.hashCode() & 0x3F3F3F);
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            DeflaterOutputStream z = new DeflaterOutputStream(raw);
            for (int y = 0; y < h; y++) {
                z.write(0);
                for (int x = 0; x < w; x++) {
                    z.write(rgb >> 16);
                    z.write(rgb >> 8);
                    z.write(rgb);
                }
            }
            z.close();
            ByteArrayOutputStream header = new ByteArrayOutputStream();
            DataOutputStream hd = new DataOutputStream(header);
            hd.writeInt(w);
            hd.writeInt(h);
            hd.write(new byte[]{8, 2, 0, 0, 0});
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            chunk(out, "IHDR", header.toByteArray());
            chunk(out, "IDAT", raw.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        d.writeInt(data.length);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        d.write(t);
        d.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt((int) crc.getValue());
    }
}
