/*
 * Reads wallet keys and talks to an Ethereum-style JSON-RPC node through web3j. It decrypts a
 * keystore file into a hex private key, fetches nonce, gas price, gas estimates and native
 * balances, and signs and broadcasts plain value transfers. Those native calls share one lazily
 * built client. Contract reads (balanceOf, allowance, query, userPowers) are built as ABI Function
 * objects by private helpers, encoded and sent as eth_call to a node URL given per call, then
 * decoded against the Function's declared output types.
 */
package de.solmemex.browser.utils.web3j;

import de.solmemex.browser.api.net.base.ApiBuilder;

import android.util.Log;

import com.google.gson.Gson;

import de.solmemex.browser.db.ETHWallet;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.web3j.abi.FunctionEncoder;
import org.web3j.abi.FunctionReturnDecoder;
import org.web3j.abi.TypeReference;
import org.web3j.abi.datatypes.Address;
import org.web3j.abi.datatypes.Function;
import org.web3j.abi.datatypes.Type;
import org.web3j.abi.datatypes.generated.Uint256;
import org.web3j.crypto.CipherException;
import org.web3j.crypto.Credentials;
import org.web3j.crypto.ECKeyPair;
import org.web3j.crypto.RawTransaction;
import org.web3j.crypto.TransactionEncoder;
import org.web3j.crypto.WalletUtils;
import org.web3j.protocol.Web3j;
import org.web3j.protocol.core.DefaultBlockParameterName;
import org.web3j.protocol.core.methods.request.Transaction;
import org.web3j.protocol.core.methods.response.EthCall;
import org.web3j.protocol.core.methods.response.EthEstimateGas;
import org.web3j.protocol.core.methods.response.EthGasPrice;
import org.web3j.protocol.core.methods.response.EthGetBalance;
import org.web3j.protocol.core.methods.response.EthGetTransactionCount;
import org.web3j.protocol.core.methods.response.EthSendTransaction;
import org.web3j.protocol.http.HttpService;
import org.web3j.utils.Convert;
import org.web3j.utils.Numeric;

public class TokenUtil {
    /**
     * Shared client, created on first use by initWeb3j and reused by the nonce, gas, transfer and
     * native-balance calls; the contract reads build their own client instead.
     */
    private static Web3j web3j;


    public static String getPrivateKey(String password, ETHWallet uccWallet) throws IOException, CipherException {
        Credentials data = getCredentials(password, uccWallet);
        if (data == null)
            return null;
        ECKeyPair ecKeyPair = data.getEcKeyPair();
        BigInteger privateKeyInDec = ecKeyPair.getPrivateKey();
        // Pads to 64 hex digits (32 bytes) with no 0x prefix, so a key whose leading bytes are
        // zero still yields a fixed-length string.
        return Numeric.toHexStringNoPrefixZeroPadded(privateKeyInDec, 64);
    }

    private static Credentials getCredentials(String walletPass, ETHWallet currentWallet) throws IOException, CipherException {

        // Decrypts the keystore JSON at the wallet's stored path with the password; a wrong
        // password surfaces as CipherException, an unreadable file as IOException.
        return WalletUtils.loadCredentials(walletPass, new File(currentWallet.getKeystorePath()));

    }

    private static Web3j initWeb3j() {
        // The first caller builds the client, and every later caller gets that same instance.
        if (web3j == null) {
            web3j = Web3j.build(new HttpService(ApiBuilder.route("http://203.0.113.10:24570")));

        }
        return web3j;
    }

    /**
     * 获取地址交易需要的Nonce
     *
     * @param fromAddress 转出地址
     */
    public static BigInteger getNonce(String fromAddress) throws ExecutionException, InterruptedException {
        // The number of transactions sent from the address as of the latest block is the nonce the
        // next transaction must carry; get() blocks the calling thread until the node replies.
        EthGetTransactionCount transactionCount = initWeb3j().ethGetTransactionCount(
                fromAddress, DefaultBlockParameterName.LATEST).sendAsync().get();
        return transactionCount.getTransactionCount();
    }

    /**
     * 获取交易所需要的gasLimit
     */
    public static BigInteger getTransactionGasLimit(Transaction transaction) {
        BigInteger gasLimit;

        try {
            EthEstimateGas ethEstimateGas = initWeb3j().ethEstimateGas(transaction).send();
            // A node-side estimation error and a transport IOException both leave this method as
            // unchecked exceptions, the first carrying the node's message.
            if (ethEstimateGas.hasError()) {
                throw new RuntimeException(ethEstimateGas.getError().getMessage());
            }
            gasLimit = ethEstimateGas.getAmountUsed();
        } catch (IOException e) {
            throw new RuntimeException("net error");
        }
        return gasLimit;
    }

    /**
     * 转账eth
     */
    public static String transferETH(String fromAddress, String privateKey,
                                     String toAddress, String value, long gas
    ) throws ExecutionException, InterruptedException {
        BigInteger nonce = getNonce(fromAddress);
        // Converts a decimal ether string to wei, e.g. "0.5" becomes 500000000000000000;
        // toBigInteger drops any fraction below one wei.
        BigInteger eth = Convert.toWei(value, Convert.Unit.ETHER).toBigInteger(); //转币金额
        BigInteger gasPrice = getGasPrice(); //当前gasprice
        BigInteger gasLimit ;
        Transaction transaction;
        RawTransaction rawTransaction;
            // This unsigned transaction is only the input to gas estimation; the transaction
            // actually signed is built below with the same nonce, price, recipient and amount.
            transaction = Transaction.createEtherTransaction(
                fromAddress, nonce, gasPrice, null, toAddress, eth);
        // A gas of 0 means estimate and double, e.g. an estimate of 21000 gives a limit of 42000;
        // any other value becomes the limit as given.
        if(gas == 0){
            gasLimit =  getTransactionGasLimit(transaction).multiply(new BigInteger("2"));
        }else{
            gasLimit = BigInteger.valueOf(gas);
        }
            rawTransaction = RawTransaction
                    .createEtherTransaction(nonce, gasPrice, gasLimit, toAddress, eth);
        Credentials credentials = Credentials.create(privateKey);
        // Signs locally with the supplied key and no chain id, then hex-encodes the signed bytes
        // for eth_sendRawTransaction.
        byte[] signedTransaction = TransactionEncoder.signMessage(rawTransaction, credentials);
        String txData = Numeric.toHexString(signedTransaction);
        EthSendTransaction send = initWeb3j().ethSendRawTransaction(txData).sendAsync().get();
        // Returns the hash the node reports for the broadcast transaction.
        String hash = send.getTransactionHash();
        Log.d("交易哈希", "---------------" + hash);
        return hash;
    }


    /**
     * 获取当前的gasprice
     */
    private static BigInteger getGasPrice() {
        BigInteger gasPrice = null;
        try {
            // Any failure here, including interruption or an error wrapped by the future, is
            // logged and rethrown as an unchecked exception wrapping the cause.
            EthGasPrice send = initWeb3j().ethGasPrice().sendAsync().get();
            gasPrice = send.getGasPrice();
        } catch (Exception e) {
            Log.e("gasPrice失败:{}", e.getMessage());
            throw new RuntimeException("gasPrice error", e);
        }
        return gasPrice;
    }


    /**
     * 获取以太币资产
     */
    public static BigDecimal getBalance(String address) {
        try {

            // odx 前缀地址转为 0x 前缀
            if (address.startsWith("odx")) {

                address = "0x" + address.substring(3);

            } else if (!address.startsWith("0x")) {
                // Addresses with neither prefix get 0x prepended, e.g. "ab12" becomes "0xab12",
                // just as "odxab12" does through the branch above.
                address = "0x" + address;
            }

            EthGetBalance balance = initWeb3j().ethGetBalance(address, DefaultBlockParameterName.LATEST).send();
            // Scales wei to ether, e.g. 1500000000000000000 becomes 1.5; only IOException is
            // caught, and a network failure returns null rather than zero.
            return Convert.fromWei(new BigDecimal(balance.getBalance()), Convert.Unit.ETHER);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }


    /**
     * 获取资产方法
     */
    private static Function balanceOf(String address) {
        // ABI description of balanceOf(address) returning one uint256, encoded by
        // callSmartContractFunction and decoded by getBalance2.
        Function function = new Function(
                "balanceOf",
                Collections.singletonList(new Address(address)),
                Collections.singletonList(new TypeReference<Uint256>() {
                }));
        return function;
    }

    /**
     * 获取代币 剩余额度
     */

    private static Function getAllowance(String owner) {
        // allowance(owner, spender) with the spender fixed to one address literal, so the result
        // is what that spender may still move for the owner.
        Function function = new Function(
                "allowance",
                Arrays.asList(
                        new Address(owner),
                        new Address("0x6fd25AaFE2F10ec5f014B50eeB852E8541aB0520")
                ),
                Collections.singletonList(new TypeReference<Uint256>() {
                }));
        return function;
    }

    /**
     * 查询接口
     */

    private static Function getquery(String address) {
        // query(address) is declared to return four uint256 values, of which getQuery reads only
        // the fourth.
        Function function = new Function(
                "query",
                Collections.singletonList(new Address(address)),

                Arrays.asList(
                        new TypeReference<Uint256>() {
                        },
                        new TypeReference<Uint256>() {
                        },
                        new TypeReference<Uint256>() {
                        },
                        new TypeReference<Uint256>() {
                        }
                ));
        return function;
    }


    /**
     * 获取代币资产
     */
    public static BigDecimal getBalance2(String url, String address, String contractAddress) {
        BigDecimal balance = null;
        try {
            Function function = balanceOf(address);
            // The queried address also serves as the eth_call sender.
            String responseData = callSmartContractFunction(url, function, contractAddress, address);
            Log.d("1111", "11111----------" + responseData);
            List<Type> out = FunctionReturnDecoder.decode(responseData, function.getOutputParameters());

            // An empty result decodes to an empty list and leaves balance null; otherwise the raw
            // uint256 is divided by 10^18, e.g. 2500000000000000000 becomes 2.5.
            if (out.size() == 1) {
                BigDecimal bd = new BigDecimal((((Uint256) out.get(0)).getValue()));
                balance = Convert.fromWei(bd, Convert.Unit.ETHER);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return balance;
    }

    /**
     * 代币剩余额度
     *
     * @param url             节点
     * @param address         查询地地址
     * @param contractAddress 代币地址
     */

    public static BigDecimal getAllowance(String url, String address, String contractAddress) {
        BigDecimal balance = null;
        try {
            org.web3j.abi.datatypes.Function function = getAllowance(address);
            String responseData = callSmartContractFunction(url, function, contractAddress, address);
            Log.d("1111", "11111----------" + responseData);
            List<Type> out = FunctionReturnDecoder.decode(responseData, function.getOutputParameters());

            // Scaled from the raw uint256 by 10^18 exactly as in getBalance2; null comes back when
            // the result is empty or any exception occurs.
            if (out.size() == 1) {
                BigDecimal bd = new BigDecimal((((Uint256) out.get(0)).getValue()));
                BigDecimal allowance = Convert.fromWei(bd, Convert.Unit.ETHER);
                Log.d("1111", "Convert.fromWei----------" + allowance);
                balance = allowance;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return balance;
    }

    //查询接口

    public static String getQuery(String url, String address, String contractAddress) {

        try {
            org.web3j.abi.datatypes.Function function = getquery(address);

            String responseData = callSmartContractFunction(url, function, contractAddress, address);

            List decodList = FunctionReturnDecoder.decode(responseData, function.getOutputParameters());
            String isKYC = null;
            // A non-empty decode holds the four declared values; the fourth is turned into its
            // decimal string.
            if (decodList.size() > 0) {

                String KYCVALUE = (((Type) decodList.get(3)).getValue()).toString();

                // Gson serialises the string as a JSON string literal, so a fourth value of 1 is
                // returned as "1" with the double-quote characters included.
                isKYC = new Gson().toJson(KYCVALUE);



            }

            return isKYC;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }



    /**
     * Encodes the call as selector plus ABI arguments and runs it read-only with eth_call at the
     * latest block, on a fresh client for the given URL, so nothing is broadcast and no gas is
     * paid. The raw hex result is left for the caller to decode, and network errors propagate.
     */
    public static String callSmartContractFunction(
            String url, Function function, String contractAddress, String address) throws Exception {
        String encodedFunction = FunctionEncoder.encode(function);
        org.web3j.protocol.core.methods.response.EthCall response = Web3j.build(new HttpService(ApiBuilder.route(url)))
                .ethCall(Transaction.createEthCallTransaction(address, contractAddress, encodedFunction),
                        DefaultBlockParameterName.LATEST)
                .send();

        return response.getValue();
    }


    public static BigDecimal getPower(String url, String contractAddress, String address) {
        BigDecimal num = new BigDecimal("0");
        // Each argument must be non-empty; otherwise zero is returned without any network call.
        if (!"".equals(url) && !"".equals(contractAddress) && !"".equals(address)) {
            if (address.startsWith("odx")) {
                address = "0x" + address.substring(3);
            } else if (!address.startsWith("0x")) {
                address = "0x" + address;
            }
            Function function = balancePowerOf(address);
            EthCall response = null;

            Web3j web3j = Web3j.build(new HttpService(ApiBuilder.route(url)));
            String encodedFunction = FunctionEncoder.encode(function);

            try {
                response = web3j.ethCall(
                        Transaction.createEthCallTransaction(address, contractAddress, encodedFunction), DefaultBlockParameterName.LATEST)
                        .send();
            } catch (IOException e) {
                e.printStackTrace();
            }
            String value=null;
            // After an IOException above, response is still null, and this catch turns that case
            // into a zero result.
            try {
                value = response.getValue();
            }catch (NullPointerException e){
                return num;
            }

            List<Type> out = FunctionReturnDecoder.decode(value, function.getOutputParameters());
            if (out.size() == 1) {
                // The power is returned as the raw uint256, without the 10^18 scaling the token
                // reads apply.
                num = new BigDecimal(out.get(0).getValue().toString());
            }

            return num;
        }else{
            return num;
        }

    }

    private static Function balancePowerOf(String address) {


        // ABI description of userPowers(address) returning one uint256, read by getPower.
        Function function = new Function(
                "userPowers",
                Collections.singletonList(new Address(address)),
                Collections.singletonList(new TypeReference<Uint256>() {
                }));
        return function;
    }
}
