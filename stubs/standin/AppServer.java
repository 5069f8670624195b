/*
 * Stand-in for the app's own servers, which can't be had here: one HTTP server on 127.0.0.1 and a
 * free port with in-memory state. It answers the Retrofit endpoints the jobs call (the paths of
 * each service's @BaseUrl + method path, kept by ApiBuilder.route) in the Result envelope
 * OdinObserver reads, and, for a POST whose JSON body has "jsonrpc", the chain node (ChainNode).
 * Every answer is computed from the request and from what earlier requests and the seeding
 * methods stored. start() sets the system property "odin.server" to this server.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

public class AppServer {

    /** The Othor token and the lock contract it is approved to, as Erc20Util.transferERC20Approve names them. */
    public static final String OTHOR_TOKEN = "0x3F701Ac65A592468824AAE00C9AC6d167d68C0d4";
    public static final String LOCK_SPENDER = "0x6fd25AaFE2F10ec5f014B50eeB852E8541aB0520";

    /** A user as the signin answer gives it: the field names are LoginInfo's JSON keys. */
    public static class User {
        public String token;
        public int user_id;
        public String loginName;
        public String user_name = "";
        public String phone = "";
        public int phoneStatus;
        public String headUrl = "";
        public String eth_address;
        /** The bound pool's address ("" until one is bound). */
        public String fromAddress = "";
        public String inviteCode;
        /** Above 0 once an invite code is bound. */
        public int inviteId;
        public int lisenceStatus;
        public String licence;
        public String poolname = "";
        public String qq = "";
        public String service_qq = "";
        public String contribute = "0";
    }

    /** The latest app version: Version's JSON keys (versionName is sent too; the vo does not read it). */
    public static class Version {
        public int versionCode;
        public String versionName;
        public String updateDesc;
        public String updateUrl;
        public int force;
    }

    /** A coin of the wallet list: Coin's JSON keys. node is the RPC URL of its chain. */
    public static class Coin {
        public int id;
        public int sort;
        public String icon = "";
        public String name;
        public String createTime;
        public String contract = "";
        public String node = "";
        public String remark = "";
        public String remark1 = "";
    }

    /** A failure answer: the code and msg of the envelope. */
    static class Fail extends Exception {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** The endpoints of one area of the app, with their own state; reset() forgets it. */
    interface Area {
        void reset();
    }

    /** An answer sent as an HTML page rather than in the envelope. */
    static class Page {
        final String html;

        Page(String html) {
            this.html = html;
        }
    }

    interface Handler {
        Object handle(Map<String, String> params) throws Fail;
    }

    private static final int OK = 1000;
    private static final int FAILED = 1001;
    private static final int TOKEN_INVALID = 1002;
    private static final long DAY = 24L * 60 * 60 * 1000;
    private static AppServer instance;

    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final HttpServer http;
    private final ChainNode chain = new ChainNode();
    private final Map<String, String> routes = new LinkedHashMap<>();
    private final Map<String, Handler> handlers = new HashMap<>();

    private volatile Version version;
    private final List<Coin> coins = new ArrayList<>();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> approveHashes = new HashMap<>();
    private final Map<String, Integer> answered = new HashMap<>();
    private final List<Area> areas = new ArrayList<>();
    /** Path prefixes answered by their handler as they are, without the envelope (files, socket.io). */
    private final Map<String, com.sun.net.httpserver.HttpHandler> raw = new LinkedHashMap<>();
    private long airDropFirst;
    private long airDropPeriod;

    /** Starts the server once per JVM and points the app at it; later calls return the same one. */
    public static synchronized AppServer start() {
        if (instance == null) {
            try {
                instance = new AppServer();
            } catch (IOException e) {
                throw new IllegalStateException("stand-in server did not start", e);
            }
        }
        System.setProperty("odin.server", instance.url());
        return instance;
    }

    public static AppServer get() {
        return start();
    }

    private AppServer() throws IOException {
        reset();
        route("POST", "/v3/version/gets", p -> version);
        route("POST", "/v3/odin/coin/list", p -> coinList());
        route("POST", "/v3/user/signin", this::signIn);
        route("POST", "/v3/user/dig/info", this::digInfo);
        route("POST", "/v3/odin/activity/airDropTime", p -> String.valueOf(nextAirDrop(System.currentTimeMillis())));
        route("GET", "/othor/expansions/isAllowance", this::isAllowance);
        route("GET", "/othor/expansion/allowance", this::allowance);
        // The endpoints of the other areas, one class each:
        area(new NewsEndpoints(this));
        area(new BaseEndpoints(this));
        area(new SettingsEndpoints(this));
        area(new WalletEndpoints(this));
        area(new SmelterEndpoints(this));
        area(new NodeEndpoints(this));
        area(new MiningEndpoints(this));
        area(new LotteryEndpoints(this));
        area(new SocketEndpoints(this));
        area(new HomeEndpoints(this));
        area(new UserEndpoints(this));
        area(new PackEndpoints(this));
        area(new LicenceEndpoints(this));
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin-http");
            t.setDaemon(true);
            return t;
        }));
        http.createContext("/", this::exchange);
        // The dispatcher thread takes the daemon flag of the thread that starts it: a daemon, so the JVM can end.
        Thread starter = new Thread(http::start);
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    <A extends Area> A area(A area) {
        areas.add(area);
        return area;
    }

    void raw(String prefix, com.sun.net.httpserver.HttpHandler handler) {
        raw.put(prefix, handler);
    }

    void route(String method, String path, Handler handler) {
        routes.put(path, method);
        handlers.put(path, handler);
    }

    /** The handler an earlier area registered for this path, or null. */
    Handler handler(String path) {
        return handlers.get(path);
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public ChainNode chain() {
        return chain;
    }

    // ---- seeding, for tests and the start command ----

    /** Forgets every stored thing: version, coins, users, approvals, the chain; the airdrop is daily at local midnight. */
    public synchronized void reset() {
        version = null;
        coins.clear();
        users.clear();
        approveHashes.clear();
        answered.clear();
        for (Area area : areas) area.reset();
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        setAirDrop(midnight.getTimeInMillis(), DAY);
        chain.reset();
    }

    public synchronized void setVersion(int versionCode, String versionName, String desc, String url, int force) {
        Version v = new Version();
        v.versionCode = versionCode;
        v.versionName = versionName;
        v.updateDesc = desc;
        v.updateUrl = url;
        v.force = force;
        version = v;
    }

    /** Adds a coin at the end of the list; node is the RPC URL its balance is read from. */
    public synchronized Coin addCoin(String name, String contract, String node, String icon, String remark) {
        Coin c = new Coin();
        c.id = coins.size() + 1;
        c.sort = c.id;
        c.name = name;
        c.contract = contract == null ? "" : contract;
        c.node = node == null ? "" : node;
        c.icon = icon == null ? "" : icon;
        c.remark = remark == null ? "" : remark;
        c.createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        coins.add(c);
        return c;
    }

    /** Airdrops happen at first + k * period. */
    public synchronized void setAirDrop(long firstMillis, long periodMillis) {
        airDropFirst = firstMillis;
        airDropPeriod = periodMillis;
    }

    /** The user of a wallet address, or null before it signed in (or was added). */
    /** How many requests the endpoint with this path has been asked since the last reset. */
    public synchronized int requests(String path) {
        return answered.getOrDefault(path, 0);
    }

    public synchronized User user(String address) {
        return users.get(ChainNode.norm(address));
    }

    /** The user of a wallet address, created on first use as signin does. */
    public synchronized User addUser(String address) {
        String a = ChainNode.norm(address);
        User u = users.get(a);
        if (u == null) {
            u = new User();
            u.user_id = users.size() + 1;
            u.token = UUID.randomUUID().toString().replace("-", "");
            u.loginName = a;
            u.eth_address = a;
            u.inviteCode = Integer.toString(100000 + u.user_id * 7919, 36).toUpperCase();
            users.put(a, u);
        }
        return u;
    }

    public synchronized List<User> users() {
        return new ArrayList<>(users.values());
    }

    /** The hash of the approve transaction the allowance endpoint took for this address, or null. */
    public synchronized String approveHash(String address) {
        return approveHashes.get(ChainNode.norm(address));
    }

    // ---- the endpoints ----

    synchronized List<Coin> coinList() {
        List<Coin> list = new ArrayList<>(coins);
        list.sort((a, b) -> Integer.compare(a.sort, b.sort));
        return list;
    }

    /** Silent login by wallet address: finds or creates the user and answers it with its current power. */
    private synchronized Object signIn(Map<String, String> p) throws Fail {
        String address = p.get("address");
        if (address == null || address.trim().isEmpty()) throw new Fail(FAILED, "钱包地址不能为空");
        if (UserEndpoints.isPhoneLogin(address)) return UserEndpoints.get().login(p);
        User u = addUser(address);
        u.contribute = chain.power(null, u.eth_address).toString();
        return u;
    }

    synchronized User byToken(Map<String, String> p) throws Fail {
        String token = p.get("token");
        for (User u : users.values()) if (u.token.equals(token)) return u;
        throw new Fail(TOKEN_INVALID, "登录已失效，请重新登录");
    }

    /** The signed-in user's ODIN (chain balance), power, and the power of the whole network. */
    private Object digInfo(Map<String, String> p) throws Fail {
        User u = byToken(p);
        Map<String, String> data = new LinkedHashMap<>();
        data.put("odin", new BigDecimal(chain.eth(u.eth_address)).movePointLeft(18).stripTrailingZeros().toPlainString());
        data.put("contribute", chain.power(null, u.eth_address).toString());
        data.put("totalContributes", chain.power(null, null).toString());
        return data;
    }

    synchronized long nextAirDrop(long now) {
        if (now <= airDropFirst || airDropPeriod <= 0) return airDropFirst;
        long k = (now - airDropFirst + airDropPeriod - 1) / airDropPeriod;
        return airDropFirst + k * airDropPeriod;
    }

    /** Success means "not approved yet" (the app then asks to approve); an existing allowance fails with 1001. */
    private Object isAllowance(Map<String, String> p) throws Fail {
        String address = p.get("userAddress");
        if (address == null || address.isEmpty()) throw new Fail(FAILED, "钱包地址不能为空");
        BigInteger allowance = chain.allowance(OTHOR_TOKEN, address, LOCK_SPENDER);
        if (allowance.signum() > 0) throw new Fail(FAILED, "已授权");
        return allowance.toString();
    }

    /** Takes the hash of the user's approve transaction once the chain shows it applied. */
    private synchronized Object allowance(Map<String, String> p) throws Fail {
        String address = ChainNode.norm(p.get("userAddress"));
        String hash = p.get("hash");
        JsonObject r = hash == null ? null : chain.receipt(hash);
        if (r == null) throw new Fail(FAILED, "授权交易不存在");
        if (!address.equals(r.get("from").getAsString()) || !ChainNode.norm(OTHOR_TOKEN).equals(r.get("to").getAsString())
                || !r.get("input").getAsString().startsWith("0x" + ChainNode.selector("approve(address,uint256)")))
            throw new Fail(FAILED, "不是该地址的授权交易");
        if (!"0x1".equals(r.get("status").getAsString())) throw new Fail(FAILED, "授权交易失败");
        approveHashes.put(address, hash);
        return hash;
    }

    // ---- HTTP ----

    private void exchange(HttpExchange ex) throws IOException {
        try {
            for (Map.Entry<String, com.sun.net.httpserver.HttpHandler> r : raw.entrySet())
                if (r.getKey().equals("/") ? ex.getRequestURI().getPath().equals("/") && String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).startsWith("multipart/")
                        : ex.getRequestURI().getPath().startsWith(r.getKey())) {
                    r.getValue().handle(ex);
                    return;
                }
            String body = read(ex.getRequestBody());
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath();
            String trimmed = body.trim();
            if ("POST".equals(method) && (trimmed.startsWith("{") || trimmed.startsWith("[")) && trimmed.contains("\"jsonrpc\"")) {
                send(ex, 200, gson.toJson(rpc(new JsonParser().parse(trimmed))));
                return;
            }
            String key = null;
            for (String k : routes.keySet()) if (path.endsWith(k)) key = k;
            if (key == null) {
                send(ex, 404, "{\"error\":\"no such path: " + path + "\"}");
                return;
            }
            if (!routes.get(key).equals(method)) {
                send(ex, 405, "{\"error\":\"" + method + " not allowed\"}");
                return;
            }
            synchronized (this) {
                answered.merge(key, 1, Integer::sum);
            }
            Map<String, String> params = new HashMap<>();
            params.put(":path", path);
            form(ex.getRequestURI().getRawQuery(), params);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type == null || type.startsWith("application/x-www-form-urlencoded")) form(body, params);
            JsonObject out = new JsonObject();
            try {
                Object data = handlers.get(key).handle(params);
                if (data instanceof Page) {
                    ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
                    byte[] html = ((Page) data).html.getBytes(StandardCharsets.UTF_8);
                    ex.sendResponseHeaders(200, html.length);
                    try (OutputStream o = ex.getResponseBody()) {
                        o.write(html);
                    }
                    return;
                }
                out.addProperty("code", OK);
                out.addProperty("msg", "success");
                out.add("data", gson.toJsonTree(data));
            } catch (Fail f) {
                out.addProperty("code", f.code);
                out.addProperty("msg", f.getMessage());
                out.add("data", null);
            }
            send(ex, 200, gson.toJson(out));
        } catch (Exception e) {
            send(ex, 500, "{\"error\":\"" + String.valueOf(e).replace('"', '\'') + "\"}");
        } finally {
            ex.close();
        }
    }

    private JsonElement rpc(JsonElement request) {
        if (request.isJsonArray()) {
            JsonArray answers = new JsonArray();
            for (JsonElement one : request.getAsJsonArray()) answers.add(rpc(one));
            return answers;
        }
        JsonObject req = request.getAsJsonObject();
        JsonObject out = new JsonObject();
        out.addProperty("jsonrpc", "2.0");
        out.add("id", req.get("id"));
        try {
            JsonArray params = req.has("params") && req.get("params").isJsonArray() ? req.getAsJsonArray("params") : new JsonArray();
            out.add("result", chain.call(req.get("method").getAsString(), params));
        } catch (ChainNode.RpcError e) {
            out.add("error", error(e.code, e.getMessage()));
        } catch (RuntimeException e) {
            out.add("error", error(-32602, "invalid params: " + e.getMessage()));
        }
        return out;
    }

    private static JsonObject error(int code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        return error;
    }

    private static void form(String raw, Map<String, String> into) throws UnsupportedEncodingException {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
