/*
 * Builds, signs and broadcasts Ethereum transactions that call token and contract functions such
 * as transfer, approve, deposit, lockup and withdraw, and reads contract state without sending
 * anything. Each sending method follows the same sequence. It derives credentials from the private
 * key, fetches the pending nonce for fromAddress and the node's gas price, and ABI-encodes a
 * Function into call data. It then builds a RawTransaction with Contract.GAS_LIMIT, signs it,
 * submits the hex through eth_sendRawTransaction and returns the transaction hash. Most reads go
 * through TokenUtil.callSmartContractFunction and decode one returned word, and getAllowanceOthor
 * issues eth_call itself. The class keeps no state, and each network request blocks the calling
 * thread until the node replies.
 */
package de.solmemex.browser.utils.web3j;

import de.solmemex.browser.api.net.base.ApiBuilder;

import android.util.Log;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.web3j.abi.FunctionEncoder;
import org.web3j.abi.FunctionReturnDecoder;
import org.web3j.abi.TypeReference;
import org.web3j.abi.datatypes.Address;
import org.web3j.abi.datatypes.Bool;
import org.web3j.abi.datatypes.Function;
import org.web3j.abi.datatypes.Type;
import org.web3j.abi.datatypes.generated.Uint256;
import org.web3j.abi.datatypes.generated.Uint8;
import org.web3j.crypto.Credentials;
import org.web3j.crypto.RawTransaction;
import org.web3j.crypto.TransactionEncoder;
import org.web3j.protocol.Web3j;
import org.web3j.protocol.core.DefaultBlockParameterName;
import org.web3j.protocol.core.methods.request.Transaction;
import org.web3j.protocol.core.methods.response.EthCall;
import org.web3j.protocol.core.methods.response.EthEstimateGas;
import org.web3j.protocol.core.methods.response.EthGasPrice;
import org.web3j.protocol.core.methods.response.EthGetTransactionCount;
import org.web3j.protocol.core.methods.response.EthSendTransaction;
import org.web3j.protocol.http.HttpService;
import org.web3j.tx.Contract;
import org.web3j.utils.Convert;
import org.web3j.utils.Numeric;

public class Erc20Util {

    /**
     * No client is cached, so each nonce, gas-price, send or call request builds its own Web3j
     * over HTTP from the routed URL.
     */
    private static Web3j getweb3j(String rpcUrl) {
        return Web3j.build(new HttpService(ApiBuilder.route(rpcUrl)));
    }

    /**
     *  转账ERC20代币
     *  主要是处理调用智能合约
     * @param rpcUrl
     * @param fromAddress 自己方的地址
     * @param type //收款地址
     * @param value  //转多少，以 ether 为单位
     * @param privateKey //私钥
     * @param contractAddress //合约地址
     */
    public static String transferERC20Token(String rpcUrl, String fromAddress, String type, String value, String privateKey, String contractAddress) throws Exception {
        // Logs every argument except the private key.
        Log.d("222222",rpcUrl+"=="+fromAddress+"=="+type+"=="+value+"+transferERC20Token: "+contractAddress);
        // The signing key comes from privateKey, while the nonce and the decimals call use
        // fromAddress; the two must be the same account, or the nonce will belong to a different
        // sender than the signature.
        Credentials credentials = Credentials.create(privateKey);
        // transfer(address,uint256). The amount is scaled by the token's own decimals, read from
        // the contract, so "1.5" with 18 decimals encodes as 1500000000000000000.
        Function decimalsFunction = new Function("decimals", Arrays.asList(),
                Arrays.asList(new TypeReference<Uint8>(){}));
        // The eth_call result is one ABI word; decoding it against the Uint8 output type gives the
        // token's decimals, and an empty reply makes get(0) throw before anything is signed.
        String decimalsData = TokenUtil.callSmartContractFunction(rpcUrl, decimalsFunction, contractAddress, fromAddress);
        int decimals = ((Uint8) FunctionReturnDecoder.decode(decimalsData, decimalsFunction.getOutputParameters()).get(0)).getValue().intValue();
        // The recipient is the argument named type. movePointRight then toBigInteger drops digits
        // finer than the token allows, e.g. "0.0000001" with 6 decimals becomes 0.1 and then 0,
        // and a non-numeric value throws NumberFormatException.
        Function function = new Function(
                "transfer", // 智能合约的方法
                Arrays.asList(new Address(type),new Uint256(new BigDecimal(value).movePointRight(decimals).toBigInteger())), // 方法参数
                Arrays.asList(new TypeReference<Type>(){})); // 返回值类型
        // The nonce is the transaction count including pending transactions, so unmined sends
        // from the same address are counted.
        BigInteger nonce = getNonce(rpcUrl, fromAddress); //nonce 已经使用过多少次了

        // The call data is the 4-byte selector of transfer(address,uint256) followed by the two
        // 32-byte arguments; the declared return type plays no part in encoding.
        String data = FunctionEncoder.encode(function);

        // This five-argument form attaches no ether: the transaction goes to the token contract
        // and the real receiver travels inside data, using the library's fixed gas limit instead
        // of an estimate.
        RawTransaction rawTransaction  = RawTransaction.createTransaction(
                nonce,
                getGasPrice(rpcUrl),
                Contract.GAS_LIMIT,
                contractAddress,
                data );

        //签名Transaction，这里要对交易做签名
        byte[] signMessage = TransactionEncoder.signMessage(rawTransaction, credentials);
        // Signed RLP bytes as 0x-prefixed hex, the form eth_sendRawTransaction takes.
        String hexValue = Numeric.toHexString(signMessage);
        // Blocks the calling thread until the node answers, so call this off the Android main
        // thread. If the node rejects the transaction, its error is thrown instead of returning a
        // hash.
        EthSendTransaction ethSendTransaction = getweb3j(rpcUrl).ethSendRawTransaction(hexValue).sendAsync().get();
        if (ethSendTransaction.hasError()) {
            throw new RuntimeException(ethSendTransaction.getError().getMessage());
        }
        String hash = ethSendTransaction.getTransactionHash();
        Log.d("222222", "transferERC20Token: "+hash);
        return hash;
    }


    /**
     * Calls ownerDeposit with the fixed argument 12 on toAddress while attaching etherAmount as
     * the transaction value. hasError() is not inspected here, so the caller receives the
     * response's hash field as it comes.
     */
    public static String transferERC20Token2(String rpcUrl, String fromAddress, String etherAmount, String privateKey, String toAddress) throws Exception {
        Credentials credentials = Credentials.create(privateKey);
        BigInteger nonce = getNonce(rpcUrl, fromAddress);
        BigInteger gasPrice = getGasPrice(rpcUrl);
        BigInteger gasLimit = Contract.GAS_LIMIT;

        String data = FunctionEncoder.encode(new Function("ownerDeposit", // function we're calling
                Arrays.asList(new Uint256(12)),  // Parameters to pass as Solidity Types
                Arrays.asList(new TypeReference<Type>() {
                })));
        // The value to be transferred
        BigInteger value = Convert.toWei(etherAmount, Convert.Unit.ETHER).toBigInteger();

        // The six-argument form sends value wei to toAddress together with the encoded call.
        RawTransaction rawTransaction  = RawTransaction.createTransaction(
                nonce,
                gasPrice,
                gasLimit,
                toAddress,
                value,data);
        byte[] signedMessage = TransactionEncoder.signMessage(rawTransaction, credentials);
        String hexValue = Numeric.toHexString(signedMessage);

        EthSendTransaction ethSendTransaction = getweb3j(rpcUrl).ethSendRawTransaction(hexValue).sendAsync().get();
        String hash = ethSendTransaction.getTransactionHash();
        Log.d("222222", "transferERC20Token: "+hash);
        return hash;
    }



    /**
     * Calls userDeposit(type, value) on toAddress and attaches banance ether as the transaction
     * value. value goes into the uint256 unscaled, while banance is scaled from ether to wei; a
     * null value fails when unboxed for Uint256.
     */
    public static String transferERC20Token3(String rpcUrl, String fromAddress, String type, Long value, String privateKey, String toAddress,String banance) throws Exception {
        Credentials credentials = Credentials.create(privateKey);
        BigInteger nonce = getNonce(rpcUrl, fromAddress);
        BigInteger gasPrice = getGasPrice(rpcUrl);
        BigInteger gasLimit = Contract.GAS_LIMIT;

        // The Address constructor parses type as a hex address, so a malformed string throws here,
        // before anything is signed.
        String data = FunctionEncoder.encode(new Function("userDeposit", // function we're calling
                Arrays.asList(new Address(type),new Uint256(value)),  // Parameters to pass as Solidity Types
                Arrays.asList(new TypeReference<Type>() {
                })));
        // The value to be transferred
        BigInteger value1 = Convert.toWei(banance, Convert.Unit.ETHER).toBigInteger();

        // The nonce and gas price were read before encoding, so the node is queried even when the
        // arguments later fail to parse.
        RawTransaction rawTransaction  = RawTransaction.createTransaction(
                nonce,
                gasPrice,
                gasLimit,
                toAddress,
                value1,data);
        byte[] signedMessage = TransactionEncoder.signMessage(rawTransaction, credentials);
        String hexValue = Numeric.toHexString(signedMessage);

        EthSendTransaction ethSendTransaction = getweb3j(rpcUrl).ethSendRawTransaction(hexValue).sendAsync().get();
        String hash = ethSendTransaction.getTransactionHash();
        Log.d("222222", "transferERC20Token: "+hash);
        return hash;
    }



    /**
     *  锁仓
     *  主要是处理调用智能合约
     * @param rpcUrl
     * @param fromAddress 自己方的地址
     * @param toAddress 锁仓地址
     * @param type //数量（未使用）
     * @param value  //锁仓数量
     * @param privateKey //私钥
     */
    public static String transferERC20Othor(String rpcUrl, String fromAddress, String type,Long value, String privateKey, String toAddress) throws Exception {
        Credentials credentials = Credentials.create(privateKey);
        BigInteger nonce = getNonce(rpcUrl, fromAddress);
        BigInteger gasPrice = getGasPrice(rpcUrl);
        BigInteger gasLimit = Contract.GAS_LIMIT;
        // The locked address is always the sender's own fromAddress, not a parameter.
        String data = FunctionEncoder.encode(new Function("lockup", // function we're calling
                Arrays.asList(new Address(fromAddress),new Uint256(value)),  // Parameters to pass as Solidity Types
                Arrays.asList(new TypeReference<Type>() {
                })));
        Convert.toWei(type, Convert.Unit.ETHER);

        RawTransaction rawTransaction  = RawTransaction.createTransaction(
                nonce,
                gasPrice,
                gasLimit,
                toAddress,
                data);
        byte[] signedMessage = TransactionEncoder.signMessage(rawTransaction, credentials);
        String hexValue = Numeric.toHexString(signedMessage);

        EthSendTransaction ethSendTransaction = getweb3j(rpcUrl).ethSendRawTransaction(hexValue).sendAsync().get();
        return ethSendTransaction.getTransactionHash();
    }

    /**
     *  授权
     *  主要是处理调用智能合约
     * @param rpcUrl
     * @param fromAddress 自己方的地址
     * @param type //授权数量，以 ether 为单位
     * @param privateKey //私钥
     */
    public static String transferERC20Approve(String rpcUrl, String fromAddress, String type,String privateKey) throws Exception {
        Credentials credentials = Credentials.create(privateKey);
        BigInteger nonce = getNonce(rpcUrl, fromAddress);
        BigInteger gasPrice = getGasPrice(rpcUrl);
        BigInteger gasLimit = Contract.GAS_LIMIT;


        // The amount to approve
        BigInteger value = Convert.toWei(type, Convert.Unit.ETHER).toBigInteger();

        // The Bool output type describes approve's return value and does not change the encoded
        // data.
        String data = FunctionEncoder.encode(new Function("approve", // function we're calling
                Arrays.asList(new Address("0x6fd25AaFE2F10ec5f014B50eeB852E8541aB0520"),new Uint256(value)),  // Parameters to pass as Solidity Types
                Arrays.asList(new TypeReference<Bool>() {
                })));
        Convert.toWei(type, Convert.Unit.ETHER);

        // The approval is sent to the literal contract address rather than a parameter, so it
        // applies only on that contract.
        RawTransaction rawTransaction  = RawTransaction.createTransaction(
                nonce,
                gasPrice,
                gasLimit,
                "0x3F701Ac65A592468824AAE00C9AC6d167d68C0d4",
                data);
        byte[] signedMessage = TransactionEncoder.signMessage(rawTransaction, credentials);
        String hexValue = Numeric.toHexString(signedMessage);

        EthSendTransaction ethSendTransaction = getweb3j(rpcUrl).ethSendRawTransaction(hexValue).sendAsync().get();
        String hash = ethSendTransaction.getTransactionHash();
        // Logs the approval hash under the tag "ss".
        Log.d("ss","=====${授权HASH}"+hash);
        return hash;
    }

    /**
     *  锁仓
     *  主要是处理调用智能合约
     * @param rpcUrl
     * @param fromAddress 自己方的地址
     * @param type //数量（未使用）
     * @param value  //锁仓数量
     * @param privateKey //私钥
     * @param toAddress //合约地址
     */
    public static String transferERC20Lock(String rpcUrl, String fromAddress, String type,Long value, String privateKey, String toAddress) throws Exception {
        Credentials credentials = Credentials.create(privateKey);
        BigInteger nonce = getNonce(rpcUrl, fromAddress);
        BigInteger gasPrice = getGasPrice(rpcUrl);
        BigInteger gasLimit = Contract.GAS_LIMIT;


        BigInteger value1 = Convert.toWei(type, Convert.Unit.ETHER).toBigInteger();

        // An empty output list is enough, because only the inputs determine the encoded call data.
        String data = FunctionEncoder.encode(new Function("lockUp", // function we're calling
                Arrays.asList(new Address( fromAddress),new Uint256(value)),  // Parameters to pass as Solidity Types
                new ArrayList<>()));


        Convert.toWei(type, Convert.Unit.ETHER);

        RawTransaction rawTransaction  = RawTransaction.createTransaction(
                nonce,
                gasPrice,
                gasLimit,
                toAddress,
                data);
        byte[] signedMessage = TransactionEncoder.signMessage(rawTransaction, credentials);
        String hexValue = Numeric.toHexString(signedMessage);

        EthSendTransaction ethSendTransaction = getweb3j(rpcUrl).ethSendRawTransaction(hexValue).sendAsync().get();
        return ethSendTransaction.getTransactionHash();
    }


    /**
     * 查询授权额度（通过 eth_call 调用 allowance）
     * @param rpcUrl
     * @return 授权额度（最小单位）
     */
    public static String getAllowanceOthor(String rpcUrl, String fromAddress,String privateKey,  String value) throws Exception {
        Credentials credentials = Credentials.create(privateKey);
        BigInteger nonce = getNonce(rpcUrl, fromAddress);
        BigInteger gasPrice = getGasPrice(rpcUrl);
        BigInteger gasLimit = Contract.GAS_LIMIT;
        String data = FunctionEncoder.encode(new Function("allowance", // function we're calling
                Arrays.asList(new Address(fromAddress), new Address ("0xD88C3C9A989a1F8F17473494aAB9BC53ccA0398b")),  // Parameters to pass as Solidity Types
                Collections.<TypeReference<?>>singletonList(new TypeReference<Uint256>() {
                })));

        RawTransaction rawTransaction  = RawTransaction.createTransaction(
                nonce,
                gasPrice,
                gasLimit,
                "0x3F701Ac65A592468824AAE00C9AC6d167d68C0d4",
                data);
        byte[] signedMessage = TransactionEncoder.signMessage(rawTransaction, credentials);
        String hexValue = Numeric.toHexString(signedMessage);
        // eth_call runs the function on the node without creating a transaction, with fromAddress
        // set as the caller.
        EthCall send = getweb3j(rpcUrl).ethCall(
                Transaction.createEthCallTransaction(fromAddress, "0x3F701Ac65A592468824AAE00C9AC6d167d68C0d4",
                        data),
                DefaultBlockParameterName.LATEST
        ).send();
        // The single uint256 word the call returns is the allowance.
        return Numeric.toBigInt(send.getValue()).toString();
    }


    /**
     *  获取对象用户的Nonce
     * @return BigInteger nonce
     */
    private static BigInteger getNonce(String rpcUrl,String address) throws ExecutionException, InterruptedException {
        EthGetTransactionCount ethGetTransactionCount = getweb3j(rpcUrl).ethGetTransactionCount(
                address, DefaultBlockParameterName.PENDING).sendAsync().get();
        return ethGetTransactionCount.getTransactionCount();
    }


    /**
     * 从节点获取gasLimit
     * @param transaction
     * @return
     */
    public static BigInteger getTransactionGasLimit(String rpcUrl,org.web3j.protocol.core.methods.request.Transaction transaction) {
        try {
            // Unlike the other helpers, this uses the synchronous send(), so the blocking
            // IOException is caught directly.
            EthEstimateGas ethEstimateGas = getweb3j(rpcUrl).ethEstimateGas(transaction).send();
            if (ethEstimateGas.hasError()) {
                throw new RuntimeException(ethEstimateGas.getError().getMessage());
            } else {
                return ethEstimateGas.getAmountUsed();
            }
        } catch (IOException e) {
            throw new RuntimeException("net error");
        }
    }

    /**
     * Throws a RuntimeException carrying the cause when the request fails or the thread is
     * interrupted. The transaction builders pass this result straight into createTransaction.
     */
    private static BigInteger getGasPrice(String rpcUrl)  {
        try {
            EthGasPrice ethGasPrice = getweb3j(rpcUrl).ethGasPrice().sendAsync().get();
            return ethGasPrice.getGasPrice();
        }catch (Exception e){
            Log.e("gasPrice失败:{}", e.getMessage());
            throw new RuntimeException(e);
        }
    }

    //查询人数
    public static void endTime(String rpcUrl,String contractAddress, String fromAddress) throws Exception {
        Function function = new Function("ownerUserCounts",
                Arrays.asList(new Address("0xF2D792e3FBE48133377203735f81BD512Cc113AA")),
                Arrays.asList(new TypeReference<Uint256>(){}));
        String data = TokenUtil.callSmartContractFunction(rpcUrl, function, contractAddress, fromAddress);
        List<Type> lists = FunctionReturnDecoder.decode(data, function.getOutputParameters());
        BigDecimal value = Convert.fromWei(new BigDecimal(((Uint256) lists.get(0)).getValue()), Convert.Unit.WEI);

    }

    /**
     * Reads userDeposits(fromAddress, fromAddress2) with fromAddress2 as the eth_call sender, then
     * divides the word by 10^18, e.g. a raw 2500000000000000000 returns 2.5.
     */
    public static BigDecimal userDepositsNum(String rpcUrl, String contractAddress, String fromAddress,String fromAddress2) throws Exception {
        Function function = new Function("userDeposits",
                Arrays.asList(new Address(fromAddress),new Address(fromAddress2)),
                Arrays.asList(new TypeReference<Uint256>(){}));
        String data = TokenUtil.callSmartContractFunction(rpcUrl, function, contractAddress, fromAddress2);
        List<Type> lists = FunctionReturnDecoder.decode(data, function.getOutputParameters());
        return Convert.fromWei(new BigDecimal(((Uint256) lists.get(0)).getValue()), Convert.Unit.ETHER);

    }

    //查询人数
    public static BigDecimal ownerUserCounts(String rpcUrl, String contractAddress, String fromAddress) throws Exception {
        Function function = new Function("ownerUserCounts",
                Arrays.asList(new Address(fromAddress)),
                Arrays.asList(new TypeReference<Uint256>(){}));
        String data = TokenUtil.callSmartContractFunction(rpcUrl, function, contractAddress, fromAddress);
        List<Type> lists = FunctionReturnDecoder.decode(data, function.getOutputParameters());
        BigDecimal value = Convert.fromWei(new BigDecimal(((Uint256) lists.get(0)).getValue()), Convert.Unit.WEI);
        Log.d("1111","-------------"+value);
        return value;

    }

    /**
     * Calls userWithdraw(fromAddress) on toAddress with no ether, signing with credentials built
     * inline from privateKey.
     */
    public static String userWithdraw(String rpcUrl, String fromAddress,String type,String privateKey,String toAddress) throws ExecutionException, InterruptedException {
        BigInteger nonce = getNonce(rpcUrl, fromAddress); //nonce 已经使用过多少次了
        RawTransaction rawTransaction  = RawTransaction.createTransaction(
                nonce,
                getGasPrice(rpcUrl),
                Contract.GAS_LIMIT,
                toAddress,
                FunctionEncoder.encode(new Function("userWithdraw", // function we're calling
                        Arrays.asList(new Address(fromAddress)),  // Parameters to pass as Solidity Types
                        Arrays.asList(new TypeReference<Type>() { })
                )));

        //签名Transaction，这里要对交易做签名
        byte[] signMessage = TransactionEncoder.signMessage(rawTransaction, Credentials.create(privateKey));
        String hexValue = Numeric.toHexString(signMessage);

        // The response is read for its hash without inspecting hasError().
        EthSendTransaction ethSendTransaction = getweb3j(rpcUrl).ethSendRawTransaction(hexValue).sendAsync().get();
        String hash = ethSendTransaction.getTransactionHash();
        Log.d("1111","------------"+hash);

        return hash;
    }


    /**
     * Encodes userWithdraw() with no arguments, which has a different 4-byte selector from
     * userWithdraw(address) sent by userWithdraw, so it targets a different contract function.
     */
    public static String userWithdraw2(String rpcUrl, String fromAddress,String type,String privateKey,String toAddress) throws ExecutionException, InterruptedException {
        Credentials credentials = Credentials.create(privateKey);
        BigInteger nonce = getNonce(rpcUrl, fromAddress); //nonce 已经使用过多少次了
        RawTransaction rawTransaction  = RawTransaction.createTransaction(
                nonce,
                getGasPrice(rpcUrl),
                Contract.GAS_LIMIT,
                toAddress,
                FunctionEncoder.encode(new Function("userWithdraw", // function we're calling
                        Arrays.asList(),  // Parameters to pass as Solidity Types
                        Arrays.asList(new TypeReference<Type>() { })
                )));

        byte[] signMessage = TransactionEncoder.signMessage(rawTransaction, credentials);
        String hexValue = Numeric.toHexString(signMessage);

        EthSendTransaction ethSendTransaction = getweb3j(rpcUrl).ethSendRawTransaction(hexValue).sendAsync().get();
        String hash = ethSendTransaction.getTransactionHash();
        Log.d("222222", "transferERC20Token: "+hash);
        return hash;

    }


    /**
     * Calls ownerWithdraw() with no arguments and no ether on toAddress, using the same nonce,
     * gas-price and signing sequence as the other senders.
     */
    public static String ownerWithdraw(String rpcUrl, String fromAddress,String privateKey,String toAddress) throws ExecutionException, InterruptedException {
        BigInteger nonce = getNonce(rpcUrl, fromAddress); //nonce 已经使用过多少次了
        RawTransaction rawTransaction  = RawTransaction.createTransaction(
                nonce,
                getGasPrice(rpcUrl),
                Contract.GAS_LIMIT,
                toAddress,
                FunctionEncoder.encode(new Function("ownerWithdraw", // function we're calling
                        Arrays.asList(),  // Parameters to pass as Solidity Types
                        Arrays.asList(new TypeReference<Type>() { })
                )));

        //签名Transaction，这里要对交易做签名
        byte[] signMessage = TransactionEncoder.signMessage(rawTransaction, Credentials.create(privateKey));
        String hexValue = Numeric.toHexString(signMessage);

        EthSendTransaction ethSendTransaction = getweb3j(rpcUrl).ethSendRawTransaction(hexValue).sendAsync().get();
        String hash = ethSendTransaction.getTransactionHash();
        Log.d("1111","------------"+hash);

        return hash;
    }


}
