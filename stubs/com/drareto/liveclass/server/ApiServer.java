// Stand-in for the app's backend HTTP API: a small working server on localhost, its data in memory, seeded from seed.json.
package com.drareto.liveclass.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Answers every POST path of RetrofitApiService from the data it holds, plus GET helpCenter,
 * privacyProtocol and files/NAME (uploads). Replies are {"code","message","data"}; code 200 is
 * success. Start with {@link #start()} (tests) or {@link #main} (prints the base URL).
 */
public class ApiServer {

    private static final long HOUR = 3600_000L;
    private static String baseUrl;
    private static ApiServer instance;

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final JsonObject db;
    private final Map<String, String[]> smsCodes = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Random random = new Random();
    private final String base;

    /** A refusal: the reply carries this code and message. */
    static class Fail extends Exception {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    public static void main(String[] args) throws IOException {
        System.out.println("ApiServer at " + start());
    }

    /** Starts the server once per process on a free localhost port and returns its base URL. */
    public static synchronized String start() throws IOException {
        if (baseUrl == null) {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            String url = "http://localhost:" + http.getAddress().getPort() + "/";
            ApiServer server = new ApiServer(url);
            instance = server;
            http.createContext("/", server::serve);
            http.start();
            baseUrl = url;
        }
        return baseUrl;
    }

    /** Publishes a new app version, as the backend's operator would: getVersion offers it and serves apk as its download. */
    public static void publishVersion(int latestVersionCode, String updateDesc, boolean forceUpdate, byte[] apk) {
        synchronized (instance) {
            JsonObject version = instance.db.getAsJsonObject("version");
            version.addProperty("latestVersionCode", latestVersionCode);
            version.addProperty("updateDesc", updateDesc);
            version.addProperty("forceUpdate", forceUpdate);
            version.addProperty("downloadUrl", instance.store(apk, "apk"));
        }
    }

    private ApiServer(String base) throws IOException {
        this.base = base;
        // Unlike a real backend, the data lives only in memory: it is read from seed.json beside
        // this class when the server is built and never written back, so each new process starts
        // from the same seed.
        try (InputStream in = ApiServer.class.getResourceAsStream("seed.json")) {
            db = gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
        }
        // Seeded class, message and signup times are stored as hours from the current hour and
        // turned into epoch milliseconds here, so they keep the same distance from the present
        // whenever the server starts.
        long hour = System.currentTimeMillis() / HOUR * HOUR;
        rows("users").forEach(ApiServer::imProfile);
        for (JsonObject c : rows("courses")) {
            c.addProperty("classTime", String.valueOf(hour + c.remove("inHours").getAsLong() * HOUR));
            if (str(c, "classVoiceUrl").startsWith("files/")) {
                // Replay and voice files for seeded records are generated silence of the stated
                // length, not recordings, served from the upload store under files/.
                files.put(str(c, "classVoiceUrl").substring(6), silentWav(90));
                c.addProperty("classVoiceUrl", base + str(c, "classVoiceUrl"));
            }
            roomRoles(c);
        }
        for (JsonObject m : rows("messages")) {
            m.addProperty("time", hour + m.remove("inHours").getAsLong() * HOUR);
            JsonObject voice = m.getAsJsonObject("attachment");
            if (voice != null && str(voice, "url").startsWith("files/")) {
                files.put(str(voice, "url").substring(6), silentWav(voice.get("duration").getAsInt() / 1000));
                voice.addProperty("url", base + str(voice, "url"));
            }
        }
        for (JsonObject s : rows("signups")) {
            s.addProperty("signDate", String.valueOf(hour + s.remove("inHours").getAsLong() * HOUR));
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        byte[] body;
        String type = "application/json; charset=utf-8";
        synchronized (this) {
            if ("GET".equals(ex.getRequestMethod())) {
                body = path.startsWith("files/") ? files.get(path.substring(6))
                        : db.getAsJsonObject("pages").has(path) ? utf8(db.getAsJsonObject("pages").get(path).getAsString()) : null;
                type = path.startsWith("files/") ? "application/octet-stream" : "text/html; charset=utf-8";
            } else {
                Map<String, String> p = new HashMap<>();
                Map<String, byte[]> upload = new HashMap<>();
                readBody(ex, p, upload);
                JsonObject reply = new JsonObject();
                try {
                    JsonElement data = answer(path, p, upload);
                    reply.addProperty("code", 200);
                    reply.addProperty("message", "成功");
                    if (data != null) {
                        reply.add("data", data);
                    }
                } catch (Fail f) {
                    reply.addProperty("code", f.code);
                    reply.addProperty("message", f.getMessage());
                }
                body = utf8(gson.toJson(reply));
            }
        }
        if (body == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonElement answer(String path, Map<String, String> p, Map<String, byte[]> upload) throws Fail {
        switch (path) {
            case "login/sendVerifyCode": {
                find("users", "mobile", p.get("mobile"), "该手机号未注册");
                String code = String.format(Locale.ROOT, "%06d", random.nextInt(1_000_000));
                smsCodes.put(p.get("mobile"), new String[]{code, String.valueOf(System.currentTimeMillis() + 5 * 60_000)});
                // No SMS is sent: the six-digit code, valid for five minutes, is only printed to
                // standard output.
                System.out.println("ApiServer SMS to " + p.get("mobile") + ": " + code);
                return null;
            }
            case "login/thirdPartLogin": {
                JsonObject u = find("users", "mobile", p.get("mobile"), "该手机号未注册");
                String[] sms = smsCodes.get(p.get("mobile"));
                boolean bySms = sms != null && sms[0].equals(p.get("password")) && Long.parseLong(sms[1]) > System.currentTimeMillis();
                if (!bySms && !str(u, "password").equals(p.get("password"))) {
                    throw new Fail(500, "密码错误");
                }
                if (bySms) {
                    smsCodes.remove(p.get("mobile"));
                }
                u.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
                u.addProperty("osType", p.get("osType"));
                u.addProperty("registrationId", p.get("registrationId"));
                return userView(u, true);
            }
            case "getVersion":
                return db.get("version");
            default:
                break;
        }
        JsonObject me = find("users", "token", p.get("token"), null);
        if (me == null) {
            throw new Fail(401, "请先登录");
        }
        String meId = str(me, "id");
        boolean staff = me.get("acctType").getAsInt() != 0;
        JsonObject course = p.containsKey("classId") ? find("courses", "id", p.get("classId"), "课程不存在") : null;
        if (course != null && course.get("deleted").getAsBoolean()) {
            throw new Fail(404, "课程不存在");
        }
        switch (path) {
            case "member/unBindPushId":
                me.addProperty("registrationId", "");
                return null;
            case "member/updateMemberMsg":
                if (upload.containsKey("file")) {
                    me.addProperty("icon", store(upload.get("file"), "jpg"));
                }
                me.addProperty("acctName", p.get("acctName"));
                imProfile(me);
                return userView(me, true);
            case "member/thirdPartTeam":
                return db.get("teams");
            case "class/index": {
                JsonObject index = new JsonObject();
                index.add("banner", db.get("banners"));
                List<JsonObject> live = courses(c -> c.get("classStatus").getAsInt() == -2);
                List<JsonObject> rest = courses(c -> c.get("classStatus").getAsInt() != -2);
                rest.sort(Comparator.comparingInt(this::signNumber).reversed());
                List<JsonObject> hot = rest.subList(0, Math.min(4, rest.size()));
                index.add("liveClass", views(live, meId));
                index.add("hotClass", views(hot, meId));
                index.add("otherClass", page(views(rest.subList(hot.size(), rest.size()), meId), p));
                return index;
            }
            case "class/queryIndexClass":
                return page(views(courses(c -> p.get("queryStr") == null || str(c, "name").contains(p.get("queryStr"))), meId), p);
            case "class/queryFreeClass":
                return page(views(courses(c -> c.get("teamType").getAsInt() == 1 || price(c) == 0), meId), p);
            case "class/queryFineClass":
                return page(views(courses(c -> c.get("teamType").getAsInt() == 2 && price(c) > 0), meId), p);
            case "class/queryMoreLiveClass":
                return page(views(courses(c -> c.get("classStatus").getAsInt() == -2), meId), p);
            case "class/queryMoreHotClass": {
                List<JsonObject> hot = courses(c -> true);
                hot.sort(Comparator.comparingInt(this::signNumber).reversed());
                return page(views(hot, meId), p);
            }
            case "class/queryNewClass": {
                Calendar week = Calendar.getInstance(Locale.CHINA);
                week.set(Calendar.DAY_OF_WEEK, week.getFirstDayOfWeek());
                week.set(Calendar.HOUR_OF_DAY, 0);
                week.set(Calendar.MINUTE, 0);
                long from = week.getTimeInMillis();
                return page(views(courses(c -> classTime(c) >= from && classTime(c) < from + 7 * 24 * HOUR), meId), p);
            }
            case "class/queryMyClass": {
                int role = me.get("acctType").getAsInt();
                return page(views(courses(c -> role == 0 ? signedUp(c, meId) : role == 1 ? teachers(c).contains(meId)
                        : meId.equals(str(c, "creator"))), meId), p);
            }
            case "class/classDetail":
                return view(course, meId);
            case "member/enterClassRoom":
                if (!staff && !signedUp(course, meId)) {
                    throw new Fail(403, "请先报名");
                }
                return null;
            case "class/classSignUp":
                return signUp(course, me, p);
            case "class/sendRedBag":
                return order(course, me, p.get("amount"), p.get("payType"), "reward");
            case "queryChatRoomMsg": {
                long before = Long.parseLong(p.get("timeTag"));
                JsonArray out = new JsonArray();
                rows("messages").stream().filter(m -> str(m, "classId").equals(str(course, "id")) && m.get("time").getAsLong() < before)
                        .sorted(Comparator.comparingLong((JsonObject m) -> m.get("time").getAsLong()).reversed())
                        .limit(Long.parseLong(p.get("limit"))).forEach(out::add);
                return out;
            }
            case "getVoiceTextMsg": {
                JsonElement text = db.getAsJsonObject("voiceTexts").get(p.get("classId") + "/" + p.get("voiceId"));
                if (text == null) {
                    throw new Fail(404, "暂无文字");
                }
                return text;
            }
            case "storeVoiceTextMsg":
                db.getAsJsonObject("voiceTexts").addProperty(p.get("classId") + "/" + p.get("voiceId"), p.get("voiceText"));
                return null;
            case "class/recordStudyProcess": {
                JsonObject room = find("courses", "roomId", p.get("roomId"), "教室不存在");
                if (rows("progress").stream().noneMatch(r -> str(r, "classId").equals(str(room, "id"))
                        && str(r, "userId").equals(meId) && str(r, "msgId").equals(p.get("msgId")))) {
                    add("progress", "classId", str(room, "id"), "userId", meId, "msgId", p.get("msgId"));
                }
                return null;
            }
            case "chFeedback/record":
                add("feedback", "userId", meId, "message", p.get("message"), "time", String.valueOf(System.currentTimeMillis()));
                return null;
            case "member/queryRoomMember":
                return page(users(u -> (u.get("acctType").getAsInt() == 2 || teachers(course).contains(str(u, "id")) || signedUp(course, str(u, "id")))
                        && (p.get("queryStr") == null || str(u, "acctName").contains(p.get("queryStr"))), null), p);
            default:
                break;
        }
        if (!staff) {
            throw new Fail(403, "没有权限");
        }
        switch (path) {
            case "member/openClassRoom":
                course.addProperty("classStatus", -2);
                return null;
            case "class/classEndByTeacher":
                course.addProperty("classStatus", 3);
                return null;
            case "class/closeClass":
                course.addProperty("classStatus", 4);
                return null;
            case "class/deleteClass":
                course.addProperty("deleted", true);
                return null;
            case "class/muteRoom":
                course.addProperty("muteStatus", Integer.parseInt(p.get("roomMuteStatus")));
                ChatRoomService.muteRoom(str(course, "roomId"), "1".equals(p.get("roomMuteStatus")), str(me, "acctId"));
                return null;
            case "class/createClass":
            case "class/updateClass":
                return saveCourse(path.equals("class/createClass"), p, upload, meId);
            case "class/addTeacherQuery": {
                JsonObject u = find("users", "mobile", p.get("mobile"), "该手机号未注册");
                if (u.get("acctType").getAsInt() != 0) {
                    throw new Fail(500, "该用户已是导师");
                }
                return userView(u, false);
            }
            case "class/addTeacherCommit":
                for (String id : p.get("userIds").split(",")) {
                    find("users", "id", id, "用户不存在").addProperty("acctType", 1);
                }
                return null;
            case "member/queryTeachers":
                return page(users(u -> u.get("acctType").getAsInt() == 1, null), p);
            case "member/queryClassStudents":
                return page(users(u -> signedUp(course, str(u, "id")) && (p.get("queryStr") == null
                        || str(u, "acctName").contains(p.get("queryStr")) || str(u, "mobile").contains(p.get("queryStr"))), course), p);
            case "class/queryInviteStudent": {
                JsonArray rows = users(u -> u.get("acctType").getAsInt() == 0 && !signedUp(course, str(u, "id"))
                        && (p.get("queryStr") == null || str(u, "acctName").contains(p.get("queryStr"))), null);
                JsonObject list = new JsonObject();
                list.addProperty("code", 200);
                list.add("rows", rows);
                list.addProperty("total", rows.size());
                return list;
            }
            case "class/inviteStudents":
                for (String id : p.get("studentIds").split(",")) {
                    find("users", "id", id, "用户不存在");
                    if (!signedUp(course, id)) {
                        add("signups", "classId", str(course, "id"), "userId", id, "signDate", String.valueOf(System.currentTimeMillis()));
                    }
                }
                return null;
            default:
                throw new Fail(404, "没有这个接口: " + path);
        }
    }

    private JsonElement signUp(JsonObject course, JsonObject me, Map<String, String> p) throws Fail {
        if (signedUp(course, str(me, "id"))) {
            throw new Fail(500, "已报名");
        }
        if (course.get("classStatus").getAsInt() == 1 || course.get("classStatus").getAsInt() == 4) {
            throw new Fail(500, "报名已截止");
        }
        int teamType = course.get("teamType").getAsInt();
        if (teamType == 3 && !str(course, "teamPassword").equals(p.get("signPassword"))) {
            throw new Fail(500, "密码错误");
        }
        if (teamType == 2 && price(course) > 0) {
            return order(course, me, str(course, "teamPrice"), p.get("payType"), "signup");
        }
        add("signups", "classId", str(course, "id"), "userId", str(me, "id"), "signDate", String.valueOf(System.currentTimeMillis()));
        return null;
    }

    /** Records an unpaid order; payType 1 answers an Alipay order string, 2 a WeChat PayReq. */
    private JsonElement order(JsonObject course, JsonObject me, String amount, String payType, String kind) throws Fail {
        if (!"1".equals(payType) && !"2".equals(payType)) {
            throw new Fail(500, "请选择支付方式");
        }
        String no = "LC" + System.currentTimeMillis() + random.nextInt(1000);
        // Orders are recorded as unpaid, and no path in answer changes their status, so a payment
        // never completes through this server.
        add("orders", "orderNo", no, "kind", kind, "classId", str(course, "id"), "userId", str(me, "id"),
                "amount", amount, "payType", payType, "status", "unpaid");
        if ("1".equals(payType)) {
            // The string carries only the order number, amount and subject, without the app id and
            // signature an Alipay order string needs; the PayTask stub ignores orderInfo and
            // answers 6001 unless a test sets another status.
            return new JsonPrimitive("out_trade_no=" + no + "&total_amount=" + amount + "&subject=" + str(course, "name"));
        }
        JsonObject wx = new JsonObject();
        // appid, partnerid and sign are empty, and prepayid is the local order number rather than
        // one issued by WeChat Pay, so this PayReq cannot start a real WeChat payment.
        wx.addProperty("appid", "");
        wx.addProperty("partnerid", "");
        wx.addProperty("prepayid", no);
        wx.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
        wx.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        wx.addProperty("sign", "");
        return wx;
    }

    private JsonElement saveCourse(boolean create, Map<String, String> p, Map<String, byte[]> upload, String meId) throws Fail {
        JsonObject c;
        if (create) {
            c = new JsonObject();
            c.addProperty("id", nextId("courses"));
            c.addProperty("roomId", String.valueOf(100000 + random.nextInt(900000)));
            c.addProperty("creator", meId);
            c.addProperty("classStatus", 0);
            c.addProperty("muteStatus", 0);
            c.addProperty("deleted", false);
            c.addProperty("title", "");
            c.addProperty("classVoiceUrl", "");
            db.getAsJsonArray("courses").add(c);
        } else {
            String id = p.getOrDefault("classId", p.getOrDefault("id", p.get("")));
            c = find("courses", "id", id, "课程不存在");
        }
        try {
            c.addProperty("classTime", String.valueOf(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).parse(p.get("classTime")).getTime()));
        } catch (ParseException | NullPointerException e) {
            throw new Fail(500, "上课时间格式不对");
        }
        for (String k : Arrays.asList("name", "teachers", "announcement", "teamIds", "teamNames", "levels", "levelDesc",
                "teamLimits", "teamPrice", "teamPassword")) {
            c.addProperty(k, p.getOrDefault(k, ""));
        }
        c.addProperty("classPrice", p.getOrDefault("teamPrice", ""));
        c.addProperty("teamType", Integer.parseInt(p.getOrDefault("teamType", "1")));
        roomRoles(c);
        if (upload.containsKey("titleFile")) {
            c.addProperty("title", store(upload.get("titleFile"), "jpg"));
        }
        return null;
    }

    // ---- views of stored records ----

    private JsonObject view(JsonObject c, String meId) {
        JsonObject v = c.deepCopy();
        v.remove("teachers");
        v.remove("deleted");
        if (rows("users").stream().noneMatch(u -> str(u, "id").equals(meId) && u.get("acctType").getAsInt() == 2)) {
            v.remove("teamPassword"); // only managers, who edit courses, read a course's password
        }
        long time = classTime(c);
        v.addProperty("classTimeStr", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(time));
        v.addProperty("startTime", str(c, "classTime"));
        v.addProperty("startTimeStr", v.get("classTimeStr").getAsString());
        long left = Math.max(0, time - System.currentTimeMillis());
        v.addProperty("leftTime", left / (24 * HOUR) + "天" + left % (24 * HOUR) / HOUR + "小时");
        v.addProperty("signNumber", String.valueOf(signNumber(c)));
        v.addProperty("signSuccess", String.valueOf(signedUp(c, meId)));
        JsonArray list = new JsonArray();
        for (String id : teachers(c)) {
            rows("users").stream().filter(u -> str(u, "id").equals(id)).findFirst().ifPresent(t -> list.add(userView(t, false)));
        }
        v.add("teacherList", list);
        v.addProperty("tname", list.size() > 0 ? str(list.get(0).getAsJsonObject(), "acctName") : "");
        v.addProperty("turl", list.size() > 0 ? str(list.get(0).getAsJsonObject(), "icon") : "");
        return v;
    }

    private JsonArray views(List<JsonObject> courses, String meId) {
        JsonArray out = new JsonArray();
        courses.forEach(c -> out.add(view(c, meId)));
        return out;
    }

    /** A user as a UserBean; only the user's own view carries the token. */
    private JsonObject userView(JsonObject u, boolean self) {
        JsonObject v = u.deepCopy();
        if (!self) {
            v.remove("token");
        }
        v.remove("password");
        v.remove("registrationId");
        v.remove("osType");
        return v;
    }

    /** Users matching, as UserBeans; with a course, also each one's signDate ("yyyy-MM-dd HH:mm:ss") and studyPercent there. */
    private JsonArray users(Predicate<JsonObject> which, JsonObject course) {
        JsonArray out = new JsonArray();
        for (JsonObject u : rows("users")) {
            if (!which.test(u)) {
                continue;
            }
            JsonObject v = userView(u, false);
            if (course != null) {
                String cid = str(course, "id");
                rows("signups").stream().filter(s -> str(s, "classId").equals(cid) && str(s, "userId").equals(str(u, "id")))
                        .findFirst().ifPresent(s -> v.addProperty("signDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(Long.parseLong(str(s, "signDate")))));
                List<String> voices = rows("messages").stream().filter(m -> str(m, "classId").equals(cid) && "audio".equals(str(m, "msgType"))
                        && m.getAsJsonObject("remoteExtension").get("memberType").getAsInt() != 0).map(m -> str(m, "uuid")).collect(Collectors.toList());
                long played = rows("progress").stream().filter(r -> str(r, "classId").equals(cid) && str(r, "userId").equals(str(u, "id"))
                        && voices.contains(str(r, "msgId"))).count();
                v.addProperty("studyPercent", voices.isEmpty() ? 0 : played * 100.0 / voices.size());
            }
            out.add(v);
        }
        return out;
    }

    /** A ListBean page: pageNum counts from 1. */
    private JsonObject page(JsonArray all, Map<String, String> p) {
        int size = Integer.parseInt(p.getOrDefault("pageSize", "10"));
        int from = (Integer.parseInt(p.getOrDefault("pageNum", "1")) - 1) * size;
        JsonArray rows = new JsonArray();
        for (int i = Math.max(0, from); i < Math.min(all.size(), from + size); i++) {
            rows.add(all.get(i));
        }
        JsonObject list = new JsonObject();
        list.addProperty("code", 200);
        list.add("rows", rows);
        list.addProperty("total", all.size());
        return list;
    }

    // ---- stored data ----

    private List<JsonObject> rows(String table) {
        List<JsonObject> out = new ArrayList<>();
        db.getAsJsonArray(table).forEach(e -> out.add(e.getAsJsonObject()));
        return out;
    }

    /** Courses not deleted that match, newest class time first. */
    private List<JsonObject> courses(Predicate<JsonObject> which) {
        return rows("courses").stream().filter(c -> !c.get("deleted").getAsBoolean() && which.test(c))
                .sorted(Comparator.comparingLong(this::classTime).reversed()).collect(Collectors.toList());
    }

    private JsonObject find(String table, String key, String value, String missing) throws Fail {
        for (JsonObject row : rows(table)) {
            if (row.has(key) && row.get(key).getAsString().equals(value)) {
                return row;
            }
        }
        if (missing != null) {
            throw new Fail(404, missing);
        }
        return null;
    }

    private void add(String table, String... keyValues) {
        JsonObject row = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            row.addProperty(keyValues[i], keyValues[i + 1]);
        }
        db.getAsJsonArray(table).add(row);
    }

    private String nextId(String table) {
        return String.valueOf(rows(table).stream().mapToInt(r -> Integer.parseInt(str(r, "id"))).max().orElse(0) + 1);
    }

    private String store(byte[] bytes, String ext) {
        String name = UUID.randomUUID().toString().replace("-", "") + "." + ext;
        files.put(name, bytes);
        return base + "files/" + name;
    }

    private boolean signedUp(JsonObject course, String userId) {
        return rows("signups").stream().anyMatch(s -> str(s, "classId").equals(str(course, "id")) && str(s, "userId").equals(userId));
    }

    private int signNumber(JsonObject course) {
        return (int) rows("signups").stream().filter(s -> str(s, "classId").equals(str(course, "id"))).count();
    }

    private List<String> teachers(JsonObject course) {
        return str(course, "teachers").isEmpty() ? new ArrayList<>() : Arrays.asList(str(course, "teachers").split(","));
    }

    /** Tells the IM server the course room's roles: its creator (a manager) and its teachers as admins. */
    private void roomRoles(JsonObject course) {
        Map<String, String> accounts = rows("users").stream().collect(Collectors.toMap(u -> str(u, "id"), u -> str(u, "acctId")));
        ChatRoomService.setRoles(str(course, "roomId"), accounts.get(str(course, "creator")),
                teachers(course).stream().map(accounts::get).collect(Collectors.toList()));
    }

    /** Tells the IM server the user's name and icon, which the user's messages and room member carry. */
    private static void imProfile(JsonObject user) {
        ChatRoomService.setProfile(str(user, "acctId"), str(user, "acctName"), str(user, "icon"));
    }

    private long classTime(JsonObject course) {
        return Long.parseLong(str(course, "classTime"));
    }

    private double price(JsonObject course) {
        try {
            return Double.parseDouble(str(course, "teamPrice"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    /** A replay or voice message for the seeded courses: seconds of silence as an 8 kHz, 8-bit mono WAV. */
    private static byte[] silentWav(int seconds) {
        int size = 8000 * seconds;
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(44 + size).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        b.put(utf8("RIFF")).putInt(36 + size).put(utf8("WAVEfmt ")).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8).put(utf8("data")).putInt(size);
        Arrays.fill(b.array(), 44, 44 + size, (byte) 128);
        return b.array();
    }

    private static byte[] utf8(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    // ---- request bodies ----

    /** Reads a form-urlencoded or multipart/form-data body: text fields into p, file parts into files. */
    private static void readBody(HttpExchange ex, Map<String, String> p, Map<String, byte[]> files) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        ex.getRequestBody().transferTo(buf);
        byte[] body = buf.toByteArray();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (!type.startsWith("multipart/form-data")) {
            for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                int eq = pair.indexOf('=');
                if (eq >= 0) {
                    p.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
            return;
        }
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        String raw = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : raw.split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) {
                continue;
            }
            String headers = part.substring(0, head);
            String content = part.substring(head + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) {
                continue;
            }
            if (headers.contains("filename=")) {
                files.put(name.group(1), content.getBytes(StandardCharsets.ISO_8859_1));
            } else {
                p.put(name.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }
}
