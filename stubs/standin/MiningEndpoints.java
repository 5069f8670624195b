/*
 * Stand-in for the app's own servers, which can't be had here: the mining-tab endpoints (invite
 * code / pool binding, mining income, power records, the invite and lock-up expansion plans, the
 * explore (burn) activity, hash-power formats and the hash order). Bindings, plan applications,
 * locks, burns and configs are kept in memory. A lock is accepted only when the chain
 * stand-in shows the wallet's lockUp transaction applied (status 0x1); it then adds a lock record
 * and a power record.
 * A hash order goes, unpaid, into the one order store of LicenceEndpoints (type 2), where only a
 * test's own code may mark it paid (setPaid).
 */
package standin;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MiningEndpoints implements AppServer.Area {

    private static final int FAILED = 1001;
    private static MiningEndpoints instance;

    /** A mining income row: MiningIncome's JSON keys. */
    public static class Income {
        public String createTime;
        public String value;
        public int type;
        public String dealType = "";
        public String toAddress;
    }

    /** A power record row: HashValue's JSON keys. */
    public static class PowerRecord {
        public String power;
        public String createTime;
    }

    /** A lock record: OcTransfer's JSON keys (remark1 = block, remark = fee). */
    public static class Transfer {
        public int type = 1;
        public String fromAddress;
        public String toAddress;
        public String amount;
        public String createTime;
        public String hash;
        public String remark1 = "";
        public String remark = "0";
        public String flag = "lock";
        public transient String month;
    }

    /** A purchasable hash package: HashFormat's JSON keys. */
    public static class Format {
        public String id;
        public String number;
        public String priceRmb = "0";
        public String contribute;
        public String priceOdin;
        public String status = "1";
        public String contributeType = "1";
    }

    /** A burn record: OdinDestroyBean / OtherDestroyBean keys. */
    public static class Burn {
        public String address;
        public String fromAddress;
        public String power;
        public String createTime;
        public String type = "1";
        public String remark = "";
        public String coinType;
        public transient long time;
    }

    private final AppServer server;
    private final Map<String, List<Income>> incomes = new HashMap<>();
    private final Map<String, List<PowerRecord>> powerRecords = new HashMap<>();
    private final Map<String, List<Transfer>> locks = new HashMap<>();
    private final List<String> applied = new ArrayList<>();
    private final List<Format> formats = new ArrayList<>();
    private final List<Burn> burns = new ArrayList<>();
    private final Map<String, String> configs = new HashMap<>();

    public MiningEndpoints(AppServer server) {
        this.server = server;
        instance = this;
        server.route("POST", "/v3/user/invite/set", p -> bind(p.get("address"), p.get("invite_code"), null));
        server.route("GET", "/power/expansion/bindUserParent", p -> bind(p.get("address"), p.get("invite_code"), "绑定成功"));
        server.route("POST", "/mine/detail", p -> list(incomes, p.get("address")));
        server.route("GET", "/power/getPowerRecordByAddress", p -> page(list(powerRecords, p.get("address")), p.get("page"), p.get("pageSize")));
        server.route("GET", "/othor/expansion/expansionRecord", p -> page(list(locks, p.get("userAddress")), p.get("page"), "20"));
        server.route("GET", "/othor/expansions/othor", this::lock);
        server.route("GET", "/power/expansion/getExpansionInfo", this::expansionInfo);
        server.route("GET", "/power/expansion/applyExpanSion", this::apply);
        server.route("POST", "/v3/contribute/query_list", p -> formats());
        server.route("POST", "/v3/order/create", this::createOrder);
        server.route("POST", "/v3/config/awardStimulate/remain", p -> config("award_stimulate"));
        server.route("POST", "/v3/config/get/byKey", p -> config(p.get("configKey")));
        server.route("POST", "/user/power/odin/burn/record", p -> burns(p.get("address"), true, p));
        server.route("POST", "/user/power/odin/burn/sum", p -> sum(burns(p.get("address"), true, p)));
        server.route("POST", "/power/frigGung/burn/record", p -> burns(p.get("fromAddress"), false, p));
        server.route("POST", "/power/frigGung/burn/sum", p -> sum(burns(p.get("fromAddress"), false, p)));
        server.route("POST", "/v3/user/club/team", this::team);
        server.route("POST", "/v3/user/club/total/power", p -> {
            int total = 0;
            for (Map<String, String> m : team(p)) total += new BigDecimal(m.get("totalPower")).intValue();
            return total;
        });
    }

    public static MiningEndpoints get() {
        AppServer.start();
        return instance;
    }

    @Override
    public synchronized void reset() {
        incomes.clear();
        powerRecords.clear();
        locks.clear();
        applied.clear();
        formats.clear();
        burns.clear();
        configs.clear();
    }

    // ---- seeding, for tests ----

    public synchronized void addIncome(String address, String value, int type) {
        Income i = new Income();
        i.createTime = now();
        i.value = value;
        i.type = type;
        i.toAddress = ChainNode.norm(address);
        list(incomes, address).add(i);
    }

    public synchronized void addPowerRecord(String address, String power) {
        PowerRecord r = new PowerRecord();
        r.power = power;
        r.createTime = now();
        list(powerRecords, address).add(r);
    }

    public synchronized Format addFormat(String number, String priceOdin) {
        Format f = new Format();
        f.id = String.valueOf(formats.size() + 1);
        f.number = number;
        f.contribute = number;
        f.priceOdin = priceOdin;
        formats.add(f);
        return f;
    }

    public synchronized void setConfig(String key, String value) {
        configs.put(key, value);
    }

    /** A burn of power by an address at a time (millis); odin true for ODIN, else the coin type. */
    public synchronized void addBurn(String address, String power, boolean odin, String coinType, long time) {
        Burn b = new Burn();
        b.address = ChainNode.norm(address);
        b.fromAddress = b.address;
        b.power = power;
        b.coinType = odin ? "ODIN" : coinType;
        b.time = time;
        b.createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time));
        burns.add(b);
    }

    public synchronized List<Transfer> locks(String address) {
        return new ArrayList<>(list(locks, address));
    }

    public synchronized boolean applied(String address) {
        return applied.contains(ChainNode.norm(address));
    }

    // ---- the endpoints ----

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private synchronized <T> List<T> list(Map<String, List<T>> map, String address) {
        return map.computeIfAbsent(address == null ? "" : ChainNode.norm(address), k -> new ArrayList<>());
    }

    private static <T> List<T> page(List<T> all, String page, String pageSize) {
        int n = page == null || page.isEmpty() ? 1 : Integer.parseInt(page);
        int size = pageSize == null || pageSize.isEmpty() ? 20 : Integer.parseInt(pageSize);
        int from = Math.min(all.size(), (n - 1) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    /** Binds the user of the address to the owner of the invite code (its pool); once only. */
    private Object bind(String address, String code, String answer) throws AppServer.Fail {
        synchronized (server) {
            AppServer.User u = address == null ? null : server.user(address);
            if (u == null) throw new AppServer.Fail(FAILED, "用户不存在");
            if (code == null || code.trim().isEmpty()) throw new AppServer.Fail(FAILED, "邀请码不能为空");
            AppServer.User inviter = null;
            for (AppServer.User o : server.users()) if (o.inviteCode.equalsIgnoreCase(code.trim())) inviter = o;
            if (inviter == null || inviter == u) throw new AppServer.Fail(FAILED, "邀请码不存在");
            if (u.inviteId > 0) throw new AppServer.Fail(FAILED, "邀请人已存在");
            u.inviteId = inviter.user_id;
            u.fromAddress = inviter.eth_address;
            return answer;
        }
    }

    /** Takes the hash of the wallet's Othor transfer to the lock; accepted once the chain shows it applied. */
    private synchronized Object lock(Map<String, String> p) throws AppServer.Fail {
        String address = ChainNode.norm(p.get("address"));
        String hash = p.get("hash");
        JsonObject r = hash == null ? null : server.chain().receipt(hash);
        if (r == null) throw new AppServer.Fail(FAILED, "锁仓交易不存在");
        if (!address.equals(r.get("from").getAsString()) || !r.get("input").getAsString().startsWith("0x" + ChainNode.selector("lockUp(address,uint256)")))
            throw new AppServer.Fail(FAILED, "不是该地址的锁仓交易");
        if (!"0x1".equals(r.get("status").getAsString())) throw new AppServer.Fail(FAILED, "锁仓交易失败");
        for (Transfer t : list(locks, address)) if (t.hash.equals(hash)) throw new AppServer.Fail(FAILED, "已锁仓");
        String input = r.get("input").getAsString();
        BigInteger amount = input.length() >= 138 ? new BigInteger(input.substring(74, 138), 16) : BigInteger.ZERO;
        Transfer t = new Transfer();
        t.fromAddress = address;
        t.toAddress = r.get("to").getAsString();
        t.amount = new BigDecimal(amount).movePointLeft(18).stripTrailingZeros().toPlainString();
        t.createTime = now();
        t.hash = hash;
        t.month = p.get("month");
        t.remark1 = r.has("blockNumber") ? r.get("blockNumber").getAsString() : "";
        list(locks, address).add(0, t);
        PowerRecord pr = new PowerRecord();
        pr.power = t.amount;
        pr.createTime = t.createTime;
        list(powerRecords, address).add(0, pr);
        return hash;
    }

    /** The user's invite code and the users bound to it, with their power on the chain. */
    private Object expansionInfo(Map<String, String> p) throws AppServer.Fail {
        AppServer.User u = p.get("address") == null ? null : server.user(p.get("address"));
        if (u == null) throw new AppServer.Fail(FAILED, "用户不存在");
        Map<String, Object> data = new LinkedHashMap<>();
        List<Map<String, String>> children = new ArrayList<>();
        BigInteger total = BigInteger.ZERO;
        for (AppServer.User c : server.users()) {
            if (c.inviteId != u.user_id) continue;
            BigInteger power = server.chain().power(null, c.eth_address);
            total = total.add(power);
            Map<String, String> child = new LinkedHashMap<>();
            child.put("address", c.eth_address);
            child.put("user_id", String.valueOf(c.user_id));
            child.put("power", power.toString());
            child.put("create_time", now());
            children.add(child);
        }
        data.put("childTotalpower", total.toString());
        data.put("inviteCode", u.inviteCode);
        data.put("childList", children);
        return data;
    }

    private synchronized Object apply(Map<String, String> p) throws AppServer.Fail {
        AppServer.User u = p.get("address") == null ? null : server.user(p.get("address"));
        if (u == null) throw new AppServer.Fail(FAILED, "用户不存在");
        if (applied.contains(u.eth_address)) throw new AppServer.Fail(FAILED, "已申请扩容");
        applied.add(u.eth_address);
        return "申请成功";
    }

    private synchronized List<Format> formats() {
        return new ArrayList<>(formats);
    }

    /** A hash order of the format, unpaid, in the one order store; answered as PayParam's JSON keys. */
    private Object createOrder(Map<String, String> p) throws AppServer.Fail {
        AppServer.User u = server.byToken(p);
        String amount;
        synchronized (this) {
            Format f = null;
            for (Format o : formats) if (o.id.equals(p.get("id"))) f = o;
            if (f == null) throw new AppServer.Fail(FAILED, "算力包不存在");
            amount = new BigDecimal(f.priceOdin).multiply(new BigDecimal(p.getOrDefault("count", "1"))).toPlainString();
        }
        return LicenceEndpoints.payParam(LicenceEndpoints.get().order(u, 2, amount, Integer.parseInt(p.getOrDefault("pay_way", "0"))));
    }

    private synchronized Object config(String key) throws AppServer.Fail {
        String value = configs.get(key);
        if (value == null) throw new AppServer.Fail(FAILED, "配置不存在");
        Map<String, String> data = new LinkedHashMap<>();
        data.put("configKey", key);
        data.put("configValue", value);
        return data;
    }

    private synchronized List<Burn> burns(String address, boolean odin, Map<String, String> p) {
        long begin = p.get("params[beginTime]") == null || p.get("params[beginTime]").isEmpty() ? Long.MIN_VALUE : Long.parseLong(p.get("params[beginTime]"));
        long end = p.get("params[endTime]") == null || p.get("params[endTime]").isEmpty() ? Long.MAX_VALUE : Long.parseLong(p.get("params[endTime]"));
        String a = address == null ? "" : ChainNode.norm(od(address));
        List<Burn> out = new ArrayList<>();
        for (Burn b : burns) if (b.address.equals(a) && odin == "ODIN".equals(b.coinType) && b.time >= begin && b.time <= end) out.add(b);
        return out;
    }

    /** The burn servers take "od" + the address without its first character ("0x12" as "odx12"). */
    private static String od(String address) {
        return address.startsWith("od") ? "0" + address.substring(2) : address;
    }

    private static String sum(List<Burn> list) {
        BigDecimal s = BigDecimal.ZERO;
        for (Burn b : list) s = s.add(new BigDecimal(b.power));
        return s.stripTrailingZeros().toPlainString();
    }

    /** The users bound to the address's invite code and their ODIN burns. */
    private List<Map<String, String>> team(Map<String, String> p) throws AppServer.Fail {
        AppServer.User u = p.get("walletAddress") == null ? null : server.user(od(p.get("walletAddress")));
        if (u == null) throw new AppServer.Fail(FAILED, "用户不存在");
        List<Map<String, String>> out = new ArrayList<>();
        for (AppServer.User c : server.users()) {
            if (c.inviteId != u.user_id) continue;
            Map<String, String> m = new LinkedHashMap<>();
            m.put("userAddress", c.eth_address);
            m.put("totalPower", sum(burns(c.eth_address, true, new HashMap<>())));
            out.add(m);
        }
        return out;
    }
}
