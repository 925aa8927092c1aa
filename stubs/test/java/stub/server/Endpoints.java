// Stand-in for the app's web API: the endpoints the app calls, by path, answered from ApiServer's state.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import stub.server.ApiServer.Comment;
import stub.server.ApiServer.Feedback;
import stub.server.ApiServer.Message;
import stub.server.ApiServer.Post;
import stub.server.ApiServer.Report;
import stub.server.ApiServer.Tip;
import stub.server.ApiServer.TokenRecord;
import stub.server.ApiServer.User;

class Endpoints {
    /** The secrets the app signs mobilecaptcha/send_fs with (CheckCodeActivity, ResetPasswordActivity). */
    static final String[] SIGN_SECRETS = {"SMS_SIGN_SALT_PLACEHOLDER", "YOUR_SIGN_SECRET"};
    static final String EXPIRED = "登录失效，请重新登录";

    private final ApiServer s;
    private final Map<String, Function<Map<String, String>, Object>> routes = new HashMap<>();

    Endpoints(ApiServer s) {
        this.s = s;
        // account
        routes.put("login/login", this::login);
        routes.put("user/register", this::register);
        routes.put("mobilecaptcha/send_fs", this::sendCode);
        routes.put("user/updatepassword", this::updatePassword);
        routes.put("user/yzmyz", this::checkCode);
        routes.put("user/getuserinfo", this::userInfo);
        routes.put("user/updateIcon", this::updateIcon);
        routes.put("user/up_shiming", this::upShiming);
        routes.put("user/shiming", this::shiming);
        routes.put("user/yzshiming", this::yzShiming);
        routes.put("area/uid", this::uid);
        routes.put("appupdate/mobile_type", this::mobileType);
        routes.put("kn_member/del", this::deleteMember);
        routes.put("qita/fengxiang", this::shareInfo);
        // start and home
        routes.put("area/citykaitong", this::cityKaitong);
        routes.put("user/getinit", this::getInit);
        routes.put("area/jiaojing", this::police);
        routes.put("appupdate/updateInfo_two", this::version);
        routes.put("area/gundlst", this::gundlst);
        routes.put("qita/tanchuang", this::tanchuang);
        routes.put("qita/tc_state", this::tanchuangRead);
        routes.put("qita/shebei", this::device);
        routes.put("lukoluduan/see", this::roadSee);
        routes.put("lukoluduan/seepaizhao", this::roadSee);
        routes.put("area/qiandao", this::signIn);
        routes.put("user/jjfb", this::noticeUnread);
        routes.put("user/xjxc", this::suggestUnread);
        routes.put("user/fn_weidu_jk", this::caseUnread);
        routes.put("message/getUnreadNum", this::messageUnread);
        routes.put("notice", this::noticePage);
        routes.put("duty", p -> noticePage(map1("id", "duty")));
        // tokens
        routes.put("area/qianbao", this::wallet);
        routes.put("area/tixian", this::withdraw);
        routes.put("area/hongbao", this::offerRedPacket);
        routes.put("area/qiang", this::redPacket);
        routes.put("hongbao_jl/xkbjl", this::tokenRecords);
        // reports
        routes.put("inform/xkl_judge_new", this::reportJudge);
        routes.put("inform/uploading", this::upload);
        routes.put("inform/getillegalinfo", this::reportList);
        routes.put("inform/getmyillegalinfo", this::reportList);
        routes.put("area/typelst", this::violationTypes);
        routes.put("area/typelst_pz", this::violationTypes);
        routes.put("post/gaosu_lx", this::highways);
        // posts, comments, feedback, notices, messages
        routes.put("post/getpostlist", this::postList);
        routes.put("post/getpostlistnew", this::postList);
        routes.put("post/getUserPostList", this::userPosts);
        routes.put("post/post", this::publish);
        routes.put("post/like", this::like);
        routes.put("post/share", this::share);
        routes.put("post/yidu", this::read);
        routes.put("evaluate/getevaluate", this::comments);
        routes.put("evaluate/evaluate", this::comment);
        routes.put("feedback/lst", this::feedbackList);
        routes.put("feedback/feedback", this::feedback);
        routes.put("feedback/weidu", this::feedbackUnread);
        routes.put("feedback/yidu", this::feedbackRead);
        routes.put("notice/getnotice", this::notices);
        routes.put("message/getMessage", this::messageList);
        routes.put("message/yidu", this::messageRead);
    }

    Object call(String name, Map<String, String> p) {
        Function<Map<String, String>, Object> f = routes.get(name);
        return f == null ? null : f.apply(p);
    }

    // ---- helpers ----

    static Map<String, Object> ok(Object data, String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("errcode", 200);
        m.put("errmsg", msg);
        m.put("data", data == null ? "" : data);
        return m;
    }

    static Map<String, Object> err(int code, Object msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("errcode", code);
        m.put("errmsg", msg);
        m.put("data", "");
        return m;
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    static Map<String, String> map1(String k, String v) {
        Map<String, String> m = new HashMap<>();
        m.put(k, v);
        return m;
    }

    static String str(Map<String, String> p, String k) {
        String v = p.get(k);
        return v == null ? "" : v;
    }

    static int num(Map<String, String> p, String k, int def) {
        try {
            return Integer.parseInt(str(p, k).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static String now() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    private User me(Map<String, String> p) {
        String id = s.sessions.get(str(p, "auth_token"));
        return id == null ? null : s.user(id);
    }

    /** The reply to a home-screen call without a user: no token is a guest, an unknown one has expired. */
    static Map<String, Object> noUser(Map<String, String> p) {
        return err(401, str(p, "auth_token").isEmpty() ? "请先登录" : EXPIRED);
    }

    /** One page of a list: size from page_num, number from page (1-based). */
    static <T> List<T> page(List<T> all, int size, int page) {
        int from = Math.max(0, (page - 1) * size);
        return from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + size));
    }

    static int pages(int count, int size) {
        return size <= 0 ? 1 : (count + size - 1) / size;
    }

    private List<String> urls(List<String> keys) {
        List<String> l = new ArrayList<>();
        for (String k : keys) {
            l.add(s.url(k));
        }
        return l;
    }

    static List<String> keys(String joined) {
        List<String> l = new ArrayList<>();
        for (String k : joined.split(";")) {
            if (!k.trim().isEmpty()) {
                l.add(k.trim());
            }
        }
        return l;
    }

    static String sha1(String text) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%040x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private int balance(User u) {
        int n = 0;
        for (TokenRecord t : s.tokens) {
            if (t.member_id.equals(u.member_id)) {
                n += t.num;
            }
        }
        return n;
    }

    private void addToken(User u, String title, int num) {
        TokenRecord t = new TokenRecord();
        t.id = s.newId();
        t.member_id = u.member_id;
        t.title = title;
        t.num = num;
        t.time = now();
        s.tokens.add(t);
    }

    // ---- account ----

    private Object login(Map<String, String> p) {
        User u = s.userByMobile(str(p, "username"));
        if (u == null || !u.password.equals(str(p, "password"))) {
            return err(400, "用户名或密码错误");
        }
        String token = new BigInteger(128, new SecureRandom()).toString(16);
        s.sessions.put(token, u.member_id);
        return ok(map("token", token), "登录成功");
    }

    private Object register(Map<String, String> p) {
        String mobile = str(p, "mobile");
        if (s.userByMobile(mobile) != null) {
            return err(400, "该手机号已注册");
        }
        if (str(p, "password").isEmpty()) {
            return err(400, "密码不能为空");
        }
        if (!str(p, "auth_code").equals(s.smsCodes.get(mobile))) {
            return err(400, "验证码错误");
        }
        s.smsCodes.remove(mobile);
        User u = new User();
        u.member_id = s.newId();
        u.member_mobile = mobile;
        u.password = str(p, "password");
        u.member_nickname = mobile.length() > 4 ? "侠客" + mobile.substring(mobile.length() - 4) : mobile;
        u.yqm = str(p, "yqm");
        s.users.add(u);
        return ok(map("member_id", u.member_id), "注册成功");
    }

    private Object sendCode(Map<String, String> p) {
        String mobile = str(p, "mobile");
        boolean signed = false;
        for (String secret : SIGN_SECRETS) {
            signed |= sha1(secret + mobile + str(p, "times")).equalsIgnoreCase(str(p, "key"));
        }
        if (!signed) {
            return err(400, "签名错误");
        }
        if (!mobile.matches("1\\d{10}")) {
            return err(400, "手机号码格式不正确");
        }
        if ("reset_password".equals(str(p, "send_type")) && s.userByMobile(mobile) == null) {
            return err(400, "该手机号未注册");
        }
        s.makeSmsCode(mobile);
        return ok("", "验证码已发送");
    }

    private Object updatePassword(Map<String, String> p) {
        String mobile = str(p, "mobile");
        User u = s.userByMobile(mobile);
        if (u == null) {
            return err(400, "该手机号未注册");
        }
        if (!str(p, "auth_code").equals(s.smsCodes.get(mobile))) {
            return err(400, "验证码错误");
        }
        if (str(p, "password").isEmpty()) {
            return err(400, "密码不能为空");
        }
        s.smsCodes.remove(mobile);
        u.password = str(p, "password");
        return ok("", "密码修改成功");
    }

    private Object checkCode(Map<String, String> p) {
        User u = me(p);
        if (u == null) {
            return err(401, EXPIRED);
        }
        String mobile = str(p, "mobile");
        if (!mobile.equals(u.member_mobile) || !str(p, "auth_code").equals(s.smsCodes.get(mobile))) {
            return err(400, "验证码错误");
        }
        s.smsCodes.remove(mobile);
        u.mobile_checked = true;
        return ok("", "验证成功");
    }

    private Object userInfo(Map<String, String> p) {
        User u = me(p);
        if (u == null) {
            return err(401, EXPIRED);
        }
        List<Object> data = new ArrayList<>();
        data.add(map("member_id", u.member_id, "member_mobile", u.member_mobile, "member_state", u.member_state,
                "member_images", u.member_images, "member_plate", u.member_plate, "member_nickname", u.member_nickname,
                "member_black", u.member_black, "member_avatar", s.url(u.member_avatar),
                "member_location", u.member_location));
        return ok(data, "获取成功");
    }

    private Object updateIcon(Map<String, String> p) {
        User u = me(p);
        if (u == null) {
            return err(401, EXPIRED);
        }
        u.member_avatar = str(p, "avatar");
        return ok("", "更新成功");
    }

    private Object upShiming(Map<String, String> p) {
        User u = me(p);
        if (u == null) {
            return err(401, EXPIRED);
        }
        if (p.containsKey("name")) {
            return shiming(p);
        }
        return ok(map("name", String.valueOf(u.name), "card", String.valueOf(u.card), "pay_account", u.pay_account,
                "member_location", u.address, "sex", "1".equals(u.sex) ? 1 : 0), "获取成功");
    }

    private Object shiming(Map<String, String> p) {
        User u = me(p);
        if (u == null) {
            return err(401, EXPIRED);
        }
        if (str(p, "name").isEmpty() || str(p, "card").isEmpty()) {
            return err(400, "请填写姓名和身份证号");
        }
        u.name = str(p, "name");
        u.card = str(p, "card");
        u.sex = p.getOrDefault("sex", u.sex);
        u.pay_type = str(p, "pay_type");
        u.pay_account = p.getOrDefault("pay_account", u.pay_account);
        u.address = p.getOrDefault("address", u.address);
        if (p.containsKey("plate")) {
            u.member_plate = str(p, "plate");
        }
        if (p.containsKey("images")) {
            u.images = str(p, "images");
        }
        u.shiming = 3;
        return ok("", "提交成功，请等待审核");
    }

    private Object yzShiming(Map<String, String> p) {
        User u = me(p);
        if (u == null) {
            return noUser(p);
        }
        return u.shiming == 1 ? ok("", "已实名认证") : err(400, u.shiming);
    }

    private Object uid(Map<String, String> p) {
        User u = me(p);
        return u == null ? noUser(p) : ok(Integer.parseInt(u.member_id), "获取成功");
    }

    private Object mobileType(Map<String, String> p) {
        User u = me(p);
        if (u == null) {
            return noUser(p);
        }
        u.mobile_type = str(p, "mobile_type");
        return ok("", "保存成功");
    }

    private Object deleteMember(Map<String, String> p) {
        User u = s.user(str(p, "id"));
        if (u == null) {
            return map("state", 0, "msg", "用户不存在");
        }
        s.users.remove(u);
        s.sessions.values().removeIf(u.member_id::equals);
        return map("state", 1, "msg", "注销成功");
    }

    private Object shareInfo(Map<String, String> p) {
        int n = 0;
        for (User u : s.users) {
            if (str(p, "uid").equals(u.yqm)) {
                n++;
            }
        }
        return ok(map("renshu", n, "wenan", s.seed.get("share_text").getAsString()), "获取成功");
    }

    // ---- start and home ----

    private Object cityKaitong(Map<String, String> p) {
        JsonObject c = s.city(str(p, "city"));
        if (c == null || c.get("city_state").getAsInt() == 1) {
            return err(400, "该城市暂未开通，敬请期待");
        }
        return ok(c.getAsJsonObject("switches"), "已开通");
    }

    private Object getInit(Map<String, String> p) {
        JsonObject c = s.city(str(p, "city_name"));
        User u = s.userByMobile(str(p, "mobile"));
        // the app reads city_state 1 as a city it serves (user guide on), anything else as not opened
        int state = c == null || c.get("city_state").getAsInt() == 1 || u != null && "1".equals(u.member_black) ? 0 : 1;
        List<Object> kjgg = new ArrayList<>();
        List<Object> sygg = new ArrayList<>();
        for (JsonElement e : s.seedArray("ads")) {
            JsonObject a = e.getAsJsonObject();
            String link = a.get("adv_url").getAsString();
            Object ad = map("adv_image", s.url(a.get("adv_image").getAsString()), "adv_url",
                    link.isEmpty() || link.startsWith("http") ? link : s.base() + "/" + link);
            (a.get("place").getAsString().equals("kjgg") ? kjgg : sygg).add(ad);
        }
        return ok(map("kjgg", kjgg, "sygg", sygg, "city_state", state), "获取成功");
    }

    private Object police(Map<String, String> p) {
        User u = me(p);
        if (u == null) {
            return noUser(p);
        }
        return "1".equals(u.member_black) ? err(400, "您已被限制举报") : ok("", "可以举报");
    }

    private Object version(Map<String, String> p) {
        JsonObject v = s.seed.getAsJsonObject("version").deepCopy();
        v.addProperty("app_address", s.url(v.get("app_address").getAsString()));
        return ok(v, "获取成功");
    }

    private Object gundlst(Map<String, String> p) {
        JsonObject c = s.city(str(p, "city"));
        if (c == null) {
            return err(400, "该城市暂未开通");
        }
        if ("1".equals(str(p, "type"))) {
            JsonObject pop = c.getAsJsonObject("popup");
            if (pop == null) {
                return ok(map("type", "1", "data", new ArrayList<>()), "暂无");
            }
            pop = pop.deepCopy();
            pop.addProperty("pic", s.url(pop.get("pic").getAsString()));
            pop.addProperty("urls", s.base() + "/" + pop.get("urls").getAsString());
            return ok(map("type", "0", "data", pop), "获取成功");
        }
        return ok(map("type", "1", "data", c.getAsJsonArray("tips")), "获取成功");
    }

    private Object tanchuang(Map<String, String> p) {
        User u = me(p);
        if (u == null) {
            return noUser(p);
        }
        List<Object> l = new ArrayList<>();
        for (Tip t : s.tanchuang) {
            if (t.member_id.equals(u.member_id) && !t.read) {
                l.add(map("id", t.id, "nrong", t.nrong, "haopai", t.haopai));
            }
        }
        return l.isEmpty() ? err(400, "暂无消息") : ok(l, "获取成功");
    }

    private Object tanchuangRead(Map<String, String> p) {
        for (Tip t : s.tanchuang) {
            if (t.id.equals(str(p, "id"))) {
                t.read = true;
                return ok("", "已读");
            }
        }
        return err(400, "消息不存在");
    }

    private Object device(Map<String, String> p) {
        JsonObject c = s.city(str(p, "cityid"));
        return c == null ? err(400, "该城市暂未开通") : ok("", "可以使用");
    }

    private Object roadSee(Map<String, String> p) {
        JsonObject c = s.city(str(p, "city_id"));
        Map<String, Object> m = map("state", 1, "msg", "", "data", map("dati", s.seedArray("quiz")));
        if (c == null) {
            m.put("state", 0);
            m.put("msg", "该城市暂未开通");
        } else {
            for (JsonElement r : c.getAsJsonArray("closed_roads")) {
                if (str(p, "keyname").contains(r.getAsString())) {
                    m.put("state", 0);
                    m.put("msg", "该路段暂不受理举报");
                }
            }
        }
        return m;
    }

    private Object signIn(Map<String, String> p) {
        User u = me(p);
        if (u == null) {
            return noUser(p);
        }
        if (today().equals(u.qiandao_day)) {
            return err(400, "今天已经签到过了");
        }
        u.qiandao_day = today();
        addToken(u, "每日签到", 1);
        return ok(1, "签到成功");
    }

    /** user/jjfb: unread notices of the city; with no type, a number only when some are unread. */
    private Object noticeUnread(Map<String, String> p) {
        User u = me(p);
        if (u == null) {
            return noUser(p);
        }
        int n = 0;
        Set<String> read = s.noticeReads.getOrDefault(u.member_id, new HashSet<>());
        for (JsonElement e : s.seedArray("notices")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("city").getAsString().equals(str(p, "city_name")) && !read.contains(o.get("auth_id").getAsString())) {
                n++;
            }
        }
        return ok(p.containsKey("type") || n > 0 ? (Object) n : "", "获取成功");
    }

    private int unreadPosts(User u, String classId) {
        int n = 0;
        for (Post o : s.posts) {
            if (o.offer_class_id.equals(classId) && !o.reads.contains(u.member_id)) {
                n++;
            }
        }
        return n;
    }

    private Object suggestUnread(Map<String, String> p) {
        User u = me(p);
        return u == null ? noUser(p) : ok(unreadPosts(u, "2"), "获取成功");
    }

    private Object caseUnread(Map<String, String> p) {
        User u = me(p);
        if (u == null) {
            return noUser(p);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : new String[]{"6", "7", "8", "1"}) {
            m.put(k, unreadPosts(u, k));
        }
        return ok(m, "获取成功");
    }

    private Object messageUnread(Map<String, String> p) {
        User u = me(p);
        if (u == null) {
            return noUser(p);
        }
        int n = 0;
        for (Message m : s.messages) {
            if (m.member_id.equals(u.member_id) && "0".equals(m.message_state)) {
                n++;
            }
        }
        return ok(map("count", n), "获取成功");
    }

    /** notice?id=: the page shown in a WebView (agreements, guides, notices). */
    private Object noticePage(Map<String, String> p) {
        JsonObject pages = s.seed.getAsJsonObject("pages");
        String id = str(p, "id");
        String title = "", body = null;
        if (pages.has(id)) {
            title = pages.getAsJsonObject(id).get("title").getAsString();
            body = pages.getAsJsonObject(id).get("content").getAsString();
        }
        for (JsonElement e : s.seedArray("notices")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("auth_id").getAsString().equals(id)) {
                title = o.get("auth_title").getAsString();
                body = o.get("auth_content").getAsString();
            }
        }
        if (body == null) {
            return null;
        }
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title
                + "</h3>" + body + "</body></html>";
    }

    // ---- tokens ----

    private Object wallet(Map<String, String> p) {
        User u = me(p);
        return u == null ? err(401, EXPIRED) : ok(map("month", String.valueOf(balance(u))), "获取成功");
    }

    private Object withdraw(Map<String, String> p) {
        User u = me(p);
        if (u == null) {
            return err(401, EXPIRED);
        }
        int n = num(p, "ketixian", 0);
        if (n <= 0 || n > balance(u)) {
            return err(400, "可提现数量不足");
        }
        addToken(u, "提现", -n);
        return ok("", "提现申请已提交");
    }

    private boolean grabbed(User u, String pid) {
        for (TokenRecord t : s.tokens) {
            if (t.member_id.equals(u.member_id) && ("红包" + pid).equals(t.title)) {
                return true;
            }
        }
        return false;
    }

    /** area/hongbao: the city's packet (seed) until the user has grabbed it; the app opens it when data.httpCode is 200. */
    private Object offerRedPacket(Map<String, String> p) {
        User u = me(p);
        JsonObject c = s.city(str(p, "city_name"));
        JsonObject packet = c == null || !c.has("hongbao") ? null : c.getAsJsonObject("hongbao").deepCopy();
        if (u == null || packet == null || grabbed(u, packet.get("id").getAsString())) {
            Map<String, Object> m = u == null ? noUser(p) : err(400, "暂无红包");
            m.put("data", map("httpCode", 400));
            return m;
        }
        packet.addProperty("httpCode", 200);
        return ok(packet, "获取成功");
    }

    private Object redPacket(Map<String, String> p) {
        User u = me(p);
        if (u == null) {
            return err(401, EXPIRED);
        }
        if (grabbed(u, str(p, "pid"))) {
            return err(400, "您已经抢过这个红包了");
        }
        // jine comes as the app's double, e.g. "4.0"
        int amount = Math.max(1, (int) Double.parseDouble(p.getOrDefault("jine", "1").isEmpty() ? "1" : p.get("jine")));
        addToken(u, "红包" + str(p, "pid"), amount);
        return ok(amount, "抢到红包");
    }

    private Object tokenRecords(Map<String, String> p) {
        User u = me(p);
        if (u == null) {
            return err(401, EXPIRED);
        }
        List<TokenRecord> mine = new ArrayList<>();
        for (int i = s.tokens.size() - 1; i >= 0; i--) {
            if (s.tokens.get(i).member_id.equals(u.member_id)) {
                mine.add(s.tokens.get(i));
            }
        }
        int size = num(p, "page_num", 10), page = num(p, "page", 1);
        return ok(map("total", mine.size(), "current_page", page, "per_page", size, "data", page(mine, size, page)),
                "获取成功");
    }

    // ---- reports ----

    private int reportsToday(User u) {
        int n = 0;
        long dayStart = System.currentTimeMillis() / 1000 - System.currentTimeMillis() / 1000 % 86400;
        for (Report r : s.reports) {
            if (r.member_id.equals(u.member_id) && Long.parseLong(r.inform_addtime) >= dayStart) {
                n++;
            }
        }
        return n;
    }

    /** The city's daily report quota, which is also what a report over it costs in xiakeling; 0 for an unknown city. */
    private int ptime(String city) {
        JsonObject c = s.city(city);
        return c == null ? 0 : c.getAsJsonObject("switches").get("ptime").getAsInt();
    }

    private Object reportJudge(Map<String, String> p) {
        User u = me(p);
        if (u == null) {
            return err(401, EXPIRED);
        }
        int limit = ptime(str(p, "city"));
        int done = reportsToday(u);
        return done < limit ? ok("", "今天还可举报" + (limit - done) + "次") : err(400, "今日举报次数已用完，可使用小侠令继续举报");
    }

    private Object upload(Map<String, String> p) {
        User u = me(p);
        if (u == null) {
            return err(401, EXPIRED);
        }
        if (!u.mobile_checked) {
            return err(400, "请先进行手机验证");
        }
        if (str(p, "type_id").isEmpty() || str(p, "local_coord").isEmpty()) {
            return err(400, "举报信息不完整");
        }
        int cost = reportsToday(u) >= ptime(str(p, "city")) ? ptime(str(p, "city")) : 0;
        if (cost > balance(u)) {
            return err(400, "您的侠客令不足，前往获取侠客令！");
        }
        Report r = new Report();
        r.inform_id = s.newId();
        r.member_id = u.member_id;
        r.inform_addtime = now();
        r.city = str(p, "city");
        r.inform_plate = str(p, "plate");
        r.type_id = str(p, "type_id");
        r.type_name = typeName(r.type_id);
        r.inform_local_coord = str(p, "local_coord");
        r.road = str(p, "road");
        r.detail = str(p, "detail");
        r.type = str(p, "type");
        r.illtime = str(p, "illtime");
        r.videos = str(p, "videos");
        r.jinji = str(p, "jinji");
        r.pindao = str(p, "pindao");
        r.road_type_id = str(p, "road_type_id");
        r.gaosu = "1".equals(str(p, "gaoshusc"));
        r.inform_images = keys(str(p, "images"));
        s.reports.add(r);
        if (cost > 0) {
            addToken(u, "超额举报", -cost);
        }
        return ok(Integer.parseInt(r.inform_id), "举报成功，请等待审核");
    }

    private String typeName(String typeId) {
        for (Map.Entry<String, JsonElement> g : s.seed.getAsJsonObject("types").entrySet()) {
            for (JsonElement e : g.getValue().getAsJsonArray()) {
                if (e.getAsJsonObject().get("type_id").getAsString().equals(typeId)) {
                    return e.getAsJsonObject().get("name").getAsString();
                }
            }
        }
        for (JsonElement e : s.seedArray("highways")) {
            if (e.getAsJsonArray().get(0).getAsString().equals(typeId)) {
                return e.getAsJsonArray().get(2).getAsString();
            }
        }
        return "其他";
    }

    /** state "0" all, "6" rejected ("3"/"6"), else reports in that review state. */
    private Object reportList(Map<String, String> p) {
        User u = me(p);
        if (u == null) {
            return err(401, EXPIRED);
        }
        String state = str(p, "state");
        List<Object> rows = new ArrayList<>();
        for (int i = s.reports.size() - 1; i >= 0; i--) {
            Report r = s.reports.get(i);
            String st = r.inform_first_state;
            boolean in = state.isEmpty() || "0".equals(state) || state.equals(st)
                    || "6".equals(state) && "3".equals(st);
            if (r.member_id.equals(u.member_id) && in) {
                rows.add(map("inform_id", r.inform_id, "inform_addtime", r.inform_addtime, "inform_plate", r.inform_plate,
                        "inform_first_state", st, "hongbao", r.hongbao, "type_name", r.type_name,
                        "inform_images", urls(r.inform_images), "inform_local_coord", r.inform_local_coord,
                        "inform_road", r.road));
            }
        }
        return pageReply(rows, num(p, "page_num", 6), num(p, "page", 1));
    }

    /** {total_page, current_page, data_list, task_list} as the report and post lists read it */
    private Object pageReply(List<Object> rows, int size, int page) {
        List<Object> one = page(rows, size, page);
        return ok(map("total_page", pages(rows.size(), size), "current_page", page, "data_list", one, "task_list", one),
                "获取成功");
    }

    private Object violationTypes(Map<String, String> p) {
        JsonObject types = s.seed.getAsJsonObject("types");
        String group = types.has(str(p, "pindao")) ? str(p, "pindao") : "0";
        return s.city(str(p, "city")) == null ? err(400, "该城市暂未开通") : ok(types.getAsJsonArray(group), "获取成功");
    }

    private Object highways(Map<String, String> p) {
        return ok(s.seedArray("highways"), "获取成功");
    }

    // ---- posts and comments ----

    private Map<String, Object> postRow(Post o, User viewer) {
        User a = s.user(o.member_id);
        int comments = 0;
        for (Comment c : s.comments) {
            if (c.post_id.equals(o.offer_id)) {
                comments++;
            }
        }
        return map("offer_id", o.offer_id, "offer_title", o.offer_title, "offer_content", o.offer_content,
                "offer_imgs", urls(o.offer_imgs), "offer_class_id", o.offer_class_id,
                "offer_click", String.valueOf(o.offer_click), "member_id", o.member_id,
                "member_avatar", a == null ? "" : s.url(a.member_avatar), "member_nickname", a == null ? "" : a.member_nickname,
                "member_location", a == null ? "" : a.member_location, "offer_like_count", o.likes.size(),
                "offer_comment_count", comments, "offer_top", o.offer_top,
                "isLike", viewer != null && o.likes.contains(viewer.member_id) ? "1" : "0",
                "offer_verify", o.offer_verify, "offer_publish_time", o.offer_publish_time,
                "offer_video", s.url(o.offer_video), "share", o.share,
                "weidu", viewer == null || o.reads.contains(viewer.member_id) ? 1 : 0);
    }

    /** post/getpostlist and post/getpostlistnew: the posts of a class and city, newest first, each with the viewer's read mark. */
    private Object postList(Map<String, String> p) {
        User u = me(p);
        List<Object> rows = new ArrayList<>();
        for (int i = s.posts.size() - 1; i >= 0; i--) {
            Post o = s.posts.get(i);
            boolean in = (str(p, "class_id").isEmpty() || str(p, "class_id").equals(o.offer_class_id))
                    && (str(p, "city_name").isEmpty() || o.city_name.isEmpty() || str(p, "city_name").equals(o.city_name));
            if (in) {
                rows.add(postRow(o, u));
            }
        }
        return pageReply(rows, num(p, "page_num", 4), num(p, "page", 1));
    }

    private Object userPosts(Map<String, String> p) {
        User u = me(p);
        if (u == null) {
            return err(401, EXPIRED);
        }
        List<Object> rows = new ArrayList<>();
        for (int i = s.posts.size() - 1; i >= 0; i--) {
            if (s.posts.get(i).member_id.equals(u.member_id)) {
                rows.add(postRow(s.posts.get(i), u));
            }
        }
        return pageReply(rows, num(p, "page_num", 8), num(p, "page", 1));
    }

    private Post post(String id) {
        for (Post o : s.posts) {
            if (o.offer_id.equals(id)) {
                return o;
            }
        }
        return null;
    }

    private Object publish(Map<String, String> p) {
        User u = me(p);
        if (u == null) {
            return err(401, EXPIRED);
        }
        if (str(p, "content").trim().isEmpty()) {
            return err(400, "内容不能为空");
        }
        Post o = new Post();
        o.offer_id = s.newId();
        o.member_id = u.member_id;
        o.offer_title = str(p, "title");
        o.offer_content = str(p, "content");
        o.offer_class_id = p.getOrDefault("class_id", "1");
        o.city_name = str(p, "city_name");
        o.offer_video = str(p, "offer_video");
        o.pindao = str(p, "pindao");
        o.offer_imgs = keys(str(p, "imgs"));
        o.offer_publish_time = now();
        o.reads.add(u.member_id);
        s.posts.add(o);
        return ok(Integer.parseInt(o.offer_id), "发布成功");
    }

    private Object like(Map<String, String> p) {
        User u = me(p);
        if (u == null) {
            return err(401, EXPIRED);
        }
        Post o = post(str(p, "target_id"));
        if (o == null) {
            return err(400, "帖子不存在");
        }
        if (!o.likes.add(u.member_id)) {
            return err(400, "您已经点过赞了");
        }
        return ok(o.likes.size(), "点赞成功");
    }

    private Object share(Map<String, String> p) {
        Post o = post(str(p, "id"));
        if (o == null) {
            return err(400, "帖子不存在");
        }
        o.share++;
        return ok(o.share, "分享成功");
    }

    /** post/yidu: with tables=kn_offer_s a post, otherwise a notice, is marked read. */
    private Object read(Map<String, String> p) {
        User u = me(p);
        if (u == null) {
            return err(401, EXPIRED);
        }
        String pid = str(p, "pid");
        if ("kn_offer_s".equals(str(p, "tables"))) {
            Post o = post(pid);
            if (o == null) {
                return err(400, "帖子不存在");
            }
            o.reads.add(u.member_id);
            o.offer_click++;
        } else {
            s.noticeReads.computeIfAbsent(u.member_id, k -> new HashSet<>()).add(pid);
        }
        return ok("", "已读");
    }

    private Object comments(Map<String, String> p) {
        List<Object> rows = new ArrayList<>();
        for (int i = s.comments.size() - 1; i >= 0; i--) {
            Comment c = s.comments.get(i);
            if (c.post_id.equals(str(p, "post_id"))) {
                User a = s.user(c.member_id);
                rows.add(map("comment_id", c.comment_id, "like_count", "0", "comment_message", c.comment_message,
                        "member_nickname", a == null ? "" : a.member_nickname,
                        "member_avatar", a == null ? "" : s.url(a.member_avatar), "sub_count", "0", "comment_type", "0",
                        "comment_object_id", c.post_id, "member_location", a == null ? "" : a.member_location,
                        "comment_member_id", c.member_id, "member_id", c.member_id,
                        "comment_time", c.comment_time,
                        "time", c.comment_time));
            }
        }
        int size = num(p, "page_num", 5), page = num(p, "page", 1);
        return ok(map("total_page", pages(rows.size(), size), "current_page", page, "data_list", page(rows, size, page)),
                "获取成功");
    }

    private Object comment(Map<String, String> p) {
        User u = me(p);
        if (u == null) {
            return err(401, EXPIRED);
        }
        if (post(str(p, "post_id")) == null || str(p, "message").trim().isEmpty()) {
            return err(400, "评论失败");
        }
        Comment c = new Comment();
        c.comment_id = s.newId();
        c.post_id = str(p, "post_id");
        c.member_id = u.member_id;
        c.comment_message = str(p, "message");
        c.comment_time = now();
        s.comments.add(c);
        return ok(Integer.parseInt(c.comment_id), "评论成功");
    }

    // ---- feedback ----

    private Object feedbackList(Map<String, String> p) {
        User u = me(p);
        List<Object> rows = new ArrayList<>();
        for (int i = s.feedbacks.size() - 1; i >= 0; i--) {
            Feedback f = s.feedbacks.get(i);
            boolean in = u != null ? f.member_id.equals(u.member_id)
                    : str(p, "city_id").isEmpty() || f.city_id.isEmpty() || str(p, "city_id").equals(f.city_id);
            if (in) {
                User a = s.user(f.member_id);
                rows.add(map("fb_content", f.fb_content, "member_nickname", a == null ? "" : a.member_nickname,
                        "fankui", f.fankui));
            }
        }
        int page = num(p, "page", 1);
        return ok(map("current_page", page, "data", page(rows, 10, page)), "获取成功");
    }

    private Object feedback(Map<String, String> p) {
        User u = me(p);
        if (u == null) {
            return err(401, EXPIRED);
        }
        if (str(p, "msg").trim().isEmpty()) {
            return err(400, "反馈内容不能为空");
        }
        Feedback f = new Feedback();
        f.id = s.newId();
        f.member_id = u.member_id;
        f.fb_content = str(p, "msg");
        f.type = str(p, "type");
        f.city_id = String.valueOf(p.getOrDefault("city_id", ""));
        s.feedbacks.add(f);
        return ok("", "反馈成功");
    }

    private Object feedbackUnread(Map<String, String> p) {
        User u = me(p);
        if (u == null) {
            return noUser(p);
        }
        int n = 0;
        for (Feedback f : s.feedbacks) {
            if (f.member_id.equals(u.member_id) && !f.fankui.isEmpty() && !f.read) {
                n++;
            }
        }
        return ok(n, "获取成功");
    }

    private Object feedbackRead(Map<String, String> p) {
        User u = me(p);
        if (u == null) {
            return err(401, EXPIRED);
        }
        for (Feedback f : s.feedbacks) {
            if (f.member_id.equals(u.member_id) && !f.fankui.isEmpty()) {
                f.read = true;
            }
        }
        return ok("", "已读");
    }

    // ---- notices and messages ----

    private Object notices(Map<String, String> p) {
        User u = me(p);
        Set<String> read = u == null ? new HashSet<>() : s.noticeReads.getOrDefault(u.member_id, new HashSet<>());
        List<Object> rows = new ArrayList<>();
        for (JsonElement e : s.seedArray("notices")) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            if (o.get("city").getAsString().equals(str(p, "city_name"))
                    && o.get("type").getAsString().equals(p.getOrDefault("type", "0"))) {
                o.addProperty("pic", s.url(o.get("pic").getAsString()));
                o.addProperty("weidu", read.contains(o.get("auth_id").getAsString()) ? 1 : 0);
                rows.add(o);
            }
        }
        int size = num(p, "page_num", 10), page = num(p, "page", 1);
        return ok(map("total_page", pages(rows.size(), size), "current_page", page, "data_list", page(rows, size, page)),
                "获取成功");
    }

    private Object messageList(Map<String, String> p) {
        User u = me(p);
        if (u == null) {
            return err(401, EXPIRED);
        }
        List<Object> rows = new ArrayList<>();
        for (int i = s.messages.size() - 1; i >= 0; i--) {
            if (s.messages.get(i).member_id.equals(u.member_id)) {
                rows.add(s.messages.get(i));
            }
        }
        int size = num(p, "page_num", 10), page = num(p, "page", 1);
        return ok(map("total_page", pages(rows.size(), size), "current_page", page, "data_list", page(rows, size, page)),
                "获取成功");
    }

    private Object messageRead(Map<String, String> p) {
        User u = me(p);
        if (u == null) {
            return err(401, EXPIRED);
        }
        for (Message m : s.messages) {
            if (m.member_id.equals(u.member_id) && m.message_id.equals(str(p, "pid"))) {
                m.message_state = "1";
                return ok("", "已读");
            }
        }
        return err(400, "消息不存在");
    }
}
