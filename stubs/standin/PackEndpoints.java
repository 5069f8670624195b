/*
 * Stand-in for the red-packet endpoints (PackApiService, base .../v3/redPacket/) and the earlier
 * hash-power endpoints (OtherApiService / UserApiService: ranking, invite infos, ODIN records,
 * ores and the steal lists) of the app's servers.
 * State: the sent packets with who opened them and how much, the ODIN records of each user, the
 * ores waiting on each user's licence and who collected whose. A user's ODIN is the chain
 * stand-in's native balance (what /v3/user/dig/info shows): sending a packet takes its amount
 * from the sender, opening one moves a share of it to the opener. Rankings and invites are
 * computed from the stored users and their power on the chain stand-in. The packet images are
 * uploaded through the Qiniu SDK to the upload host of UserEndpoints.
 */
package standin;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PackEndpoints implements AppServer.Area {

    private static final int FAILED = 1001;
    /**
     * Refusals of a send: SendPackPresenter takes 1001 as "content checked, upload the images" and
     * would upload and send again, so a refused send answers another code.
     */
    private static final int SEND_REFUSED = 1003;
    /** The scope of a packet seen everywhere (R.string.national). */
    public static final String NATIONAL = "全国";
    private static final BigDecimal WEI = BigDecimal.TEN.pow(18);

    /** A sent packet. */
    static class Pack {
        int id;
        AppServer.User sender;
        String description;
        List<String> images = new ArrayList<>();
        int amount;
        int totalCount;
        BigDecimal balance;
        String adUrl;
        String location;
        String createDate;
        final List<Opened> opened = new ArrayList<>();
    }

    static class Opened {
        AppServer.User user;
        BigDecimal amount;
        String date;
    }

    /** A record of the ODIN value list: OdinValue's JSON keys (operateType 1 credit, else debit). */
    public static class Record {
        public String tranType;
        public String createTime;
        public String profit;
        public int operateType;
    }

    /** An ore: OdinOre's JSON keys. */
    public static class Ore {
        public String id;
        public String income;
        public String adblock = "";
        transient String licence;
    }

    private static PackEndpoints instance;
    private final AppServer server;
    private final Map<Integer, Pack> packs = new LinkedHashMap<>();
    private final Map<Integer, List<Record>> records = new HashMap<>();
    private final List<Ore> ores = new ArrayList<>();
    /** Collector user id → the user ids whose ore it collected. */
    private final Map<Integer, List<Integer>> collected = new HashMap<>();
    private int nextPack;
    private int nextOre;

    PackEndpoints(AppServer server) {
        this.server = server;
        instance = this;
        String base = "/v3/redPacket/";
        server.route("POST", base + "addRedPacket", locked(this::send));
        server.route("POST", base + "queryPacket1", locked(this::find));
        server.route("POST", base + "rePacket", locked(this::open));
        server.route("POST", base + "reSendList", locked(p -> record(p, true)));
        server.route("POST", base + "reList", locked(p -> record(p, false)));
        server.route("POST", base + "details", locked(this::details));
        server.route("GET", "/redPacket/assistance.html", locked(this::assistancePage));
        server.route("POST", "/v3/contribute/ranking", locked(p -> ranking()));
        server.route("POST", "/v3/user/invite/infos", locked(this::inviteInfos));
        server.route("POST", "/v3/user/account/trans", locked(this::odinRecords));
        server.route("POST", "/v3/drip/get_drip", locked(this::oreList));
        server.route("POST", "/v3/drip/receive_drip", locked(this::collect));
        server.route("POST", "/v3/drip/get_rich", locked(this::richList));
        server.route("POST", "/v3/drip/get_s_his", locked(this::collectorList));
    }

    private AppServer.Handler locked(AppServer.Handler h) {
        return p -> {
            synchronized (server) {
                return h.handle(p);
            }
        };
    }

    /** The endpoints of the running stand-in server. */
    public static PackEndpoints get() {
        AppServer.start();
        return instance;
    }

    @Override
    public void reset() {
        packs.clear();
        records.clear();
        ores.clear();
        collected.clear();
        nextPack = 0;
        nextOre = 0;
    }

    // ---- seeding and inspection, for tests ----

    /** An ore of this amount waiting on the user's licence (the daily mining output). */
    public String addOre(AppServer.User user, String amount) {
        synchronized (server) {
            Ore o = new Ore();
            o.id = String.valueOf(++nextOre);
            o.income = amount;
            o.licence = user.licence;
            ores.add(o);
            return o.id;
        }
    }

    /** A packet the user sent (as addRedPacket stores it, its amount taken from the sender's ODIN); returns its id. */
    public int addPacket(AppServer.User sender, int amount, int count, String location, String description, String imageUrl) {
        synchronized (server) {
            return store(sender, amount, count, location, description, imageUrl, "").id;
        }
    }

    /** How many packets were sent since the last reset. */
    public int packetCount() {
        synchronized (server) {
            return packs.size();
        }
    }

    /** The images (URLs) a packet was sent with. */
    public List<String> images(int packetId) {
        synchronized (server) {
            return new ArrayList<>(packs.get(packetId).images);
        }
    }

    /** What is left in a packet. */
    public BigDecimal balance(int packetId) {
        synchronized (server) {
            return packs.get(packetId).balance;
        }
    }

    /** A user's ODIN: the chain stand-in's native balance. */
    public BigDecimal odin(AppServer.User u) {
        synchronized (server) {
            return new BigDecimal(server.chain().eth(u.eth_address)).divide(WEI);
        }
    }

    // ---- ODIN ----

    private void move(AppServer.User u, BigDecimal amount, String what) {
        BigInteger wei = amount.multiply(WEI).toBigInteger();
        server.chain().setEth(u.eth_address, server.chain().eth(u.eth_address).add(wei));
        Record r = new Record();
        r.tranType = what;
        r.createTime = now();
        r.profit = amount.abs().toPlainString();
        r.operateType = amount.signum() > 0 ? 1 : 2;
        records.computeIfAbsent(u.user_id, k -> new ArrayList<>()).add(0, r);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static int intParam(Map<String, String> p, String name) throws AppServer.Fail {
        try {
            return Integer.parseInt(String.valueOf(p.get(name)).trim());
        } catch (NumberFormatException e) {
            throw new AppServer.Fail(FAILED, name + "格式错误");
        }
    }

    // ---- red packets ----

    private Object send(Map<String, String> p) throws AppServer.Fail {
        AppServer.User u = server.byToken(p);
        int amount = intParam(p, "packetAmount");
        int count = intParam(p, "totalCount");
        if (amount <= 0) throw new AppServer.Fail(SEND_REFUSED, "红包金额必须大于0");
        if (count <= 0 || count > amount / 2) throw new AppServer.Fail(SEND_REFUSED, "红包个数错误");
        String images = p.get("imgUrl") == null ? "" : p.get("imgUrl").trim();
        if (images.isEmpty()) throw new AppServer.Fail(SEND_REFUSED, "请上传图片");
        String location = p.get("packetLocation") == null ? "" : p.get("packetLocation").trim();
        if (location.isEmpty()) throw new AppServer.Fail(SEND_REFUSED, "请选择红包范围");
        if (odin(u).compareTo(BigDecimal.valueOf(amount)) < 0) throw new AppServer.Fail(SEND_REFUSED, "ODIN余额不足");
        store(u, amount, count, location, p.get("description") == null ? "" : p.get("description"), images, p.get("adUrl") == null ? "" : p.get("adUrl"));
        return null;
    }

    private Pack store(AppServer.User u, int amount, int count, String location, String description, String images, String adUrl) {
        Pack k = new Pack();
        k.id = ++nextPack;
        k.sender = u;
        k.description = description;
        for (String s : images.split(",")) if (!s.trim().isEmpty()) k.images.add(s.trim());
        k.amount = amount;
        k.totalCount = count;
        k.balance = BigDecimal.valueOf(amount);
        k.adUrl = adUrl;
        k.location = location;
        k.createDate = now();
        packs.put(k.id, k);
        move(u, BigDecimal.valueOf(-amount), "发红包");
        return k;
    }

    /** The first packet in the user's city (or sent nationwide) that others sent and the user has not opened yet. */
    private Object find(Map<String, String> p) throws AppServer.Fail {
        AppServer.User u = server.byToken(p);
        String city = p.get("packetLocation") == null ? "" : p.get("packetLocation").trim();
        for (Pack k : packs.values()) {
            if (k.sender.user_id == u.user_id || k.opened.size() >= k.totalCount || openedBy(k, u) != null) continue;
            if (!NATIONAL.equals(k.location) && !k.location.equals(city)) continue;
            Map<String, Object> mark = new LinkedHashMap<>();
            mark.put("packetId", k.id);
            mark.put("avatar", k.sender.headUrl);
            mark.put("userName", name(k.sender));
            mark.put("adUrl", k.adUrl);
            mark.put("amount", String.valueOf(k.amount));
            mark.put("assistanceUrl", assistanceUrl(k));
            return mark;
        }
        throw new AppServer.Fail(FAILED, "附近暂无红包");
    }

    private static Opened openedBy(Pack k, AppServer.User u) {
        for (Opened o : k.opened) if (o.user.user_id == u.user_id) return o;
        return null;
    }

    private static String name(AppServer.User u) {
        return u.user_name == null || u.user_name.isEmpty() ? (u.phone == null || u.phone.isEmpty() ? u.loginName : u.phone) : u.user_name;
    }

    private String assistanceUrl(Pack k) {
        return server.url() + "/redPacket/assistance.html?packetId=" + k.id;
    }

    /** Opens a packet once per user: the last opener takes what is left, the others an even share. */
    private Object open(Map<String, String> p) throws AppServer.Fail {
        AppServer.User u = server.byToken(p);
        Pack k = packs.get(intParam(p, "packetId"));
        if (k == null) throw new AppServer.Fail(FAILED, "红包不存在");
        if (k.sender.user_id == u.user_id) throw new AppServer.Fail(FAILED, "不能领取自己的红包");
        if (openedBy(k, u) != null) throw new AppServer.Fail(FAILED, "您已领取过该红包");
        int left = k.totalCount - k.opened.size();
        if (left <= 0) throw new AppServer.Fail(FAILED, "红包已领完");
        BigDecimal share = left == 1 ? k.balance : k.balance.divide(BigDecimal.valueOf(left), 4, RoundingMode.DOWN);
        k.balance = k.balance.subtract(share);
        Opened o = new Opened();
        o.user = u;
        o.amount = share;
        o.date = now();
        k.opened.add(o);
        move(u, share, "领红包");
        Map<String, String> status = new LinkedHashMap<>();
        status.put("assistanceUrl", assistanceUrl(k));
        status.put("amount", share.stripTrailingZeros().toPlainString());
        return status;
    }

    private Object record(Map<String, String> p, boolean sent) throws AppServer.Fail {
        AppServer.User u = server.byToken(p);
        BigDecimal total = BigDecimal.ZERO;
        List<Map<String, Object>> list = new ArrayList<>();
        for (Pack k : packs.values()) {
            Opened o = sent ? null : openedBy(k, u);
            if (sent ? k.sender.user_id != u.user_id : o == null) continue;
            BigDecimal amount = sent ? BigDecimal.valueOf(k.amount) : o.amount;
            total = total.add(amount);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("packetId", k.id);
            row.put("imgUrl", k.images.isEmpty() ? "" : k.images.get(0));
            row.put("description", k.description);
            row.put("amount", amount.stripTrailingZeros().toPlainString());
            row.put("assistanceAmount", "0");
            row.put("checkTime", k.createDate);
            row.put("date", sent ? k.createDate : o.date);
            list.add(0, row);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("totalAmount", total.stripTrailingZeros().toPlainString());
        data.put("list", list);
        return data;
    }

    private Object details(Map<String, String> p) throws AppServer.Fail {
        server.byToken(p);
        Pack k = packs.get(intParam(p, "packetId"));
        if (k == null) throw new AppServer.Fail(FAILED, "红包不存在");
        Map<String, Object> packet = new LinkedHashMap<>();
        packet.put("id", k.id);
        packet.put("userId", k.sender.user_id);
        packet.put("userName", name(k.sender));
        packet.put("avatar", k.sender.headUrl);
        packet.put("packetType", 0);
        packet.put("packetAmount", String.valueOf(k.amount));
        packet.put("packetLocation", k.location);
        packet.put("totalCount", k.totalCount);
        packet.put("description", k.description);
        packet.put("remainingCount", k.totalCount - k.opened.size());
        packet.put("checkTime", k.createDate);
        packet.put("checkState", 1);
        packet.put("packetBalance", k.balance);
        packet.put("createDate", k.createDate);
        packet.put("adUrl", k.adUrl);
        List<Map<String, Object>> img = new ArrayList<>();
        for (int i = 0; i < k.images.size(); i++) {
            Map<String, Object> one = new LinkedHashMap<>();
            one.put("id", i + 1);
            one.put("redPacketId", k.id);
            one.put("imgUrl", k.images.get(i));
            one.put("createDate", k.createDate);
            img.add(one);
        }
        packet.put("img", img);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Opened o : k.opened) {
            Map<String, Object> one = new LinkedHashMap<>();
            one.put("amount", o.amount);
            one.put("reDate", o.date);
            one.put("avatar", o.user.headUrl);
            one.put("userName", name(o.user));
            list.add(one);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("packet", packet);
        data.put("num", k.opened.size());
        data.put("list", list);
        return data;
    }

    /** The page a share of the packet links to: who sent it and who opened it. */
    private Object assistancePage(Map<String, String> p) throws AppServer.Fail {
        Pack k = packs.get(intParam(p, "packetId"));
        if (k == null) throw new AppServer.Fail(FAILED, "红包不存在");
        StringBuilder html = new StringBuilder("<html><head><title>" + name(k.sender) + "的红包</title></head><body>");
        html.append("<p>").append(k.description).append("</p><ul>");
        for (Opened o : k.opened) html.append("<li>").append(name(o.user)).append(' ').append(o.amount.toPlainString()).append("</li>");
        return new AppServer.Page(html.append("</ul></body></html>").toString());
    }

    // ---- hash power ----

    /** All users by their power on the chain, highest first (LoginInfo's keys, contribute set). */
    private Object ranking() {
        List<AppServer.User> users = server.users();
        for (AppServer.User u : users) u.contribute = server.chain().power(null, u.eth_address).toString();
        users.sort((a, b) -> new BigDecimal(b.contribute).compareTo(new BigDecimal(a.contribute)));
        return users;
    }

    /** The users the signed-in user invited, with their power, and the level the count reaches. */
    private Object inviteInfos(Map<String, String> p) throws AppServer.Fail {
        AppServer.User u = server.byToken(p);
        List<Map<String, Object>> list = new ArrayList<>();
        for (AppServer.User o : server.users()) {
            if (o.inviteId != u.user_id || o.user_id == u.user_id) continue;
            int theirs = 0;
            for (AppServer.User x : server.users()) if (x.inviteId == o.user_id) theirs++;
            Map<String, Object> one = new LinkedHashMap<>();
            one.put("phone", o.phone == null || o.phone.isEmpty() ? o.loginName : o.phone);
            one.put("invite", String.valueOf(theirs));
            one.put("status", o.lisenceStatus == 1 ? "已激活" : "未激活");
            one.put("contribute", server.chain().power(null, o.eth_address).toString());
            one.put("avatar", o.headUrl);
            list.add(one);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("all_invite", list.size());
        data.put("level", list.size() >= 5 ? 1 : 0);
        data.put("contribute", server.chain().power(null, u.eth_address).toString());
        data.put("list", list);
        return data;
    }

    private Object odinRecords(Map<String, String> p) throws AppServer.Fail {
        AppServer.User u = server.byToken(p);
        List<Record> all = records.getOrDefault(u.user_id, new ArrayList<>());
        int page = Math.max(1, p.get("page_num") == null ? 1 : intParam(p, "page_num"));
        int size = p.get("page_size") == null ? 50 : intParam(p, "page_size");
        int from = Math.min(all.size(), (page - 1) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    private Object oreList(Map<String, String> p) throws AppServer.Fail {
        server.byToken(p);
        String licence = p.get("lisence");
        List<Ore> list = new ArrayList<>();
        for (Ore o : ores) if (licence != null && licence.equals(o.licence)) list.add(o);
        return list;
    }

    /** Collects an ore of one's own licence, or (stealing) another user's: its income moves to the collector. */
    private Object collect(Map<String, String> p) throws AppServer.Fail {
        AppServer.User u = server.byToken(p);
        Ore ore = null;
        for (Ore o : ores) if (o.id.equals(p.get("id"))) ore = o;
        if (ore == null) throw new AppServer.Fail(FAILED, "矿石不存在或已收取");
        ores.remove(ore);
        AppServer.User owner = ownerOf(ore);
        move(u, new BigDecimal(ore.income), "收取矿石");
        if (owner != null && owner.user_id != u.user_id) collected.computeIfAbsent(u.user_id, k -> new ArrayList<>()).add(owner.user_id);
        return null;
    }

    private AppServer.User ownerOf(Ore ore) {
        for (AppServer.User x : server.users()) if (ore.licence != null && ore.licence.equals(x.licence)) return x;
        return null;
    }

    private Map<String, Object> steal(AppServer.User o, boolean can, BigDecimal amount, String date) {
        Map<String, Object> one = new LinkedHashMap<>();
        one.put("can_state", can ? 1 : 0);
        one.put("drip_amount", amount.setScale(4, RoundingMode.HALF_UP).toPlainString());
        one.put("user_avatar", o.headUrl);
        one.put("user_name", name(o));
        one.put("user_id", o.user_id);
        one.put("stolen_date", date);
        return one;
    }

    /** Other users with ore waiting, and how much. */
    private Object richList(Map<String, String> p) throws AppServer.Fail {
        AppServer.User u = server.byToken(p);
        List<Object> list = new ArrayList<>();
        for (AppServer.User o : server.users()) {
            if (o.user_id == u.user_id) continue;
            BigDecimal waiting = BigDecimal.ZERO;
            for (Ore ore : ores) if (o.licence != null && o.licence.equals(ore.licence)) waiting = waiting.add(new BigDecimal(ore.income));
            if (waiting.signum() > 0) list.add(steal(o, true, waiting, ""));
        }
        return list;
    }

    /** The users who collected the signed-in user's ore. */
    private Object collectorList(Map<String, String> p) throws AppServer.Fail {
        AppServer.User u = server.byToken(p);
        List<Object> list = new ArrayList<>();
        for (AppServer.User o : server.users()) {
            List<Integer> theirs = collected.get(o.user_id);
            if (theirs != null && theirs.contains(u.user_id)) list.add(steal(o, false, BigDecimal.ZERO, ""));
        }
        return list;
    }
}
