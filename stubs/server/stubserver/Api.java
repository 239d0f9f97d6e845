// Stand-in for the app's real server (not the real service): the API paths, an in-memory store and their rules.
// Answers are {"errcode":0,"errmsg":"",...} on success, {"errcode":1,"errmsg":"..."} on a missing or wrong parameter.
// Payment stays in force: an order gets paid only from a wallet balance that covers it (/order/checkorder);
// online gateways never answer here, so their payments stay pending.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;
import java.util.stream.Collectors;

class Api {
    static final String SESSION_GONE = "登录已失效，请重新登录";
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");

    static class ApiError extends RuntimeException {
        ApiError(String msg) {
            super(msg);
        }
    }

    static class User {
        String uid, phone, nickname, icon = "", sex = "0", level = "0", examId = "";
        double balance;
        List<String> courses = new ArrayList<>();
        Set<String> closedAds = new HashSet<>(), usedCoupons = new HashSet<>();
        JsonObject seed = new JsonObject();
    }

    static class Order {
        String guid, id, uid, goodsId, kind, title, courseId, module = "", couponId = "", gateway = "", outTradeNo = "";
        double price, paidAmount;
        int months, state; // state 0 unpaid, 1 paid
        LocalDateTime created, paid;
    }

    class Req {
        final Map<String, String> p;
        final JsonObject json;

        Req(Map<String, String> p, JsonObject json) {
            this.p = p;
            this.json = json;
        }

        String need(String k) {
            String v = p.get(k);
            if (v == null || v.trim().isEmpty()) {
                throw new ApiError("缺少参数" + k);
            }
            return v.trim();
        }

        String opt(String k) {
            String v = p.get(k);
            return v == null ? "" : v.trim();
        }

        int num(String k, int def) {
            String v = opt(k);
            try {
                return v.isEmpty() ? def : Integer.parseInt(v);
            } catch (NumberFormatException e) {
                throw new ApiError("参数" + k + "错误");
            }
        }

        double money(String k) {
            try {
                return Double.parseDouble(opt(k).isEmpty() ? "0" : opt(k));
            } catch (NumberFormatException e) {
                throw new ApiError("参数" + k + "错误");
            }
        }

        /** The signed-in user: needs an issued sessionid. */
        User user() {
            return users.get(sessions.get(need("sessionid")));
        }

        /** The signed-in user if a session is given, else the user named by uid, else null. */
        User userOrNull() {
            String sid = opt("sessionid");
            return !sid.isEmpty() ? users.get(sessions.get(sid)) : users.get(opt("uid"));
        }
    }

    final JsonObject seed;
    final LocalDateTime started = LocalDateTime.now().truncatedTo(ChronoUnit.HOURS);
    final Map<String, User> users = new HashMap<>();
    final Map<String, String> sessions = new HashMap<>();
    final List<Order> orders = new ArrayList<>();
    final List<JsonObject> logs = new ArrayList<>();
    final List<Map<String, Object>> events = new ArrayList<>(); // ad clicks/closes and GIO bindings
    final Map<String, Function<Req, Map<String, Object>>> routes = new HashMap<>();
    int orderSeq;

    Api(JsonObject seed) {
        this.seed = seed;
        for (JsonObject su : list(seed, "users")) {
            User u = userByPhone(s(su, "phone"));
            u.nickname = s(su, "nickname");
            u.balance = d(su, "balance");
            u.level = s(su, "level");
            u.sex = s(su, "sex");
            u.examId = s(su, "examId");
            u.courses = strs(su, "courses");
            u.seed = su;
        }
        routes();
    }

    Map<String, Object> handle(String path, Map<String, String> params, JsonObject json) {
        Function<Req, Map<String, Object>> h = routes.get(path);
        if (h == null) {
            return null;
        }
        try {
            String sid = params.get("sessionid");
            if (sid != null && !sid.trim().isEmpty() && !sessions.containsKey(sid.trim()) && !path.equals("/userInfo/login")) {
                throw new ApiError(SESSION_GONE);
            }
            Map<String, Object> out = m("errcode", 0, "errmsg", "");
            out.putAll(h.apply(new Req(params, json)));
            return out;
        } catch (ApiError e) {
            return m("errcode", 1, "errmsg", e.getMessage());
        }
    }

    // ---------------------------------------------------------------- paths

    void routes() {
        // 登录、会话、用户
        routes.put("/userInfo/login", r -> {
            String phone = r.opt("phone");
            if (phone.isEmpty()) {
                throw new ApiError("请输入手机号");
            }
            User u = userByPhone(phone);
            String sid = UUID.randomUUID().toString().replace("-", "");
            sessions.put(sid, u.uid);
            return m("data", m("uid", u.uid, "sessionid", sid, "username", u.phone, "nickname", u.nickname,
                    "icon", u.icon, "sex", u.sex, "level", u.level, "balance", num(u.balance)));
        });
        routes.put("/userInfo/refreshSession", r -> {
            r.user();
            return m();
        });
        routes.put("/userInfo/myBalance", r -> m("balance", num(r.user().balance)));
        routes.put("/userInfo/findUserInfo", r -> {
            User u = r.user();
            LocalDateTime vip = vipUntil(u, r.opt("courseId"));
            boolean member = vip != null && vip.isAfter(now());
            return m("isBuy", member ? 1 : 0, "userInfo", m("nickName", u.nickname, "sex", u.sex, "icon", u.icon,
                    "level", u.level, "validay", member ? vip.format(DAY) : "", "address", "", "newAddress", ""));
        });
        routes.put("/userInfo/getYTKRegistrationAgreement", r -> agreement(r, "registration", "用户注册协议"));
        routes.put("/userInfo/getYTKPrivacyAgreement", r -> agreement(r, "privacy", "隐私政策"));
        routes.put("/userInfo/getAppGZHInfo", r -> {
            JsonObject exam = exam(r.need("categoryId"));
            return m("gzhName", s(exam, "gzhName"), "qrCode", s(exam, "gzhQrCode"));
        });
        routes.put("/userInfo/getAdList", r -> {
            String type = r.need("type"), cat = r.opt("categoryid");
            User u = r.userOrNull();
            List<Object> ads = new ArrayList<>();
            for (JsonObject ad : list(seed, "ads")) {
                if (type.equals(s(ad, "position")) && (cat.isEmpty() || cat.equals(s(ad, "categoryId")))
                        && (u == null || !u.closedAds.contains(s(ad, "id")))) {
                    ads.add(ad);
                }
            }
            return m("adType", type, "isShowTryLogin", "0", "list", ads);
        });
        routes.put("/userInfo/addAdRecord", r -> {
            String id = r.need("id"), event = r.need("event");
            if (list(seed, "ads").stream().noneMatch(ad -> id.equals(s(ad, "id")))) {
                throw new ApiError("广告不存在");
            }
            User u = r.userOrNull();
            if (u != null && "3".equals(event)) {
                u.closedAds.add(id);
            }
            events.add(m("kind", "ad", "id", id, "event", event, "uid", u == null ? "" : u.uid));
            return m();
        });
        routes.put("/index/addGIOMsg", r -> {
            events.add(m("kind", "gio", "phone_uuid", r.need("phone_uuid"), "userid", r.opt("userid"),
                    "is_visitor", r.opt("is_visitor")));
            return m();
        });
        routes.put("/notice/getUnreadNum", r -> {
            r.user();
            String exam = r.need("masterId");
            long n = list(seed, "notices").stream().filter(x -> exam.equals(s(x, "examId"))).count();
            return m("unRead", n, "total", n);
        });

        // 考试与课程
        routes.put("/exam/findExamByCategory", r -> {
            List<Object> industries = new ArrayList<>();
            for (JsonObject ind : list(seed, "industries")) {
                List<Object> exams = new ArrayList<>();
                for (String id : strs(ind, "exams")) {
                    JsonObject e = exam(id);
                    exams.add(m("id", id, "title", s(e, "title"), "courseCount", list(e, "courses").size()));
                }
                industries.add(m("id", s(ind, "id"), "title", s(ind, "title"), "examList", exams));
            }
            return m("industryList", industries);
        });
        routes.put("/exam/findCourceByExamId", r -> {
            JsonObject exam = exam(r.need("examId"));
            return m("examTitle", s(exam, "title"), "categoryId", i(exam, "id"), "isShowUnit", i(exam, "isShowUnit"),
                    "templateId", i(exam, "templateId"), "courseList", list(exam, "courses"));
        });
        routes.put("/exam/addUserInterestCourse", r -> {
            User u = r.user();
            JsonObject exam = exam(r.need("categoryId"));
            List<String> ids = Arrays.stream(r.need("courseIdList").split(",")).map(String::trim)
                    .filter(x -> !x.isEmpty()).collect(Collectors.toList());
            for (String id : ids) {
                if (list(exam, "courses").stream().noneMatch(c -> id.equals(s(c, "id")))) {
                    throw new ApiError("课程" + id + "不属于该考试");
                }
            }
            u.examId = s(exam, "id");
            u.courses = ids;
            return m();
        });
        routes.put("/exam/findUserInterestCourse", r -> {
            User u = r.user();
            List<Object> courses = new ArrayList<>(), plain = new ArrayList<>();
            for (String id : u.courses) {
                JsonObject c = course(id);
                LocalDateTime vip = vipUntil(u, id);
                courses.add(m("id", id, "title", s(c, "title"), "shortTitle", s(c, "shortTitle"),
                        "isMember", vip != null && vip.isAfter(now()) ? "1" : "0"));
                plain.add(c);
            }
            JsonObject exam = u.examId.isEmpty() ? new JsonObject() : exam(u.examId);
            return m("courseList", courses, "isShowUnit", i(exam, "isShowUnit"),
                    "interestExam", m("examTitle", s(exam, "title"), "categoryId", i(exam, "id"), "courseList", plain,
                            "templateId", i(exam, "templateId")),
                    "appTabbarList", u.courses.isEmpty() ? new JsonArray() : seed.get("tabbar"));
        });
        routes.put("/exam/findClassTabbar", r -> {
            JsonObject exam = exam(r.need("categoryId"));
            Map<String, Object> out = m("isShow", s(exam, "hasClass"));
            if ("8".equals(r.opt("type"))) {
                out.put("redDot", "1".equals(s(exam, "hasClass")) ? s(exam, "redDot") : "0");
            }
            return out;
        });

        // 模块、题库、学习记录
        routes.put("/index/getModuleList", r -> {
            String type = r.need("type");
            JsonObject exam = exam(r.need("categoryId"));
            User u = r.userOrNull();
            if ("1".equals(type)) {
                String courseId = r.need("courseId");
                course(courseId);
                List<Map<String, Object>> recs = userRecords(u, courseId);
                return m("moduleList", questionModules(u, courseId), "shuatiCount", String.valueOf(recs.size()),
                        "accury", "0", "studyDay", String.valueOf(recs.stream().map(x -> String.valueOf(x.get("createTime")).substring(0, 10)).distinct().count()));
            }
            if (!"4".equals(type)) {
                throw new ApiError("参数type错误");
            }
            List<Object> out = new ArrayList<>();
            for (JsonObject vm : list(seed, "videoModules")) {
                if (courseIn(exam, s(vm, "courseId")) && (r.opt("courseId").isEmpty() || r.opt("courseId").equals(s(vm, "courseId")))) {
                    out.add(m("id", s(vm, "id"), "title", s(vm, "title"), "shortTitle", s(vm, "shortTitle"), "module", s(vm, "module"),
                            "courseId", s(vm, "courseId"), "grade", s(vm, "grade"), "icon", img("vm" + s(vm, "id")),
                            "salesVolume", s(vm, "salesVolume")));
                }
            }
            return m("moduleList", out);
        });
        routes.put("/index/getBKWQuestionBankRank", r -> {
            User u = r.user();
            String courseId = r.need("courseId"), type = r.need("type");
            if (!type.equals("1") && !type.equals("2")) {
                throw new ApiError("参数type错误");
            }
            String field = type.equals("1") ? "day" : "month";
            int mine = userRecords(u, courseId).size();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonObject e : list(seed, "ranking")) {
                if (courseId.equals(s(e, "courseId"))) {
                    rows.add(m("nickName", s(e, "nickName"), "headImg", s(e, "headImg"), "count", s(e, field), "isMine", "0"));
                }
            }
            rows.add(m("nickName", u.nickname, "headImg", u.icon, "count", String.valueOf(mine), "isMine", "1"));
            rows.sort(Comparator.comparingInt((Map<String, Object> x) -> Integer.parseInt((String) x.get("count"))).reversed());
            int rank = 0;
            for (int k = 0; k < rows.size(); k++) {
                if ("1".equals(rows.get(k).get("isMine"))) {
                    rank = k + 1;
                }
            }
            return m("rank", String.valueOf(rank), "nickName", u.nickname, "count", String.valueOf(mine), "headImg", u.icon, "list", rows);
        });
        routes.put("/study/getUnitlist", r -> {
            r.user();
            String courseId = r.need("courseid"), type = r.need("type");
            course(courseId);
            List<Object> out = new ArrayList<>();
            for (JsonObject un : list(seed, "units")) {
                if (courseId.equals(s(un, "courseId")) && type.equals(s(un, "type"))) {
                    List<Object> kps = new ArrayList<>();
                    for (JsonObject kp : list(un, "knowPoints")) {
                        kps.add(m("knowPointId", s(kp, "knowPointId"), "title", s(kp, "title"),
                                "knowPointQuestionNum", s(kp, "questionNum"), "knowPointStudyNum", "0", "accuracy", "0"));
                    }
                    out.add(m("unitid", s(un, "unitid"), "title", s(un, "title"), "unitQuestionNum", s(un, "questionNum"),
                            "unitStudyNum", "0", "accuracy", "0", "studyPeople", s(un, "studyPeople"), "knowPointList", kps));
                }
            }
            return m("unitlist", out, "total", out.size());
        });
        routes.put("/study/getUserUnitShuatiAnalysis", r -> {
            User u = r.user();
            String courseId = r.need("courseid");
            List<Object> out = new ArrayList<>();
            for (String id : r.need("unitids").split(",")) {
                long done = userRecords(u, courseId).stream().filter(x -> id.equals(x.get("unitId"))).count();
                out.add(m("unitid", id, "doneNum", done, "rightNum", 0, "accuracy", "0"));
            }
            return m("list", out);
        });
        routes.put("/study/getstudyOnMoudle", r -> {
            User u = r.user();
            String courseId = r.need("courseid"), state = r.need("state");
            List<Map<String, Object>> recs = userRecords(u, courseId).stream()
                    .filter(x -> state.equals(x.get("state"))).collect(Collectors.toList());
            return page(r, "pageindex", "pagesize", recs, "recordList");
        });
        routes.put("/myStudyCenter/findMyCourseDetailNew", r -> {
            User u = r.user();
            String courseId = r.need("courseId");
            course(courseId);
            List<Object> vods = new ArrayList<>();
            for (JsonObject g : goodsOf(courseId)) {
                LocalDateTime until = paidUntil(u, g);
                if (until != null && until.isAfter(now()) && (kind(g, "video") || kind(g, "unit"))) {
                    vods.add(m("type", kind(g, "video") ? "videogoods" : "member", "memberSystemId", s(g, "id"),
                            "module", first(g), "title", s(g, "title"), "grade", "1"));
                }
            }
            LocalDateTime vip = vipUntil(u, courseId);
            if (vip != null && vip.isAfter(now())) {
                for (JsonObject vm : videoModules(courseId)) {
                    vods.add(m("type", "vipMember", "memberSystemId", s(vm, "id"), "module", s(vm, "module"),
                            "title", s(vm, "title"), "grade", s(vm, "grade")));
                }
            }
            List<Map<String, Object>> recs = userRecords(u, courseId);
            return m("courseList", questionModules(u, courseId), "jsonVodArray", vods, "todayStudyTime", 0,
                    "totalTime", 0, "studytime", String.valueOf(recs.stream().map(x -> String.valueOf(x.get("createTime")).substring(0, 10)).distinct().count()));
        });
        routes.put("/myStudyCenter/findWrongQuestionList", r -> wrongOrCollect(r, "wrong", "道错题"));
        routes.put("/myStudyCenter/findCollectList", r -> wrongOrCollect(r, "collect", "道收藏题"));

        // 视频、章节、直播
        routes.put("/video/getModuleVideoSource", r -> {
            String module = r.need("module");
            JsonObject vm = list(seed, "videoModules").stream().filter(x -> module.equals(s(x, "module"))).findFirst()
                    .orElseThrow(() -> new ApiError("视频模块不存在"));
            return m("videosource", i(vm, "videosource"));
        });
        routes.put("/video/getvideolist", r -> {
            User u = r.user();
            String courseId = r.need("courseid"), module = r.need("type");
            JsonElement chapters = seed.getAsJsonObject("videos").get(module);
            if (chapters == null) {
                throw new ApiError("暂无视频");
            }
            LocalDateTime until = moduleUntil(u, courseId, module);
            String isbuy = until != null && until.isAfter(now()) ? "1" : "0";
            // the same chapters twice: "list" (chapter/lesson lists) and "fst" (the intensive-lecture catalogue)
            List<Object> list = new ArrayList<>(), snd = new ArrayList<>();
            for (JsonElement ch : chapters.getAsJsonArray()) {
                List<Object> lessons = new ArrayList<>(), items = new ArrayList<>();
                for (JsonObject l : list(ch.getAsJsonObject(), "onelist")) {
                    lessons.add(m("title", s(l, "title"), "vid", s(l, "vid"), "time", s(l, "time"), "cover", img(s(l, "vid")),
                            "isbuy", isbuy, "isfree", s(l, "isfree"), "state", "0", "video_size", "0", "kejian_size", "0",
                            "twolist", new ArrayList<>()));
                    items.add(m("id", s(l, "vid"), "name", s(l, "title"), "time", s(l, "time"), "isfree", s(l, "isfree"),
                            "isEvaluation", "0"));
                }
                list.add(m("one", s(ch.getAsJsonObject(), "one"), "jindu", "0", "onelist", lessons));
                snd.add(m("id", module + "-" + snd.size(), "name", s(ch.getAsJsonObject(), "one"), "isEvaluation", "0", "list", items));
            }
            return m("isBuy", Integer.parseInt(isbuy), "isfree", 0, "list", list,
                    "fst", List.of(m("id", module, "name", moduleTitle(module), "snd", snd)));
        });
        routes.put("/knowPoint/getlist", r -> {
            r.user();
            String courseId = r.need("courseid");
            course(courseId);
            List<Object> fst = new ArrayList<>();
            for (JsonObject un : list(seed, "units")) {
                if (courseId.equals(s(un, "courseId")) && "1".equals(s(un, "type"))) {
                    List<Object> snd = new ArrayList<>();
                    for (JsonObject kp : list(un, "knowPoints")) {
                        snd.add(m("id", s(kp, "knowPointId"), "name", s(kp, "title"), "questionNum", s(kp, "questionNum"),
                                "trd", new ArrayList<>()));
                    }
                    fst.add(m("id", s(un, "unitid"), "name", s(un, "title"), "questionNum", s(un, "questionNum"), "snd", snd));
                }
            }
            return m("fst", fst);
        });
        routes.put("/live/getlivelist", r -> {
            User u = r.user();
            String liveId = r.opt("liveid"), courseId = r.opt("courseid"), cat = r.opt("categoryid");
            if (liveId.isEmpty() && courseId.isEmpty() && cat.isEmpty()) {
                throw new ApiError("缺少参数courseid");
            }
            List<Map<String, Object>> out = new ArrayList<>();
            for (JsonObject l : list(seed, "lives")) {
                boolean hit = !liveId.isEmpty() ? liveId.equals(s(l, "liveid"))
                        : !courseId.isEmpty() ? courseId.equals(s(l, "courseId")) : courseIn(exam(cat), s(l, "courseId"));
                if (hit) {
                    out.add(liveItem(u, l));
                }
            }
            return page(r, "pageindex", "pagesize", out, "vip_list");
        });
        routes.put("/live/getvideocodebychannelnumber_v2", r -> {
            User u = r.user();
            String ch = r.need("channelnumber");
            JsonObject l = list(seed, "lives").stream().filter(x -> ch.equals(s(x, "channelNumber"))).findFirst()
                    .orElseThrow(() -> new ApiError("直播不存在"));
            if (!liveOpen(u, l)) {
                throw new ApiError("购买后才能观看");
            }
            LocalDateTime start = started.plusHours(i(l, "startHours")), end = start.plusHours(i(l, "hours"));
            String state = now().isBefore(start) ? "wait" : now().isBefore(end) ? "live" : "vod";
            JsonObject t = teacher(s(l, "teacher"));
            return m("title", s(l, "title"), "livesource", s(l, "livesource"), "videocode", "vc-" + ch, "state", state,
                    "livetype", "1", "starttime", start.format(TIME), "endtime", end.format(TIME), "date", start.format(DAY),
                    "cover", img(ch), "talkroomid", "room-" + ch, "kejian", "", "kejiancover", "", "yuxiziliao", "", "xin_yuxiziliao", "",
                    "teacher", m("truename", s(l, "teacher"), "icon", s(t, "teacherIcon"), "jieshao", s(t, "teacherDetail")),
                    "parameters", m("number", ch, "replaynumber", ch, "videoid", "vc-" + ch, "serviceType", "webcast",
                            "domain", "127.0.0.1", "sdkid", "sdk-" + ch, "replaysdkid", "sdk-" + ch, "room_id", "room-" + ch,
                            "uid", u.uid, "bjy_uid", u.uid, "token", "stub-token-" + ch, "studentToken", "stub-student-" + ch,
                            "studentClientToken", "stub-client-" + ch));
        });
        routes.put("/live/getlastplayposition", r -> {
            r.need("type");
            r.need("courseid");
            r.need("code");
            return m("lastposition", 0, "unitid", 0);
        });
        routes.put("/video/isEvaluateAuditionClass", r -> {
            r.user();
            r.need("vid");
            r.need("CourseId");
            return m(); // errcode 0: not rated yet (nothing records ratings here)
        });

        // 商品、会员、推荐有礼
        routes.put("/commodity/commoditylist", r -> {
            // categoryid and bigclass each name a scope: an exam id, a course id or a product class (1 题库 2 视频 3 直播)
            String cat = r.need("categoryid"), big = r.opt("bigclass");
            User u = r.userOrNull();
            List<Map<String, Object>> out = new ArrayList<>();
            for (JsonObject g : list(seed, "goods")) {
                if (inScope(cat, "categoryid", g) && inScope(big, "bigclass", g)) {
                    JsonObject exam = list(seed, "exams").stream().filter(e -> courseIn(e, s(g, "courseId"))).findFirst().orElseThrow();
                    out.add(commodityData(u, g, exam));
                }
            }
            return page(r, "pageindex", "pagesize", out, "list");
        });
        routes.put("/commodity/activitylist", r -> {
            // 活动商品，同 commoditylist 的列表项：type 1 免费领（有众筹活动 zfActivityId），否则限时秒杀（isActivity）
            String cat = r.need("categoryid"), course = r.opt("courseid");
            boolean free = "1".equals(r.opt("type"));
            User u = r.userOrNull();
            List<Map<String, Object>> out = list(seed, "goods").stream()
                    .filter(g -> inScope(cat, "categoryid", g) && inScope(course, "courseid", g)
                            && (free ? !s(g, "zfActivityId").isEmpty() : "1".equals(s(g, "isActivity"))))
                    .map(g -> commodityData(u, g, list(seed, "exams").stream().filter(e -> courseIn(e, s(g, "courseId"))).findFirst().orElseThrow()))
                    .collect(Collectors.toList());
            return page(r, "pageindex", "pagesize", out, "list");
        });
        routes.put("/commodity/getTeacherDetail", r -> {
            String id = r.need("teacherid");
            return m("teacher", list(seed, "teachers").stream().filter(t -> id.equals(s(t, "teacherid"))).findFirst()
                    .orElseThrow(() -> new ApiError("老师不存在")));
        });
        routes.put("/fanli/getCommodityDetail", r -> {
            JsonObject g = goods(r.need("id"));
            // the app reads commodityDetail as a JSON string
            return m("commodityDetail", new com.google.gson.GsonBuilder().disableHtmlEscaping().create().toJson(commodityDetail(r.userOrNull(), g)));
        });
        routes.put("/fanli/getQrCode", r -> {
            r.need("categoryId");
            String act = r.need("zfActivityId");
            JsonObject g = list(seed, "goods").stream().filter(x -> act.equals(s(x, "zfActivityId"))).findFirst()
                    .orElseThrow(() -> new ApiError("活动不存在"));
            return m("qrCodeUrl", img("qr" + act), "title", s(g, "title"));
        });
        routes.put("/fanli/getCommonProblem", r -> m("list", seed.get("problems")));
        routes.put("/commodity/getMembersByModule", r -> {
            String courseId = r.need("courseid");
            List<String> mods = Arrays.asList(r.need("module").split(","));
            return services(r, courseId, g -> (kind(g, "module") || kind(g, "unit") || kind(g, "video"))
                    && strs(g, "modules").stream().anyMatch(mods::contains));
        });
        routes.put("/commodity/getMembersByChildid", r -> {
            String courseId = r.need("courseid");
            JsonObject child = goods(r.need("childId"));
            return services(r, courseId, g -> s(g, "kind").equals(s(child, "kind")) && strs(g, "modules").equals(strs(child, "modules")));
        });
        routes.put("/commodity/getUpgradeMembersByCourse", r -> {
            String courseId = r.need("courseid"), type = r.opt("type");
            if ("3".equals(type)) {
                return services(r, courseId, g -> kind(g, "vip"));
            }
            if ("2".equals(type)) {
                String module = r.need("module");
                return services(r, courseId, g -> !kind(g, "vip") && strs(g, "modules").contains(module));
            }
            return services(r, courseId, g -> kind(g, "upgrade"));
        });
        routes.put("/commodity/getMemberEquity", r -> {
            User u = r.user();
            String courseId = r.need("courseId"), module = r.opt("module");
            JsonObject vip = goodsOf(courseId).stream().filter(g -> kind(g, "vip")).findFirst()
                    .orElseThrow(() -> new ApiError("该课程暂无会员"));
            boolean contains = "1".equals(r.opt("type")) || module.isEmpty() || Arrays.stream(module.split(","))
                    .anyMatch(x -> questionModules(u, courseId).stream().anyMatch(q -> x.equals(q.get("module")))
                            || videoModules(courseId).stream().anyMatch(v -> x.equals(s(v, "module"))));
            return m("isBuy", vipState(u, courseId), "contains", contains ? "1" : "0", "memberSysId", s(vip, "id"),
                    "price", money(d(vip, "price")), "costPrice", money(d(vip, "costPrice")), "moduleList", seed.getAsJsonObject("vip").get("benefits"));
        });
        routes.put("/commodity/getMemberGoods", r -> {
            User u = r.user();
            String courseId = r.need("courseId");
            course(courseId);
            JsonObject vip = goodsOf(courseId).stream().filter(g -> kind(g, "vip")).findFirst()
                    .orElseThrow(() -> new ApiError("该课程暂无会员"));
            LocalDateTime until = vipUntil(u, courseId);
            List<Object> benefits = new ArrayList<>(), sections = new ArrayList<>();
            for (JsonObject b : list(seed.getAsJsonObject("vip"), "benefits")) {
                benefits.add(m("title", s(b, "title"), "icon", s(b, "icon")));
            }
            for (JsonObject sec : list(seed.getAsJsonObject("vip"), "sections")) {
                List<Object> items = new ArrayList<>();
                if ("1".equals(s(sec, "type"))) {
                    for (Map<String, Object> q : questionModules(u, courseId)) {
                        if (strs(sec, "modules").contains(q.get("module"))) {
                            items.add(m("title", q.get("title"), "cover", q.get("icon"), "module", q.get("module"),
                                    "memberSysId", s(vip, "id"), "isUpdate", q.get("isUpdate"), "rate", "0"));
                        }
                    }
                } else if ("2".equals(s(sec, "type"))) {
                    for (JsonObject vm : videoModules(courseId)) {
                        items.add(m("title", s(vm, "title"), "cover", img("vm" + s(vm, "id")), "module", s(vm, "module"),
                                "memberSysId", s(vm, "id"), "videoSource", s(vm, "videosource"), "grade", s(vm, "grade"), "rate", "0"));
                    }
                } else {
                    List<Object> heads = list(seed, "ranking").stream().map(x -> s(x, "headImg")).collect(Collectors.toList());
                    items.add(m("title", s(sec, "title"), "cover", img("sign"), "joinNum", s(sec, "joinNum"),
                            "toDaySignNum", s(sec, "toDaySignNum"), "isToDaySign", "0", "headImgList", heads, "miniPage", s(sec, "miniPage")));
                }
                sections.add(m("type", s(sec, "type"), "title", s(sec, "title"), "miniPage", s(sec, "miniPage"),
                        "miniOriginId", s(sec, "miniOriginId"), "moduleList", items));
            }
            return m("isBuy", vipState(u, courseId), "endTime", until == null ? "" : until.format(DAY),
                    "isActivity", s(vip, "isActivity").isEmpty() ? "0" : s(vip, "isActivity"), "memberSysId", s(vip, "id"),
                    "moduleList", benefits, "list", sections);
        });

        // 优惠券
        routes.put("/coupon/useableCoupon", r -> {
            User u = r.user();
            JsonObject g = goods(r.need("id"));
            List<Map<String, Object>> out = coupons(u, c -> applies(c, g)).stream().map(this::coupon).collect(Collectors.toList());
            return page(r, "pageIndex", "pageSize", out, "couponList");
        });
        routes.put("/coupon/getBuyRestUseableCoupon", r -> {
            User u = r.user();
            String courseId = r.need("courseid"), module = r.need("module");
            List<Map<String, Object>> out = coupons(u, c -> strs(c, "goods").isEmpty()
                    || (courseId.equals(s(c, "courseId")) && module.equals(s(c, "module"))))
                    .stream().map(this::coupon).collect(Collectors.toList());
            return page(r, "pageIndex", "pageSize", out, "couponList");
        });
        routes.put("/coupon/getBKWCouponList", r -> {
            User u = r.user();
            String gid = r.opt("commodityId");
            if (gid.isEmpty()) {
                String guid = r.opt("orderguid");
                if (guid.isEmpty()) {
                    throw new ApiError("缺少参数commodityId");
                }
                gid = order(u, guid).goodsId;
            }
            JsonObject g = goods(gid);
            List<Map<String, Object>> out = new ArrayList<>();
            for (JsonObject c : coupons(u, c -> applies(c, g))) {
                out.add(m("couponid", s(c, "couponId"), "title", s(c, "title"), "courseid", s(g, "courseId"), "banxing", s(g, "kind"),
                        "needamount", s(c, "needMoney"), "price", s(c, "discountMoney"), "coupontype", s(c, "couponType"),
                        "starttime", started.format(TIME), "validtime", started.plusDays(i(c, "days")).format(TIME), "state", "0"));
            }
            return page(r, "pageIndex", "pageSize", out, "list");
        });

        // 订单与支付
        routes.put("/order/buymember", r -> orderAnswer(newOrder(r.user(), goods(r.need("memberSystemid")))));
        routes.put("/order/buyAllUnit", r -> orderAnswer(newOrder(r.user(), goods(r.need("memberSystemId")))));
        routes.put("/order/buycourse", r -> orderAnswer(newOrder(r.user(), goods(r.need("commodityid")))));
        routes.put("/order/buyVideoGoods", r -> orderAnswer(newOrder(r.user(), goods(r.need("id")))));
        routes.put("/order/buyAllNotBuy", r -> {
            User u = r.user();
            String courseId = r.need("courseid"), module = r.need("module");
            JsonObject g = goodsOf(courseId).stream().filter(x -> kind(x, "unit") && strs(x, "modules").contains(module))
                    .findFirst().orElseThrow(() -> new ApiError("没有可购买的课时"));
            LocalDateTime until = paidUntil(u, g);
            if (until != null && until.isAfter(now())) {
                throw new ApiError("课时已全部购买");
            }
            Order o = newOrder(u, g);
            o.price = restPrice(g);
            o.title = s(g, "title") + "（剩余" + i(g, "lessons") + "课时）";
            return orderAnswer(o);
        });
        routes.put("/order/getOrderDetail", r -> {
            User u = r.user();
            Order o = order(u, r.need("orderguid"));
            JsonObject g = o.goodsId == null ? new JsonObject() : goods(o.goodsId);
            double due = o.state == 1 ? 0 : o.price;
            return m("orderid", o.id, "orderguid", o.guid, "createtime", o.created.format(TIME), "state", String.valueOf(o.state),
                    "totalprice", num(o.price), "realprice", num(o.price), "amountdue", num(due), "couponprice", "0", "bkgold", "0",
                    "costprice", money(Math.max(d(g, "costPrice"), o.price)),
                    "courselist", List.of(m("courseid", o.courseId, "type", s(g, "memberType"), "coursename", courseTitle(o.courseId),
                            "commodity_title", o.title, "commodity_cover", img("g" + o.goodsId), "commodity_validday", o.months + "个月",
                            "price", money(o.price), "memberSystemTitle", o.title, "memberSystemPrice", money(o.price),
                            "memberSystemValidity", o.months + "个月", "memberSystemCover", img("g" + o.goodsId))));
        });
        routes.put("/order/checkorder", r -> {
            User u = r.user();
            Order o = order(u, r.need("orderguid"));
            if (!o.id.equals(r.need("orderid"))) {
                throw new ApiError("订单号不匹配");
            }
            if (o.state == 1) {
                return m("step", "donothing");
            }
            if ("recharge".equals(o.kind)) {
                throw new ApiError("充值订单请在线支付");
            }
            double due = o.price;
            String couponId = r.opt("couponId");
            if (!couponId.isEmpty()) {
                JsonObject g = goods(o.goodsId);
                JsonObject c = coupons(u, x -> applies(x, g)).stream().filter(x -> couponId.equals(s(x, "couponId"))).findFirst()
                        .orElseThrow(() -> new ApiError("优惠券不可用"));
                if (d(c, "needMoney") > o.price) {
                    throw new ApiError("不能使用这个优惠卷");
                }
                due = "1".equals(s(c, "couponType")) ? o.price * d(c, "discountMoney") : Math.max(0, o.price - d(c, "discountMoney"));
                due = Math.round(due * 100) / 100.0;
            }
            double fromWallet = r.money("balance");
            if (due > 0 && fromWallet <= 0) {
                o.couponId = couponId;
                return m("step", "zhifu");
            }
            if (fromWallet + 0.005 < due || u.balance + 0.005 < due) {
                throw new ApiError("余额不足");
            }
            u.balance = Math.round((u.balance - due) * 100) / 100.0;
            o.state = 1;
            o.paid = now();
            o.paidAmount = due;
            o.couponId = couponId;
            if (!couponId.isEmpty()) {
                u.usedCoupons.add(couponId);
            }
            boolean sign = o.goodsId != null && i(goods(o.goodsId), "agreement") == 1;
            return m("step", sign ? "qianyue" : "donothing");
        });
        routes.put("/order/createpayorder", r -> {
            User u = r.user();
            Order o = order(u, r.need("orderguid"));
            if (!o.id.equals(r.need("orderid"))) {
                throw new ApiError("订单号不匹配");
            }
            if (o.state == 1) {
                throw new ApiError("订单已支付");
            }
            return pendingPayment(o, r.opt("gateway"), r.opt("orderprice").isEmpty() ? o.price : r.money("orderprice"));
        });
        routes.put("/order/accountRecharge", r -> {
            User u = r.user();
            r.need("orderprice");
            double price = r.money("orderprice");
            String rid = r.opt("rechargeid");
            if (!rid.isEmpty()) {
                JsonObject coin = list(seed, "recharge").stream().filter(x -> rid.equals(s(x, "id"))).findFirst()
                        .orElseThrow(() -> new ApiError("充值档位不存在"));
                price = d(coin, "price");
            }
            if (price <= 0 || price > 100000) {
                throw new ApiError("充值金额错误");
            }
            Order o = newOrder(u, null);
            o.kind = "recharge";
            o.title = "充值" + money(price) + "学币";
            o.price = price;
            return pendingPayment(o, r.opt("gateway"), price);
        });
        routes.put("/order/getrechargeinfo", r -> {
            r.user();
            List<String> types = Arrays.asList(r.need("type").split("[|,]"));
            List<Object> out = new ArrayList<>();
            for (JsonObject gw : list(seed, "payGateways")) {
                if (types.contains(s(gw, "type"))) {
                    // opaque, holds no keys: the app cannot read it, so online payment never starts here
                    out.add(m("type", s(gw, "type"), "gateway", s(gw, "gateway"), "parameter", "stub-" + UUID.randomUUID()));
                }
            }
            return m("list", out);
        });
        routes.put("/order/rechargeNumList", r -> {
            List<Object> out = new ArrayList<>();
            for (JsonObject c : list(seed, "recharge")) {
                out.add(m("id", s(c, "id"), "title", s(c, "title"), "price", num(d(c, "price"))));
            }
            return m("list", out);
        });
        routes.put("/order/myOrderList", r -> {
            User u = r.user();
            String state = r.opt("state");
            List<Map<String, Object>> out = new ArrayList<>();
            for (int k = orders.size() - 1; k >= 0; k--) {
                Order o = orders.get(k);
                if (o.uid.equals(u.uid) && !"recharge".equals(o.kind) && (state.isEmpty() || state.equals(String.valueOf(o.state)))) {
                    LocalDateTime until = o.paid == null ? null : o.paid.plusMonths(o.months);
                    out.add(m("orderid", o.id, "orderguid", o.guid, "createtime", o.created.format(TIME), "state", String.valueOf(o.state),
                            "statename", o.state == 1 ? "已支付" : "待支付", "price", money(o.price), "totalprice", money(o.price),
                            "realPrice", money(o.state == 1 ? o.paidAmount : o.price), "realprice", money(o.state == 1 ? o.paidAmount : o.price),
                            "goodsNum", "1", "CommodityId", o.goodsId, "CommodityTitle", o.title, "courseid", o.courseId,
                            "coursename", courseTitle(o.courseId), "module", o.module, "cover", img("g" + o.goodsId),
                            "orderType", s(goods(o.goodsId), "kind"), "expirationDate", until == null ? "" : until.format(DAY)));
                }
            }
            return page(r, "pageindex", "pagesize", out, "list");
        });
        routes.put("/setting/findAgreement", r -> {
            User u = r.user();
            String courseId = r.need("supplementid");
            boolean due = orders.stream().anyMatch(o -> o.uid.equals(u.uid) && o.state == 1 && courseId.equals(o.courseId)
                    && o.goodsId != null && i(goods(o.goodsId), "agreement") == 1);
            if (!due) {
                throw new ApiError("暂无需要签署的协议");
            }
            return m("courseid", courseId, "title", "课程服务协议", "content", s(seed.getAsJsonObject("agreements"), "course"));
        });

        // 日志
        routes.put("/log/upload", r -> {
            if (r.json == null || !r.json.has("__logs__") || !r.json.get("__logs__").isJsonArray()) {
                throw new ApiError("缺少参数__logs__");
            }
            for (JsonElement e : r.json.getAsJsonArray("__logs__")) {
                if (e.isJsonObject()) {
                    logs.add(e.getAsJsonObject());
                }
            }
            return m("count", logs.size());
        });
    }

    // ---------------------------------------------------------------- store and rules

    static LocalDateTime now() {
        return LocalDateTime.now();
    }

    User userByPhone(String phone) {
        String uid = String.valueOf(1000000 + Math.floorMod(phone.hashCode(), 9000000));
        return users.computeIfAbsent(uid, k -> {
            User u = new User();
            u.uid = k;
            u.phone = phone;
            u.nickname = "学员" + (phone.length() > 4 ? phone.substring(phone.length() - 4) : phone);
            return u;
        });
    }

    JsonObject exam(String id) {
        return list(seed, "exams").stream().filter(e -> id.equals(s(e, "id"))).findFirst()
                .orElseThrow(() -> new ApiError("考试不存在"));
    }

    JsonObject course(String id) {
        for (JsonObject e : list(seed, "exams")) {
            for (JsonObject c : list(e, "courses")) {
                if (id.equals(s(c, "id"))) {
                    return c;
                }
            }
        }
        throw new ApiError("课程不存在");
    }

    String courseTitle(String id) {
        try {
            return s(course(id), "title");
        } catch (ApiError e) {
            return "";
        }
    }

    boolean courseIn(JsonObject exam, String courseId) {
        return list(exam, "courses").stream().anyMatch(c -> courseId.equals(s(c, "id")));
    }

    JsonObject goods(String id) {
        return list(seed, "goods").stream().filter(g -> id.equals(s(g, "id"))).findFirst()
                .orElseThrow(() -> new ApiError("商品不存在"));
    }

    List<JsonObject> goodsOf(String courseId) {
        return list(seed, "goods").stream().filter(g -> courseId.equals(s(g, "courseId"))).collect(Collectors.toList());
    }

    static boolean kind(JsonObject g, String kind) {
        return kind.equals(s(g, "kind"));
    }

    static String first(JsonObject g) {
        List<String> mods = strs(g, "modules");
        return mods.isEmpty() ? "" : mods.get(0);
    }

    List<JsonObject> videoModules(String courseId) {
        return list(seed, "videoModules").stream().filter(v -> courseId.equals(s(v, "courseId"))).collect(Collectors.toList());
    }

    /** The teachers of an exam, as a commodity's teachers. */
    List<JsonObject> teachers(JsonObject exam) {
        return list(seed, "teachers").stream().filter(x -> s(exam, "id").equals(s(x, "examId"))).collect(Collectors.toList());
    }

    JsonObject teacher(String name) {
        return list(seed, "teachers").stream().filter(t -> name.equals(s(t, "teacherName"))).findFirst().orElse(new JsonObject());
    }

    Order order(User u, String guid) {
        return orders.stream().filter(o -> o.guid.equals(guid) && o.uid.equals(u.uid)).findFirst()
                .orElseThrow(() -> new ApiError("订单不存在"));
    }

    Order newOrder(User u, JsonObject g) {
        Order o = new Order();
        o.guid = UUID.randomUUID().toString();
        o.id = LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE) + String.format("%05d", ++orderSeq);
        o.uid = u.uid;
        o.created = now();
        o.kind = "goods";
        if (g != null) {
            o.goodsId = s(g, "id");
            o.title = s(g, "title");
            o.courseId = s(g, "courseId");
            o.module = first(g);
            o.price = d(g, "price");
            o.months = i(g, "months");
        }
        orders.add(o);
        return o;
    }

    Map<String, Object> orderAnswer(Order o) {
        return m("orderguid", o.guid, "orderid", o.id, "orderprice", num(o.price));
    }

    Map<String, Object> pendingPayment(Order o, String gateway, double price) {
        o.gateway = gateway;
        o.outTradeNo = "T" + o.id;
        // a pending payment: no gateway answers here, so the order stays unpaid
        return m("orderguid", o.guid, "orderid", o.id, "out_trade_no", o.outTradeNo, "alipay_orderinfo",
                "out_trade_no=" + o.outTradeNo + "&total_amount=" + money(price) + "&gateway=" + gateway + "&state=pending");
    }

    /** End of the latest paid period of goods g, or null if never paid. */
    LocalDateTime paidUntil(User u, JsonObject g) {
        LocalDateTime until = null;
        for (Order o : orders) {
            if (u != null && o.uid.equals(u.uid) && o.state == 1 && s(g, "id").equals(o.goodsId)) {
                LocalDateTime start = until != null && until.isAfter(o.paid) ? until : o.paid;
                until = start.plusMonths(o.months);
            }
        }
        return until;
    }

    LocalDateTime vipUntil(User u, String courseId) {
        return goodsOf(courseId).stream().filter(g -> kind(g, "vip")).map(g -> paidUntil(u, g))
                .filter(x -> x != null).max(Comparator.naturalOrder()).orElse(null);
    }

    /** VIP of the course opens every question and video module of it; other goods open their own modules. */
    LocalDateTime moduleUntil(User u, String courseId, String module) {
        LocalDateTime best = vipUntil(u, courseId);
        for (JsonObject g : goodsOf(courseId)) {
            LocalDateTime t = strs(g, "modules").contains(module) ? paidUntil(u, g) : null;
            if (t != null && (best == null || t.isAfter(best))) {
                best = t;
            }
        }
        return best;
    }

    /** 1 member, -1 expired, 2 never opened. */
    String vipState(User u, String courseId) {
        LocalDateTime until = vipUntil(u, courseId);
        return until == null ? "2" : until.isAfter(now()) ? "1" : "-1";
    }

    List<Map<String, Object>> questionModules(User u, String courseId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonObject mo : list(seed, "modules")) {
            List<String> only = strs(mo, "courses");
            if (!only.isEmpty() && !only.contains(courseId)) {
                continue;
            }
            String module = s(mo, "module"), isBuy = "-1";
            long rest = 0;
            if (i(mo, "free") != 1) {
                LocalDateTime until = moduleUntil(u, courseId, module);
                isBuy = until == null ? "0" : until.isAfter(now()) ? "1" : "2";
                rest = until == null ? 0 : Math.max(0, ChronoUnit.DAYS.between(now(), until));
            }
            out.add(m("id", module, "module", module, "title", s(mo, "title"), "icon", img("m" + module), "isBuy", isBuy,
                    "isUpdate", s(mo, "isUpdate").isEmpty() ? "0" : s(mo, "isUpdate"), "restDay", String.valueOf(rest),
                    "courseId", courseId, "push", m("isUrl", "-1")));
        }
        return out;
    }

    boolean liveOpen(User u, JsonObject l) {
        if ("1".equals(s(l, "free"))) {
            return true;
        }
        return goodsOf(s(l, "courseId")).stream().anyMatch(g -> kind(g, "live") && s(g, "liveid").equals(s(l, "liveid"))
                && paidUntil(u, g) != null && paidUntil(u, g).isAfter(now()));
    }

    Map<String, Object> liveItem(User u, JsonObject l) {
        LocalDateTime start = started.plusHours(i(l, "startHours")), end = start.plusHours(i(l, "hours"));
        JsonObject t = teacher(s(l, "teacher"));
        String course = s(l, "courseId");
        return m("channelNumber", s(l, "channelNumber"), "type", liveOpen(u, l) ? "1" : "2", "courseId", course,
                "courseName", courseTitle(course), "shortCourseName", s(course(course), "shortTitle"), "title", s(l, "title"),
                "livemodule_title", s(l, "title"), "teacher", s(l, "teacher"), "teachericon", s(t, "teacherIcon"),
                "teacherdetail", s(t, "teacherDetail"), "startTime", start.format(TIME), "endTime", end.format(TIME),
                "liveDate", start.format(DAY), "liveday", start.format(DAY), "liveDuration", String.valueOf(i(l, "hours") * 60),
                "state", now().isBefore(start) ? "0" : now().isBefore(end) ? "1" : "2", "livesource", s(l, "livesource"),
                "isfree_live", s(l, "free"), "isfree_replay", s(l, "free"), "haveKejian", "0", "roomid", "room-" + s(l, "channelNumber"));
    }

    List<Map<String, Object>> userRecords(User u, String courseId) {
        List<Map<String, Object>> out = new ArrayList<>();
        if (u != null) {
            for (JsonObject rec : list(u.seed, "records")) {
                if (courseId.equals(s(rec, "courseId"))) {
                    Map<String, Object> x = new LinkedHashMap<>();
                    rec.entrySet().forEach(e -> x.put(e.getKey(), e.getValue().getAsString()));
                    out.add(x);
                }
            }
        }
        return out;
    }

    Map<String, Object> wrongOrCollect(Req r, String key, String unit) {
        User u = r.user();
        JsonObject exam = exam(r.need("categoryId"));
        List<Object> out = new ArrayList<>();
        int total = 0;
        for (String id : r.need("courseIds").split(",")) {
            if (!courseIn(exam, id.trim())) {
                continue;
            }
            JsonObject counts = u.seed.has(key) ? u.seed.getAsJsonObject(key) : new JsonObject();
            int n = i(counts, id.trim());
            total += n;
            JsonObject c = course(id.trim());
            out.add(m("courseId", id.trim(), "title", s(c, "title"), "shortTitle", s(c, "shortTitle"), "count", n));
        }
        return m("examTitle", s(exam, "title"), "tip", "共" + total + unit, "total", total, "list", out);
    }

    Map<String, Object> agreement(Req r, String key, String title) {
        r.need("type");
        return m("title", title, "content", s(seed.getAsJsonObject("agreements"), key));
    }

    double restPrice(JsonObject g) {
        return Math.round(i(g, "lessons") * d(g, "lessonPrice") * 0.8 * 100) / 100.0;
    }

    /** Plans as SelectServices / VipCentrePriceData read them. */
    Map<String, Object> services(Req r, String courseId, java.util.function.Predicate<JsonObject> which) {
        course(courseId);
        User u = r.userOrNull();
        JsonObject exam = list(seed, "exams").stream().filter(e -> courseIn(e, courseId)).findFirst().orElse(new JsonObject());
        List<Object> out = new ArrayList<>();
        for (JsonObject g : goodsOf(courseId)) {
            if (!which.test(g)) {
                continue;
            }
            double price = d(g, "price"), cost = d(g, "costPrice");
            LocalDateTime paid = paidUntil(u, g);
            boolean unitOpen = kind(g, "unit") && (paid == null || !paid.isAfter(now()));
            List<Object> mods = new ArrayList<>();
            for (String mo : strs(g, "modules")) {
                mods.add(m("module", mo, "title", moduleTitle(mo)));
            }
            out.add(m("memberSystemid", s(g, "id"), "Title", s(g, "title"), "Price", money(price), "CostPrice", money(cost),
                    "Discount", money(cost > 0 ? price / cost * 10 : 10), "CoverUrl", img("g" + s(g, "id")),
                    "ExpirationDate", String.valueOf(i(g, "months")), "endtime", LocalDate.now().plusMonths(i(g, "months")).format(DAY),
                    "dayPrice", money(price / Math.max(1, i(g, "months") * 30)), "isActivity", s(g, "isActivity").isEmpty() ? "0" : s(g, "isActivity"),
                    "isShowFree", "0", "isJoinExtension", s(g, "isJoinExtension").isEmpty() ? "0" : s(g, "isJoinExtension"),
                    "commissionProportion", s(g, "commissionProportion"), "zfActivityId", s(g, "zfActivityId"), "parentId", s(g, "id"),
                    "notBuyCount", unitOpen ? i(g, "lessons") : 0, "notBuyPrice", unitOpen ? num(restPrice(g)) : 0,
                    "buyAllDiscount", 0.8, "uDesk", "", "gzhQrCode", s(exam, "gzhQrCode"), "qrCodeTitle", "关注公众号领取资料",
                    "acDiscount", "", "moduleList", mods));
        }
        return m("courseName", courseTitle(courseId), "list", out);
    }

    boolean inScope(String v, String key, JsonObject g) {
        if (v.isEmpty() || v.equals("0")) {
            return true;
        }
        if (v.matches("[123]")) {
            return v.equals(s(g, "bigclass"));
        }
        for (JsonObject e : list(seed, "exams")) {
            if (v.equals(s(e, "id"))) {
                return courseIn(e, s(g, "courseId"));
            }
            if (courseIn(e, v)) {
                return v.equals(s(g, "courseId"));
            }
        }
        throw new ApiError("参数" + key + "错误");
    }

    String moduleTitle(String module) {
        for (JsonObject mo : list(seed, "modules")) {
            if (module.equals(s(mo, "module"))) {
                return s(mo, "title");
            }
        }
        for (JsonObject vm : list(seed, "videoModules")) {
            if (module.equals(s(vm, "module"))) {
                return s(vm, "title");
            }
        }
        return "模块" + module;
    }

    /** A list item as CommodityData / SelectCourseData.ListBean read it. */
    Map<String, Object> commodityData(User u, JsonObject g, JsonObject exam) {
        String courseId = s(g, "courseId");
        LocalDateTime paid = paidUntil(u, g);
        List<Object> mods = new ArrayList<>();
        for (String mo : strs(g, "modules")) {
            mods.add(m("module", mo, "title", moduleTitle(mo), "type", s(g, "kind")));
        }
        return m("id", s(g, "id"), "title", s(g, "title"), "cover", img("g" + s(g, "id")), "price", money(d(g, "price")),
                "costprice", money(d(g, "costPrice")), "courseid", courseId, "coursename", courseTitle(courseId),
                "categoryid", s(exam, "id"), "categoryname", s(exam, "title"), "bigclass", s(g, "bigclass"),
                "validity", i(g, "months") + "个月", "salesVolume", s(g, "salesVolume"), "memberType", s(g, "memberType"),
                "isBuy", paid == null ? "0" : paid.isAfter(now()) ? "1" : "-1", "isUnit", s(g, "isUnit"),
                "moduleList", mods, "teachers", teachers(exam),
                "wap_coursedetail", "<p>" + s(g, "title") + "：" + courseTitle(courseId) + "，有效期" + i(g, "months") + "个月。</p>");
    }

    /** The commodityDetail object of /fanli/getCommodityDetail, as CommodityDetails reads it. */
    Map<String, Object> commodityDetail(User u, JsonObject g) {
        String courseId = s(g, "courseId");
        JsonObject exam = list(seed, "exams").stream().filter(e -> courseIn(e, courseId)).findFirst().orElse(new JsonObject());
        LocalDateTime paid = paidUntil(u, g);
        boolean activity = "1".equals(s(g, "isActivity"));
        List<Object> lives = new ArrayList<>();
        if (kind(g, "live")) {
            lives.add(m("title", s(g, "title"), "shorttitle", s(g, "title"), "state", "1", "liveid", s(g, "liveid")));
        }
        int sold = i(g, "salesVolume") + (int) orders.stream().filter(o -> o.state == 1 && s(g, "id").equals(o.goodsId)).count();
        return m("id", s(g, "id"), "title", s(g, "title"), "longTitle", s(g, "title") + "（" + courseTitle(courseId) + "）",
                "courseName", courseTitle(courseId), "shortCourseName", s(course(courseId), "shortTitle"), "courseId", courseId,
                "categoryId", s(exam, "id"), "description", courseTitle(courseId) + " · 有效期" + i(g, "months") + "个月",
                "price", money(d(g, "price")), "goodsPrice", money(d(g, "price")), "costPrice", money(d(g, "costPrice")),
                "coverUrl", img("g" + s(g, "id")), "salesVolume", String.valueOf(sold),
                "isJoinExtension", s(g, "isJoinExtension").isEmpty() ? "0" : s(g, "isJoinExtension"),
                "commissionProportion", s(g, "commissionProportion"), "zfActivityId", s(g, "zfActivityId"),
                "isShowFree", s(g, "zfActivityId").isEmpty() ? "0" : "1", "isActivity", activity ? 1 : 0,
                "state", activity ? "2" : "0", "activityIcon", activity ? img("act") : "", "activityTag", activity ? "限时优惠" : "",
                "starttime", started.minusDays(1).format(TIME), "endtime", started.plusDays(30).format(TIME), "preheatHour", "-1",
                "isLimited", "0", "rest", 0, "isBuy", paid == null ? "0" : paid.isAfter(now()) ? "1" : "-1",
                "isBuyMember", vipState(u, courseId), "memberType", s(g, "memberType"),
                "expirationDate", paid == null ? "" : paid.format(DAY), "isUnit", s(g, "isUnit").isEmpty() ? "0" : s(g, "isUnit"),
                "moduleId", first(g), "type", s(g, "kind"), "courseDetail", "<p>" + s(g, "title") + "：名师讲解，配套题库。</p>",
                "isShowBanzhuren", "1", "banzhurenDescribe", "添加班主任，获取学习规划", "banzhurenLabelTitle", "专属班主任",
                "banzhurenQrcodeTitle", "示例学堂班主任", "banzhurenQrcodeUrl", img("bzr"), "banzhurenwx", "demo_teacher",
                "gzhQrCode", s(exam, "gzhQrCode"), "uDesk", "", "liveModuleList", lives, "teachers", teachers(exam));
    }

    List<JsonObject> coupons(User u, java.util.function.Predicate<JsonObject> which) {
        return list(seed, "coupons").stream().filter(c -> !u.usedCoupons.contains(s(c, "couponId"))
                && started.plusDays(i(c, "days")).isAfter(now()) && which.test(c)).collect(Collectors.toList());
    }

    static boolean applies(JsonObject c, JsonObject g) {
        List<String> only = strs(c, "goods");
        return only.isEmpty() || only.contains(s(g, "id"));
    }

    Map<String, Object> coupon(JsonObject c) {
        return m("couponId", s(c, "couponId"), "title", s(c, "title"), "couponType", s(c, "couponType"),
                "discountMoney", s(c, "discountMoney"), "needMoney", s(c, "needMoney"), "commodityScope", s(c, "commodityScope"),
                "rulesOfUse", "满" + s(c, "needMoney") + "元可用", "starttime", started.format(TIME),
                "endtime", started.plusDays(i(c, "days")).format(TIME), "limitPerPerson", "1", "totalNum", "1000");
    }

    /** Pages a list by 1-based index and size; adds total, count and pagecount. */
    static Map<String, Object> page(Req r, String indexKey, String sizeKey, List<? extends Object> all, String listKey) {
        int size = Math.max(1, r.num(sizeKey, 10)), index = Math.max(1, r.num(indexKey, 1));
        int from = Math.min(all.size(), (index - 1) * size), to = Math.min(all.size(), from + size);
        int pages = (all.size() + size - 1) / size;
        return m(listKey, new ArrayList<>(all.subList(from, to)), "total", all.size(), "count", all.size(),
                "pagecount", pages, "pageCount", pages);
    }

    // ---------------------------------------------------------------- small helpers

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (int k = 0; k + 1 < kv.length; k += 2) {
            out.put((String) kv[k], kv[k + 1]);
        }
        return out;
    }

    static String img(String name) {
        return "http://127.0.0.1/img/" + name + ".png";
    }

    /** A money value as a JSON number: 68 or 79.2. */
    static Number num(double v) {
        double r = Math.round(v * 100) / 100.0;
        return r == Math.rint(r) ? (Number) (long) r : (Number) r;
    }

    static String money(double v) {
        return String.valueOf(num(v));
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static double d(JsonObject o, String k) {
        String v = s(o, k);
        return v.isEmpty() ? 0 : Double.parseDouble(v);
    }

    static int i(JsonObject o, String k) {
        return (int) d(o, k);
    }

    static List<JsonObject> list(JsonObject o, String k) {
        List<JsonObject> out = new ArrayList<>();
        if (o != null && o.has(k) && o.get(k).isJsonArray()) {
            o.getAsJsonArray(k).forEach(e -> out.add(e.getAsJsonObject()));
        }
        return out;
    }

    static List<String> strs(JsonObject o, String k) {
        List<String> out = new ArrayList<>();
        if (o != null && o.has(k) && o.get(k).isJsonArray()) {
            o.getAsJsonArray(k).forEach(e -> out.add(e.getAsString()));
        }
        return out;
    }
}
