/*
 * The in-memory state of the server stand-in (see StubServer): the seed catalogue from catalog.json
 * on the class path, and everything users create. Fields are public so tests can read and prepare it;
 * lock on the State object when touching it while the server runs.
 */
package com.syvitra.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class State {
    /** The UserInfo fields (model.UserInfo) that a user's profile holds. */
    public static final String[] USER_FIELDS = {"username", "userrole", "sex", "weixin", "userphone", "useremail",
            "userbrief", "userlocation", "userimage", "userindustry", "useridentity", "age", "userchecked", "skill",
            "hopefulwork", "hopefulsalary", "hopefullocation", "education", "jingyan"};

    /** One account, with everything it has created. Records are JSON objects keyed like the models. */
    public static class User {
        public String phone;
        public String password;
        /** Issued at registration; login returns it again. The app also sends it as USER_ID. */
        public String token;
        /** Push registration id (tuisongId). */
        public String registerId;
        /** Name given to the Java server by saveU. */
        public String javaName;
        /** UserInfo string fields. */
        public final JSONObject info = new JSONObject(true);
        /** Free periods, "start———end". */
        public final List<String> kongdang = new ArrayList<>();
        /** Certificate photos by name (身份证...): {name, pic, picc}. */
        public final Map<String, JSONObject> certificates = new LinkedHashMap<>();
        /** Job hopes {hopefulwork, hopefulsalary, hopefullocation}. */
        public final List<JSONObject> hopes = new ArrayList<>();
        /** Work records (model.Record entries). */
        public final List<JSONObject> records = new ArrayList<>();
        /** Album photos {time, pic}. */
        public final List<JSONObject> photos = new ArrayList<>();
        /** Collected courses {classid, addtime}, newest last. */
        public final List<JSONObject> collections = new ArrayList<>();
        /** Redeemed coupons {id, code, name, jine, statime, endtime, classid, used, orderId}. */
        public final List<JSONObject> coupons = new ArrayList<>();
        /** Purchases {id, type (super_class|sub_class), user_class_id, create_time}. */
        public final List<JSONObject> purchases = new ArrayList<>();
        /** Viewing history (model.History entries + video_id, score), most recent first. */
        public final List<JSONObject> history = new ArrayList<>();
        /** Exam scores by class or subclass id. */
        public final Map<String, Integer> scores = new LinkedHashMap<>();

        public boolean bought(String id) {
            for (JSONObject p : purchases) {
                if (p.getString("id").equals(id)) {
                    return true;
                }
            }
            return false;
        }
    }

    public final Map<String, JSONObject> categories = new LinkedHashMap<>();
    public final Map<String, JSONObject> classes = new LinkedHashMap<>();
    /** Subclasses (chapters); each also carries class_id and category_id of its class. */
    public final Map<String, JSONObject> subclasses = new LinkedHashMap<>();
    /** Videos by video_id; each also carries subclass_id. */
    public final Map<String, JSONObject> videos = new LinkedHashMap<>();
    public final Map<String, JSONObject> tests = new LinkedHashMap<>();
    public final Map<String, JSONObject> practices = new LinkedHashMap<>();
    public final Map<String, JSONObject> jobs = new LinkedHashMap<>();
    /** Coupon definitions by redeem code. */
    public final Map<String, JSONObject> couponCodes = new LinkedHashMap<>();

    /** Accounts by phone. */
    public final Map<String, User> users = new LinkedHashMap<>();
    /** The last SMS code issued per phone (consumed by register / foundPassword). */
    public final Map<String, String> smsCodes = new LinkedHashMap<>();
    /** Uploaded files by path (/upload/...), served back under their fileurl. */
    public final Map<String, byte[]> files = new LinkedHashMap<>();
    public final Map<String, String> fileTypes = new LinkedHashMap<>();
    /** Certificate applications (commitcertificate). */
    public final List<JSONObject> applications = new ArrayList<>();
    /** Resumes sent (commitResume): {workid, userphone, time, profile...}. */
    public final List<JSONObject> resumes = new ArrayList<>();
    /** Practice sign-ups (baoShicao): {scid, userphone, usname, usphone, time}. */
    public final List<JSONObject> signups = new ArrayList<>();
    /** Feedback (commitYi): {content, name, phone, userphone, time}. */
    public final List<JSONObject> feedback = new ArrayList<>();
    /** Orders by orderid (model.Order entries + charge, discount, quanId). */
    public final Map<String, JSONObject> orders = new LinkedHashMap<>();
    /** The about text {title, content}. */
    public JSONObject about;

    private final Random random = new SecureRandom();
    private int counter;

    public State(JSONObject catalog) {
        this.about = catalog.getJSONObject("about");
        for (JSONObject c : objects(catalog.getJSONArray("categories"))) {
            categories.put(c.getString("category_id"), c);
        }
        for (JSONObject c : objects(catalog.getJSONArray("classes"))) {
            classes.put(c.getString("class_id"), c);
            for (JSONObject sc : objects(c.getJSONArray("subclasses"))) {
                sc.put("class_id", c.getString("class_id"));
                if (!sc.containsKey("category_id")) {
                    sc.put("category_id", c.getString("category_id"));
                }
                subclasses.put(sc.getString("subclass_id"), sc);
                for (JSONObject v : objects(sc.getJSONArray("videos"))) {
                    v.put("subclass_id", sc.getString("subclass_id"));
                    videos.put(v.getString("video_id"), v);
                }
            }
        }
        for (JSONObject t : objects(catalog.getJSONArray("tests"))) {
            tests.put(t.getString("test_id"), t);
        }
        for (JSONObject p : objects(catalog.getJSONArray("practices"))) {
            practices.put(p.getString("scid"), p);
        }
        for (JSONObject j : objects(catalog.getJSONArray("jobs"))) {
            jobs.put(j.getString("cguid"), j);
        }
        for (JSONObject c : objects(catalog.getJSONArray("coupons"))) {
            couponCodes.put(c.getString("code"), c);
        }
    }

    /** Loads catalog.json from the class path. */
    public static State load() throws IOException {
        try (InputStream in = State.class.getClassLoader().getResourceAsStream("catalog.json")) {
            if (in == null) {
                throw new IOException("catalog.json is not on the class path");
            }
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            return new State(JSON.parseObject(text, Feature.OrderedField));
        }
    }

    static List<JSONObject> objects(JSONArray array) {
        List<JSONObject> list = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.size(); i++) {
                list.add(array.getJSONObject(i));
            }
        }
        return list;
    }

    /** Creates an account as register does (no SMS code needed); returns its token. */
    public synchronized String register(String phone, String password) {
        User u = new User();
        u.phone = phone;
        u.password = password;
        u.token = md5(phone + ":" + random.nextLong() + ":" + System.nanoTime());
        users.put(phone, u);
        return u.token;
    }

    /** The last SMS code issued to phone and not yet used, or null. */
    public synchronized String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** Issues a fresh 6-digit code and "sends" it (prints it, as a gateway would). */
    public synchronized String issueSmsCode(String phone) {
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1_000_000));
        smsCodes.put(phone, code);
        System.out.println("SMS to " + phone + ": " + code);
        return code;
    }

    public synchronized User user(String phone) {
        return users.get(phone);
    }

    /** The user holding this token, or null. */
    public synchronized User byToken(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        for (User u : users.values()) {
            if (token.equals(u.token)) {
                return u;
            }
        }
        return null;
    }

    /** A class or a subclass by id. */
    public JSONObject course(String id) {
        JSONObject c = classes.get(id);
        return c != null ? c : subclasses.get(id);
    }

    /** A video by video_id or by CC id. */
    public JSONObject video(String id) {
        if (id == null) {
            return null;
        }
        JSONObject v = videos.get(id);
        if (v != null) {
            return v;
        }
        for (JSONObject x : videos.values()) {
            if (id.equals(x.getString("ccid"))) {
                return x;
            }
        }
        return null;
    }

    /** How many users bought this class or subclass. */
    public int numberBought(String id) {
        int n = 0;
        for (User u : users.values()) {
            n += u.bought(id) ? 1 : 0;
        }
        return n;
    }

    /** How many users have this video in their viewing history. */
    public int numberLearned(String videoId) {
        int n = 0;
        for (User u : users.values()) {
            for (JSONObject h : u.history) {
                if (videoId.equals(h.getString("video_id"))) {
                    n++;
                    break;
                }
            }
        }
        return n;
    }

    /** How many users collected this class or subclass. */
    public int numberCollected(String id) {
        int n = 0;
        for (User u : users.values()) {
            for (JSONObject c : u.collections) {
                if (id.equals(c.getString("classid"))) {
                    n++;
                    break;
                }
            }
        }
        return n;
    }

    /** Deterministic bytes for a catalogue video (by CC id): an MP4 "ftyp" box, then filler. */
    public byte[] videoBytes(String ccid) {
        JSONObject v = video(ccid);
        if (v == null || !ccid.equals(v.getString("ccid"))) {
            return null;
        }
        Random r = new Random(ccid.hashCode());
        byte[] bytes = new byte[4096 + r.nextInt(4096)];
        r.nextBytes(bytes);
        byte[] ftyp = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0,
                'i', 's', 'o', 'm', 'm', 'p', '4', '2'};
        System.arraycopy(ftyp, 0, bytes, 0, ftyp.length);
        return bytes;
    }

    /** Keeps an uploaded file; returns its path (/upload/...). */
    public synchronized String keepFile(byte[] data, String fileName, String type) {
        String ext = fileName != null && fileName.lastIndexOf('.') >= 0 ? fileName.substring(fileName.lastIndexOf('.')) : ".jpg";
        String path = "/upload/" + nextId("f") + ext;
        files.put(path, data);
        fileTypes.put(path, type == null ? "application/octet-stream" : type);
        return path;
    }

    /** Ids unique within this server: prefix + running number. */
    public synchronized String nextId(String prefix) {
        return prefix + (++counter);
    }

    public Set<String> courseIds() {
        Set<String> ids = new LinkedHashSet<>(classes.keySet());
        ids.addAll(subclasses.keySet());
        return ids;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    /** MD5 of the UTF-8 bytes as 32 lower-case hex digits (as the app's CommonUtil.md5). */
    public static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder b = new StringBuilder();
            for (byte x : d) {
                b.append(String.format("%02x", x & 0xff));
            }
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
