/*
 * The actions of the server stand-in (see StubServer): one case per action the app calls on the PHP
 * server (index.php?s=/Userapp/<action>) or the Java server (/JYYS/.../<action>). Answers follow the
 * app's models (com.syvitra.model) and the keys its screens read; a refusal carries "error".
 */
package com.syvitra.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Actions {
    private static final Map<String, String> CERTIFICATES = new LinkedHashMap<>();

    static {
        CERTIFICATES.put("identify", "身份证");
        CERTIFICATES.put("jiankang", "健康证");
        CERTIFICATES.put("muzheng", "母婴护理师证");
        CERTIFICATES.put("yuzheng", "育婴师证");
        CERTIFICATES.put("cuizheng", "催乳师证");
    }

    private final State s;

    Actions(State s) {
        this.s = s;
    }

    StubServer.Reply call(StubServer.Request r) {
        Map<String, String> p = r.params;
        State.User u = s.byToken(p.containsKey("token") ? p.get("token") : p.get("USER_ID"));
        switch (r.action) {
            // ---- PHP server: account ----
            case "sendAuth": {
                String phone = p.get("userphone");
                if (phone == null || !phone.matches("1\\d{10}")) {
                    return error("手机号格式不正确");
                }
                s.issueSmsCode(phone);
                return ok("验证码已发送");
            }
            case "register": {
                String phone = p.get("userphone");
                String password = p.get("userpassword");
                if (phone == null || !phone.matches("1\\d{10}")) {
                    return error("手机号格式不正确");
                }
                if (s.users.containsKey(phone)) {
                    return error("该手机号已注册");
                }
                if (password == null || password.length() < 6 || password.length() > 12) {
                    return error("密码长度应为6到12位");
                }
                if (p.get("authcode") == null || !p.get("authcode").equals(s.smsCodes.get(phone))) {
                    return error("验证码错误");
                }
                s.smsCodes.remove(phone);
                String token = s.register(phone, password);
                return json(obj("token", token, "userphone", phone));
            }
            case "login": {
                State.User who = s.users.get(p.get("userphone"));
                if (who == null) {
                    return error("用户不存在");
                }
                if (!who.password.equals(p.get("userpassword"))) {
                    return error("密码错误");
                }
                return json(obj("token", who.token, "userphone", who.phone));
            }
            case "foundPassword": {
                String phone = p.get("userphone");
                State.User who = s.users.get(phone);
                String password = p.get("userpassword");
                if (who == null) {
                    return error("用户不存在");
                }
                if (p.get("authcode") == null || !p.get("authcode").equals(s.smsCodes.get(phone))) {
                    return error("验证码错误");
                }
                if (password == null || password.length() < 6 || password.length() > 12) {
                    return error("密码长度应为6到12位");
                }
                s.smsCodes.remove(phone);
                who.password = password;
                return ok("密码已重置");
            }
            case "tuisongId":
                if (u == null) {
                    return error("请先登录");
                }
                u.registerId = p.get("registerID");
                return ok("绑定成功");
            case "getUserInfo": {
                if (u == null) {
                    return error("请先登录");
                }
                JSONObject info = new JSONObject(true);
                for (String f : State.USER_FIELDS) {
                    info.put(f, u.info.getString(f) == null ? "" : u.info.getString(f));
                }
                info.put("userphone", u.phone);
                info.put("kongdang", u.kongdang);
                JSONArray zhengjian = new JSONArray();
                for (JSONObject c : u.certificates.values()) {
                    zhengjian.add(obj("pic", c.getString("pic")));
                }
                info.put("zhengjian", zhengjian);
                return json(info);
            }
            case "updateUserInfo": {
                if (u == null) {
                    return error("请先登录");
                }
                String phone = p.get("userphone");
                if (phone != null && !phone.isEmpty() && !phone.equals(u.phone)) {
                    if (!phone.matches("1\\d{10}")) {
                        return error("手机号格式不正确");
                    }
                    if (s.users.containsKey(phone)) {
                        return error("该手机号已被使用");
                    }
                    s.users.remove(u.phone);
                    u.phone = phone;
                    s.users.put(phone, u);
                }
                int changed = phone == null ? 0 : 1;
                for (String f : State.USER_FIELDS) {
                    if (p.containsKey(f) && !f.equals("userphone") && !f.equals("userchecked")) {
                        u.info.put(f, p.get(f));
                        changed++;
                    }
                }
                return changed == 0 ? error("没有要修改的资料") : ok("修改成功");
            }
            case "uploadfile": {
                if (u == null) {
                    return error("请先登录");
                }
                StubServer.Part file = r.files.get("filedata");
                if (file == null || file.data.length == 0) {
                    return error("没有上传文件");
                }
                String property = p.getOrDefault("fileproperty", "");
                String url = "http://" + r.host + s.keepFile(file.data, file.fileName, file.type);
                if ("avatar".equals(property)) {
                    u.info.put("userimage", url);
                }
                boolean back = property.endsWith("c");
                String name = CERTIFICATES.get(back ? property.substring(0, property.length() - 1) : property);
                if (name != null) {
                    JSONObject c = u.certificates.computeIfAbsent(name, n -> obj("name", n, "pic", "", "picc", ""));
                    c.put(back ? "picc" : "pic", url);
                }
                return json(obj("fileurl", url, "fileproperty", property));
            }
            case "getzizheng":
                if (u == null) {
                    return error("请先登录");
                }
                return json(obj("certificateList", new ArrayList<>(u.certificates.values())));
            case "commitcertificate": {
                if (u == null) {
                    return error("请先登录");
                }
                JSONObject a = pick(p, "type", "name", "riqi", "jiguan", "education", "phone", "pingfen", "hopefull");
                if (a == null) {
                    return error("资料不完整");
                }
                a.put("pic", p.getOrDefault("pic", ""));
                a.put("userphone", u.phone);
                a.put("time", State.now());
                s.applications.add(a);
                return ok("提交成功");
            }
            case "addPhoto": {
                if (u == null) {
                    return error("请先登录");
                }
                StubServer.Part file = r.files.get("filedata");
                String pic = file != null && file.data.length > 0
                        ? "http://" + r.host + s.keepFile(file.data, file.fileName, file.type) : p.get("pic");
                if (pic == null || pic.isEmpty()) {
                    return error("没有上传照片");
                }
                u.photos.add(obj("time", State.today(), "pic", pic));
                return json(obj("fileurl", pic, "success", "上传成功"));
            }
            case "getPhoto": {
                if (u == null) {
                    return error("请先登录");
                }
                Map<String, JSONObject> byDay = new LinkedHashMap<>();
                List<JSONObject> photos = new ArrayList<>(u.photos);
                Collections.reverse(photos);
                photos.sort((a, b) -> b.getString("time").compareTo(a.getString("time")));
                for (JSONObject ph : photos) {
                    byDay.computeIfAbsent(ph.getString("time"), t -> obj("time", t, "items", new JSONArray()))
                            .getJSONArray("items").add(obj("pic", ph.getString("pic")));
                }
                return json(obj("certificateList", new ArrayList<>(byDay.values())));
            }
            case "addWork": {
                if (u == null) {
                    return error("请先登录");
                }
                JSONObject w = pick(p, "start_time", "end_time", "work_adress", "work_content", "work_yuanyin");
                if (w == null) {
                    return error("资料不完整");
                }
                if (w.getString("end_time").compareTo(w.getString("start_time")) < 0) {
                    return error("结束时间早于开始时间");
                }
                JSONObject record = obj("id", s.nextId(""));
                record.putAll(w);
                for (String k : new String[]{"work_money", "houser_id", "work_phone"}) {
                    record.put(k, p.getOrDefault(k, ""));
                }
                u.records.add(record);
                return ok("添加成功");
            }
            case "getWork":
                if (u == null) {
                    return error("请先登录");
                }
                return json(obj("certificateList", u.records));
            case "addQiwang": {
                if (u == null) {
                    return error("请先登录");
                }
                JSONObject h = pick(p, "hopefulwork", "hopefulsalary", "hopefullocation");
                if (h == null) {
                    return error("资料不完整");
                }
                u.hopes.add(h);
                u.info.putAll(h);
                return ok("添加成功");
            }
            case "getQiwang":
                if (u == null) {
                    return error("请先登录");
                }
                return json(obj("carsouselList", u.hopes));
            case "commitKongdang": {
                if (u == null) {
                    return error("请先登录");
                }
                JSONObject k = pick(p, "start_kongdang", "end_kongdang");
                if (k == null) {
                    return error("请选择起止日期");
                }
                if (k.getString("end_kongdang").compareTo(k.getString("start_kongdang")) < 0) {
                    return error("结束日期早于开始日期");
                }
                u.kongdang.add(k.getString("start_kongdang") + "———" + k.getString("end_kongdang"));
                return ok("提交成功");
            }
            // ---- PHP server: jobs ----
            case "getworks": {
                List<JSONObject> list = new ArrayList<>();
                for (JSONObject j : s.jobs.values()) {
                    if (matches(p.get("type"), j.getString("type"), false)
                            && matches(p.get("location"), j.getString("location"), false)
                            && matches(p.get("salary"), j.getString("salary"), true)
                            && matches(p.get("exprience"), j.getString("exprience"), true)) {
                        list.add(j);
                    }
                }
                return json(obj("workList", page(list, p, "lastKnowledgeSeqNum")));
            }
            case "commitResume": {
                JSONObject job = s.jobs.get(p.get("workid"));
                String code;
                String message;
                String request;
                if (u == null) {
                    code = "102";
                    message = "投递失败";
                    request = "请先登录";
                } else if (job == null) {
                    code = "102";
                    message = "投递失败";
                    request = "该职位不存在";
                } else if (sent(u, job.getString("cguid"))) {
                    code = "101";
                    message = "已投递";
                    request = "您已投递过该职位，请耐心等待";
                } else {
                    JSONObject resume = obj("workid", job.getString("cguid"), "userphone", u.phone, "time", State.now());
                    resume.putAll(u.info);
                    resume.put("kongdang", new ArrayList<>(u.kongdang));
                    resume.put("hopes", new ArrayList<>(u.hopes));
                    resume.put("certificates", new ArrayList<>(u.certificates.keySet()));
                    s.resumes.add(resume);
                    code = "100";
                    message = "投递成功";
                    request = "请等待" + job.getString("cname") + "与您联系";
                }
                return json(obj("success", obj("code", code, "message", message, "request", request)));
            }
            // ---- Java server: catalogue ----
            case "getCategories": {
                List<JSONObject> list = new ArrayList<>();
                for (JSONObject c : s.categories.values()) {
                    list.add(obj("category_id", c.getString("category_id"), "name", c.getString("name")));
                }
                return json(obj("categories", list));
            }
            case "getAllClasses": {
                List<JSONObject> list = new ArrayList<>();
                for (JSONObject c : s.classes.values()) {
                    list.add(summary(c, null));
                }
                return json(obj("classes", list));
            }
            case "getAllSubClasses": {
                List<JSONObject> list = new ArrayList<>();
                for (JSONObject cat : s.categories.values()) {
                    JSONArray items = new JSONArray();
                    for (JSONObject sc : s.subclasses.values()) {
                        if (cat.getString("category_id").equals(sc.getString("category_id"))) {
                            items.add(obj("subclass_id", sc.getString("subclass_id"), "class_id", sc.getString("class_id"),
                                    "title", sc.getString("title"), "image", sc.getString("image"),
                                    "price", sc.getString("price"), "teacher", sc.getString("teacher")));
                        }
                    }
                    if (!items.isEmpty()) {
                        list.add(obj("category_name", cat.getString("name"), "items", items));
                    }
                }
                return json(obj("subclasses", list));
            }
            case "getClassList": {
                String category = p.get("CATEGORY_ID");
                List<JSONObject> list = new ArrayList<>();
                for (JSONObject c : s.classes.values()) {
                    if (c.getString("category_id").equals(category)) {
                        list.add(summary(c, null));
                    }
                }
                for (JSONObject sc : s.subclasses.values()) {
                    if (sc.getString("category_id").equals(category)) {
                        list.add(summary(sc, sc.getString("subclass_id")));
                    }
                }
                return json(obj("classes", list));
            }
            case "getClassByID": {
                JSONObject c = s.classes.get(p.get("CLASS_ID"));
                if (c == null) {
                    return error("课程不存在");
                }
                JSONObject d = detail(c, u, u != null && u.bought(c.getString("class_id")));
                JSONArray subs = new JSONArray();
                for (JSONObject sc : State.objects(c.getJSONArray("subclasses"))) {
                    subs.add(obj("subclass_id", sc.getString("subclass_id"), "title", sc.getString("title"),
                            "videos", videosOf(sc)));
                }
                d.put("subclasses", subs);
                return json(d);
            }
            case "getSubClassByID":
            case "getSUBClassByID": {
                JSONObject sc = s.subclasses.get(p.get("SUBCLASS_ID"));
                if (sc == null) {
                    return error("课程不存在");
                }
                boolean bought = u != null && (u.bought(sc.getString("subclass_id")) || u.bought(sc.getString("class_id")));
                JSONObject d = detail(sc, u, bought);
                d.put("class_id", sc.getString("class_id"));
                d.put("subclass_id", sc.getString("subclass_id"));
                d.put("videos", videosOf(sc));
                return json(d);
            }
            case "getTestByID": {
                for (JSONObject t : s.tests.values()) {
                    if (same(p, t, "VIDEO_ID", "video_id") || same(p, t, "SUBCLASS_ID", "subclass_id")
                            || same(p, t, "CLASS_ID", "class_id")) {
                        JSONObject head = new JSONObject(true);
                        head.putAll(t);
                        head.remove("questions");
                        return json(head);
                    }
                }
                return error("暂无试卷");
            }
            case "getQuestionList": {
                JSONObject t = s.tests.get(p.get("TEST_ID"));
                if (t == null) {
                    return error("试卷不存在");
                }
                JSONObject q = new JSONObject(true);
                for (String k : new String[]{"test_id", "class_id", "subclass_id", "video_id", "title", "introduction", "create_time"}) {
                    q.put(k, t.getString(k) == null ? "" : t.getString(k));
                }
                JSONArray questions = new JSONArray();
                for (JSONObject one : State.objects(t.getJSONArray("questions"))) {
                    JSONObject copy = new JSONObject(true);
                    copy.putAll(one);
                    copy.put("test_id", t.getString("test_id"));
                    questions.add(copy);
                }
                questions.sort((a, b) -> number(((JSONObject) a).getString("order_id"), 0)
                        - number(((JSONObject) b).getString("order_id"), 0));
                q.put("questions", questions);
                return json(q);
            }
            // ---- Java server: the user's courses ----
            case "saveU":
                if (u == null) {
                    return error("用户不存在");
                }
                u.javaName = p.get("USERNAME");
                return ok("保存成功");
            case "saveUserClass": {
                if (u == null) {
                    return error("用户不存在");
                }
                boolean sub = p.containsKey("SUBCLASS_ID");
                String id = sub ? p.get("SUBCLASS_ID") : p.get("CLASS_ID");
                if (id == null || (sub ? s.subclasses.get(id) : s.classes.get(id)) == null) {
                    return error("课程不存在");
                }
                String userClassId = State.md5(u.token + id);
                if (!u.bought(id)) {
                    u.purchases.add(obj("id", id, "type", sub ? "sub_class" : "super_class",
                            "user_class_id", userClassId, "create_time", State.now()));
                }
                JSONObject paid = null;
                for (JSONObject o : s.orders.values()) {
                    if (u.phone.equals(o.getString("userid")) && id.equals(o.getString("kcid"))
                            && o.getString("pingid") != null && o.getIntValue("state") == 0) {
                        paid = o;
                    }
                }
                if (paid != null) {
                    paid.put("state", 1);
                }
                return json(obj("success", "购买成功", "user_class_id", userClassId));
            }
            case "getUserClass": {
                if (u == null) {
                    return error("用户不存在");
                }
                List<JSONObject> list = new ArrayList<>();
                for (JSONObject b : u.purchases) {
                    JSONObject c = s.course(b.getString("id"));
                    list.add(obj("user_class_id", b.getString("user_class_id"), "create_time", b.getString("create_time"),
                            "class_title", c.getString("title"), "image", c.getString("image"), "type", b.getString("type")));
                }
                return json(obj("userClasses", list));
            }
            case "getUserClassByID":
            case "getUserSubClassByID": {
                String wanted = r.action.equals("getUserClassByID") ? "super_class" : "sub_class";
                for (State.User who : s.users.values()) {
                    for (JSONObject b : who.purchases) {
                        if (b.getString("user_class_id").equals(p.get("USER_CLASS_ID")) && wanted.equals(b.getString("type"))) {
                            JSONObject c = s.course(b.getString("id"));
                            JSONObject a = obj("user_class_id", b.getString("user_class_id"), "class_id", c.getString("class_id"),
                                    "title", c.getString("title"), "create_time", b.getString("create_time"));
                            if ("sub_class".equals(wanted)) {
                                a.put("subclass_id", b.getString("id"));
                            }
                            Integer score = who.scores.get(b.getString("id"));
                            a.put("score", score == null ? "" : String.valueOf(score));
                            return json(a);
                        }
                    }
                }
                return error("记录不存在");
            }
            case "getUserVideo":
                if (u == null) {
                    return error("用户不存在");
                }
                return json(obj("userVideos", u.history));
            case "saveUserVideo": {
                if (u == null) {
                    return error("用户不存在");
                }
                JSONObject v = s.video(p.get("VIDEO_ID"));
                if (v == null) {
                    return error("视频不存在");
                }
                JSONObject h = null;
                for (JSONObject x : u.history) {
                    if (x.getString("video_id").equals(v.getString("video_id"))) {
                        h = x;
                    }
                }
                if (h == null) {
                    JSONObject sc = s.subclasses.get(v.getString("subclass_id"));
                    h = obj("user_video_id", s.nextId("uv"), "video_id", v.getString("video_id"), "ccid", v.getString("ccid"),
                            "period_name", v.getString("period_name"), "subclass_title", sc.getString("title"),
                            "class_title", s.classes.get(sc.getString("class_id")).getString("title"),
                            "introduction", sc.getString("introduction"), "image", v.getString("image"),
                            "create_time", State.now());
                }
                h.put("last_view_time", State.now());
                u.history.remove(h);
                u.history.add(0, h);
                return json(obj("success", "保存成功", "user_video_id", h.getString("user_video_id")));
            }
            case "updateLastViewTime": {
                JSONObject h = historyRecord(p.get("USER_VIDEO_ID"));
                if (h == null) {
                    return error("记录不存在");
                }
                h.put("last_view_time", p.getOrDefault("LAST_VIEW_TIME", State.now()));
                return ok("保存成功");
            }
            case "updateScore": {
                int score = number(p.get("SCORE"), -1);
                if (score < 0 || score > 100) {
                    return error("分数无效");
                }
                if (p.containsKey("USER_VIDEO_ID")) {
                    JSONObject h = historyRecord(p.get("USER_VIDEO_ID"));
                    if (h == null) {
                        return error("记录不存在");
                    }
                    h.put("score", String.valueOf(score));
                    return ok("保存成功");
                }
                // USER_CLASS_ID is md5(token + class or subclass id), as ExamActivity makes it
                for (State.User who : s.users.values()) {
                    for (String id : s.courseIds()) {
                        if (State.md5(who.token + id).equals(p.get("USER_CLASS_ID"))) {
                            who.scores.put(id, score);
                            return ok("保存成功");
                        }
                    }
                }
                return error("记录不存在");
            }
            case "getAbout":
                return json(s.about);
            // ---- Java server: collections, coupons, practice, feedback ----
            case "getCollectionList":
            case "searchCollectionList": {
                if (u == null) {
                    return error("请先登录");
                }
                String query = r.action.equals("searchCollectionList") ? p.getOrDefault("query", "") : "";
                List<JSONObject> list = new ArrayList<>();
                for (int i = u.collections.size() - 1; i >= 0; i--) {
                    JSONObject c = u.collections.get(i);
                    JSONObject course = s.course(c.getString("classid"));
                    if (course.getString("title").contains(query) || course.getString("introduction").contains(query)) {
                        list.add(obj("classid", c.getString("classid"), "title", course.getString("title"),
                                "introduction", course.getString("introduction"), "pic", course.getString("image"),
                                "addtime", c.getString("addtime"), "scnum", s.numberCollected(c.getString("classid")),
                                "hfnem", s.numberBought(c.getString("classid"))));
                    }
                }
                return json(obj("collectionList", page(list, p, "lastCollectionSeqNum")));
            }
            case "commitCollectState": {
                if (u == null) {
                    return error("请先登录");
                }
                String id = p.get("classId");
                if (id == null || s.course(id) == null) {
                    return error("课程不存在");
                }
                JSONObject have = null;
                for (JSONObject c : u.collections) {
                    if (id.equals(c.getString("classid"))) {
                        have = c;
                    }
                }
                if ("0".equals(p.get("collect"))) {
                    if (have == null) {
                        return error("尚未收藏");
                    }
                    u.collections.remove(have);
                    return ok("已取消收藏");
                }
                if (have != null) {
                    return error("已收藏过");
                }
                u.collections.add(obj("classid", id, "addtime", State.today()));
                return ok("收藏成功");
            }
            case "getYouhui":
                if (u == null) {
                    return error("请先登录");
                }
                return json(coupons(u, p.get("classid")));
            case "addyouhui": {
                if (u == null) {
                    return refuse("请先登录");
                }
                String code = p.getOrDefault("number", "").trim();
                JSONObject def = null;
                for (JSONObject c : s.couponCodes.values()) {
                    if (c.getString("code").equalsIgnoreCase(code)) {
                        def = c;
                    }
                }
                if (def == null) {
                    return refuse("优惠码无效");
                }
                for (JSONObject c : u.coupons) {
                    if (def.getString("code").equals(c.getString("code"))) {
                        return refuse("该优惠码已兑换");
                    }
                }
                JSONObject coupon = new JSONObject(true);
                coupon.putAll(def);
                coupon.put("id", Integer.parseInt(s.nextId("")));
                coupon.put("used", false);
                u.coupons.add(coupon);
                return json(coupons(u, "all"));
            }
            case "getShicaoId": {
                JSONObject pr = s.practices.get(p.get("scid"));
                return pr == null ? error("实操不存在") : json(pr);
            }
            case "getOperations":
                return json(obj("operationList", new ArrayList<>(s.practices.values())));
            case "baoShicao": {
                JSONObject pr = s.practices.get(p.get("scid"));
                String code;
                String message;
                String request;
                if (u == null || pr == null) {
                    code = "102";
                    message = "报名失败";
                    request = u == null ? "请先登录" : "该实操不存在";
                } else if (signedUp(u, pr.getString("scid"))) {
                    code = "101";
                    message = "已报名";
                    request = "您已报名该实操，请勿重复报名";
                } else {
                    s.signups.add(obj("scid", pr.getString("scid"), "userphone", u.phone, "usname", p.getOrDefault("usname", ""),
                            "usphone", p.getOrDefault("usphone", ""), "time", State.now()));
                    code = "100";
                    message = "报名成功";
                    request = "请于" + pr.getString("sctime") + "到" + pr.getString("scposition") + "参加实操";
                }
                return json(obj("success", obj("code", code, "message", message, "request", request)));
            }
            case "commitYi": {
                if (u == null) {
                    return error("请先登录");
                }
                String content = p.get("content");
                if (content == null || content.trim().isEmpty()) {
                    return error("内容不能为空");
                }
                s.feedback.add(obj("content", content, "name", p.getOrDefault("name", ""), "phone", p.getOrDefault("phone", ""),
                        "userphone", u.phone, "time", State.now()));
                return ok("提交成功");
            }
            // ---- Java server: orders ----
            case "askOrder": {
                if (u == null) {
                    return error("请先登录");
                }
                JSONObject c = s.course(p.get("courseId"));
                if (c == null) {
                    return error("课程不存在");
                }
                String id = "JY" + System.currentTimeMillis() + s.nextId("");
                s.orders.put(id, obj("orderid", id, "userid", u.phone, "kcid", p.get("courseId"),
                        "paycontent", c.getString("title"), "pic", c.getString("image"),
                        "money", 100 * number(c.getString("price"), 0), "state", 0, "paychannel", "", "time", State.now()));
                return json(obj("orderId", id));
            }
            case "commitOrder": {
                JSONObject o = s.orders.get(p.get("orderId"));
                if (u == null || o == null || !u.phone.equals(o.getString("userid"))) {
                    return error("订单不存在");
                }
                if (o.getIntValue("state") != 0 || o.getString("pingid") != null) {
                    return error("订单已提交");
                }
                int money = number(p.get("money"), -1);
                int full = 100 * number(s.course(o.getString("kcid")).getString("price"), 0);
                if (money < 0 || money > full) {
                    return error("金额不正确");
                }
                String channel = p.get("paychannel");
                if (!"wx".equals(channel) && !"alipay".equals(channel)) {
                    return error("不支持的支付方式");
                }
                String subject = p.getOrDefault("paycontent", o.getString("paycontent"));
                JSONObject charge = obj("id", "ch_" + State.md5(o.getString("orderid")).substring(0, 24), "object", "charge",
                        "created", System.currentTimeMillis() / 1000, "livemode", false, "paid", false,
                        "app", "app_stub", "channel", channel, "order_no", o.getString("orderid"), "amount", money,
                        "currency", "cny", "subject", subject, "body", subject, "credential", new JSONObject());
                o.put("money", money);
                o.put("paychannel", channel);
                o.put("paycontent", subject);
                o.put("pingid", charge.getString("id"));
                o.put("charge", charge);
                return json(charge);
            }
            case "getorders": {
                if (u == null) {
                    return error("请先登录");
                }
                List<JSONObject> list = new ArrayList<>();
                for (JSONObject o : s.orders.values()) {
                    if (u.phone.equals(o.getString("userid")) && o.getString("pingid") != null
                            && (!p.containsKey("state") || p.get("state").equals(o.getString("state")))) {
                        JSONObject e = new JSONObject(true);
                        for (String k : new String[]{"orderid", "kcid", "paychannel", "money", "pingid", "paycontent", "state", "pic", "userid"}) {
                            e.put(k, o.get(k));
                        }
                        list.add(e);
                    }
                }
                Collections.reverse(list);
                return json(obj("collectionlist", list));
            }
            case "commitOrderfu": {
                for (JSONObject o : s.orders.values()) {
                    if (o.getString("pingid") != null && o.getString("pingid").equals(p.get("pingid"))) {
                        return o.getIntValue("state") == 0 ? json(o.getJSONObject("charge")) : error("订单已支付");
                    }
                }
                return error("订单不存在");
            }
            case "upyouhui": {
                JSONObject o = s.orders.get(p.get("orderId"));
                if (u == null || o == null || !u.phone.equals(o.getString("userid"))) {
                    return error("订单不存在");
                }
                String quan = p.getOrDefault("quanId", "0");
                if (quan.isEmpty() || "0".equals(quan)) {
                    return ok("未使用优惠券");
                }
                for (JSONObject c : u.coupons) {
                    if (quan.equals(c.getString("id"))) {
                        if (c.getBooleanValue("used")) {
                            return error("优惠券已使用");
                        }
                        c.put("used", true);
                        c.put("orderId", o.getString("orderid"));
                        o.put("quanId", quan);
                        o.put("discount", number(p.get("money"), 0));
                        return ok("优惠券已使用");
                    }
                }
                return error("优惠券不存在");
            }
            default:
                return StubServer.Reply.json(404, "{\"error\":\"unknown action " + r.action + "\"}");
        }
    }

    // ---- helpers ----

    /** The page of the list that starts at the parameter's position and holds pageSize rows (20 if none). */
    private static List<JSONObject> page(List<JSONObject> list, Map<String, String> p, String start) {
        int from = Math.min(number(p.get(start), 0), list.size());
        return list.subList(from, Math.min(list.size(), from + Math.max(number(p.get("pageSize"), 20), 0)));
    }

    /** A class (subclassId null) or subclass as a list row (model.Package / model.Course). */
    private JSONObject summary(JSONObject c, String subclassId) {
        String id = subclassId != null ? subclassId : c.getString("class_id");
        JSONObject o = obj("class_id", c.getString("class_id"), "image", c.getString("image"), "title", c.getString("title"),
                "introduction", c.getString("introduction"), "target", c.getString("target"), "price", c.getString("price"),
                "teacher", c.getString("teacher"), "number_bought", String.valueOf(s.numberBought(id)));
        if (subclassId != null) {
            o.put("subclass_id", subclassId);
        }
        return o;
    }

    /** The head of model.CourseDetail / model.ChapterDetail. */
    private JSONObject detail(JSONObject c, State.User u, boolean bought) {
        String id = c.containsKey("subclass_id") ? c.getString("subclass_id") : c.getString("class_id");
        boolean saved = false;
        if (u != null) {
            for (JSONObject x : u.collections) {
                saved |= id.equals(x.getString("classid"));
            }
        }
        return obj("title", c.getString("title"), "price", c.getString("price"), "introduction", c.getString("introduction"),
                "target", c.getString("target"), "teacher", c.getString("teacher"), "teachertext", c.getString("teachertext"),
                "pic", c.getString("pic"), "bought", String.valueOf(bought), "save", String.valueOf(saved));
    }

    private JSONArray videosOf(JSONObject subclass) {
        JSONArray list = new JSONArray();
        for (JSONObject v : State.objects(subclass.getJSONArray("videos"))) {
            list.add(obj("video_id", v.getString("video_id"), "ccid", v.getString("ccid"), "period_name", v.getString("period_name"),
                    "image", v.getString("image"), "number_learned", String.valueOf(s.numberLearned(v.getString("video_id")))));
        }
        return list;
    }

    /** model.Coupon for this user; status 1 when usable for classId ("all"/empty: any course). */
    private JSONObject coupons(State.User u, String classId) {
        String today = State.today();
        JSONObject course = classId == null ? null : s.course(classId);
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject c : u.coupons) {
            String only = c.getString("classid");
            boolean fits = only == null || course == null
                    || only.equals(classId) || only.equals(course.getString("class_id"));
            boolean valid = !c.getBooleanValue("used") && fits
                    && today.compareTo(c.getString("statime")) >= 0 && today.compareTo(c.getString("endtime")) <= 0;
            list.add(obj("id", c.getIntValue("id"), "name", c.getString("name"), "jine", c.getIntValue("jine"),
                    "statime", c.getString("statime"), "endtime", c.getString("endtime"), "status", valid ? 1 : 0));
        }
        return obj("collectionList", list);
    }

    private JSONObject historyRecord(String userVideoId) {
        for (State.User who : s.users.values()) {
            for (JSONObject h : who.history) {
                if (h.getString("user_video_id").equals(userVideoId)) {
                    return h;
                }
            }
        }
        return null;
    }

    private boolean sent(State.User u, String workId) {
        for (JSONObject r : s.resumes) {
            if (workId.equals(r.getString("workid")) && u.phone.equals(r.getString("userphone"))) {
                return true;
            }
        }
        return false;
    }

    private boolean signedUp(State.User u, String scid) {
        for (JSONObject r : s.signups) {
            if (scid.equals(r.getString("scid")) && u.phone.equals(r.getString("userphone"))) {
                return true;
            }
        }
        return false;
    }

    private static boolean same(Map<String, String> p, JSONObject t, String param, String field) {
        return p.get(param) != null && p.get(param).equals(t.getString(field));
    }

    /**
     * A job filter: empty, 全部 or 不限 matches all. With numbers, "X以下", "X以上", "A-B" (from A,
     * below B) are ranges holding the first number of the job's value (none = 0; "X以下" in the job
     * counts as just below X); otherwise text is contained either way.
     */
    static boolean matches(String filter, String value, boolean numeric) {
        if (filter == null || filter.isEmpty() || filter.equals("全部") || filter.equals("不限")) {
            return true;
        }
        if (value == null) {
            return false;
        }
        List<Integer> f = numbers(filter);
        if (numeric && !f.isEmpty()) {
            List<Integer> v = numbers(value);
            double x = v.isEmpty() ? 0 : v.get(0) - (value.contains("以下") ? 0.5 : 0);
            if (filter.contains("以下")) {
                return x < f.get(0);
            }
            if (filter.contains("以上")) {
                return x >= f.get(0);
            }
            return f.size() > 1 ? x >= f.get(0) && x < f.get(1) : x == f.get(0);
        }
        return value.contains(filter) || filter.contains(value);
    }

    private static List<Integer> numbers(String text) {
        List<Integer> list = new ArrayList<>();
        Matcher m = Pattern.compile("\\d+").matcher(text);
        while (m.find()) {
            list.add(Integer.parseInt(m.group()));
        }
        return list;
    }

    static int number(String text, int fallback) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /** The named params as an object, or null if any is missing or blank. */
    private static JSONObject pick(Map<String, String> p, String... keys) {
        JSONObject o = new JSONObject(true);
        for (String k : keys) {
            String v = p.get(k);
            if (v == null || v.trim().isEmpty()) {
                return null;
            }
            o.put(k, v);
        }
        return o;
    }

    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i + 1 < kv.length; i += 2) {
            o.put((String) kv[i], kv[i + 1]);
        }
        return o;
    }

    private static StubServer.Reply json(Object o) {
        return StubServer.Reply.json(200, JSON.toJSONString(o, SerializerFeature.WriteMapNullValue,
                SerializerFeature.DisableCircularReferenceDetect));
    }

    private static StubServer.Reply ok(String message) {
        return json(obj("success", message));
    }

    private static StubServer.Reply error(String message) {
        return json(obj("error", message));
    }

    /** A refusal as an HTTP error (400), for callers that only notice onError (addyouhui). */
    private static StubServer.Reply refuse(String message) {
        return StubServer.Reply.json(400, JSON.toJSONString(obj("error", message)));
    }
}
