/*
 * Stand-in endpoints of the ODIN lottery (issue 13): running rounds with their share counts,
 * the purchase (an order key, then the confirmation with the payment's transaction hash), the
 * participations of a round, and the announced (drawn) rounds.
 */
package standin;

import java.text.SimpleDateFormat;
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
    }

    @Override
    public synchronized void reset() {
        rounds.clear();
        joins.clear();
        pending.clear();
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
        Round r = rounds.get(o.roundId);
        if (o.shares > r.residuePartNum) throw new AppServer.Fail(FAILED, "份额不足");
        pending.remove(p.get("user_activity_key"));
        Join j = new Join();
        j.participationInfoId = String.valueOf(joins.size() + 1);
        j.userName = u.user_name;
        j.address = u.eth_address;
        j.createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        j.participationNum = String.valueOf(o.shares);
        j.phaseNum = r.phaseNum;
        int first = r.partNum - r.residuePartNum;
        for (int i = 0; i < o.shares; i++) j.numberList.add(String.valueOf(10000001 + first + i));
        joins.add(j);
        r.residuePartNum -= o.shares;
        if (r.residuePartNum == 0) draw(r);
        return null;
    }

    /** A sold-out round is drawn from its numbers: the hash-derived index picks the winner. */
    private void draw(Round r) {
        List<Join> of = new ArrayList<>();
        for (Join j : joins) if (j.phaseNum.equals(r.phaseNum)) of.add(j);
        int pick = Math.abs((r.phaseNum + r.partNum).hashCode()) % r.partNum;
        for (Join j : of) {
            if (pick < j.numberList.size()) {
                r.winNum = j.numberList.get(pick);
                r.userName = j.userName;
                break;
            }
            pick -= j.numberList.size();
        }
        r.operationStatus = 3;
        r.announceTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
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
}
