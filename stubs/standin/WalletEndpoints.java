/*
 * Stand-in for the wallet area's endpoints of the app's servers: the transfer records of a wallet
 * (WalletApiService.getTransferRecord for ODIN, SBApiService.getTransferRecord for a token). The
 * server learns of the transfers from the chain node it serves: every transaction sent to it is a
 * record, newest first, as OcTransfer's JSON keys give it.
 */
package standin;

import com.google.gson.JsonObject;

import org.web3j.utils.Numeric;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class WalletEndpoints implements AppServer.Area {

    private static final String TRANSFER = ChainNode.selector("transfer(address,uint256)");
    private final AppServer server;

    public WalletEndpoints(AppServer server) {
        this.server = server;
        server.route("POST", "/user/transRecord", p -> page(records(p, null), p));
        server.route("POST", "/coin/transRecord", this::coinRecords);
    }

    /** Nothing of its own to forget: the records are the chain's transactions. */
    @Override
    public void reset() {
    }

    private Object coinRecords(Map<String, String> p) throws AppServer.Fail {
        String contract = null;
        for (AppServer.Coin c : server.coinList()) if (c.name.equalsIgnoreCase(p.get("coinType"))) contract = c.contract;
        if (contract == null || contract.isEmpty()) throw new AppServer.Fail(1001, "币种不存在");
        return records(p, ChainNode.norm(contract));
    }

    /** The address's transfers of ODIN (contract null) or of one token, filtered by type all/out/in/fail. */
    private List<Map<String, String>> records(Map<String, String> p, String contract) throws AppServer.Fail {
        String address = p.get("address");
        if (address == null || address.isEmpty()) throw new AppServer.Fail(1001, "钱包地址不能为空");
        String me = ChainNode.norm(address);
        String type = p.get("type") == null ? "all" : p.get("type");
        List<Map<String, String>> list = new ArrayList<>();
        for (JsonObject r : server.chain().receipts()) {
            String input = Numeric.cleanHexPrefix(r.get("input").getAsString());
            String from = r.get("from").getAsString();
            String to = r.get("to").isJsonNull() ? "" : r.get("to").getAsString();
            BigInteger amount;
            if (contract == null) {
                if (!input.isEmpty()) continue;
                amount = Numeric.decodeQuantity(r.get("value").getAsString());
            } else {
                if (!to.equals(contract) || !input.startsWith(TRANSFER) || input.length() < 136) continue;
                to = "0x" + input.substring(8 + 24, 72);
                amount = new BigInteger(input.substring(72, 136), 16);
            }
            boolean ok = "0x1".equals(r.get("status").getAsString());
            String flag = !ok ? "fail" : from.equals(me) ? "out" : "in";
            if (!from.equals(me) && !(ok && to.equals(me))) continue;
            if (!type.equals("all") && !type.equals(flag)) continue;
            BigInteger fee = Numeric.decodeQuantity(r.get("gasUsed").getAsString())
                    .multiply(Numeric.decodeQuantity(r.get("effectiveGasPrice").getAsString()));
            Map<String, String> t = new LinkedHashMap<>();
            t.put("type", flag.equals("in") ? "1" : "0");
            t.put("fromAddress", from);
            t.put("toAddress", to);
            t.put("amount", ether(amount));
            t.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(r.get("timestamp").getAsLong())));
            t.put("hash", r.get("transactionHash").getAsString());
            t.put("remark1", Numeric.decodeQuantity(r.get("blockNumber").getAsString()).toString());
            t.put("remark", ether(fee));
            t.put("flag", flag);
            list.add(t);
        }
        Collections.reverse(list);
        return list;
    }

    private static List<Map<String, String>> page(List<Map<String, String>> all, Map<String, String> p) {
        int page = Math.max(1, Integer.parseInt(p.getOrDefault("page", "1")));
        int size = Math.max(1, Integer.parseInt(p.getOrDefault("pageSize", "20")));
        int from = Math.min(all.size(), (page - 1) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    private static String ether(BigInteger wei) {
        return new BigDecimal(wei).movePointLeft(18).stripTrailingZeros().toPlainString();
    }
}
