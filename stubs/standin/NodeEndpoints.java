/*
 * Stand-in for the super-node endpoints (NodeApiService, base .../v3/super/supernode/) and the
 * node rule pages (home.example/about/*Rule.html). State: nodes with their members and the join
 * requests sent to them. A node's power is the chain power of its members (owner included).
 */
package standin;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class NodeEndpoints implements AppServer.Area {

    private static final int FAILED = 1001;
    private static final int PENDING = 0;
    private static final int PASSED = 1;
    private static final int REFUSED = 2;

    /** A stored node; members in joining order, the owner first. */
    static class StoredNode {
        String id;
        String name;
        String remake;
        AppServer.User owner;
        String createTime;
        final Map<Integer, String> joinTimes = new LinkedHashMap<>();
        final List<AppServer.User> members = new ArrayList<>();
    }

    /** A join request. */
    static class Apply {
        String id;
        StoredNode node;
        AppServer.User user;
        String time;
        int status;
    }

    private static NodeEndpoints instance;

    private final AppServer server;
    private final Map<String, StoredNode> nodes = new LinkedHashMap<>();
    private final Map<String, Apply> applies = new LinkedHashMap<>();

    public NodeEndpoints(AppServer server) {
        this.server = server;
        instance = this;
        String base = "/v3/super/supernode/";
        server.route("POST", base + "acquireNodeList", this::nodeList);
        server.route("POST", base + "createNode", this::createNode);
        server.route("POST", base + "nodeApplyRecord", this::nodeStatus);
        server.route("POST", base + "joinNode", this::joinNode);
        server.route("POST", base + "acquireMemberList", this::members);
        server.route("POST", base + "acquireNodeInfo", this::nodeDetail);
        server.route("POST", base + "acquireApplyInfo", this::applyInfo);
        server.route("POST", base + "checkApply", this::checkApply);
        server.route("POST", base + "acquireApplyList", this::applyList);
        server.route("POST", base + "updateNode", this::updateNode);
        server.route("GET", "/about/creatRule.html", p -> new AppServer.Page("<html><body><h3>创建超级节点规则</h3>"
                + "<p>节点名称与描述不能为空，名称不可重复；每个用户只能创建或加入一个节点。</p></body></html>"));
        server.route("GET", "/about/joinRule.html", p -> new AppServer.Page("<html><body><h3>加入超级节点规则</h3>"
                + "<p>申请由节点队长审核，通过后成为节点成员，算力计入节点总算力。</p></body></html>"));
    }

    @Override
    public synchronized void reset() {
        nodes.clear();
        applies.clear();
    }

    /** The node area of the started server. */
    public static NodeEndpoints get() {
        AppServer.start();
        return instance;
    }

    /** The seeding side: the nodes' ids in creation order. */
    public synchronized List<String> nodeIds() {
        return new ArrayList<>(nodes.keySet());
    }

    /** A node created by owner, as createNode stores it; answers its id. */
    public synchronized String addNode(AppServer.User owner, String name, String remake) {
        StoredNode n = new StoredNode();
        n.id = String.valueOf(nodes.size() + 1);
        n.name = name;
        n.remake = remake;
        n.owner = owner;
        n.createTime = now();
        n.members.add(owner);
        n.joinTimes.put(owner.user_id, n.createTime);
        nodes.put(n.id, n);
        return n.id;
    }

    /** A pending join request of user to the node, as joinNode stores it; answers its id. */
    public synchronized String addApply(String nodeId, AppServer.User user) {
        Apply a = new Apply();
        a.id = String.valueOf(applies.size() + 1);
        a.node = nodes.get(nodeId);
        a.user = user;
        a.time = now();
        a.status = PENDING;
        applies.put(a.id, a);
        return a.id;
    }

    /** The ids of the node's pending join requests. */
    public synchronized List<String> pending(String nodeId) {
        List<String> ids = new ArrayList<>();
        for (Apply a : applies.values()) if (a.node.id.equals(nodeId) && a.status == PENDING) ids.add(a.id);
        return ids;
    }

    /** The stored description of a node, or null. */
    public synchronized String remake(String nodeId) {
        StoredNode n = nodes.get(nodeId);
        return n == null ? null : n.remake;
    }

    /** The user ids of a node's members, owner first; empty for an unknown node. */
    public synchronized List<Integer> memberIds(String nodeId) {
        List<Integer> ids = new ArrayList<>();
        StoredNode n = nodes.get(nodeId);
        if (n != null) for (AppServer.User u : n.members) ids.add(u.user_id);
        return ids;
    }

    // ---- answers ----

    private synchronized Object nodeList(Map<String, String> p) throws AppServer.Fail {
        server.byToken(p);
        List<StoredNode> sorted = new ArrayList<>(nodes.values());
        sorted.sort((a, b) -> total(b).compareTo(total(a)));
        List<Map<String, Object>> list = new ArrayList<>();
        for (StoredNode n : sorted) list.add(info(n));
        return list;
    }

    private synchronized Object createNode(Map<String, String> p) throws AppServer.Fail {
        AppServer.User u = server.byToken(p);
        String name = trim(p.get("nodeName"));
        String remake = trim(p.get("remake"));
        if (name.isEmpty()) throw new AppServer.Fail(FAILED, "节点名称不能为空");
        if (remake.isEmpty()) throw new AppServer.Fail(FAILED, "节点描述不能为空");
        for (StoredNode n : nodes.values()) {
            if (n.name.equals(name)) throw new AppServer.Fail(FAILED, "节点名称已存在");
        }
        if (nodeOf(u) != null) throw new AppServer.Fail(FAILED, "您已创建或加入了超级节点");
        return info(nodes.get(addNode(u, name, remake)));
    }

    /** The node and the signed-in user's own progress with it (creation, join requests). */
    private synchronized Object nodeStatus(Map<String, String> p) throws AppServer.Fail {
        AppServer.User u = server.byToken(p);
        StoredNode n = node(p);
        List<Map<String, String>> progress = new ArrayList<>();
        if (n.owner == u) progress.add(progress("创建" + n.name + "超级节点", "已创建", n.createTime));
        for (Apply a : applies.values()) {
            if (a.node == n && a.user == u) progress.add(progress("申请加入" + n.name + "超级节点", statusText(a.status), a.time));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("nodeInfo", info(n));
        data.put("applyFormatList", progress);
        return data;
    }

    private synchronized Object joinNode(Map<String, String> p) throws AppServer.Fail {
        AppServer.User u = server.byToken(p);
        StoredNode n = node(p);
        if (n.members.contains(u)) throw new AppServer.Fail(FAILED, "您已是该节点成员");
        if (nodeOf(u) != null) throw new AppServer.Fail(FAILED, "您已创建或加入了超级节点");
        for (Apply a : applies.values()) {
            if (a.node == n && a.user == u && a.status == PENDING) throw new AppServer.Fail(FAILED, "申请审核中，请勿重复申请");
        }
        return addApply(n.id, u);
    }

    private synchronized Object members(Map<String, String> p) throws AppServer.Fail {
        server.byToken(p);
        StoredNode n = node(p);
        BigInteger total = total(n);
        List<Map<String, String>> list = new ArrayList<>();
        for (AppServer.User m : n.members) {
            BigInteger power = power(m);
            Map<String, String> member = member(m, power, total);
            member.put("type", m == n.owner ? "队长" : "成员");
            member.put("totalContribute", power.toString());
            member.put("joinTime", n.joinTimes.get(m.user_id));
            list.add(member);
        }
        return list;
    }

    /** The node with its charts: members joined per day (line) and each member's share (pie). */
    private synchronized Object nodeDetail(Map<String, String> p) throws AppServer.Fail {
        server.byToken(p);
        StoredNode n = node(p);
        Map<String, Integer> perDay = new LinkedHashMap<>();
        for (String time : n.joinTimes.values()) perDay.merge(time.substring(0, 10), 1, Integer::sum);
        List<Map<String, String>> lines = new ArrayList<>();
        for (Map.Entry<String, Integer> day : perDay.entrySet()) {
            Map<String, String> line = new LinkedHashMap<>();
            line.put("dayStr", day.getKey());
            line.put("increaseNum", day.getValue().toString());
            lines.add(line);
        }
        BigInteger total = total(n);
        List<Map<String, String>> pies = new ArrayList<>();
        for (AppServer.User m : n.members) pies.add(member(m, power(m), total));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("nodeInfo", info(n));
        data.put("lineChart", lines);
        data.put("pieChart", pies);
        return data;
    }

    /** The applicant of a request, for the node's owner: its power, its share and the node's power once it joins. */
    private synchronized Object applyInfo(Map<String, String> p) throws AppServer.Fail {
        Apply a = ownersApply(p);
        BigInteger power = power(a.user);
        BigInteger after = total(a.node).add(power);
        Map<String, String> data = member(a.user, power, after);
        data.put("afterContribute", after.toString());
        data.put("application_time", a.time);
        return data;
    }

    /** status 1 takes the applicant in as a member, 2 refuses; either way the request leaves the list. */
    private synchronized Object checkApply(Map<String, String> p) throws AppServer.Fail {
        Apply a = ownersApply(p);
        if (a.status != PENDING) throw new AppServer.Fail(FAILED, "该申请已处理");
        String status = p.get("status");
        if (String.valueOf(PASSED).equals(status)) {
            if (nodeOf(a.user) != null) throw new AppServer.Fail(FAILED, "该用户已加入其他超级节点");
            a.status = PASSED;
            a.node.members.add(a.user);
            a.node.joinTimes.put(a.user.user_id, now());
        } else if (String.valueOf(REFUSED).equals(status)) {
            a.status = REFUSED;
        } else {
            throw new AppServer.Fail(FAILED, "审核状态不正确");
        }
        return a.id;
    }

    /** The node's pending join requests, for its owner. */
    private synchronized Object applyList(Map<String, String> p) throws AppServer.Fail {
        AppServer.User u = server.byToken(p);
        StoredNode n = node(p);
        if (n.owner != u) throw new AppServer.Fail(FAILED, "只有队长可以查看申请列表");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Apply a : applies.values()) {
            if (a.node != n || a.status != PENDING) continue;
            Map<String, Object> join = new LinkedHashMap<>();
            join.put("applyId", a.id);
            join.put("status", a.status);
            join.put("title", name(a.user));
            join.put("avatar", a.user.headUrl);
            join.put("applicationTime", a.time);
            join.put("applyStatus", statusText(a.status));
            list.add(join);
        }
        return list;
    }

    private synchronized Object updateNode(Map<String, String> p) throws AppServer.Fail {
        AppServer.User u = server.byToken(p);
        StoredNode n = node(p);
        if (n.owner != u) throw new AppServer.Fail(FAILED, "只有队长可以修改节点描述");
        String remake = trim(p.get("remake"));
        if (remake.isEmpty()) throw new AppServer.Fail(FAILED, "节点描述不能为空");
        n.remake = remake;
        return info(n);
    }

    // ---- helpers ----

    private StoredNode node(Map<String, String> p) throws AppServer.Fail {
        StoredNode n = nodes.get(p.get("nodeId"));
        if (n == null) throw new AppServer.Fail(FAILED, "节点不存在");
        return n;
    }

    private Apply ownersApply(Map<String, String> p) throws AppServer.Fail {
        AppServer.User u = server.byToken(p);
        Apply a = applies.get(p.get("applyId"));
        if (a == null) throw new AppServer.Fail(FAILED, "申请不存在");
        if (a.node.owner != u) throw new AppServer.Fail(FAILED, "只有队长可以审核申请");
        return a;
    }

    private StoredNode nodeOf(AppServer.User u) {
        for (StoredNode n : nodes.values()) if (n.members.contains(u)) return n;
        return null;
    }

    /** Node's JSON keys (Node.kt: name, userName, avatar are the serialized names). */
    private Map<String, Object> info(StoredNode n) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("nodeId", n.id);
        m.put("name", n.name);
        m.put("userName", name(n.owner));
        m.put("avatar", n.owner.headUrl);
        m.put("totalContribute", total(n).toString());
        m.put("headcount", String.valueOf(n.members.size()));
        m.put("status", "1");
        m.put("createTime", n.createTime);
        m.put("creatBy", String.valueOf(n.owner.user_id));
        m.put("remake", n.remake);
        return m;
    }

    private Map<String, String> member(AppServer.User u, BigInteger power, BigInteger total) {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("userId", String.valueOf(u.user_id));
        m.put("avatar", u.headUrl);
        m.put("userName", name(u));
        m.put("contribute", power.toString());
        m.put("proportion", total.signum() == 0 ? "0%"
                : new BigDecimal(power).multiply(BigDecimal.valueOf(100)).divide(new BigDecimal(total), 2, RoundingMode.HALF_UP).toPlainString() + "%");
        return m;
    }

    private Map<String, String> progress(String title, String status, String time) {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("title", title);
        m.put("applyStatus", status);
        m.put("applicationTime", time);
        return m;
    }

    private BigInteger total(StoredNode n) {
        BigInteger total = BigInteger.ZERO;
        for (AppServer.User m : n.members) total = total.add(power(m));
        return total;
    }

    private BigInteger power(AppServer.User u) {
        return server.chain().power(null, u.eth_address);
    }

    private static String name(AppServer.User u) {
        return u.user_name == null || u.user_name.isEmpty() ? u.loginName : u.user_name;
    }

    private static String statusText(int status) {
        return status == PASSED ? "已通过" : status == REFUSED ? "已拒绝" : "审核中";
    }

    private static String trim(String s) {
        return s == null ? "" : s.trim();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
