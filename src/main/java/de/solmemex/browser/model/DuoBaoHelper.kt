/*
 * Network access for the DuoBao feature, written as top-level functions that each send their
 * request through one of four shared services and compose the result with RxSchedulers.ioMain. The
 * SMS, verification and address functions first check their string arguments. On an empty one they
 * return a ready Result with a message and code -10 instead of calling the server. No function
 * keeps state beyond the shared services.
 */
package de.solmemex.browser.model

import de.solmemex.browser.api.net.DuoBaoApiService
import de.solmemex.browser.api.net.DuoBaoCommonApiService
import de.solmemex.browser.api.net.DuoBaoOrderApiService
import de.solmemex.browser.api.net.HashApiService
import de.solmemex.browser.api.net.base.ApiBuilder
import de.solmemex.browser.api.net.vo.Result
import de.solmemex.browser.api.net.vo.duobao.Address
import de.solmemex.browser.api.net.vo.duobao.Banner
import de.solmemex.browser.api.net.vo.duobao.CYJL
import de.solmemex.browser.api.net.vo.duobao.DuoBao
import de.solmemex.browser.api.net.vo.duobao.DuoBaoMsg
import de.solmemex.browser.api.net.vo.duobao.DuoBaoOrder
import de.solmemex.browser.api.net.vo.duobao.JiangPin
import de.solmemex.browser.api.net.vo.duobao.OrderResult
import de.solmemex.browser.api.net.vo.duobao.WFGZ
import de.solmemex.browser.api.net.vo.duobao.ZJXX
import de.solmemex.browser.rx.RxSchedulers

import io.reactivex.Observable

/**
 * These are top-level private properties, created once when this file's class is initialised and
 * shared by every function below.
 */
private val duobaoApiService = ApiBuilder.buildService(DuoBaoApiService::class.java)
private val hashApiService = ApiBuilder.buildService(HashApiService::class.java)

private val orderApiService = ApiBuilder.buildService(DuoBaoOrderApiService::class.java)
private val commonApiService = ApiBuilder.buildService(DuoBaoCommonApiService::class.java)

/**
 * 首页轮播
 */
fun selectHomeCarousel(): Observable<Result<List<Banner>>> {
    return duobaoApiService
            .selectHomeCarousel()
            .compose(RxSchedulers.ioMain())
}

/**
 * 夺宝通知语句
 */
fun getDuoBaoMsg(): Observable<Result<DuoBaoMsg>> {
    return duobaoApiService
            .getDuoBaoMsg()
            .compose(RxSchedulers.ioMain())
}

/**
 * 夺宝列表
 */
fun getDuoBaoList(): Observable<Result<List<DuoBao>>> {
    return duobaoApiService
            .getDuoBaoList()
            .compose(RxSchedulers.ioMain())
}

/**
 * 夺宝详情
 */
fun getDuoBaoDetail(id: String): Observable<Result<DuoBao>> {
    return duobaoApiService
            .getDuoBaoDetail(id)
            .compose(RxSchedulers.ioMain())
}

/**
 * 夺宝下单
 */
fun createOrder(id: String, number: String): Observable<Result<OrderResult>> {
    return duobaoApiService
            .createOrder(id, number)
            .compose(RxSchedulers.ioMain())
}

/**
 * 付款完成
 */
fun payConfirm(key: String, id: String, number: String, hash: String, odin: String): Observable<Result<Any>> {
    return duobaoApiService
            .payConfirm(key, id, number, hash, odin)
            .compose(RxSchedulers.ioMain())
}

/**
 * 检测hash
 */
fun checkHash(hash: String): Observable<Result<String>> {
    // The second argument is always the fixed string "-1"; only the hash varies between calls.
    return hashApiService
            .check(hash, "-1")
            .compose(RxSchedulers.ioMain())
}

/**
 * 处理中订单
 */
fun processOrder(): Observable<Result<List<DuoBao>>> {
    return orderApiService
            .process()
            .compose(RxSchedulers.ioMain())
}

/**
 * 已揭晓订单
 */
fun yiJieXiao(): Observable<Result<List<DuoBaoOrder>>> {
    return orderApiService
            .yiJieXiao()
            .compose(RxSchedulers.ioMain())
}

/**
 * 获取夺宝揭晓信息
 */
fun selectAnnounceInfo(id: String): Observable<Result<DuoBao>> {
    // The announcement, join-record and rules queries below go through commonApiService, not
    // duobaoApiService.
    return commonApiService
            .selectAnnounceInfo(id)
            .compose(RxSchedulers.ioMain())
}

/**
 * 获取参与记录列表
 */
fun selectJoinList(id: String): Observable<Result<List<CYJL>>> {
    return commonApiService
            .selectJoinList(id)
            .compose(RxSchedulers.ioMain())
}

/**
 * 获取中奖人信息
 */
fun selectAnnounceUserInfo(id: String): Observable<Result<ZJXX>> {
    return commonApiService
            .selectAnnounceUserInfo(id)
            .compose(RxSchedulers.ioMain())
}

/**
 * 获取参与详情
 */
fun selectJoinInfo(id: String): Observable<Result<CYJL>> {
    return commonApiService
            .selectJoinInfo(id)
            .compose(RxSchedulers.ioMain())
}

/**
 * 夺宝规则
 */
fun getOdinTreasureConfig(): Observable<Result<WFGZ>> {
    return commonApiService
            .getOdinTreasureConfig()
            .compose(RxSchedulers.ioMain())
}

/**
 * 获奖列表
 */
fun jiangpin(): Observable<Result<List<DuoBao>>> {
    // From here on every function uses orderApiService.
    return orderApiService
            .jiangpin()
            .compose(RxSchedulers.ioMain())
}

/**
 * 获取物流信息
 */
fun wuliu(id: String): Observable<Result<JiangPin>> {
    return orderApiService
            .wuliu(id)
            .compose(RxSchedulers.ioMain())
}

/**
 * 收货地址
 */
fun getAddress(): Observable<Result<Address>> {
    return orderApiService
            .getAddress()
            .compose(RxSchedulers.ioMain())
}

/**
 * 发送短信
 */
fun sendSms(phone: String): Observable<Result<Any>> {
    // isEmpty rejects only a zero-length string, so a blank phone such as " " still reaches the
    // server. The early Observable.just is not composed with ioMain. It emits on the subscribing
    // thread without a network call, carrying the code -10.
    if (phone.isEmpty()) {
        return Observable.just(Result("手机号码不能为空", -10))
    }
    return orderApiService
            .sendSms(phone)
            .compose(RxSchedulers.ioMain())
}

/**
 * 验证
 */
fun yz(p: String, s: String): Observable<Result<Any>> {
    // The phone is checked first, so when both arguments are empty the caller gets only the phone
    // message. The server is called only when both are non-empty.
    if (p.isEmpty()) {
        return Observable.just(Result("手机号码不能为空", -10))
    }
    if (s.isEmpty()) {
        return Observable.just(Result("验证码不能为空", -10))
    }

    return orderApiService
            .yz(p, s)
            .compose(RxSchedulers.ioMain())
}

/**
 * 提交地址
 */
fun tjdz(n: String, p: String, a: String, i: String): Observable<Result<Any>> {
    // Fields are checked in the order name, phone, address, detail, and the first empty one
    // decides the message. For example, n="A", p="", a="" returns only the phone-number message
    // with code -10. The early result is built with Observable.just and emits at once without a
    // request.
    if (n.isEmpty()) {
        return Observable.just(Result("姓名不能为空", -10))
    }
    if (p.isEmpty()) {
        return Observable.just(Result("手机号码不能为空", -10))
    }
    if (a.isEmpty()) {
        return Observable.just(Result("地址不能为空", -10))
    }
    if (i.isEmpty()) {
        return Observable.just(Result("详细地址不能为空", -10))
    }
    return orderApiService
            .tjdz(n, p, a, i)
            .compose(RxSchedulers.ioMain())
}

/**
 * 更新地址
 */
fun dzgx(n: String, p: String, a: String, i: String): Observable<Result<Any>> {
    // Same validation order and -10 results as tjdz; only the endpoint differs, sending the fields
    // to dzgx instead of tjdz.
    if (n.isEmpty()) {
        return Observable.just(Result("姓名不能为空", -10))
    }
    if (p.isEmpty()) {
        return Observable.just(Result("手机号码不能为空", -10))
    }
    if (a.isEmpty()) {
        return Observable.just(Result("地址不能为空", -10))
    }
    if (i.isEmpty()) {
        return Observable.just(Result("详细地址不能为空", -10))
    }
    return orderApiService
            .dzgx(n, p, a, i)
            .compose(RxSchedulers.ioMain())
}
