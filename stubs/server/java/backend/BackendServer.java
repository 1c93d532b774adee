// Stand-in for the app's backend (Constants.BASE_URL; the contract is shared/inventory/API.md): a small HTTP server on
// 127.0.0.1 built on the JDK's com.sun.net.httpserver and fastjson. Content comes from seed.json (on the class path);
// accounts, answers, favourites, notes, questions to the teacher and orders live in memory, uploads in a temp folder.
// Tests start it in-process with start(0); main() serves on the port of -Dbackend.port (default 8080).
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class BackendServer {
    /** One endpoint: returns the envelope's data, or throws Fail for a refusal. */
    interface Route {
        Object serve(Req r) throws Exception;
    }

    static class Req {
        JSONObject p = new JSONObject(), user;
        String token, header, msg = "请求成功", fileName;
        byte[] file;

        String s(String k) {
            return p.getString(k);
        }

        int i(String k) {
            return num(p.get(k));
        }

        int uid() {
            return user == null ? 0 : user.getIntValue("id");
        }

        /** The rows of the 1-based page currPage. */
        JSONObject page(List<?> l) {
            return BackendServer.page(l, (i("currPage") - 1) * i("pageSize"), i("pageSize"));
        }
    }

    static class Fail extends RuntimeException {
        Fail(String msg) {
            super(msg);
        }
    }

    private static final String A = "/api/front/", Q = "questions", V = "videos";
    private static final long HOUR = 3600000L, VALID_SECONDS = 7 * 24 * 3600;
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==";

    private final HttpServer http;
    /** WeChat's sign-in service, served under /sns/. */
    public final WeChatSignIn weChat;
    private final ExecutorService pool;
    private final File dir;
    private final String base, img;
    private final long start = now();
    private final JSONObject seed;
    private final Random random = new Random();
    private final Map<String, Route> routes = new HashMap<>();
    private final Set<String> guarded = new HashSet<>();
    private final List<JSONObject> users = new ArrayList<>(), records = new ArrayList<>(), topics = new ArrayList<>(), orders = new ArrayList<>(),
            feedback = new ArrayList<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    /** codes: phone → code; notes: "uid:type:targetId" (type 1 a question, 2 a video) → text. */
    private final Map<String, String> codes = new HashMap<>(), notes = new HashMap<>();
    /** answers: "uid:questionId" → the last answer submitted; ranks: "uid:courseId" → the best challenge. */
    private final Map<String, JSONObject> answers = new HashMap<>(), ranks = new HashMap<>();
    /** wrong: "uid:questionId" (the wrong-question book); favs: "uid:type:targetId". */
    private final Set<String> wrong = new HashSet<>(), favs = new HashSet<>();
    private int seq = 10000;

    private BackendServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        img = base + "/uploadFile/image.png";
        try (InputStream in = BackendServer.class.getResourceAsStream("/seed.json")) {
            seed = JSON.parseObject(new String(readAll(in), UTF_8).replace("${base}", base));
        }
        dir = Files.createTempDirectory("backend-upload").toFile();
        // The course video: an MP4 'ftyp' box, then a 'free' box filling 4 KB.
        ByteBuffer mp4 = ByteBuffer.allocate(4096);
        // Only the ftyp box (24 bytes) and the free box (4072 bytes, filling 4096) are written,
        // with no moov box, so a player finds no track, unlike a real MP4 video.
        mp4.putInt(24).put("ftypisom".getBytes(UTF_8)).putInt(512).put("isommp41".getBytes(UTF_8)).putInt(4072).put("free".getBytes(UTF_8));
        Files.write(new File(dir, "sample.mp4").toPath(), mp4.array());
        Files.write(new File(dir, "image.png").toPath(), Base64.getDecoder().decode(PNG));
        for (JSONObject u : list("users")) users.add(with(u, "avatar", img, "registerTime", start));
        routes();
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.createContext("/sns/", weChat = new WeChatSignIn(img));
        http.start();
    }

    /** Starts a server on 127.0.0.1:port (0 picks a free port). */
    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) {
        System.out.println(start(Integer.getInteger("backend.port", 8080)).baseUrl());
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return base;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        for (File f : dir.listFiles()) f.delete();
        dir.delete();
    }

    /** The verification code last issued for phone and not used yet (no SMS can be sent), or null. */
    public synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    /** A teacher answers a question to the teacher (the teachers' side is not in the app). */
    public synchronized boolean teacherReply(int topicId, String content) {
        for (JSONObject t : topics) {
            if (t.getIntValue("id") != topicId) continue;
            reply(t, 601, 2, content);
            return true;
        }
        return false;
    }

    /** The payment provider reports an order paid (the app's own pay call always ends unpaid). */
    public synchronized boolean notifyPaid(String orderNo) {
        for (JSONObject o : orders) {
            if (!orderNo.equals(o.getString("orderNo")) || o.getIntValue("status") != 0) continue;
            o.putAll(obj("status", 1, "updateTime", "" + now()));
            return true;
        }
        return false;
    }

    private void on(String path, boolean login, Route route) {
        routes.put(path, route);
        if (login) guarded.add(path);
    }

    private void routes() {
        // Accounts and files
        on(A + "student/fetchVerifyCode", false, r -> {
            String code = String.format("%06d", random.nextInt(1000000));
            codes.put(phone(r.s("phone")), code);
            r.msg = "验证码已发送";
            return null; // the code goes to the phone (lastCode) only; login, updateLoginName and retrievePassword check it
        });
        on(A + "student/login", false, this::login);
        on(A + "student/loginOut", true, r -> {
            tokens.remove(r.token);
            r.msg = "退出成功";
            return null;
        });
        on(A + "student/updateStudent", true, r -> {
            if (!empty(r.s("sex")) && !r.s("sex").matches("[01]")) throw new Fail("性别参数错误");
            for (String k : new String[]{"nickname", "sex", "avatar"}) if (!empty(r.s(k))) r.user.put(k, r.s(k));
            r.msg = "修改成功";
            return null;
        });
        on(A + "student/updateLoginName", true, r -> {
            String phone = phone(r.s("loginName"));
            if (byPhone(phone) != null) throw new Fail("该手机号已被使用");
            code(phone, r.s("verifyCode"));
            r.user.put("phone", phone);
            return obj("uid", "" + r.uid(), "name", r.user.get("nickname"), "username", phone);
        });
        on(A + "student/updatePassword", true, r -> {
            if (!r.user.getString("password").equals(r.s("oldPassword"))) throw new Fail("原密码错误");
            r.user.put("password", password(r.s("password")));
            return null;
        });
        on(A + "student/retrievePassword", false, r -> {
            JSONObject u = byPhone(phone(r.s("loginName")));
            if (u == null) throw new Fail("该手机号尚未注册");
            String pw = password(r.s("loginPasswd"));
            code(u.getString("phone"), r.s("verifyCode"));
            u.put("password", pw);
            return null;
        });
        on("/api/file/upload", false, r -> {
            if (r.file == null) throw new Fail("未收到文件");
            String name = "u" + (++seq) + (r.fileName.contains(".") ? r.fileName.substring(r.fileName.lastIndexOf('.')) : "");
            Files.write(new File(dir, name).toPath(), r.file);
            return arr(base + "/uploadFile/" + name);
        });
        on(A + "feedback/addFeedback", true, r -> {
            if (r.header == null || !r.header.matches("系统问题|功能建议|用户举报|其他")) throw new Fail("反馈类型错误");
            if (empty(r.s("content"))) throw new Fail("反馈内容不能为空");
            feedback.add(obj("userId", r.uid(), "type", r.header, "content", r.s("content"), "createTime", now()));
            return null;
        });
        on(A + "feedback/notice", false, r -> {
            JSONObject page = seed.getJSONObject("pages").getJSONObject(r.s("type"));
            if (page == null) throw new Fail("页面不存在");
            return page;
        });

        // Home, news, courses, videos, lives
        on(A + "ad/ad", false, r -> {
            JSONArray out = new JSONArray();
            for (JSONObject b : ofCourse("banners", r)) out.add(with(b, "colId", b.get("courseId"), "imageUrl", img, "verId", 1, "seq", "" + out.size()));
            return out;
        });
        on(A + "course/all", false, r -> {
            JSONArray out = new JSONArray();
            for (JSONObject c : list("courses")) {
                out.add(with(c, "specialtyId", "1", "level", "1", "phase", "1", "couseSystem", "1", "createBy", "admin", "createDate", start,
                        "updateBy", "admin", "updateDate", start, "sort", out.size()));
            }
            return out;
        });
        // The done counts are those of the student the request names.
        on(A + "course/getCourseById", false, r -> obj("knowledges",
                tree(r.s("courseId"), 0, 3, pick(Q, r.s("courseId"), null, null), r.s("student") == null ? r.uid() : r.i("student"), true)));
        on(A + "consult/list", false, r -> {
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject n : ofCourse("news", r)) l.add(with(n, "createDate", start - l.size() * 24 * HOUR, "icon", img, "url", base + "/h5/news/" + n.get("id")));
            return r.page(l);
        });
        on(A + "resource/resourceknow", false, r -> tree(r.s("courseId"), 0, 2, pick(V, r.s("courseId"), null, null), 0, true));
        on(A + "resource/resourceKnowId", false, r -> r.page(videos(r, pick(V, r.s("courseId"), r.s("knowId"), null))));
        on(A + "resource/resource", false, r -> {
            JSONObject v = find(V, r.s("id"));
            if (v == null) throw new Fail("视频不存在");
            return with(video(v, r.uid()), "resourcelist", videos(r, pick(V, null, v.getString("knowId"), x -> x != v)));
        });
        on(A + "liveStudent/list", false, r -> {
            boolean coming = "1".equals(r.s("type"));
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject s : ofCourse("lives", r)) if (coming == live(s, 0).getLongValue("endTime") > now()) l.add(live(s, r.uid()));
            l.sort((a, b) -> (coming ? 1 : -1) * Long.compare(a.getLongValue("startTime"), b.getLongValue("startTime")));
            return page(l, r.i("start"), r.i("pageSize"));
        });
        on(A + "live/getLiveUrl", false, r -> {
            if (find("lives", r.s("id")) == null) throw new Fail("直播不存在");
            return obj("url", base + "/h5/lives/" + r.s("id"));
        });

        // Study packages, payment, orders
        on(A + "studyPackage/studyPackage", false, r -> {
            JSONArray out = new JSONArray();
            for (JSONObject p : ofCourse("packages", r)) out.add(is(p.get("id"), r.s("target")) ? 0 : out.size(), pkg(p, r.uid()));
            return out;
        });
        on(A + "aliPay/aliWeb", true, r -> {
            JSONObject o = order(r, "1");
            String biz = obj("out_trade_no", o.get("orderNo"), "total_amount", String.format("%.2f", o.getDoubleValue("price")), "subject", o.get("orderInfo")).toJSONString();
            // The order string has no sign, sign_type, timestamp or version, all of which Alipay's
            // app payment requires, so Alipay rejects it.
            return obj("orderNo", o.get("orderNo"), "value", "app_id=sandbox&method=alipay.trade.app.pay&charset=utf-8&biz_content=" + URLEncoder.encode(biz, "UTF-8"));
        });
        on(A + "wxpay/wxWeb", true, r -> {
            JSONObject o = order(r, "2");
            // The sign is the hex of a Java hashCode, and no package field ("Sign=WXPay") is sent.
            // WeChat Pay's app request carries that field and signs all fields with the merchant
            // key.
            return obj("appid", "wx-sandbox", "partnerid", "sandbox", "prepayid", o.get("orderNo"), "noncestr", UUID.randomUUID().toString(),
                    "timestamp", "" + now() / 1000, "sign", Integer.toHexString(o.getString("orderNo").hashCode()));
        });
        on(A + "userOrder/list", true, r -> {
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject o : orders) {
                if (o.getIntValue("userId") == r.uid() && is(o.get("status"), r.s("type"))) l.add(0, with(o, "studyPackage", pkg(find("packages", o.get("targetId")), r.uid())));
            }
            return r.page(l);
        });
        on(A + "userOrder/closeOrder", true, r -> {
            JSONObject o = myOrder(r, r.s("id"));
            if (o == null) throw new Fail("订单不存在或已不能关闭");
            o.putAll(obj("status", 2, "updateTime", "" + now()));
            return r.msg = "订单已关闭";
        });

        // Questions and practice
        on(A + "course/pastYearsQueslist", false, r -> qlist(r, pick(Q, r.s("courseId"), r.s("knowId"), null), r.s("knowId")));
        on(A + "course/smartpractice", false, r -> qlist(r, smart(r.s("courseId"), r.uid()), ""));
        // The challenge has single-choice and true/false questions: the client moves on after each right pick and ends at the first wrong one.
        on(A + "course/topicChallenge", false, r -> qlist(r, pick(Q, r.s("courseId"), null, q -> q.getIntValue("quesType") % 2 == 1 && q.getIntValue("quesType") <= 3), ""));
        on(A + "question/rootKnow", true, r -> tree(r.s("courseId"), 0, 3, pick(Q, r.s("courseId"), null, wrong(r.uid())), r.uid(), false));
        on(A + "question/wrongQuestionByUser", true, r -> qlist(r, pick(Q, r.s("courseId"), r.s("knowId"), wrong(r.uid())), r.s("knowId")));
        on(A + "question/deleteWrongQuestionByUser", true, r -> {
            if (!wrong.remove(r.uid() + ":" + r.s("questionId"))) throw new Fail("该题不在错题本中");
            r.msg = "移除成功";
            return null;
        });
        on(A + "question/addAnswer", true, this::submit);
        on(A + "question/studentAnswerList", true, r -> {
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject rec : records) if (rec.getIntValue("student") == r.uid() && is(rec.get("courseId"), r.s("courseId"))) l.add(0, rec);
            return r.page(l);
        });
        on(A + "question/studentAnswerId", true, r -> {
            JSONArray out = new JSONArray();
            for (JSONObject rec : records) {
                if (rec.getIntValue("student") != r.uid() || !is(rec.get("id"), r.s("id"))) continue;
                for (Object x : rec.getJSONArray("aqlist")) {
                    JSONObject a = (JSONObject) x, q = find(Q, a.get("questionId"));
                    if (q != null) out.add(with(question(q, r.uid()), "selfAnswer", a.get("selfAnswer"), "selfScore", a.get("selfScore"), "isCorrect", num(a.get("answerStatus"))));
                }
            }
            return out;
        });
        on(A + "question/quesList", false, r -> papers(r, "mock"));
        on(A + "question/exampagerList", false, r -> papers(r, "past"));
        on(A + "question/exampager", false, r -> {
            JSONObject p = find("papers", r.s("exampagerId"));
            if (p == null) throw new Fail("试卷不存在");
            JSONObject e = paper(p);
            JSONArray ql = new JSONArray();
            for (Object id : p.getJSONArray(Q)) ql.add(obj("question", question(find(Q, id), r.uid())));
            return obj("totalQues", ql.size(), "totalScore", e.get("totalScore"), "exampaper", e, "questionList", ql);
        });
        on(A + "rank/studentRank", false, r -> {
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject x : ranks.values()) if (is(x.get("courseId"), r.s("courseId"))) l.add(x);
            l.sort((a, b) -> a.getIntValue("score") != b.getIntValue("score") ? b.getIntValue("score") - a.getIntValue("score")
                    : Long.compare(a.getLongValue("createDate"), b.getLongValue("createDate")));
            JSONArray out = new JSONArray();
            JSONObject self = null;
            for (JSONObject x : l) {
                JSONObject u = user(x.getIntValue("student")), o = with(x, "term", out.size() + 1, "nickname", u.get("nickname"), "avatar", u.get("avatar"));
                out.add(o);
                self = x.getIntValue("student") == r.uid() ? o : self;
            }
            return obj("selfRank", self, "rankList", out);
        });

        // Notes and favourites (type "1" questions, "2" videos)
        on(A + "notebook/knowList", true, r -> mineTree(r, notes.keySet()));
        on(A + "notebook/notebookQuestion", true, r -> qlist(r, pick(Q, r.s("courseId"), r.s("knowId"), mine(notes.keySet(), r.uid(), "1")), r.s("knowId")));
        on(A + "notebook/notebookResource", true, r -> r.page(videos(r, pick(V, r.s("courseId"), r.s("knowId"), mine(notes.keySet(), r.uid(), "2")))));
        on(A + "notebook/getNotebook", true, r -> obj("content", notes.get(key(r, r.s("type"), r.s("targetId")))));
        on(A + "notebook/addorUpdateNotebook", true, r -> {
            String k = key(r, r.s("type"), r.s("targetId"));
            if (empty(r.s("content"))) notes.remove(k);
            else notes.put(k, r.s("content"));
            r.msg = "保存成功";
            return null;
        });
        on(A + "favorite/favoriteList", true, r -> mineTree(r, favs));
        on(A + "favorite/favoriteQuestion", true, r -> qlist(r, pick(Q, r.s("courseId"), r.s("knowId"), mine(favs, r.uid(), "1")), r.s("knowId")));
        on(A + "favorite/favoriteResource", true, r -> obj("list", videos(r, pick(V, r.s("courseId"), r.s("knowId"), mine(favs, r.uid(), "2")))));
        on(A + "favorite/addFavorite", true, r -> {
            if (!favs.add(key(r, r.s("type"), r.s("targetId")))) throw new Fail("已收藏");
            r.msg = "收藏成功";
            return null;
        });
        on(A + "favorite/delFavorite", true, r -> {
            if (!favs.remove(key(r, r.s("type"), r.s("targetId")))) throw new Fail("尚未收藏");
            r.msg = "已取消收藏";
            return null;
        });

        // Questions to the teacher ("tyep" 1 about a question, 2 about a video; state 1 once the teacher replied last)
        on(A + "topic/addTopic", true, r -> {
            if (empty(r.s("content"))) throw new Fail("提问内容不能为空");
            key(r, "1".equals(r.s("tyep")) ? "1" : "2", r.s("questionId"));
            topics.add(obj("id", ++seq, "title", r.s("title"), "content", r.s("content"), "student", r.uid(), "courseId", r.i("courseId"), "createTime", now(),
                    "updateTime", now(), "questionId", r.s("questionId"), "tyep", r.s("tyep"), "state", 0, "topicReplylist", new JSONArray()));
            r.msg = "提问成功";
            return null;
        });
        on(A + "topic/userTopicList", true, r -> {
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject t : topics) {
                if (t.getIntValue("student") == r.uid() && is(t.get("courseId"), r.s("courseId")) && is(t.get("state"), r.s("type"))) l.add(t);
            }
            l.sort((a, b) -> Long.compare(b.getLongValue("updateTime"), a.getLongValue("updateTime")));
            return with(page(l, r.i("start") * r.i("pageSize"), r.i("pageSize")), "targetId", r.s("courseId"));
        });
        on(A + "topic/userTopic", true, r -> {
            JSONObject t = topic(r, r.s("id"));
            boolean q = "1".equals(t.getString("tyep"));
            JSONObject target = find(q ? Q : V, t.get("questionId"));
            return with(t, "updateTime", t.getString("updateTime"), "studentName", r.user.get("nickname"),
                    q ? "questionModel" : "resourceModel", q ? question(target, r.uid()) : video(target, r.uid()));
        });
        on(A + "topic/updateTopic", true, r -> {
            JSONObject t = topic(r, r.s("topicId"));
            if (empty(r.s("content"))) throw new Fail("回复内容不能为空");
            reply(t, r.uid(), 1, r.s("content"));
            r.msg = "回复成功";
            return null;
        });

        // The orphan DailyTrainingActivity's endpoints: GET with query parameters, lists of its TestQuestionBean
        on("/web/index/smartpractice", false, r -> testQuestions(smart(r.s("courseId"), 0)));
        on("/web/question/wrongQuestionByUser", false, r -> testQuestions(pick(Q, null, r.s("knowledgeId"), wrong(r.i("userId")))));
        on("/web/question/collectionQuestionByUser", false, r -> testQuestions(pick(Q, null, r.s("knowledgeId"), mine(favs, r.i("userId"), "1"))));
        on("/web/question/questionsByknowledgeId", false, r -> testQuestions(pick(Q, null, r.s("knowledgeId"), null)));
        Route paperQuestions = r -> {
            JSONObject p = find("papers", r.s("knowId"));
            List<JSONObject> l = new ArrayList<>();
            for (Object id : p == null ? new JSONArray() : p.getJSONArray(Q)) l.add(find(Q, id));
            return testQuestions(l);
        };
        on("/web/index/pastYearsQues/list", false, paperQuestions);
        on("/web/index/simulateQueslist", false, paperQuestions);
        on("/web/question/addUserCollection", false, r -> favs.add(orphanKey(r)));
        on("/web/question/delUserCollection", false, r -> favs.remove(orphanKey(r)));
        on("/web/question/userHasCollectionQue", false, r -> favs.contains(orphanKey(r)));
        on("/web/userRelated/saveUserAnswer", false, r -> {
            for (Object x : r.p.getJSONArray("json")) {
                JSONObject a = (JSONObject) x;
                answer(a.getIntValue("userId"), a.getString("quesId"),
                        obj("selfAnswer", String.join(",", a.getJSONArray("userAnswer").toJavaList(String.class)), "answerStatus", a.get("answerStatus")));
            }
            return null;
        });
    }

    /**
     * loginType "1": password login; "3": WeChat login (loginName: the openid from WeChat's sign-in service; the first one
     * makes the account); otherwise registration with the verification code. All issue a token.
     */
    private Object login(Req r) {
        boolean byWeChat = "3".equals(r.s("loginType"));
        String phone = byWeChat ? null : phone(r.s("loginName"));
        JSONObject u = byWeChat ? null : byPhone(phone);
        if (byWeChat) {
            for (JSONObject x : users) if (r.s("loginName").equals(x.getString("openid"))) u = x;
            if (u == null) users.add(u = obj("id", ++seq, "openid", r.s("loginName"), "nickname", r.s("nickname"), "sex", r.s("sex"), "avatar", r.s("avatar"), "registerTime", now()));
            r.msg = "登录成功";
        } else if ("1".equals(r.s("loginType"))) {
            if (u == null) throw new Fail("该手机号尚未注册");
            if (!u.getString("password").equals(r.s("loginPasswd"))) throw new Fail("账号或密码错误");
            r.msg = "登录成功";
        } else {
            if (u != null) throw new Fail("该手机号已注册，请直接登录");
            String pw = password(r.s("loginPasswd"));
            code(phone, r.s("verifyCode"));
            users.add(u = obj("id", ++seq, "phone", phone, "password", pw, "nickname", "学员" + phone.substring(7), "sex", "0", "avatar", img, "registerTime", now()));
            r.msg = "注册成功";
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.getIntValue("id"));
        // The app keeps loginTime, expireAt and registerTime in ints, so they are epoch seconds; validPeriod is in seconds too.
        long t = now() / 1000;
        return obj("token", token, "loginTime", t, "expireAt", t + VALID_SECONDS, "validPeriod", "" + VALID_SECONDS, "userInfo",
                obj("avatar", u.get("avatar"), "createPlatform", 2, "email", "", "id", u.get("id"), "loginName", u.get("phone"), "loginStatus", 1,
                        "nickname", u.get("nickname"), "registerTime", u.getLongValue("registerTime") / 1000, "sex", u.get("sex")));
    }

    /** A handed-in paper {type, courseId, exampaperId, …Score, aqlist}, sent as the body or as the string value of "FinishUpJobBean". */
    private Object submit(Req r) {
        JSONObject b = r.p.containsKey("FinishUpJobBean") ? JSON.parseObject(r.s("FinishUpJobBean")) : r.p;
        String type = b.getString("type");
        JSONArray aq = b.getJSONArray("aqlist");
        if (aq == null) throw new Fail("答题数据为空");
        int right = 0, course = num(b.get("courseId"));
        for (Object x : aq) {
            JSONObject a = (JSONObject) x;
            answer(r.uid(), a.getString("questionId"), a);
            right += "1".equals(a.getString("answerStatus")) ? 1 : 0;
        }
        JSONObject paper = "1".equals(type) ? find("papers", b.get("exampaperId")) : null, know = "4".equals(type) ? find("knows", b.get("exampaperId")) : null;
        records.add(obj("id", ++seq, "student", r.uid(), "courseId", course, "knowledge", know == null ? 0 : know.get("id"), "exampaperId", num(b.get("exampaperId")),
                "type", num(type), "totalScore", num(b.get("totalScore")), "objectiveScore", num(b.get("objectiveScore")), "subjectiveScore", num(b.get("subjectiveScore")),
                "createTime", now(), "updateTime", now(), "nickname", r.user.get("nickname"), "aqlist", aq,
                "exampaperName", paper != null ? paper.get("name") : know != null ? know.get("title") : seed.getJSONObject("recordNames").get(type)));
        JSONObject best = ranks.get(r.uid() + ":" + course);
        if ("3".equals(type) && (best == null || best.getIntValue("score") < right)) {
            ranks.put(r.uid() + ":" + course, obj("id", seq, "student", r.uid(), "courseId", course, "score", right, "createDate", now()));
        }
        r.msg = "交卷成功";
        return null;
    }

    /** Keeps the last answer to a question: a wrong one enters the wrong-question book, a right one leaves it. */
    private void answer(int uid, String questionId, JSONObject a) {
        String k = uid + ":" + questionId;
        answers.put(k, a);
        if ("1".equals(a.getString("answerStatus"))) wrong.remove(k);
        else if ("0".equals(a.getString("answerStatus"))) wrong.add(k);
    }

    /** Daily special training: up to 10 questions of the course, wrong ones first, then those not done yet. */
    private List<JSONObject> smart(String course, int uid) {
        List<JSONObject> l = pick(Q, course, null, null);
        l.sort((a, b) -> state(uid, a) - state(uid, b));
        return l.subList(0, Math.min(10, l.size()));
    }

    private int state(int uid, JSONObject q) {
        JSONObject a = answers.get(uid + ":" + q.get("id"));
        return a == null ? 1 : "0".equals(a.getString("answerStatus")) ? 0 : 2;
    }

    /** The unpaid order paid for: the user's order with this id, or the (new) order for the study package with this id. */
    private JSONObject order(Req r, String payType) {
        JSONObject o = myOrder(r, r.s("id")), p = find("packages", r.s("id"));
        if (o == null && p == null) throw new Fail("订单不存在");
        if (o == null && pkg(p, r.uid()).getIntValue("isBuy") == 1) throw new Fail("您已购买该课程");
        for (JSONObject x : orders) o = o == null && x.getIntValue("userId") == r.uid() && x.getIntValue("status") == 0 && is(x.get("targetId"), p.get("id")) ? x : o;
        if (o == null) {
            orders.add(o = obj("id", ++seq, "orderNo", "" + start / 1000 + seq, "userId", "" + r.uid(), "targetId", p.getString("id"), "orderInfo", p.get("name"),
                    "price", p.getDoubleValue("price"), "status", 0, "createTime", now()));
        }
        o.putAll(obj("payType", payType, "phone", r.s("loginName"), "comform", r.s("nickname"), "updateTime", "" + now()));
        return o;
    }

    private JSONObject myOrder(Req r, String id) {
        for (JSONObject o : orders) if (is(o.get("id"), id) && o.getIntValue("userId") == r.uid() && o.getIntValue("status") == 0) return o;
        return null;
    }

    private JSONObject topic(Req r, String id) {
        for (JSONObject t : topics) if (is(t.get("id"), id) && t.getIntValue("student") == r.uid()) return t;
        throw new Fail("问题不存在");
    }

    private void reply(JSONObject t, int userId, int userType, String content) {
        t.getJSONArray("topicReplylist").add(obj("id", ++seq, "topicId", t.get("id"), "title", "", "content", content, "userId", userId, "userType", userType,
                "courseId", t.get("courseId"), "createTime", now(), "updateTime", now()));
        t.putAll(obj("state", userType == 2 ? 1 : 0, "updateTime", now()));
    }

    /** The "uid:type:id" key of a question (type "1") or video (type "2") that exists. */
    private String key(Req r, String type, String id) {
        if (!"1".equals(type) && !"2".equals(type) || find("1".equals(type) ? Q : V, id) == null) throw new Fail("目标不存在");
        return r.uid() + ":" + type + ":" + id;
    }

    private String orphanKey(Req r) {
        if (find(Q, r.s("questionId")) == null) throw new Fail("试题不存在");
        return r.i("userId") + ":1:" + r.s("questionId");
    }

    private static Predicate<JSONObject> mine(Set<String> keys, int uid, String type) {
        return x -> keys.contains(uid + ":" + type + ":" + x.get("id"));
    }

    private Predicate<JSONObject> wrong(int uid) {
        return x -> wrong.contains(uid + ":" + x.get("id"));
    }

    /** The tree of the user's noted or favourite questions (type "1", 3 levels) or videos (type "2", 2 levels). */
    private JSONArray mineTree(Req r, Set<String> keys) {
        boolean q = "1".equals(r.s("type"));
        return tree(r.s("courseId"), 0, q ? 3 : 2, pick(q ? Q : V, r.s("courseId"), null, mine(keys, r.uid(), q ? "1" : "2")), q ? r.uid() : 0, false);
    }

    // Content

    @SuppressWarnings({"unchecked", "rawtypes"})
    private List<JSONObject> list(String key) {
        return (List) seed.getJSONArray(key);
    }

    private List<JSONObject> ofCourse(String key, Req r) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject x : list(key)) if (is(x.get("courseId"), r.s("courseId"))) l.add(x);
        return l;
    }

    private JSONObject find(String key, Object id) {
        for (JSONObject x : list(key)) if (is(x.get("id"), id)) return x;
        return null;
    }

    private JSONObject user(int id) {
        for (JSONObject u : users) if (u.getIntValue("id") == id) return u;
        return null;
    }

    private JSONObject byPhone(String phone) {
        for (JSONObject u : users) if (phone.equals(u.getString("phone"))) return u;
        return null;
    }

    private int parentOf(int know) {
        JSONObject k = find("knows", know);
        return k == null ? 0 : k.getIntValue("parentId");
    }

    /** Whether knowledge point know lies in the subtree of node. */
    private boolean under(int know, int node) {
        for (int k = know; k != 0; k = parentOf(k)) if (k == node) return true;
        return false;
    }

    private String courseOf(int know) {
        while (parentOf(know) != 0) know = parentOf(know);
        return find("knows", know).getString("courseId");
    }

    /** The questions or videos of a course (any if null), under knowledge point node (any if null), that keep accepts (all if null). */
    private List<JSONObject> pick(String key, String course, String node, Predicate<JSONObject> keep) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject x : list(key)) {
            int k = x.getIntValue("knowId");
            if ((course == null || course.equals(courseOf(k))) && (node == null || under(k, num(node))) && (keep == null || keep.test(x))) out.add(x);
        }
        return out;
    }

    /** The knowledge tree of a course, depth levels deep, with the items and uid's answers below each node; all keeps empty nodes. */
    private JSONArray tree(String course, int parent, int depth, List<JSONObject> items, int uid, boolean all) {
        JSONArray out = new JSONArray();
        for (JSONObject k : list("knows")) {
            int id = k.getIntValue("id"), n = 0, done = 0, right = 0, bad = 0;
            if (k.getIntValue("parentId") != parent || parent == 0 && !is(k.get("courseId"), course)) continue;
            for (JSONObject x : items) {
                if (!under(x.getIntValue("knowId"), id)) continue;
                JSONObject a = answers.get(uid + ":" + x.get("id"));
                String st = a == null ? null : a.getString("answerStatus");
                n++;
                done += a == null ? 0 : 1;
                right += "1".equals(st) ? 1 : 0;
                bad += "0".equals(st) ? 1 : 0;
            }
            if (n > 0 || all) {
                out.add(obj("id", id, "parentId", parent, "title", k.get("title"), "totalQuestion", n, "hasDoneQuestion", done, "rightQuestion", right,
                        "wrongQuestion", bad, "sonKnowledges", depth > 1 ? tree(course, id, depth - 1, items, uid, all) : new JSONArray()));
            }
        }
        return out;
    }

    private JSONObject qlist(Req r, List<JSONObject> l, String targetId) {
        JSONArray out = new JSONArray();
        for (JSONObject q : l) out.add(question(q, r.uid()));
        return obj("count", out.size(), "targetId", targetId, "list", out);
    }

    /** A question as the parsers read it: choice0 and answer0 are JSON-array texts; uid's last answer, favourite and note included. */
    private JSONObject question(JSONObject s, int uid) {
        int id = s.getIntValue("id"), k = s.getIntValue("knowId");
        JSONArray choices = new JSONArray(), answer = new JSONArray(), c = s.getJSONArray("choices");
        for (int i = 0; c != null && i < c.size(); i++) choices.add(obj("index", String.valueOf((char) ('A' + i)), "content", c.get(i)));
        Object a = s.get("answer");
        for (Object x : a instanceof JSONArray ? (JSONArray) a : Collections.singletonList(a)) answer.add(obj("content", x));
        JSONObject last = answers.get(uid + ":" + id), q = with(s, "choice0", choices.toJSONString(), "answer0", answer.toJSONString(), "courseId", courseOf(k),
                "courseKnowId", "" + k, "courseKnowName", find("knows", k).get("title"), "categoryId", k, "questionCode", "Q" + id, "examCode", "",
                "trueVersionId", courseOf(k), "questionlibId", "1", "writer", "", "checker", "", "tearchId", "", "count", "1", "quesRealPoint", "0", "answerId", "",
                "createDate", start, "updateDate", start, "studentId", "" + uid, "favorite", favs.contains(uid + ":1:" + id) ? "1" : "0",
                "notebook", notes.get(uid + ":1:" + id), "selfAnswer", last == null ? "" : last.get("selfAnswer"),
                "selfScore", last == null ? "0" : last.get("selfScore"), "isCorrect", last == null ? 0 : num(last.get("answerStatus")));
        q.putIfAbsent("quesScore", 2);
        q.putIfAbsent("quesLevel", 1);
        q.remove("choices");
        q.remove("answer");
        return q;
    }

    /** The orphan DailyTrainingActivity's TestQuestionBean: options in choice0…choice5, answer0 the plain answer. */
    private JSONArray testQuestions(List<JSONObject> l) {
        JSONArray out = new JSONArray();
        for (JSONObject s : l) {
            JSONArray c = s.getJSONArray("choices");
            Object a = s.get("answer");
            JSONObject o = obj("id", s.getString("id"), "title", s.get("title"), "quesType", s.getString("quesType"), "description", s.get("description"),
                    "descriptionUrl", s.get("descriptionurl"), "material", s.get("material"), "count", "1", "parentSectionId", s.getString("knowId"),
                    "trueVersionId", courseOf(s.getIntValue("knowId")), "answer0", a instanceof JSONArray ? String.join(",", ((JSONArray) a).toJavaList(String.class)) : a);
            // The page takes an option's letter from its first character: "B. an".
            for (int i = 0; c != null && i < c.size() && i < 6; i++) o.put("choice" + i, (char) ('A' + i) + ". " + c.get(i));
            out.add(o);
        }
        return out;
    }

    private JSONArray videos(Req r, List<JSONObject> l) {
        JSONArray out = new JSONArray();
        for (JSONObject v : l) out.add(video(v, r.uid()));
        return out;
    }

    private JSONObject video(JSONObject s, int uid) {
        int k = s.getIntValue("knowId");
        String id = s.getString("id");
        return with(s, "categoryId", k, "courseId", courseOf(k), "knowId", "" + k, "knowledgeId", "" + k, "knowName", find("knows", k).get("title"),
                "createTime", start, "updateTime", start, "filePath", base + "/uploadFile/sample.mp4", "fileSize", "4KB", "image", img, "creator", s.get("presenter"),
                "sort", id, "rsourceId", id, "reserved1", "", "favoriteNum", favs.contains(uid + ":2:" + id) ? "1" : "0",
                "isBuy", bought(uid, courseOf(k), s.getIntValue("price")), "notbookContent", notes.get(uid + ":2:" + id));
    }

    private JSONObject live(JSONObject s, int uid) {
        long from = start + s.getLongValue("start") * HOUR;
        JSONObject t = find("teachers", s.get("teacherId"));
        return with(s, "imageUrl", img, "mtgKey", "mtg" + s.get("id"), "mtgTitle", s.get("title"), "startTime", from, "endTime", from + s.getLongValue("hours") * HOUR,
                "hostPwd", "", "userId", t.getString("id"), "userName", t.get("name"), "userType", "2", "docId", "", "mediaId", "", "sharedmediaId", "",
                "createTime", start, "seq", s.get("id"), "courseId", num(s.get("courseId")), "details", s.get("content"),
                "isBuy", bought(uid, s.getString("courseId"), s.getIntValue("price")) ? 1 : 0);
    }

    /** Free, or the user has paid for a study package of the course. */
    private boolean bought(int uid, String course, int price) {
        for (JSONObject o : orders) {
            if (o.getIntValue("userId") == uid && o.getIntValue("status") == 1 && is(find("packages", o.get("targetId")).get("courseId"), course)) price = 0;
        }
        return price <= 0;
    }

    private JSONObject pkg(JSONObject p, int uid) {
        JSONArray teachers = new JSONArray();
        List<String> names = new ArrayList<>();
        for (Object id : p.getJSONArray("teachers")) {
            JSONObject t = find("teachers", id);
            teachers.add(with(t, "createDate", start, "updateDate", start, "delFlag", "0", "email", "", "password", "", "passwordkey", "", "phone", "", "role", 2, "sort", id));
            names.add(t.getString("name"));
        }
        int sold = 0, own = 0;
        for (JSONObject o : orders) {
            if (!is(o.get("targetId"), p.get("id")) || o.getIntValue("status") != 1) continue;
            sold++;
            own |= o.getIntValue("userId") == uid ? 1 : 0;
        }
        return with(p, "alternateImg", img + "," + img, "showImg", img, "answerquestion", true, "beizhu", "", "courseware", "1", "createTime", start, "isBuy", own,
                "number", sold, "offline", false, "recommend", "1", "student", "", "teacher", String.join(",", names), "teacherName", String.join(",", names),
                "teacherList", teachers, "liveBroadcast", "1", "mockTest", "1", "overTheYears", "1", "quesCate", "1");
    }

    private Object papers(Req r, String kind) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject p : ofCourse("papers", r)) if (kind.equals(p.get("kind"))) l.add(paper(p));
        return page(l, r.i("start"), r.i("pageSize")).get("list");
    }

    private JSONObject paper(JSONObject p) {
        int total = 0, n = p.getJSONArray(Q).size();
        for (Object id : p.getJSONArray(Q)) total += question(find(Q, id), 0).getIntValue("quesScore");
        return with(p, "totalScore", total, "passLine", Math.round(total * 0.6), "sort", p.get("id"), "exampaperTime", p.get("time"), "courseId", num(p.get("courseId")),
                "courseKnowId", "", "count", n, "content", p.get("name") + "，共" + n + "题，满分" + total + "分，限时" + p.get("time") + "分钟。");
    }

    // Checks

    private static String phone(String p) {
        if (p == null || !p.matches("1\\d{10}")) throw new Fail("手机号格式不正确");
        return p;
    }

    private static String password(String p) {
        if (empty(p)) throw new Fail("密码不能为空");
        return p;
    }

    private void code(String phone, String code) {
        if (code == null || !code.equals(codes.get(phone))) throw new Fail("验证码错误");
        codes.remove(phone);
    }

    // HTTP

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath(), type = "application/json;charset=UTF-8";
        String[] parts = path.split("/");
        File file = new File(dir, path.replaceFirst("^/uploadFile/", ""));
        JSONObject page = path.matches("/h5/(news|lives)/\\d+") ? find(parts[2], parts[3]) : null;
        byte[] out;
        int status = 200;
        if (path.startsWith("/uploadFile/") && dir.equals(file.getParentFile()) && file.isFile()) {
            out = Files.readAllBytes(file.toPath());
            type = path.endsWith(".mp4") ? "video/mp4" : path.endsWith(".png") ? "image/png" : path.endsWith(".jpg") ? "image/jpeg" : "application/octet-stream";
        } else if (page != null) {
            type = "text/html;charset=UTF-8";
            out = ("<html><head><meta charset=\"utf-8\"><title>" + page.get("title") + "</title></head><body><h3>" + page.get("title") + "</h3>" + page.get("content")
                    + "</body></html>").getBytes(UTF_8);
        } else if (routes.containsKey(path)) {
            out = JSON.toJSONBytes(serve(path, ex), SerializerFeature.DisableCircularReferenceDetect);
        } else {
            status = 404;
            out = JSON.toJSONBytes(envelope("404", "接口不存在", null));
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(out);
        }
    }

    /** Reads the parameters (query, JSON body, form or multipart), checks the token where the route needs a user, and runs the route. */
    private JSONObject serve(String path, HttpExchange ex) throws IOException {
        Req r = new Req();
        byte[] body = readAll(ex.getRequestBody());
        String text = new String(body, UTF_8), contentType = ex.getRequestHeaders().getFirst("Content-Type"), kind = ex.getRequestHeaders().getFirst("contentType");
        r.token = ex.getRequestHeaders().getFirst("token");
        r.header = kind == null ? null : URLDecoder.decode(kind, "UTF-8"); // the feedback type, percent-encoded by the app
        synchronized (this) {
            try {
                form(ex.getRequestURI().getRawQuery(), r.p);
                if (contentType != null && contentType.contains("boundary=")) {
                    multipart(r, body, "--" + contentType.substring(contentType.indexOf("boundary=") + 9).split(";")[0].replace("\"", ""));
                } else if (text.trim().startsWith("{")) {
                    r.p.putAll(JSON.parseObject(text));
                } else {
                    form(text, r.p);
                }
                Integer uid = r.token == null ? null : tokens.get(r.token);
                r.user = uid == null ? null : user(uid);
                if (r.user == null && guarded.contains(path)) return envelope("401", "登录已失效，请重新登录", null);
                Object data = routes.get(path).serve(r);
                return envelope("200", r.msg, data);
            } catch (Fail f) {
                return envelope("400", f.getMessage(), null);
            } catch (Exception e) {
                return envelope("500", "服务器错误：" + e, null);
            }
        }
    }

    /** {code, message, data}; "status" repeats success (or a boolean answer) for the orphan endpoints that read it. */
    private static JSONObject envelope(String code, String message, Object data) {
        return obj("code", code, "message", message, "status", data instanceof Boolean ? data : "200".equals(code), "data", data);
    }

    private static void multipart(Req r, byte[] body, String boundary) {
        for (String part : new String(body, ISO_8859_1).split(Pattern.quote(boundary))) {
            int h = part.indexOf("\r\n\r\n");
            Matcher m = Pattern.compile("name=\"([^\"]*)\"(; *filename=\"([^\"]*)\")?").matcher(h < 0 ? "" : part.substring(0, h));
            if (!m.find()) continue;
            String value = part.substring(h + 4, Math.max(h + 4, part.length() - 2));
            if (m.group(3) == null) {
                r.p.put(m.group(1), new String(value.getBytes(ISO_8859_1), UTF_8));
            } else {
                r.file = value.getBytes(ISO_8859_1);
                r.fileName = m.group(3);
            }
        }
    }

    static void form(String s, JSONObject into) {
        for (String kv : empty(s) ? new String[0] : s.split("&")) {
            String[] p = kv.split("=", 2);
            try {
                into.put(URLDecoder.decode(p[0], "UTF-8"), p.length > 1 ? URLDecoder.decode(p[1], "UTF-8") : "");
            } catch (Exception e) {
                into.put(p[0], p.length > 1 ? p[1] : "");
            }
        }
    }

    // Small helpers

    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject();
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    /** A copy of o with the given keys set. */
    private static JSONObject with(JSONObject o, Object... kv) {
        JSONObject c = new JSONObject(new HashMap<>(o));
        c.putAll(obj(kv));
        return c;
    }

    private static JSONArray arr(Object... items) {
        JSONArray a = new JSONArray();
        Collections.addAll(a, items);
        return a;
    }

    /** {list: the rows from offset from}; an empty list past the end. */
    private static JSONObject page(List<?> l, int from, int size) {
        int a = Math.min(Math.max(from, 0), l.size());
        return obj("list", new JSONArray(new ArrayList<Object>(l.subList(a, Math.min(a + Math.max(size, 0), l.size())))));
    }

    private static boolean is(Object a, Object b) {
        return a != null && b != null && a.toString().equals(b.toString());
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** A number sent as a string (or a number); 0 when missing or not a number. */
    private static int num(Object o) {
        try {
            return new BigDecimal(String.valueOf(o).trim()).intValue();
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static long now() {
        return System.currentTimeMillis();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
