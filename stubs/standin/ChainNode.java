/*
 * Stand-in for the app's own servers, which can't be had here: the chain node (Ethereum JSON-RPC)
 * that utils/web3j/TokenUtil and Erc20Util talk to. It keeps ETH balances, nonces, ERC20 token
 * balances and allowances and the power contract's userPowers per (contract, address) in memory,
 * applies signed raw transactions (ETH value transfers, ERC20 transfer/approve/transferFrom) and
 * answers the reads the app encodes. AppServer serves it on the same port as the app endpoints.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.web3j.crypto.Hash;
import org.web3j.crypto.RawTransaction;
import org.web3j.crypto.SignedRawTransaction;
import org.web3j.crypto.TransactionDecoder;
import org.web3j.utils.Numeric;

import java.math.BigInteger;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class ChainNode {

    /** A JSON-RPC error answer. */
    static class RpcError extends Exception {
        final int code;

        RpcError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static final String BALANCE_OF = selector("balanceOf(address)");
    private static final String ALLOWANCE = selector("allowance(address,address)");
    private static final String DECIMALS = selector("decimals()");
    private static final String TOTAL_SUPPLY = selector("totalSupply()");
    private static final String USER_POWERS = selector("userPowers(address)");
    /** The lock contract's query(address): four words, the last the amount the address has locked ("lck|contract|addr"). */
    private static final String QUERY = selector("query(address)");
    private static final String TRANSFER = selector("transfer(address,uint256)");
    private static final String APPROVE = selector("approve(address,uint256)");
    private static final String TRANSFER_FROM = selector("transferFrom(address,address,uint256)");
    /** The Gungnir deposit contract, at the address model/GGHelper reads and withdraws from ("dep|contract|smelter|user"). */
    public static final String GUNGNIR = "0x0000000000000000000000000000000000000001";
    private static final String OWNER_DEPOSIT = selector("ownerDeposit(uint256)");
    private static final String USER_DEPOSIT = selector("userDeposit(address,uint256)");
    private static final String USER_DEPOSITS = selector("userDeposits(address,address)");
    private static final String OWNER_USER_COUNTS = selector("ownerUserCounts(address)");
    private static final String USER_WITHDRAW = selector("userWithdraw()");
    private static final String OWNER_WITHDRAW = selector("ownerWithdraw()");

    public final long chainId = 1337;
    private BigInteger gasPrice = BigInteger.ZERO;
    private long blockNumber = 0;
    /** Keys: "eth|addr", "nonce|addr", "bal|contract|addr", "alw|contract|owner|spender", "pow|contract|addr". */
    private final Map<String, BigInteger> store = new HashMap<>();
    /** Receipts of the transactions sent, by hash. */
    private final Map<String, JsonObject> receipts = new LinkedHashMap<>();

    static String selector(String signature) {
        return Hash.sha3String(signature).substring(2, 10);
    }

    /** Lower-case 0x form; "odx" addresses as the app shows them are read as 0x. */
    public static String norm(String address) {
        if (address == null) return "";
        String a = address.trim().toLowerCase();
        if (a.startsWith("odx")) a = a.substring(3);
        return "0x" + Numeric.cleanHexPrefix(a);
    }

    private BigInteger get(String key) {
        BigInteger v = store.get(key);
        return v == null ? BigInteger.ZERO : v;
    }

    private void add(String key, BigInteger delta) {
        store.put(key, get(key).add(delta));
    }

    // ---- seeding and reads for tests and the start command ----

    public synchronized void reset() {
        store.clear();
        receipts.clear();
        blockNumber = 0;
        gasPrice = BigInteger.ZERO;
    }

    public synchronized void setGasPrice(BigInteger wei) { gasPrice = wei; }

    public synchronized void setEth(String address, BigInteger wei) { store.put("eth|" + norm(address), wei); }

    public synchronized void setToken(String contract, String address, BigInteger amount) {
        store.put("bal|" + norm(contract) + "|" + norm(address), amount);
    }

    public synchronized void setPower(String contract, String address, BigInteger power) {
        store.put("pow|" + norm(contract) + "|" + norm(address), power);
    }

    public synchronized BigInteger eth(String address) { return get("eth|" + norm(address)); }

    public synchronized BigInteger nonce(String address) { return get("nonce|" + norm(address)); }

    public synchronized BigInteger token(String contract, String address) {
        return get("bal|" + norm(contract) + "|" + norm(address));
    }

    public synchronized BigInteger allowance(String contract, String owner, String spender) {
        return get("alw|" + norm(contract) + "|" + norm(owner) + "|" + norm(spender));
    }

    /** userPowers of one address; a null contract sums the address's power over every power contract. */
    public synchronized BigInteger power(String contract, String address) {
        BigInteger sum = BigInteger.ZERO;
        for (Map.Entry<String, BigInteger> e : store.entrySet()) {
            String[] k = e.getKey().split("\\|");
            if (k[0].equals("pow") && (contract == null || k[1].equals(norm(contract)))
                    && (address == null || k[2].equals(norm(address)))) sum = sum.add(e.getValue());
        }
        return sum;
    }

    /** The receipts of every sent transaction, oldest first. */
    public synchronized java.util.List<JsonObject> receipts() { return new java.util.ArrayList<>(receipts.values()); }

    /** The receipt of a sent transaction, or null. */
    public synchronized JsonObject receipt(String hash) { return receipts.get(hash.toLowerCase()); }

    // ---- JSON-RPC ----

    JsonElement call(String method, JsonArray p) throws RpcError {
        switch (method) {
            case "eth_chainId": return quantity(BigInteger.valueOf(chainId));
            case "net_version": return new JsonPrimitive(String.valueOf(chainId));
            case "eth_blockNumber": synchronized (this) { return quantity(BigInteger.valueOf(blockNumber)); }
            case "eth_gasPrice": synchronized (this) { return quantity(gasPrice); }
            // The block argument is ignored and the current balance is always answered, where an
            // Ethereum node answers for the block asked.
            case "eth_getBalance": return quantity(eth(p.get(0).getAsString()));
            case "eth_getTransactionCount": return quantity(nonce(p.get(0).getAsString()));
            // Only the call data shapes this estimate; the recipient and value are not looked at,
            // whereas a node runs the call to measure it.
            case "eth_estimateGas": return quantity(gasOf(str(p.get(0).getAsJsonObject(), "data")));
            case "eth_call": {
                JsonObject tx = p.get(0).getAsJsonObject();
                String data = str(tx, "data");
                if (data.isEmpty()) data = str(tx, "input");
                return new JsonPrimitive(ethCall(str(tx, "to"), Numeric.cleanHexPrefix(data)));
            }
            case "eth_sendRawTransaction": return new JsonPrimitive(sendRaw(p.get(0).getAsString()));
            case "eth_getTransactionReceipt": {
                JsonObject r = receipt(p.get(0).getAsString());
                return r == null ? JsonNull.INSTANCE : r;
            }
            default: throw new RpcError(-32601, "the method " + method + " does not exist/is not available");
        }
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static JsonElement quantity(BigInteger v) {
        return new JsonPrimitive(Numeric.encodeQuantity(v));
    }

    private static String word(BigInteger v) {
        return "0x" + Numeric.toHexStringNoPrefixZeroPadded(v, 64);
    }

    private static String arg(String data, int i) {
        return data.substring(8 + 64 * i, 8 + 64 * (i + 1));
    }

    private static String addressArg(String data, int i) {
        return "0x" + arg(data, i).substring(24);
    }

    private static BigInteger uintArg(String data, int i) {
        return new BigInteger(arg(data, i), 16);
    }

    /** Intrinsic gas of a transaction with this call data, plus a flat cost for running a contract call. */
    static BigInteger gasOf(String dataHex) {
        byte[] data = Numeric.hexStringToByteArray(Numeric.cleanHexPrefix(dataHex));
        long gas = 21000;
        for (byte b : data) gas += b == 0 ? 4 : 16;
        return BigInteger.valueOf(data.length == 0 ? gas : gas + 30000);
    }

    /** A read: the ABI-encoded answer, or "0x" (no such function here), as a node answers for an address without code. */
    synchronized String ethCall(String to, String data) {
        String c = norm(to);
        if (data.length() < 8) return "0x";
        String sel = data.substring(0, 8);
        try {
            if (sel.equals(BALANCE_OF)) return word(token(c, addressArg(data, 0)));
            if (sel.equals(ALLOWANCE)) return word(allowance(c, addressArg(data, 0), addressArg(data, 1)));
            if (sel.equals(USER_POWERS)) return word(power(c, addressArg(data, 0)));
            if (sel.equals(QUERY)) return word(BigInteger.ZERO) + word(BigInteger.ZERO).substring(2) + word(BigInteger.ZERO).substring(2) + word(get("lck|" + c + "|" + addressArg(data, 0))).substring(2);
            // Every address answers 18 here, even one with no token stored. A real token contract
            // gives its own decimals, and an address without code gives 0x.
            if (sel.equals(DECIMALS)) return word(BigInteger.valueOf(18));
            if (c.equals(GUNGNIR) && sel.equals(USER_DEPOSITS)) return word(get("dep|" + c + "|" + addressArg(data, 0) + "|" + addressArg(data, 1)));
            if (c.equals(GUNGNIR) && sel.equals(OWNER_USER_COUNTS)) return word(BigInteger.valueOf(members(c, addressArg(data, 0))));
            if (sel.equals(TOTAL_SUPPLY)) {
                BigInteger sum = BigInteger.ZERO;
                for (Map.Entry<String, BigInteger> e : store.entrySet())
                    if (e.getKey().startsWith("bal|" + c + "|")) sum = sum.add(e.getValue());
                return word(sum);
            }
        } catch (StringIndexOutOfBoundsException e) {
            return "0x";
        }
        return "0x";
    }

    /** Checks and applies a signed transaction; answers its hash. A failing contract call is mined with status 0x0. */
    synchronized String sendRaw(String hex) throws RpcError {
        RawTransaction tx;
        String from;
        try {
            tx = TransactionDecoder.decode(hex);
            if (!(tx instanceof SignedRawTransaction)) throw new RpcError(-32000, "transaction is not signed");
            SignedRawTransaction signed = (SignedRawTransaction) tx;
            Long txChain = signed.getChainId();
            if (txChain != null && txChain != chainId) throw new RpcError(-32000, "invalid chain id");
            from = norm(signed.getFrom());
        } catch (RpcError e) {
            throw e;
        } catch (Exception e) {
            throw new RpcError(-32000, "invalid transaction: " + e.getMessage());
        }
        int order = tx.getNonce().compareTo(nonce(from));
        // A nonce ahead of the account's is rejected at once here; an Ethereum node would instead
        // hold such a transaction in its pool until the gap is filled.
        if (order < 0) throw new RpcError(-32000, "nonce too low");
        if (order > 0) throw new RpcError(-32000, "nonce too high");
        String data = Numeric.cleanHexPrefix(tx.getData() == null ? "" : tx.getData());
        // The charge is the intrinsic cost plus one fixed amount for any call, whatever the call
        // does, whereas a node charges the gas the execution actually spends.
        BigInteger gasUsed = gasOf(data);
        if (tx.getGasLimit().compareTo(gasUsed) < 0) throw new RpcError(-32000, "intrinsic gas too low");
        BigInteger price = tx.getGasPrice() == null ? BigInteger.ZERO : tx.getGasPrice();
        BigInteger value = tx.getValue() == null ? BigInteger.ZERO : tx.getValue();
        if (eth(from).compareTo(value.add(tx.getGasLimit().multiply(price))) < 0)
            throw new RpcError(-32000, "insufficient funds for gas * price + value");

        String to = tx.getTo() == null || Numeric.cleanHexPrefix(tx.getTo()).isEmpty() ? null : norm(tx.getTo());
        add("nonce|" + from, BigInteger.ONE);
        add("eth|" + from, gasUsed.multiply(price).negate());
        // A transaction without a recipient creates no contract here: it is mined with status 0x0
        // and its value stays with the sender, where a node would deploy its code.
        boolean ok = to != null && apply(from, to, value, data);
        if (ok && value.signum() > 0) {
            add("eth|" + from, value.negate());
            add("eth|" + to, value);
        }
        // Each accepted transaction is mined at once in a block of its own, so a receipt exists as
        // soon as the hash is returned, unlike a node, where it stays pending until a block is
        // sealed.
        blockNumber++;
        String hash = Numeric.toHexString(Hash.sha3(Numeric.hexStringToByteArray(hex)));
        JsonObject r = new JsonObject();
        r.addProperty("transactionHash", hash);
        r.addProperty("transactionIndex", "0x0");
        r.addProperty("blockNumber", Numeric.encodeQuantity(BigInteger.valueOf(blockNumber)));
        r.addProperty("blockHash", Numeric.toHexString(Hash.sha3(BigInteger.valueOf(blockNumber).toByteArray())));
        r.addProperty("from", from);
        r.addProperty("to", to);
        r.addProperty("gasUsed", Numeric.encodeQuantity(gasUsed));
        r.addProperty("cumulativeGasUsed", Numeric.encodeQuantity(gasUsed));
        r.addProperty("effectiveGasPrice", Numeric.encodeQuantity(price));
        r.addProperty("status", ok ? "0x1" : "0x0");
        // A standard receipt has no input, value or timestamp; a node gives these with the
        // transaction or block. AppServer's allowance check reads input, from, to and status from
        // this object.
        r.addProperty("input", "0x" + data);
        r.addProperty("value", Numeric.encodeQuantity(value));
        r.addProperty("timestamp", System.currentTimeMillis());
        // No event logs are ever written, so ERC20 transfers and approvals emit no Transfer or
        // Approval event as a token contract would; the bloom is all zeros to match.
        r.add("logs", new JsonArray());
        r.addProperty("logsBloom", "0x" + new String(new char[512]).replace('\0', '0'));
        receipts.put(hash, r);
        return hash;
    }

    /** Runs the call a transaction carries; false reverts it (its value stays with the sender). */
    private boolean apply(String from, String to, BigInteger value, String data) {
        if (data.isEmpty()) return true;
        if (data.length() < 8 || (value.signum() > 0 && !to.equals(GUNGNIR))) return false;
        String sel = data.substring(0, 8);
        try {
            if (to.equals(GUNGNIR)) return gungnir(from, to, value, sel, data);
            if (sel.equals(TRANSFER)) return move(to, from, addressArg(data, 0), uintArg(data, 1));
            if (sel.equals(APPROVE)) {
                store.put("alw|" + to + "|" + from + "|" + norm(addressArg(data, 0)), uintArg(data, 1));
                return true;
            }
            if (sel.equals(TRANSFER_FROM)) {
                String owner = norm(addressArg(data, 0));
                BigInteger amount = uintArg(data, 2);
                String key = "alw|" + to + "|" + owner + "|" + from;
                if (get(key).compareTo(amount) < 0 || !move(to, owner, addressArg(data, 1), amount)) return false;
                add(key, amount.negate());
                return true;
            }
        } catch (StringIndexOutOfBoundsException e) {
            return false;
        }
        return false;
    }

    /** The Gungnir contract: deposits (the value sent) per smelter and address, and their withdrawal back to the sender. */
    private boolean gungnir(String from, String c, BigInteger value, String sel, String data) {
        if (sel.equals(OWNER_DEPOSIT) || sel.equals(USER_DEPOSIT)) {
            if (value.signum() <= 0 || data.length() < (sel.equals(OWNER_DEPOSIT) ? 72 : 136)) return false;
            String smelter = sel.equals(OWNER_DEPOSIT) ? from : norm(addressArg(data, 0));
            add("dep|" + c + "|" + smelter + "|" + from, value);
            return true;
        }
        if (value.signum() > 0 || !(sel.equals(USER_WITHDRAW) || sel.equals(OWNER_WITHDRAW))) return false;
        BigInteger back = BigInteger.ZERO;
        if (sel.equals(OWNER_WITHDRAW)) {
            if (members(c, from) > 0) return false;
            back = get("dep|" + c + "|" + from + "|" + from);
            store.remove("dep|" + c + "|" + from + "|" + from);
        } else {
            for (String key : new java.util.ArrayList<>(store.keySet())) {
                String[] k = key.split("\\|");
                if (k[0].equals("dep") && k[1].equals(c) && k[3].equals(from) && !k[2].equals(from)) back = back.add(store.remove(key));
            }
        }
        if (back.signum() <= 0) return false;
        add("eth|" + c, back.negate());
        add("eth|" + from, back);
        return true;
    }

    /** The addresses other than the owner holding a deposit in the owner's smelter. */
    private int members(String c, String owner) {
        int n = 0;
        for (Map.Entry<String, BigInteger> e : store.entrySet()) {
            String[] k = e.getKey().split("\\|");
            if (k[0].equals("dep") && k[1].equals(c) && k[2].equals(norm(owner)) && !k[3].equals(k[2]) && e.getValue().signum() > 0) n++;
        }
        return n;
    }

    private boolean move(String contract, String from, String to, BigInteger amount) {
        String src = "bal|" + contract + "|" + from;
        if (get(src).compareTo(amount) < 0) return false;
        add(src, amount.negate());
        add("bal|" + contract + "|" + norm(to), amount);
        return true;
    }
}
