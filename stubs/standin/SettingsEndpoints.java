/*
 * Stand-in endpoints of the settings area: notices, feedback, the SMS step (sms/send: a code to
 * the phone, kept with the account codes of UserEndpoints; the licence request to the pool and
 * inviter), the promotion ranking, and the local page that stands in for the outside captcha
 * service (Vaptcha).
 */
package standin;

import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SettingsEndpoints implements AppServer.Area {

    private static final int FAILED = 1001;

    /** A notice: Notice's JSON keys; status is per user (0 unread). */
    public static class Notice {
        public String noticeId;
        public String noticeTitle;
        public String noticeSummary;
        public String noticeContent;
        public String createTime;
        public int status;
    }

    /** A feedback as the app sent it. */
    public static class Feedback {
        public int userId;
        public String title;
        public String content;
    }

    /** An SMS request (type 6: a licence request; phone holds the pool and inviter phones). */
    public static class SmsRequest {
        public int userId;
        public String phone;
        public String vaptchaToken;
        public int type;
    }

    private static SettingsEndpoints instance;
    private final AppServer server;
    private final List<Notice> notices = new ArrayList<>();
    private final Map<Integer, Set<String>> read = new LinkedHashMap<>();
    private final List<Feedback> feedbacks = new ArrayList<>();
    private final List<SmsRequest> smsRequests = new ArrayList<>();

    public SettingsEndpoints(AppServer server) {
        this.server = server;
        instance = this;
        server.route("POST", "/v3/notice/gets", this::noticeList);
        server.route("POST", "/v3/notice/read", this::noticeRead);
        server.route("POST", "/v3/account/feedback/create", this::feedback);
        server.route("POST", "/v3/sms/send", this::smsSend);
        server.route("POST", "/v3/user/askForPhoneNumber", this::superiorInfo);
        server.route("POST", "/v3/lisence/promotion/rank", p -> rank());
        server.route("GET", "/app/android.html", this::captchaPage);
    }

    @Override
    public synchronized void reset() {
        notices.clear();
        read.clear();
        feedbacks.clear();
        smsRequests.clear();
    }

    // ---- seeding, for tests ----

    /** The endpoints of the running stand-in server. */
    public static SettingsEndpoints get() {
        AppServer.start();
        return instance;
    }

    public synchronized Notice addNotice(String title, String summary, String content) {
        Notice n = new Notice();
        n.noticeId = String.valueOf(notices.size() + 1);
        n.noticeTitle = title;
        n.noticeSummary = summary;
        n.noticeContent = content;
        n.createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
        notices.add(n);
        return n;
    }

    public synchronized boolean isRead(String address, String noticeId) {
        Set<String> ids = read.get(server.addUser(address).user_id);
        return ids != null && ids.contains(noticeId);
    }

    public synchronized List<Feedback> feedbacks() {
        return new ArrayList<>(feedbacks);
    }

    public synchronized List<SmsRequest> smsRequests() {
        return new ArrayList<>(smsRequests);
    }

    // ---- the endpoints ----

    private synchronized Object noticeList(Map<String, String> p) throws AppServer.Fail {
        AppServer.User u = server.byToken(p);
        Set<String> ids = read.get(u.user_id);
        List<Notice> list = new ArrayList<>();
        for (Notice n : notices) {
            Notice c = new Notice();
            c.noticeId = n.noticeId;
            c.noticeTitle = n.noticeTitle;
            c.noticeSummary = n.noticeSummary;
            c.noticeContent = n.noticeContent;
            c.createTime = n.createTime;
            c.status = ids != null && ids.contains(n.noticeId) ? 1 : 0;
            list.add(c);
        }
        return list;
    }

    private synchronized Object noticeRead(Map<String, String> p) throws AppServer.Fail {
        AppServer.User u = server.byToken(p);
        String id = p.get("notice_id");
        boolean known = false;
        for (Notice n : notices) known |= n.noticeId.equals(id);
        if (!known) throw new AppServer.Fail(FAILED, "公告不存在");
        read.computeIfAbsent(u.user_id, k -> new HashSet<>()).add(id);
        return null;
    }

    private synchronized Object feedback(Map<String, String> p) throws AppServer.Fail {
        AppServer.User u = server.byToken(p);
        String content = p.get("content") == null ? "" : p.get("content").trim();
        if (content.length() < 10) throw new AppServer.Fail(FAILED, "反馈内容不能少于10个字");
        Feedback f = new Feedback();
        f.userId = u.user_id;
        f.title = p.get("title");
        f.content = content;
        feedbacks.add(f);
        return null;
    }

    /** Sends a code to a phone for its type after the captcha (type 2, a withdrawal, comes without one); type 6 asks the pool and inviter (phones "pool,inviter") for licences. */
    private synchronized Object smsSend(Map<String, String> p) throws AppServer.Fail {
        AppServer.User u = server.byToken(p);
        String phone = p.get("phone") == null ? "" : p.get("phone");
        if (phone.replace(",", "").trim().isEmpty()) throw new AppServer.Fail(FAILED, "手机号不能为空");
        String token = p.get("vaptchaToken");
        String type = p.get("type") == null ? "0" : p.get("type");
        if (!UserEndpoints.WITHDRAW.equals(type) && (token == null || token.trim().isEmpty())) throw new AppServer.Fail(FAILED, "请先完成人机验证");
        SmsRequest r = new SmsRequest();
        r.userId = u.user_id;
        r.phone = phone;
        r.vaptchaToken = token;
        r.type = Integer.parseInt(type);
        smsRequests.add(r);
        UserEndpoints.get().issue(type, phone);
        return null;
    }

    /** The user's inviter (user id inviteId) and pool (address fromAddress): SuperiorInfo's JSON keys. */
    private synchronized Object superiorInfo(Map<String, String> p) throws AppServer.Fail {
        AppServer.User u = server.byToken(p);
        Map<String, String> data = new LinkedHashMap<>();
        for (AppServer.User o : server.users()) {
            if (u.inviteId > 0 && o.user_id == u.inviteId) {
                data.put("inv_username", o.user_name);
                data.put("inv_tip", "邀请人");
                data.put("inv_phone", o.phone);
                data.put("inv_avatar", o.headUrl);
            }
            if (!u.fromAddress.isEmpty() && o.eth_address.equalsIgnoreCase(u.fromAddress)) {
                data.put("pool_username", o.user_name);
                data.put("pool_tip", "矿池");
                data.put("pool_phone", o.phone);
                data.put("pool_avatar", o.headUrl);
            }
        }
        return data;
    }

    /** The users ranked by their power on the chain. */
    private Object rank() {
        List<Map<String, String>> list = new ArrayList<>();
        List<AppServer.User> users = server.users();
        users.sort((a, b) -> server.chain().power(null, b.eth_address).compareTo(server.chain().power(null, a.eth_address)));
        for (AppServer.User u : users) {
            BigInteger power = server.chain().power(null, u.eth_address);
            Map<String, String> r = new LinkedHashMap<>();
            r.put("power", power.toString());
            r.put("userAddress", u.eth_address);
            list.add(r);
        }
        return list;
    }

    /** The captcha page: its script signals a pass with a fresh token, or a cancel. */
    private Object captchaPage(Map<String, String> p) {
        String token = "vt" + Long.toHexString(Double.doubleToLongBits(Math.random()));
        String html = "<!DOCTYPE html><html><body>"
                + "<button id=\"pass\" onclick=\"vaptchaInterface.signal(JSON.stringify({signal:'pass',data:'" + token + "'}))\">验证</button>"
                + "<button id=\"cancel\" onclick=\"vaptchaInterface.signal(JSON.stringify({signal:'cancel'}))\">关闭</button>"
                + "</body></html>";
        return new AppServer.Page(html);
    }
}
