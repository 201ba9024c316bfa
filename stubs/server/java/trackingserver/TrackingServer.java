/*
 * A plain stand-in for the tracking platform's server (the real one commands tracker devices and
 * cannot be had here), for the tests and the start command. It listens on 127.0.0.1 only and
 * answers every call of the app (new API, the old screens' API, the o.jsp address lookup) from the
 * small data file stubs/server/data.json: every answer is computed from that data and the request
 * (filters, paging, follow state, commands, passwords and feedback kept in memory while it runs).
 * It speaks plain HTTP/1.1 on a ServerSocket rather than through com.sun.net.httpserver, because the
 * callers of o.jsp ask for "//o.jsp", a request target that the JDK's server turns away.
 */
package trackingserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class TrackingServer {

    // ---- the data file's shape (field names as in data.json) ----
    static class Dept { int id, parentId; String name; }
    static class Car { int id, companyId, repaymentDate; double loanBalance;
        String licenseNo, ownerName, phoneNumber, vin, accountType, loanType, warnDate; }
    static class Device { int id, deptId, carId, heading, positionType; Integer battery; Long gpsSecAgo, heartSecAgo;
        double lat, lon, speed, overSpeed; boolean photo;
        String name, imei, model, plate, simPhone, openingDate, expirationDate, description; }
    static class Model { int id, type, length; String value, protocol, cmdTypes, detail, prefix; }
    static class User { int deptId; String username, password, userType, company, name, contact, phone, address; }
    static class Place { String name; double lat, lon; }
    static class Stop { int deviceId, minutes; double lat, lon; long minAgo; }
    static class Alarm { int deviceId, type, level; long minAgo; Long clearedMinAgo; String reason; }
    static class Cmd { int type; long minAgo, created, updated; String imei, params, status, user; }
    static class Version { int versionCode, status; String versionName, description, apk; }
    static class Data { Version version; List<Dept> departments; List<User> users; List<Model> deviceModels; List<Car> cars;
        List<Device> devices; List<Place> places; Map<String, List<double[]>> tracks; List<Stop> stops; List<Alarm> alarms;
        Map<String, List<Double>> mileage; List<Cmd> commands; }

    /** A failure answered as {"returnCode": code, "success": false}. */
    static final class Fail extends RuntimeException { final int code; Fail(int code) { super("returnCode " + code); this.code = code; } }
    /** A list slice with the total it came from. */
    static final class Page { final List<?> items; final int total; Page(List<?> items, int total) { this.items = items; this.total = total; } }
    /** A JSON answer sent as it is (no BaseRep around it). */
    static final class Raw { final Object body; Raw(Object body) { this.body = body; } }
    /** A non-JSON answer. */
    static final class Bytes { final int status; final String type; final byte[] body;
        Bytes(int status, String type, byte[] body) { this.status = status; this.type = type; this.body = body; }
        static Bytes text(String s) { return new Bytes(200, "text/plain; charset=UTF-8", s.getBytes(StandardCharsets.UTF_8)); } }

    interface Handler { Object handle(Req r) throws Exception; }

    /** One request: its parameters (query string plus form body), the time and the caller. */
    static final class Req {
        final Map<String, String> q; final long now; final String base; User user; byte[] body;
        Req(Map<String, String> q, long now, String base) { this.q = q; this.now = now; this.base = base; }
        String s(String k) { String v = q.get(k); return v == null ? "" : v.trim(); }
        String need(String k) { String v = s(k); if (v.isEmpty()) throw new Fail(5004); return v; }
        long l(String k, long def) {
            String v = s(k);
            if (v.isEmpty()) return def;
            try { return (long) Double.parseDouble(v); } catch (NumberFormatException e) { throw new Fail(5004); }
        }
        long needL(String k) { need(k); return l(k, 0); }
    }

    private static final long MIN = 60000L, DAY = 86400000L, LEAVE_TIME = 1500000L;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Data d;
    private final ServerSocket socket;
    private final Set<Socket> connections = Collections.synchronizedSet(new HashSet<Socket>());
    private final ExecutorService pool;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Set<String> open = new HashSet<>();                       // paths that need no token
    private final Map<String, User> tokens = new ConcurrentHashMap<>();
    private final Map<String, Set<String>> follows = new ConcurrentHashMap<>(); // username -> imeis
    private final Map<String, Integer> shares = new ConcurrentHashMap<>();      // share code -> device id
    private final Map<String, byte[]> photos = new ConcurrentHashMap<>();       // imei -> uploaded picture
    /** The feedback received (v2/misc/feedback.do), oldest first. */
    public final List<Map<String, Object>> feedback = Collections.synchronizedList(new ArrayList<Map<String, Object>>());

    private TrackingServer(Data d, int port) throws IOException {
        this.d = d;
        long now = System.currentTimeMillis();
        for (Cmd c : d.commands) { c.created = now - c.minAgo * MIN; c.updated = c.created + MIN; }
        routes();
        socket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "tracking-server"); t.setDaemon(true); return t; });
        Thread accept = new Thread(() -> {
            while (!socket.isClosed()) {
                try { Socket c = socket.accept(); connections.add(c); pool.execute(() -> connection(c)); } catch (IOException e) { /* closed */ }
            }
        }, "tracking-server-accept");
        accept.setDaemon(true);
        accept.start();
    }

    /** Starts the server on the port (0 = any free port) with the data file named by trackingserver.data. */
    public static TrackingServer start(int port) throws IOException {
        System.setProperty("java.awt.headless", "true");
        String file = System.getProperty("trackingserver.data", "stubs/server/data.json");
        try (Reader in = Files.newBufferedReader(Paths.get(file), StandardCharsets.UTF_8)) {
            return new TrackingServer(new Gson().fromJson(in, Data.class), port);
        }
    }

    /** Test hook: the version that v1/checkForUpdates.do offers and its status (tests set it and put the data file's back). */
    public void offerVersion(String versionName, int status) { d.version.versionName = versionName; d.version.status = status; }

    public int port() { return socket.getLocalPort(); }
    public String baseUrl() { return "http://127.0.0.1:" + port() + "/"; }

    public void stop() {
        try { socket.close(); } catch (IOException ignored) { }
        synchronized (connections) { for (Socket c : connections) try { c.close(); } catch (IOException ignored) { } }
        pool.shutdownNow();
    }

    /** Runs until killed: port from args[0], default 8080. */
    public static void main(String[] args) throws Exception {
        TrackingServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("tracking server stand-in at " + s.baseUrl());
        new java.util.concurrent.CountDownLatch(1).await();
    }

    // ---- the endpoints ----
    private void routes() {
        on("login.do", true, r -> login(user(r.need("username")), r.need("password"), null));
        on("imei-login.do", true, r -> login(user(r.need("account")), r.need("password"), r.need("imei")));
        on("v1/checkForUpdates.do", true, r -> {
            r.need("appType");
            return map("downloadUrl", r.base + "upload/" + d.version.apk, "description", d.version.description,
                    "version", d.version.versionName, "status", d.version.status);
        });
        on("upload/" + d.version.apk, true, r -> apk());
        on("v2/user/updatePwd.do", false, r -> {
            if (!r.user.password.equals(r.need("oldPassword"))) throw new Fail(5003);
            r.user.password = r.need("newPassword");
            return true;
        });
        on("v2/misc/feedback.do", false, r -> {
            Map<String, Object> f = map("user", r.user.username, "description", r.need("description"), "QQ", r.s("QQ"),
                    "phone", r.s("phone"), "model", r.s("model"), "osVersion", r.s("osVersion"),
                    "appVersion", r.s("appVersion"), "time", r.now);
            feedback.add(f);
            return "feedback " + feedback.size() + " received";
        });
        on("v2/department/depts.do", false, r -> {
            List<Object> out = new ArrayList<>();
            for (int id : subtree(r.user.deptId)) {
                Dept p = dept(id);
                out.add(map("deptId", p.id, "deptName", p.name, "parentId", p.parentId, "count", devicesIn(subtree(p.id)).size(),
                        "currentCount", devicesIn(Collections.singleton(p.id)).size(), "isParent", subtree(p.id).size() > 1, "treeLevel", 0));
            }
            return out;
        });
        on("v2/device/trackingByGroup.do", false, r -> {
            int dept = (int) r.needL("deptId");
            if (!subtree(r.user.deptId).contains(dept)) throw new Fail(5006);
            List<Object> out = new ArrayList<>();
            for (Device v : devicesIn(subtree(dept))) out.add(detail(v, r.now, !"false".equals(r.s("includeStaticInfo"))));
            return out;
        });
        on("v2/device/monitor.do", false, r -> {
            List<Object> out = new ArrayList<>();
            if ("true".equals(r.s("follow"))) {
                for (Device v : visible(r.user)) if (followed(r.user).contains(v.imei)) out.add(monitor(v, r.now));
                return out;
            }
            double[] b = numbers(r.need("bounds"), 4);
            for (Device v : visible(r.user))
                if (v.lat >= Math.min(b[0], b[2]) && v.lat <= Math.max(b[0], b[2]) && v.lon >= Math.min(b[1], b[3]) && v.lon <= Math.max(b[1], b[3]))
                    out.add(monitor(v, r.now));
            return out;
        });
        on("v2/device/getAllByDeviceId.do", false, r -> {
            Device v = device(r);
            List<Object> out = new ArrayList<>();
            for (Device o : visible(r.user)) if (o == v || (v.carId != 0 && o.carId == v.carId)) out.add(monitor(o, r.now));
            return out;
        });
        on("v2/device/tracking.do", false, r -> detail(device(r), r.now, !"false".equals(r.s("includeStaticInfo"))));
        on("v2/device/getDeviceInfoById.do", false, r -> {
            Device v = device(r);
            Car c = car(v.carId);
            boolean online = v.heartSecAgo != null && lastSeen(v, r.now) <= LEAVE_TIME;
            return new Raw(map("returnCode", 0, "success", true, "device", map("address", address(v.lat, v.lon), "company", r.user.company,
                    "contact", c == null ? null : c.ownerName, "phone", c == null ? null : c.phoneNumber, "createTime", date(v.openingDate),
                    "department", dept(v.deptId).name, "devName", v.name, "deviceID", v.imei, "uniqueID", v.imei, "equipmentType", v.model,
                    "expirationTime", v.expirationDate, "isActive", v.heartSecAgo == null ? "否" : "是", "licensePlate", v.plate,
                    "loanBalance", c == null ? null : String.valueOf(c.loanBalance), "loanLimite", c == null ? 0 : c.loanBalance,
                    "name", c == null ? v.name : c.ownerName, "notes", v.description, "onLineState", online ? "在线" : "离线",
                    "overSpeed", v.overSpeed, "simPhone", v.simPhone, "vehicleID", c == null ? null : c.vin,
                    "warnDate", c == null ? null : c.warnDate)));
        });
        on("v2/device/getDeviceModel.do", false, r -> new Raw(map("returnCode", 0, "success", true, "deviceModel", d.deviceModels)));
        on("v2/device/updateDevInfo.do", false, r -> {
            Device v = r.s("id").isEmpty() ? device(r) : visibleDevice(r.user, (int) r.l("id", 0));
            v.name = r.need("displayName");
            if (r.q.containsKey("description")) v.description = r.s("description");
            return true;
        });
        on("v2/device/search.do", false, r -> {
            String text = r.s("searchText").toLowerCase(Locale.ROOT);
            List<Object> out = new ArrayList<>();
            for (Device v : visible(r.user))
                if (matches(v, text)) out.add(map("id", v.id, "name", v.name, "licensePlate", v.plate, "imei", v.imei));
            return page(out, r.l("pageNum", 1), r.l("pageSize", 20));
        });
        on("v2/device/getFollow.do", false, r -> {
            List<Object> out = new ArrayList<>();
            for (Device v : visible(r.user)) if (followed(r.user).contains(v.imei)) out.add(v.imei);
            return out;
        });
        on("v2/device/createFollow.do", false, r -> { String i = visibleImei(r); followed(r.user).add(i); return i; });
        on("v2/device/deleteFollow.do", false, r -> { String i = visibleImei(r); followed(r.user).remove(i); return i; });
        on("v2/device/alarmByGroup.do", false, r -> {
            int dept = (int) r.l("deptId", r.user.deptId);
            if (!subtree(r.user.deptId).contains(dept)) throw new Fail(5006);
            long from = r.l("from", r.now - DAY), to = r.l("to", r.now);
            Set<String> types = new HashSet<>(Arrays.asList(r.s("alarmType").split("\\s*,\\s*")));
            String text = r.s("serContext").toLowerCase(Locale.ROOT);
            List<Alarm> hits = new ArrayList<>();
            for (Alarm a : d.alarms) {
                Device v = byId(a.deviceId);
                long t = r.now - a.minAgo * MIN;
                if (v != null && subtree(dept).contains(v.deptId) && t >= from && t <= to && matches(v, text)
                        && (r.s("alarmType").isEmpty() || types.contains(String.valueOf(a.type)))) hits.add(a);
            }
            hits.sort(Comparator.comparingLong(a -> a.minAgo));
            List<Object> out = new ArrayList<>();
            for (Alarm a : hits) {
                Device v = byId(a.deviceId);
                long t = r.now - a.minAgo * MIN;
                double[] p = positionAt(v, t, r.now);
                boolean cleared = a.clearedMinAgo != null && a.clearedMinAgo < a.minAgo;
                out.add(map("alarmLevel", a.level, "alarmReason", a.reason, "alarmState", cleared ? 1 : 0,
                        "alarmStatus", cleared ? "已解除" : "未处理", "alarmType", a.type, "bdlat", p[0], "bdlon", p[1],
                        "creationTime", t, "deptName", dept(v.deptId).name, "deviceID", v.imei, "deviceName", v.name,
                        "clearTime", cleared ? r.now - a.clearedMinAgo * MIN : 0L));
            }
            return page(out, r.l("pageNum", 1), r.l("pageSize", 20));
        });
        on("v2/device/getOthersByDeviceId.do", false, r -> {
            Device v = device(r);
            Car c = car(v.carId);
            List<Object> others = new ArrayList<>();
            for (Device o : visible(r.user)) if (o != v && v.carId != 0 && o.carId == v.carId) others.add(detail(o, r.now, true));
            return map("car", c == null ? null : map("accountType", c.accountType, "companyId", c.companyId, "id", c.id,
                    "licenseNo", c.licenseNo, "loanBalance", c.loanBalance, "loanType", c.loanType, "ownerName", c.ownerName,
                    "phoneNumber", c.phoneNumber, "picLink", v.photo ? r.base + "uploadPic/" + v.imei + ".png" : null,
                    "repaymentDate", c.repaymentDate, "vin", c.vin, "warnDate", c.warnDate),
                    "others", others, "itself", detail(v, r.now, true), "serverTime", r.now);
        });
        on("v2/odometer/getByDeviceIdsAndTime.do", false, r -> {
            long from = r.needL("startTime"), to = r.needL("endTime");
            List<Object> out = new ArrayList<>();
            for (String id : r.need("deviceIds").split("\\s*,\\s*")) {
                Device v = visibleDevice(r.user, (int) Double.parseDouble(id.trim()));
                List<Double> km = d.mileage.get(String.valueOf(v.id));
                for (int i = 0; km != null && i < km.size(); i++) {
                    long day = midnight(r.now - i * DAY);
                    if (day + DAY > from && day <= to) out.add(map("date", day, "deviceId", v.id, "id", v.id * 100 + i, "odometer", km.get(i)));
                }
            }
            return out;
        });
        on("v2/device/getHistoryDate.do", false, r -> {
            Device v = device(r);
            SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd");
            TreeSet<String> days = new TreeSet<>();
            for (double[] p : points(v, r.now)) {
                String day = f.format(new Date((long) p[2]));
                if (day.startsWith(r.s("date"))) days.add(day);
            }
            return new ArrayList<>(days);
        });
        on("v2/device/getHistoryData.do", false, r -> {
            Device v = device(r);
            long from = r.needL("startTime"), to = r.needL("endTime");
            StringBuilder s = new StringBuilder();
            for (double[] p : points(v, r.now))
                if (p[2] >= from && p[2] <= to)
                    s.append(s.length() == 0 ? "" : ";").append(String.format(Locale.ROOT, "%.6f,%.6f,%d,%.1f,%d", p[0], p[1], (long) p[2], p[3], (int) p[4]));
            return s.toString();
        });
        on("v2/risk/getStopover.do", false, r -> stopover(r, device(r)));
        on("v2/risk/getFullPoints.do", false, r -> {
            Device v = device(r);
            List<Object> out = new ArrayList<>();
            for (double[] p : latest(v, r.now, (int) r.l("number", 10)))
                out.add(map("deviceId", v.id, "id", v.id + "-" + (long) p[2], "positionType", String.valueOf(v.positionType), "latitude", p[1],
                        "longitude", p[0], "speed", (int) Math.round(p[3]), "heading", (int) p[4], "timestamp", (long) p[2]));
            return out;
        });
        on("v2/share/getLink.do", false, r -> {
            Device v = device(r);
            String code = UUID.randomUUID().toString().replace("-", "").substring(0, 12);
            shares.put(code, v.id);
            return map("imgUrl", v.photo ? r.base + "uploadPic/" + v.imei + "-small.png" : null, "link", r.base + "v2/share/track.do?code=" + code,
                    "title", v.name + " 实时位置", "desc", v.plate + " 最新位置：" + address(v.lat, v.lon));
        });
        on("v2/share/track.do", true, r -> {
            Integer id = shares.get(r.need("code"));
            if (id == null) return new Bytes(404, "text/plain; charset=UTF-8", "link expired".getBytes(StandardCharsets.UTF_8));
            Device v = byId(id);
            return new Bytes(200, "text/html; charset=UTF-8", ("<html><body><h3>" + v.name + " " + v.plate + "</h3><p>" + address(v.lat, v.lon)
                    + "</p><p>" + new Date(gpsTime(v, r.now)) + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
        });
        on("v2/command/sendCommand.do", false, r -> {
            Device v = visibleDevice(r.user, byImeiId(r.need("imei")));
            String type = r.need("type");
            Model m = model(v.model);
            if (m == null || m.type != 1 || m.cmdTypes == null || !Arrays.asList(m.cmdTypes.split(",")).contains(type)) throw new Fail(5006);
            synchronized (d.commands) {
                for (Cmd c : d.commands) if (c.imei.equals(v.imei) && "PENDING".equals(c.status)) { c.status = "OVERWRITE"; c.updated = r.now; }
                Cmd c = new Cmd();
                c.imei = v.imei; c.type = (int) r.l("type", 0); c.params = r.s("params"); c.status = "PENDING";
                c.user = r.user.username; c.created = c.updated = r.now;
                d.commands.add(c);
            }
            return true;
        });
        on("v2/command/getPoints.do", false, r -> {
            Device v = visibleDevice(r.user, byImeiId(r.need("imei")));
            List<Object> out = new ArrayList<>();
            for (double[] p : latest(v, r.now, 10))
                out.add(map("heading", (int) p[4], "lon", p[0], "battery", v.battery == null ? 0 : v.battery, "positionType", v.positionType,
                        "lat", p[1], "speed", (int) Math.round(p[3]), "timestamp", (long) p[2]));
            return out;
        });
        on("v2/command/overview.do", false, r -> {
            Device v = visibleDevice(r.user, byImeiId(r.need("imei")));
            List<Object> pending = new ArrayList<>(), records = new ArrayList<>();
            Map<String, Object> now = null;
            synchronized (d.commands) {
                List<Cmd> list = new ArrayList<>(d.commands);
                list.sort((a, b) -> Long.compare(b.created, a.created));
                for (Cmd c : list) {
                    if (!c.imei.equals(v.imei)) continue;
                    Map<String, Object> m = map("update_time", c.updated, "create_time", c.created, "user_name", c.user, "imei", c.imei,
                            "type", c.type, "params", c.params, "status", c.status);
                    if ("PENDING".equals(c.status)) pending.add(m); else records.add(m);
                    if (now == null && "APPLIED".equals(c.status)) { now = new LinkedHashMap<>(m); now.put("battery_percent", battery(v)); }
                }
            }
            return map("pending_cmd", pending, "now_record_cmd", now, "record_cmd", records);
        });
        on("o.jsp", true, r -> {
            double[] p = numbers(r.need("i"), 2);
            return Bytes.text(address(p[1], p[0]));
        });
        oldRoutes();
    }

    // ---- the older Java screens' API: no token, the account name in userName ----
    private void oldRoutes() {
        on("old/appVersion.do", true, r -> new Raw(map("versionCode", d.version.versionCode, "versionName", d.version.versionName)));
        on("old/depTree.do", true, r -> {
            User u = oldUser(r.s("userName"));
            List<Object> out = new ArrayList<>();
            if (u != null) {
                int top = r.s("deptId").isEmpty() ? u.deptId : (int) r.l("deptId", u.deptId);
                if (!subtree(u.deptId).contains(top)) top = u.deptId;
                for (int id : subtree(top)) {
                    Dept p = dept(id);
                    int online = 0;
                    for (Device v : devicesIn(subtree(id))) if (v.heartSecAgo != null && lastSeen(v, r.now) <= LEAVE_TIME) online++;
                    out.add(map("deptId", id, "deptName", p.name, "parentId", id == top ? "" : String.valueOf(p.parentId),
                            "count", devicesIn(subtree(id)).size(), "onlineCount", online));
                }
            }
            return new Raw(map("depts", out));
        });
        on("old/searchDevices.do", true, r -> {
            User u = oldUser(r.s("userName"));
            List<Object> out = new ArrayList<>();
            for (Device v : u == null ? Collections.<Device>emptyList() : visible(u))
                if (matches(v, r.s("searchText").toLowerCase(Locale.ROOT))) out.add(map("name", v.name, "licensePlate", v.plate, "imei", v.imei));
            return new Raw(map("devices", page(out, r.l("page", 0) + 1, r.l("pageSize", 50)).items));
        });
        on("old/accountInfo.do", true, r -> {
            User u = oldUser(r.s("userName"));
            if (u == null) return new Raw(map("success", false));
            return new Raw(map("success", true, "name", u.name, "deptName", dept(u.deptId).name, "contactPerson", u.contact,
                    "contactPhone", u.phone, "address", u.address));
        });
        on("old/trackingByDept.do", true, r -> {
            User u = oldUser(r.s("userName"));
            List<Object> out = new ArrayList<>();
            if (u != null) {
                int dept = (int) r.l("deptId", -1);
                if (dept == -1 || !subtree(u.deptId).contains(dept)) dept = u.deptId;
                for (Device v : devicesIn(subtree(dept))) {
                    Map<String, Object> m = detail(v, r.now, !"false".equals(r.s("includeStaticInfo")));
                    m.put("heartTime", v.heartSecAgo == null ? "" : String.valueOf(heartTime(v, r.now)));
                    m.put("gpsTime", v.gpsSecAgo == null ? "" : String.valueOf(gpsTime(v, r.now)));
                    m.put("licensePlate", v.plate);
                    out.add(m);
                }
            }
            return new Raw(map("serverTime", r.now, "devices", page(out, r.l("page", 1), r.l("pageSize", 2000)).items));
        });
        on("old/trackingByDevice.do", true, r -> {
            User u = oldUser(r.s("userName"));
            Device v = byImei(r.need("imei"));
            List<Object> out = new ArrayList<>();
            if (u != null && v != null && subtree(u.deptId).contains(v.deptId)) out.add(detail(v, r.now, true));
            return new Raw(map("serverTime", r.now, "devices", out));
        });
        on("old/history.do", true, r -> {
            Device v = oldDevice(r.s("userName"), r.need("imei"));
            long from = r.needL("from"), to = r.needL("to");
            StringBuilder s = new StringBuilder();
            for (double[] p : v == null ? Collections.<double[]>emptyList() : points(v, r.now))
                if (p[2] >= from && p[2] <= to)
                    s.append(s.length() == 0 ? "" : ";").append(String.format(Locale.ROOT, "%.6f,%.6f,%d,%.1f", p[0], p[1], (long) p[2], p[3]));
            return new Raw(map("records", s.toString()));
        });
        on("old/uploadPic.do", true, r -> {
            Device v = oldDevice(r.s("userName"), r.need("imei"));
            if (v == null || r.body.length == 0) return new Raw(map("success", false));
            photos.put(v.imei, r.body);
            return new Raw(map("success", true));
        });
        on("device/getGpsDataByID.do", true, r -> {
            Device v = oldDevice(r.s("accountID"), r.need("deviceID"));
            List<Object> out = new ArrayList<>();
            if (v != null && v.gpsSecAgo != null) out.add(map("gps_time", gpsTime(v, r.now)));
            return new Raw(map("devices", out));
        });
        on("ag/coord/convert", true, r -> {
            // The from and to parameters are ignored, so every call converts from WGS84 to bd09ll.
            // Baidu's ag/coord/convert service reads from and to to pick the source and target
            // systems.
            double[] p = wgsToBd(Double.parseDouble(r.need("y")), Double.parseDouble(r.need("x")));
            Base64.Encoder b = Base64.getEncoder();
            return Bytes.text("{\"error\":0,\"x\":\"" + b.encodeToString(String.valueOf(p[1]).getBytes(StandardCharsets.UTF_8))
                    + "\",\"y\":\"" + b.encodeToString(String.valueOf(p[0]).getBytes(StandardCharsets.UTF_8)) + "\"}");
        });
    }

    private void on(String path, boolean noToken, Handler h) { routes.put(path, h); if (noToken) open.add(path); }

    // ---- HTTP plumbing ----
    /** One connection: requests one after the other (keep-alive), bodies only by Content-Length. */
    private void connection(Socket c) {
        try (InputStream in = new BufferedInputStream(c.getInputStream()); OutputStream out = c.getOutputStream()) {
            for (String line; (line = line(in)) != null && !line.isEmpty(); ) {
                String[] req = line.split(" ");
                Map<String, String> headers = new HashMap<>();
                for (String h; (h = line(in)) != null && !h.isEmpty(); )
                    if (h.indexOf(':') > 0) headers.put(h.substring(0, h.indexOf(':')).trim().toLowerCase(Locale.ROOT), h.substring(h.indexOf(':') + 1).trim());
                byte[] body = new byte[Integer.parseInt(headers.containsKey("content-length") ? headers.get("content-length") : "0")];
                for (int n = 0, k; n < body.length && (k = in.read(body, n, body.length - n)) > 0; ) n += k;
                Bytes b = answer(req.length > 1 ? req[1] : "/", headers, body);
                boolean keep = req.length > 2 && "HTTP/1.1".equals(req[2]) && !"close".equalsIgnoreCase(headers.get("connection"));
                out.write(("HTTP/1.1 " + b.status + (b.status == 200 ? " OK" : " Not Found") + "\r\nContent-Type: " + b.type + "\r\nContent-Length: "
                        + b.body.length + (keep ? "" : "\r\nConnection: close") + "\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                if (!"HEAD".equals(req[0])) out.write(b.body);
                out.flush();
                if (!keep) break;
            }
        } catch (IOException | RuntimeException ignored) {
            // the client went away
        } finally {
            connections.remove(c);
            try { c.close(); } catch (IOException ignored) { }
        }
    }

    private static String line(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        int ch;
        while ((ch = in.read()) >= 0 && ch != '\n') if (ch != '\r') b.write(ch);
        return ch < 0 && b.size() == 0 ? null : new String(b.toByteArray(), StandardCharsets.UTF_8);
    }

    private Bytes answer(String target, Map<String, String> headers, byte[] body) {
        long now = System.currentTimeMillis();
        Object out;
        try {
            int qm = target.indexOf('?');
            String path = (qm < 0 ? target : target.substring(0, qm)).replaceFirst("^[a-z]+://[^/]*", "").replaceFirst("^/+", "");
            Map<String, String> q = parse(qm < 0 ? null : target.substring(qm + 1));
            String type = headers.get("content-type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) q.putAll(parse(new String(body, StandardCharsets.UTF_8)));
            String host = headers.get("host");
            Req r = new Req(q, now, "http://" + (host == null ? "127.0.0.1:" + port() : host) + "/");
            r.body = body;
            Handler h = routes.get(path);
            if (h == null) out = path.startsWith("uploadPic/") ? photo(path.substring(10)) : new Bytes(404, "text/plain", ("no such path: " + path).getBytes(StandardCharsets.UTF_8));
            else {
                if (!open.contains(path) && (r.user = tokens.get(r.s("token"))) == null) throw new Fail(5013);
                out = h.handle(r);
            }
        } catch (Fail f) {
            out = new Raw(map("returnCode", f.code, "success", false, "serverTime", now, "totalSize", 0));
        } catch (Exception e) {
            e.printStackTrace();
            out = new Raw(map("returnCode", 5001, "success", false, "serverTime", now, "totalSize", 0));
        }
        if (out instanceof Bytes) return (Bytes) out;
        Object json = out instanceof Raw ? ((Raw) out).body : out instanceof Page
                ? map("returnCode", 0, "success", true, "data", ((Page) out).items, "serverTime", now, "totalSize", ((Page) out).total)
                : map("returnCode", 0, "success", true, "data", out, "serverTime", now, "totalSize", out instanceof List ? ((List<?>) out).size() : 0);
        return new Bytes(200, "application/json; charset=UTF-8", gson.toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    private static Map<String, String> parse(String raw) throws IOException {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            q.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8"), i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
        return q;
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** pageNum is 1-based. */
    private static Page page(List<?> all, long pageNum, long pageSize) {
        int from = (int) Math.min(all.size(), Math.max(0, (pageNum - 1) * pageSize));
        return new Page(all.subList(from, (int) Math.min(all.size(), from + Math.max(0, pageSize))), all.size());
    }

    private static double[] numbers(String csv, int n) {
        String[] parts = csv.split(",");
        if (parts.length < n) throw new Fail(5004);
        double[] out = new double[n];
        try { for (int i = 0; i < n; i++) out[i] = Double.parseDouble(parts[i].trim()); } catch (NumberFormatException e) { throw new Fail(5004); }
        return out;
    }

    // ---- accounts ----
    /** With an IMEI (IMEI login) the account must see that device. */
    private Object login(User u, String password, String imei) {
        if (u == null) throw new Fail(5005);
        if (!u.password.equals(password)) throw new Fail(5003);
        if (imei != null && (byImei(imei) == null || !subtree(u.deptId).contains(byImei(imei).deptId))) throw new Fail(5006);
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u);
        return map("departmentId", u.deptId, "company", u.company, "token", token, "userType", u.userType);
    }

    private User user(String name) { for (User u : d.users) if (u.username.equals(name)) return u; return null; }
    private User oldUser(String name) { return name.isEmpty() ? null : user(name); }
    private Set<String> followed(User u) { return follows.computeIfAbsent(u.username, k -> Collections.synchronizedSet(new LinkedHashSet<String>())); }

    // ---- departments and devices ----
    private Dept dept(int id) { for (Dept p : d.departments) if (p.id == id) return p; throw new Fail(5006); }

    /** The department and all departments below it, parents first. */
    private List<Integer> subtree(int id) {
        List<Integer> out = new ArrayList<>();
        out.add(id);
        for (int i = 0; i < out.size(); i++) for (Dept p : d.departments) if (p.parentId == out.get(i) && p.id != p.parentId) out.add(p.id);
        return out;
    }

    private List<Device> devicesIn(Collection<Integer> depts) {
        List<Device> out = new ArrayList<>();
        for (Device v : d.devices) if (depts.contains(v.deptId)) out.add(v);
        return out;
    }

    private List<Device> visible(User u) { return devicesIn(subtree(u.deptId)); }
    private Device byId(int id) { for (Device v : d.devices) if (v.id == id) return v; return null; }
    private Device byImei(String imei) { for (Device v : d.devices) if (v.imei.equals(imei)) return v; return null; }
    private int byImeiId(String imei) { Device v = byImei(imei); return v == null ? -1 : v.id; }
    private Car car(int id) { for (Car c : d.cars) if (c.id == id) return c; return null; }
    private Model model(String value) { for (Model m : d.deviceModels) if (m.value.equals(value)) return m; return null; }

    private Device visibleDevice(User u, int id) {
        Device v = byId(id);
        if (v == null || !subtree(u.deptId).contains(v.deptId)) throw new Fail(5006);
        return v;
    }

    /** The device named by deviceId, or else by deviceImei / imei. */
    private Device device(Req r) {
        if (!r.s("deviceId").isEmpty()) return visibleDevice(r.user, (int) r.l("deviceId", 0));
        String imei = r.s("deviceImei").isEmpty() ? r.need("imei") : r.s("deviceImei");
        return visibleDevice(r.user, byImeiId(imei));
    }

    private Device oldDevice(String userName, String imei) {
        User u = oldUser(userName);
        Device v = byImei(imei);
        return u != null && v != null && subtree(u.deptId).contains(v.deptId) ? v : null;
    }

    private String visibleImei(Req r) { return visibleDevice(r.user, byImeiId(r.need("deviceImei"))).imei; }

    private static boolean matches(Device v, String text) {
        return text.isEmpty() || v.name.toLowerCase(Locale.ROOT).contains(text) || v.imei.contains(text)
                || (v.plate != null && v.plate.toLowerCase(Locale.ROOT).contains(text));
    }

    private static long gpsTime(Device v, long now) { return v.gpsSecAgo == null ? 0 : now - v.gpsSecAgo * 1000; }
    private static long heartTime(Device v, long now) { return v.heartSecAgo == null ? 0 : now - v.heartSecAgo * 1000; }
    private static long lastSeen(Device v, long now) { return Math.min(now - heartTime(v, now), now - gpsTime(v, now)); }
    private static String battery(Device v) { return v.battery == null ? null : String.valueOf(v.battery); }

    private static long date(String ymd) {
        try { return new SimpleDateFormat("yyyy-MM-dd").parse(ymd).getTime(); } catch (Exception e) { return 0; }
    }

    private static long midnight(long t) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(t);
        c.set(Calendar.HOUR_OF_DAY, 0); c.set(Calendar.MINUTE, 0); c.set(Calendar.SECOND, 0); c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** MonitorInfo. */
    private Map<String, Object> monitor(Device v, long now) {
        Car c = car(v.carId);
        return map("deviceImei", v.imei, "deviceModel", v.model, "displayName", v.name, "gpsTime", gpsTime(v, now), "heading", v.heading,
                "heartTime", heartTime(v, now), "id", v.id, "lat", v.lat, "lon", v.lon, "positionType", v.positionType, "speed", v.speed,
                "batteryPercent", battery(v), "carId", v.carId == 0 ? null : String.valueOf(v.carId), "licenseNo", c == null ? v.plate : c.licenseNo);
    }

    /** DetailInfo / TrackInfo / DepartmentInfo / OthersInfo (static fields only with includeStaticInfo). */
    private Map<String, Object> detail(Device v, long now, boolean statics) {
        Map<String, Object> m = map("id", v.id, "name", v.name, "imei", v.imei, "deviceModel", v.model, "departmentId", v.deptId,
                "departmentName", dept(v.deptId).name, "gpsTime", gpsTime(v, now), "heartTime", heartTime(v, now), "lat", v.lat, "lon", v.lon,
                "speed", v.speed, "heading", v.heading, "positionType", v.positionType, "batteryPercent", battery(v),
                "carId", v.carId == 0 ? null : String.valueOf(v.carId));
        if (statics) m.putAll(map("licensePlate", v.plate, "simPhone", v.simPhone, "openingDate", v.openingDate,
                "expirationDate", v.expirationDate, "description", v.description));
        return m;
    }

    // ---- tracks: waypoints of the data file become a fix every 30 s while moving ----
    /** Fixes up to now, oldest first: {lon, lat, ms, speed km/h, heading}. */
    private List<double[]> points(Device v, long now) {
        List<double[]> out = new ArrayList<>();
        List<double[]> w = d.tracks.get(String.valueOf(v.id));
        if (w == null) return out;
        for (int i = 0; i + 1 < w.size(); i++) {
            double[] a = w.get(i), b = w.get(i + 1);
            long ta = now - (long) (a[0] * MIN), tb = now - (long) (b[0] * MIN);
            if (a[1] == b[1] && a[2] == b[2]) { out.add(new double[]{a[2], a[1], ta, 0, i > 0 ? heading(w.get(i - 1), a) : 0}); continue; }
            double speed = km(a[1], a[2], b[1], b[2]) / ((tb - ta) / 3600000.0);
            int n = (int) Math.max(1, (tb - ta) / 30000);
            for (int k = 0; k < n; k++) {
                double f = (double) k / n;
                out.add(new double[]{round(a[2] + (b[2] - a[2]) * f, 6), round(a[1] + (b[1] - a[1]) * f, 6), ta + (tb - ta) * k / n, round(speed, 1), heading(a, b)});
            }
        }
        double[] last = w.get(w.size() - 1);
        out.add(new double[]{last[2], last[1], now - (long) (last[0] * MIN), 0, w.size() > 1 ? heading(w.get(w.size() - 2), last) : 0});
        out.removeIf(p -> p[2] > now);
        return out;
    }

    /** The newest n fixes, newest first; the current fix when the device has no track. */
    private List<double[]> latest(Device v, long now, int n) {
        List<double[]> all = points(v, now);
        if (all.isEmpty() && v.gpsSecAgo != null) all.add(new double[]{v.lon, v.lat, gpsTime(v, now), v.speed, v.heading});
        List<double[]> out = new ArrayList<>(all.subList(Math.max(0, all.size() - n), all.size()));
        Collections.reverse(out);
        return out;
    }

    /** {lat, lon} of the fix nearest to time t, else the current position. */
    private double[] positionAt(Device v, long t, long now) {
        double[] best = null;
        for (double[] p : points(v, now)) if (best == null || Math.abs(p[2] - t) < Math.abs(best[2] - t)) best = p;
        return best == null ? new double[]{v.lat, v.lon} : new double[]{best[1], best[0]};
    }

    private static double round(double v, int places) { double f = Math.pow(10, places); return Math.round(v * f) / f; }

    private static double km(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
    }

    private static int heading(double[] a, double[] b) {
        double y = Math.sin(Math.toRadians(b[2] - a[2])) * Math.cos(Math.toRadians(b[1]));
        double x = Math.cos(Math.toRadians(a[1])) * Math.sin(Math.toRadians(b[1])) - Math.sin(Math.toRadians(a[1])) * Math.cos(Math.toRadians(b[1])) * Math.cos(Math.toRadians(b[2] - a[2]));
        return (int) ((Math.toDegrees(Math.atan2(y, x)) + 360) % 360);
    }

    // ---- stop points: the data file's stops plus the track's stops of 10 minutes and more ----
    private Object stopover(Req r, Device v) {
        List<long[]> stops = new ArrayList<>();   // {start ms, end ms, index into coords}
        List<double[]> coords = new ArrayList<>();
        for (Stop s : d.stops) if (s.deviceId == v.id) {
            coords.add(new double[]{s.lat, s.lon});
            stops.add(new long[]{r.now - s.minAgo * MIN, r.now - s.minAgo * MIN + s.minutes * MIN, coords.size() - 1});
        }
        List<double[]> w = d.tracks.get(String.valueOf(v.id));
        for (int i = 0; w != null && i + 1 < w.size(); i++) {
            double[] a = w.get(i), b = w.get(i + 1);
            if (a[1] == b[1] && a[2] == b[2] && a[0] - b[0] >= 10) {
                coords.add(new double[]{a[1], a[2]});
                stops.add(new long[]{r.now - (long) (a[0] * MIN), r.now - (long) (b[0] * MIN), coords.size() - 1});
            }
        }
        long from = r.l("startTime", 0), to = r.l("endTime", r.now);
        Set<String> week = new HashSet<>(Arrays.asList(r.s("week").split("\\s*,\\s*")));
        double[] hours = r.s("hour").isEmpty() ? new double[]{0, 24} : numbers(r.s("hour"), 2);
        stops.sort((a, b) -> Long.compare(b[0], a[0]));
        Map<String, List<long[]>> groups = new LinkedHashMap<>();
        Calendar c = Calendar.getInstance();
        for (long[] s : stops) {
            c.setTimeInMillis(s[0]);
            int hour = c.get(Calendar.HOUR_OF_DAY);
            if (s[0] < from || s[0] > to || hour < hours[0] || hour >= hours[1]) continue;
            if (!r.s("week").isEmpty() && !week.contains(String.valueOf(c.get(Calendar.DAY_OF_WEEK) - 1))) continue;
            double[] p = coords.get((int) s[2]);
            groups.computeIfAbsent(geoHash(p[0], p[1], 7), k -> new ArrayList<long[]>()).add(s);
        }
        List<Map<String, Object>> out = new ArrayList<>();
        int left = (int) r.l("pageSize", Integer.MAX_VALUE);
        for (Map.Entry<String, List<long[]>> g : groups.entrySet()) {
            List<Object> pts = new ArrayList<>();
            for (long[] s : g.getValue()) {
                if (left-- <= 0) break;
                double[] p = coords.get((int) s[2]);
                pts.add(map("lat", p[0], "lon", p[1], "st", s[0], "et", s[1], "sot", (int) ((s[1] - s[0]) / MIN)));
            }
            if (pts.isEmpty()) break;
            double[] p = coords.get((int) g.getValue().get(0)[2]);
            out.add(map("deviceId", v.id, "lat", p[0], "lon", p[1], "geoHash", g.getKey(), "count", pts.size(), "type", -1,
                    "points", pts, "address", address(p[0], p[1])));
        }
        out.sort((a, b) -> Integer.compare((Integer) b.get("count"), (Integer) a.get("count")));
        return out;
    }

    private static String geoHash(double lat, double lon, int len) {
        String b32 = "0123456789bcdefghjkmnpqrstuvwxyz";
        double[] la = {-90, 90}, lo = {-180, 180};
        StringBuilder s = new StringBuilder();
        boolean even = true;
        int bit = 0, ch = 0;
        while (s.length() < len) {
            double[] range = even ? lo : la;
            double value = even ? lon : lat, mid = (range[0] + range[1]) / 2;
            ch <<= 1;
            if (value >= mid) { ch |= 1; range[0] = mid; } else range[1] = mid;
            even = !even;
            if (++bit == 5) { s.append(b32.charAt(ch)); bit = 0; ch = 0; }
        }
        return s.toString();
    }

    // ---- address lookup, coordinate conversion, files ----
    /** The nearest named place of the data file, the distance to it and the rounded position. */
    private String address(double lat, double lon) {
        Place best = null;
        for (Place p : d.places) if (best == null || km(lat, lon, p.lat, p.lon) < km(lat, lon, best.lat, best.lon)) best = p;
        if (best == null) return String.format(Locale.ROOT, "%.4f,%.4f", lat, lon);
        long m = Math.round(km(lat, lon, best.lat, best.lon) * 1000);
        return (m < 50 ? best.name : best.name + "附近" + m + "米") + String.format(Locale.ROOT, " (%.4f,%.4f)", lat, lon);
    }

    /** WGS84 to Baidu bd09ll (through GCJ-02), as the map provider's convert service does. */
    static double[] wgsToBd(double lat, double lon) {
        double a = 6378245.0, ee = 0.00669342162296594323, x = lon - 105.0, y = lat - 35.0;
        double dLat = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x))
                + (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
                + (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0
                + (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        double dLon = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x))
                + (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
                + (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0
                + (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        double rad = lat / 180.0 * Math.PI, magic = 1 - ee * Math.sin(rad) * Math.sin(rad), sq = Math.sqrt(magic);
        double gLat = lat + (dLat * 180.0) / ((a * (1 - ee)) / (magic * sq) * Math.PI);
        double gLon = lon + (dLon * 180.0) / (a / sq * Math.cos(rad) * Math.PI);
        double xp = Math.PI * 3000.0 / 180.0, z = Math.sqrt(gLon * gLon + gLat * gLat) + 0.00002 * Math.sin(gLat * xp);
        double t = Math.atan2(gLat, gLon) + 0.000003 * Math.cos(gLon * xp);
        return new double[]{z * Math.sin(t) + 0.006, z * Math.cos(t) + 0.0065};
    }

    /** The update package named by the version's downloadUrl: a small zip that says which version it is. */
    private Bytes apk() throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(b)) {
            z.putNextEntry(new ZipEntry("version.txt"));
            z.write(("versionName=" + d.version.versionName + "\nversionCode=" + d.version.versionCode + "\n" + d.version.description)
                    .getBytes(StandardCharsets.UTF_8));
        }
        return new Bytes(200, "application/vnd.android.package-archive", b.toByteArray());
    }

    /** uploadPic/<imei>.png and <imei>-small.png: a picture for devices marked "photo", coloured by the imei. */
    private Bytes photo(String file) throws IOException {
        boolean small = file.endsWith("-small.png");
        Device v = byImei(file.replace("-small.png", "").replace(".png", ""));
        if (v != null && photos.containsKey(v.imei)) return new Bytes(200, "image/png", photos.get(v.imei));
        if (v == null || !v.photo || !file.endsWith(".png")) return new Bytes(404, "text/plain", "no picture".getBytes(StandardCharsets.UTF_8));
        int w = small ? 96 : 480, h = small ? 64 : 320;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(v.imei.hashCode() & 0x7f7f7f | 0x404040));
        g.fillRect(0, 0, w, h);
        g.setColor(Color.WHITE);
        g.fillRect(w / 8, h / 3, w * 3 / 4, h / 3);
        g.dispose();
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        ImageIO.write(img, "png", b);
        return new Bytes(200, "image/png", b.toByteArray());
    }
}
