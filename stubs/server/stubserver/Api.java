// Stand-in for the app's real server (not the real service): the API paths, an in-memory store and their rules.
// Answers are {"errcode":0,"errmsg":"",...} on success, {"errcode":1,"errmsg":"..."} on a missing or wrong parameter.
// Payment stays in force: an order gets paid only from a wallet balance that covers it (/order/checkorder);
// online gateways never answer here, so their payments stay pending.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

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
        Set<String> closedAds = new HashSet<>(), usedCoupons = new HashSet<>(), readNotices = new HashSet<>();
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
    final Map<String, JsonObject> questions = new LinkedHashMap<>(); // qid -> question; a compound one is followed by its sub-questions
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
        for (JsonObject q : list(seed, "questions")) {
            questions.put(s(q, "qid"), q);
            for (JsonObject sub : list(q, "subs")) {
                sub.addProperty("parentqid", s(q, "qid"));
                sub.addProperty("unitId", s(q, "unitId"));
                sub.addProperty("knowPointId", s(q, "knowPointId"));
                questions.put(s(sub, "qid"), sub);
            }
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
            String phone = r.opt("phone"), device = r.opt("phone_uuid"); // a visitor signs in by the device id
            if (phone.isEmpty() && device.isEmpty()) {
                throw new ApiError("请输入手机号");
            }
            User u = userByPhone(phone.isEmpty() ? "visitor-" + device : phone);
            if (phone.isEmpty()) {
                u.phone = "";
                u.nickname = "游客";
            }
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
        routes.put("/userInfo/getConsumptionList", r -> {
            // the wallet's movements, newest first: payments from the balance, and top-ups once paid
            User u = r.user();
            List<Object> out = new ArrayList<>();
            orders.stream().filter(o -> o.uid.equals(u.uid) && o.state == 1 && ("recharge".equals(o.kind) || o.paidAmount > 0))
                    .sorted(Comparator.comparing((Order o) -> o.paid).reversed())
                    .forEach(o -> out.add(m("title", o.title, "time", o.paid.format(TIME),
                            "amount", "recharge".equals(o.kind) ? "+" + money(o.price) : "-" + money(o.paidAmount))));
            return m("list", out);
        });
        routes.put("/userInfo/getMyQuestions", r -> {
            User u = r.user();
            String state = r.opt("state");
            List<JsonObject> all = list(u.seed, "questions");
            List<JsonObject> out = all.stream().filter(q -> state.isEmpty() || state.equals(s(q, "state"))).collect(Collectors.toList());
            Map<String, Object> res = page(r, "pageindex", "pagesize", out, "list");
            // state 1 待回复, 2 进行中, 3 已完成
            res.putAll(m("recordcount", all.size(), "addcount", all.stream().filter(q -> "1".equals(s(q, "state"))).count(),
                    "ongoingcount", all.stream().filter(q -> "2".equals(s(q, "state"))).count(),
                    "completecount", all.stream().filter(q -> "3".equals(s(q, "state"))).count()));
            return res;
        });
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
            User u = r.user();
            List<JsonObject> all = notices(r.need("masterId"));
            return m("unRead", all.stream().filter(x -> !u.readNotices.contains(s(x, "id"))).count(), "total", all.size());
        });
        routes.put("/notice/getNoticeList", r -> {
            User u = r.user();
            List<Object> out = new ArrayList<>();
            for (JsonObject x : notices(r.need("masterId"))) {
                out.add(m("id", s(x, "id"), "title", s(x, "title"), "createTime", s(x, "createTime"),
                        "isRead", u.readNotices.contains(s(x, "id")) ? "1" : "0"));
            }
            return m("list", out);
        });
        routes.put("/notice/getNoticeDetail", r -> {
            User u = r.user();
            String id = r.need("noticeId");
            JsonObject x = list(seed, "notices").stream().filter(n -> id.equals(s(n, "id"))).findFirst()
                    .orElseThrow(() -> new ApiError("通知不存在"));
            u.readNotices.add(id);
            return m("id", id, "title", s(x, "title"), "createTime", s(x, "createTime"), "content", s(x, "content"));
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
                int[] n = u == null ? new int[2] : answered(u, courseId, "", "", "");
                return m("moduleList", questionModules(u, courseId), "shuatiCount", String.valueOf(n[0]),
                        "accury", percent(n) + "%", "studyDay", String.valueOf(recs.stream().map(x -> String.valueOf(x.get("createTime")).substring(0, 10)).distinct().count()));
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
            int mine = answered(u, courseId, now().format(DAY).substring(0, type.equals("1") ? 10 : 7), "", "")[0];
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
            User u = r.user();
            String courseId = r.need("courseid"), type = r.need("type");
            course(courseId);
            List<Object> out = new ArrayList<>();
            for (JsonObject un : list(seed, "units")) {
                if (courseId.equals(s(un, "courseId")) && type.equals(s(un, "type"))) {
                    List<Object> kps = new ArrayList<>();
                    for (JsonObject kp : list(un, "knowPoints")) {
                        int[] n = answered(u, courseId, "", s(un, "unitid"), s(kp, "knowPointId"));
                        kps.add(m("knowPointId", s(kp, "knowPointId"), "title", s(kp, "title"),
                                "knowPointQuestionNum", s(kp, "questionNum"), "knowPointStudyNum", String.valueOf(n[0]), "accuracy", String.valueOf(percent(n))));
                    }
                    int[] n = answered(u, courseId, "", s(un, "unitid"), "");
                    out.add(m("unitid", s(un, "unitid"), "title", s(un, "title"), "unitQuestionNum", s(un, "questionNum"),
                            "unitStudyNum", String.valueOf(n[0]), "accuracy", String.valueOf(percent(n)), "studyPeople", s(un, "studyPeople"), "knowPointList", kps));
                }
            }
            return m("unitlist", out, "total", out.size());
        });
        routes.put("/study/getDailyPracticeList", r -> {
            // 每日一练：近7天，每天按日期轮换课程的一章；当天做过的每日一练（learnType 133）带上试卷 paperid 以继续作答
            User u = r.user();
            String courseId = r.need("courseid");
            course(courseId);
            List<JsonObject> chapters = list(seed, "units").stream()
                    .filter(x -> courseId.equals(s(x, "courseId")) && "1".equals(s(x, "type"))).collect(Collectors.toList());
            List<Object> out = new ArrayList<>();
            for (int k = 0; k < 7 && !chapters.isEmpty(); k++) {
                LocalDate day = LocalDate.now().minusDays(k);
                JsonObject unit = chapters.get((int) (day.toEpochDay() % chapters.size()));
                java.util.function.Predicate<Map<String, Object>> daily = x -> "133".equals(x.get("type"))
                        && s(unit, "unitid").equals(x.get("unitId")) && String.valueOf(x.get("createTime")).startsWith(day.format(DAY));
                Map<String, Object> rec = userRecords(u, courseId).stream().filter(daily).findFirst().orElse(null);
                long people = users.values().stream().filter(x -> userRecords(x, courseId).stream().anyMatch(daily)).count();
                out.add(m("date", day.format(DAY), "courseTitle", courseTitle(courseId), "unitid", s(unit, "unitid"),
                        "paperid", rec == null ? "" : rec.get("paperid"), "isStudy", rec == null ? 1 : 0, "studyNum", String.valueOf(people)));
            }
            return m("list", out);
        });
        routes.put("/study/getHighFrequencyList", r -> {
            // 高频题库：易错列表（模块21，按 errType）与考点列表（模块20，按 knowPointType），各自按是否开通加锁
            User u = r.user();
            String courseId = r.need("courseid");
            course(courseId);
            List<Object> errList = new ArrayList<>(), knowPointList = new ArrayList<>();
            for (JsonObject h : list(seed, "highFrequency")) {
                if (courseId.equals(s(h, "courseId"))) {
                    boolean err = h.has("errType");
                    String kind = err ? s(h, "errType") : s(h, "knowPointType");
                    int done = Math.min(i(h, "questionNum"), studied(u, courseId, err ? "21" : "20", kind));
                    Map<String, Object> row = m("title", s(h, "title"), "courseid", courseId, err ? "errType" : "knowPointType", kind,
                            "studyNum", String.valueOf(done), "questionNum", s(h, "questionNum"));
                    (err ? errList : knowPointList).add(row);
                }
            }
            LocalDateTime errUntil = moduleUntil(u, courseId, "21"), pointUntil = moduleUntil(u, courseId, "20");
            boolean errOpen = errUntil != null && errUntil.isAfter(now()), pointOpen = pointUntil != null && pointUntil.isAfter(now());
            return m("errList", errList, "KnowPointList", knowPointList, "adList", new ArrayList<>(),
                    "isbuyErrList", errOpen ? "1" : "0", "errListValidity", errOpen ? errUntil.format(DAY) : "",
                    "isbuyKnowPointList", pointOpen ? "1" : "0", "KnowPointListValidity", pointOpen ? pointUntil.format(DAY) : "");
        });
        routes.put("/study/getPreexamList", r -> {
            // 考前押题：课程的押题试卷（单元 type 6），按模块6是否开通加锁，带已做题数与进度
            User u = r.user();
            String courseId = r.need("courseid");
            course(courseId);
            LocalDateTime until = moduleUntil(u, courseId, "6");
            int isbuy = until != null && until.isAfter(now()) ? 1 : 0;
            List<Object> out = new ArrayList<>();
            for (JsonObject un : list(seed, "units")) {
                if (courseId.equals(s(un, "courseId")) && "6".equals(s(un, "type"))) {
                    int total = i(un, "questionNum"), done = Math.min(total, studied(u, courseId, "", s(un, "unitid")));
                    out.add(m("unitid", s(un, "unitid"), "title", s(un, "title"), "unitQuestionNum", total, "unitStudyNum", done,
                            "pro", total == 0 ? 0 : done * 100 / total, "studyPeople", s(un, "studyPeople"), "isbuy", isbuy));
                }
            }
            return m("list", out);
        });
        routes.put("/study/getUserUnitShuatiAnalysis", r -> {
            User u = r.user();
            String courseId = r.need("courseid");
            List<Object> out = new ArrayList<>();
            for (String id : r.need("unitids").split(",")) {
                int[] n = answered(u, courseId, "", id, "");
                out.add(m("unitid", id, "doneNum", n[0], "rightNum", n[1], "accuracy", String.valueOf(percent(n))));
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
        routes.put("/study/getPaper", r -> {
            // 试卷的答题卡：新试卷按单元（和考点）出题，已有试卷 paperid 带上保存的答案及对错
            User u = r.user();
            JsonObject rec = r.opt("paperid").isEmpty() ? null : paper(u, r.opt("paperid"));
            String unitId = rec != null ? s(rec, "unitId") : r.need("unitid");
            JsonObject answers = rec != null ? rec.getAsJsonObject("answers") : new JsonObject();
            List<Object> rows = new ArrayList<>();
            for (JsonObject q : paperQuestions(rec != null ? s(rec, "courseId") : r.need("courseid"), unitId, rec != null ? s(rec, "kpId") : r.opt("kpId"))) {
                String given = s(answers, s(q, "qid"));
                rows.add(m("qid", s(q, "qid"), "answer", s(q, "answer"), "useranswer", given, "isright", judge(q, given),
                        "score", String.valueOf(i(q, "score")), "enginemode", String.valueOf(i(q, "enginemode")),
                        "struct", q.has("subs") ? "2" : "1", "quetypename", s(q, "type"), "parentqid", s(q, "parentqid")));
            }
            JsonObject unit = unit(unitId);
            return m("paperid", rec != null ? s(rec, "paperid") : "", "coursename", courseTitle(s(unit, "courseId")),
                    "unitname", s(unit, "title"), "wastetime", rec != null ? s(rec, "wastetime") : "0", "list", rows);
        });
        routes.put("/study/getQuestionContent", r -> {
            r.user();
            List<Object> out = new ArrayList<>();
            for (String qid : r.need("qids").split(",")) {
                JsonObject q = questions.get(qid.trim());
                if (q == null) {
                    throw new ApiError("试题不存在：" + qid);
                }
                List<String> ids = new ArrayList<>();
                for (int k = 0; k < strs(q, "options").size(); k++) {
                    ids.add(String.valueOf((char) ('A' + k)));
                }
                JsonObject content = new JsonObject();
                content.addProperty("QId", s(q, "qid"));
                content.addProperty("UnitId", s(q, "unitId"));
                content.addProperty("Type", s(q, "type"));
                content.addProperty("Stem", s(q, "stem"));
                content.addProperty("Option", String.join("|b#k*w|", strs(q, "options")));
                content.addProperty("OptionList", String.join("|", ids));
                content.addProperty("Explanation", s(q, "explanation"));
                out.add(m("qid", s(q, "qid"), "content", content.toString(), "collectstate", "0", "notecontent", "",
                        "enginemode", String.valueOf(i(q, "enginemode")), "quetypename", s(q, "type"), "fenzhi", String.valueOf(i(q, "score"))));
            }
            return m("mainque", out, "branchque", new ArrayList<>());
        });
        routes.put("/study/submitPaper", r -> {
            // 保存答案：state 1 交卷，2 未做完；没有 paperid 时新建一条做题记录
            User u = r.user();
            String courseId = r.need("courseid"), state = r.need("state");
            course(courseId);
            if (!state.equals("1") && !state.equals("2")) {
                throw new ApiError("参数state错误");
            }
            JsonObject rec = r.opt("paperid").isEmpty() ? null : paper(u, r.opt("paperid"));
            if (rec == null) {
                String unitId = r.need("unitid");
                rec = new JsonObject();
                rec.addProperty("courseId", courseId);
                rec.addProperty("type", r.need("learnType"));
                rec.addProperty("moduleName", r.opt("typetitle"));
                rec.addProperty("unitId", unitId);
                rec.addProperty("kpId", r.opt("kpId"));
                rec.addProperty("paperid", "p" + UUID.randomUUID().toString().substring(0, 8));
                rec.addProperty("title", unit(unitId).has("title") ? s(unit(unitId), "title") : r.opt("typetitle"));
                JsonArray recs = new JsonArray();
                recs.add(rec);
                if (u.seed.has("records")) {
                    recs.addAll(u.seed.getAsJsonArray("records"));
                }
                u.seed.add("records", recs);
            }
            Set<String> allowed = paperQuestions(courseId, s(rec, "unitId"), s(rec, "kpId")).stream().map(q -> s(q, "qid")).collect(Collectors.toSet());
            JsonObject answers = new JsonObject();
            try {
                for (JsonElement e : JsonParser.parseString(r.need("answers")).getAsJsonArray()) {
                    String qid = s(e.getAsJsonObject(), "qid");
                    if (!allowed.contains(qid)) {
                        throw new ApiError("试题不在本试卷中：" + qid);
                    }
                    answers.addProperty(qid, s(e.getAsJsonObject(), "useranswer"));
                }
            } catch (RuntimeException e) {
                throw e instanceof ApiError ? e : new ApiError("参数answers错误");
            }
            rec.add("answers", answers);
            rec.addProperty("state", state);
            rec.addProperty("wastetime", String.valueOf(r.num("wastetime", 0)));
            rec.addProperty("createTime", now().format(TIME));
            return m("paperid", s(rec, "paperid"));
        });
        routes.put("/study/getLearningReport", r -> {
            // 学习报告：近7天每天的做题数和正确率，以及总的做题数、交卷次数、正确率
            User u = r.user();
            String courseId = r.need("courseid");
            course(courseId);
            List<Object> times = new ArrayList<>(), accuracy = new ArrayList<>();
            for (int k = 6; k >= 0; k--) {
                String day = now().minusDays(k).format(DAY);
                int[] n = answered(u, courseId, day, "", "");
                times.add(m("pt", day, "times", String.valueOf(n[0])));
                accuracy.add(m("pt", day, "accuracy", String.valueOf(percent(n))));
            }
            int[] all = answered(u, courseId, "", "", "");
            long submitted = userRecords(u, courseId).stream().filter(x -> "1".equals(x.get("state"))).count();
            return m("answer", m("answertimes", String.valueOf(submitted), "total", String.valueOf(all[0]), "trend", times),
                    "accuracy", m("accuracy", String.valueOf(percent(all)), "trend", accuracy));
        });
        routes.put("/study/getReportDetails", r -> {
            // 各章考点的掌握情况：未做过为未掌握，正确率低于60%为薄弱，其余为已掌握；没有考点的章按整章算
            User u = r.user();
            String courseId = r.need("courseid");
            course(courseId);
            List<List<Object>> lists = Arrays.asList(new ArrayList<>(), new ArrayList<>(), new ArrayList<>());
            int[] counts = new int[3];
            for (JsonObject un : list(seed, "units")) {
                if (!courseId.equals(s(un, "courseId")) || !"1".equals(s(un, "type"))) {
                    continue;
                }
                List<List<Object>> points = Arrays.asList(new ArrayList<>(), new ArrayList<>(), new ArrayList<>());
                boolean[] has = new boolean[3];
                List<JsonObject> kps = list(un, "knowPoints");
                for (JsonObject kp : kps.isEmpty() ? Arrays.asList(new JsonObject()) : kps) {
                    int[] n = answered(u, courseId, "", s(un, "unitid"), s(kp, "knowPointId"));
                    int level = n[0] == 0 ? 0 : n[1] * 100 < n[0] * 60 ? 1 : 2;
                    counts[level]++;
                    has[level] = true;
                    if (!kps.isEmpty()) {
                        points.get(level).add(m("id", s(kp, "knowPointId"), "title", s(kp, "title"), "unitId", i(un, "unitid")));
                    }
                }
                for (int level = 0; level < 3; level++) {
                    if (has[level]) {
                        lists.get(level).add(m("id", i(un, "unitid"), "title", s(un, "title"), "knowPointList", points.get(level)));
                    }
                }
            }
            int total = counts[0] + counts[1] + counts[2];
            return m("totalKnowPointCount", total, "unMasteredPercent", String.valueOf(percent(new int[]{total, counts[0]})),
                    "weakPecent", String.valueOf(percent(new int[]{total, counts[1]})), "masteredPecent", String.valueOf(percent(new int[]{total, counts[2]})),
                    "preScore", 0, "unMasterList", lists.get(0), "weakList", lists.get(1), "masterList", lists.get(2));
        });
        routes.put("/myStudyCenter/findMyCourseDetailNew", r -> {
            User u = r.user();
            String courseId = r.need("courseId");
            course(courseId);
            List<Object> vods = new ArrayList<>();
            for (JsonObject g : goodsOf(courseId)) {
                LocalDateTime until = paidUntil(u, g);
                // a chapter course is studied node by node: it is listed before its lessons are bought (its free ones are open)
                if (until != null && until.isAfter(now()) && kind(g, "video") || kind(g, "unit")) {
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
        routes.put("/myStudyCenter/findMyVipCourseList", r -> {
            // what the user bought, by state: 1 usable, 2 expired, 3 frozen (nothing freezes a course here)
            User u = r.user();
            String state = r.need("state");
            List<Map<String, Object>> out = new ArrayList<>();
            for (JsonObject g : list(seed, "goods")) {
                LocalDateTime until = paidUntil(u, g);
                if (until != null && state.equals(until.isAfter(now()) ? "1" : "2")) {
                    String courseId = s(g, "courseId");
                    JsonObject exam = list(seed, "exams").stream().filter(e -> courseIn(e, courseId)).findFirst().orElse(new JsonObject());
                    out.add(m("id", s(g, "id"), "commodityId", s(g, "id"), "coursename", courseTitle(courseId), "courseid", courseId,
                            "categoryId", s(exam, "id"), "state", state, "validity", until.format(DAY), "cover", img("g" + s(g, "id")),
                            "coursetype", Map.of("vip", "2", "unit", "4", "live", "7", "video", "8").getOrDefault(s(g, "kind"), "1"),
                            "remaindertime", Math.max(0, ChronoUnit.DAYS.between(now(), until))));
                }
            }
            return page(r, "pageindex", "pagesize", out, "myCourseList");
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
        routes.put("/live/getlivemodulelist", r -> {
            // the live products (goods of kind live) of a course, or of every course of an exam, as LiveModule reads them
            User u = r.userOrNull();
            String courseId = r.opt("courseid"), cat = courseId.isEmpty() ? r.need("categoryid") : "";
            List<Map<String, Object>> out = new ArrayList<>();
            for (JsonObject g : list(seed, "goods")) {
                String course = s(g, "courseId");
                if (kind(g, "live") && (!courseId.isEmpty() ? courseId.equals(course) : courseIn(exam(cat), course))) {
                    JsonObject first = list(seed, "lives").stream().filter(l -> s(g, "liveid").equals(s(l, "liveid")))
                            .min(Comparator.comparingInt(l -> i(l, "startHours"))).orElse(new JsonObject());
                    LocalDateTime paid = paidUntil(u, g);
                    out.add(m("liveid", s(g, "liveid"), "memberSysId", s(g, "id"), "title", s(g, "title"), "shorttitle", s(g, "title"),
                            "courseId", course, "courseName", courseTitle(course), "price", money(d(g, "price")),
                            "isfree", d(g, "price") > 0 ? 0 : 1, "isBuy", paid != null && paid.isAfter(now()) ? 1 : 0,
                            "salesVolume", sold(g), "date", first.has("startHours") ? started.plusHours(i(first, "startHours")).format(DAY) + " 开课" : "",
                            "teacher", s(first, "teacher"), "teachericon", s(teacher(s(first, "teacher")), "teacherIcon")));
                }
            }
            return page(r, "pageindex", "pagesize", out, "list");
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
        routes.put("/fanli/getPromotionCenter", r -> {
            // the account header and the products that pay commission
            User u = r.user();
            List<Object> goods = new ArrayList<>();
            for (JsonObject g : list(seed, "goods")) {
                if ("1".equals(s(g, "isJoinExtension"))) {
                    goods.add(commodityDetail(u, g));
                }
            }
            return m("nickName", u.nickname, "withdrawalsamount", money(d(u.seed, "commission")), "commodityList", goods);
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

        // 升级：Bugly 升级服务的替身（stubs/sdk 的 Beta）所问的最新版本，和它的安装包
        routes.put("/bugly/upgrade", r -> {
            JsonObject up = seed.getAsJsonObject("upgrade");
            return m("versionCode", i(up, "versionCode"), "versionName", s(up, "versionName"), "title", s(up, "title"),
                    "newFeature", s(up, "newFeature"), "upgradeType", i(up, "upgradeType"), "fileSize", i(up, "fileSize"),
                    "apkUrl", "/bugly/apk?name=" + s(up, "fileName"));
        });
        routes.put("/bugly/apk", r -> {
            JsonObject up = seed.getAsJsonObject("upgrade");
            if (!r.need("name").equals(s(up, "fileName"))) {
                throw new ApiError("文件不存在");
            }
            // The file answered is a byte array of fileSize length whose bytes are all zero. It is
            // not the installable package that Bugly's upgrade download serves.
            return m("file", new byte[i(up, "fileSize")]);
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

    /** The notices of an exam, newest first. */
    List<JsonObject> notices(String examId) {
        return list(seed, "notices").stream().filter(x -> examId.equals(s(x, "examId")))
                .sorted(Comparator.comparing((JsonObject x) -> s(x, "createTime")).reversed()).collect(Collectors.toList());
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

    /**
     * The alipay_orderinfo built here is a plain unsigned query string, so unlike a gateway's
     * order string it carries no signature and cannot open a real payment.
     */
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

    /** Questions the user has answered in saved papers of a course, of a learnType ("" any) and a unit. */
    int studied(User u, String courseId, String learnType, String unitId) {
        int n = 0;
        for (JsonObject rec : list(u.seed, "records")) {
            if (courseId.equals(s(rec, "courseId")) && (learnType.isEmpty() || learnType.equals(s(rec, "type")))
                    && unitId.equals(s(rec, "unitId")) && rec.has("answers")) {
                n += rec.getAsJsonObject("answers").size();
            }
        }
        return n;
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
                    rec.entrySet().stream().filter(e -> e.getValue().isJsonPrimitive()).forEach(e -> x.put(e.getKey(), e.getValue().getAsString()));
                    out.add(x);
                }
            }
        }
        return out;
    }

    /** A seed unit (chapter or paper) by id; empty when there is none. */
    JsonObject unit(String unitId) {
        return list(seed, "units").stream().filter(x -> unitId.equals(s(x, "unitid"))).findFirst().orElse(new JsonObject());
    }

    /** The user's paper record by id. */
    JsonObject paper(User u, String paperId) {
        return list(u.seed, "records").stream().filter(x -> paperId.equals(s(x, "paperid"))).findFirst()
                .orElseThrow(() -> new ApiError("做题记录不存在"));
    }

    /**
     * A unit's questions (those of a knowledge point when kpId is given), each compound one followed by its sub-questions.
     * An id that is no unit (a high-frequency list, a random paper) draws from all the course's questions.
     */
    List<JsonObject> paperQuestions(String courseId, String unitId, String kpId) {
        boolean isUnit = unit(unitId).has("unitid");
        return questions.values().stream().filter(q -> (isUnit ? unitId.equals(s(q, "unitId")) : courseId.equals(s(unit(s(q, "unitId")), "courseId")))
                && (kpId.isEmpty() || kpId.equals(s(q, "knowPointId"))))
                .collect(Collectors.toList());
    }

    /** isright of an answer: 0 none (or a compound question's material), 1 right, 2 wrong. Options may come in any order. */
    static String judge(JsonObject q, String given) {
        if (given.isEmpty() || q.has("subs")) {
            return "0";
        }
        return sorted(given).equals(sorted(s(q, "answer"))) ? "1" : "2";
    }

    static String sorted(String answer) {
        return Arrays.stream(answer.split(",")).map(String::trim).sorted().collect(Collectors.joining(","));
    }

    /** Answered and right counts of the user's saved answers in a course, on a day, in a unit and a knowledge point ("" any). */
    int[] answered(User u, String courseId, String day, String unitId, String kpId) {
        int[] n = new int[2];
        for (JsonObject rec : list(u.seed, "records")) {
            if (!courseId.equals(s(rec, "courseId")) || !s(rec, "createTime").startsWith(day) || !rec.has("answers")) {
                continue;
            }
            for (Map.Entry<String, JsonElement> a : rec.getAsJsonObject("answers").entrySet()) {
                JsonObject q = questions.get(a.getKey());
                String right = q == null ? "0" : judge(q, a.getValue().getAsString());
                if (!right.equals("0") && (unitId.isEmpty() || unitId.equals(s(q, "unitId"))) && (kpId.isEmpty() || kpId.equals(s(q, "knowPointId")))) {
                    n[0]++;
                    n[1] += right.equals("1") ? 1 : 0;
                }
            }
        }
        return n;
    }

    static int percent(int[] n) {
        return n[0] == 0 ? 0 : Math.round(n[1] * 100f / n[0]);
    }

    /** The questions of a course that the user has answered wrong in a saved paper. */
    Set<String> wrongQuestions(User u, String courseId) {
        Set<String> out = new HashSet<>();
        for (JsonObject rec : list(u.seed, "records")) {
            if (courseId.equals(s(rec, "courseId")) && rec.has("answers")) {
                rec.getAsJsonObject("answers").entrySet().stream()
                        .filter(a -> questions.containsKey(a.getKey()) && "2".equals(judge(questions.get(a.getKey()), a.getValue().getAsString())))
                        .forEach(a -> out.add(a.getKey()));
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
            int n = i(counts, id.trim()) + ("wrong".equals(key) ? wrongQuestions(u, id.trim()).size() : 0);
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
        return m("id", s(g, "id"), "title", s(g, "title"), "longTitle", s(g, "title") + "（" + courseTitle(courseId) + "）",
                "courseName", courseTitle(courseId), "shortCourseName", s(course(courseId), "shortTitle"), "courseId", courseId,
                "categoryId", s(exam, "id"), "description", courseTitle(courseId) + " · 有效期" + i(g, "months") + "个月",
                "price", money(d(g, "price")), "goodsPrice", money(d(g, "price")), "costPrice", money(d(g, "costPrice")),
                "coverUrl", img("g" + s(g, "id")), "salesVolume", String.valueOf(sold(g)),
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

    /** Sales of goods g: the seed's count and the orders paid since. */
    int sold(JsonObject g) {
        return i(g, "salesVolume") + (int) orders.stream().filter(o -> o.state == 1 && s(g, "id").equals(o.goodsId)).count();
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
