/*
 * Top-level helpers for the smeltery and pledge screens come in two kinds. Most forward to
 * GGApiService (airdropRecord uses FuckGGApiService) and compose the returned Observable with
 * RxSchedulers.ioMain(). The last five wrap Erc20Util contract calls in Observable.create, each
 * with the same fixed endpoint and contract strings, so each blocking call runs only on
 * subscription. endTime subscribes by itself and only logs. Both service instances are
 * file-private and shared.
 */
package de.solmemex.browser.model

import android.util.Log
import de.solmemex.browser.api.net.FuckGGApiService
import de.solmemex.browser.api.net.GGApiService
import de.solmemex.browser.api.net.base.ApiBuilder
import de.solmemex.browser.api.net.vo.Result
import de.solmemex.browser.api.net.vo.gg.ExtractTrans
import de.solmemex.browser.api.net.vo.gg.F
import de.solmemex.browser.api.net.vo.gg.GGMain
import de.solmemex.browser.api.net.vo.gg.GGRule
import de.solmemex.browser.api.net.vo.gg.Morgage
import de.solmemex.browser.api.net.vo.gg.Smelter
import de.solmemex.browser.api.net.vo.gg.XXYY
import de.solmemex.browser.rx.RxSchedulers
import de.solmemex.browser.utils.web3j.Erc20Util
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.math.BigDecimal

// 炼炉
private val ggBApiService = ApiBuilder.buildService(GGApiService::class.java)
/**
 * Built once when the file loads, and used only by airdropRecord.
 */
private val fuckGGApiService = ApiBuilder.buildService(FuckGGApiService::class.java)

// 创建炼炉
fun create(name: String, address: String, hash: String): Observable<Result<Any>> {
    // Only name, address and hash come from the caller. The last two arguments are fixed literals,
    // so every create request sends the same values for them.
    return ggBApiService.createSmeltery(name, address, hash, "200000", "12")
        .compose(RxSchedulers.ioMain())
}

// 加入炼炉
fun join(
    smelteryId: String,
    address: String,
    hash: String,
    qvlaue: String,
    time: String
): Observable<Result<Any>> {
    // All five strings are passed straight through, with no amount or duration checks.
    return ggBApiService.joinSmeltery(smelteryId, address, hash, qvlaue, time)
        .compose(RxSchedulers.ioMain())
}

// 主页
fun prepositionByAddress(address: String): Observable<Result<GGMain>> {
    return ggBApiService.prepositionByAddress(address)
        .compose(RxSchedulers.ioMain())
}

// 规则
fun getPledgeRule(type: String): Observable<Result<GGRule>> {
    return ggBApiService.getPledgeRule(type)
        .compose(RxSchedulers.ioMain())
}

// 排行榜
fun rank(): Observable<Result<List<Smelter>>> {
    return ggBApiService.smelteryRank()
        .compose(RxSchedulers.ioMain())
}

// 抵押记录
fun morgageRecord(address: String): Observable<Result<List<Morgage>>> {
    return ggBApiService.morgageRecord(address)
        .compose(RxSchedulers.ioMain())
}

// 空投奖励
fun airdropRecord(address: String): Observable<Result<List<Morgage>>> {
    // Unlike the other record queries, this goes through fuckGGApiService and adds a fixed second
    // argument.
    return fuckGGApiService.airdropRecord(address, "gung")
        .compose(RxSchedulers.ioMain())
}

// 抵押收益
fun recordTotal(address: String): Observable<Result<XXYY>> {
    return ggBApiService.recordTotal(address)
        .compose(RxSchedulers.ioMain())
}

// 赎回
fun redemption(address: String, profit: String, hash: String): Observable<Result<Any>> {
    return ggBApiService.redemption(address, profit, hash)
        .compose(RxSchedulers.ioMain())
}

// 提币记录
fun getExtractTrans(address: String): Observable<Result<List<ExtractTrans>>> {
    return ggBApiService.getExtractTrans(address)
        .compose(RxSchedulers.ioMain())
}

// 名字是否存在
fun selectSameName(name: String): Observable<Result<F>> {
    return ggBApiService.selectSameName(name)
        .compose(RxSchedulers.ioMain())
}

// 质押的数量和收益
fun getPledgeNumAndEarnings(
    address: String,
    id: String
): Observable<Result<XXYY>> {
    return ggBApiService.getPledgeNumAndEarnings(address, id)
        .compose(RxSchedulers.ioMain())
}

// 你的质押记录
fun getPledgeLog(id: String): Observable<Result<List<Morgage>>> {
    return ggBApiService.getPledgeLog(id).compose(RxSchedulers.ioMain())
}

// 结束时间合约调用，结果不发送给订阅者
fun endTime(address: String) {
    // The subscription below starts the contract call immediately. If Erc20Util.endTime throws,
    // Observable.create routes the exception to onError, which prints the stack trace.
    Observable.create<Long> {
        Erc20Util.endTime(
            "http://203.0.113.10:24570",
            "0x0000000000000000000000000000000000000001",
            address
        )
    }.compose(RxSchedulers.ioMain())
        .subscribe(object : Observer<Long> {
            override fun onComplete() {
            }

            override fun onSubscribe(d: Disposable) {
            }

            override fun onNext(t: Long) {
                Log.d("````", "onNext: ${t}")
            }

            override fun onError(e: Throwable) {
                e.printStackTrace()
            }

        })
}

// 你的质押数量
fun userDepositsNum(
    smelterAddress: String,
    address: String
): Observable<BigDecimal> {
    // Each subscription repeats the contract read. The value arrives through onNext and no
    // onComplete follows, so consumers should act on the item rather than on completion.
    return Observable.create<BigDecimal> {
        try {
            val pledgeNumAndEarnings = Erc20Util.userDepositsNum(
                "http://203.0.113.10:24570",
                "0x0000000000000000000000000000000000000001",
                smelterAddress,
                address
            )
            it.onNext(pledgeNumAndEarnings)
        } catch (e: Exception) {
            // The exception goes to onError without logging, unlike the withdraw helpers, which
            // also print it.
            it.onError(e)
        }
    }.compose(RxSchedulers.ioMain())
}

// 炉主总抵押
fun ownerUserCounts(
    smelterAddress: String
): Observable<BigDecimal> {
    // Follows the same pattern as userDepositsNum, reading the owner total for one smeltery
    // address.
    return Observable.create<BigDecimal> {
        try {
            val pledgeNumAndEarnings = Erc20Util.ownerUserCounts(
                "http://203.0.113.10:24570",
                "0x0000000000000000000000000000000000000001",
                smelterAddress
            )
            it.onNext(pledgeNumAndEarnings)
        } catch (e: Exception) {
            it.onError(e)
        }
    }.compose(RxSchedulers.ioMain())
}

// 交易提币接口
fun userWithdraw(
    userAddress: String,
    amount: String,
    privateKey: String
): Observable<String> {
    // userAddress, amount and privateKey go to Erc20Util.userWithdraw2 with the fixed endpoint.
    // The contract string comes last here, not second as in the read helpers, and the emitted
    // String is whatever that call returns.
    return Observable.create<String> {
        try {
            val userWithdraw = Erc20Util.userWithdraw2(
                "http://203.0.113.10:24570",
                userAddress,
                amount,
                privateKey,
                "0x0000000000000000000000000000000000000001"
            )
            it.onNext(userWithdraw)
        } catch (e: Exception) {
            // Printed before forwarding, so a failure reaches the log even when the subscriber
            // ignores onError.
            e.printStackTrace()
            it.onError(e)
        }
    }.compose(RxSchedulers.ioMain())
}

// 交易炉主提币接口
fun ownerWithdraw(
    userAddress: String,
    privateKey: String
): Observable<String> {
    // Same shape as userWithdraw, but without an amount argument.
    return Observable.create<String> {
        try {
            val userWithdraw = Erc20Util.ownerWithdraw(
                "http://203.0.113.10:24570",
                userAddress,
                privateKey,
                "0x0000000000000000000000000000000000000001"
            )
            it.onNext(userWithdraw)
        } catch (e: Exception) {
            e.printStackTrace()
            it.onError(e)
        }
    }.compose(RxSchedulers.ioMain())
}
