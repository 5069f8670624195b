/*
 * Stand-in for the account endpoints of the app's servers: phone accounts of the earlier
 * versions. Register stores the user with the password hash the app sends (MD5 hex of the
 * password), login (signin with a phone, see AppServer.signIn) checks it, SMS codes are issued per
 * phone and purpose and checked once (the codes of sms/send too: the withdrawal and the pool
 * application check theirs here), reset changes the password, bind phone and edit profile
 * change the stored user. It also hands out the Qiniu upload token and stands in for the Qiniu
 * upload host ("/", multipart form: token, key, file), and answers the games list from the games
 * a test's own code stored.
 */
package standin;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class UserEndpoints implements AppServer.Area {

    private static final int FAILED = 1001;
    /** The SMS purposes: the type the app sends (1 register, 4 reset password; on sms/send 2 withdrawal, 7 pool application) and the bind-phone step. */
    static final String REGISTER = "1", RESET = "4", WITHDRAW = "2", POOL = "7", BIND = "bind";
    private static final String BUCKET = "odin-img";

    /** A game of the games list: Game's JSON keys. */
    public static class Game {
        public String name;
        public String icon;
        public String url;
    }

    private static UserEndpoints instance;
    private final AppServer server;
    private final Random random = new Random();
    /** Phone → account user and password hash. */
    private final Map<String, AppServer.User> accounts = new LinkedHashMap<>();
    private final Map<Integer, String> passwords = new HashMap<>();
    /** purpose:phone → the code last sent. */
    private final Map<String, String> codes = new HashMap<>();
    /** Upload tokens handed out → the user they were given to. */
    private final Map<String, Integer> uploadTokens = new HashMap<>();
    /** Stored files: key → bytes. */
    private final Map<String, byte[]> files = new LinkedHashMap<>();
    private final List<Game> games = new ArrayList<>();

    public UserEndpoints(AppServer server) {
        this.server = server;
        instance = this;
        server.route("POST", "/v3/sms/register/send", locked(this::sendCode));
        server.route("POST", "/v3/user/register", locked(this::register));
        server.route("POST", "/v3/user/reset/pass", locked(this::resetPassword));
        server.route("POST", "/v3/user/check/pwd", locked(this::checkPassword));
        server.route("POST", "/v3/user/update/phone", locked(this::bindPhone));
        server.route("POST", "/v3/user/update", locked(this::update));
        server.route("POST", "/v3/user/logout", locked(this::logout));
        server.route("POST", "/v3/user/banding/get_oss_token", locked(this::ossToken));
        server.route("POST", "/v3/user/game/list", locked(this::gameList));
        server.raw("/", this::upload);
    }

    /** The handler run under the server's lock, the lock AppServer's own methods take. */
    private AppServer.Handler locked(AppServer.Handler h) {
        return p -> {
            synchronized (server) {
                return h.handle(p);
            }
        };
    }

    public static UserEndpoints get() {
        AppServer.start();
        return instance;
    }

    @Override
    public void reset() {
        accounts.clear();
        passwords.clear();
        codes.clear();
        uploadTokens.clear();
        files.clear();
        games.clear();
    }

    // ---- seeding and inspection, for tests ----

    /** The SMS code last sent to this phone for a purpose: "1" register, "4" reset, "2" withdrawal, "7" pool application, "bind" a new phone; null if none is open. */
    public String code(String purpose, String phone) {
        synchronized (server) {
            return codes.get(purpose + ":" + phone);
        }
    }

    /** The account user of a phone, or null. */
    public AppServer.User account(String phone) {
        synchronized (server) {
            return accounts.get(phone);
        }
    }

    /** The password hash stored for an account. */
    public String passwordHash(String phone) {
        synchronized (server) {
            AppServer.User u = accounts.get(phone);
            return u == null ? null : passwords.get(u.user_id);
        }
    }

    /** The bytes stored under an upload key, or null. */
    public byte[] file(String key) {
        synchronized (server) {
            return files.get(key);
        }
    }

    public Game addGame(String name, String icon, String url) {
        synchronized (server) {
            Game g = new Game();
            g.name = name;
            g.icon = icon;
            g.url = url;
            games.add(g);
            return g;
        }
    }

    // ---- login, called by AppServer.signIn ----

    /** A signin of the account era: the address field carries a phone rather than a wallet address. */
    static boolean isPhoneLogin(String address) {
        String a = address == null ? "" : address.trim().toLowerCase();
        return !a.isEmpty() && !a.startsWith("0x") && !a.startsWith("odx");
    }

    AppServer.User login(Map<String, String> p) throws AppServer.Fail {
        AppServer.User u = accounts.get(p.get("address").trim());
        if (u == null) throw new AppServer.Fail(FAILED, "账号不存在");
        if (!passwords.get(u.user_id).equals(p.get("password"))) throw new AppServer.Fail(FAILED, "密码错误");
        return u;
    }

    // ---- the endpoints ----

    private Object sendCode(Map<String, String> p) throws AppServer.Fail {
        String phone = p.get("phone") == null ? "" : p.get("phone").trim();
        if (phone.isEmpty()) throw new AppServer.Fail(FAILED, "手机号不能为空");
        String token = p.get("vaptchaToken");
        if (token == null || token.trim().isEmpty()) throw new AppServer.Fail(FAILED, "请先完成人机验证");
        String type = p.get("type");
        if (REGISTER.equals(type) && accounts.containsKey(phone)) throw new AppServer.Fail(FAILED, "该手机号已注册");
        if (RESET.equals(type) && !accounts.containsKey(phone)) throw new AppServer.Fail(FAILED, "该手机号未注册");
        if (!REGISTER.equals(type) && !RESET.equals(type)) throw new AppServer.Fail(FAILED, "验证码类型错误");
        issue(type, phone);
        return null;
    }

    /** Sends a code to the phone for the purpose (other areas' sends too, under the server's lock). */
    void issue(String purpose, String phone) {
        synchronized (server) {
            codes.put(purpose + ":" + phone, String.format("%06d", random.nextInt(1000000)));
        }
    }

    /** Checks and uses up the code sent to the phone for the purpose. */
    void use(String purpose, String phone, String code) throws AppServer.Fail {
        synchronized (server) {
            String sent = codes.get(purpose + ":" + phone);
            if (sent == null || !sent.equals(code)) throw new AppServer.Fail(FAILED, "验证码错误");
            codes.remove(purpose + ":" + phone);
        }
    }

    private Object register(Map<String, String> p) throws AppServer.Fail {
        String phone = p.get("login_name") == null ? "" : p.get("login_name").trim();
        if (accounts.containsKey(phone)) throw new AppServer.Fail(FAILED, "该手机号已注册");
        use(REGISTER, phone, p.get("phone_code"));
        String password = p.get("password");
        if (password == null || password.isEmpty()) throw new AppServer.Fail(FAILED, "密码不能为空");
        AppServer.User inviter = null;
        for (AppServer.User o : server.users()) if (o.inviteCode.equalsIgnoreCase(String.valueOf(p.get("invite_code")))) inviter = o;
        if (inviter == null) throw new AppServer.Fail(FAILED, "邀请码不存在");
        // The users are kept by address: an account gets an address of its own, and no wallet until one is bound.
        AppServer.User u = server.addUser("0x" + md5(phone.getBytes(StandardCharsets.UTF_8)) + "00000000");
        u.eth_address = "";
        u.loginName = phone;
        u.phone = phone;
        u.phoneStatus = 1;
        u.inviteId = inviter.user_id;
        accounts.put(phone, u);
        passwords.put(u.user_id, password);
        return null;
    }

    private Object resetPassword(Map<String, String> p) throws AppServer.Fail {
        String phone = p.get("phone") == null ? "" : p.get("phone").trim();
        AppServer.User u = accounts.get(phone);
        if (u == null) throw new AppServer.Fail(FAILED, "该手机号未注册");
        use(RESET, phone, p.get("code"));
        String password = p.get("password");
        if (password == null || password.isEmpty()) throw new AppServer.Fail(FAILED, "密码不能为空");
        passwords.put(u.user_id, password);
        return null;
    }

    /** The first step of changing the phone: the password is checked and a code sent to the new phone. */
    private Object checkPassword(Map<String, String> p) throws AppServer.Fail {
        AppServer.User u = server.byToken(p);
        String phone = p.get("phone") == null ? "" : p.get("phone").trim();
        if (phone.isEmpty()) throw new AppServer.Fail(FAILED, "手机号不能为空");
        String password = passwords.get(u.user_id);
        if (password == null || !password.equals(p.get("password"))) throw new AppServer.Fail(FAILED, "密码错误");
        if (accounts.containsKey(phone)) throw new AppServer.Fail(FAILED, "该手机号已被绑定");
        issue(BIND, phone);
        return null;
    }

    private Object bindPhone(Map<String, String> p) throws AppServer.Fail {
        AppServer.User u = server.byToken(p);
        String phone = p.get("phone") == null ? "" : p.get("phone").trim();
        if (accounts.containsKey(phone)) throw new AppServer.Fail(FAILED, "该手机号已被绑定");
        use(BIND, phone, p.get("code"));
        accounts.remove(u.phone);
        u.phone = phone;
        u.loginName = phone;
        u.phoneStatus = 1;
        accounts.put(phone, u);
        return null;
    }

    /** Edits one field of the profile: type 1 nickname, 2 head URL, 3 QQ, 4 ETH (withdraw) address. */
    private Object update(Map<String, String> p) throws AppServer.Fail {
        AppServer.User u = server.byToken(p);
        String content = p.get("content") == null ? "" : p.get("content").trim();
        if (content.isEmpty()) throw new AppServer.Fail(FAILED, "内容不能为空");
        switch (String.valueOf(p.get("type"))) {
            case "1":
                u.user_name = content;
                break;
            case "2":
                u.headUrl = content;
                break;
            case "3":
                u.qq = content;
                break;
            case "4":
                u.eth_address = content;
                break;
            default:
                throw new AppServer.Fail(FAILED, "修改类型错误");
        }
        return null;
    }

    /** Ends the session: the token stops working. */
    private Object logout(Map<String, String> p) throws AppServer.Fail {
        AppServer.User u = server.byToken(p);
        u.token = UUID.randomUUID().toString().replace("-", "");
        return null;
    }

    /** An upload token in Qiniu's form (access key, signature, encoded put policy with scope and deadline). */
    private Object ossToken(Map<String, String> p) throws AppServer.Fail {
        AppServer.User u = server.byToken(p);
        String policy = "{\"scope\":\"" + BUCKET + "\",\"deadline\":" + (System.currentTimeMillis() / 1000 + 3600) + "}";
        String encoded = Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8));
        String token = "standin-ak:" + Base64.getUrlEncoder().encodeToString(md5((u.user_id + encoded).getBytes(StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8)) + ":" + encoded;
        uploadTokens.put(token, u.user_id);
        Map<String, String> data = new LinkedHashMap<>();
        data.put("oss_token", token);
        return data;
    }

    private Object gameList(Map<String, String> p) throws AppServer.Fail {
        server.byToken(p);
        return new ArrayList<>(games);
    }

    /** The upload host: takes a multipart form with token, key and file, answers as Qiniu does. */
    private void upload(HttpExchange ex) throws IOException {
        if (!"/".equals(ex.getRequestURI().getPath()) || !"POST".equals(ex.getRequestMethod())) {
            answer(ex, 404, "{\"error\":\"no such path\"}");
            return;
        }
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        int b = type == null ? -1 : type.indexOf("boundary=");
        if (b < 0) {
            answer(ex, 400, "{\"error\":\"multipart form expected\"}");
            return;
        }
        Map<String, byte[]> parts = multipart(read(ex.getRequestBody()), type.substring(b + 9).replace("\"", "").trim());
        String token = parts.containsKey("token") ? new String(parts.get("token"), StandardCharsets.UTF_8) : null;
        String key = parts.containsKey("key") ? new String(parts.get("key"), StandardCharsets.UTF_8) : null;
        byte[] file = parts.get("file");
        synchronized (server) {
            if (token == null || !uploadTokens.containsKey(token)) {
                answer(ex, 401, "{\"error\":\"bad token\"}");
                return;
            }
            if (file == null || key == null) {
                answer(ex, 400, "{\"error\":\"file or key missing\"}");
                return;
            }
            files.put(key, file);
        }
        JsonObject out = new JsonObject();
        out.addProperty("key", key);
        out.addProperty("hash", md5(file));
        answer(ex, 200, out.toString());
    }

    private static Map<String, byte[]> multipart(byte[] body, String boundary) {
        Map<String, byte[]> parts = new HashMap<>();
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String headers = part.substring(0, head);
            int n = headers.indexOf("name=\"");
            if (n < 0) continue;
            String name = headers.substring(n + 6, headers.indexOf('"', n + 6));
            String value = part.substring(head + 4);
            if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
            parts.put(name, value.getBytes(StandardCharsets.ISO_8859_1));
        }
        return parts;
    }

    private static void answer(HttpExchange ex, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.getResponseHeaders().set("X-Reqid", UUID.randomUUID().toString());
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(bytes);
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static String md5(byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(bytes)) sb.append(String.format("%02x", x));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
