/*
 * Stand-in for the app's own servers, which can't be had here: the Gungnir smelter endpoints
 * (GGApiService, FuckGGApiService airdrop records). Smelters, stakes (mortgages), airdrops and
 * redemptions are kept in memory. Creating, joining and redeeming take the hash of the wallet's
 * transaction and are accepted only when the chain stand-in shows that transaction applied
 * (from that address, status 0x1).
 */
package standin;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SmelterEndpoints implements AppServer.Area {

    /** The owner's stake and lock of a smelter, as CreateSmelterActivity pays them. */
    public static final String OWNER_STAKE = "200000";
    public static final int OWNER_MONTHS = 12;
    private static final int FAILED = 1001;
    private static SmelterEndpoints instance;

    /** A smelter (Gson shape of gg.Smelter) and its creation time. */
    public static class Smelter {
        public String smelteryRankId;
        public String smelteryId;
        public String name;
        public String userAddress;
        public String profit;
        public String totalProfit;
        public String headcount;
        public String status = "1";
        public String createTime;
        transient long createTimeLong;
        transient boolean ended;
    }

    /** A stake in a smelter (Gson shape of gg.Morgage). */
    public static class Morgage {
        public String pledgeTransId;
        public String smelteryId;
        public String address;
        public String profit;
        public String month;
        public String transactionHash;
        public String createTime;
        public String cutoffTime = "";
        public String smelteryName;
        public String amount = "";
        transient long createTimeLong;
        transient boolean ended;
    }

    /** A redemption (Gson shape of gg.ExtractTrans). */
    public static class ExtractTrans {
        public int extractTransId;
        public int month;
        public int pledgeTransId;
        public int profit;
        public int status = 1;
        public String address;
        public String transactionHash;
        public String createTime;
    }

    private final AppServer server;
    private final Map<String, Smelter> smelters = new LinkedHashMap<>();
    private final List<Morgage> mortgages = new ArrayList<>();
    private final List<Morgage> airdrops = new ArrayList<>();
    private final List<ExtractTrans> extracts = new ArrayList<>();
    private final Set<String> usedHashes = new HashSet<>();

    public SmelterEndpoints(AppServer server) {
        this.server = server;
        instance = this;
        server.route("POST", "/gungnir/smeltery/getPledgeRule", this::rule);
        server.route("POST", "/gungnir/smeltery/selectSameName", this::sameName);
        server.route("POST", "/gungnir/smeltery/prepositionByAddress", this::preposition);
        server.route("POST", "/gungnir/record/morgage", p -> records(p.get("address")));
        server.route("POST", "/gungnir/smeltery/smelteryRank", p -> rank());
        server.route("POST", "/gungnir/smeltery/createSmeltery", this::create);
        server.route("POST", "/gungnir/smeltery/joinSmeltery", this::join);
        server.route("POST", "/gungnir/smeltery/redemption", this::redemption);
        server.route("POST", "/gungnir/smeltery/getExtractTrans", p -> extracts(p.get("address")));
        server.route("POST", "/gungnir/mySmelteryController/getPledgeNumAndEarnings", this::pledgeNumAndEarnings);
        server.route("POST", "/gungnir/mySmelteryController/getPledgeLog", p -> pledgeLog(p.get("smelteryId")));
        server.route("POST", "/gungnir/record/total", this::total);
        server.route("POST", "/gungnir/record/airdrop", p -> airdrops(p.get("address")));
    }

    /** The smelter endpoints of the started stand-in server. */
    public static SmelterEndpoints get() {
        AppServer.start();
        return instance;
    }

    @Override
    public synchronized void reset() {
        smelters.clear();
        mortgages.clear();
        airdrops.clear();
        extracts.clear();
        usedHashes.clear();
    }

    // ---- seeding, for tests and the start command ----

    /** A smelter owned by this address, created at this time (its owner stake locked 12 months from then). */
    public synchronized Smelter addSmelter(String name, String owner, long createTimeMillis) {
        Smelter s = new Smelter();
        s.smelteryId = String.valueOf(smelters.size() + 1);
        s.smelteryRankId = s.smelteryId;
        s.name = name;
        s.userAddress = ChainNode.norm(owner);
        s.profit = OWNER_STAKE;
        s.totalProfit = OWNER_STAKE;
        s.headcount = "0";
        s.createTimeLong = createTimeMillis;
        s.createTime = format(createTimeMillis);
        smelters.put(s.smelteryId, s);
        return s;
    }

    /** A stake of this address in a smelter, made at this time and locked for month months. */
    public synchronized Morgage addMortgage(String smelteryId, String address, String profit, int month, long createTimeMillis) {
        Smelter s = smelters.get(smelteryId);
        Morgage m = new Morgage();
        m.pledgeTransId = String.valueOf(mortgages.size() + 1);
        m.smelteryId = smelteryId;
        m.smelteryName = s.name;
        m.address = ChainNode.norm(address);
        m.profit = profit;
        m.month = String.valueOf(month);
        m.transactionHash = "";
        m.createTimeLong = createTimeMillis;
        m.createTime = format(createTimeMillis);
        mortgages.add(m);
        s.headcount = String.valueOf(Integer.parseInt(s.headcount) + 1);
        s.totalProfit = new BigDecimal(s.totalProfit).add(new BigDecimal(profit)).toPlainString();
        return m;
    }

    /** An airdrop (mining reward) paid to this address now. */
    public synchronized Morgage addAirdrop(String address, String amount) {
        Morgage a = new Morgage();
        a.pledgeTransId = String.valueOf(airdrops.size() + 1);
        a.address = ChainNode.norm(address);
        a.amount = amount;
        a.createTimeLong = System.currentTimeMillis();
        a.createTime = format(a.createTimeLong);
        airdrops.add(a);
        return a;
    }

    public synchronized List<Smelter> smelters() {
        return new ArrayList<>(smelters.values());
    }

    public synchronized List<Morgage> mortgages() {
        return new ArrayList<>(mortgages);
    }

    // ---- the endpoints ----

    private Object rule(Map<String, String> p) throws AppServer.Fail {
        if ("1".equals(p.get("type")))
            return rule("Becoming a smelter locks " + OWNER_STAKE + " ODIN for " + OWNER_MONTHS + " months.");
        if ("2".equals(p.get("type")))
            return rule("Joining a smelter locks a multiple of 10000 ODIN for 3, 6, 9 or 12 months.");
        throw new AppServer.Fail(FAILED, "规则类型错误");
    }

    private static Map<String, String> rule(String text) {
        Map<String, String> r = new LinkedHashMap<>();
        r.put("rule", text);
        return r;
    }

    private synchronized Object sameName(Map<String, String> p) {
        Map<String, Integer> r = new LinkedHashMap<>();
        r.put("flag", taken(p.get("smelteryName")) ? 0 : 1);
        return r;
    }

    private boolean taken(String name) {
        for (Smelter s : smelters.values()) if (s.name.equalsIgnoreCase(name == null ? "" : name.trim())) return true;
        return false;
    }

    /** The wallet's status: 2 owns a smelter, 4 a stake in its lock, 5 a stake past its lock, 6 none. */
    private synchronized Object preposition(Map<String, String> p) {
        String address = ChainNode.norm(p.get("address"));
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("type", 6);
        r.put("month", 0);
        r.put("createTimeLong", 0L);
        r.put("smelteryId", "");
        r.put("smelteryName", "");
        r.put("userAddress", "");
        Smelter own = owned(address);
        Morgage stake = stake(address);
        if (own != null) {
            r.put("type", 2);
            r.put("month", OWNER_MONTHS);
            r.put("createTimeLong", own.createTimeLong);
            r.put("smelteryId", own.smelteryId);
            r.put("smelteryName", own.name);
            r.put("userAddress", own.userAddress);
        } else if (stake != null) {
            Smelter s = smelters.get(stake.smelteryId);
            r.put("type", unlocked(stake.createTimeLong, Integer.parseInt(stake.month)) ? 5 : 4);
            r.put("month", Integer.parseInt(stake.month));
            r.put("createTimeLong", stake.createTimeLong);
            r.put("smelteryId", s.smelteryId);
            r.put("smelteryName", s.name);
            r.put("userAddress", s.userAddress);
        }
        return r;
    }

    private Smelter owned(String address) {
        for (Smelter s : smelters.values()) if (!s.ended && s.userAddress.equals(address)) return s;
        return null;
    }

    private Morgage stake(String address) {
        for (Morgage m : mortgages) if (!m.ended && m.address.equals(address)) return m;
        return null;
    }

    private static boolean unlocked(long createTimeMillis, int months) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(createTimeMillis);
        c.add(Calendar.MONTH, months);
        return System.currentTimeMillis() >= c.getTimeInMillis();
    }

    private synchronized List<Morgage> records(String address) {
        String a = ChainNode.norm(address);
        List<Morgage> list = new ArrayList<>();
        for (Morgage m : mortgages) if (m.address.equals(a)) list.add(m);
        return list;
    }

    private synchronized List<Smelter> rank() {
        List<Smelter> list = new ArrayList<>();
        for (Smelter s : smelters.values()) if (!s.ended) list.add(s);
        list.sort((x, y) -> new BigDecimal(y.totalProfit).compareTo(new BigDecimal(x.totalProfit)));
        for (int i = 0; i < list.size(); i++) list.get(i).smelteryRankId = String.valueOf(i + 1);
        return list;
    }

    /** The transaction this hash names must be the address's own and applied on the chain. */
    private void paid(String address, String hash) throws AppServer.Fail {
        JsonObject r = hash == null || hash.isEmpty() ? null : server.chain().receipt(hash);
        if (r == null) throw new AppServer.Fail(FAILED, "交易不存在");
        if (!address.equals(r.get("from").getAsString())) throw new AppServer.Fail(FAILED, "不是该地址的交易");
        if (!"0x1".equals(r.get("status").getAsString())) throw new AppServer.Fail(FAILED, "交易失败");
        if (usedHashes.contains(hash.toLowerCase())) throw new AppServer.Fail(FAILED, "交易已使用");
    }

    private synchronized Object create(Map<String, String> p) throws AppServer.Fail {
        String name = p.get("name") == null ? "" : p.get("name").trim();
        String address = ChainNode.norm(p.get("address"));
        if (name.isEmpty()) throw new AppServer.Fail(FAILED, "炼炉名称不能为空");
        if (taken(name)) throw new AppServer.Fail(FAILED, "炼炉名称已存在");
        if (owned(address) != null || stake(address) != null) throw new AppServer.Fail(FAILED, "该地址已有质押");
        paid(address, p.get("transactionHash"));
        usedHashes.add(p.get("transactionHash").toLowerCase());
        Smelter s = addSmelter(name, address, System.currentTimeMillis());
        s.profit = p.get("profit");
        s.totalProfit = p.get("profit");
        return s.smelteryId;
    }

    private synchronized Object join(Map<String, String> p) throws AppServer.Fail {
        String address = ChainNode.norm(p.get("address"));
        Smelter s = smelters.get(p.get("smelteryId"));
        if (s == null || s.ended) throw new AppServer.Fail(FAILED, "炼炉不存在");
        if (owned(address) != null || stake(address) != null) throw new AppServer.Fail(FAILED, "该地址已有质押");
        int month;
        try {
            month = Integer.parseInt(p.get("month"));
            new BigDecimal(p.get("profit"));
        } catch (RuntimeException e) {
            throw new AppServer.Fail(FAILED, "参数错误");
        }
        paid(address, p.get("transactionHash"));
        usedHashes.add(p.get("transactionHash").toLowerCase());
        Morgage m = addMortgage(s.smelteryId, address, p.get("profit"), month, System.currentTimeMillis());
        m.transactionHash = p.get("transactionHash");
        return m.pledgeTransId;
    }

    /** Ends the address's stake (or its smelter, once it has no members) after the lock. */
    private synchronized Object redemption(Map<String, String> p) throws AppServer.Fail {
        String address = ChainNode.norm(p.get("address"));
        Smelter own = owned(address);
        Morgage stake = stake(address);
        if (own == null && stake == null) throw new AppServer.Fail(FAILED, "没有质押");
        long created = own != null ? own.createTimeLong : stake.createTimeLong;
        int month = own != null ? OWNER_MONTHS : Integer.parseInt(stake.month);
        if (!unlocked(created, month)) throw new AppServer.Fail(FAILED, "锁仓未到期");
        if (own != null)
            for (Morgage m : mortgages)
                if (!m.ended && m.smelteryId.equals(own.smelteryId)) throw new AppServer.Fail(FAILED, "炼炉还有质押地址");
        paid(address, p.get("transactionHash"));
        usedHashes.add(p.get("transactionHash").toLowerCase());
        ExtractTrans e = new ExtractTrans();
        e.extractTransId = extracts.size() + 1;
        e.month = month;
        e.pledgeTransId = stake == null ? 0 : Integer.parseInt(stake.pledgeTransId);
        e.profit = new BigDecimal(own != null ? own.profit : stake.profit).intValue();
        e.address = address;
        e.transactionHash = p.get("transactionHash");
        e.createTime = format(System.currentTimeMillis());
        extracts.add(e);
        if (own != null) own.ended = true;
        else {
            stake.ended = true;
            stake.cutoffTime = e.createTime;
        }
        return e.extractTransId;
    }

    private synchronized List<ExtractTrans> extracts(String address) {
        String a = ChainNode.norm(address);
        List<ExtractTrans> list = new ArrayList<>();
        for (ExtractTrans e : extracts) if (e.address.equals(a)) list.add(e);
        return list;
    }

    private synchronized List<Morgage> pledgeLog(String smelteryId) {
        List<Morgage> list = new ArrayList<>();
        for (Morgage m : mortgages) if (m.smelteryId.equals(smelteryId)) list.add(m);
        return list;
    }

    private String airdropSum(String address) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Morgage a : airdrops) if (a.address.equals(address)) sum = sum.add(new BigDecimal(a.amount));
        return sum.stripTrailingZeros().toPlainString();
    }

    /** The address's staked total (its stakes still locked in) and its airdrops. */
    private synchronized Object total(Map<String, String> p) {
        String address = ChainNode.norm(p.get("address"));
        BigDecimal staked = BigDecimal.ZERO;
        for (Morgage m : mortgages) if (!m.ended && m.address.equals(address)) staked = staked.add(new BigDecimal(m.profit));
        Map<String, String> r = new LinkedHashMap<>();
        r.put("morgageTotal", staked.stripTrailingZeros().toPlainString());
        r.put("airdropTotal", airdropSum(address));
        return r;
    }

    /** The owner's airdrops and the stakes its smelter holds. */
    private synchronized Object pledgeNumAndEarnings(Map<String, String> p) throws AppServer.Fail {
        Smelter s = smelters.get(p.get("smelteryId"));
        if (s == null) throw new AppServer.Fail(FAILED, "炼炉不存在");
        BigDecimal pledged = BigDecimal.ZERO;
        for (Morgage m : mortgages) if (!m.ended && m.smelteryId.equals(s.smelteryId)) pledged = pledged.add(new BigDecimal(m.profit));
        Map<String, String> r = new LinkedHashMap<>();
        r.put("earningsNum", airdropSum(ChainNode.norm(p.get("userAddress"))));
        r.put("pledgeNum", pledged.stripTrailingZeros().toPlainString());
        return r;
    }

    private synchronized List<Morgage> airdrops(String address) {
        String a = ChainNode.norm(address);
        List<Morgage> list = new ArrayList<>();
        for (Morgage m : airdrops) if (m.address.equals(a)) list.add(m);
        return list;
    }

    private static String format(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }
}
