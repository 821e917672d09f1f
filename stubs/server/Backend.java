/*
 * Answers the app's calls from in-memory state, routed by path in answer(), and also plays the
 * part of Qiniu's form and resumable uploads and of an OSS signed form upload, but without the
 * signature, policy, scope or expiry checks those services make.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Function;
import java.util.zip.CRC32;

/**
 * The replacement backend's state and answers. Everything lives in memory: users and their
 * sessions, diaries, entries, comments, likes, messages, favorites, tasks, e-cards, uploaded
 * files and invitations; the catalogues (banners, modules, cases, templates, music...) come from
 * seed.json. Each answer is computed from that state and from what the request sent.
 */
public class Backend {

    static final String OK = "000000";

    /** An answer with a failure code and the server's message. */
    static class ApiError extends RuntimeException {
        final String code;

        ApiError(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    final String host;
    final JsonObject seed;
    final Map<String, Function<ApiServer.Req, Object>> routes = new HashMap<>();
    final Random random = new Random();
    int nextId = 1000;

    final Map<String, JsonObject> users = new LinkedHashMap<>();      // by userId
    final Map<String, String> passwords = new HashMap<>();            // userId -> password
    final Map<String, String> sessions = new HashMap<>();             // token -> userId
    final Map<String, String> codes = new HashMap<>();                // phone:type -> passcode
    final Map<String, String> openIds = new HashMap<>();              // openid -> userId
    final Map<String, JsonObject> diaries = new LinkedHashMap<>();    // by diaryId
    final List<JsonObject> events = new ArrayList<>();                // newest last
    final List<JsonObject> comments = new ArrayList<>();
    final List<JsonObject> messages = new ArrayList<>();
    final List<JsonObject> collects = new ArrayList<>();
    final List<JsonObject> requests = new ArrayList<>();              // plan requests, bookings, order info
    final Map<String, List<JsonObject>> tasks = new HashMap<>();      // userId -> tasks
    final Map<String, byte[]> files = new HashMap<>();                // key -> bytes
    final Map<String, JsonObject> pictures = new HashMap<>();         // picture/img id -> {key, file, width, height}
    final Map<String, JsonObject> upTokens = new HashMap<>();         // token -> {project, type, key}
    final Map<String, byte[]> blocks = new HashMap<>();               // resumable upload ctx -> bytes
    final Map<String, JsonObject> cards = new LinkedHashMap<>();      // e-cards by id
    final List<JsonObject> icards = new ArrayList<>();
    final List<JsonObject> visitors = new ArrayList<>();              // visits of invitation cards
    final Map<String, String> shortUrls = new HashMap<>();

    public Backend(String host) throws IOException {
        this.host = host;
        File file = new File(System.getProperty("server.seed", "stubs/server/seed.json"));
        // A template layout's pictures are addresses on this server (the editor fetches only http ones).
        seed = file.exists() ? ApiServer.gson.fromJson(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)
                .replace("\\\"value\\\":\\\"/files/", "\\\"value\\\":\\\"" + host + "/files/"), JsonObject.class) : new JsonObject();
        for (JsonObject u : objects(seedList("users"))) {
            JsonObject user = createUser(str(u, "phone"), str(u, "password"));
            for (String k : new String[]{"nickName", "avatar", "province", "city"}) {
                if (u.has(k)) {
                    user.add(k, u.get(k));
                }
            }
            JsonObject diary = diaries.get(str(user, "diaryId"));
            diary.addProperty("hotel", str(u, "hotel"));
            diary.addProperty("wedDate", str(u, "wedDate"));
            for (JsonObject e : objects(u.has("events") ? u.getAsJsonArray("events") : new JsonArray())) {
                JsonObject event = e.deepCopy();
                event.addProperty("eventId", newId("e"));
                event.add("diaryId", diary.get("diaryId"));
                event.add("likes", new JsonArray());
                event.addProperty("ishot", 0);
                event.addProperty("role", 0);
                events.add(event);
            }
        }
        userRoutes();
        homeRoutes();
        diaryRoutes();
        shopRoutes();
        fileRoutes();
        cardRoutes();
        icardRoutes();
    }

    /** The passcode last "sent by SMS" to the phone for the given purpose (0 register, 1 reset, 2 bind). */
    public String sentCode(String phone, int type) {
        return codes.get(phone + ":" + type);
    }

    synchronized Object answer(ApiServer.Req req) {
        String path = req.path;
        Function<ApiServer.Req, Object> route = routes.get(path);
        if (route == null) {
            for (String prefix : new String[]{"/files/", "/s/", "/mkblk/", "/bput/", "/mkfile/", "/oss/"}) {
                if (path.startsWith(prefix)) {
                    route = routes.get(prefix);
                }
            }
        }
        if (route == null) {
            return new ApiServer.Raw(404, "text/plain", ("no such call: " + path).getBytes(StandardCharsets.UTF_8));
        }
        boolean icard = path.startsWith("/icard/");
        try {
            Object data = route.apply(req);
            if (data instanceof ApiServer.Raw) {
                return data;
            }
            JsonObject out = new JsonObject();
            if (icard) {
                out.addProperty("code", 200);
                out.addProperty("msg", "成功");
                out.add("data", ApiServer.gson.toJsonTree(data));
            } else {
                out.addProperty("rcode", OK);
                out.addProperty("rdesc", "成功");
                out.add("rdata", ApiServer.gson.toJsonTree(data));
            }
            return out;
        } catch (ApiError e) {
            JsonObject out = new JsonObject();
            if (icard) {
                out.addProperty("code", Integer.parseInt(e.code));
                out.addProperty("msg", e.getMessage());
            } else {
                out.addProperty("rcode", e.code);
                out.addProperty("rdesc", e.getMessage());
                out.add("rdata", JsonNull.INSTANCE);
            }
            return out;
        }
    }

    // ---- helpers ----

    String newId(String prefix) {
        return prefix + (nextId++);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String need(ApiServer.Req req, String name) {
        String v = req.param(name);
        if (v == null) {
            throw new ApiError("100001", "缺少参数" + name);
        }
        return v;
    }

    /** The signed-in user (by the token parameter or header), or null. */
    JsonObject user(ApiServer.Req req) {
        String token = req.param("token");
        if (token == null) {
            token = req.headers.get("token");
        }
        String userId = token == null ? null : sessions.get(token);
        return userId == null ? null : users.get(userId);
    }

    JsonObject login(ApiServer.Req req) {
        JsonObject user = user(req);
        if (user == null) {
            throw new ApiError("200001", "请先登录");
        }
        return user;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    JsonArray seedList(String name) {
        JsonElement e = seed.get(name);
        return e == null ? new JsonArray() : e.getAsJsonArray();
    }

    static <T> List<T> page(List<T> list, ApiServer.Req req, int defSize) {
        return page(list, req.intParam("start", 0), req.intParam("size", req.intParam("rows", defSize)));
    }

    static <T> List<T> page(List<T> list, int start, int size) {
        start = Math.max(0, start);
        if (start >= list.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(list.subList(start, Math.min(list.size(), start + size)));
    }

    static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : array) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    static JsonObject find(Iterable<JsonObject> list, String key, String value) {
        for (JsonObject o : list) {
            if (value != null && value.equals(str(o, key))) {
                return o;
            }
        }
        return null;
    }

    static JsonObject copy(JsonObject o, String... keys) {
        JsonObject out = new JsonObject();
        for (String k : keys) {
            if (o.has(k)) {
                out.add(k, o.get(k));
            }
        }
        return out;
    }

    void message(String toUserId, int type, String target, JsonObject from, String title, String text) {
        if (toUserId == null || from == null || toUserId.equals(str(from, "userId"))) {
            return;
        }
        JsonObject m = new JsonObject();
        m.addProperty("msgId", newId("msg"));
        m.addProperty("userId", toUserId);
        m.addProperty("type", type);
        m.addProperty("target", target);
        m.addProperty("avatar", str(from, "avatar"));
        m.addProperty("nickName", str(from, "nickName"));
        m.addProperty("title", title);
        m.addProperty("text", text);
        m.addProperty("read", false);
        messages.add(m);
    }

    // ---- users and sessions ----

    JsonObject findByPhone(String phone) {
        return find(users.values(), "phone", phone);
    }

    JsonObject createUser(String phone, String password) {
        JsonObject user = new JsonObject();
        String userId = newId("u");
        user.addProperty("userId", userId);
        user.addProperty("phone", phone);
        user.addProperty("nickName", "用户" + phone.substring(Math.max(0, phone.length() - 4)));
        user.addProperty("avatar", (String) null);
        user.addProperty("province", "四川省");
        user.addProperty("city", "成都市");
        user.addProperty("coins", 0);
        users.put(userId, user);
        passwords.put(userId, password);
        JsonObject diary = new JsonObject();
        String diaryId = newId("d");
        diary.addProperty("diaryId", diaryId);
        diary.addProperty("userId", userId);
        diary.addProperty("hotel", (String) null);
        diary.addProperty("wedDate", (String) null);
        diary.addProperty("state", 0);
        diary.addProperty("cover", (String) null);
        diaries.put(diaryId, diary);
        user.addProperty("diaryId", diaryId);
        return user;
    }

    static JsonObject publicUser(JsonObject user) {
        return copy(user, "userId", "nickName", "avatar", "phone", "province", "city");
    }

    JsonObject session(JsonObject user) {
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(System.nanoTime());
        sessions.put(token, str(user, "userId"));
        JsonObject info = new JsonObject();
        info.add("user", publicUser(user));
        info.add("diary", copy(diaries.get(str(user, "diaryId")), "diaryId", "hotel", "wedDate", "state"));
        info.addProperty("token", token);
        return info;
    }

    void checkCode(String phone, int type, String code) {
        String sent = codes.get(phone + ":" + type);
        if (sent == null || !sent.equals(code)) {
            throw new ApiError("100005", "验证码错误");
        }
        codes.remove(phone + ":" + type);
    }

    void userRoutes() {
        routes.put("/v1/user/authcode", req -> {
            String phone = need(req, "phone");
            int type = req.intParam("type", 0);
            if (!phone.matches("1\\d{10}")) {
                throw new ApiError("100007", "手机号格式不正确");
            }
            JsonObject user = findByPhone(phone);
            if (type == 0 && user != null) {
                throw new ApiError("100004", "该手机号已注册");
            }
            if (type == 1 && user == null) {
                throw new ApiError("100003", "该手机号未注册");
            }
            String code = String.format("%06d", random.nextInt(1000000));
            codes.put(phone + ":" + type, code);
            System.out.println("[sms] passcode for " + phone + " (type " + type + "): " + code);
            return null;
        });
        routes.put("/v1/user/regist", req -> {
            String phone = need(req, "phone");
            String password = need(req, "password");
            if (findByPhone(phone) != null) {
                throw new ApiError("100004", "该手机号已注册");
            }
            checkCode(phone, 0, req.param("vcode"));
            return publicUser(createUser(phone, password));
        });
        routes.put("/v1/user/resetpwd", req -> {
            String phone = need(req, "phone");
            String password = need(req, "password");
            JsonObject user = findByPhone(phone);
            if (user == null) {
                throw new ApiError("100003", "该手机号未注册");
            }
            checkCode(phone, 1, req.param("vcode"));
            passwords.put(str(user, "userId"), password);
            return null;
        });
        routes.put("/v1/user/login", req -> {
            JsonObject user = findByPhone(need(req, "account"));
            if (user == null) {
                throw new ApiError("100003", "账号不存在");
            }
            if (!passwords.get(str(user, "userId")).equals(req.param("password"))) {
                throw new ApiError("100002", "密码错误");
            }
            return session(user);
        });
        routes.put("/v3/weixi/access_token", req -> {
            JsonObject token = new JsonObject();
            String code = need(req, "code");
            token.addProperty("access_token", "access-" + code);
            token.addProperty("openid", "wx-" + code);
            token.addProperty("unionid", "union-" + code);
            return token;
        });
        Function<ApiServer.Req, Object> openLogin = req -> {
            String userId = openIds.get(need(req, "id"));
            if (userId == null) {
                throw new ApiError("100006", "请先绑定手机号");
            }
            return session(users.get(userId));
        };
        routes.put("/v3/weixi/login", openLogin);
        routes.put("/v3/sina/login", openLogin);
        routes.put("/v3/qq/login", openLogin);
        routes.put("/v3/open/bind", req -> {
            String openid = need(req, "id");
            String phone = need(req, "mobile");
            checkCode(phone, 2, req.param("code"));
            JsonObject user = findByPhone(phone);
            if (user == null) {
                user = createUser(phone, Long.toHexString(random.nextLong()));
            }
            openIds.put(openid, str(user, "userId"));
            return session(user);
        });
        routes.put("/v1/user/editprivacy", req -> {
            JsonObject user = login(req);
            String type = need(req, "type");
            String field = "nickname".equals(type) ? "nickName" : type;
            if (!Arrays.asList("nickName", "avatar", "province", "city", "phone").contains(field)) {
                throw new ApiError("100001", "不支持的资料项" + type);
            }
            String value = need(req, "value");
            if ("phone".equals(field) && findByPhone(value) != null) {
                throw new ApiError("100004", "该手机号已注册");
            }
            user.addProperty(field, value);
            return null;
        });
        routes.put("/v1/user/editavatar", req -> {
            JsonObject user = login(req);
            String path = storeFile(req.files.get("file"), "avatar").get("file").getAsString();
            user.addProperty("avatar", path);
            return path;
        });
        routes.put("/v3/user/coins", req -> login(req).get("coins").getAsInt());
        routes.put("/v3/user/info", req -> publicUser(login(req)));
    }

    // ---- home tab ----

    void homeRoutes() {
        routes.put("/v1/index/banners", req -> {
            JsonArray out = new JsonArray();
            int type = req.intParam("type", 0);
            for (JsonObject b : objects(seedList("banners"))) {
                if (!b.has("type") || b.get("type").getAsInt() == type) {
                    out.add(b);
                }
            }
            return out;
        });
        routes.put("/v1/index/modules", req -> seedList("modules"));
        routes.put("/v3/video/list", req -> seedList("videos"));
        routes.put("/v3/case/recd/list", req -> page(objects(seedList("cases")), req, 10));
        routes.put("/v3/school/page", req -> page(objects(seedList("posts")), req, 10));
        routes.put("/v3/school/list", req -> page(objects(seedList("schoolBanners")), req, 5));
        routes.put("/v1/h5/orderplan", req -> {
            JsonObject plan = new JsonObject();
            plan.addProperty("kind", "orderplan");
            plan.addProperty("phone", need(req, "phone"));
            plan.addProperty("name", need(req, "name"));
            plan.addProperty("date", req.param("date"));
            requests.add(plan);
            return null;
        });
        routes.put("/v3/wonderful/diary/list", req -> {
            List<JsonObject> sorted = new ArrayList<>(events);
            sorted.sort((a, b) -> b.getAsJsonArray("likes").size() - a.getAsJsonArray("likes").size());
            return eventInfos(page(sorted, req, 5), user(req));
        });
        routes.put("/v3/prepar/data", req -> seed.get("preparData"));
        routes.put("/v3/app/config", req -> seed.get("config"));
        routes.put("/v3/search/hot", req -> seedList("hotSearch"));
    }

    // ---- diaries ----

    JsonObject diaryUser(JsonObject diary) {
        JsonObject user = users.get(str(diary, "userId"));
        JsonObject out = copy(user, "userId", "nickName", "avatar");
        out.add("diaryId", diary.get("diaryId"));
        out.add("wedDate", diary.get("wedDate"));
        out.add("cover", diary.get("cover"));
        return out;
    }

    JsonObject eventView(JsonObject event, JsonObject viewer) {
        JsonObject out = copy(event, "eventId", "diaryId", "text", "ctime", "type", "pictures", "province", "city", "district", "ishot", "role");
        JsonArray likes = event.getAsJsonArray("likes");
        out.addProperty("likes", likes.size());
        out.addProperty("liked", viewer != null && likes.contains(new JsonPrimitive(str(viewer, "userId"))) ? 1 : 0);
        int count = 0;
        for (JsonObject c : comments) {
            if (str(c, "eventId").equals(str(event, "eventId"))) {
                count++;
            }
        }
        out.addProperty("comments", count);
        return out;
    }

    JsonArray eventInfos(List<JsonObject> list, JsonObject viewer) {
        JsonArray out = new JsonArray();
        for (JsonObject e : list) {
            out.add(eventInfo(e, viewer));
        }
        return out;
    }

    JsonObject eventInfo(JsonObject event, JsonObject viewer) {
        JsonObject info = new JsonObject();
        info.add("event", eventView(event, viewer));
        info.add("user", diaryUser(diaries.get(str(event, "diaryId"))));
        return info;
    }

    List<JsonObject> newestEvents() {
        List<JsonObject> list = new ArrayList<>(events);
        java.util.Collections.reverse(list);
        return list;
    }

    JsonObject event(ApiServer.Req req) {
        JsonObject event = find(events, "eventId", need(req, "eid"));
        if (event == null) {
            throw new ApiError("300001", "日记不存在或已删除");
        }
        return event;
    }

    JsonObject ownDiary(ApiServer.Req req, JsonObject user) {
        JsonObject diary = diaries.get(need(req, "did"));
        if (diary == null || !str(diary, "userId").equals(str(user, "userId"))) {
            throw new ApiError("300002", "不能修改别人的日记");
        }
        return diary;
    }

    List<JsonObject> commentsOf(String eventId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : comments) {
            if (str(c, "eventId").equals(eventId)) {
                list.add(c);
            }
        }
        return list;
    }

    JsonObject addComment(ApiServer.Req req, JsonObject target) {
        JsonObject user = login(req);
        JsonObject event = event(req);
        JsonObject c = new JsonObject();
        c.addProperty("commentId", newId("cm"));
        c.add("eventId", event.get("eventId"));
        c.add("userId", user.get("userId"));
        c.add("nickName", user.get("nickName"));
        c.add("avatar", user.get("avatar"));
        c.addProperty("text", need(req, "text"));
        c.addProperty("ctime", now());
        c.addProperty("reply", target == null ? null : str(target, "nickName"));
        c.addProperty("targetId", target == null ? null : str(target, "commentId"));
        comments.add(c);
        String owner = str(diaries.get(str(event, "diaryId")), "userId");
        message(owner, 11, str(event, "eventId"), user, null, str(c, "text"));
        if (target != null) {
            message(str(target, "userId"), 13, str(event, "eventId"), user, null, str(c, "text"));
        }
        return c;
    }

    JsonObject publish(ApiServer.Req req, List<JsonObject> pics) {
        JsonObject user = login(req);
        JsonObject diary = ownDiary(req, user);
        JsonObject e = new JsonObject();
        e.addProperty("eventId", newId("e"));
        e.add("diaryId", diary.get("diaryId"));
        e.addProperty("text", req.param("text"));
        e.addProperty("ctime", now());
        e.addProperty("type", req.intParam("type", 0));
        JsonArray array = new JsonArray();
        for (JsonObject p : pics) {
            array.add(copy(p, "file", "width", "height"));
        }
        e.add("pictures", array);
        e.add("likes", new JsonArray());
        for (String k : new String[]{"province", "city", "district", "lat", "lon"}) {
            e.addProperty(k, req.param(k));
        }
        e.addProperty("ishot", 0);
        e.addProperty("role", 0);
        events.add(e);
        return eventView(e, user);
    }

    void diaryRoutes() {
        routes.put("/v3/diary/event/list", req -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject e : newestEvents()) {
                if (str(e, "diaryId").equals(need(req, "did"))) {
                    list.add(eventView(e, user(req)));
                }
            }
            return page(list, req, 10);
        });
        routes.put("/v3/diary/list", req -> {
            List<JsonObject> list = new ArrayList<>();
            int type = req.intParam("type", -1);
            for (JsonObject e : newestEvents()) {
                if (type < 0 || e.get("type").getAsInt() == type) {
                    list.add(e);
                }
            }
            return eventInfos(page(list, req, 10), user(req));
        });
        routes.put("/v3/diary/event/view", req -> eventInfo(event(req), user(req)));
        routes.put("/v1/diary/event/acts", req -> {
            JsonObject event = event(req);
            JsonObject acts = new JsonObject();
            JsonArray likes = new JsonArray();
            for (JsonElement id : event.getAsJsonArray("likes")) {
                likes.add(copy(users.get(id.getAsString()), "userId", "avatar"));
            }
            acts.add("likes", likes);
            acts.add("comments", ApiServer.gson.toJsonTree(page(commentsOf(str(event, "eventId")), 0, 10)));
            return acts;
        });
        routes.put("/v3/diary/get", req -> {
            JsonObject diary = diaries.get(need(req, "did"));
            if (diary == null) {
                throw new ApiError("300001", "日记不存在");
            }
            return diaryUser(diary);
        });
        routes.put("/v3/diary/user", req -> {
            JsonObject user = users.get(need(req, "userid"));
            if (user == null) {
                throw new ApiError("100003", "用户不存在");
            }
            return diaryUser(diaries.get(str(user, "diaryId")));
        });
        routes.put("/v1/diary/event/coms", req -> page(commentsOf(str(event(req), "eventId")), req, 10));
        routes.put("/v1/diary/me/delevent", req -> {
            JsonObject user = login(req);
            JsonObject event = event(req);
            if (!str(diaries.get(str(event, "diaryId")), "userId").equals(str(user, "userId"))) {
                throw new ApiError("300002", "只能删除自己的日记");
            }
            events.remove(event);
            comments.removeIf(c -> str(c, "eventId").equals(str(event, "eventId")));
            return null;
        });
        routes.put("/v1/diary/me/editprivacy", req -> {
            JsonObject diary = ownDiary(req, login(req));
            String type = need(req, "type");
            if (!"weddate".equals(type) && !"hotel".equals(type)) {
                throw new ApiError("100001", "不支持的资料项" + type);
            }
            String value = need(req, "value");
            if ("weddate".equals(type)) {
                try {
                    value = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new SimpleDateFormat("yyyy-MM-dd").parse(value));
                } catch (ParseException e) {
                    throw new ApiError("100001", "日期格式不正确");
                }
            }
            diary.addProperty("weddate".equals(type) ? "wedDate" : "hotel", value);
            return null;
        });
        routes.put("/v1/diary/me/comment", req -> {
            addComment(req, null);
            return null;
        });
        routes.put("/v1/diary/me/reply", req -> {
            JsonObject target = find(comments, "commentId", need(req, "target"));
            if (target == null) {
                throw new ApiError("300001", "评论不存在");
            }
            addComment(req, target);
            return null;
        });
        routes.put("/v1/diary/me/like", req -> {
            JsonObject user = login(req);
            JsonObject event = event(req);
            JsonPrimitive id = new JsonPrimitive(str(user, "userId"));
            JsonArray likes = event.getAsJsonArray("likes");
            if (likes.contains(id)) {
                likes.remove(id);
            } else {
                likes.add(id);
                message(str(diaries.get(str(event, "diaryId")), "userId"), 12, str(event, "eventId"), user, str(event, "text"), null);
            }
            return null;
        });
        routes.put("/v1/msg/list", req -> {
            JsonObject user = login(req);
            String types = req.param("msgtypes");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject m : messages) {
                if (str(m, "userId").equals(str(user, "userId"))
                        && (types == null || Arrays.asList(types.split(",")).contains(str(m, "type")))) {
                    list.add(0, m);
                }
            }
            return page(list, req, 10);
        });
        routes.put("/v11/msg/unreads", req -> {
            JsonObject user = login(req);
            Map<Integer, Integer> counts = new java.util.TreeMap<>();
            for (JsonObject m : messages) {
                if (str(m, "userId").equals(str(user, "userId")) && !m.get("read").getAsBoolean()) {
                    counts.merge(m.get("type").getAsInt(), 1, Integer::sum);
                }
            }
            JsonArray out = new JsonArray();
            for (Map.Entry<Integer, Integer> en : counts.entrySet()) {
                JsonObject o = new JsonObject();
                o.addProperty("type", en.getKey());
                o.addProperty("num", en.getValue());
                out.add(o);
            }
            return out;
        });
        routes.put("/v1/msg/read", req -> {
            JsonObject m = find(messages, "msgId", need(req, "mid"));
            if (m != null && str(m, "userId").equals(str(login(req), "userId"))) {
                m.addProperty("read", true);
            }
            return null;
        });
        routes.put("/v1/msg/clear", req -> {
            String userId = str(login(req), "userId");
            messages.removeIf(m -> str(m, "userId").equals(userId));
            return null;
        });
        routes.put("/v3/msg/events", req -> {
            String userId = str(login(req), "userId");
            List<String> ids = new ArrayList<>();
            for (int i = messages.size() - 1; i >= 0; i--) {
                JsonObject m = messages.get(i);
                if (str(m, "userId").equals(userId) && !ids.contains(str(m, "target")) && find(events, "eventId", str(m, "target")) != null) {
                    ids.add(str(m, "target"));
                }
            }
            String lastId = req.param("lastId");
            int from = lastId == null ? 0 : ids.indexOf(lastId) + 1;
            List<JsonObject> list = new ArrayList<>();
            for (String id : ids.subList(Math.max(0, from), ids.size())) {
                list.add(find(events, "eventId", id));
            }
            return eventInfos(page(list, 0, 10), users.get(userId));
        });
        routes.put("/v3/diary/me/publish", req -> {
            publish(req, storeFiles(req, "file"));
            return null;
        });
        routes.put("/v31/diary/me/publish", req -> publish(req, storeFiles(req, "file")));
        routes.put("/v3/diary/me/publishids", req -> {
            List<JsonObject> pics = new ArrayList<>();
            String ids = req.param("pictures");
            for (String id : ids == null ? new String[0] : ids.split(",")) {
                JsonObject p = pictures.get(id.trim());
                if (p == null) {
                    throw new ApiError("300001", "图片不存在" + id);
                }
                pics.add(p);
            }
            return publish(req, pics);
        });
        routes.put("/v1/diary/me/editcover", req -> {
            JsonObject diary = ownDiary(req, login(req));
            byte[] file = req.files.get("file");
            if (file == null) {
                throw new ApiError("100001", "缺少参数file");
            }
            diary.add("cover", storeFile(file, "cover").get("file"));
            return str(diary, "cover");
        });
        routes.put("/v3/diary/me/setcover", req -> {
            JsonObject diary = ownDiary(req, login(req));
            JsonObject p = pictures.get(need(req, "pid"));
            if (p == null) {
                throw new ApiError("300001", "图片不存在");
            }
            diary.add("cover", p.get("file"));
            return null;
        });
    }

    // ---- favorites, orders, tasks, teams, services ----

    List<JsonObject> userTasks(JsonObject user) {
        return tasks.computeIfAbsent(str(user, "userId"), id -> {
            List<JsonObject> list = new ArrayList<>();
            long day = 24L * 3600 * 1000;
            for (JsonObject t : objects(seedList("tasks"))) {
                JsonObject task = t.deepCopy();
                task.addProperty("status", "UNCOMPLETE");
                task.addProperty("endDate", System.currentTimeMillis() + task.get("beforeDay").getAsLong() * day);
                task.addProperty("delay", false);
                list.add(task);
            }
            return list;
        });
    }

    /** The signed-in user, who must own the service order asked about. */
    JsonObject serviceUser(ApiServer.Req req) {
        JsonObject user = login(req);
        if (!("us-" + str(user, "userId")).equals(need(req, "userServiceId"))) {
            throw new ApiError("300002", "不是你的婚礼服务");
        }
        return user;
    }

    JsonObject task(JsonObject user, String taskId) {
        JsonObject task = find(userTasks(user), "taskId", taskId);
        if (task == null) {
            throw new ApiError("300001", "任务不存在");
        }
        return task;
    }

    void shopRoutes() {
        for (final String kind : new String[]{"case", "shop"}) {
            routes.put("/v3/collect/" + kind + "/add", req -> {
                JsonObject user = login(req);
                String id = need(req, "id");
                JsonObject c = find(collects, "key", str(user, "userId") + ":" + kind + ":" + id);
                if (c == null) {
                    c = new JsonObject();
                    c.addProperty("collectionId", newId("col"));
                    c.addProperty("key", str(user, "userId") + ":" + kind + ":" + id);
                    c.addProperty("userId", str(user, "userId"));
                    c.addProperty("kind", kind);
                    c.addProperty("id", id);
                    collects.add(c);
                }
                return str(c, "collectionId");
            });
            routes.put("/v3/collect/" + kind + "/list", req -> {
                JsonObject user = login(req);
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject c : collects) {
                    if (str(c, "userId").equals(str(user, "userId")) && kind.equals(str(c, "kind"))) {
                        JsonObject item = "case".equals(kind) ? find(objects(seedList("cases")), "id", str(c, "id"))
                                : find(objects(seedList("teams")), "shopId", str(c, "id"));
                        JsonObject out = item == null ? new JsonObject() : item.deepCopy();
                        out.add("collectionId", c.get("collectionId"));
                        list.add(0, out);
                    }
                }
                return page(list, req, 10);
            });
        }
        routes.put("/v3/collect/find", req -> {
            JsonObject user = login(req);
            for (JsonObject c : collects) {
                if (str(c, "userId").equals(str(user, "userId")) && need(req, "id").equals(str(c, "id"))) {
                    return str(c, "collectionId");
                }
            }
            return null;
        });
        routes.put("/v3/collect/delete", req -> {
            JsonObject user = login(req);
            JsonObject c = find(collects, "collectionId", need(req, "collectId"));
            if (c == null || !str(c, "userId").equals(str(user, "userId"))) {
                throw new ApiError("300001", "收藏不存在");
            }
            collects.remove(c);
            return null;
        });
        routes.put("/v3/user/order/list", req -> serviceOrders(login(req)));
        routes.put("/v3/order/hotel/list", req -> page(ordersOf(login(req), "hotelOrder"), req, 10));
        routes.put("/v3/order/service/list", req -> page(ordersOf(login(req), "order"), req, 10));
        routes.put("/v3/wed/taskinfo", req -> {
            JsonObject info = new JsonObject();
            JsonArray done = new JsonArray();
            JsonArray open = new JsonArray();
            for (JsonObject t : userTasks(login(req))) {
                t.addProperty("delay", !"COMPLETE".equals(str(t, "status")) && t.get("endDate").getAsLong() < System.currentTimeMillis());
                ("COMPLETE".equals(str(t, "status")) ? done : open).add(t);
            }
            info.add("completeTasks", done);
            info.add("unfinished", open);
            return info;
        });
        routes.put("/v3/wed/teaminfo", req -> {
            List<JsonObject> tasksOfUser = userTasks(login(req));
            JsonArray out = new JsonArray();
            for (JsonObject team : objects(seedList("teams"))) {
                JsonObject t = team.deepCopy();
                JsonArray list = new JsonArray();
                int complete = 0;
                String coming = null;
                for (JsonObject task : tasksOfUser) {
                    list.add(task);
                    if ("COMPLETE".equals(str(task, "status"))) {
                        complete++;
                    } else if (coming == null) {
                        coming = str(task, "taskName");
                    }
                }
                t.add("tasks", list);
                JsonObject vo = new JsonObject();
                vo.addProperty("allTaskNum", tasksOfUser.size());
                vo.addProperty("completeTaskNum", complete);
                vo.addProperty("comingTaskName", coming);
                t.add("taskStatusVO", vo);
                t.addProperty("status", complete == tasksOfUser.size() ? "COMPLETE" : "UNCOMPLETE");
                out.add(t);
            }
            return out;
        });
        routes.put("/v3/wed/info", req -> {
            JsonObject user = login(req);
            JsonObject wedding = new JsonObject();
            wedding.addProperty("userServiceId", "us-" + str(user, "userId"));
            String date = str(diaries.get(str(user, "diaryId")), "wedDate");
            try {
                wedding.addProperty("weddingDate", date == null ? 0 : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date).getTime());
            } catch (ParseException e) {
                wedding.addProperty("weddingDate", 0);
            }
            return wedding;
        });
        routes.put("/v3/wed/planner", req -> {
            login(req);
            return seed.get("planner");
        });
        routes.put("/v3/wed/tasks", req -> userTasks(serviceUser(req)));
        routes.put("/v3/wed/paces", req -> {
            List<JsonObject> list = userTasks(serviceUser(req));
            JsonArray out = new JsonArray();
            for (JsonObject team : objects(seedList("teams"))) {
                int complete = 0;
                int delay = 0;
                JsonObject next = null;
                for (JsonObject task : list) {
                    if ("COMPLETE".equals(str(task, "status"))) {
                        complete++;
                    } else {
                        if (task.get("endDate").getAsLong() < System.currentTimeMillis()) {
                            delay++;
                        }
                        if (next == null) {
                            next = task;
                        }
                    }
                }
                JsonObject pace = next == null ? new JsonObject() : copy(next, "taskId", "taskName", "taskDesc", "endDate", "beforeDay");
                pace.add("teamId", team.get("teamId"));
                pace.add("teamVO", team);
                pace.addProperty("taskNumAll", list.size());
                pace.addProperty("completeTaskNum", complete);
                pace.addProperty("delayTaskNum", delay);
                pace.addProperty("uncomplateNum", list.size() - complete);
                pace.addProperty("status", delay > 0 ? "TASK_DELAY" : "TASK_NORMAL");
                out.add(pace);
            }
            return out;
        });
        routes.put("/v3/user/task/update", req -> {
            JsonObject task = task(login(req), need(req, "taskId"));
            String date = need(req, "date");
            try {
                task.addProperty("endDate", new SimpleDateFormat(date.length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd").parse(date).getTime());
            } catch (ParseException e) {
                throw new ApiError("100001", "日期格式不正确");
            }
            return null;
        });
        routes.put("/v12/task/done", req -> {
            task(login(req), need(req, "tid")).addProperty("status", "COMPLETE");
            return null;
        });
        routes.put("/v3/user/task/status", req -> {
            task(login(req), need(req, "taskId")).addProperty("status", req.intParam("status", 0) == 0 ? "COMPLETE" : "UNCOMPLETE");
            return null;
        });
        routes.put("/v3/team/list", req -> {
            login(req);
            return seedList("teams");
        });
        routes.put("/v3/team/tasks", req -> {
            JsonObject user = login(req);
            if (find(objects(seedList("teams")), "teamId", need(req, "teamId")) == null) {
                throw new ApiError("300001", "团队不存在");
            }
            JsonArray out = new JsonArray();
            for (JsonObject t : userTasks(user)) {
                JsonObject task = copy(t, "taskId", "taskName", "taskDesc", "endDate");
                task.addProperty("status", "COMPLETE".equals(str(t, "status")) ? "TASK_COMPLETE"
                        : t.get("endDate").getAsLong() < System.currentTimeMillis() ? "TASK_DELAY" : "TASK_NORMAL");
                out.add(task);
            }
            return out;
        });
        routes.put("/v3/team/get", req -> {
            JsonObject team = find(objects(seedList("teams")), "teamId", need(req, "teamId"));
            if (team == null) {
                throw new ApiError("300001", "团队不存在");
            }
            return team;
        });
        routes.put("/v3/service/list", req -> {
            JsonArray out = new JsonArray();
            for (JsonObject s : objects(seedList("services"))) {
                if (s.get("type").getAsInt() == req.intParam("type", 0)) {
                    out.add(copy(s, "serviceId", "name"));
                }
            }
            return out;
        });
        routes.put("/v3/case/styles", req -> seedList("caseStyles"));
        routes.put("/v3/cart/detail", req -> {
            String[] ids = need(req, "groupId").split(":");
            for (JsonObject cart : objects(seedList("carts"))) {
                if (ids.length == 2 && ids[0].equals(str(cart, "shopId")) && ids[1].equals(str(cart, "serviceId"))) {
                    return cart;
                }
            }
            throw new ApiError("300001", "购物车中没有该服务");
        });
        routes.put("/v3/order/pay", req -> {
            login(req);
            // No payment channel is connected here: the order stays unpaid, and the answer is the
            // code a POS terminal or channel would be given for it.
            return "PAY-" + need(req, "orderId") + "-" + req.intParam("type", 0) + "-" + req.intParam("mode", 0);
        });
        routes.put("/v3/cart/list", req -> {
            login(req);
            return seedList("carts");
        });
        routes.put("/v3/order/info", req -> {
            JsonObject info = find(requests, "key", "orderinfo:" + str(login(req), "userId"));
            // The form is prefilled under the names its reader uses; etime is the end of the meal.
            JsonObject out = new JsonObject();
            if (info != null) {
                String[][] names = {{"addr", "address"}, {"addrDetail", "hotel"}, {"contactName", "contactName1"},
                        {"contactTel", "contactPhone1"}, {"contactName2", "contactName2"}, {"contactTel2", "contactPhone2"},
                        {"memo", "memo"}};
                for (String[] n : names) {
                    if (str(info, n[1]) != null) {
                        out.add(n[0], info.get(n[1]));
                    }
                }
                try {
                    out.addProperty("etime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(str(info, "endTime")).getTime());
                } catch (ParseException | NullPointerException e) {
                    // no end time stored: the form keeps its own date
                }
            }
            return out;
        });
        routes.put("/v3/order/hotel", req -> {
            List<JsonObject> list = ordersOf(login(req), "hotelOrder");
            return list.isEmpty() ? null : list.get(list.size() - 1);
        });
        routes.put("/v3/order/get", req -> {
            JsonObject order = serviceOrder(login(req), need(req, "orderId"));
            if (order == null) {
                throw new ApiError("300001", "订单不存在");
            }
            return order;
        });
        routes.put("/v3/order/info/submit", req -> {
            JsonObject user = login(req);
            JsonObject info = new JsonObject();
            info.addProperty("key", "orderinfo:" + str(user, "userId"));
            for (String k : new String[]{"keys", "address", "hotel", "startTime", "endTime", "contactName1", "contactName2",
                    "contactPhone1", "contactPhone2", "memo"}) {
                info.addProperty(k, req.param(k));
            }
            need(req, "keys");
            requests.removeIf(r -> str(info, "key").equals(str(r, "key")));
            requests.add(info);
            requests.add(hotelOrder(user, info));
            return null;
        });
        routes.put("/v3/case/submit", req -> {
            JsonObject booking = new JsonObject();
            booking.addProperty("kind", "case");
            booking.addProperty("bookingId", newId("bk"));
            booking.addProperty("userId", str(login(req), "userId"));
            for (String k : new String[]{"caseId", "province", "city", "address", "weddingDate", "contact", "remark"}) {
                booking.addProperty(k, req.param(k));
            }
            need(req, "caseId");
            requests.add(booking);
            return booking.get("bookingId");
        });
        routes.put("/v3/promotion/shorturl", req -> {
            String code = Integer.toString(shortUrls.size() + 1, 36);
            shortUrls.put(code, need(req, "url"));
            return host + "/s/" + code;
        });
        routes.put("/s/", req -> {
            String url = shortUrls.get(req.path.substring(3));
            ApiServer.Raw raw = new ApiServer.Raw(url == null ? 404 : 302, "text/plain", new byte[0]);
            raw.location = url;
            return raw;
        });
    }

    /**
     * The hotel order a submitted order form makes: one unpaid service order per "shopId,serviceId"
     * pair of its keys that is in the cart. Order ids are numbers, as the payment calls take them.
     */
    JsonObject hotelOrder(JsonObject user, JsonObject info) {
        JsonObject hotel = new JsonObject();
        hotel.addProperty("kind", "hotelOrder");
        hotel.addProperty("userId", str(user, "userId"));
        hotel.addProperty("orderId", String.valueOf(nextId++));
        hotel.addProperty("hotelName", str(info, "hotel"));
        hotel.addProperty("status", "NON_PAYMENT");
        hotel.addProperty("ctime", now());
        JsonArray orders = new JsonArray();
        String[] keys = str(info, "keys").split(",");
        for (int i = 0; i + 1 < keys.length; i += 2) {
            for (JsonObject cart : objects(seedList("carts"))) {
                if (keys[i].equals(str(cart, "shopId")) && keys[i + 1].equals(str(cart, "serviceId"))) {
                    JsonObject order = new JsonObject();
                    order.addProperty("orderId", nextId++);
                    order.addProperty("orderStatus", "BOOK");
                    order.add("serviceName", cart.get("serviceName"));
                    order.add("totalAmount", cart.get("totalAmount"));
                    order.add("subscriptionAmount", cart.get("depostAmount"));
                    order.addProperty("subscriptionStatus", "NON_PAYMENT");
                    order.addProperty("finalPaymentStatus", "NON_PAYMENT");
                    order.addProperty("transportCost", 0);
                    order.addProperty("overTimeFeeMemo", "");
                    JsonObject team = find(objects(seedList("teams")), "shopId", str(cart, "shopId"));
                    order.add("shopVO", team == null ? copy(cart, "shopId", "shopName") : copy(team, "shopId", "shopName", "avator", "msisdn", "vocationName"));
                    orders.add(order);
                }
            }
        }
        hotel.add("orders", orders);
        return hotel;
    }

    /** The service orders of all the user's hotel orders. */
    List<JsonObject> serviceOrders(JsonObject user) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject hotel : ordersOf(user, "hotelOrder")) {
            list.addAll(objects(hotel.getAsJsonArray("orders")));
        }
        return list;
    }

    JsonObject serviceOrder(JsonObject user, String orderId) {
        return find(serviceOrders(user), "orderId", orderId);
    }

    List<JsonObject> ordersOf(JsonObject user, String kind) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject r : requests) {
            if (kind.equals(str(r, "kind")) && str(user, "userId").equals(str(r, "userId"))) {
                list.add(r);
            }
        }
        return list;
    }

    // ---- files: direct uploads, Qiniu tokens and uploads ----

    JsonObject storeFile(byte[] bytes, String prefix) {
        if (bytes == null) {
            throw new ApiError("100001", "缺少文件");
        }
        String key = newId(prefix) + ".jpg";
        return storePicture(key, bytes);
    }

    JsonObject storePicture(String key, byte[] bytes) {
        files.put(key, bytes);
        JsonObject p = new JsonObject();
        String id = newId("img");
        p.addProperty("id", id);
        p.addProperty("key", key);
        p.addProperty("file", "/files/" + key);
        int[] size = imageSize(bytes);
        p.addProperty("width", size[0]);
        p.addProperty("height", size[1]);
        pictures.put(id, p);
        return p;
    }

    static int[] imageSize(byte[] bytes) {
        try {
            java.awt.image.BufferedImage image = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(bytes));
            return image == null ? new int[2] : new int[]{image.getWidth(), image.getHeight()};
        } catch (IOException e) {
            return new int[2];
        }
    }

    List<JsonObject> storeFiles(ApiServer.Req req, String prefix) {
        List<JsonObject> list = new ArrayList<>();
        List<String> names = new ArrayList<>(req.files.keySet());
        names.sort(null);
        for (String name : names) {
            if (name.startsWith(prefix)) {
                list.add(storeFile(req.files.get(name), "diary"));
            }
        }
        return list;
    }

    JsonObject upToken(String project, int type) {
        String key = project + "/" + newId("k") + ".jpg";
        JsonObject policy = new JsonObject();
        policy.addProperty("scope", project + ":" + key);
        policy.addProperty("deadline", System.currentTimeMillis() / 1000 + 3600);
        policy.addProperty("returnBody", "{\"img_id\":$(x:img_id),\"key\":$(key)}");
        // A real Qiniu upload token is the access key, then an HMAC-SHA1 signature of the encoded
        // policy, then the policy. Here the middle part is a random hex string, and nothing ever
        // checks it.
        String token = "local-ak:" + Long.toHexString(random.nextLong()) + ":"
                + Base64.getUrlEncoder().encodeToString(policy.toString().getBytes(StandardCharsets.UTF_8));
        JsonObject info = new JsonObject();
        info.addProperty("project", project);
        info.addProperty("type", type);
        info.addProperty("key", key);
        upTokens.put(token, info);
        JsonObject out = new JsonObject();
        out.addProperty("key", key);
        out.addProperty("token", token);
        return out;
    }

    /** Stores an upload made with one of this server's tokens and answers the token's returnBody. */
    ApiServer.Raw uploaded(String token, String key, byte[] bytes) {
        // Qiniu verifies the token's signature and refuses a token whose deadline has passed. Here
        // a token passes whenever this server issued it, however old it is.
        JsonObject info = token == null ? null : upTokens.get(token);
        if (info == null) {
            return new ApiServer.Raw(401, "application/json", "{\"error\":\"bad token\"}".getBytes(StandardCharsets.UTF_8));
        }
        // With a "bucket:key" scope, Qiniu rejects an upload under any other key. Here a key sent
        // with the upload replaces the token's own key without any check.
        JsonObject p = storePicture(key == null ? str(info, "key") : key, bytes);
        JsonObject body = new JsonObject();
        // Qiniu would fill $(x:img_id) from the x:img_id field the client sent, following the
        // policy's returnBody. This stub ignores both and always answers this server's own picture
        // id and key.
        body.add("img_id", p.get("id"));
        body.add("key", p.get("key"));
        return new ApiServer.Raw(200, "application/json", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    static String upToken(ApiServer.Req req) {
        String auth = req.headers.get("authorization");
        return auth == null ? null : auth.replaceFirst("^UpToken ", "");
    }

    static JsonObject blockAnswer(String ctx, byte[] data, int offset) {
        CRC32 crc = new CRC32();
        crc.update(data);
        JsonObject out = new JsonObject();
        out.addProperty("ctx", ctx);
        // Qiniu's mkblk and bput answers carry a checksum of the block separate from ctx, as well
        // as a host. Here checksum repeats ctx and no host is given.
        out.addProperty("checksum", ctx);
        out.addProperty("crc32", crc.getValue());
        out.addProperty("offset", offset);
        return out;
    }

    static ApiServer.Raw json(JsonObject o) {
        return new ApiServer.Raw(200, "application/json", o.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** A small PNG of one plain pale colour, chosen by the key, standing for a picture that nothing holds. */
    static byte[] placeholderPng(String key) {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(64, 48, java.awt.image.BufferedImage.TYPE_INT_RGB);
        Arrays.fill(((java.awt.image.DataBufferInt) image.getRaster().getDataBuffer()).getData(),
                java.awt.Color.HSBtoRGB(((key.hashCode() * 0x9E3779B9) >>> 24) / 256f, 0.35f, 0.9f));
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    void fileRoutes() {
        // The pictures seed.json names (file keys and template picture ids) and the invitation watermarks
        // are plain placeholders.
        List<String> placeholders = new ArrayList<>(Arrays.asList("img/invitation/watermark_white.png", "img/invitation/watermark_black.png"));
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("/files/(\\w+\\.(?:jpg|png))|_img_id\":\"(\\w+)").matcher(seed.toString());
        while (m.find()) {
            placeholders.add(m.group(1) != null ? m.group(1) : m.group(2));
        }
        for (String key : placeholders) {
            files.put(key, placeholderPng(key));
        }
        routes.put("/fs/qiniu/uptoken4add", req -> upToken(need(req, "projectname"), req.intParam("type", 0)));
        routes.put("/fs/qiniu/uptoken4batch", req -> {
            JsonArray out = new JsonArray();
            for (int i = 0; i < Math.min(20, req.intParam("number", 1)); i++) {
                out.add(upToken(need(req, "projectname"), req.intParam("type", 0)));
            }
            return out;
        });
        routes.put("/", req -> {
            if (!"POST".equals(req.method)) {
                return new ApiServer.Raw(200, "text/plain", "wedding api".getBytes(StandardCharsets.UTF_8));
            }
            return uploaded(req.param("token"), req.param("key"), req.files.get("file"));
        });
        routes.put("/mkblk/", req -> {
            // Qiniu's /mkblk/ path carries the block size, and Qiniu checks it against the body.
            // This handler reads nothing from the path and keeps whatever body arrives as the
            // block.
            if (upTokens.get(upToken(req)) == null) {
                return new ApiServer.Raw(401, "application/json", "{\"error\":\"bad token\"}".getBytes(StandardCharsets.UTF_8));
            }
            String ctx = newId("ctx");
            blocks.put(ctx, req.body);
            return json(blockAnswer(ctx, req.body, req.body.length));
        });
        routes.put("/bput/", req -> {
            // Qiniu's bput also requires the UpToken header and the chunk offset in the path. This
            // handler ignores both and only needs the ctx at parts[2].
            String[] parts = req.path.split("/");
            byte[] old = blocks.remove(parts[2]);
            if (old == null) {
                return new ApiServer.Raw(701, "application/json", "{\"error\":\"no such block\"}".getBytes(StandardCharsets.UTF_8));
            }
            byte[] joined = Arrays.copyOf(old, old.length + req.body.length);
            System.arraycopy(req.body, 0, joined, old.length, req.body.length);
            String ctx = newId("ctx");
            blocks.put(ctx, joined);
            return json(blockAnswer(ctx, req.body, joined.length));
        });
        routes.put("/mkfile/", req -> {
            String[] parts = req.path.split("/");
            String key = null;
            // Qiniu's /mkfile/ path begins with the file size, and Qiniu checks the joined blocks
            // against it. Here only the "key" segment is read, and the size and any other segments
            // are ignored.
            for (int i = 0; i + 1 < parts.length; i++) {
                if ("key".equals(parts[i])) {
                    key = new String(Base64.getUrlDecoder().decode(parts[i + 1]), StandardCharsets.UTF_8);
                }
            }
            java.io.ByteArrayOutputStream all = new java.io.ByteArrayOutputStream();
            for (String ctx : new String(req.body, StandardCharsets.UTF_8).split(",")) {
                // Qiniu fails mkfile when a listed ctx is unknown or expired. Here such a ctx is
                // skipped and the file is made from the blocks that are found.
                byte[] block = blocks.remove(ctx.trim());
                if (block != null) {
                    all.write(block, 0, block.length);
                }
            }
            return uploaded(upToken(req), key, all.toByteArray());
        });
        routes.put("/v3/picture/upload", req -> {
            login(req);
            JsonObject p = storeFile(req.files.get("file"), "pic");
            JsonObject out = new JsonObject();
            out.add("id", p.get("id"));
            out.add("fileName", p.get("file"));
            return out;
        });
        routes.put("/icard/oss/v1/getSign", req -> {
            // The invitation module's signed form upload (OSS PostObject), answered by /oss/ here.
            JsonObject sign = new JsonObject();
            sign.addProperty("accessid", "local");
            sign.addProperty("dir", "icard/");
            sign.addProperty("expire", String.valueOf(System.currentTimeMillis() / 1000 + 3600));
            sign.addProperty("host", host + "/oss/");
            // For OSS, the policy would carry the real conditions, and the signature would be a
            // Base64 HMAC-SHA1 of that policy under the access key secret. Here the policy has no
            // conditions and the signature is random.
            sign.addProperty("policy", Base64.getEncoder().encodeToString("{\"conditions\":[]}".getBytes(StandardCharsets.UTF_8)));
            sign.addProperty("signature", Long.toHexString(random.nextLong()));
            return sign;
        });
        routes.put("/oss/", req -> {
            if ("POST".equals(req.method)) {
                // OSS checks a signed PostObject form's policy and Signature before it stores
                // anything. This handler checks only that a key and a file are present.
                if (req.param("key") == null || req.files.get("file") == null) {
                    return new ApiServer.Raw(400, "text/plain", "key and file are required".getBytes(StandardCharsets.UTF_8));
                }
                files.put("oss/" + req.param("key"), req.files.get("file"));
                return new ApiServer.Raw(204, "text/plain", new byte[0]);
            }
            byte[] bytes = files.get(req.path.substring(1));
            // OSS answers a missing object with 404 and an XML NoSuchKey error body. Here the 404
            // has an empty body.
            return bytes == null ? new ApiServer.Raw(404, "text/plain", new byte[0]) : new ApiServer.Raw(200, "application/octet-stream", bytes);
        });
        routes.put("/files/", req -> {
            // A picture URL (ApiHost.image) names a key, after a doubled "/files/" when the key has one, or a
            // picture's id, then an "@..." processing suffix; there is no resizing here, so the stored bytes answer.
            String key = req.path.replaceFirst("^/files/+(files/)?", "").replaceFirst("@.*", "");
            byte[] bytes = files.get(pictures.containsKey(key) ? str(pictures.get(key), "key") : key);
            return bytes == null ? new ApiServer.Raw(404, "text/plain", new byte[0]) : new ApiServer.Raw(200, "application/octet-stream", bytes);
        });
    }

    // ---- e-cards ----

    JsonObject card(String id, JsonObject user) {
        JsonObject card = cards.get(id);
        if (card == null || (user != null && !str(card, "ecard_user_id").equals(str(user, "userId")))) {
            throw new ApiError("300001", "电子请柬不存在");
        }
        return card;
    }

    JsonObject page(JsonObject card, String pageId) {
        for (JsonElement p : card.getAsJsonArray("epList")) {
            if (pageId.equals(str(p.getAsJsonObject(), "id"))) {
                return p.getAsJsonObject();
            }
        }
        return null;
    }

    JsonObject pageWithId(String pageId) {
        for (JsonObject card : cards.values()) {
            JsonObject page = page(card, pageId);
            if (page != null) {
                return page;
            }
        }
        throw new ApiError("300001", "页面不存在");
    }

    JsonObject cardOfPage(String pageId) {
        for (JsonObject card : cards.values()) {
            if (page(card, pageId) != null) {
                return card;
            }
        }
        throw new ApiError("300001", "页面不存在");
    }

    /** epimgs: "imgId^sx^sy^ex^ey^tplFrameId,...". */
    static JsonArray frames(String epimgs) {
        JsonArray out = new JsonArray();
        for (String item : epimgs == null ? new String[0] : epimgs.split(",")) {
            String[] f = item.split("\\^");
            if (f.length < 6) {
                continue;
            }
            JsonObject frame = new JsonObject();
            frame.addProperty("user_img_id", f[0]);
            frame.addProperty("sx", Integer.parseInt(f[1]));
            frame.addProperty("sy", Integer.parseInt(f[2]));
            frame.addProperty("ex", Integer.parseInt(f[3]));
            frame.addProperty("ey", Integer.parseInt(f[4]));
            frame.addProperty("width", Integer.parseInt(f[3]) - Integer.parseInt(f[1]));
            frame.addProperty("height", Integer.parseInt(f[4]) - Integer.parseInt(f[2]));
            frame.addProperty("tpl_frame_id", f[5]);
            out.add(frame);
        }
        return out;
    }

    void fillCover(JsonObject card, ApiServer.Req req) {
        String[][] fields = {{"ecardtplid", "ecard_tpl_id"}, {"groomname", "groom_name"}, {"bridename", "bride_name"},
                {"wdate", "wedding_date"}, {"whotel", "wedding_hotel"}, {"waddr", "wedding_addr"}, {"mapx", "mapx"}, {"mapy", "mapy"}};
        for (String[] f : fields) {
            card.addProperty(f[1], req.param(f[0]));
        }
        card.addProperty("utime", now());
        JsonObject cover = card.getAsJsonArray("epList").get(0).getAsJsonObject();
        cover.addProperty("be_img_id", req.param("coverbeimgid"));
        cover.addProperty("tpl_img_id", req.param("covertplimgid"));
        cover.addProperty("s_width", req.intParam("swidth", 0));
        cover.addProperty("s_height", req.intParam("sheight", 0));
        cover.add("epifList", frames(req.param("userimgid") + "^" + req.intParam("sx", 0) + "^" + req.intParam("sy", 0) + "^"
                + req.intParam("ex", 0) + "^" + req.intParam("ey", 0) + "^cover"));
        cover.addProperty("utime", now());
    }

    JsonObject newPage(JsonObject card, int isCover) {
        JsonObject page = new JsonObject();
        page.addProperty("id", newId("ep"));
        page.add("ecard_id", card.get("id"));
        page.addProperty("is_cover", isCover);
        page.addProperty("ctime", now());
        page.add("epifList", new JsonArray());
        card.getAsJsonArray("epList").add(page);
        return page;
    }

    List<JsonObject> repliesOf(String userId, int status) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject card : cards.values()) {
            if (str(card, "ecard_user_id").equals(userId) && card.has("replies")) {
                for (JsonObject r : objects(card.getAsJsonArray("replies"))) {
                    if (r.get("attend_status").getAsInt() == status) {
                        out.add(0, r);
                    }
                }
            }
        }
        return out;
    }

    static final byte[] TPL_PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAIAAAACCAYAAABytg0kAAAAEUlEQVR4nGP4/+DDfxBmgDEAiOoPOQTto28AAAAASUVORK5CYII=");
    static final byte[] TPL_OVERLAY_PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAIAAAACCAYAAABytg0kAAAAC0lEQVR4nGNgQAcAABIAAXfx+gAAAAAASUVORK5CYII=");

    static JsonObject frame(String id, int sx, int sy, int ex, int ey) {
        JsonObject f = new JsonObject();
        f.addProperty("id", id);
        f.addProperty("sx", sx);
        f.addProperty("sy", sy);
        f.addProperty("ex", ex);
        f.addProperty("ey", ey);
        return f;
    }

    /**
     * A template's zip as the app unpacks it: data.json (the template with its photo frames in
     * 1242 x 2208 units), the cover overlay c.png and the backgrounds 1.png to 5.png of pages
     * with 1 to 5 photos.
     */
    static byte[] templateZip(JsonObject tpl) {
        String id = str(tpl, "id");
        JsonObject data = tpl.deepCopy();
        data.addProperty("main_color", "#FF3DA5");
        JsonArray cover = new JsonArray();
        cover.add(frame(id + "_c", 171, 300, 1071, 1400));
        data.add("coverFrameList", cover);
        for (int n = 1; n <= 5; n++) {
            data.addProperty("tpl_img" + n, id + "_img" + n);
            JsonArray frames = new JsonArray();
            int h = 1900 / n;
            for (int i = 0; i < n; i++) {
                frames.add(frame(id + "_" + n + "_" + i, 121, 150 + i * h, 1121, 150 + (i + 1) * h - 40));
            }
            data.add("tplImg" + n + "FrameList", frames);
        }
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(bytes)) {
            zip.putNextEntry(new java.util.zip.ZipEntry("data.json"));
            zip.write(data.toString().getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new java.util.zip.ZipEntry("c.png"));
            zip.write(TPL_OVERLAY_PNG);
            for (int n = 1; n <= 5; n++) {
                zip.putNextEntry(new java.util.zip.ZipEntry(n + ".png"));
                zip.write(TPL_PNG);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    void cardRoutes() {
        for (JsonObject tpl : objects(seedList("templates"))) {
            files.put(str(tpl, "zip_addr").replaceFirst("^/files/", ""), templateZip(tpl));
        }
        routes.put("/ecard/list4cover", req -> {
            JsonObject user = login(req);
            JsonArray out = new JsonArray();
            for (JsonObject card : cards.values()) {
                if (str(card, "ecard_user_id").equals(str(user, "userId"))) {
                    JsonObject cover = card.getAsJsonArray("epList").get(0).getAsJsonObject();
                    JsonObject tpl = find(objects(seedList("templates")), "id", str(card, "ecard_tpl_id"));
                    JsonObject info = new JsonObject();
                    info.add("id", card.get("id"));
                    info.add("ecard_tpl_id", card.get("ecard_tpl_id"));
                    info.add("img_id", cover.get("be_img_id"));
                    info.addProperty("img_type", 12);
                    info.addProperty("file_type", "jpg");
                    info.add("width", cover.get("s_width"));
                    info.addProperty("zip_addr", tpl == null ? null : host + str(tpl, "zip_addr"));
                    info.add("tpl_version", tpl == null ? new JsonPrimitive(0) : tpl.get("tpl_version"));
                    out.add(info);
                }
            }
            return out;
        });
        routes.put("/ecard/find4all", req -> card(need(req, "id"), null));
        routes.put("/ecard/del", req -> {
            cards.remove(str(card(need(req, "ecardid"), login(req)), "id"));
            return null;
        });
        routes.put("/ecard/buildhtml", req -> {
            JsonObject card = card(need(req, "id"), null);
            card.addProperty("html_addr", host + "/ecard/view?id=" + str(card, "id"));
            return str(card, "html_addr");
        });
        routes.put("/ecard/add4cover", req -> {
            JsonObject user = login(req);
            need(req, "ecardtplid");
            JsonObject card = new JsonObject();
            card.addProperty("id", newId("ec"));
            card.add("ecard_user_id", user.get("userId"));
            card.addProperty("ctime", now());
            card.addProperty("status", 1);
            card.addProperty("show_status", 1);
            card.addProperty("head_img", str(user, "ecardHeadImg"));
            card.add("epList", new JsonArray());
            newPage(card, 0);
            fillCover(card, req);
            JsonObject tpl = find(objects(seedList("templates")), "id", str(card, "ecard_tpl_id"));
            card.addProperty("zip_addr", tpl == null ? null : host + str(tpl, "zip_addr"));
            cards.put(str(card, "id"), card);
            return card;
        });
        routes.put("/ecard/upd4cover", req -> {
            JsonObject card = card(need(req, "id"), login(req));
            fillCover(card, req);
            return card;
        });
        routes.put("/ecard/updmusic", req -> {
            card(need(req, "ecardid"), login(req)).addProperty("music_id", need(req, "musicid"));
            return null;
        });
        routes.put("/ecard/updwelcomewords", req -> {
            card(need(req, "ecardid"), login(req)).addProperty("welcome_words", req.param("welcomewords"));
            return null;
        });
        routes.put("/ecard/replymsgs", req -> {
            String userId = need(req, "userid");
            JsonArray out = new JsonArray();
            for (int status = 0; status <= 2; status++) {
                List<JsonObject> replies = repliesOf(userId, status);
                if (!replies.isEmpty()) {
                    int unread = 0;
                    for (JsonObject r : replies) {
                        unread += r.get("read_status").getAsInt() == 0 ? 1 : 0;
                    }
                    JsonObject o = new JsonObject();
                    o.addProperty("count", replies.size());
                    o.addProperty("attend_status", status);
                    o.addProperty("read_status", unread == 0 ? 1 : 0);
                    out.add(o);
                }
            }
            return out;
        });
        // the replies of one attendance (0 attend, 1 undecided, 2 absent), newest first; listed ones are read
        routes.put("/ecard/replys", req -> {
            List<JsonObject> shown = page(repliesOf(need(req, "userid"), req.intParam("attendstatus", 0)), req, 10);
            JsonArray out = new JsonArray();
            for (JsonObject r : shown) {
                out.add(r.deepCopy());
                r.addProperty("read_status", 1);
            }
            return out;
        });
        // a guest's answer sent from the card's page
        routes.put("/ecard/reply", req -> {
            JsonObject card = card(need(req, "ecardid"), null);
            JsonObject reply = new JsonObject();
            reply.addProperty("id", newId("er"));
            reply.add("ecard_id", card.get("id"));
            reply.addProperty("nick_name", need(req, "nickname"));
            reply.addProperty("text", req.param("text"));
            reply.addProperty("attend_status", req.intParam("attendstatus", 0));
            reply.addProperty("attend_num", req.intParam("attendnum", 1));
            reply.addProperty("attend_text", req.param("attendtext"));
            reply.addProperty("read_status", 0);
            reply.addProperty("show_status", 1);
            reply.addProperty("ctime", now());
            JsonArray replies = card.has("replies") ? card.getAsJsonArray("replies") : new JsonArray();
            replies.add(reply);
            card.add("replies", replies);
            return reply;
        });
        routes.put("/ecardtpl/list", req -> {
            JsonArray out = new JsonArray();
            for (JsonObject t : objects(seedList("templates"))) {
                JsonObject tpl = t.deepCopy();
                tpl.addProperty("zip_addr", host + str(t, "zip_addr"));
                out.add(tpl);
            }
            return out;
        });
        routes.put("/music/list", req -> seedList("musics"));
        routes.put("/ecardi/list", req -> {
            JsonObject card = card(need(req, "ecardid"), null);
            return card.has("album") ? card.get("album") : new JsonArray();
        });
        routes.put("/ecardi/add", req -> {
            JsonObject card = card(need(req, "ecardid"), login(req));
            JsonArray album = card.has("album") ? card.getAsJsonArray("album") : new JsonArray();
            for (String id : need(req, "imgids").split(",")) {
                JsonObject img = new JsonObject();
                img.addProperty("img_id", id.trim());
                if (!album.contains(img)) {
                    album.add(img);
                }
            }
            card.add("album", album);
            return null;
        });
        routes.put("/ecardi/del", req -> {
            JsonObject card = card(need(req, "ecardid"), login(req));
            JsonArray album = card.has("album") ? card.getAsJsonArray("album") : new JsonArray();
            int removed = 0;
            for (String id : need(req, "imgids").split(",")) {
                JsonObject img = new JsonObject();
                img.addProperty("img_id", id.trim());
                removed += album.remove(img) ? 1 : 0;
            }
            card.add("album", album);
            return removed;
        });
        routes.put("/ecardp/add4all", req -> {
            JsonObject card = card(need(req, "ecardid"), login(req));
            JsonObject page = newPage(card, 1);
            page.addProperty("be_img_id", req.param("beimgid"));
            page.addProperty("tpl_img_id", req.param("tplimgid"));
            page.addProperty("s_width", req.intParam("swidth", 0));
            page.addProperty("s_height", req.intParam("sheight", 0));
            page.add("epifList", frames(req.param("epimgs")));
            return card;
        });
        routes.put("/ecardp/upd4all", req -> {
            String pageId = need(req, "ecardpageid");
            JsonObject card = cardOfPage(pageId);
            card(str(card, "id"), login(req));
            JsonObject page = page(card, pageId);
            page.addProperty("be_img_id", req.param("beimgid"));
            page.addProperty("s_width", req.intParam("swidth", 0));
            page.addProperty("s_height", req.intParam("sheight", 0));
            page.add("epifList", frames(req.param("epimgs")));
            page.addProperty("utime", now());
            return card;
        });
        routes.put("/ecardp/del", req -> {
            String pageId = need(req, "ecardpageid");
            JsonObject card = cardOfPage(pageId);
            card(str(card, "id"), login(req));
            JsonObject page = page(card, pageId);
            if (page.get("is_cover").getAsInt() == 0) {
                throw new ApiError("300003", "封面不能删除");
            }
            card.getAsJsonArray("epList").remove(page);
            return card;
        });
        routes.put("/ecardp/find", req -> pageWithId(need(req, "ecardpageid")));
        routes.put("/ecardu/unlock", req -> {
            login(req).addProperty("ecardUnlocked", true);
            return true;
        });
        routes.put("/ecardu/updheadimg", req -> {
            login(req).addProperty("ecardHeadImg", need(req, "headimgid"));
            return true;
        });
    }

    // ---- invitation module (/icard, envelope {"code":200,"data"}) ----

    JsonObject mould(String id) {
        JsonObject m = find(objects(icardSeed("moulds")), "id", id);
        if (m == null) {
            throw new ApiError("404", "模板不存在");
        }
        return m;
    }

    JsonObject icard(String id) {
        JsonObject card = find(icards, "id", id);
        if (card == null) {
            throw new ApiError("404", "请柬不存在");
        }
        return card;
    }

    JsonArray icardSeed(String name) {
        return seed.has("icard") ? seed.getAsJsonObject("icard").getAsJsonArray(name) : new JsonArray();
    }

    /** A card's visitors computed from its visits: one row a guest, the first visit, with the guest's count of looks. */
    List<JsonObject> visitorsOf(String cardId) {
        Map<String, JsonObject> byName = new LinkedHashMap<>();
        for (JsonObject v : visitors) {
            if (cardId.equals(str(v, "cardId"))) {
                JsonObject row = byName.computeIfAbsent(str(v, "name"), k -> v.deepCopy());
                row.addProperty("lookNum", row.has("lookNum") ? row.get("lookNum").getAsInt() + 1 : 1);
            }
        }
        return new ArrayList<>(byName.values());
    }

    void icardRoutes() {
        routes.put("/icard/user/v1/getUserMember", req -> {
            JsonObject member = new JsonObject();
            JsonObject user = users.get(need(req, "userId"));
            member.addProperty("id", user != null && user.has("ecardUnlocked") ? str(user, "userId") : "");
            return member;
        });
        routes.put("/icard/card/v1/zw/getTypeMouldList", req -> page(objects(icardSeed("types")), req, 20));
        routes.put("/icard/card/v1/getMouldListByNum", req -> {
            List<JsonObject> all = objects(icardSeed("moulds"));
            return all.subList(0, Math.min(all.size(), req.intParam("num", all.size())));
        });
        routes.put("/icard/card/v1/getMouldById", req -> mould(need(req, "mouldId")));
        routes.put("/icard/card/v1/get_mould_list", req -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject m : objects(icardSeed("moulds"))) {
                if (req.param("mouldType") == null || req.param("mouldType").equals(str(m, "mouldType"))) {
                    list.add(m);
                }
            }
            return page(list, req, 1000);
        });
        routes.put("/icard/card/v1/getMouldAmountConfig", req -> icardSeed("amountConfig"));
        routes.put("/icard/card/v1/saveMouldRecord", req -> {
            JsonObject record = new JsonObject();
            record.addProperty("kind", "mouldRecord");
            record.addProperty("mouldId", need(req, "mouldId"));
            record.addProperty("userId", req.param("userId"));
            requests.add(record);
            return null;
        });
        // "true" while the user may make a card: one card a user, until then.
        routes.put("/icard/card/v1/checkCard", req -> {
            String userId = need(req, "userId");
            return String.valueOf(find(icards, "creatorId", userId) == null);
        });
        routes.put("/icard/card/v1/get_card_list", req -> {
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject card : icards) {
                if (need(req, "userId").equals(str(card, "creatorId"))) {
                    mine.add(0, card);
                }
            }
            return page(mine, req, 20);
        });
        Function<ApiServer.Req, Object> save = req -> {
            JsonObject card = req.param("id") == null ? null : find(icards, "id", req.param("id"));
            if (card == null) {
                card = new JsonObject();
                card.addProperty("id", newId("ic"));
                icards.add(card);
            }
            need(req, "mouldId");
            for (Map.Entry<String, String> en : req.params.entrySet()) {
                if (!"id".equals(en.getKey()) && !"token".equals(en.getKey())) {
                    card.addProperty(en.getKey(), en.getValue());
                }
            }
            return card;
        };
        routes.put("/icard/card/v1/create_card", save);
        routes.put("/icard/card/v1/update_card", save);
        routes.put("/icard/card/v1/get_card_by_id", req -> icard(need(req, "cardId")));
        routes.put("/icard/card/v1/getCardShare", req -> copy(icard(need(req, "cardId")), "title", "desc", "firstPage"));
        routes.put("/icard/card/v2/saveCardShare", req -> {
            JsonObject card = icard(need(req, "cardId"));
            for (String k : new String[]{"title", "desc", "firstPage"}) {
                card.addProperty(k, req.param(k));
            }
            return null;
        });
        routes.put("/icard/card/v2/updateCardFirstPage", req -> {
            icard(need(req, "cardId")).addProperty("firstPage", req.param("firstPage"));
            return null;
        });
        routes.put("/icard/card/v1/getVisitorList", req -> page(visitorsOf(need(req, "cardId")), req, 20));
        // the card's page a guest opens from the share link (m.../ecard/index?cardId=): records the visit
        routes.put("/ecard/index", req -> {
            JsonObject card = icard(need(req, "cardId"));
            JsonObject visit = new JsonObject();
            visit.add("cardId", card.get("id"));
            visit.addProperty("name", need(req, "nickname"));
            visit.addProperty("avator", req.param("avatar"));
            visit.addProperty("createTime", now());
            visitors.add(visit);
            List<JsonObject> rows = visitorsOf(str(card, "id"));
            card.addProperty("visitNum", rows.stream().mapToInt(r -> r.get("lookNum").getAsInt()).sum());
            card.addProperty("visitorNum", rows.size());
            return card;
        });
        routes.put("/icard/card/v1/updateCardVisitor", req -> {
            icard(need(req, "id")).addProperty("isVisitor", req.param("isVisitor"));
            return null;
        });
    }
}
