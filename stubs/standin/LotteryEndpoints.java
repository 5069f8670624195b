/*
 * Stand-in endpoints of the ODIN lottery: running rounds with their share counts, the purchase
 * (an order key, then the confirmation with the payment's transaction hash: one order a hash, and
 * only a payment of the order's price as the chain stand-in's receipt shows it), the
 * participations of a round, and the announced (drawn) rounds; the user's orders and prizes with
 * their delivery, the shipping address and the SMS check of its phone, and the rules page.
 */
package standin;

import java.text.SimpleDateFormat;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LotteryEndpoints implements AppServer.Area {

    private static final int FAILED = 1001;

    /** A round: DuoBao's JSON keys. */
    public static class Round {
        public int id;
        public String activityId;
        public String title;
        public String name;
        public String thumbnail = "";
        public String imageInfo = "";
        public String phaseNum;
        public String totalValue;
        public int partNum;
        public int residuePartNum;
        /** ODIN per share. */
        public int onlyvalue;
        public int operationStatus = 1;
        public String winNum = "";
        public String userName = "";
        public String avatar = "";
        public String announceTime = "";
        public int joinNum;
        /** The draw: the block and block hash the winning index came from. */
        public transient String finishBlock = "";
        public transient String finishHash = "";
        /** The delivery of the prize, once shipped. */
        public transient Shipment shipment;
    }

    /** A prize's delivery: JiangPin's JSON keys. */
    public static class Shipment {
        public List<Map<String, String>> list = new ArrayList<>();
        public String addressInfo;
        public String address;
        public String phone;
        public String logisticsImage = "";
        public String logisticsNumber;
        @com.google.gson.annotations.SerializedName("NAME")
        public String name;
        public String expName;
    }

    /** A participation: CYJL's JSON keys. */
    public static class Join {
        public String participationInfoId;
        public String userName;
        public String avatar = "";
        public String address;
        public String createTime;
        public String participationNum;
        public String phaseNum;
        public List<String> numberList = new ArrayList<>();
        transient int userId;
        transient String hash;
    }

    /** An order created by "payment", waiting for its confirmation. */
    private static class Pending {
        int userId;
        int roundId;
        int shares;
    }

    private static LotteryEndpoints instance;
    private final AppServer server;
    private final Map<Integer, Round> rounds = new LinkedHashMap<>();
    private final List<Join> joins = new ArrayList<>();
    private final Map<String, Pending> pending = new LinkedHashMap<>();
    /** Shipping addresses by user id: Address's JSON keys. */
    private final Map<Integer, Map<String, String>> addresses = new LinkedHashMap<>();
    /** The last SMS code sent to each phone, and the phones each user verified. */
    private final Map<String, String> smsCodes = new LinkedHashMap<>();
    private final Map<Integer, List<String>> verified = new LinkedHashMap<>();
    private String rules = "";

    public LotteryEndpoints(AppServer server) {
        this.server = server;
        instance = this;
        server.route("POST", "/activityController/selectHomeCarousel", p -> carousel());
        server.route("POST", "/activityController/getHaveInActivity", p -> running());
        server.route("POST", "/activityController/getNews", p -> news());
        server.route("POST", "/activityController/getActivityDetail", p -> round(p.get("id")));
        server.route("POST", "/activityController/payment", this::payment);
        server.route("POST", "/activityController/confirm", this::confirm);
        server.route("POST", "/common/selectJoinList", p -> joinsOf(p.get("activityId")));
        server.route("POST", "/announce/selectAnnounceList", p -> announced());
        server.route("POST", "/hash/check", p -> numbersOf(p.get("hash")));
        server.route("POST", "/common/getOdinTreasureConfig", p -> config());
        server.route("POST", "/common/selectAnnounceInfo", p -> announceInfo(p.get("activityId")));
        server.route("POST", "/common/selectAnnounceUserInfo", p -> winnerInfo(p.get("activityId")));
        server.route("POST", "/common/selectJoinInfo", p -> joinInfo(p.get("participationInfoId")));
        server.route("POST", "/myPage/order/process", this::inProgress);
        server.route("POST", "/myPage/order/announce", this::announcedOrders);
        server.route("POST", "/myPage/order/win", this::prizes);
        server.route("POST", "/myPage/order/win/delivery", this::delivery);
        server.route("POST", "/myPage/address/get", p -> address(server.byToken(p)));
        server.route("POST", "/myPage/address/insert", p -> saveAddress(p, false));
        server.route("POST", "/myPage/address/update", p -> saveAddress(p, true));
        server.route("POST", "/sms/sendSms", this::sendSms);
        server.route("POST", "/sms/verifycode", this::verifyCode);
    }

    @Override
    public synchronized void reset() {
        rounds.clear();
        joins.clear();
        pending.clear();
        addresses.clear();
        smsCodes.clear();
        verified.clear();
        rules = "";
    }

    // ---- seeding, for tests ----

    public static LotteryEndpoints get() {
        AppServer.start();
        return instance;
    }

    public synchronized Round addRound(String name, String phaseNum, String totalValue, int shares) {
        Round r = new Round();
        r.id = rounds.size() + 1;
        r.activityId = String.valueOf(r.id);
        r.name = name;
        r.title = name;
        r.phaseNum = phaseNum;
        r.totalValue = totalValue;
        r.partNum = shares;
        r.residuePartNum = shares;
        r.onlyvalue = Integer.parseInt(totalValue) / shares;
        rounds.put(r.id, r);
        return r;
    }

    public synchronized Round round(int id) {
        return rounds.get(id);
    }

    public synchronized List<Join> joins() {
        return new ArrayList<>(joins);
    }

    /** A paid participation as confirm records it, for a payment made outside the app's screens. */
    public synchronized Join join(AppServer.User u, int roundId, int shares) {
        Round r = rounds.get(roundId);
        String hash = org.web3j.utils.Numeric.toHexString(org.web3j.crypto.Hash.sha3(
                (r.phaseNum + "|" + u.user_id + "|" + joins.size()).getBytes()));
        return record(u, r, shares, hash, null);
    }

    /** The operator ships a won prize to the address the winner has stored. */
    public synchronized Shipment ship(int roundId, String expName, String number, String... steps) {
        Round r = rounds.get(roundId);
        Map<String, String> a = addresses.get(winner(r).userId);
        Shipment s = new Shipment();
        s.name = a.get("name");
        s.phone = a.get("phone");
        s.address = a.get("address");
        s.addressInfo = a.get("addressInfo");
        s.expName = expName;
        s.logisticsNumber = number;
        for (String step : steps) {
            Map<String, String> w = new LinkedHashMap<>();
            w.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            w.put("status", step);
            s.list.add(0, w);
        }
        r.shipment = s;
        return s;
    }

    /** A shipping address stored as the insert endpoint stores it. */
    public synchronized void setAddress(AppServer.User u, String name, String phone, String address, String info) {
        Map<String, String> a = new LinkedHashMap<>();
        a.put("name", name);
        a.put("phone", phone);
        a.put("address", address);
        a.put("addressInfo", info);
        addresses.put(u.user_id, a);
    }

    public synchronized void setRules(String html) {
        rules = html;
    }

    /** The stored shipping address of a user (Address's keys), or null. */
    public synchronized Map<String, String> address(AppServer.User u) {
        return addresses.get(u.user_id);
    }

    /** The last code sent to a phone ("the SMS"), or null. */
    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    public synchronized List<String> verifiedPhones(AppServer.User u) {
        return verified.containsKey(u.user_id) ? new ArrayList<>(verified.get(u.user_id)) : new ArrayList<String>();
    }

    // ---- endpoints ----

    private synchronized Object carousel() {
        List<Map<String, String>> out = new ArrayList<>();
        for (Round r : rounds.values()) {
            if (r.operationStatus != 3 && !r.thumbnail.isEmpty()) {
                Map<String, String> b = new LinkedHashMap<>();
                b.put("image", r.thumbnail);
                out.add(b);
            }
        }
        return out;
    }

    private synchronized Object running() {
        List<Round> out = new ArrayList<>();
        for (Round r : rounds.values()) if (r.operationStatus != 3) out.add(r);
        return out;
    }

    private synchronized Object news() {
        Map<String, String> m = new LinkedHashMap<>();
        String address = "";
        for (Join j : joins) {
            for (Round r : rounds.values()) {
                if (r.operationStatus == 3 && j.phaseNum.equals(r.phaseNum) && j.numberList.contains(r.winNum)) address = j.address;
            }
        }
        m.put("address", address);
        return m;
    }

    private synchronized Round round(String id) throws AppServer.Fail {
        Round r = id == null ? null : rounds.get(Integer.parseInt(id.trim()));
        if (r == null) throw new AppServer.Fail(FAILED, "活动不存在");
        return r;
    }

    private synchronized Object payment(Map<String, String> p) throws AppServer.Fail {
        AppServer.User u = server.byToken(p);
        Round r = round(p.get("activityId"));
        int n = Integer.parseInt(p.get("participation_num").trim());
        Map<String, String> out = new LinkedHashMap<>();
        if (n <= 0 || n > r.residuePartNum || r.operationStatus == 3) {
            out.put("user_activity_key", "");
            out.put("residue_part_num", String.valueOf(r.residuePartNum));
            return out;
        }
        Pending o = new Pending();
        o.userId = u.user_id;
        o.roundId = r.id;
        o.shares = n;
        String key = "K" + r.id + "-" + u.user_id + "-" + (pending.size() + joins.size() + 1);
        pending.put(key, o);
        out.put("user_activity_key", key);
        out.put("residue_part_num", String.valueOf(r.residuePartNum));
        return out;
    }

    private synchronized Object confirm(Map<String, String> p) throws AppServer.Fail {
        AppServer.User u = server.byToken(p);
        Pending o = pending.get(p.get("user_activity_key"));
        String hash = p.get("transaction_hash");
        if (o == null || o.userId != u.user_id) throw new AppServer.Fail(FAILED, "订单不存在");
        if (hash == null || hash.isEmpty()) throw new AppServer.Fail(FAILED, "交易未完成");
        com.google.gson.JsonObject receipt = server.chain().receipt(hash);
        if (receipt == null || !"0x1".equals(receipt.get("status").getAsString())) throw new AppServer.Fail(FAILED, "交易未完成");
        for (Join j : joins) if (j.hash.equalsIgnoreCase(hash)) throw new AppServer.Fail(FAILED, "交易已使用");
        Round r = rounds.get(o.roundId);
        BigInteger price = BigInteger.valueOf((long) o.shares * r.onlyvalue).multiply(BigInteger.TEN.pow(18));
        if (org.web3j.utils.Numeric.decodeQuantity(receipt.get("value").getAsString()).compareTo(price) < 0) throw new AppServer.Fail(FAILED, "支付金额不足");
        if (o.shares > r.residuePartNum) throw new AppServer.Fail(FAILED, "份额不足");
        pending.remove(p.get("user_activity_key"));
        record(u, r, o.shares, hash, receipt);
        return null;
    }

    private Join record(AppServer.User u, Round r, int shares, String hash, com.google.gson.JsonObject receipt) {
        Join j = new Join();
        j.participationInfoId = String.valueOf(joins.size() + 1);
        j.userId = u.user_id;
        j.hash = hash;
        j.userName = u.user_name;
        j.address = u.eth_address;
        j.createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        j.participationNum = String.valueOf(shares);
        j.phaseNum = r.phaseNum;
        int first = r.partNum - r.residuePartNum;
        for (int i = 0; i < shares; i++) j.numberList.add(String.valueOf(10000001 + first + i));
        joins.add(j);
        r.residuePartNum -= shares;
        if (r.residuePartNum == 0) draw(r, receipt == null ? "0" : new BigInteger(receipt.get("blockNumber").getAsString().substring(2), 16).toString(),
                receipt == null ? hash : receipt.get("blockHash").getAsString());
        return j;
    }

    /** A sold-out round is drawn from its numbers: the block hash of its last payment picks the winner. */
    private void draw(Round r, String block, String blockHash) {
        List<Join> of = joinsIn(r);
        int pick = new BigInteger(blockHash.substring(2), 16).mod(BigInteger.valueOf(r.partNum)).intValue();
        for (Join j : of) {
            if (pick < j.numberList.size()) {
                r.winNum = j.numberList.get(pick);
                r.userName = j.userName;
                break;
            }
            pick -= j.numberList.size();
        }
        r.finishBlock = block;
        r.finishHash = blockHash;
        r.operationStatus = 3;
        r.announceTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private List<Join> joinsIn(Round r) {
        List<Join> of = new ArrayList<>();
        for (Join j : joins) if (j.phaseNum.equals(r.phaseNum)) of.add(j);
        return of;
    }

    private Join winner(Round r) {
        for (Join j : joinsIn(r)) if (j.numberList.contains(r.winNum)) return j;
        return null;
    }

    private int sharesOf(AppServer.User u, Round r) {
        int n = 0;
        for (Join j : joinsIn(r)) if (j.userId == u.user_id) n += j.numberList.size();
        return n;
    }

    private Round drawn(String activityId) throws AppServer.Fail {
        Round r = round(activityId);
        if (r.operationStatus != 3) throw new AppServer.Fail(FAILED, "尚未开奖");
        return r;
    }

    private synchronized Object joinsOf(String activityId) throws AppServer.Fail {
        Round r = round(activityId);
        List<Join> out = new ArrayList<>();
        for (Join j : joins) if (j.phaseNum.equals(r.phaseNum)) out.add(j);
        return out;
    }

    private synchronized Object announced() {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Round r : rounds.values()) {
            if (r.operationStatus != 3) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("activityId", r.id);
            m.put("winNum", r.winNum);
            m.put("thumbnail", r.thumbnail);
            m.put("phaseNum", r.phaseNum);
            m.put("announceTime", r.announceTime);
            m.put("userName", r.userName);
            m.put("avatar", r.avatar);
            for (Join j : joins) {
                if (j.phaseNum.equals(r.phaseNum) && j.numberList.contains(r.winNum)) {
                    m.put("address", j.address);
                    m.put("participationNum", j.participationNum);
                }
            }
            out.add(m);
        }
        return out;
    }

    /** The numbers a payment with this transaction hash bought, joined by commas. */
    private synchronized Object numbersOf(String hash) throws AppServer.Fail {
        for (Join j : joins) if (j.hash.equalsIgnoreCase(hash == null ? "" : hash)) return String.join(",", j.numberList);
        throw new AppServer.Fail(FAILED, "交易不存在");
    }

    private synchronized Object config() {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("treasureConfig", rules);
        return m;
    }

    private synchronized Object announceInfo(String activityId) throws AppServer.Fail {
        Round r = drawn(activityId);
        r.joinNum = joinsIn(r).size();
        return r;
    }

    private synchronized Object winnerInfo(String activityId) throws AppServer.Fail {
        Round r = drawn(activityId);
        Join w = winner(r);
        if (w == null) throw new AppServer.Fail(FAILED, "尚未开奖");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("avatar", w.avatar);
        m.put("userName", w.userName);
        m.put("address", w.address);
        m.put("winNum", r.winNum);
        m.put("joinNum", joinsIn(r).size());
        m.put("createTime", r.announceTime);
        m.put("finishBlock", r.finishBlock);
        m.put("finishHash", r.finishHash);
        m.put("websiteAddress", "");
        return m;
    }

    private synchronized Object joinInfo(String id) throws AppServer.Fail {
        for (Join j : joins) if (j.participationInfoId.equals(id)) return j;
        throw new AppServer.Fail(FAILED, "记录不存在");
    }

    /** The running rounds the user bought into, with the user's share count. */
    private synchronized Object inProgress(Map<String, String> p) throws AppServer.Fail {
        AppServer.User u = server.byToken(p);
        List<com.google.gson.JsonObject> out = new ArrayList<>();
        for (Round r : rounds.values()) {
            int n = sharesOf(u, r);
            if (r.operationStatus == 3 || n == 0) continue;
            com.google.gson.JsonObject o = new com.google.gson.Gson().toJsonTree(r).getAsJsonObject();
            o.addProperty("participationNum", String.valueOf(n));
            out.add(o);
        }
        return out;
    }

    /** The drawn rounds the user bought into, marked won or not. */
    private synchronized Object announcedOrders(Map<String, String> p) throws AppServer.Fail {
        AppServer.User u = server.byToken(p);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Round r : rounds.values()) {
            int n = sharesOf(u, r);
            if (r.operationStatus != 3 || n == 0) continue;
            Join w = winner(r);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("activityId", r.id);
            m.put("phaseNum", r.phaseNum);
            m.put("announceTime", r.announceTime);
            m.put("userName", r.userName);
            m.put("address", w.address);
            m.put("winNum", r.winNum);
            m.put("participationNum", String.valueOf(n));
            m.put("thumbnail", r.thumbnail);
            m.put("winFlag", w.userId == u.user_id ? "win" : "noWin");
            out.add(m);
        }
        return out;
    }

    /** The rounds the user won, with their delivery state: 0 no address yet, 1 to ship, 2 shipped. */
    private synchronized Object prizes(Map<String, String> p) throws AppServer.Fail {
        AppServer.User u = server.byToken(p);
        List<com.google.gson.JsonObject> out = new ArrayList<>();
        for (Round r : rounds.values()) {
            Join w = winner(r);
            if (r.operationStatus != 3 || w == null || w.userId != u.user_id) continue;
            com.google.gson.JsonObject o = new com.google.gson.Gson().toJsonTree(r).getAsJsonObject();
            o.addProperty("shipmentsStatus", r.shipment != null ? 2 : addresses.containsKey(u.user_id) ? 1 : 0);
            out.add(o);
        }
        return out;
    }

    private synchronized Object delivery(Map<String, String> p) throws AppServer.Fail {
        AppServer.User u = server.byToken(p);
        Round r = drawn(p.get("activityId"));
        Join w = winner(r);
        if (w == null || w.userId != u.user_id) throw new AppServer.Fail(FAILED, "不是您的奖品");
        if (r.shipment == null) throw new AppServer.Fail(FAILED, "尚未发货");
        return r.shipment;
    }

    private synchronized Object saveAddress(Map<String, String> p, boolean update) throws AppServer.Fail {
        AppServer.User u = server.byToken(p);
        if (update != addresses.containsKey(u.user_id)) throw new AppServer.Fail(FAILED, update ? "地址不存在" : "地址已存在");
        String phone = p.get("phone");
        if (!verifiedPhones(u).contains(phone)) throw new AppServer.Fail(FAILED, "手机号码未验证");
        Map<String, String> a = new LinkedHashMap<>();
        a.put("name", p.get("name"));
        a.put("phone", phone);
        a.put("address", p.get("address"));
        a.put("addressInfo", p.get("address_info"));
        addresses.put(u.user_id, a);
        return null;
    }

    private synchronized Object sendSms(Map<String, String> p) throws AppServer.Fail {
        server.byToken(p);
        String phone = p.get("phone");
        if (phone == null || !phone.matches("1\\d{10}")) throw new AppServer.Fail(FAILED, "手机号码格式不正确");
        smsCodes.put(phone, String.valueOf(100000 + new java.util.Random().nextInt(900000)));
        return null;
    }

    private synchronized Object verifyCode(Map<String, String> p) throws AppServer.Fail {
        AppServer.User u = server.byToken(p);
        String phone = p.get("phone");
        String code = smsCodes.get(phone);
        if (code == null || !code.equals(p.get("remark"))) throw new AppServer.Fail(FAILED, "验证码错误");
        smsCodes.remove(phone);
        if (!verified.containsKey(u.user_id)) verified.put(u.user_id, new ArrayList<String>());
        verified.get(u.user_id).add(phone);
        return null;
    }
}
