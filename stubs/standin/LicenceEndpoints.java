/*
 * Stand-in endpoints of the licence centre, the orders and the earlier account wallet. It keeps
 * the one store of licences: the inactive licences of a user, their count and activation,
 * gifting one licence or a number of them to another login name (both accounts keep a transfer
 * record); and the one store of orders: the licence order at its price (order type 3; other order
 * types go on to the endpoint registered before, which stores its hash orders here), the order
 * lists by type and status, cancelling and ODIN pay (confirm_pay). Also the recharge records, the
 * account balance with its withdrawals (each takes the SMS code sent for it) and their progress,
 * the user's card role and card, the recharge address, the pool application (with its SMS code).
 * Billing stays unpaid: an order is created unpaid and only setPaid (a test's own code) marks it
 * paid; a licence exists only once grantLicence (a test's own code) gave it.
 */
package standin;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LicenceEndpoints implements AppServer.Area {

    private static final int FAILED = 1001;
    /** query_order's status: 1 unpaid, 2 paid (0 asks for every order). */
    public static final int UNPAID = 1;
    public static final int PAID = 2;
    public static final int CANCELLED = 3;

    /** Licence's JSON keys. */
    public static class Licence {
        public String licence_id;
        public String lisence;
        public String status = "0";
        public String expirationStr;
    }

    /** Transfer's JSON keys: trans_type 1 given away, 2 received. */
    public static class Transfer {
        public String to_user_name;
        public String trans_id;
        public int trans_type;
        public String trans_date;
        public int trans_number;
    }

    /** Order's JSON keys (orders and recharges). */
    public static class Order {
        public String orderId;
        public String orderAmount;
        public String orderTime;
        public int orderStatus;
        public int payMode;
        public long IncomeId;
        public String txHash = "";
        public String toAddr = "";
        public String remark = "";
        public transient int userId;
        public transient int type;
    }

    /** OdinWithdrawRecord's JSON keys: status 1 in progress, 2 finished. */
    public static class Withdrawal {
        public String id;
        public String profit;
        public String poundage = "0";
        public String transferAmount;
        public String ethAddress;
        public String createDate;
        public String finishDate = "";
        public int status = 1;
        public transient int userId;
    }

    /** The account of the earlier wallet: AccountInfo's JSON keys. */
    public static class Account {
        public String totalProfit = "0";
        public String frozenProfit = "0";
        public String profit = "0";
        public String contribute = "0";
    }

    private static LicenceEndpoints instance;
    private final AppServer server;
    private final Map<Integer, List<Licence>> licences = new LinkedHashMap<>();
    private final Map<Integer, List<Transfer>> transfers = new LinkedHashMap<>();
    private final List<Order> orders = new ArrayList<>();
    private final List<Order> recharges = new ArrayList<>();
    private final List<Withdrawal> withdrawals = new ArrayList<>();
    private final Map<Integer, Account> accounts = new LinkedHashMap<>();
    private final Map<Integer, Integer> roles = new LinkedHashMap<>();
    private final Map<Integer, Map<String, Object>> cards = new LinkedHashMap<>();
    private final List<Integer> poolRequests = new ArrayList<>();
    private final Map<Integer, Integer> spreadLevels = new LinkedHashMap<>();
    private Map<String, String> price;
    private Map<String, String> rechargeAddress;
    private int sequence;

    public LicenceEndpoints(AppServer server) {
        this.server = server;
        instance = this;
        server.route("POST", "/v3/lisence/inactive/lisence", p -> list(licences, server.byToken(p)));
        server.route("POST", "/v3/lisence/trunadd1/lisence1", this::gift);
        server.route("POST", "/v3/lisence/trunrecord", p -> list(transfers, server.byToken(p)));
        server.route("POST", "/v3/lisence/infos", this::licenceInfos);
        server.route("POST", "/v3/lisence/activate/lisence", this::licenceActivate);
        server.route("POST", "/v3/lisence/price", this::price);
        AppServer.Handler earlier = server.handler("/v3/order/create");
        server.route("POST", "/v3/order/create", p -> "3".equals(p.get("order_type")) || earlier == null ? createOrder(p) : earlier.handle(p));
        server.route("POST", "/v3/order/query_order", this::queryOrders);
        server.route("POST", "/v3/order/cancel_order", this::cancelOrder);
        server.route("POST", "/v3/order/confirm_pay", this::confirmPay);
        server.route("POST", "/v3/user/recharge/record", this::rechargeRecord);
        server.route("POST", "/v3/user/recharge/info", this::rechargeInfo);
        server.route("POST", "/v3/user/account/info", this::account);
        server.route("POST", "/v3/withdrawal/queryWithdrawalList", this::withdrawalList);
        server.route("POST", "/v3/withdrawal/minerWithdrawal", this::withdraw);
        server.route("POST", "/v3/blackSmall/blackcard/queryIdentityByUserId", this::role);
        server.route("POST", "/v3/blackSmall/blackcard/queryHasBlackCardByUserId", this::myCard);
        server.route("POST", "/v3/app/gets", this::rechargeAddress);
        server.route("POST", "/v3/m2p/becomePool", this::canCreatePool);
        server.route("POST", "/v3/m2p/askForSpool", this::askForPool);
        server.route("POST", "/v3/user/invite/infos", this::spread);
        server.route("POST", "/v3/lisence/get/freelisence", this::freeLicence);
    }

    @Override
    public synchronized void reset() {
        licences.clear();
        transfers.clear();
        orders.clear();
        recharges.clear();
        withdrawals.clear();
        accounts.clear();
        roles.clear();
        cards.clear();
        poolRequests.clear();
        spreadLevels.clear();
        price = null;
        rechargeAddress = null;
        sequence = 0;
    }

    // ---- seeding, for tests ----

    public static LicenceEndpoints get() {
        AppServer.start();
        return instance;
    }

    /** Gives the user of this address an inactive licence (a test's own seeding). */
    public synchronized Licence grantLicence(String address, String code) {
        Licence l = new Licence();
        l.licence_id = String.valueOf(++sequence);
        l.lisence = code;
        l.expirationStr = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 365L * 24 * 60 * 60 * 1000));
        list(licences, server.addUser(address)).add(l);
        return l;
    }

    public synchronized List<Licence> licences(String address) {
        return new ArrayList<>(list(licences, server.addUser(address)));
    }

    public synchronized List<Transfer> transfers(String address) {
        return new ArrayList<>(list(transfers, server.addUser(address)));
    }

    /** The licence on sale: its id, name and prices (RMB and ODIN). */
    public synchronized void setLicencePrice(String id, String name, String priceRmb, String priceOdin) {
        price = new LinkedHashMap<>();
        price.put("browser_id", id);
        price.put("browser_status", "1");
        price.put("browser_name", name);
        price.put("browser_price", priceRmb);
        price.put("browser_token_price", priceOdin);
        price.put("browser_price_cn", priceRmb);
        price.put("odin", priceOdin);
        price.put("rmb", priceRmb);
    }

    /** An order of the user of this address, unpaid (type 2 hash, 3 licence). */
    public synchronized Order addOrder(String address, int type, String amount) {
        return order(server.addUser(address), type, amount, 0);
    }

    /** Marks the order paid (a test's own seeding). */
    public synchronized void setPaid(String orderId) {
        for (Order o : orders) if (o.orderId.equals(orderId)) o.orderStatus = PAID;
    }

    public synchronized List<Order> orders(String address) {
        int id = server.addUser(address).user_id;
        List<Order> out = new ArrayList<>();
        for (Order o : orders) if (o.userId == id) out.add(o);
        return out;
    }

    /** A recharge of the account (status 1 arrived, else failed with the remark). */
    public synchronized Order addRecharge(String address, String amount, String txHash, int status, String remark) {
        Order o = new Order();
        o.userId = server.addUser(address).user_id;
        o.IncomeId = ++sequence;
        o.orderId = "R" + o.IncomeId;
        o.orderAmount = amount;
        o.orderTime = now();
        o.orderStatus = status;
        o.txHash = txHash;
        o.toAddr = rechargeAddress == null ? "" : rechargeAddress.get("odin_erc20_address");
        o.remark = remark == null ? "" : remark;
        recharges.add(o);
        return o;
    }

    /** The account's balance: the withdrawable and the frozen ODIN. */
    public synchronized Account setAccount(String address, String overage, String frozen) {
        Account a = account(server.addUser(address));
        a.profit = overage;
        a.frozenProfit = frozen;
        a.totalProfit = new BigDecimal(overage).add(new BigDecimal(frozen)).toPlainString();
        return a;
    }

    public synchronized Account account(String address) {
        return account(server.addUser(address));
    }

    public synchronized List<Withdrawal> withdrawals(String address) {
        int id = server.addUser(address).user_id;
        List<Withdrawal> out = new ArrayList<>();
        for (Withdrawal w : withdrawals) if (w.userId == id) out.add(w);
        return out;
    }

    /** The withdrawal has been paid out: its frozen amount leaves the account. */
    public synchronized void finishWithdrawal(String id) {
        for (Withdrawal w : withdrawals)
            if (w.id.equals(id) && w.status == 1) {
                w.status = 2;
                w.finishDate = now();
                Account a = accounts.get(w.userId);
                a.frozenProfit = new BigDecimal(a.frozenProfit).subtract(new BigDecimal(w.profit)).toPlainString();
                a.totalProfit = new BigDecimal(a.profit).add(new BigDecimal(a.frozenProfit)).toPlainString();
            }
    }

    /** The card role of the user (0 none: no withdrawal). */
    public synchronized void setRole(String address, int type) {
        roles.put(server.addUser(address).user_id, type);
    }

    /** The user's card of the growth plan: MyCard's (and Card's) JSON keys. */
    public synchronized void setMyCard(String address, String name, int type, double total, double residue, String residueTime, int awardStatus, List<String> powers) {
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("name", name);
        c.put("cardType", type);
        c.put("totalContribute", total);
        c.put("residueContribute", residue);
        c.put("residueTime", residueTime);
        c.put("awardStatus", awardStatus);
        c.put("cardInfoList", powers);
        c.put("descList", new ArrayList<>());
        cards.put(server.addUser(address).user_id, c);
    }

    public synchronized void setRechargeAddress(String address, String qrcode) {
        rechargeAddress = new LinkedHashMap<>();
        rechargeAddress.put("odin_erc20_address", address);
        rechargeAddress.put("odin_erc20_qcode", qrcode);
    }

    /** The spread (promotion) level of the user. */
    public synchronized void setSpreadLevel(String address, int level) {
        spreadLevels.put(server.addUser(address).user_id, level);
    }

    public synchronized List<Integer> poolRequests() {
        return new ArrayList<>(poolRequests);
    }

    // ---- the endpoints ----

    private synchronized <T> List<T> list(Map<Integer, List<T>> map, AppServer.User u) {
        return map.computeIfAbsent(u.user_id, k -> new ArrayList<>());
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** Gives one licence (lisenceId) or a number of them (count) to the user with that login name. */
    private synchronized Object gift(Map<String, String> p) throws AppServer.Fail {
        AppServer.User from = server.byToken(p);
        String name = p.get("to_login_name") == null ? "" : p.get("to_login_name").trim();
        if (name.isEmpty()) throw new AppServer.Fail(FAILED, "请输入接收账号");
        AppServer.User to = null;
        for (AppServer.User u : server.users())
            if (name.equalsIgnoreCase(u.loginName) || name.equals(u.phone) && !u.phone.isEmpty()) to = u;
        if (to == null) throw new AppServer.Fail(FAILED, "接收账号不存在");
        if (to == from) throw new AppServer.Fail(FAILED, "不能转赠给自己");
        List<Licence> own = list(licences, from);
        List<Licence> moved = new ArrayList<>();
        if (p.containsKey("lisenceId")) {
            for (Licence l : own) if (l.licence_id.equals(p.get("lisenceId"))) moved.add(l);
            if (moved.isEmpty()) throw new AppServer.Fail(FAILED, "Licence不存在");
        } else {
            int count = Integer.parseInt(p.getOrDefault("count", "0"));
            if (count <= 0) throw new AppServer.Fail(FAILED, "请输入转赠数量");
            if (count > own.size()) throw new AppServer.Fail(FAILED, "可转赠Licence不足");
            moved.addAll(own.subList(0, count));
        }
        own.removeAll(moved);
        list(licences, to).addAll(moved);
        String id = String.valueOf(++sequence);
        list(transfers, from).add(transfer(id, to.loginName, 1, moved.size()));
        list(transfers, to).add(transfer(id, from.loginName, 2, moved.size()));
        return null;
    }

    private static Transfer transfer(String id, String other, int type, int number) {
        Transfer t = new Transfer();
        t.trans_id = id;
        t.to_user_name = other;
        t.trans_type = type;
        t.trans_date = now();
        t.trans_number = number;
        return t;
    }

    /** The user's unused licences: their count and the first. */
    private synchronized Object licenceInfos(Map<String, String> p) throws AppServer.Fail {
        List<Licence> l = list(licences, server.byToken(p));
        Map<String, String> data = new LinkedHashMap<>();
        data.put("useable_count", String.valueOf(l.size()));
        data.put("useable_lisence", l.isEmpty() ? null : l.get(0).lisence);
        return data;
    }

    private synchronized Object licenceActivate(Map<String, String> p) throws AppServer.Fail {
        AppServer.User u = server.byToken(p);
        String licence = p.get("licence");
        if (!list(licences, u).removeIf(l -> l.lisence.equals(licence))) throw new AppServer.Fail(FAILED, "Licence不存在或已激活");
        u.licence = licence;
        u.lisenceStatus = 3;
        return null;
    }

    private synchronized Object price(Map<String, String> p) throws AppServer.Fail {
        server.byToken(p);
        if (price == null) throw new AppServer.Fail(FAILED, "暂无可购买的Licence");
        return price;
    }

    /** A licence order, unpaid, at the price on sale. */
    private synchronized Object createOrder(Map<String, String> p) throws AppServer.Fail {
        AppServer.User u = server.byToken(p);
        if (price == null || !price.get("browser_id").equals(p.get("id"))) throw new AppServer.Fail(FAILED, "商品不存在");
        int payWay = Integer.parseInt(p.getOrDefault("pay_way", "0"));
        String expected = payWay == 1 ? price.get("rmb") : price.get("odin");
        String amount = p.getOrDefault("amount", "");
        if (amount.isEmpty() || new BigDecimal(amount).compareTo(new BigDecimal(expected)) != 0)
            throw new AppServer.Fail(FAILED, "订单金额有误");
        return payParam(order(u, 3, amount, payWay));
    }

    /** The order as PayParam's JSON keys (tradeNo, amount). */
    static Map<String, String> payParam(Order o) {
        Map<String, String> data = new LinkedHashMap<>();
        data.put("tradeNo", o.orderId);
        data.put("amount", o.orderAmount);
        return data;
    }

    /** A new unpaid order of the user in the one order store (type 2 hash, 3 licence). */
    synchronized Order order(AppServer.User u, int type, String amount, int payMode) {
        Order o = new Order();
        o.userId = u.user_id;
        o.type = type;
        o.IncomeId = ++sequence;
        o.orderId = "O" + (100000 + o.IncomeId);
        o.orderAmount = amount;
        o.orderTime = now();
        o.orderStatus = UNPAID;
        o.payMode = payMode;
        orders.add(o);
        return o;
    }

    private synchronized Object queryOrders(Map<String, String> p) throws AppServer.Fail {
        AppServer.User u = server.byToken(p);
        int type = Integer.parseInt(p.getOrDefault("type", "0"));
        int status = Integer.parseInt(p.getOrDefault("status", "0"));
        List<Order> out = new ArrayList<>();
        for (Order o : orders)
            if (o.userId == u.user_id && o.type == type && (status == 0 ? o.orderStatus != CANCELLED : o.orderStatus == status)) out.add(0, o);
        return out;
    }

    private synchronized Object cancelOrder(Map<String, String> p) throws AppServer.Fail {
        AppServer.User u = server.byToken(p);
        for (Order o : orders)
            if (o.userId == u.user_id && o.orderId.equals(p.get("trade_no"))) {
                if (o.orderStatus != UNPAID) throw new AppServer.Fail(FAILED, "订单不可取消");
                o.orderStatus = CANCELLED;
                return null;
            }
        throw new AppServer.Fail(FAILED, "订单不存在");
    }

    /** ODIN pay of any order the app created: it goes through only once the order is set paid. */
    private synchronized Object confirmPay(Map<String, String> p) throws AppServer.Fail {
        server.byToken(p);
        Order o = null;
        for (Order e : orders) if (e.orderId.equals(p.get("trade_no"))) o = e;
        if (o == null) throw new AppServer.Fail(FAILED, "订单不存在");
        String password = p.get("password");
        if (password == null || password.isEmpty()) throw new AppServer.Fail(FAILED, "请输入支付密码");
        if (o.orderStatus != PAID) throw new AppServer.Fail(FAILED, "支付未完成");
        return payParam(o);
    }

    private synchronized Object rechargeRecord(Map<String, String> p) throws AppServer.Fail {
        AppServer.User u = server.byToken(p);
        List<Order> out = new ArrayList<>();
        for (Order o : recharges) if (o.userId == u.user_id) out.add(0, o);
        return out;
    }

    private synchronized Object rechargeInfo(Map<String, String> p) throws AppServer.Fail {
        AppServer.User u = server.byToken(p);
        for (Order o : recharges)
            if (o.userId == u.user_id && (String.valueOf(o.IncomeId).equals(p.get("orderId")) || o.orderId.equals(p.get("orderId")))) return o;
        throw new AppServer.Fail(FAILED, "订单不存在");
    }

    private Account account(AppServer.User u) {
        return accounts.computeIfAbsent(u.user_id, k -> new Account());
    }

    private synchronized Object account(Map<String, String> p) throws AppServer.Fail {
        return account(server.byToken(p));
    }

    private synchronized Object withdrawalList(Map<String, String> p) throws AppServer.Fail {
        AppServer.User u = server.byToken(p);
        List<Withdrawal> out = new ArrayList<>();
        for (Withdrawal w : withdrawals) if (w.userId == u.user_id) out.add(0, w);
        return out;
    }

    /** Moves the amount from the withdrawable balance to the frozen one until it is paid out. */
    private synchronized Object withdraw(Map<String, String> p) throws AppServer.Fail {
        AppServer.User u = server.byToken(p);
        if (u.eth_address == null || u.eth_address.isEmpty()) throw new AppServer.Fail(FAILED, "请先绑定ETH地址");
        BigDecimal amount;
        try {
            amount = new BigDecimal(p.getOrDefault("number", ""));
        } catch (NumberFormatException e) {
            throw new AppServer.Fail(FAILED, "提现数量有误");
        }
        Account a = account(u);
        if (amount.signum() <= 0) throw new AppServer.Fail(FAILED, "提现数量有误");
        if (amount.compareTo(new BigDecimal(a.profit)) > 0) throw new AppServer.Fail(FAILED, "可提现余额不足");
        UserEndpoints.get().use(UserEndpoints.WITHDRAW, u.phone, p.get("code"));
        a.profit = new BigDecimal(a.profit).subtract(amount).toPlainString();
        a.frozenProfit = new BigDecimal(a.frozenProfit).add(amount).toPlainString();
        Withdrawal w = new Withdrawal();
        w.userId = u.user_id;
        w.id = "W" + (++sequence);
        w.profit = amount.toPlainString();
        w.transferAmount = amount.toPlainString();
        w.ethAddress = u.eth_address;
        w.createDate = now();
        withdrawals.add(w);
        return null;
    }

    private synchronized Object role(Map<String, String> p) throws AppServer.Fail {
        AppServer.User u = server.byToken(p);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("userType", roles.getOrDefault(u.user_id, 0));
        data.put("nodeId", "");
        return data;
    }

    private synchronized Object myCard(Map<String, String> p) throws AppServer.Fail {
        Map<String, Object> c = cards.get(server.byToken(p).user_id);
        if (c == null) throw new AppServer.Fail(FAILED, "您还没有参加卡用户成长计划");
        return c;
    }

    private synchronized Object rechargeAddress(Map<String, String> p) throws AppServer.Fail {
        if (rechargeAddress == null) throw new AppServer.Fail(FAILED, "暂无充值地址");
        return rechargeAddress;
    }

    /** 0 while the user's application is pending, else 2: the user may apply. */
    private synchronized Object canCreatePool(Map<String, String> p) throws AppServer.Fail {
        AppServer.User u = server.byToken(p);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("can", poolRequests.contains(u.user_id) ? 0 : 2);
        return data;
    }

    private synchronized Object askForPool(Map<String, String> p) throws AppServer.Fail {
        AppServer.User u = server.byToken(p);
        if (p.get("phone") == null || p.get("phone").trim().isEmpty()) throw new AppServer.Fail(FAILED, "手机号不能为空");
        if (poolRequests.contains(u.user_id)) throw new AppServer.Fail(FAILED, "申请已提交，请等待审核");
        UserEndpoints.get().use(UserEndpoints.POOL, p.get("phone").trim(), p.get("code"));
        poolRequests.add(u.user_id);
        return null;
    }

    /** The users the user invited (bound by invite code), their power, and the user's spread level. */
    private Object spread(Map<String, String> p) throws AppServer.Fail {
        AppServer.User u = server.byToken(p);
        List<Map<String, String>> list = new ArrayList<>();
        for (AppServer.User c : server.users()) {
            if (c.inviteId != u.user_id) continue;
            Map<String, String> e = new LinkedHashMap<>();
            e.put("phone", c.phone.isEmpty() ? c.loginName : c.phone);
            e.put("invite", c.inviteCode);
            e.put("status", String.valueOf(c.lisenceStatus));
            e.put("contribute", server.chain().power(null, c.eth_address).toString());
            e.put("avatar", c.headUrl);
            list.add(e);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("all_invite", list.size());
        synchronized (this) {
            data.put("level", spreadLevels.getOrDefault(u.user_id, 0));
        }
        data.put("contribute", server.chain().power(null, u.eth_address).toString());
        data.put("list", list);
        return data;
    }

    /** The free (trial) licence: the first licence a test granted the user becomes theirs, not turned formal yet (status 1). */
    private synchronized Object freeLicence(Map<String, String> p) throws AppServer.Fail {
        AppServer.User u = server.byToken(p);
        List<Licence> own = list(licences, u);
        if (u.lisenceStatus != 0) throw new AppServer.Fail(FAILED, "已领取过免费Licence");
        if (own.isEmpty()) throw new AppServer.Fail(FAILED, "暂无可领取的免费Licence");
        u.licence = own.remove(0).lisence;
        u.lisenceStatus = 1;
        return u;
    }
}
