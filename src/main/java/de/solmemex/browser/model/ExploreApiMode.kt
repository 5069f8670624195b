/*
 * Wraps the explore endpoints of ExploreApiService in one class. Each method passes its arguments
 * unchanged to the matching service call and returns that Observable composed with
 * RxSchedulers.ioMain(). The service instance is the only state, and no method depends on another,
 * so callers may use them in any order and unwrap Result themselves.
 */
package de.solmemex.browser.model

import de.solmemex.browser.api.net.ExploreApiService
import de.solmemex.browser.api.net.base.ApiBuilder
import de.solmemex.browser.api.net.vo.ExploreMode
import de.solmemex.browser.api.net.vo.Result
import de.solmemex.browser.api.net.vo.explore.BindBean
import de.solmemex.browser.api.net.vo.explore.OdinDestroyBean
import de.solmemex.browser.api.net.vo.explore.OdinDestroyMineTeamBean
import de.solmemex.browser.api.net.vo.explore.OtherDestroyBean
import de.solmemex.browser.api.net.vo.explore.getTimeBean
import de.solmemex.browser.rx.RxSchedulers
import io.reactivex.Observable

class ExploreApiMode {
    /**
     * Built once per instance through ApiBuilder. Because it is a public var read at call time,
     * replacing it changes only later calls.
     */
    var exploreApiService: ExploreApiService = ApiBuilder.buildService(ExploreApiService::class.java)

    fun getExplore(): Observable<Result<ExploreMode>> {
        return exploreApiService.getExplore()
            .compose(RxSchedulers.ioMain())
    }

    // ODIN销毁记录
    fun getExploreOdinDestroy(
        address: String,
        beginTime: String,
        endTime: String
    ): Observable<Result<List<OdinDestroyBean>>> {
        // beginTime and endTime are plain strings that are neither parsed nor checked here, so
        // their format is whatever the service accepts.
        return exploreApiService.getExploreOdinDestroy(address, beginTime, endTime)
            .compose(RxSchedulers.ioMain())
    }

    // 其他销毁记录
    fun getExploreOtherDestroy(
        address: String,
        beginTime: String,
        endTime: String
    ): Observable<Result<List<OtherDestroyBean>>> {
        return exploreApiService.getExploreOtherDestroy(address, beginTime, endTime)
            .compose(RxSchedulers.ioMain())
    }

    // ODIN 汇总
    fun getExploreOdinSum(
        address: String,
        beginTime: String,
        endTime: String
    ): Observable<Result<String>> {
        // The total comes back as a String inside Result, so any numeric parsing falls to the
        // caller.
        return exploreApiService.getExploreOdinSun(address, beginTime, endTime)
            .compose(RxSchedulers.ioMain())
    }

    // 其他汇总
    fun getExploreOtherSum(
        address: String,
        beginTime: String,
        endTime: String
    ): Observable<Result<String>> {
        // Takes the same range arguments as getExploreOtherDestroy, and this total is also a
        // String.
        return exploreApiService.getExploreOtherSun(address, beginTime, endTime)
            .compose(RxSchedulers.ioMain())
    }

    // 团队 ODIN 销毁记录
    fun getExploreTeamOdinDestroy(
        userAddress: String
    ): Observable<Result<List<OdinDestroyMineTeamBean>>> {
        // Team queries take only the user address and no time range.
        return exploreApiService.getExploreTeamOdinDestroy(userAddress)
            .compose(RxSchedulers.ioMain())
    }

    // 团队 ODIN 算力
    fun getExploreTeamOdinPower(
        userAddress: String
    ): Observable<Result<Int>> {
        return exploreApiService.getExploreTeamOdinPower(userAddress)
            .compose(RxSchedulers.ioMain())
    }

    // 获取时间
    fun getExploreTime(
        key: String
    ): Observable<Result<getTimeBean>> {
        return exploreApiService.getExploreTime(key)
            .compose(RxSchedulers.ioMain())
    }

    // 锁仓操作
    fun setLockOthor(
        address: String, // 钱包地址
        mouth: String,
        hash: String
    ): Observable<Result<String>> {
        // mouth and hash are forwarded untouched, and the only result is the service's String
        // response.
        return exploreApiService.setLockOthor(address, mouth, hash)
            .compose(RxSchedulers.ioMain())
    }

    // 提交 key
    fun getExploreSubmitKey(
        address: String, key: String
    ): Observable<Result<BindBean>> {
        return exploreApiService.getExploreSubmitKey(address, key)
            .compose(RxSchedulers.ioMain())
    }

    /**
     * The status arrives as a bare Int inside Result, and nothing here maps it to meanings.
     */
    fun getActivityStatus(address: String): Observable<Result<Int>> {
        return exploreApiService.getActivityStatus(address)
            .compose(RxSchedulers.ioMain())
    }
}
