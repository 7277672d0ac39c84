/*
 * Stand-in for the school's server (the "middle_school/..." API the parents' app talks to), which
 * can't be had. A small working replacement for tests and local runs: JDK HttpServer on 127.0.0.1
 * (free port), in-memory state seeded from the classpath resource /school.json, answers computed
 * from that state and the request, in the app's envelope {code, msg, data} with the field names of
 * the app's beans. Pictures, the captcha, manuals, attachments and the update APK are made here and
 * served from this server's own address (files/...), as are the web pages it links to (pages/...).
 */
package schoolserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public final class SchoolServer {

    /** Seeded parent, phone verified, two children (s01 李小华 in 七年级1班, s15 李小雨 in 八年级1班). */
    public static final String ACCOUNT = "13800138001", PASSWORD = "abc123", PARENT_ID = "p01";
    /** Seeded parent who never verified the phone: login answers "10005"; one child (s13). */
    public static final String NEW_ACCOUNT = "13900139002", NEW_PASSWORD = "abc123", NEW_PARENT_ID = "p02";

    private static SchoolServer instance;

    private final HttpServer http;
    private final String base;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Random random = new Random();
    private final List<String> requests = new ArrayList<>();
    private final Map<String, String> lastQueries = new HashMap<>();
    private JsonObject seed;
    private final Map<String, JsonObject> parents = new LinkedHashMap<>();
    private final Map<String, JsonObject> students = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Set<String> smsSent = new HashSet<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, Set<String>> readNotices = new HashMap<>();
    private final Map<String, String[]> evaSigns = new HashMap<>();
    private String captcha;
    private String currentStage;
    private int uploads;

    /** Starts the stand-in once per JVM (per class loader) and returns it. */
    public static synchronized SchoolServer get() {
        if (instance == null) {
            try {
                instance = new SchoolServer();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return instance;
    }

    private SchoolServer() throws IOException {
        System.setProperty("java.awt.headless", "true");
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "school-server");
            t.setDaemon(true);
            return t;
        }));
        reset();
        http.start();
        System.out.println("[school-server] listening at " + base);
    }

    // accessors for tests

    public String baseUrl() {
        return base;
    }

    /** Puts everything back as seeded (accounts, passwords, tokens, reads, signs, files). */
    public synchronized void reset() {
        try (InputStream in = SchoolServer.class.getResourceAsStream("/school.json")) {
            String text = new String(readAll(in), StandardCharsets.UTF_8).replace("{base}", base);
            seed = JsonParser.parseString(text).getAsJsonObject();
            parents.clear(); students.clear(); tokens.clear(); smsCodes.clear(); smsSent.clear();
            files.clear(); readNotices.clear(); evaSigns.clear(); requests.clear(); lastQueries.clear();
            captcha = null;
            uploads = 0;
            for (JsonElement p : seed.getAsJsonArray("parents")) parents.put(str(p, "id"), p.getAsJsonObject());
            for (JsonElement s : seed.getAsJsonArray("students")) students.put(str(s, "id"), s.getAsJsonObject());
            currentStage = str(seed.getAsJsonObject("timeLine"), "current");
            Matcher m = Pattern.compile(Pattern.quote(base) + "files/([^\"?#]+)").matcher(text);
            while (m.find()) files.put(m.group(1), makeFile(m.group(1)));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The SMS code last "sent" to that phone, or null. */
    public synchronized String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** The code drawn on the last captcha image, or null once used. */
    public synchronized String captchaCode() {
        return captcha;
    }

    /** Drops every token: the app's next call is answered "90004". */
    public synchronized void expireTokens() {
        tokens.clear();
    }

    public synchronized boolean tokenValid(String token) {
        return tokens.containsKey(token);
    }

    /** A parent's field by account: password, name, headPhotoUrl, verified, signPassword, signImage. */
    public synchronized String parent(String account, String field) {
        return str(byAccount(account), field);
    }

    public synchronized boolean isRead(String account, String noticeId) {
        Set<String> read = readNotices.get(str(byAccount(account), "id"));
        return read != null && read.contains(noticeId);
    }

    /** {sign image url, summary} the parent saved for the student in the current evaluation. */
    public synchronized String[] evaSign(String studentId) {
        return evaSigns.get(studentId + "|" + termId());
    }

    /** Drops every notice until the next reset(): the notice list then answers an empty page. */
    public synchronized void clearNotices() {
        seed.add("notices", new JsonArray());
    }

    /** Stage code of the current stage (Data_Input, Data_Audit, Data_Open, Result_Open, Result). */
    public synchronized void setCurrentStage(String stage) {
        currentStage = stage;
    }

    /** The release check-version reports (seeded: 2 / "1.1.0", not forced). */
    public synchronized void setRelease(int versionCode, String versionName, boolean constraint) {
        JsonObject r = seed.getAsJsonObject("release");
        r.addProperty("versionCode", versionCode);
        r.addProperty("versionName", versionName);
        r.addProperty("isConstraint", constraint);
    }

    /** Bytes the server serves at that link (its own files/... links), or null. */
    public synchronized byte[] file(String url) {
        return files.get(url.substring(url.lastIndexOf('/') + 1));
    }

    /** How many calls of a route came in, e.g. "GET mobile/version/check-version". */
    public synchronized int requestCount(String route) {
        int n = 0;
        for (String r : requests) if (r.equals(route)) n++;
        return n;
    }

    /** The raw URL query the last call of a route came with, e.g. "POST login". */
    public synchronized String lastQuery(String route) {
        return lastQueries.get(route);
    }

    // HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath().replaceAll("/+", "/");
            Map<String, String> q = params(ex.getRequestURI().getRawQuery());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            byte[] body = readAll(ex.getRequestBody());
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                for (Map.Entry<String, String> e : params(new String(body, StandardCharsets.UTF_8)).entrySet())
                    q.putIfAbsent(e.getKey(), e.getValue());
            }
            if (path.startsWith("/files/")) {
                byte[] f;
                synchronized (this) {
                    f = files.get(URLDecoder.decode(path.substring(7), "UTF-8"));
                }
                send(ex, f == null ? 404 : 200, contentType(path), f == null ? new byte[0] : f);
            } else if (path.startsWith("/pages/")) {
                send(ex, 200, "text/html; charset=utf-8", ("<html><head><meta charset=\"utf-8\"><title>"
                        + str(seed.getAsJsonObject("school"), "name") + "</title></head><body><p>" + path
                        + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/middle_school/")) {
                String token = ex.getRequestHeaders().getFirst("token");
                if (token == null || token.isEmpty()) token = q.get("token");
                Object reply;
                synchronized (this) {
                    String route = ex.getRequestMethod() + " " + path.substring(15);
                    requests.add(route);
                    lastQueries.put(route, ex.getRequestURI().getRawQuery());
                    reply = route(route, q, token, type, body);
                }
                if (reply instanceof byte[]) send(ex, 200, "image/png", (byte[]) reply);
                else send(ex, 200, "application/json; charset=utf-8", gson.toJson((JsonElement) reply).getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8",
                    gson.toJson(reply("500", "服务器错误: " + e, null)).getBytes(StandardCharsets.UTF_8));
        }
    }

    private Object route(String route, Map<String, String> q, String token, String type, byte[] body) throws IOException {
        switch (route) {
            case "POST login": return login(q);
            case "GET kaptcha": return captchaPng();
            case "POST sms/sendCode": return sendCode(q);
            case "POST sms/validCode": return ok(obj("result", codeMatches(q.get("phone"), q.get("code"))));
            case "POST sms/valid/first-login": return firstLogin(q);
            case "PUT account/modify-password-by-phone": return resetPassword(q);
            default: break;
        }
        JsonObject me = token == null ? null : parents.get(tokens.get(token));
        if (me == null) return reply("90004", "登录信息已过期，请重新登录", null);
        switch (route) {
            case "GET info": return ok(obj("roleType", "parent", "parent", parentView(me)));
            case "DELETE logout": tokens.remove(token); return ok(new JsonObject());
            case "GET mobile/student/getStudents": return children(q.containsKey("parentId") && parents.containsKey(q.get("parentId")) ? parents.get(q.get("parentId")) : me);
            case "GET mobile/eva/getCurrentTermEval": return ok(obj("id", termId(), "title", str(seed.getAsJsonObject("term"), "title")));
            case "PUT head-url":
                if (q.containsKey("name")) me.addProperty("name", q.get("name"));
                if (q.containsKey("url")) me.addProperty("headPhotoUrl", q.get("url"));
                return ok(new JsonObject());
            case "POST manager/file/upload": return upload(type, body);
            case "PUT mobile/eva/sign/password": me.addProperty("signPassword", q.get("password")); return ok(new JsonObject());
            case "GET mobile/eva/sign/checkPassword": return checkSignPassword(me, q.get("password"), null);
            case "GET mobile/eva/sign/ver-sign": return ok(obj("password", me.has("signPassword"), "sign", me.has("signImage")));
            case "POST mobile/eva/sign/parent": {
                JsonObject b = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
                return checkSignPassword(me, str(b, "password"), str(b, "signImage"));
            }
            case "GET mobile/eva/sign/get-one": return ok(obj("userId", str(me, "id"), "signImage", str(me, "signImage")));
            case "GET mobile/student/getHomeInfo": return homeInfo(current(me, q));
            case "GET mobile/home/banner-list": return ok(seed.get("banners"));
            case "GET mobile/stage/time-line": return timeLine();
            case "GET setting": return ok(seed.get("settings"));
            case "GET mobile/version/check-version": return checkVersion(q.get("version"));
            case "GET mobile/notice/list": return notices(me, q);
            case "GET manager/grade/gradelist": return ok(seed.get("grades"));
            case "GET mobile/eva/solidify/list": return classStudents(q);
            case "GET mobile/eva/sign/detail": return signDetail(q.get("studentId"), q.get("evaId"));
            case "GET setting/stage": return stageNames(q.get("evaId"));
            case "POST mobile/eva/sign/saveEvaStudentByStudentIdList": return saveEva(me, q);
            default: break;
        }
        if (route.startsWith("GET mobile/notice/")) return notice(me, route.substring(18));
        return reply("404", "无此接口: " + route, null);
    }

    // accounts, captcha, SMS

    private JsonObject login(Map<String, String> q) {
        JsonObject p = byAccount(q.get("account"));
        if (p == null || !str(p, "password").equals(q.get("password"))) return reply("10001", "账号或密码错误", null);
        if (!p.get("verified").getAsBoolean()) return reply("10005", "首次登录，请验证手机号", obj("userId", str(p, "id")));
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, str(p, "id"));
        return ok(obj("token", token, "userId", str(p, "id")));
    }

    private byte[] captchaPng() throws IOException {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 4; i++) code.append(random.nextInt(10));
        captcha = code.toString();
        BufferedImage img = new BufferedImage(120, 44, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0xF1F1F1));
        g.fillRect(0, 0, 120, 44);
        for (int i = 0; i < 6; i++) {
            g.setColor(new Color(random.nextInt(0xFFFFFF)));
            g.drawLine(random.nextInt(120), random.nextInt(44), random.nextInt(120), random.nextInt(44));
        }
        int[] segments = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F}; // bits a..g of a 7-segment digit
        for (int i = 0; i < 4; i++) {
            int x = 12 + i * 27, y = 6, w = 16, h = 32, t = 3, on = segments[captcha.charAt(i) - '0'];
            int[][] r = {{x, y, w, t}, {x + w - t, y, t, h / 2}, {x + w - t, y + h / 2, t, h / 2}, {x, y + h - t, w, t},
                    {x, y + h / 2, t, h / 2}, {x, y, t, h / 2}, {x, y + h / 2 - 1, w, t}};
            g.setColor(new Color(random.nextInt(0x80), random.nextInt(0x80), random.nextInt(0x80)));
            for (int s = 0; s < 7; s++) if ((on >> s & 1) == 1) g.fillRect(r[s][0], r[s][1], r[s][2], r[s][3]);
        }
        g.dispose();
        return png(img);
    }

    private JsonObject sendCode(Map<String, String> q) {
        String phone = q.get("phone");
        if (byAccount(phone) == null) return reply("10002", "该手机号未注册", null);
        if (smsSent.contains(phone)) {
            String given = q.get("code");
            if (captcha == null || given == null || !captcha.equals(given.trim())) return reply("1000", "请输入图形验证码", null);
            captcha = null;
        }
        smsSent.add(phone);
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        System.out.println("[school-server] SMS (type " + q.get("smsType") + ") to " + phone + ": " + code);
        return ok(obj("result", true));
    }

    private boolean codeMatches(String phone, String code) {
        return code != null && code.equals(smsCodes.get(phone));
    }

    private JsonObject firstLogin(Map<String, String> q) {
        JsonObject p = parents.get(q.get("userId"));
        boolean good = p != null && str(p, "phone").equals(q.get("phone")) && codeMatches(q.get("phone"), q.get("code"));
        if (good) p.addProperty("verified", true);
        return ok(obj("result", good));
    }

    private JsonObject resetPassword(Map<String, String> q) {
        JsonObject p = byAccount(q.get("phone"));
        if (p == null || !codeMatches(q.get("phone"), q.get("code"))) return reply("10003", "验证码错误或已失效", null);
        p.addProperty("password", q.get("newPassword"));
        smsCodes.remove(q.get("phone"));
        return ok(new JsonObject());
    }

    private JsonObject checkSignPassword(JsonObject me, String password, String signImage) {
        if (!me.has("signPassword")) return reply("100501", "请先设置签名密码", null);
        if (!str(me, "signPassword").equals(password)) return reply("100502", "签名密码错误", null);
        if (signImage == null) return ok(new JsonObject());
        me.addProperty("signImage", signImage);
        return ok("签名保存成功");
    }

    // parent, children, files

    private JsonObject parentView(JsonObject p) {
        return obj("id", str(p, "id"), "name", str(p, "name"), "phone", str(p, "phone"), "headPhotoUrl", str(p, "headPhotoUrl"));
    }

    private JsonObject children(JsonObject p) {
        JsonArray list = new JsonArray();
        JsonObject school = seed.getAsJsonObject("school");
        for (JsonElement id : p.getAsJsonArray("children")) {
            JsonObject s = students.get(id.getAsString());
            list.add(obj("id", str(s, "id"), "name", str(s, "name"), "sex", str(s, "sex"), "nation", str(s, "nation"),
                    "birth", str(s, "birth"), "headPhotoUrl", str(s, "headPhotoUrl"), "rosterNo", str(s, "rosterNo"),
                    "schoolId", str(school, "id"), "schoolName", str(school, "name"),
                    "termYear", str(seed.getAsJsonObject("term"), "termYear"), "createTime", "2024-09-01 08:00:00",
                    "isCurrent", list.size() == 0, "active", true));
        }
        return ok(list);
    }

    /** The child named by studentId/childId if it is one of the parent's, else the first child. */
    private JsonObject current(JsonObject me, Map<String, String> q) {
        JsonArray mine = me.getAsJsonArray("children");
        for (String key : new String[]{"studentId", "childId"}) {
            if (q.get(key) != null && mine.contains(new JsonPrimitive(q.get(key)))) return students.get(q.get(key));
        }
        return students.get(mine.get(0).getAsString());
    }

    private JsonObject upload(String type, byte[] body) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String boundary = "--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        for (String part : text.split(Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            String headers = head < 0 ? "" : new String(part.substring(0, head).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            Matcher m = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            if (!m.find()) continue;
            String original = m.group(1), content = part.substring(head + 4, part.lastIndexOf("\r\n"));
            String name = "up" + (++uploads) + (original.contains(".") ? original.substring(original.lastIndexOf('.')) : "");
            files.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
            JsonArray list = new JsonArray();
            list.add(obj("url", base + "files/" + name, "originalFilename", original, "listOrder", "0"));
            return ok(list);
        }
        return reply("10004", "未收到文件", null);
    }

    // home, time line, version

    private JsonObject homeInfo(JsonObject child) {
        JsonArray items = new JsonArray(), trend = new JsonArray();
        JsonArray titles = seed.getAsJsonArray("evaItems");
        String levels = str(child, "levels");
        for (int i = 0; i < titles.size(); i++) {
            items.add(obj("id", str(child, "id") + "-" + i, "title", titles.get(i).getAsString(),
                    "level", String.valueOf(levels.charAt(i)), "status", "Pass"));
        }
        for (Map.Entry<String, JsonElement> e : child.getAsJsonObject("trend").entrySet()) {
            trend.add(obj("gradeName", e.getKey(), "level", e.getValue().getAsString()));
        }
        return ok(obj("evaStudentVo", obj("id", termId() + "-" + str(child, "id"), "tempId", termId(),
                "title", str(seed.getAsJsonObject("term"), "title"), "itemList", items), "evaTrendVoList", trend));
    }

    private JsonObject timeLine() {
        JsonObject t = seed.getAsJsonObject("timeLine");
        JsonArray stages = new JsonArray();
        for (JsonElement s : t.getAsJsonArray("stages")) {
            stages.add(obj("evaStage", str(s, "evaStage"), "startTime", str(s, "startTime"), "endTime", str(s, "endTime"),
                    "current", str(s, "evaStage").equals(currentStage)));
        }
        return ok(obj("yearsId", t.get("yearsId"), "title", str(t, "title"), "termState", str(t, "termState"), "timeLineList", stages));
    }

    private JsonObject checkVersion(String version) {
        JsonObject r = seed.getAsJsonObject("release");
        return ok(obj("versionCode", r.get("versionCode"), "newVersionCode", str(r, "versionName"), "versionUrl", str(r, "url"),
                "content", str(r, "content"), "isConstraint", r.get("isConstraint"),
                "isNew", compareVersions(version, str(r, "versionName")) < 0));
    }

    private static int compareVersions(String a, String b) {
        String[] x = (a == null ? "0" : a).split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? num(x[i]) : 0, i < y.length ? num(y[i]) : 0);
            if (d != 0) return d;
        }
        return 0;
    }

    // notices

    private JsonObject notices(JsonObject me, Map<String, String> q) {
        String types = q.get("types");
        int page = num(q.get("curPage")), size = q.get("pageSize") == null ? 10 : num(q.get("pageSize"));
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement n : seed.getAsJsonArray("notices")) {
            if (types == null || types.isEmpty() || types.equals(str(n, "types"))) all.add(n.getAsJsonObject());
        }
        all.sort((a, b) -> str(b, "createTime").compareTo(str(a, "createTime")));
        Set<String> read = readNotices.get(str(me, "id"));
        JsonArray rows = new JsonArray();
        for (int i = Math.max(page - 1, 0) * size; i < Math.min(all.size(), Math.max(page, 1) * size); i++) {
            JsonObject n = all.get(i);
            rows.add(obj("id", str(n, "id"), "title", str(n, "title"), "author", str(n, "author"),
                    "createTime", str(n, "createTime"), "types", str(n, "types"), "readed", read != null && read.contains(str(n, "id"))));
        }
        return ok(obj("total", all.size(), "curPage", page, "dataList", rows));
    }

    private JsonObject notice(JsonObject me, String id) {
        for (JsonElement e : seed.getAsJsonArray("notices")) {
            JsonObject n = e.getAsJsonObject();
            if (!str(n, "id").equals(id)) continue;
            readNotices.computeIfAbsent(str(me, "id"), k -> new HashSet<>()).add(id);
            JsonArray images = new JsonArray(), attachments = new JsonArray();
            if (n.has("images")) for (JsonElement i : n.getAsJsonArray("images")) images.add(obj("link", i.getAsString()));
            if (n.has("attachments")) for (JsonElement a : n.getAsJsonArray("attachments")) {
                attachments.add(obj("title", str(a, "title"), "suffix", str(a, "suffix"), "link", str(a, "link"),
                        "size", file(str(a, "link")).length));
            }
            return ok(obj("id", id, "title", str(n, "title"), "author", str(n, "author"), "createTime", str(n, "createTime"),
                    "content", str(n, "content"), "types", str(n, "types"), "imgList", images, "attactList", attachments));
        }
        return reply("20001", "公告不存在", null);
    }

    // publicity

    private JsonObject classStudents(Map<String, String> q) {
        int page = Math.max(num(q.get("curPage")), 1), size = q.get("pageSize") == null ? 10 : num(q.get("pageSize"));
        List<JsonObject> inClass = new ArrayList<>();
        for (JsonObject s : students.values()) if (str(s, "classesId").equals(q.get("classesId"))) inClass.add(s);
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(inClass.size(), page * size); i++) {
            JsonObject s = inClass.get(i);
            rows.add(obj("id", str(s, "id"), "name", str(s, "name"), "headPhotoUrl", str(s, "headPhotoUrl"), "level", str(s, "level")));
        }
        return ok(rows);
    }

    private JsonObject signDetail(String studentId, String evaId) {
        JsonObject s = students.get(studentId);
        if (s == null) return reply("30002", "学生不存在", null);
        String[] sign = evaSigns.get(studentId + "|" + evaId);
        boolean open = "Data_Open".equals(currentStage) || "Result_Open".equals(currentStage);
        return ok(obj("isParentSign", sign != null && sign[0] != null, "isParentSummary", sign != null && sign[1] != null,
                "parentSummary", sign == null ? null : sign[1], "isSign", open, "isSummary", open,
                "summary", str(s, "name") + "同学本学期综合素质评价等级为" + str(s, "level")));
    }

    private JsonObject stageNames(String evaId) {
        if (!termId().equals(evaId)) return reply("30001", "未分配评价阶段", null);
        JsonArray names = new JsonArray();
        for (JsonElement s : seed.getAsJsonObject("timeLine").getAsJsonArray("stages")) names.add(str(s, "name"));
        return ok(names);
    }

    private JsonObject saveEva(JsonObject me, Map<String, String> q) {
        if (!termId().equals(q.get("evaId"))) return reply("30001", "未分配评价阶段", null);
        String ids = q.get("studentIdList") == null ? "" : q.get("studentIdList");
        for (String id : ids.split(",")) {
            if (!me.getAsJsonArray("children").contains(new JsonPrimitive(id.trim()))) {
                return reply("30003", "只能为自己的孩子签字", null);
            }
        }
        for (String id : ids.split(",")) {
            String[] sign = evaSigns.computeIfAbsent(id.trim() + "|" + termId(), k -> new String[2]);
            if (q.get("image") != null && !q.get("image").isEmpty()) sign[0] = q.get("image");
            if (q.get("remark") != null && !q.get("remark").isEmpty()) sign[1] = q.get("remark");
        }
        return ok(new JsonObject());
    }

    // helpers

    private String termId() {
        return str(seed.getAsJsonObject("term"), "id");
    }

    private JsonObject byAccount(String account) {
        for (JsonObject p : parents.values()) {
            if (account != null && (account.equals(str(p, "account")) || account.equals(str(p, "phone")))) return p;
        }
        return null;
    }

    private JsonObject ok(Object data) {
        return reply("0", "成功", data);
    }

    private JsonObject reply(String code, String msg, Object data) {
        JsonObject o = obj("code", code, "msg", msg);
        o.add("data", data == null ? JsonNull.INSTANCE : data instanceof JsonElement ? (JsonElement) data : gson.toJsonTree(data));
        return o;
    }

    private JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v != null) o.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v : gson.toJsonTree(v));
        }
        return o;
    }

    private static String str(JsonElement o, String key) {
        if (o == null) return null;
        JsonElement v = o.getAsJsonObject().get(key);
        return v == null || v.isJsonNull() ? null : v.getAsString();
    }

    private static int num(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static Map<String, String> params(String raw) throws IOException {
        Map<String, String> m = new HashMap<>();
        if (raw == null || raw.isEmpty()) return m;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            m.putIfAbsent(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8"),
                    i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
        return m;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static String contentType(String name) {
        if (name.endsWith(".png")) return "image/png";
        if (name.endsWith(".jpg") || name.endsWith(".jpeg")) return "image/jpeg";
        if (name.endsWith(".pdf")) return "application/pdf";
        if (name.endsWith(".apk")) return "application/vnd.android.package-archive";
        return "application/octet-stream";
    }

    /** Made-up content for a seeded link: a solid picture, a one-page PDF, or a small zip (APK, docx...). */
    private static byte[] makeFile(String name) throws IOException {
        if (name.endsWith(".png")) {
            BufferedImage img = new BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(new Color(Color.HSBtoRGB((name.hashCode() & 0xFF) / 255f, 0.5f, 0.9f)));
            g.fillRect(0, 0, 320, 180);
            g.dispose();
            return png(img);
        }
        if (name.endsWith(".pdf")) {
            String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                    "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 300 200] >>"};
            StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
            StringBuilder xref = new StringBuilder("xref\n0 4\n0000000000 65535 f \n");
            for (int i = 0; i < objects.length; i++) {
                xref.append(String.format("%010d 00000 n \n", pdf.length()));
                pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
            }
            int start = pdf.length();
            pdf.append(xref).append("trailer\n<< /Size 4 /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
            return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry(name.endsWith(".apk") ? "AndroidManifest.xml" : "content.txt"));
            byte[] filler = new byte[2048 + (name.hashCode() & 0xFFF)];
            new Random(name.hashCode()).nextBytes(filler);
            zip.write(filler);
            zip.closeEntry();
        }
        return out.toByteArray();
    }

    private static byte[] png(BufferedImage img) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
